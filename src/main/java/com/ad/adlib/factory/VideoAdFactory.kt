/*
 * Loads an AnyThink rewarded video inside a suspending call and turns the SDK's listener callbacks
 * into one AdResultInfo status for the caller. The callback overloads launch a coroutine and call
 * startRewardVideo, which builds the request and hands it to fetchRewardVideo. fetchRewardVideo
 * checks the AdStrategy gates, may show a LoadingDialog, builds the ad through buildAd, registers
 * the listener and starts the load. Each callback resumes the shared continuation only while it is
 * still active, so the first outcome wins. Status codes seen here are -2 (game type disabled), 3
 * (pg type or ecpm restricted), 1 (load failed after retries), 2 (play failed or closed without
 * reward) and 0 (rewarded, or handed back loaded).
 */
package com.ad.adlib.factory

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ad.adlib.bean.AdRequestInfo
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.report.TopOnLogReport
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdReportBuilder
import unnamed.AdStrategy
import unnamed.LoadingDialog
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlin.coroutines.resume

/**
 * @Description 激励视频广告工厂类
 */
object VideoAdFactory {
    /**
     * Creates the ad for the request's placement id and stores the whole request info in its local
     * extra under the "custom_ad_info" key.
     */
    private fun buildAd(context: Context, info: AdRequestInfo): ATRewardVideoAd {
        val rewardVideoAd = ATRewardVideoAd(context, info.placementId)

        //set local extra
        val localExtra: MutableMap<String, Any?> = HashMap()
        localExtra["custom_ad_info"] = info
        rewardVideoAd.setLocalExtra(localExtra)
        return rewardVideoAd
    }

    //启动激励视频
    suspend fun startRewardVideo(context: Activity, gameType: String, retryCount: Int = 0): AdResultInfo<ATRewardVideoAd> {
        val requestInfo = AdRequestInfo(gameType, "rewardvideonormal", "your_reward_video_placement_id")
        // retryCount becomes the retry budget for failed loads; the other fetch options keep their
        // defaults.
        return fetchRewardVideo(context, requestInfo, retryTimes = retryCount)
    }


    /**
     * 获取激励视频广告
     * @param activity Activity
     * @param info AdRequestInfo 广告请求参数
     * @param externalSdk Boolean 为 true 时不显示加载框，加载成功后直接返回广告而不展示
     * @param retryTimes Int 加载失败重试次数
     * @param placementId 未使用
     */
    suspend fun fetchRewardVideo(
        activity: Activity,
        info: AdRequestInfo,
        externalSdk: Boolean = false,
        retryTimes: Int = 0,
        placementId: String? = null): AdResultInfo<ATRewardVideoAd> = suspendCancellableCoroutine { cont ->
        var remainingRetries = retryTimes
        //设置路由ID
        info.routeId = AdStrategy.newRouteId()
        // The dialog, the ad and the show call all get the activity through this reference.
        val activityRef = WeakReference(activity)

        // A disabled game type resumes -2 before any dialog is shown or load is started.
        if (AdStrategy.isGameTypeDisabled(info.gameType)) {
            if (cont.isActive) {
                cont.resume(AdResultInfo(-2))
            }
            return@suspendCancellableCoroutine
        }

        // A restricted pg type skips loading entirely and resumes 3 from the else branch.
        if (!AdStrategy.isPgTypeRestricted(info.pgType)) {
            // With externalSdk the dialog is null, so every later dismiss call does nothing.
            val loadingDialog = if (!externalSdk) LoadingDialog(activityRef.get()!!) else null
            loadingDialog?.show()

            val rewardVideoAd = buildAd(activityRef.get()!!, info)
            // Set by onReward and read in onRewardedVideoAdClosed to pick status 0 or 2.
            var adReward = false
            rewardVideoAd.setAdListener(object : ATRewardVideoListener {
                override fun onRewardedVideoAdLoaded() {
                    val adViewCheckStatus = rewardVideoAd.checkAdStatus()
                    // The top ad info supplies the ecpm for the restriction check and the log
                    // entries.
                    val atTopAdInfo: ATAdInfo? = adViewCheckStatus?.getATTopAdInfo()
                    loadingDialog?.dismiss()

                    // A restricted ecpm logs both a load-success and a discard entry and resumes 3
                    // without showing the ad.
                    if (AdStrategy.isEcpmRestricted(info.pgType, atTopAdInfo?.ecpm)) {
                        TopOnLogReport.addLog(AdReportBuilder.loadSuccessLog(info, atTopAdInfo))
                        TopOnLogReport.addLog(AdReportBuilder.discardLog(info, atTopAdInfo))
                        if (cont.isActive) {
                            cont.resume(AdResultInfo(3))
                        }
                    } else {
                        //广告已经获取，展示广告
                        if (externalSdk) {
                            // Resumes 0 with the loaded ad for the caller to show. The
                            // continuation is then finished, so later callbacks from this listener
                            // cannot resume it again.
                            if (cont.isActive) {
                                cont.resume(AdResultInfo(0, "", "", rewardVideoAd))
                            }
                        } else if (cont.isActive) {
                            //展示激励视频
                            val scenario = AdStrategy.scenarioOf(info.gameType)
                            // Showing does not resume; the result comes later from the close or
                            // play-failed callback.
                            rewardVideoAd.show(activityRef.get()!!, scenario)
                        }
                        // Written on both the hand-back and the show path, and also when the
                        // continuation was no longer active.
                        TopOnLogReport.addLog(AdReportBuilder.loadSuccessLog(info, atTopAdInfo))
                    }
                }

                override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                    TopOnLogReport.addLog(AdReportBuilder.showLog(info, atAdInfo))
                    loadingDialog?.dismiss()
                }

                override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                }

                override fun onRewardedVideoAdPlayFailed(error: AdError?, atAdInfo: ATAdInfo?) {
                    loadingDialog?.dismiss()
                    if (cont.isActive) {
                        // A playback failure ends the request with status 2.
                        cont.resume(AdResultInfo(2))
                    }
                }

                override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                    val adResultInfo = AdResultInfo<ATRewardVideoAd>()
                    if (adReward) {
                        adResultInfo.status = 0
                        // A missing ecpm is passed as 0.0.
                        adResultInfo.adValueParams = AdStrategy.buildAdValueParams(info, atAdInfo?.ecpm ?: 0.0)
                    } else {
                        //未获得奖励
                        adResultInfo.status = 2
                    }
                    if (cont.isActive) {
                        cont.resume(adResultInfo)
                    }
                }

                override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                    TopOnLogReport.addLog(AdReportBuilder.clickLog(info, atAdInfo))
                }

                override fun onReward(atAdInfo: ATAdInfo?) {
                    adReward = true
                }

                override fun onRewardedVideoAdFailed(error: AdError?) {
                    //获取广告状态
                    val adViewCheckStatus = rewardVideoAd.checkAdStatus()
                    val adInfo: ATAdInfo? = adViewCheckStatus?.getATTopAdInfo()
                    TopOnLogReport.addLog(AdReportBuilder.loadFailLog(info, adInfo, error))

                    //失败重试
                    if (remainingRetries > 0) {
                        // Each failure spends one retry and reloads, and the dialog stays open
                        // meanwhile. For example, with retryTimes 2 the first two failures reload
                        // (remaining 1, then 0) and the third resumes 1, so up to retryTimes + 1
                        // loads are made.
                        remainingRetries--
                        rewardVideoAd.load()
                        TopOnLogReport.addLog(AdReportBuilder.requestLog(info))
                    } else {
                        loadingDialog?.dismiss()
                        if (cont.isActive) {
                            cont.resume(AdResultInfo(1))
                        }
                    }
                }
            })
            // A cancelled request (its activity destroyed while loading) closes its dialog and
            // takes no further callbacks.
            cont.invokeOnCancellation {
                loadingDialog?.dismiss()
                rewardVideoAd.setAdListener(null)
            }
            // The listener and the cancellation handler are both in place before the load starts.
            rewardVideoAd.load()
            TopOnLogReport.addLog(AdReportBuilder.requestLog(info))
        } else {
            if (cont.isActive) {
                cont.resume(AdResultInfo(3))
            }
        }
    }

    /**
     * watch reward video
     * @param activity Activity
     * @param gameType String Game Type
     */
    fun watchRewardVideoWithCallback(activity: Activity, gameType: String, callback: ((AdResultInfo<ATRewardVideoAd>) -> Unit)?) {
        // With lifecycleScope the coroutine is cancelled when the activity is destroyed: the
        // loading dialog closes, the ad is not shown and the callback is never invoked.
        val scope = if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
        scope.launch {
            val result = startRewardVideo(activity, gameType)
            // Runs on the scope's main dispatcher after the suspending call has returned its
            // result.
            callback?.invoke(result)
        }
    }

    /**
     * watch reward video with retry count
     * @param activity Activity
     * @param gameType String Game Type
     * @param retryCount Int 加载失败重试次数
     */
    fun watchRewardVideoWithCallback(activity: Activity, gameType: String, retryCount: Int, callback: ((AdResultInfo<ATRewardVideoAd>) -> Unit)?) {
        // MainScope is not tied to the activity, so for other activity types the request is not
        // cancelled on destroy and the callback can still run.
        val scope = if (activity is ComponentActivity) activity.lifecycleScope else MainScope()
        scope.launch {
            val result = startRewardVideo(activity, gameType, retryCount)
            callback?.invoke(result)
        }
    }
}
