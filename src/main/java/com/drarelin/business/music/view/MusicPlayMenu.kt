/*
 * A music control widget that shows the current track, a play/pause button and a spinning disc
 * image, and keeps them in step with MusicManager. Once the layout is inflated, refreshState is
 * the one place that syncs the title, play icon and rotation. It runs at start-up, after each
 * toggle and on each observer callback for playingState or playList, with the hosting activity as
 * owner. While the disc spins, the rotation update callback adds a random floating icon every 30
 * degrees, and each icon removes itself when its float animation ends. Taps on the disc or bottom
 * bar open the music list screen when logged in and the login dialog otherwise.
 */
package com.drarelin.business.music.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.drarelin.business.music.MusicListActivity
import com.drarelin.business.music.manager.MusicManager
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.MusicPlayMenuBinding
import java.util.Random
import unnamed.ActivityUtils
import unnamed.DimenUtil
import unnamed.LoginNavigator
import unnamed.NetworkUtils
import unnamed.ScreenStateHub
import unnamed.Analytics
import unnamed.MediaListDialog
import unnamed.FloatAnimUtils
import unnamed.onSingleClick

/**
 * 音乐控制菜单
 *
 */
class MusicPlayMenu : FrameLayout {

    /**
     * Horizontal midpoint of a 120dp area, the base x for floating icons; if dp2px(120) returned
     * 360, centerX is 180 and icons land between x 131 and 229.
     */
    private val centerX = DimenUtil.dp2px(120) / 2

    private val floatY = DimenUtil.dp2px(80)

    /**
     * Last whole angle that spawned an icon, so the several frames that truncate to the same angle
     * add only one icon.
     */
    private var lastAngle = 0

    private var random: Random? = null

    /**
     * Created on the first playlist tap and then reused; observers push list updates to it only
     * after that.
     */
    private var mediaDialog: MediaListDialog?=null

    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Gates only the bottom bar and disc taps; the play and playlist buttons ignore it.
     */
    private var clickEnabled = true

    private val floatIconIds = intArrayOf(
        R.drawable.icon_float_txt01,
        R.drawable.icon_float_txt02,
        R.drawable.icon_float_txt03,
        R.drawable.icon_float_txt04,
        R.drawable.icon_float_txt05,
        R.drawable.icon_float_txt06
    )

    /**
     * ViewBinding
     */
    private lateinit var viewBinding : MusicPlayMenuBinding


    /**
     * Constructor used by XML inflation; there is no one-argument constructor, so code must pass
     * an AttributeSet or null.
     */
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    /**
     * initView must run first, because setupListeners reads viewBinding and would throw on the
     * uninitialized lateinit.
     */
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        initView()
        setupListeners()
    }

    /**
     * Observers are registered only when the context is a ComponentActivity; otherwise the view
     * updates only at init and after its own toggles.
     */
    private fun setupListeners() {
        (context as? androidx.activity.ComponentActivity)?.let { owner ->
            MusicManager.getInstance().playingState.observe(owner){
                refreshState()

                mediaDialog?.setData(MusicManager.getInstance().playList.value)

            }
            MusicManager.getInstance().playList.observe(owner){
                refreshState()
                mediaDialog?.setData(MusicManager.getInstance().playList.value)
            }
        }
        // External title text replaces the track name, but updateTitle ignores null or empty text,
        // so the last title stays.
        ScreenStateHub.getInstance().setOnTextListener { result -> updateTitle(result) }
        viewBinding.rlBottomAction.onSingleClick {
            if(clickEnabled){
                Analytics.logClick("1010039")
                // 判断是否已经登录
                if (NetworkUtils.isLoggedIn()) {
                    ActivityUtils.startActivity(context, MusicListActivity::class.java)
                } else {
                    LoginNavigator.getInstance(context).showLoginDialog(context)
                }
            }
        }
        viewBinding.imgMusic.onSingleClick {
            if(clickEnabled){
                Analytics.logClick("1010039")
                // 判断是否已经登录
                if (NetworkUtils.isLoggedIn()) {
                    ActivityUtils.startActivity(context, MusicListActivity::class.java)
                } else {
                    LoginNavigator.getInstance(context).showLoginDialog(context)
                }
            }
        }
        viewBinding.imgPlayList.setOnClickListener {
            showMediaDialog()
        }
        viewBinding.imgPlay.setOnClickListener {
            togglePlayback()
        }
    }

    private fun updateTitle(result: String?) {
        if (!TextUtils.isEmpty(result)) viewBinding.txtMusicName.text = result
    }

    private fun showMediaDialog() {
        Analytics.logClick("1010041")
        if (mediaDialog == null) {
            mediaDialog = MediaListDialog(context)
        }
        mediaDialog?.setData(MusicManager.getInstance().playList.value)
        mediaDialog?.show()
    }

    private fun togglePlayback() {
        val manager = MusicManager.getInstance()
        // State 1 pauses, while 2 and 3 both call play; any other value changes nothing but still
        // refreshes and logs.
        when (manager.playState) {
            1 -> manager.pause()
            2 -> manager.play()
            3 -> manager.play()
        }
        refreshState()
        // Reads the state again after the call, so it logs "1" only if the manager reports state 1
        // right after play or pause.
        Analytics.logEvent(
            "1010040",
            if (MusicManager.getInstance().playState == 1) "1" else "2"
        )
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        viewBinding = MusicPlayMenuBinding.inflate(LayoutInflater.from(context), this, true)
        // Clipping is off so floating icons and the rotating disc can draw beyond this view's
        // bounds.
        clipChildren = false
        clipToPadding = false
        // If music is already playing, the rotation and icon spawning start here, before any
        // observer fires.
        refreshState()
        Analytics.logExposure("1010039")
        Analytics.logExposure("1010040")
        Analytics.logExposure("1010041")
    }

    /**
     * 刷新状态
     */
    private fun refreshState() {
        viewBinding.txtMusicName.text = MusicManager.getInstance().currentMedia?.title ?: "选择禅音效果更佳"
        // 状态 1 表示正在播放
        val isPlaying = MusicManager.getInstance().playState == 1
        viewBinding.imgPlay.setImageResource(
            if (isPlaying) R.drawable.icon_music_pause else R.drawable.icon_music_play
        )
        if (isPlaying) startRotation() else stopRotation()
    }


    /**
     * 添加浮动图标
     */
    private fun addFloatingIcon() {
        if (random == null) {
            random = Random()
        }
        val iconView = ImageView(context)
        iconView.setImageResource(floatIconIds[random!!.nextInt(floatIconIds.size)])
        viewBinding.rlFloatTxtContainer.addView(iconView)
        // Random sign times 0..49; with centerX 180 and offset -1 with 20, the icon targets x 160.
        val xOffset = if (random!!.nextBoolean()) 1 else -1
        val jitterX = centerX + xOffset * random!!.nextInt(50)
        val animator = FloatAnimUtils.createFloatAnimator(iconView, Point(jitterX, floatY), 4000, 200)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted, so it runs after the end callback returns instead of changing
                // the container inside it.
                viewBinding.rlFloatTxtContainer.post {
                    viewBinding.rlFloatTxtContainer.removeView(iconView)
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * 开始旋转
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startRotation() {
        if (rotateAnimator == null) {
            // One turn takes 10 s at a steady speed and repeats forever, which is 36 degrees per
            // second.
            rotateAnimator = ObjectAnimator.ofFloat(viewBinding.imgMusic, "rotation", 0f, 360f)
            rotateAnimator?.duration = 10000
            rotateAnimator?.interpolator = LinearInterpolator()
            rotateAnimator?.repeatCount = ValueAnimator.INFINITE
            rotateAnimator?.addUpdateListener(::onRotationUpdate)
        }
        rotateAnimator?.start()
    }

    private fun onRotationUpdate(animation: ValueAnimator) {
        val angle = (animation.animatedValue as Float).toInt()
        // The 360 frame is skipped because the next repeat starts at 0; the first 0 is also
        // skipped because lastAngle starts at 0. That gives one icon about every 0.83 s.
        if (lastAngle != angle && angle != 360 && angle % 30 == 0) {
            lastAngle = angle
            addFloatingIcon()
        }
    }

    /**
     * 停止旋转
     */
    private fun stopRotation() {
        // Cancel leaves the disc at its current angle, and the next startRotation begins again
        // from 0 degrees.
        rotateAnimator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resume only affects a paused animator; one that was cancelled or never started stays
        // still.
        rotateAnimator?.resume()
    }

    override fun onDetachedFromWindow() {
        // Paused, not cancelled, so a view that comes back turns on from the same angle.
        rotateAnimator?.pause()
        super.onDetachedFromWindow()
    }

    /**
     * 设置可点击
     */
    fun setClickEnabled(enabled: Boolean) {
        clickEnabled = enabled
    }

    /**
     * 显示或隐藏菜单
     */
    fun setMenuVisible(visible: Boolean) {
        if (visible) {
            MusicManager.getInstance().showSubtitle()
            viewBinding.rlBottomAction.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space. The title goes back to the track name or the
            // hint, which drops any text set through updateTitle.
            viewBinding.rlBottomAction.visibility = View.INVISIBLE
            ScreenStateHub.getInstance().stop()
            viewBinding.txtMusicName.text = MusicManager.getInstance().currentMedia?.title ?: "选择禅音效果更佳"
        }
    }
}
