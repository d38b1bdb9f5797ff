package com.xyz.sdk.e.biz.params;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import unnamed.InstallTimeChecker;

/**
 * 公共参数
 **/
public interface ICommonParams {

    /**
     * 公共参数 @Map形式
     */
    Map<String, String> commonParamMap();

    /**
     * 公共参数 @Json形式
     */
    JSONObject commonParamJson();

    /**
     * 检查应用安装时间
     */
    void checkInstallTime(Context context, InstallTimeChecker.Callback installTimeCallback);
}
