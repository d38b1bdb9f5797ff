/*
 * Holds the details of an ad slot, plus the click point, game state, preload state and platform,
 * all as plain public fields. Its one method gets a batch number from BatchNoGenerator.
 */
package com.xyz.sdk.e.mediation.report;

import unnamed.BatchNoGenerator;

public class ClientAdInfo {
    //广告位标识
    public String tagid;
    //广告位类型
    public String slottype;
    //页面类型
    public String pagetype;
    //点击时自身手机屏幕的像素点x值
    public int down_x;
    //点击时自身手机屏幕的像素点y值
    public int down_y;
    //广告请求的时候游戏的状态
    public String gametype;
    //广告资源是否已经预加载
    public String isready;
    //操作系统平台
    public String platform;
    public int biddingprice; // 竞价价格
    public String triggerid;// 请求类型
    public int loadsource;// 加载源

    /**
     * Static, so no ClientAdInfo instance is needed; the value comes wholly from BatchNoGenerator.
     */
    public static String generateBatchNo() {
        return BatchNoGenerator.generate();
    }
}
