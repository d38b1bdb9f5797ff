/*
 * The interface the mediation layer uses to manage a material, on top of IMaterial and reporting.
 * It carries request and click context and bidding outcome messages. It also covers membership of
 * a MaterialCachePool, with pre-exposure recovery, expiry, abandon and pick timestamps, and the
 * exposure and show-report state. BaseRewardVideoMaterial.secondShow resets that show-report
 * state.
 */
package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.os.Handler;

import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IReportSpec;

import unnamed.AdInteractionListener;
import unnamed.MaterialCachePool;
import unnamed.ReportDownloadListener;

public interface IInnerMaterial extends IMaterial, IReportSpec {

    void setIsFromQueue(boolean isFromQueue);

    boolean isExposed();

    int getFirstEcpm();

    String getAppId();

    String getPosId();

    String getECPMLevel();

    Activity getHostActivity();

    void setClickInfo(ClickInfo clickInfo);

    ClickInfo getClickInfo();

    void setRequestContext(RequestContext requestContext);

    boolean isBidPriceMaterial();

    /**
     * Takes the outcome as an int, not a boolean.
     */
    void onBiddingWin(int isWin);

    /**
     * A win carries the ecpm and the second price; a loss carries the price, a reason code and the
     * winner's name. Each also takes a SceneInfo.
     */
    void sendWinNotification(int ecpm, int winSecondPrice, SceneInfo sceneInfo);

    void sendLossNotification(int price, int reason, String winner, SceneInfo sceneInfo);

    /**
     * Sends a bid token and extra text with a SceneInfo, separate from the win and loss messages.
     */
    void  sendScbidNotification(String bidToken, String extra, SceneInfo sceneInfo);

    void registerDownloadListener(DownloadListener downloadListener);

    void unregisterDownloadListener(DownloadListener downloadListener);

    boolean isDownload();

    AdInteractionListener getInteractionListener();

    void setInteractionListener(AdInteractionListener interactionListener);

    /**
     * Gives the material the pool it belongs to; recoverPreExposure also takes a pool directly.
     */
    void setCachePoll(MaterialCachePool cachePool);

    void setReportDownloadListener(ReportDownloadListener listener);

    void postPreExposureRunnable();

    int getAdPlayableType();

    /**
     * Takes a Handler and a delay in milliseconds along with the pool, so the recovery can be
     * scheduled for later rather than run at once.
     */
    void recoverPreExposure(Handler handler, long delayMillis, MaterialCachePool cachePool);

    boolean isExpired();

    void recoverIntoCache();

    void notifyAbandon(int reason);

    void onPicked();

    boolean isAllowRemove();

    void increaseExposedCount();

    void resetNeedShowReported();

    /**
     * In BaseRewardVideoMaterial this sets showCount to 1 and calls resetNeedShowReported.
     */
    void secondShow();

    long getLastPickedTime();

    boolean shouldRecycleWithActivityLifecycle();

    /**
     * Overloaded: the int form sets the plan level, and the no-argument form below returns it.
     */
    void planLevel(int level);

    int planLevel();

    /**
     * Works with getLastPickedTime, which returns the stored time as a long.
     */
    void updateLastPickedTime();

    int getMaterialType();
}
