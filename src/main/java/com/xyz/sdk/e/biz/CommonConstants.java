package com.xyz.sdk.e.biz;

/**
 * 常量
 **/
public class CommonConstants {
    /**
     * 位置信息本地存儲
     */
    public static final String SP_LOCATION_BY_IP = "xm_location_by_ip";

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "1.5.022";

    /**
     * 是否出口版本
     */
    public static final boolean EXPORT_EDITION = false;
}
