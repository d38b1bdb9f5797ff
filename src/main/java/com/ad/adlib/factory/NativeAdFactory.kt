/*
 * Loads native ads through the AnyThink SDK and reports each load as an AdResultInfo status code.
 * The public entry points build an AdRequestInfo and hand it to launchLoadNativeAd, which picks a
 * coroutine scope, applies block rules and otherwise runs executeLoadAd. That method optionally
 * shows a loading dialog, assigns a route id, enters the ad scenario, and suspends in
 * requestNativeAdAsync until the SDK listener fires. A loaded ad then passes through
 * processLoadedAd, which filters it, wires the impression and close listeners and renders it. The
 * outcome reaches the caller only through AdCallback.onResult, which the suspend variant turns
 * into a return value.
 */
package com.ad.adlib.factory

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ad.adlib.bean.AdRequestInfo
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.report.TopOnLogReport
import com.ad.adlib.view.renderview.BaseAdMaterialView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.anythink.splashad.api.ATSplashAd
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdCallback
import unnamed.AdReportBuilder
import unnamed.AdStrategy
import unnamed.ApplicationScope
import unnamed.LoadingDialog
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * Holds no state of its own; every load builds a fresh ATNative and its own listeners, so
 * concurrent loads do not share SDK objects.
 */
object NativeAdFactory {

    // ------------------------ 后台启动加载广告 ------------------------
    // 普通广告
    fun loadNormalAd(
        context: Context,
        gameType: String,
        renderView: BaseAdMaterialView?,
        adCallback: AdCallback<NativeAd>? = null,
    ) {
        val normalRequestInfo = AdRequestInfo(gameType, "bignormal", "YOUR_NORMAL_PLACEMENT_ID")
        // No loading dialog is shown here, and a null renderView means the ad is only loaded and
        // returned in the result, not rendered.
        launchLoadNativeAd(context, normalRequestInfo, renderView, false, adCallback)
    }

    // 插屏广告
    fun loadInsertAd(
        context: Context,
        gameType: String,
        adCallback: AdCallback<NativeAd>?,
    ) {
        val interstitialRequestInfo = AdRequestInfo(gameType, "biginsertnormal", "YOUR_INSERT_PLACEMENT_ID")
        // No render view is passed, so a successful result carries the NativeAd in result.ad and
        // displaying it is left to the caller.
        launchLoadNativeAd(context, interstitialRequestInfo, null, false, adCallback)
    }

    // 挂起直到广告加载结果返回
    suspend fun loadNativeAdSuspend(
        context: Context,
        requestInfo: AdRequestInfo,
        renderView: BaseAdMaterialView?,
        showLoading: Boolean,
        adCallback: AdCallback<NativeAd>?,
    ): AdResultInfo<NativeAd> {
        // Wraps the caller's callback so that the one onResult call from launchLoadNativeAd also
        // resumes this coroutine. Cancelling this coroutine does not stop the load, because the
        // load runs in a separately launched scope.
        return suspendCancellableCoroutine { cont ->
            launchLoadNativeAd(context, requestInfo, renderView, showLoading, object : AdCallback<NativeAd>() {
                override fun onAdClosed(info: AdResultInfo<NativeAd>) {
                    adCallback?.onAdClosed(info)
                }

                override fun onResult(info: AdResultInfo<NativeAd>) {
                    adCallback?.onResult(info)
                    // The isActive check skips resuming once the waiting coroutine has been
                    // cancelled, since the result can still arrive from the other scope.
                    if (cont.isActive) cont.resume(info)
                }

                override fun onAdImpressed(info: AdResultInfo<NativeAd>) {
                    adCallback?.onAdImpressed(info)
                }
            })
        }
    }

    private fun launchLoadNativeAd(
        context: Context,
        requestInfo: AdRequestInfo,
        renderView: BaseAdMaterialView?,
        showLoading: Boolean,
        adCallback: AdCallback<NativeAd>?,
    ) {
        // An activity context ties the load to that activity's lifecycle, so it is cancelled when
        // the activity is destroyed; any other context uses the application-wide scope.
        val scope = (context as? ComponentActivity)?.lifecycleScope ?: ApplicationScope.get()
        scope.launch {
            val result = when {
                // Block checks run before any SDK call and in a fixed order: a blocked game yields
                // status -2, and otherwise a blocked pgType yields 3.
                AdStrategy.isGameBlocked(requestInfo.gameType) ->
                    AdResultInfo<NativeAd>(-2)

                AdStrategy.isPgBlocked(requestInfo.pgType) ->
                    AdResultInfo<NativeAd>(3)

                else ->
                    executeLoadAd(context, requestInfo, renderView, showLoading, adCallback)
            }
            // Called once per launch with either the block status or the load outcome, unless the
            // scope is cancelled first.
            adCallback?.onResult(result)
        }
    }

    private suspend fun executeLoadAd(
        context: Context,
        requestInfo: AdRequestInfo,
        renderView: BaseAdMaterialView?,
        showLoading: Boolean,
        adCallback: AdCallback<NativeAd>?,
    ): AdResultInfo<NativeAd> {
        // The context is read back through the weak reference at each use instead of being held
        // directly across the suspensions below.
        val weakContext = WeakReference(context)

        // 1.判断能否显示加载窗
        var loadingDialog: LoadingDialog? = null
        if (showLoading) {
            loadingDialog = LoadingDialog(weakContext.get()!!)
        }
        loadingDialog?.show()

        // 2.分配流量
        requestInfo.routeId = AdStrategy.randomRouteId()

        // 3.进入广告场景
        val scenario = AdStrategy.getScenario(requestInfo.gameType)
        // The scenario id entered here is the one passed to getNativeAd below, so both calls must
        // use the same scenario.
        ATSplashAd.entryAdScenario(requestInfo.placementId, scenario)

        // 4.发送加载 & 上报日志
        val nativeAd = buildATNative(weakContext.get()!!, requestInfo)
        // Suspends until the SDK reports load success (0) or failure (1); on failure the dialog is
        // dismissed and the status is returned unchanged.
        val nativeAdResult = requestNativeAdAsync(nativeAd, requestInfo)
        if (nativeAdResult.status != 0) {
            loadingDialog?.dismiss()
            return nativeAdResult
        }

        // 5.获取结果 & 渲染广告容器
        val ad = nativeAd.getNativeAd(scenario)
        // The load log is written even when no ad came back, with null ad info in that case.
        TopOnLogReport.addLog(AdReportBuilder.buildNativeLoadLog(requestInfo, ad?.adInfo))
        val processLoadResult = if (ad != null) {
            processLoadedAd(ad, requestInfo, renderView, adCallback)
        } else {
            // Status 1 covers a load that succeeded but left no ad to fetch.
            AdResultInfo<NativeAd>(1)
        }

        // 6.关闭加载窗
        loadingDialog?.dismiss()

        // Every path through this method dismisses the dialog before returning.
        return processLoadResult
    }

    // ------------------------ 创建ATNative ------------------------
    private fun buildATNative(context: Context, info: AdRequestInfo): ATNative {
        // The request info is attached to the SDK object as a local extra under the key
        // custom_ad_info.
        return ATNative(context, info.placementId, null).also {
            it.setLocalExtra(HashMap<String, Any>().apply {
                put("custom_ad_info", info)
            })
        }
    }

    // ------------------------ 原生广告加载回调 ------------------------
    private suspend fun requestNativeAdAsync(
        nativeAd: ATNative?,
        info: AdRequestInfo,
    ): AdResultInfo<NativeAd> {
        // The listener is registered before makeAdRequest so that a callback fired during the
        // request is not missed. The request log is written right after the call, when ad info may
        // not exist yet.
        return suspendCancellableCoroutine<AdResultInfo<NativeAd>> { cont ->
            nativeAd?.setAdListener(object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    if (cont.isActive) cont.resume(AdResultInfo(0))
                }

                override fun onNativeAdLoadFail(error: AdError) {
                    // Failures are logged with the SDK error before the coroutine resumes with
                    // status 1.
                    val adInfo = nativeAd.nativeAd?.adInfo
                    TopOnLogReport.addLog(AdReportBuilder.buildLoadFailLog(info, adInfo, error))
                    if (cont.isActive) cont.resume(AdResultInfo(1))
                }
            })
            nativeAd?.makeAdRequest()

            val adInfo = nativeAd?.nativeAd?.adInfo
            TopOnLogReport.addLog(AdReportBuilder.buildRequestLog(info, adInfo))
        }
    }

    /**
     * Resolves to 0 with the ad attached, 4 for template ads, or 3 for price-filtered ads.
     * Listener callbacks such as impression and close keep firing on adCallback after this method
     * has returned.
     */
    private suspend fun processLoadedAd(
        nativeAd: NativeAd?,
        info: AdRequestInfo?,
        renderView: BaseAdMaterialView?,
        adCallback: AdCallback<NativeAd>?,
    ): AdResultInfo<NativeAd> {
        return suspendCancellableCoroutine { cont ->
            if (nativeAd == null) {
                // 没有广告，不回调任何函数
                return@suspendCancellableCoroutine
            } else {
                // Template (express) ads are not used; they are logged and rejected with status 4.
                if (nativeAd.isNativeExpress) {
                    // 是模板广告，不使用，上报，回调，返回
                    TopOnLogReport.addLog(AdReportBuilder.buildLog(info, nativeAd.adInfo))

                    if (cont.isActive) cont.resume(AdResultInfo(4))
                }
                else {
                    // 过滤价格
                    val price = nativeAd.adInfo?.ecpm
                    // The filter decision combines the page type with the ad's ecpm, which may be
                    // null.
                    if (!AdStrategy.shouldFilterAd(info?.pgType, price)) {

                        // 事件监听器
                        nativeAd.setNativeEventListener(object : ATNativeEventListener {
                            override fun onAdImpressed(view: ATNativeAdView?, ad: ATAdInfo?) {
                                TopOnLogReport.addLog(AdReportBuilder.reportImpression(info, ad))
                                // The impression result has status 0 and value parameters built
                                // from the impression's ecpm, with 0.0 when ecpm is missing; it
                                // carries no ad.
                                val resultInfo = AdResultInfo<NativeAd>()
                                resultInfo.let {
                                    it.status = 0
                                    it.adValueParams =
                                        AdStrategy.buildAdValueParams(
                                            info,
                                            ad?.ecpm ?: 0.0
                                        )
                                }
                                adCallback?.onAdImpressed(resultInfo)
                            }

                            override fun onAdClicked(view: ATNativeAdView?, ad: ATAdInfo?) {
                                TopOnLogReport.addLog(AdReportBuilder.reportClick(info, ad))
                            }

                            override fun onAdVideoProgress(view: ATNativeAdView?, i: Int) {

                            }

                            override fun onAdVideoEnd(view: ATNativeAdView?) {

                            }

                            override fun onAdVideoStart(view: ATNativeAdView?) {
                            }
                        })

                        // 关闭回调
                        nativeAd.setDislikeCallbackListener(object: ATNativeDislikeListener() {
                            override fun onAdCloseButtonClick(view: ATNativeAdView?, ad: ATAdInfo?) {
                                // Closing hides the render view first, then reports onAdClosed
                                // with value parameters built the same way as for an impression.
                                renderView?.visibility = View.GONE
                                val resultInfo = AdResultInfo<NativeAd>()
                                resultInfo.let {
                                    it.status = 0
                                    it.adValueParams =
                                        AdStrategy.buildAdValueParams(
                                            info,
                                            ad?.ecpm ?: 0.0
                                        )
                                    adCallback?.onAdClosed(it)
                                }
                            }
                        })

                        // renderView不为空时才会进行渲染
                        renderView?.let {
                            // Rendering order: make the view visible, bind the ad, start a 3-unit
                            // close countdown, render into the inner container, then prepare click
                            // handling with the view's prepare info.
                            it.visibility = View.VISIBLE
                            it.bindNativeAd(nativeAd)
                            it.updateCloseCountdown(3)
                            nativeAd.renderAdContainer(it, it.renderView);
                            nativeAd.prepare(it, it.nativePrepareInfo)
                        }

                        // The result is returned as soon as the listeners are set and the ad is
                        // rendered, before any impression has happened.
                        val resultInfo = AdResultInfo<NativeAd>()
                        resultInfo.status = 0
                        resultInfo.ad = nativeAd
                        if (cont.isActive) cont.resume(resultInfo)
                    } else {
                        // 过滤掉的广告也上报日志
                        TopOnLogReport.addLog(AdReportBuilder.buildLog(info, nativeAd.adInfo))
                        // Price-filtered ads return status 3, the same code as a blocked pgType.
                        if (cont.isActive) cont.resume(AdResultInfo(3))
                    }
                }
            }
        }
    }
}
