/*
 * Turns an SdkMaterialBean into a reward-video material. The getters read the bean and return
 * null, or -1 for image mode, when no bean was given. show() allows one video at a time through a
 * static flag shared by all instances. It wraps the caller's listener so that completion or error
 * clears that flag, then hands playback to the subclass's performShow. The inner
 * InteractionForwarder passes show, click and dislike events to the listener set by
 * setMaterialInteractionListener, and also passes clicks to the reward wrapper built by the latest
 * show().
 */
package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.text.TextUtils;

import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdInteractionListener;
import unnamed.BaseMaterial;
import unnamed.MaterialTracker;
import unnamed.RewardVerifyTracker;
import unnamed.SdkMaterialBean;

public abstract class BaseRewardVideoMaterial extends BaseMaterial implements IRewardVideoMaterial {

    public IMaterialInteractionListener materialInteractionListener;

    public IRewardVideoListener rewardVideoListener;

    /**
     * Static, so one flag covers every instance and a second show() anywhere is refused while it
     * is set. It is volatile so that a write from a callback thread is seen by the next show().
     * markShowing sets it; the onComplete and onError callbacks of the wrapper from show() clear
     * it.
     */
    public static volatile boolean sIsRewardVideoShowing = false;

    /**
     * May be null; each getter that reads it checks for null first.
     */
    public SdkMaterialBean materialBean;

    public BaseRewardVideoMaterial(SdkMaterialBean materialBean) {
        this.materialBean = materialBean;
    }

    /**
     * Used by InteractionForwarder to reach the outer material's listener; passing a null material
     * throws NullPointerException.
     */
    public static IMaterialInteractionListener getMaterialInteractionListener(
            final BaseRewardVideoMaterial material) {
        return material.materialInteractionListener;
    }

    @Override
    public String getAdvId() {
        return materialBean != null ? materialBean.getAdvId() : null;
    }

    @Override
    public String getAppName() {
        return materialBean != null ? materialBean.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return materialBean != null ? materialBean.getDesc() : null;
    }

    @Override
    public String getDownloadUrl() {
        return materialBean != null ? materialBean.getDownloadUrl() : null;
    }

    /**
     * Returns null whatever the bean holds.
     */
    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public String getEndCardUrl() {
        return materialBean != null ? materialBean.getEndCardUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return materialBean != null ? materialBean.getIconUrl() : null;
    }

    /**
     * The bean's images value is wrapped whole into a single Image, not parsed as a list. A null
     * or empty value gives null rather than an empty list.
     */
    @Override
    public List<Image> getImageList() {
        if(materialBean == null || TextUtils.isEmpty(materialBean.getImages())){
            return null;
        }
        Image image = new Image(materialBean.getImages());
        List<Image> list = new ArrayList<>();
        list.add(image);
        return list;
    }

    @Override
    public int getImageMode() {
        return materialBean != null ? materialBean.getImageMode() : -1;
    }

    @Override
    public String getPackageName() {
        return materialBean != null ? materialBean.getPackageName() : null;
    }

    @Override
    public String getTitle() {
        return materialBean != null ? materialBean.getTitle() : null;
    }

    @Override
    public String getUrl() {
        return materialBean != null ? materialBean.getUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return materialBean != null ? materialBean.getVideoUrl() : null;
    }

    /**
     * Gets the material ready to be shown again: it sets showCount to 1 when a request context
     * exists, then calls resetNeedShowReported in either case.
     */
    @Override
    public void secondShow() {
        if(getRequestContext() != null){
            getRequestContext().showCount = 1;
        }
        resetNeedShowReported();
    }

    @Override
    public void setInteractionListener(final AdInteractionListener interactionListener) {
        super.setInteractionListener(interactionListener);
    }

    @Override
    public void setMaterialInteractionListener(
            final IMaterialInteractionListener materialListener) {
        this.materialInteractionListener = materialListener;
    }

    /**
     * This sets the shared static flag, so it blocks show() on every reward material, not just
     * this one.
     */
    public void markShowing() {
        sIsRewardVideoShowing = true;
    }

    /**
     * Called by show() after the flag is set and rewardVideoListener holds the new wrapper, so the
     * wrapper is in place before playback starts.
     */
    public abstract void performShow(final Activity targetActivity);

    /**
     * Returns false, touching no listener, while any reward video is marked as showing. Otherwise
     * it returns true once performShow has been called, whether or not playback then succeeds.
     * Being final, it keeps the guard in front of every subclass.
     */
    @Override
    public final boolean show(final Activity targetActivity,
            final IRewardVideoListener rewardListener) {
        if (sIsRewardVideoShowing) {
            return false;
        }

        // Each accepted show() replaces the previous wrapper. A null rewardListener is allowed,
        // and then only the internal bookkeeping runs.
        rewardVideoListener = new IRewardVideoListener() {
            @Override
            public void onVideoComplete() {
                if (rewardListener != null) {
                    rewardListener.onVideoComplete();
                }
            }

            @Override
            public void onComplete(final RewardVideoResult result) {
                // The flag is cleared before the caller is told, so a caller that starts another
                // video inside onComplete is not refused.
                sIsRewardVideoShowing = false;

                if (rewardListener != null) {
                    rewardListener.onComplete(result);
                }

                // Verification is tracked only for a non-null, verified result.
                // MaterialTracker.onRewardComplete runs on every completion, verified or not.
                if(result != null && result.isVerified()){
                    RewardVerifyTracker.onVerified();
                }

                MaterialTracker.onRewardComplete(BaseRewardVideoMaterial.this);
            }

            @Override
            public void onAdClick() {
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }

            @Override
            public void onError(final RewardVideoError error) {
                // An error clears the flag the same way completion does, but makes no tracker
                // call.
                sIsRewardVideoShowing = false;

                if (rewardListener != null) {
                    rewardListener.onError(error);
                }
            }
        };

        markShowing();
        performShow(targetActivity);
        return true;
    }

    /**
     * Inner, not static, so each forwarder is bound to its material's listeners. onAdStateChanged,
     * onAdClose and onAdPlayableChanged do nothing.
     */
    public class InteractionForwarder implements AdInteractionListener {

        @Override
        public void onAdStateChanged() {

        }

        @Override
        public void onAdShow() {
            if (getMaterialInteractionListener(BaseRewardVideoMaterial.this) != null) {
                getMaterialInteractionListener(BaseRewardVideoMaterial.this).onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            // A click goes to the material listener and also to the reward wrapper, which passes
            // it on to the listener from the most recent show().
            if (getMaterialInteractionListener(BaseRewardVideoMaterial.this) != null) {
                getMaterialInteractionListener(BaseRewardVideoMaterial.this).onAdClick();
            }

            if (rewardVideoListener != null) {
                rewardVideoListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onDislikeSelect() {
            if (getMaterialInteractionListener(BaseRewardVideoMaterial.this) != null) {
                getMaterialInteractionListener(BaseRewardVideoMaterial.this).onDislikeSelect();
            }
        }

        public void onAdPlayableChanged() {

        }
    }
}
