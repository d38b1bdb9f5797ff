/*
 * A floating page that reacts to the knock manager rather than drawing knocks itself. Taps and the
 * auto timer only call MuYuManager.knock, and the manager's listener callbacks drive the count
 * text, the effects, the skin and the auto timer. Auto knocking runs as one self-reposting
 * runnable on the main handler. It starts on visibility or when auto mode turns on, and is removed
 * on focus loss or when auto mode turns off. Region, light-up count and rank text come from
 * lifecycle-bound LiveData.
 */
package com.drarelin.business.main.view.pager

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ComponentActivity
import com.drarelin.business.main.manager.LightUpManager
import com.drarelin.business.main.manager.MuYuManager
import com.drarelin.business.main.manager.MuyuDataManager
import com.drarelin.business.main.view.widget.snow.Snowflake
import com.drarelin.business.ranklist.LocationListActivity
import com.drarelin.business.setting.SettingActivity
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.bean.MuYuSkinBean
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.PageMuyuMainBinding
import java.util.Random
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.KnockListener
import unnamed.NetworkUtils
import unnamed.ProvinceRepository
import unnamed.RankTextHolder
import unnamed.TimeUtils

/**
 * The wooden-fish page: each tap knocks (count, sound, vibration through MuYuManager) and shows
 * the press, two ripples, a rising float text and falling skin elements. Auto mode knocks every
 * interval until its end time.
 */
class MuyuPager(
    activity: ComponentActivity,
    pagerTag: String
) : FloatingPager<PageMuyuMainBinding>(activity, pagerTag), KnockListener {

    val mActivity: ComponentActivity = activity
    /**
     * Main looper, so each auto knock runs on the UI thread and its callbacks can touch views.
     */
    private val mAutoHandler = Handler(Looper.getMainLooper())
    private val mFlakeRandom = Random()
    /**
     * Empty means no falling elements for the current skin; applySkin replaces it.
     */
    private var mFlakeSamples: List<Snowflake> = emptyList()

    /**
     * One auto knock per interval; at the end time auto mode is switched off instead.
     */
    private val mAutoRunnable: Runnable = object : Runnable {
        override fun run() {
            val manager = MuYuManager.getInstance()
            val endTime = manager.getAutoKnockEndTime()
            // An end time of 0 or less means no end. With an end of 10:00:00 and a run at
            // 10:00:01, auto mode stops and this returns without knocking or reposting, which ends
            // the chain.
            if (endTime > 0 && System.currentTimeMillis() >= endTime) {
                manager.stopAutoKnock()
                return
            }
            knock()
            // The interval is read on every run, so a change takes effect at the next tick.
            mAutoHandler.postDelayed(this, manager.getKnockInterval())
        }
    }

    init {
        val manager = MuYuManager.getInstance()
        manager.addListener(this)
        // The skin is applied before any knock, so the first knock already has its falling
        // elements.
        applySkin(manager.getCurrentSkin())
        setTodayCountText(manager.getTodayKnockCount())
        mViewBinding.tsivMuyu.setCallback { knock() }
        mViewBinding.ivSetting.setOnClickListener {
            Analytics.trackEventLabel("1010004", "1")
            SettingActivity.startMuyuSetting(mActivity)
        }
        mViewBinding.imgReset.setOnClickListener { showResetDialog(mActivity) }
        mViewBinding.txtLocation.setOnClickListener {
            ActivityUtils.startActivity(mActivity, LocationListActivity::class.java)
        }
        ProvinceRepository.provinceData.observe(mActivity) { bean ->
            val name = bean?.name
            // A null bean or a blank name shows the placeholder.
            mViewBinding.txtLocation.text = if (name.isNullOrEmpty()) "选择地区" else name
        }
        LightUpManager.instance.getLightUpTimes().observe(mActivity) { times ->
            mViewBinding.txtLightUpTimes.text = "已点亮 ${if (times.isNullOrEmpty()) "0" else times} 次"
        }
        RankTextHolder.rankText.observe(mActivity) { text -> mViewBinding.txtLightUpRank.text = text }
        LightUpManager.instance.setRefreshListener(object : LightUpManager.RefreshListener {
            override fun onRefresh() {
                fetchLightUpTimes()
            }
        })
        updateLightUpVisibility()
    }

    override fun createBinding(context: Context): PageMuyuMainBinding {
        // Attached to this page as its parent.
        return PageMuyuMainBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun knock() {
        // Manual and auto knocks take this same path, so both get identical effects through
        // onKnockCountChanged.
        MuYuManager.getInstance().knock()
    }

    override fun onKnockCountChanged(sumKnockCount: Long, todayKnockCount: Long) {
        val manager = MuYuManager.getInstance()
        setTodayCountText(todayKnockCount)
        // The count updates even while paused; only the effects are skipped.
        if (!isPaused()) {
            mViewBinding.tsivMuyu.performPressAnimation()
            mViewBinding.ripple.startRipple()
            addFloatView(mActivity, mViewBinding.rlContainer, manager.getKnockFloatText(), manager.getFloatTextModel())
            if (mFlakeSamples.isNotEmpty()) {
                // 2 + nextInt(2) adds two or three flakes per knock.
                mViewBinding.fallingView.addFlakes(2 + mFlakeRandom.nextInt(2), mFlakeSamples)
            }
        }
        if (manager.isAutoKnockModel()) {
            showScreenCover(mActivity)
            updateAutoTimer()
        } else {
            mViewBinding.txtAutoKnockTimer.text = ""
        }
    }

    override fun onSkinChanged(skin: MuYuSkinBean?) {
        applySkin(skin)
    }

    override fun onAutoKnockModelChanged(autoKnock: Boolean) {
        if (autoKnock) {
            autoKnockStartTime = System.currentTimeMillis()
            startAuto()
        } else {
            stopAuto()
            mViewBinding.txtAutoKnockTimer.text = ""
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            updateLightUpVisibility()
            fetchLightUpTimes()
            // Focus loss stops auto knocking, but regaining focus does not restart it; only
            // becoming visible again does.
            if (MuYuManager.getInstance().isAutoKnockModel()) {
                startAuto()
            }
        }
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        super.onFocusChanged(hasFocus)
        if (!hasFocus) {
            stopAuto()
        }
    }

    override fun onCountReset() {
        Analytics.trackEventLabel("1010006", "1")
        // Reset both in the manager and on screen before the data refresh.
        MuYuManager.getInstance().setTodayKnockCount(0)
        setTodayCountText(0)
        MuyuDataManager.instance.refresh()
    }

    private fun startAuto() {
        // Removing first keeps repeated starts from queuing two runnables and knocking twice per
        // interval; the first knock comes one interval later, not at once.
        mAutoHandler.removeCallbacks(mAutoRunnable)
        mAutoHandler.postDelayed(mAutoRunnable, MuYuManager.getInstance().getKnockInterval())
    }

    private fun stopAuto() {
        mAutoHandler.removeCallbacks(mAutoRunnable)
    }

    /**
     * "N 后结束" while an end time is set, empty for an endless auto mode.
     */
    private fun updateAutoTimer() {
        // With the end time 90,000 ms away, (90,000 + 60,000) / 1000 = 150 seconds goes to
        // formatDuration. With no end time set, the difference is negative and the text is
        // cleared.
        val remainTime = MuYuManager.getInstance().getAutoKnockEndTime() - System.currentTimeMillis()
        if (remainTime > 0) {
            mViewBinding.txtAutoKnockTimer.text = "${TimeUtils.formatDuration((remainTime + 60000) / 1000)} 后结束"
        } else {
            mViewBinding.txtAutoKnockTimer.text = ""
        }
    }

    private fun setTodayCountText(count: Long) {
        mViewBinding.txtKnockCount.text = String.format(mActivity.getString(R.string.muyu_today_knock_count), count)
    }

    /**
     * Fish, background, ripple and falling elements from the skin: a downloaded file when the skin
     * has one, else its built-in drawable.
     */
    private fun applySkin(skin: BaseSkin?) {
        // A null skin keeps the current look.
        if (skin == null) {
            return
        }
        val skinPath = skin.skinPath
        if (!skinPath.isNullOrEmpty()) {
            // decodeFile returns null for a missing or unreadable file, which leaves no image.
            mViewBinding.tsivMuyu.setImageBitmap(BitmapFactory.decodeFile(skinPath))
        } else {
            mViewBinding.tsivMuyu.setImageResource(skin.skinRes)
        }
        val bgPath = skin.bgPath
        if (!bgPath.isNullOrEmpty()) {
            mViewBinding.imgBg.setImageBitmap(BitmapFactory.decodeFile(bgPath))
        } else if (skin is MuYuSkinBean) {
            mViewBinding.imgBg.setImageResource(skin.bgRes)
        }
        val ripplePath = skin.ripplePath
        if (!ripplePath.isNullOrEmpty()) {
            mViewBinding.ripple.setRippleResPath(ripplePath)
        } else if (skin is MuYuSkinBean) {
            mViewBinding.ripple.setRippleRes(skin.rippleRes)
        }
        val samples = ArrayList<Snowflake>()
        // A null path list gives no samples, and files that fail to decode are skipped.
        skin.fallElementPath?.forEach { path ->
            val bitmap = BitmapFactory.decodeFile(path)
            if (bitmap != null) {
                samples.add(
                    Snowflake.Builder(bitmap).setSpeed(10, true).setSway(20, true, true)
                        .setRandomScale(true, 0.5f).build()
                )
            }
        }
        // Replacing the list stops the old skin's elements from being added on later knocks.
        mFlakeSamples = samples
    }

    /**
     * The light-up block is for logged-in users only.
     */
    private fun updateLightUpVisibility() {
        val visibility = if (NetworkUtils.isLogin()) View.VISIBLE else View.GONE
        mViewBinding.llLightUpHome.visibility = visibility
        mViewBinding.floatViewLightUp.visibility = visibility
    }

    /**
     * Reloads the light-up count; when it grew, the "lit" tip shows for two seconds.
     */
    private fun fetchLightUpTimes() {
        // Logged-out users make no request.
        if (!NetworkUtils.isLogin()) {
            return
        }
        LightUpManager.instance.fetchLightUpTimes(object : LightUpManager.LightUpListener {
            override fun onLightUp() {
                // Posting keeps the view change on the UI thread, whichever thread calls the
                // listener.
                post {
                    mViewBinding.imgLightUpTips.visibility = View.VISIBLE
                    postDelayed({ mViewBinding.imgLightUpTips.visibility = View.GONE }, 2000)
                }
            }
        })
    }
}
