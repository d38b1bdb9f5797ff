// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): a native placement that fills
// with the plain local material, or fails when ATSDK.noFill is set. It always answers.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final Context context;
    private ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Empty in this stub, so extras have no effect; the real SDK passes them on with the load
     * request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        final boolean fill = !ATSDK.noFill;
        ATSDK.post(() -> {
            if (fill) {
                loaded = new NativeAd(context, new ATAdInfo(ATSDK.fillEcpm));
                if (listener != null) listener.onNativeAdLoaded();
            } else if (listener != null) {
                listener.onNativeAdLoadFail(new AdError("4001", "no fill"));
            }
        });
    }

    public NativeAd getNativeAd() {
        return loaded;
    }

    /**
     * The scenario is ignored here, unlike the real SDK, which uses it when it hands out the ad.
     */
    public NativeAd getNativeAd(String scenario) {
        return loaded;
    }
}
