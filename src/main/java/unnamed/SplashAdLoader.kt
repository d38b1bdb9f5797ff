/*
 * Requests, shows and may repeat a TopOn splash ad, turning the SDK callbacks into one coroutine
 * result. requestSplashAd resets the shared state and either answers at once or calls loadSplashAd
 * with a ContinuationSplashCallback. An AdEventForwarder then filters each loaded ad by eCPM and
 * shows it. On dismiss it may show a cached second-open ad. showCount, clicked and the cache
 * fields link the first and second loads, and only the first event that finds the coroutine active
 * resumes it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.ad.adlib.bean.AdRequestInfo
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.report.TopOnLogReport
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 开屏广告模块单例，封装 TopOn 广告加载和展示逻辑。
 */
object SplashAdLoader {

    /**
     * Counts shows in the current flow and is reset to 0 by requestSplashAd. Any load started
     * while it is above 0 is treated as the second-open ad. A second-open show is allowed only
     * while the count is below 2.
     */
    private var showCount = 0

    /**
     * Set together with cachedAd, and only for a second-open load. requestSplashAd never clears
     * it; the flow's final dismiss does.
     */
    private var cachedRequestInfo: AdRequestInfo? = null

    /**
     * Read back by AdEventForwarder.onAdDismiss to show the second-open ad. It is replaced by the
     * next load that runs while showCount is above 0, and dropped with cachedRequestInfo when the
     * flow's dismiss reaches the coroutine.
     */
    private var cachedAd: ATSplashAd? = null

    /**
     * Set by ContinuationSplashCallback.onAdClick and reset by requestSplashAd. While it is true,
     * a dismiss ends the flow without a second-open ad.
     */
    private var clicked = false

    /**
     * Builds the request, applies the route id and scenario, then creates the ad and starts
     * loading it. activity must not be null, because the !! throws before anything loads. The
     * first load of a flow never fills the cache, since showCount is still 0. The request log is
     * added as soon as loading starts, not when a result arrives.
     */
    fun loadSplashAd(
        activity: Activity?,
        adContainer: FrameLayout?,
        gameType: String,
        listener: SplashAdListener?,
    ) {
        val requestInfo =
            AdRequestInfo(
                gameType,
                "open",
                "YOUR_SPLASH_PLACEMENT_ID",
                "",
                18000,
            )
        requestInfo.routeId = AdStrategy.getRouteId()
        ATSplashAd.entryAdScenario(requestInfo.placementId, AdStrategy.getScenario(requestInfo.gameType))

        val splashAd = activity!!.createSplashAd(requestInfo)

        if (showCount > 0) {
            cachedAd = splashAd
            cachedRequestInfo = requestInfo
        }

        val adEventForwarder =
            AdEventForwarder(
                splashAd,
                requestInfo,
                listener,
                adContainer,
                activity,
            )

        splashAd.setAdListener(adEventForwarder)

        splashAd.loadAd()

        TopOnLogReport.addLog(
            AdReportBuilder.buildRequestLog(requestInfo),
        )
    }

    /**
     * 通过 suspendCancellableCoroutine 异步请求开屏广告。
     */
    suspend fun requestSplashAd(
        activity: Activity?,
        adContainer: FrameLayout?,
        gameType: String,
        skipCallback: SplashSkipCallback? = null,
    ): AdResultInfo<ATSplashAd> =
        suspendCancellableCoroutine { continuation ->
            val requestInfo =
                AdRequestInfo(
                    gameType,
                    "open",
                    "YOUR_SPLASH_PLACEMENT_ID",
                    "",
                    18000,
                )

            // Both values are reset before any branch, so every callback from this request sees
            // showCount 0 and clicked false.
            showCount = 0
            clicked = false

            // Ad-free game types resume with -2 and filtered pgTypes resume with 3, each then
            // calling skipCallback. Only the else branch loads an ad, and its callback resumes the
            // coroutine later from SDK events.
            when {
                AdStrategy.isAdFree(gameType) -> {
                    if (continuation.isActive) {
                        continuation.resume(AdResultInfo(-2))
                    }
                    skipCallback?.onSkipped()
                }

                AdStrategy.isPgTypeFiltered(requestInfo.pgType) -> {
                    if (continuation.isActive) {
                        continuation.resume(AdResultInfo(3))
                    }
                    skipCallback?.onSkipped()
                }

                else -> {
                    // 正常请求广告
                    val callback =
                        ContinuationSplashCallback(
                            skipCallback,
                            continuation,
                            activity,
                            adContainer,
                        )
                    loadSplashAd(activity, adContainer, gameType, callback)
                }
            }
        }

    /**
     * Builds the ad on this context from the request's placementId and fetchAdTimeout. The request
     * and a click-confirm flag are attached as local extras.
     */
    private fun Context.createSplashAd(requestInfo: AdRequestInfo): ATSplashAd =
        ATSplashAd(
            this,
            requestInfo.placementId,
            null,
            requestInfo.fetchAdTimeout,
            null,
        ).apply {
            val localExtras =
                HashMap<String, Any>().apply {
                    put("ad_click_confirm_status", true)
                    put("custom_ad_info", requestInfo)
                }
            setLocalExtra(localExtras)
        }

    /**
     * A true result means the ad is not shown. For a second show with a remote floor of 5.0, an
     * eCPM of 3.2 gives true and 6.0 gives false. A null eCPM or a missing config gives false.
     * Otherwise the result comes from AdStrategy.isEcpmFiltered.
     */
    private fun checkEcpm(
        pgType: String?,
        ecpm: Double?,
        isSecondShow: Boolean,
    ): Boolean {
        return if (isSecondShow) {
            // 二次展示：eCPM 低于远程配置的二次开屏水位线时返回 true
            ecpm?.let {
                val config = OpenSplashPolicy.getRemoteConfig()
                config != null && it < config.secondOpenEcpm
            } ?: false
        } else {
            AdStrategy.isEcpmFiltered(pgType, ecpm)
        }
    }

    /**
     * onAdLoaded is also sent when an ad is filtered and not shown, so it does not mean that
     * anything was displayed.
     */
    interface SplashAdListener {
        fun onNoAd()

        fun onAdLoaded()

        fun onAdClick()

        fun onAdShow(entity: ATAdInfo?)

        fun onAdDismiss(
            entity: ATAdInfo?,
            extra: ATSplashAdExtraInfo?,
        )

        fun onAdLoadTimeout()
    }

    fun getCachedRequestInfo(): AdRequestInfo? = cachedRequestInfo

    fun getCachedAd(): ATSplashAd? = cachedAd

    fun getShowCount(): Int = showCount

    fun isClicked(): Boolean = clicked

    fun setClicked(value: Boolean) {
        clicked = value
    }

    fun setShowCount(value: Int) {
        showCount = value
    }

    /**
     * 开屏广告跳过回调。
     */
    fun interface SplashSkipCallback {
        fun onSkipped()
    }

    /**
     * Handles SDK events for one ad and its request and reports them to listener. First and
     * second-open ads use the same class, and SplashAdLoader's showCount at the time of each event
     * picks the path.
     */
    class AdEventForwarder(
        private val ad: ATSplashAd,
        private val requestInfo: AdRequestInfo,
        private val listener: SplashAdListener?,
        private val layout: FrameLayout?,
        private val activity: Activity?,
    ) : ATSplashAdListener {
        /**
         * When an ad has already been shown, this load is the second-open ad. It is only logged
         * and waits in the cache for onAdDismiss. On the first load a timed-out result does
         * nothing, and otherwise the eCPM check chooses between reporting and showing.
         */
        override fun onAdLoaded(isTimeout: Boolean) {
            val entity = ad.checkAdStatus()?.atTopAdInfo

            if (SplashAdLoader.getShowCount() > 0) {
                // 已展示过开屏时只上报加载结果
                TopOnLogReport.addLog(
                    AdReportBuilder.buildLoadResultLog(requestInfo, entity),
                )
            } else {
                // 首次加载：isTimeout 为 true 时不展示
                if (!isTimeout) {
                    val filtered =
                        SplashAdLoader.checkEcpm(
                            requestInfo.pgType,
                            entity?.ecpm?.toDouble(),
                            false,
                        )
                    // With the coroutine callback as listener, onAdLoaded resumes with 3.
                    if (filtered) {
                        // 被 eCPM 策略过滤：上报后不展示
                        TopOnLogReport.addLog(
                            AdReportBuilder.buildFilteredLog(requestInfo, entity),
                        )
                        TopOnLogReport.addLog(
                            AdReportBuilder.buildLoadResultLog(requestInfo, entity),
                        )
                        listener?.onAdLoaded()
                    } else {
                        // Posted so show runs on the container's UI thread after this callback
                        // returns. With a null layout nothing is shown and listener is told there
                        // is no ad.
                        layout?.post { showSplashAd(entity) } ?: listener?.onNoAd()
                    }
                }
            }
        }

        override fun onAdShow(entity: ATAdInfo?) {
            listener?.onAdShow(entity)

            TopOnLogReport.addLog(
                AdReportBuilder.buildShowLog(requestInfo, entity),
            )
        }

        override fun onAdClick(entity: ATAdInfo?) {
            listener?.onAdClick()

            TopOnLogReport.addLog(
                AdReportBuilder.buildClickLog(requestInfo, entity),
            )
        }

        /**
         * The flow ends through listener.onAdDismiss in these cases: dismissType is 99 or 4, the
         * user clicked, nothing is cached, the cached ad is not ready, the policy rejects this
         * ad's eCPM, or showCount is 2 or more. For example, after the second-open ad shows,
         * showCount is 2. Its own dismiss therefore ends the flow, and the coroutine callback
         * clears the cache.
         */
        override fun onAdDismiss(
            entity: ATAdInfo?,
            extra: ATSplashAdExtraInfo?,
        ) {
            val dismissType = extra?.dismissType

            if (dismissType == 99 || dismissType == 4) {
                // 这两种 dismiss 场景直接上报 onAdDismiss，不走二次曝光
                listener?.onAdDismiss(entity, extra)
                return
            }

            // 用户点击过广告：直接上报，不走二次曝光
            if (SplashAdLoader.isClicked()) {
                listener?.onAdDismiss(entity, extra)
                return
            }

            // 查询缓存广告，组装二次展示参数
            val cachedAd = SplashAdLoader.getCachedAd()
            val cachedRequestInfo = SplashAdLoader.getCachedRequestInfo()
            val cachedContainer = layout
            val cachedActivity = activity

            if (cachedAd == null) {
                listener?.onAdDismiss(entity, extra)
                return
            }

            val ecpm = entity?.ecpm?.toDouble()

            if (cachedAd.isAdReady &&
                OpenSplashPolicy.canShowSecondOpen(ecpm) &&
                SplashAdLoader.getShowCount() < 2
            ) {
                val topAdInfo = cachedAd.checkAdStatus()?.atTopAdInfo

                // The cached ad's own eCPM is checked, counted as a second show once showCount is
                // at least 1. A filtered ad is logged with the current floor and reported through
                // onAdLoaded instead of a dismiss.
                val filtered =
                    SplashAdLoader.checkEcpm(
                        cachedRequestInfo?.pgType,
                        topAdInfo?.ecpm?.toDouble(),
                        SplashAdLoader.getShowCount() >= 1,
                    )
                if (filtered) {
                    // 低于二次展示水位线：上报后不展示
                    TopOnLogReport.addLog(
                        AdReportBuilder.buildSecondOpenFilteredLog(
                            cachedRequestInfo!!,
                            topAdInfo,
                            OpenSplashPolicy.getRemoteConfig()?.secondOpenEcpm.toString(),
                        ),
                    )
                    listener?.onAdLoaded()
                } else {
                    // 展示缓存的二次开屏广告
                    cachedContainer?.post {
                        showSplashAd(
                            cachedAd,
                            cachedContainer,
                            cachedActivity,
                        )
                    }
                }
            } else {
                // 不满足二次展示条件，上报 onAdDismiss
                listener?.onAdDismiss(entity, extra)
            }
        }

        /**
         * With the coroutine callback, onNoAd resumes with 1 only before any show, so a failed
         * second-open load leaves the flow running.
         */
        override fun onNoAdError(error: AdError?) {
            listener?.onNoAd()

            val topAdInfo = ad.checkAdStatus()?.atTopAdInfo

            TopOnLogReport.addLog(
                AdReportBuilder.buildErrorLog(requestInfo, topAdInfo, error),
            )
        }

        override fun onAdLoadTimeout() {
            listener?.onAdLoadTimeout()

            val topAdInfo = ad.checkAdStatus()?.atTopAdInfo

            TopOnLogReport.addLog(
                AdReportBuilder.buildLoadResultLog(requestInfo, topAdInfo),
            )
        }

        /**
         * Shows this forwarder's own ad, then logs the load result with the entity read when the
         * ad loaded.
         */
        private fun showSplashAd(entity: ATAdInfo?) {
            ad.show(
                activity,
                layout,
                AdStrategy.getScenario(requestInfo.gameType),
            )

            TopOnLogReport.addLog(
                AdReportBuilder.buildLoadResultLog(requestInfo, entity),
            )
        }

        /**
         * Reads the scenario from the cached request at show time, not from this forwarder's
         * request.
         */
        private fun showSplashAd(
            cachedAd: ATSplashAd,
            cachedContainer: FrameLayout,
            cachedActivity: Activity?,
        ) {
            cachedAd.show(
                cachedActivity,
                cachedContainer,
                AdStrategy.getScenario(SplashAdLoader.getCachedRequestInfo()?.gameType),
            )
        }
    }

    /**
     * 协程侧的开屏广告回调。
     *
     * 将 SDK 事件回调转换为 [CancellableContinuation] 的 resume 调用，
     * 同时处理开屏二次曝光的调度。
     */
    class ContinuationSplashCallback(
        skipCallback: SplashSkipCallback?,
        private val continuation: CancellableContinuation<AdResultInfo<ATSplashAd>>,
        private val activity: Activity?,
        private val adContainer: FrameLayout?,
    ) : SplashAdListener {
        override fun onNoAd() {
            // 二次展示阶段（showCount >= 1）的 onNoAd 不恢复协程
            if (SplashAdLoader.getShowCount() < 1) {
                if (continuation.isActive) {
                    continuation.resume(AdResultInfo(1))
                }
            }
        }

        /**
         * Resumes with 3. This happens when the first ad is filtered and also when the cached
         * second-open ad is filtered at dismiss, which then ends the flow with 3.
         */
        override fun onAdLoaded() {
            if (continuation.isActive) {
                continuation.resume(AdResultInfo(3))
            }
        }

        /**
         * onAdDismiss in the forwarder reads this flag to skip the second-open ad.
         */
        override fun onAdClick() {
            SplashAdLoader.setClicked(true)
        }

        /**
         * The show is counted before the check, so the count is 1 after the first ad and 2 after
         * the second-open ad. A second load with this same callback starts only on the first show,
         * and because showCount is then 1, that load fills the cache.
         */
        override fun onAdShow(entity: ATAdInfo?) {
            SplashAdLoader.setShowCount(SplashAdLoader.getShowCount() + 1)

            if (OpenSplashPolicy.canShowSecondOpen(
                    entity?.ecpm?.toDouble(),
                ) &&
                SplashAdLoader.getShowCount() < 2 &&
                !AdStrategy.isAdFree("opendouble")
            ) {
                SplashAdLoader.loadSplashAd(
                    activity,
                    adContainer,
                    "opendouble",
                    this,
                )
            }
        }

        /**
         * dismissType 99 resumes with 4. Any other dismiss, including one with a null extra,
         * resumes with 0.
         */
        override fun onAdDismiss(
            entity: ATAdInfo?,
            extra: ATSplashAdExtraInfo?,
        ) {
            // The flow ends here: the second-open ad and its request are let go.
            cachedAd = null
            cachedRequestInfo = null
            if (extra != null &&
                99 == extra.dismissType
            ) {
                if (continuation.isActive) {
                    continuation.resume(AdResultInfo(4))
                }
            } else {
                if (continuation.isActive) {
                    continuation.resume(AdResultInfo(0))
                }
            }
        }

        override fun onAdLoadTimeout() {
            // 二次展示阶段（showCount >= 1）的 onAdLoadTimeout 不恢复协程
            if (SplashAdLoader.getShowCount() < 1) {
                if (continuation.isActive) {
                    continuation.resume(AdResultInfo(1))
                }
            }
        }
    }
}
