// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not on Maven Central): a shared web page.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
    public String defaultText;
}
