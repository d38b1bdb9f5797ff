/*
 * Turns an SdkMaterialBean into a splash ad material. The getters read the bean and return null,
 * or -1 for image mode, when it is missing. getImageList parses the bean's images string as a JSON
 * array. The material reports type 3 and returns false from shouldRecycleWithActivityLifecycle.
 * Showing takes two steps: setViewContainer stores the activity and container, then show() passes
 * them to addView, which does nothing in this class.
 */
package com.xyz.sdk.e.mediation.source;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.api.ISplashShowback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.BaseMaterial;
import unnamed.SdkMaterialBean;

public class SplashMaterial extends BaseMaterial implements ISplashMaterial {
    /**
     * May be null; every getter except getBiddingprice checks it first.
     */
    public SdkMaterialBean mSdkMaterialBean;
    public ISplashShowback iSplashShowback;
    public Activity activity;
    public ViewGroup splashContainer;

    public SplashMaterial(SdkMaterialBean adMaterialBean) {
        mSdkMaterialBean = adMaterialBean;
    }

    @Override
    public String getAdvId() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getAdvId() : null;
    }

    @Override
    public String getAppName() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getAppName() : null;
    }

    @Override
    public String getDesc() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getDesc() : null;
    }

    /**
     * Needs a request context to be set; unlike the bean getters, it has no null fallback.
     */
    public int getBiddingprice() {
        return getRequestContext().biddingprice;
    }

    @Override
    public String getDownloadUrl() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getDownloadUrl() : null;
    }

    @Override
    public String getEndCardUrl() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getEndCardUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getIconUrl() : null;
    }

    /**
     * Example: images ["a.jpg","b.jpg"] gives two Images, and an empty array gives an empty list.
     * A null images value gives null. A string that is not a JSON array makes the parse throw, and
     * the catch returns null.
     */
    @Override
    public List<Image> getImageList() {
        try {
            if (mSdkMaterialBean != null && mSdkMaterialBean.getImages() != null) {
                JSONArray jsonArray = new JSONArray(mSdkMaterialBean.getImages());
                int len = jsonArray.length();
                List<Image> list = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    list.add(new Image(jsonArray.optString(i)));
                }
                return list;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getImageMode() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getImageMode() : -1;
    }

    /**
     * A fixed type of 3, whatever the bean holds.
     */
    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public String getPackageName() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getPackageName() : null;
    }

    @Override
    public String getTitle() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getTitle() : null;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public String getUrl() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getUrl() : null;
    }

    @Override
    public String getVideoUrl() {
        return mSdkMaterialBean != null ? mSdkMaterialBean.getVideoUrl() : null;
    }

    /**
     * Always false in this class.
     */
    @Override
    public boolean shouldRecycleWithActivityLifecycle() {
        return false;
    }

    /**
     * Any non-null package name counts as a download; the string's content is not checked.
     */
    @Override
    public boolean isDownload() {
        return mSdkMaterialBean != null && mSdkMaterialBean.getPackageName() != null;
    }

    /**
     * Must be called before show(), or addView gets null for both the activity and the container.
     */
    public void setViewContainer(Activity activity, ViewGroup splashContainer) {
        this.activity = activity;
        this.splashContainer = splashContainer;
    }

    /**
     * Uses the activity and container stored by setViewContainer, not parameters.
     */
    public void show() {
        addView(activity,splashContainer);
    }

    /**
     * Does nothing here; show() passes the stored activity and container to it.
     */
    public void addView(Activity activity, ViewGroup splashContainer) {
    }

    /**
     * Always true in this class.
     */
    public boolean showIsAddView() {
        return true;
    }
}
