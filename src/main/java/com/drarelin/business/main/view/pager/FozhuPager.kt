/*
 * Main knocking page: a ring of nine identical images turns one step each time a knock is counted.
 * The page registers itself with KnockManager as a count listener. Flings and the auto runnable
 * call knockOnce, and onCountUpdated then refreshes today's count, the auto timer and the screen
 * cover before it rotates the ring and floats a text. Auto knocking is started and stopped from
 * onAutoKnockChanged and from the visibility and focus callbacks.
 */
package com.drarelin.business.main.view.pager

import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ComponentActivity
import com.drarelin.business.main.manager.MuyuDataManager
import com.drarelin.business.setting.SettingActivity
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.common.view.widget.carrousellayout.CarrouselLayout
import com.drarelin.common.view.widget.carrousellayout.CarrouselRotateDirection
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.PageFozhuMainBinding
import unnamed.Analytics
import unnamed.DimenUtil
import unnamed.KnockManager
import unnamed.MuyuCountListener
import unnamed.TimeUtils

class FozhuPager(
    activity: ComponentActivity,
    pagerTag: String
) : FloatingPager<PageFozhuMainBinding>(activity, pagerTag), MuyuCountListener {

    val mActivity: ComponentActivity = activity
    lateinit var mCarrouselLayout: CarrouselLayout
    lateinit var mTxtAutoTimer: TextView
    lateinit var mTodayKnockDesc: String
    val mFoZhuSize = DimenUtil.dpToPx(90)
    /**
     * Only the first count update after construction sends the analytics event, labelled "2" in
     * auto mode and "1" otherwise.
     */
    var needReportPluckLog: Boolean = true
    /**
     * Set from the fling direction; true turns the ring anticlockwise and false turns it
     * clockwise.
     */
    var downPluck = true
    var mAutoHandler: Handler? = null
    /**
     * Knocks once and then reposts itself after 800 ms; while mAutoHandler is null, it knocks once
     * without rescheduling.
     */
    val mAutoRunnable: Runnable = object : Runnable {
        override fun run() {
            KnockManager.getInstance().knockOnce()
            mAutoHandler?.postDelayed(this, 800)
        }
    }

    /**
     * initCarrouselLayout has to run first, because it assigns mCarrouselLayout and mTxtAutoTimer,
     * which the count callbacks enabled by initCounter use.
     */
    init {
        initCarrouselLayout()
        initCounter()
        bindClickListeners()
    }


    fun bindClickListeners() {
        // 设置按钮点击
        mViewBinding.ivSetting.setOnClickListener {
            Analytics.trackEventLabel("1010004", "2")
            SettingActivity.startFozhuSetting(mActivity)
        }
        // 重置按钮点击
        mViewBinding.imgReset.setOnClickListener {
            showResetDialog(mActivity)
        }
    }

    /**
     * 更新自动敲击计时器
     */
    fun updateAutoTimer() {
        val remainTime = KnockManager.getInstance().getAutoEndTime() - System.currentTimeMillis()
        if (remainTime > 0) {
            // Adds 60 000 ms before converting to seconds, so 90 000 ms left is formatted as 150
            // seconds.
            val timeStr = TimeUtils.formatDuration((remainTime + 60000) / 1000)
            mTxtAutoTimer.text = "$timeStr 后结束"
        } else {
            mTxtAutoTimer.text = ""
        }
    }

    /**
     * 更新佛主皮肤
     */
    fun updateSkin(resId: Int) {
        var i = 0
        val childCount = mCarrouselLayout.childCount
        // When children already exist, only their image is swapped. On the first call, nine 90 dp
        // images are created, each rotated -90° while the layout itself is rotated 90°.
        if (childCount > 0) {
            while (i < childCount) {
                val child = mCarrouselLayout.getChildAt(i)
                if (child is ImageView) {
                    child.setImageResource(resId)
                }
                i++
            }
        } else {
            while (i < 9) {
                val imageView = ImageView(mActivity)
                imageView.setImageResource(resId)
                imageView.layoutParams = RelativeLayout.LayoutParams(mFoZhuSize, mFoZhuSize)
                imageView.rotation = -90F
                mCarrouselLayout.addView(imageView)
                i++
            }
        }
    }

    override fun createBinding(context: Context): PageFozhuMainBinding {
       // Inflates with attachToParent set to true, so the layout root is added directly to this
       // pager.
       return PageFozhuMainBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 初始化计数器
     */
    fun initCounter() {
        KnockManager.getInstance().registerListener(this)
        mTodayKnockDesc = mActivity.getString(R.string.muyu_today_knock_count)
        // Shows the stored count right away, before any count update arrives.
        setTodayCountText(KnockManager.getInstance().getTodayCount())
    }

    /*
     * 初始化旋转框
     */
    fun initCarrouselLayout() {
        mCarrouselLayout = mViewBinding.carrouselLayout
        mTxtAutoTimer = mViewBinding.txtAutoTimer
        updateSkin(KnockManager.getInstance().getCurrentSkin().skinRes)
        // Tilt of -14, layout rotation of 90° and a ring radius of 130 dp converted to pixels.
        mCarrouselLayout.setTiltAngle(-14)
        mCarrouselLayout.setRotation(90F)
        mCarrouselLayout.setRadius(DimenUtil.dpToPx(130) * 1F)
        mCarrouselLayout.setSimpleOnGestureListener(object :
            GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // While plucking is blocked, a fling does not knock, but it is still reported as
                // handled.
                if (!KnockManager.getInstance().isPluckBlocked()) {
                    // A right-to-left fling (start x greater than end x) makes the next turn
                    // clockwise; any other direction makes it anticlockwise.
                    if (e1.x - e2.x > 0) {
                        downPluck = false
                    } else {
                        downPluck = true
                    }
                    KnockManager.getInstance().knockOnce()
                }
                return true
            }

            override fun onLongPress(e: MotionEvent) {}
        })
    }

    /**
     * 敲击木鱼，展示浮动文字
     */
    fun knockAndShowFloat() {
        // While paused, the count text still updates, but the ring does not turn and no text
        // floats.
        if (!isPaused()) {
            mCarrouselLayout.rotate(if (downPluck) CarrouselRotateDirection.anticlockwise else CarrouselRotateDirection.clockwise)
            addFloatView(
                mActivity,
                mViewBinding.rlContainer,
                KnockManager.getInstance().getFloatText(),
                0
            )
        }
    }

    override fun onAutoKnockChanged(auto: Boolean) {
        if (auto) {
            // Auto knocking always turns the ring anticlockwise.
            downPluck = true
            if (!KnockManager.getInstance().isPluckBlocked()) {
                KnockManager.getInstance().startAuto()
            }
            // The screen-cover timer restarts even when plucking is blocked and auto does not
            // start.
            autoKnockStartTime = System.currentTimeMillis()
        } else {
            KnockManager.getInstance().stopAuto()
            mTxtAutoTimer.text = ""
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Resumes auto knocking when the page is shown again in auto mode; onFocusChanged stops it
        // when focus is lost.
        if (visible && KnockManager.getInstance().isAutoMode()) {
            KnockManager.getInstance().startAuto()
        }
    }

    override fun onSkinChanged(skin: BaseSkin?) {
        if (skin != null) {
            updateSkin(skin.skinRes)
        }
    }

    override fun onCountUpdated(totalCount: Long, todayCount: Long) {
        if (needReportPluckLog) {
            needReportPluckLog = false
            Analytics.trackEventLabel("1010028", if (KnockManager.getInstance().isAutoMode()) "2" else "1")
        }
        setTodayCountText(todayCount)
        // In auto mode, each counted knock may raise the screen cover after two minutes and
        // refreshes the remaining time; in manual mode, the timer text is cleared.
        if (KnockManager.getInstance().isAutoMode()) {
            showScreenCover(mActivity)
            updateAutoTimer()
        } else {
            mTxtAutoTimer.text = ""
        }
        knockAndShowFloat()
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        super.onFocusChanged(hasFocus)
        if (!hasFocus) {
            KnockManager.getInstance().stopAuto()
        }
    }

    fun setTodayCountText(count: Long) {
        mViewBinding.txtCount.text = String.format(mTodayKnockDesc, count)
    }

    override fun onCountReset() {
        // Stores 0 first, then shows 0, and then asks MuyuDataManager to refresh.
        Analytics.trackEventLabel("1010006", "2")
        KnockManager.getInstance().setTodayCount(0)
        setTodayCountText(0)
        MuyuDataManager.instance.refresh()
    }

}
