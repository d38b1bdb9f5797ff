/*
 * Shows a full-screen, title-less splash when the app is brought back from the background, with a
 * splash ad loaded into the layout's ad container. It creates a SplashPresenter in warm-start mode
 * and forwards pause and resume to it, so the presenter holds back its finish callback while this
 * screen is paused. When the presenter calls onSplashFinished, the activity closes with a fade
 * transition.
 */
package com.drarelin.business.welcome

import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.drarelin.business.app.base.BaseActivity
import com.drarelin.business.welcome.splash.SplashPresenter
import com.drarelin.muyu.R
import unnamed.SplashView

/**
 * 从后台唤醒的热启动开屏页，展示开屏广告。
 */
class HotSplashActivity : BaseActivity(), SplashView {
    private var adContainer: FrameLayout? = null
    private var splashPresenter: SplashPresenter? = null
    
    override fun isSwipeBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before content is added, and setContentView only
        // runs later in setupSplash, after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setupSplash()
    }

    private fun setupSplash() {
        setContentView(R.layout.activity_welcome)
        adContainer = findViewById(R.id.ad_container)
        // Passing false selects the "openhot" ad position and skips the presenter's one-second
        // minimum wait.
        splashPresenter = SplashPresenter(false, this).also {
            it.loadAd(this, adContainer)
        }
    }

    override fun onSplashFinished() {
        finish()
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out)
    }

    override fun onPause() {
        super.onPause()
        // While paused, the presenter records a finished load as pending instead of closing this
        // screen.
        splashPresenter?.pause()
    }

    override fun onResume() {
        super.onResume()
        splashPresenter?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only the back key's key-up is consumed; every other key goes to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用返回键
            true
        } else super.onKeyUp(keyCode, event)
    }
}
