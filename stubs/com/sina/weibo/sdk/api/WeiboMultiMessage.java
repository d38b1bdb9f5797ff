// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not on Maven Central): one share message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public MediaObject mediaObject;
}
