// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): where the
// user touched an ad and the size of the ad view.
package com.dorvevex.sdk;

public class TouchInfo {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int width;
    private int height;

    public void setDownX(int downX) { this.downX = downX; }
    public void setDownY(int downY) { this.downY = downY; }
    public void setUpX(int upX) { this.upX = upX; }
    public void setUpY(int upY) { this.upY = upY; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
