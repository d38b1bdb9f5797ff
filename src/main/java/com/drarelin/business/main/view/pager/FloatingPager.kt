/*
 * Base class for pagers that float text or icons upward after each knock and watch how long
 * auto-knocking has run unattended. addFloatView builds a text or image view and pins it to the
 * upper right of a RelativeLayout parent. It then animates the view upward, and
 * FloatRemoveListener removes it when the animation ends. The paused flag and autoKnockStartTime
 * are shared state: a visibility change clears the pause and restarts the timer, and a focus
 * change sets the pause. showScreenCover reads both before it shows its dialog.
 */
package com.drarelin.business.main.view.pager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.drarelin.business.main.manager.LightUpManager
import com.drarelin.muyu.R
import java.util.Random
import unnamed.Dialogs
import unnamed.DimenUtil
import unnamed.FloatAnimator
import unnamed.FontManager
import unnamed.MicTipDialog
import unnamed.MuYuConstant
import unnamed.ScreenUtils

/**
 * 浮动文字管理基类
 */
abstract class FloatingPager<T : ViewBinding>(
    context: Context,
    pageTag: String?
) : BindingPager<T>(context, pageTag) {

    /**
     * 0 means not yet computed; addFloatView fills it in on first use from the screen height.
     */
    var mFloatViewTMargin = 0
    var mFloatViewRMargin = DimenUtil.dpToPx(30)
    var mFloatJinwenRMargin = DimenUtil.dpToPx(60)

    // 屏幕遮罩到前台提示
    lateinit var mScreenCoverDialog: MicTipDialog

    // 是否暂停
    private var paused = false
    /**
     * Reset on every visibility change and whenever the screen-cover dialog is dismissed;
     * showScreenCover measures the elapsed time from this value.
     */
    var autoKnockStartTime = 0L
    /**
     * Created on the first call to getRandomTxt and reused after that.
     */
    var random: Random? = null

    val mFloatTextColor = resources.getColor(R.color.home_float_txt)
    /**
     * Next position in MuYuConstant.ICON_LIST; getRandomIcon wraps it to 0 once it passes the end,
     * so icons cycle in list order rather than at random.
     */
    var iconIndex = 0

    /**
     * 添加浮动文字
     */
    fun addFloatView(context: Context, parent: ViewGroup, text: String?, type: Int) {
        var floatView: View? = null
        if (mFloatViewTMargin == 0) {
            // Example: if the screen height is 2400 px and dpToPx(65) returns 195, the top margin
            // is 800 - 195 = 605 px.
            mFloatViewTMargin = ScreenUtils.getScreenHeight(context) / 3 - DimenUtil.dpToPx(65)
        }
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // With a skin selected, the view sits 25 dp further in from the right edge and 40 dp
        // lower.
        if (LightUpManager.instance.isSkinSelected()) {
            params.rightMargin = mFloatViewRMargin + DimenUtil.dpToPx(25)
            params.topMargin = mFloatViewTMargin + DimenUtil.dpToPx(40)
        } else {
            params.rightMargin = mFloatViewRMargin
            params.topMargin = mFloatViewTMargin
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // Type 0 shows the given text, type 1 shows the next icon in the cycle, and type 2 shows a
        // random line from TXT_SOURCE_LIST.
        when (type) {
            0 -> {
                // Null or empty text adds no view and starts no animation.
                if (TextUtils.isEmpty(text)) {
                    return
                }
                val textView = TextView(context)
                floatView = textView
                textView.text = text
                textView.setTypeface(FontManager.getInstance().getTypeface())
                textView.setTextColor(mFloatTextColor)
                textView.textSize = 22F
            }
            1 -> {
                // Icons replace both margins set above, so the skin offset does not apply to them.
                params.topMargin = mFloatViewTMargin + DimenUtil.dpToPx(20)
                params.rightMargin = mFloatJinwenRMargin
                floatView = ImageView(context)
                floatView.setImageResource(getRandomIcon())
            }
            2 -> {
                val textView = TextView(context)
                floatView = textView
                textView.text = getRandomTxt()
                textView.setTypeface(FontManager.getInstance().getTypeface())
                textView.setTextColor(mFloatTextColor)
                textView.textSize = 22F
            }
            else -> {}
        }
        parent.addView(floatView, params)
        // FloatRemoveListener removes the view from parent once the upward animation ends.
        FloatAnimator.animateUp(floatView, 130F, FloatRemoveListener(parent, floatView))
    }

    /**
     * 显示重置对话框
     */
    fun showResetDialog(context: Context) {
        Dialogs.showConfirmDialog(
            context,
            "是否重置今日敲击次数？",
            "取消",
            "确认",
            object : Dialogs.ConfirmListener {
                override fun onConfirm() {
                    // Only confirming runs the reset; what a reset does is left to the subclass
                    // override.
                    onCountReset()
                }

                override fun onCancel() {
                }
            }
        ).show()
    }

    /**
     * 计数重置回调
     */
    open fun onCountReset() {
    }

    /**
     * 显示屏幕遮罩提示
     */
    fun showScreenCover(context: Context) {
        // Shown only when not paused, when no cover is already showing, and when at least 120000
        // ms (2 minutes) have passed since autoKnockStartTime.
        if (!paused &&
            (!this::mScreenCoverDialog.isInitialized || !mScreenCoverDialog.isShowing) &&
            System.currentTimeMillis() - autoKnockStartTime >= 120000L
        ) {
            // A new dialog is built on each qualifying call; the isShowing check above keeps a
            // second one from stacking on a visible one.
            mScreenCoverDialog = MicTipDialog.create(context)
            mScreenCoverDialog.setOnDismissListener {
                // Dismissing restarts the two-minute interval and clears the keep-screen-on flag,
                // so the screen may turn off again.
                autoKnockStartTime = System.currentTimeMillis()
                if (context is Activity) {
                    context.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            mScreenCoverDialog.show()
            if (context is Activity) {
                // The screen is kept on while the cover is showing, but only when context is an
                // Activity.
                context.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * 是否已暂停
     */
    fun isPaused(): Boolean {
        return paused
    }

    fun setOnPause(onPause: Boolean) {
        paused = onPause
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Both showing and hiding clear the pause and restart the auto-knock timer.
        paused = false
        autoKnockStartTime = System.currentTimeMillis()
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        super.onFocusChanged(hasFocus)
        // Any focus change sets the pause; this blocks showScreenCover and, in FozhuPager, the
        // rotation and float text.
        paused = true
    }

    fun getRandomIcon(): Int {
        if (iconIndex >= MuYuConstant.ICON_LIST.size) {
            iconIndex = 0
        }
        val resId = MuYuConstant.ICON_LIST[iconIndex]
        iconIndex++
        return resId
    }

    /**
     * 获取随机抽取来源
     */
    fun getRandomTxt(): String {
        if (random == null) {
            random = Random()
        }
        // nextInt(size) returns 0 to size - 1, so a list of 5 gives indices 0 to 4; an empty list
        // makes nextInt throw IllegalArgumentException.
        val index = random?.nextInt(MuYuConstant.TXT_SOURCE_LIST.size) ?: 0
        return MuYuConstant.TXT_SOURCE_LIST[index]
    }
}
