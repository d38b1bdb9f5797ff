/*
 * Settings panel, built on BaseSettingPage, that edits a wish text, an interval mode with its
 * interval length, a countdown timer, a sound and a skin, all stored through FozhuSettings. The
 * init block runs bindViews before refreshView and setListeners because both read the lateinit
 * view fields, and it runs refreshView before the listeners are attached, so restoring the seek
 * bars saves nothing. Sound and skin picks, mode switches and released seek bars are written at
 * once. The wish text only sets floatTextChanged, and the edited text is handed out through
 * getFloatEditString.
 */
package com.drarelin.business.setting.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ad.adlib.view.renderview.BaseAdMaterialView
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.adapter.FozhuSoundAdapter
import com.drarelin.business.setting.view.adapter.SkinAdapter
import com.drarelin.common.view.widget.TwoItemSelectButton
import com.drarelin.muyu.databinding.FozhuSettingPageBinding
import unnamed.Analytics
import unnamed.BaseSettingPage
import unnamed.DimenUtil
import unnamed.FozhuSettings
import unnamed.PrefsCache
import unnamed.ScreenUtils
import unnamed.SkinRepository
import unnamed.SoundPlayer
import unnamed.SoundRepository

class FoZhuSettingPage(context: Context, key: String?) :
    BaseSettingPage<FozhuSettingPageBinding>(context, key) {

    /**
     * View references filled by bindViews; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLlInterval: LinearLayout
    lateinit var mTxtInterval: TextView
    lateinit var mTxtTimer: TextView
    lateinit var mEditText: EditText

    var mContext: Context = context
    /**
     * One decoration instance shared by the sound and skin grids, giving each cell 2dp left, 15dp
     * right and 14dp bottom spacing.
     */
    var mItemDecoration: RecyclerView.ItemDecoration =
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = DimenUtil.dp(2)
                outRect.right = DimenUtil.dp(15)
                outRect.bottom = DimenUtil.dp(14)
            }
        }

    init {
        bindViews()
        refreshView()
        setListeners()
    }

    override fun createBinding(context: Context): FozhuSettingPageBinding? {
        return FozhuSettingPageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun refreshView() {
        // A null or empty stored wish leaves the field with whatever text the layout gives it.
        FozhuSettings.getInstance().getWishText()?.let {
            if (!TextUtils.isEmpty(it)) {
                mEditText.setText(it)
            }
        }

        // While a timer end time is still in the future, the seek bar shows the last chosen
        // duration from PrefsCache, or 0 if none was saved, and not the time remaining. An expired
        // or zero end time shows the permanent label and leaves the seek bar where the layout puts
        // it.
        if (FozhuSettings.getInstance().getTimerEndMillis() > System.currentTimeMillis()) {
            //PrefsCache 缓存上一个定时时长
            val lastTimer = PrefsCache.getInt("key_fozhu_last_timer", 0)
            mTxtTimer.text = String.format("%d分钟", lastTimer)
            mViewBinding.timerSeekBar.progress = lastTimer
        } else {
            mTxtTimer.text = "永久"
        }

        // The interval is kept in milliseconds: 1500 ms shows as 1.5 seconds and sets the interval
        // seek bar to 15, one step for each 100 ms.
        mTxtInterval.text =
            String.format("%.1f秒", FozhuSettings.getInstance().getIntervalMillis() / 1000f)

        mViewBinding.intervalTimeSeekBar.progress =
            FozhuSettings.getInstance().getIntervalMillis().toInt() / 100

        // Index 1, the right button, means interval mode, and the interval row is visible only in
        // that mode.
        val index = if (FozhuSettings.getInstance().isIntervalMode) 1 else 0
        mViewBinding.modelTwoButton.selectItem(index)
        if (index == 0) {
            mLlInterval.visibility = View.GONE
        } else {
            mLlInterval.visibility = View.VISIBLE
        }

        // Five-column cell width, computed the same way for both the sound grid and the skin grid.
        val itemSize: Int =
            (ScreenUtils.getScreenWidth(mContext) - DimenUtil.dp(30) - DimenUtil.dp(17) * (5 - 1)) / 5
        val soundAdapter = FozhuSoundAdapter(
            mContext,
            SoundRepository.getFzSounds(),
            itemSize,
        ) {
            FozhuSettings.getInstance().selectSound(it)
            // A picked sound is played at once as a preview, but only when interval mode is off.
            if (!FozhuSettings.getInstance().isIntervalMode) {
                SoundPlayer.getInstance().play(it.soundRes)
            }
        }

        with(mViewBinding.soundRecyclerview) {
            layoutManager = GridLayoutManager(mContext, 5)
            addItemDecoration(mItemDecoration)
            adapter = soundAdapter
        }


        val skinAdapter = SkinAdapter(
            mContext,
            SkinRepository.getFozhuSkins(),
            itemSize,
            object : SkinAdapter.OnSkinSelectedListener {
                override fun onSkinSelected(skin: BaseSkin?) {
                    FozhuSettings.getInstance().setSkin(skin)
                }
            },
        )

        with(mViewBinding.skinRecyclerview) {
            layoutManager = GridLayoutManager(mContext, 5)
            addItemDecoration(mItemDecoration)
            adapter = skinAdapter
        }
    }

    fun bindViews() {
        mEditText = mViewBinding.floatTxtEdit
        mLlInterval = mViewBinding.llInterval
        mTxtInterval = mViewBinding.txtIntervalTime
        mTxtTimer = mViewBinding.timerTxt
    }

    override fun getAdMaterialView(): BaseAdMaterialView? {
        return mViewBinding.advMaterialView
    }

    /**
     * Returns the current field text, which may still differ from the stored wish.
     */
    override fun getFloatEditString(): String? {
        return mEditText.getText().toString()
    }

    fun setListeners() {
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Analytics.trackEvent("1011002")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val textString: String = mEditText.getText().toString()
                // Compared with the stored wish, so restoring the original text clears the flag
                // again.
                floatTextChanged =
                    !TextUtils.equals(textString, FozhuSettings.getInstance().getWishText())
            }
        })

        mViewBinding.modelTwoButton.setOnItemSelcetCallback(object :
            TwoItemSelectButton.ItemSelectCallback {
            override fun onLeftSelected() {
                // Leaving interval mode also clears the timer end time and resets the timer seek
                // bar to 0. If the progress changes, that reset fires the timer listener's
                // onProgressChanged, which shows the permanent label, but it does not fire
                // onStopTrackingTouch, so PrefsCache keeps its value.
                FozhuSettings.getInstance().setIntervalMode(false)
                FozhuSettings.getInstance().setTimerEndMillis(0L)
                mLlInterval.visibility = View.GONE
                mTxtTimer.text = "永久"
                mViewBinding.timerSeekBar.progress = 0
            }

            override fun onRightSelected() {
                FozhuSettings.getInstance().setIntervalMode(true)
                mLlInterval.visibility = View.VISIBLE
            }
        })

        mViewBinding.intervalTimeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var progress = progress
                // Progress is clamped to 5..30, which is 0.5 to 3.0 seconds; a thumb at 2 is shown
                // and previewed as 500 ms even though the bar itself stays at 2.
                if (progress < 5) {
                    progress = 5
                } else if (progress > 30) {
                    progress = 30
                }
                mTxtInterval.text = String.format("%.1f秒", progress / 10f)
                FozhuSettings.getInstance().previewIntervalMillis(progress * 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                var progress = seekBar.progress
                if (progress < 5) {
                    progress = 5
                } else if (progress > 30) {
                    progress = 30
                }
                // Only the clamped value at release is persisted; while dragging, each value goes
                // only to the preview call.
                FozhuSettings.getInstance().setIntervalMillis(progress * 100)
            }
        })

        mViewBinding.timerSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 means no timer, and any positive value is a duration in minutes.
                if (progress <= 0) {
                    mTxtTimer.text = "永久"
                } else {
                    mTxtTimer.text = String.format("%d分钟", progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                if (progress <= 0) {
                    FozhuSettings.getInstance().setTimerEndMillis(0L)
                } else {
                    // Stores an absolute end time rather than a duration: progress 30 gives the
                    // current time plus 1,800,000 ms.
                    FozhuSettings.getInstance()
                        .setTimerEndMillis(System.currentTimeMillis() + progress * 60 * 1000)
                    // Remembered so refreshView can restore the seek bar while this timer is still
                    // running; choosing 0 leaves the earlier stored value in place.
                    PrefsCache.putInt("key_fozhu_last_timer", progress)
                }
            }
        })
    }
}
