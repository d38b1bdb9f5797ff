// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): one loaded native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(Context context, ATAdInfo adInfo) {
        this.adInfo = adInfo;
        this.material = new ATNativeMaterial(context);
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Always false here; the real SDK answers true for express ads.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** Puts renderView into view unless it is already inside it. */
    public void renderAdContainer(ATNativeAdView view, View renderView) {
        if (renderView != null && renderView.getParent() == null) {
            view.addView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Wires the close view and the click views, then reports one impression. */
    public void prepare(final ATNativeAdView view, ATNativePrepareInfo info) {
        if (info != null) {
            View close = info.getCloseView();
            if (close != null) {
                // setOnClickListener makes a view clickable; keep what a close countdown set.
                boolean clickable = close.isClickable();
                close.setOnClickListener(v -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
                });
                close.setClickable(clickable);
            }
            if (info.getClickViewList() != null) {
                for (View v : info.getClickViewList()) {
                    v.setOnClickListener(c -> {
                        if (eventListener != null) eventListener.onAdClicked(view, adInfo);
                    });
                }
            }
        }
        // The impression is posted at once, whether or not the view is on screen; the real SDK
        // reports it once the ad is shown.
        ATSDK.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
        });
    }
}
