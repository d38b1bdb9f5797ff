/*
 * Supplies random splash content and decides when the splash should end. getDailyZen prefers a
 * remote text list cached in PrefsCache and falls back to ten bundled strings. loadAd starts a
 * coroutine in viewModelScope that requests an ad for at most 18 seconds. On cold start, it also
 * waits an extra second when the ad came back quickly, and then calls tryProceedToMain. The
 * paused, pendingJump and jumped flags make that final call wait while the host is paused and
 * reach view.onSplashFinished at most once.
 */
package com.drarelin.business.welcome.splash

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarelin.muyu.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.JsonParser
import unnamed.PrefsCache
import unnamed.SplashAdLoader
import unnamed.SplashView
import java.util.Random

class SplashPresenter(
    val isColdStart: Boolean,
    private val view: SplashView
) : ViewModel() {
    
    /** 随机木鱼开屏图资源 */
    private val SPLASH_IMAGE_RES_IDS = intArrayOf(
        R.drawable.splash_wu,
        R.drawable.splash_jing,
        R.drawable.splash_chan
    )
    /** 默认每日禅语资源（远端轮询无数据时用） */
    private val DAILY_TEXT_RES_IDS = intArrayOf(
        R.string.splash_daily_1,
        R.string.splash_daily_2,
        R.string.splash_daily_3,
        R.string.splash_daily_4,
        R.string.splash_daily_5,
        R.string.splash_daily_6,
        R.string.splash_daily_7,
        R.string.splash_daily_8,
        R.string.splash_daily_9,
        R.string.splash_daily_10
    )
    
    /**
     * Set by pause and cleared by resume, which is driven by the host's lifecycle.
     */
    private var paused = false
    /**
     * Records that the splash was ready to end while paused, so resume can finish the job. It is
     * never cleared, but jumped stops a second callback.
     */
    private var pendingJump = false
    /**
     * Once true, any later call from resume or the load coroutine does nothing.
     */
    private var jumped = false
    private var random: Random = Random()
    
    /**
     * Both the load coroutine and resume end up here. The view is told to finish only when the
     * presenter is not paused and has not already finished.
     */
    private fun tryProceedToMain() {
        if (paused) {
            pendingJump = true
            return
        }
        if (!jumped) {
            jumped = true
            view.onSplashFinished()
        }
    }
    
    /**
     * 从远端轮询数据中获取每日禅语，无数据时回退到默认文案
     */
    fun getDailyZen(context: android.content.Context): String {
        // The remote list stored under this key takes precedence. The bundled strings are used
        // only when it is missing or holds no entry.
        val pollingJson = PrefsCache.getString("polling_splash_daily_zen", "")
        // TextUtils.isEmpty covers both null and "", so nothing is parsed when no remote list is
        // cached.
        if (!TextUtils.isEmpty(pollingJson)) {
            val zenList = JsonParser.fromJsonList(pollingJson, String::class.java)
            if (zenList.isNotEmpty()) {
                // With three cached entries, nextInt(3) returns 0, 1 or 2, so any entry can be
                // chosen.
                return zenList[random.nextInt(zenList.size)]
            }
        }
        // Reached when there is no cache or the parsed list is empty; nextInt(10) picks one of the
        // ten bundled strings.
        return context.resources.getString(DAILY_TEXT_RES_IDS[random.nextInt(DAILY_TEXT_RES_IDS.size)])
    }
    
    fun getRandomSplashImage(): Int {
        return SPLASH_IMAGE_RES_IDS[random.nextInt(SPLASH_IMAGE_RES_IDS.size)]
    }
    
    fun loadAd(activity: Activity, layout: FrameLayout?) {
        viewModelScope.launch {
            val adStartTime = System.currentTimeMillis()
            // The block's result is discarded. Whether the request finishes or hits the 18000 ms
            // cap, execution goes on to tryProceedToMain.
            withTimeoutOrNull(18000L) {
                val adPosition = if (isColdStart) "open" else "openhot"
                SplashAdLoader.requestSplashAd(activity, layout, adPosition)
            }
            if (isColdStart) {
                val adCostTime = System.currentTimeMillis() - adStartTime
                // The delay is a full second, not the remainder. For example, an ad that returns
                // in 400 ms ends the splash at about 1400 ms, while on warm start it ends right
                // away.
                if (adCostTime < 1000L) {
                    kotlinx.coroutines.delay(1000L)
                }
            }
            tryProceedToMain()
        }
    }
    
    fun pause() {
        paused = true
    }
    
    fun resume() {
        paused = false
        // The jump is replayed only if tryProceedToMain ran while paused.
        if (pendingJump) {
            tryProceedToMain()
        }
    }
}
