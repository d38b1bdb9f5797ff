/*
 * Serializable holder telling whether the interstitial was skipped and carrying the ad value
 * reporting parameter string; both fields are plain get/set with no checks.
 */
package android.shadow.branch.interstitial;

import java.io.Serializable;

public class InterstitialResult implements Serializable {

    /* 是否点击跳过 */
    private boolean isSkip;

    private String adValueParamInfo; //广告价值上报参数

    /* 是否点击跳过 */
    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    /**
     * 获取广告价值上报参数
     */
    public String getAdValueParamInfo() {
        return adValueParamInfo;
    }

    /**
     * 设置广告价值上报参数
     */
    public void setAdValueParamInfo(String adValueParamInfo) {
        this.adValueParamInfo = adValueParamInfo;
    }
}
