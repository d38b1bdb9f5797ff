/*
 * Mutable serializable track record with a getter and setter per field, so it can be written out
 * and read back as JSON unchanged.
 */
package com.drarelin.business.music.bean;

import java.io.Serializable;

/**
 * A playable track. Field names are the JSON keys (the play list is kept as JSON in prefs).
 * type 1 = scripture, 2 = pure music; localRes is a raw resource used when play_url is empty.
 */
public class MediaBean implements Serializable {

    private String id;
    private String title;
    private String play_url;
    /**
     * An int code; this class does not check that it is 1 or 2.
     */
    private int type;
    /**
     * Zero when never set or absent from the JSON.
     */
    private int localRes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLocalRes() {
        return localRes;
    }

    public void setLocalRes(int localRes) {
        this.localRes = localRes;
    }
}
