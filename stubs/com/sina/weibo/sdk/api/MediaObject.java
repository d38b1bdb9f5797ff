// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not on Maven Central): base of shared media.
package com.sina.weibo.sdk.api;

public class MediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
