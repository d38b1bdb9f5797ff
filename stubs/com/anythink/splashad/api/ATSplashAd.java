// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): a splash ad that fills with
// a plain local card (no network), or fails when ATSDK.noFill is set.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    /** How long a shown splash stays before it dismisses itself. */
    public static final long SHOW_MILLIS = 3000;

    private final Context context;
    private ATSplashAdListener listener;
    private ATAdInfo loaded;

    /**
     * Only context is kept: placementId, mediationRequestInfo, fetchAdTimeout and
     * defaultAdSourceConfig are ignored, so onAdLoadTimeout is never called and onAdLoaded always
     * gets false, unlike the real SDK, which times out a slow fetch.
     */
    public ATSplashAd(Context context, String placementId, Object mediationRequestInfo, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.context = context;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    /**
     * Local extras are ignored here; the real SDK passes them on to the ad networks.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = !ATSDK.noFill;
        ATSDK.post(() -> {
            if (fill) {
                loaded = new ATAdInfo(ATSDK.fillEcpm);
                if (listener != null) listener.onAdLoaded(false);
            } else if (listener != null) {
                listener.onNoAdError(new AdError("4001", "no fill"));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    /** Adds the card to the container; it closes on skip or after SHOW_MILLIS. A tap on it is a click. */
    public void show(Activity activity, final ViewGroup container, String scenario) {
        final ATAdInfo info = loaded;
        if (info == null || container == null) {
            return;
        }
        loaded = null;
        final FrameLayout card = new FrameLayout(container.getContext());
        card.setBackgroundColor(Color.rgb(0xF4, 0xEB, 0xDD));
        TextView body = new TextView(container.getContext());
        body.setText("广告");
        body.setTextSize(24);
        body.setGravity(Gravity.CENTER);
        card.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setPadding(30, 15, 30, 15);
        card.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final boolean[] dismissed = {false};
        final Runnable[] timer = new Runnable[1];
        final java.util.function.IntConsumer dismiss = type -> {
            if (dismissed[0]) return;
            dismissed[0] = true;
            ATSDK.cancel(timer[0]);
            container.removeView(card);
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(type));
        };
        timer[0] = () -> dismiss.accept(ATSplashAdExtraInfo.DISMISS_TIMEOVER);
        body.setOnClickListener(v -> {
            if (!dismissed[0] && listener != null) listener.onAdClick(info);
        });
        skip.setOnClickListener(v -> dismiss.accept(ATSplashAdExtraInfo.DISMISS_SKIP));
        ATSDK.post(() -> {
            if (listener != null) listener.onAdShow(info);
            ATSDK.postDelayed(timer[0], SHOW_MILLIS);
        });
    }
}
