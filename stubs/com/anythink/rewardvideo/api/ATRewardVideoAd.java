// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): a reward video that fills
// at once (or fails when ATSDK.noFill is set) and "plays" by calling back start, reward, end, close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private ATAdInfo loaded;

    /**
     * placementId is ignored, and setLocalExtra below drops its map; the real SDK loads for the
     * given placement with those extras.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fill = !ATSDK.noFill;
        ATSDK.post(() -> {
            if (fill) {
                loaded = new ATAdInfo(ATSDK.fillEcpm);
                if (listener != null) listener.onRewardedVideoAdLoaded();
            } else if (listener != null) {
                listener.onRewardedVideoAdFailed(new AdError("4001", "no fill"));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public void show(Activity activity, String scenario) {
        final ATAdInfo info = loaded;
        if (info == null) {
            return;
        }
        loaded = null;
        ATSDK.post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
