/*
 * Keeps one shared set of burn state: the running count and total burn time, the chosen skin, the
 * burn length in minutes and the hope text. All of it is loaded once at construction from stored
 * preferences and a cached config. startBurn runs a linear 0..1000 animator over burnTime minutes
 * and sends start, progress and cancel events to each registered BurnListener. recordBurn is a
 * separate step: it bumps the count and total time, stores both, publishes a new XiangBurnData
 * through burnData and starts the timer. The change methods update the field and write through to
 * config.
 */
package com.drarelin.business.main.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import com.drarelin.business.main.bean.XiangBurnData
import com.drarelin.business.main.bean.XiangConfigBean
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.bean.XiangSkin
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import unnamed.CountdownTimer
import unnamed.PreferenceUtils
import unnamed.PrefsCache
import unnamed.SkinRepository

class XiangManager {

    companion object {
        /**
         * SYNCHRONIZED lazy builds at most one instance, even if getInstance is first called from
         * several threads at once.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XiangManager() }

        fun getInstance(): XiangManager = instanceLazy.value

        private fun dispatchProgress(manager: XiangManager, animation: ValueAnimator) {
            // animated value runs from 0 to 1000, reported as a 0..1 fraction
            val progress = (animation.animatedValue as Int) / 1000f
            // For example, an animated value of 500 reaches listeners as 0.5.
            for (listener in manager.listeners) {
                listener.onProgress(progress)
            }
        }
    }

    /**
     * Holds the latest animator so a new startBurn or cancelAnimator can cancel it; it is null
     * until the first startBurn.
     */
    private var burnAnimator: ValueAnimator? = null

    val burnData: MutableLiveData<XiangBurnData> = MutableLiveData()
    /**
     * Copy-on-write lets a listener add or remove listeners while a callback loop is iterating,
     * without breaking that loop.
     */
    private val listeners: CopyOnWriteArrayList<BurnListener> = CopyOnWriteArrayList()
    /**
     * When config is null, init falls back to the first skin, a burnTime of 15 and a null
     * hopeText.
     */
    val config: XiangConfigBean? = XiangConfigBean.buidCacheConfig("key_xiang_config")
    private val timer: CountdownTimer? = CountdownTimer()
    var burnSumCount: Long = 0L
        private set
    var skin: BaseSkin? = null
        private set
    var burnTime: Int? = null
        private set
    var hopeText: String? = null
        private set

    init {
        // burnData is freshly created here, so it is seeded with the stored totals, each
        // defaulting to 0.
        if (burnData.value == null) {
            burnSumCount = PreferenceUtils.getLong("key_xiang_burn_sum_count", 0L)
            val burnSumTimes = PreferenceUtils.getLong("key_xiang_burn_sum_times", 0L)
            burnData.value = XiangBurnData(burnSumCount, burnSumTimes)
        }
        for (xiangSkin in SkinRepository.getXiangSkins()) {
            // TextUtils.equals treats two nulls as equal, so a null config skinId matches a skin
            // whose skinId is null.
            if (TextUtils.equals(xiangSkin.skinId, config?.skinId)) {
                skin = xiangSkin
                break
            }
        }
        if (skin == null) {
            // Falls back to the first listed skin; an empty skin list throws here.
            skin = SkinRepository.getXiangSkins()[0]
        }
        burnTime = config?.burnTime ?: 15
        hopeText = config?.hopeText
    }

    fun changeSkin(newSkin: BaseSkin?) {
        // Passing a skin with the same id, including null against null, changes nothing and
        // notifies no one.
        if (skin?.skinId == newSkin?.skinId) return
        skin = newSkin
        config?.setSkinId(newSkin?.skinId)
        for (listener in listeners) {
            listener.onSkinChanged(skin as XiangSkin?)
        }
    }

    fun changeHopeText(text: String?) {
        hopeText = text
        config?.setHopeText(text)
    }

    fun recordBurn() {
        burnSumCount += 1
        PrefsCache.putLong("key_xiang_burn_sum_count", burnSumCount)
        // Adds the burnTime set by init or the last startBurn, not the config value: a stored
        // total of 30 plus a burnTime of 15 stores 45.
        val burnSumTimes = (burnData.value?.burnSumTime ?: 0L) + (burnTime ?: 0)
        PrefsCache.putLong("key_xiang_burn_sum_times", burnSumTimes)
        burnData.value = XiangBurnData(burnSumCount, burnSumTimes)
        val time = burnTime
        if (time != null) {
            timer?.start(time)
        }
    }

    fun cancelAnimator() {
        burnAnimator?.cancel()
    }

    fun resetTimer() {
        timer?.reset()
    }

    fun addListener(listener: BurnListener?) {
        // Null and already-registered listeners are ignored, so each listener is notified once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: BurnListener?) {
        listeners.remove(listener)
    }

    fun setBurnTime(minutes: Int) {
        // Only config changes here; the burnTime field picks up the new value at the next
        // startBurn.
        config?.setBurnTime(minutes)
    }

    fun startBurn() {
        // Cancelling first fires onBurnCancel for any running burn before the new one starts.
        cancelAnimator()
        burnTime = config?.burnTime ?: 15
        val animator = ValueAnimator.ofInt(0, 1000)
        burnAnimator = animator
        // The default 15 minutes gives 15 × 60 × 1000 = 900,000 ms.
        animator.duration = burnTime!! * 60 * 1000L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation -> dispatchProgress(this, animation) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                for (listener in listeners) {
                    listener.onBurnCancel()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                for (listener in listeners) {
                    listener.onBurnStart()
                }
            }
        })
        animator.start()
    }

    interface BurnListener {
        fun onBurnStart()
        fun onProgress(progress: Float)
        fun onBurnCancel()
        fun onSkinChanged(skin: XiangSkin?)
    }
}
