package com.xyz.sdk.e;

import android.location.Location;

/**
 * @Description: 完整的用户定制化参数接口
 */
public interface IFullCustomParams {
    /**
     * 移动安全联盟OAID
     */
    String oaid();

    /**
     * 广告主ID
     */
    String accId();

    /**
     * 客户端ID，可以是用户ID，也可以是设备ID
     */
    String userflag();

    /**
     * 客户端标签
     */
    String userinfo();

    /**
     * 应用程序类型ID
     */
    String appTypeId();

    /**
     * 小版本号（整数形式）
     */
    String appSmallVerInt();

    /**
     * 小版本号（字符串形式）
     */
    String appSmallVer();

    /**
     * 用户是否同意第三方SDK使用Android ID
     */
    boolean canThirdSDKUseAndroidId();

    /**
     * 用户是否同意第三方SDK使用位置信息
     */
    boolean canThirdSDKUseLocation();

    /**
     * 用户是否允许使用WIFI状态
     */
    boolean canThirdSDKUseWifiState();

    /**
     * 用户是否允许SDK读写外部存储内容(sd卡)
     */
    boolean canThirdSDKWriteExternal();


    /**
     * APP安装列表获取权限
     */
    boolean canThirdSDKAccessAppList();

    /**
     * 获取PDD secret key
     * @return PDD secret key
     */
    String getPDDSecretKey();
    /**
     * 获取tanx app key
     * @return tanx app key
     */
    String getTanXAppKey();
    /**
     * 获取tanx app secret
     * @return tanx app secret
     */
    String getTanXAppSecret();

    /**
     * 获取SMB APP Key
     */
    String getSMBAppKey();
    /**
     * 获取MTG APP Key
     */
    String getMTGAppKey();

    /**
     * 获取Tuia App Key
     */
    String getTuiaAppKey();
    /**
     * 获取Tuia App Secret
     */
    String getTuiaAppSecret();

    String muid();

    /**
     * 应用QID
     */
    String appQid();

    /**
     * 去掉前缀的应用QID
     */
    String cleanAppQid();

    /**
     * 是否为游客
     */
    String isTourist();

    /**
     * IMEI
     */
    String imei();

    /**
     * 安卓平台，是否允许使用mac地址
     */
    boolean canUseMacAddress();


    /**
     * 纬度
     *
     * @return lat
     */
    float lat();

    /**
     * 经度
     *
     * @return lng
     */
    float lng();

    /**
     * 是否使用客户端自身的位置
     */
    boolean useClientLocation();

    /**
     * 经纬度时间
     *
     * @return lbsTime
     */
    long lbsTime();

    /**
     * 获取定位时是否采用低功耗模式
     */
    boolean lowGps();

    /**
     * 是否要先使用缓存中的广告
     *
     * @param platform    广告平台
     * @param advertiseid 广告ID
     * @return true 先使用缓存  false 直接请求
     */
    boolean isUseCacheFirst(String platform, String advertiseid);
    /**
     * 返回第三方sdk允许使用的地理位置数据
     */
    Location thirdSDKGetLocation();


    /**
     * 广告曝光的安全缓存时间
     */
    long cacheTimeForSafeExposure(String platform);

}
