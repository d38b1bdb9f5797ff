/*
 * Adds to BaseSound a boolean isCloudCtrRes, an int srtRes and a String srtUrl. Each is stored and
 * returned as it is, and unset values stay false, 0 and null.
 */
package com.drarelin.business.setting.bean;

public class MuYuSoundBean extends BaseSound {

    private boolean isCloudCtrRes;
    private int srtRes;
    private String srtUrl;

    public int getSrtRes() {
        return this.srtRes;
    }

    public String getSrtUrl() {
        return this.srtUrl;
    }

    public boolean isCloudCtrRes() {
        return this.isCloudCtrRes;
    }

    public void setCloudCtrRes(boolean value) {
        this.isCloudCtrRes = value;
    }

    public void setSrtRes(int value) {
        this.srtRes = value;
    }

    public void setSrtUrl(String value) {
        this.srtUrl = value;
    }

}
