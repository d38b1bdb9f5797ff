/*
 * Settings page for sound and feedback, with switches for knock vibration and a screen-state
 * option and seek bars for effect and background-music volume. initData loads the current values
 * before initListeners attaches any listeners, so setting them does not fire the handlers or log
 * events. The seek bars map progress 0 to 100 onto volume 0.0 to 1.0. While the user drags, the
 * volume is applied live, and when the drag ends the final value is passed on for storage.
 */
package com.drarelin.business.setting

import android.os.Bundle
import android.widget.SeekBar
import com.drarelin.business.app.base.BaseBindingActivity
import com.drarelin.business.main.manager.MuYuManager
import com.drarelin.business.music.manager.MusicManager
import com.drarelin.muyu.databinding.ActivityIndividualitySettingBinding
import unnamed.Analytics
import unnamed.AppShareInfo
import unnamed.BgmVolumeManager
import unnamed.EffectVolumeManager
import unnamed.ScreenStateHub
import unnamed.VibrationManager

/**
 * IndividualitySettingActivity：声音设置页面
 * 
 * 
 */
class IndividualitySettingActivity : BaseBindingActivity<ActivityIndividualitySettingBinding>() {
    private var shareText: String? = null
    
    override fun createBinding(): ActivityIndividualitySettingBinding = 
        ActivityIndividualitySettingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initListeners()
        
        Analytics.trackPageView("1017016")
    }

    override fun onResume() {
        super.onResume()
    }
    
    private fun initListeners() {
        binding.titleBar.setLeftBtnOnClickListener { finish() }
        
        binding.switchVibrator.setOnCheckedChangeListener { view, isChecked ->
            MuYuManager.getInstance().saveKnockVibrator(isChecked)
            VibrationManager.getInstance().setEnabled(isChecked)
            Analytics.trackEvent("1017017", if (isChecked) "1" else "2")
        }
        
        binding.switchScreenState.setOnCheckedChangeListener { view, isChecked ->
            ScreenStateHub.getInstance().setScreenStateEnabled(isChecked)
            Analytics.trackEvent("1017018", if (isChecked) "1" else "2")
        }
        
        binding.seekEffectVolume.setOnSeekBarChangeListener(EffectVolumeSeekListener())
        binding.seekMusicVolume.setOnSeekBarChangeListener(MusicVolumeSeekListener())
    }
    
    private fun initData() {
        shareText = AppShareInfo.getShareText(this)
        
        binding.switchVibrator.isChecked = MuYuManager.getInstance().isKnockVibrator()
        // The comparison with true makes a null screenState show as off.
        binding.switchScreenState.isChecked = ScreenStateHub.getInstance().screenState.value == true
        // Volumes are fractions that are scaled by 100 and truncated, e.g. 0.755 becomes progress
        // 75.
        binding.seekEffectVolume.progress = (EffectVolumeManager.getInstance().volume * 100).toInt()
        binding.seekMusicVolume.progress = (MusicManager.getInstance().volume * 100).toInt()
    }
    
    private class EffectVolumeSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Dividing by 100.0f keeps the result a float, e.g. progress 42 gives volume 0.42.
            // Integer division would turn every value below 100 into 0.
            EffectVolumeManager.getInstance().setEffectVolume(progress / 100.0f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            Analytics.trackEvent("1017019")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Reads the bar's final progress, so only the value where the drag ends is saved, not
            // each step along the way.
            val volume = seekBar.progress / 100.0f
            EffectVolumeManager.getInstance().saveEffectVolume(volume)
        }
    }
    
    private class MusicVolumeSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // During a drag, the music volume goes through BgmVolumeManager instead of
            // MusicManager.
            BgmVolumeManager.getInstance().setVolume(progress / 100.0f)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            Analytics.trackEvent("1017020")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val volume = seekBar.progress / 100.0f
            // The final value is assigned to MusicManager, the same source initData reads the
            // bar's starting position from.
            MusicManager.getInstance().volume = volume
        }
    }
}
