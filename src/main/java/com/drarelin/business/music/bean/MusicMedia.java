/*
 * Extends MediaBean with a string, an int and two boolean flags, each kept in a plain field behind
 * a getter and setter that store whatever they are given.
 */
package com.drarelin.business.music.bean;

public class MusicMedia extends MediaBean {

    private String srt;
    /**
     * Stays 0 until setSrtRes is called; the two flags likewise start false and srt starts null.
     */
    private int srtRes;
    private boolean isCloudCtrRes;
    private boolean isSelected;

    public String getSrt() {
        return srt;
    }

    public int getSrtRes() {
        return srtRes;
    }

    public boolean isCloudCtrRes() {
        return isCloudCtrRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCloudCtrRes(boolean cloudCtrRes) {
        isCloudCtrRes = cloudCtrRes;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSrt(String srt) {
        this.srt = srt;
    }

    public void setSrtRes(int srtRes) {
        this.srtRes = srtRes;
    }
}
