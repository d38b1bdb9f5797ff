/*
 * Holds the mutable state of one ad request: public fields only, with no methods, read and written
 * directly by the materials. For example, BaseRewardVideoMaterial.secondShow sets showCount to 1,
 * and SplashMaterial.getBiddingprice reads biddingprice.
 */
package com.xyz.sdk.e.mediation.source;

import com.mbridge.msdk.mbbid.out.BidResponsed;

import unnamed.MediaInfo;

public class RequestContext {
    public int bidType;
    public String cacheKey;
    /**
     * Holds the response object from the com.mbridge bidding library.
     */
    public BidResponsed bidResponse;
    public String reportUrl;
    public String creativeId;
    public int exposureCount;
    public String materialId;
    public int loadState;
    public boolean isPreloaded;
    public int skipSeconds;
    /**
     * Set to 1 by BaseRewardVideoMaterial.secondShow before a repeat show.
     */
    public int showCount;
    /**
     * Read without a null check by SplashMaterial.getBiddingprice; held as an int.
     */
    public int biddingprice;
    public String batch;
    public int width;
    public int height;
    public int duration;
    public String deviceId;
    /**
     * A long, unlike the int counters around it.
     */
    public long expireTime;
    public String traceId;
    public int retryCount;
    public int priority;
    public String pkgName;
    public boolean isCached;
    public int rank;
    public int closeType;
    public int endCardType;
    public boolean isVerified;
    public String rewardName;
    public int rewardAmount;
    public String dealId;
    public MediaInfo mediaInfo;
    public String deepLink;
    public String landingUrl;
    public String slotName;
    public String campaignId;
    public String platformName;
    public String adTypeName;

    public String userId;
    public boolean isBidding;
    public String platformId;
    public String appId;
    public String bidId;

    public String sessionId;
    public String bidToken;
    public String templateId;
    public String extraParams;
    public String requestId;
    public int clickCount;
    public String posId;
    public String sourceName;
    public String appIdValue;
    /**
     * Stored as a long next to loadTime; the code here sets neither.
     */
    public long requestTime;

    public String extraJson;
    public long loadTime;
    public String sourceTag;
}
