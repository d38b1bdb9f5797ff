// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not on Maven Central): the share API.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public interface IWBAPI {
    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);
}
