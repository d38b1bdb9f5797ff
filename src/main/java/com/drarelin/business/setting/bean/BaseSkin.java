/*
 * Holds the description of one skin as a Serializable bean. It covers ids, int resource fields,
 * local paths, remote URLs, a MusicMedia, an array of fall element paths, a video asset and path,
 * and several flags and status ints. Each getter returns its field unchanged and each setter
 * overwrites it. There is no validation, no copying and no link between fields, so the callers
 * that fill the bean must keep related fields consistent.
 */
package com.drarelin.business.setting.bean;

import com.drarelin.business.music.bean.MusicMedia;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding or
 * removing fields changes it, and instances serialized before such a change cannot be read back.
 * Serializing an instance also requires musicMedia to be null or Serializable.
 */
public class BaseSkin implements Serializable {
    /**
     * Unset fields keep the Java defaults: 0 for the ints, false for the flags, and null for the
     * strings, the array and musicMedia. Readers of paths and URLs must therefore allow for null.
     */
    private String skinId;
    private int skinType;
    private int zipRootFileNum;
    private int skinRes;
    private String skinPath;
    private MusicMedia musicMedia;
    private String[] fallElementPath;
    private String bgPath;
    /**
     * online_status and status are two separate ints, both 0 until set. Nothing in this class
     * relates one to the other.
     */
    private int online_status;
    private int status;
    private boolean isHaveRipple;
    private String ripplePath;
    private String skinUrl;
    private boolean isOnlineRes;
    private String resUrl;
    private boolean isSetOnlineRes;
    private String videoAsset;
    private String videoPath;
    private boolean isUnlock;
    private int iconRes;
    private String iconUrl;
    private String buylink;

    public String getBgPath() {
        return bgPath;
    }

    public String getBuylink() {
        return buylink;
    }

    public String[] getFallElementPath() {
        return this.fallElementPath;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public MusicMedia getMusicMedia() {
        return this.musicMedia;
    }

    public int getOnline_status() {
        return this.online_status;
    }

    public String getResUrl() {
        return this.resUrl;
    }

    public String getRipplePath() {
        return this.ripplePath;
    }

    public String getSkinId() {
        return this.skinId;
    }

    public String getSkinPath() {
        return this.skinPath;
    }

    public int getSkinRes() {
        return this.skinRes;
    }

    public int getSkinType() {
        return this.skinType;
    }

    public String getSkinUrl() {
        return this.skinUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public String getVideoAsset() {
        return this.videoAsset;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public int getZipRootFileNum() {
        return this.zipRootFileNum;
    }

    public boolean isHaveRipple() {
        return this.isHaveRipple;
    }

    public boolean isOnlineRes() {
        return this.isOnlineRes;
    }

    public boolean isSetOnlineRes() {
        return this.isSetOnlineRes;
    }

    public boolean isUnlock() {
        return this.isUnlock;
    }

    public void setBgPath(String value) {
        this.bgPath = value;
    }

    public void setBuylink(String value) {
        this.buylink = value;
    }

    /**
     * The setter stores the caller's array itself, and getFallElementPath returns that same array.
     * Changing its elements after either call changes the bean's contents.
     */
    public void setFallElementPath(String[] value) {
        this.fallElementPath = value;
    }

    /**
     * The boolean setters drop the is prefix of their fields. setHaveRipple, setOnlineRes,
     * setSetOnlineRes and setUnlock write isHaveRipple, isOnlineRes, isSetOnlineRes and isUnlock.
     */
    public void setHaveRipple(boolean value) {
        this.isHaveRipple = value;
    }

    public void setIconRes(int value) {
        this.iconRes = value;
    }

    public void setIconUrl(String value) {
        this.iconUrl = value;
    }

    public void setMusicMedia(MusicMedia value) {
        this.musicMedia = value;
    }

    public void setOnlineRes(boolean value) {
        this.isOnlineRes = value;
    }

    public void setOnline_status(int value) {
        this.online_status = value;
    }

    public void setResUrl(String value) {
        this.resUrl = value;
    }

    public void setRipplePath(String value) {
        this.ripplePath = value;
    }

    public void setSetOnlineRes(boolean value) {
        this.isSetOnlineRes = value;
    }

    public void setSkinId(String value) {
        this.skinId = value;
    }

    public void setSkinPath(String value) {
        this.skinPath = value;
    }

    public void setSkinRes(int value) {
        this.skinRes = value;
    }

    public void setSkinType(int value) {
        this.skinType = value;
    }

    public void setSkinUrl(String value) {
        this.skinUrl = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setUnlock(boolean value) {
        this.isUnlock = value;
    }

    public void setVideoAsset(String value) {
        this.videoAsset = value;
    }

    public void setVideoPath(String value) {
        this.videoPath = value;
    }

    public void setZipRootFileNum(int value) {
        this.zipRootFileNum = value;
    }

}
