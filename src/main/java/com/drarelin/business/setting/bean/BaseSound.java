/*
 * Mutable serializable sound record with a getter and setter per field. It holds both the resource
 * and the URL and leaves the choice between them to its callers.
 */
package com.drarelin.business.setting.bean;

import java.io.Serializable;

/**
 * A selectable sound: a raw resource (soundRes) or an online file (playUrl).
 */
public class BaseSound implements Serializable {

    private String soundId;
    private String soundName;
    /**
     * Zero when unset, which is never a valid raw resource id.
     */
    private int soundRes;
    private String playUrl;

    public String getSoundId() {
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public int getSoundRes() {
        return soundRes;
    }

    public void setSoundRes(int soundRes) {
        this.soundRes = soundRes;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
