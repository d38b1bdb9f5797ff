/*
 * Read-only serializable skin record filled by deserialization; it pairs the shop fields with the
 * skin's downloadable package and track.
 */
package com.drarelin.business.main.bean;

import com.drarelin.business.music.bean.MusicMedia;

import java.io.Serializable;

/**
 * One online (VIP) skin from the shop endpoint: status 1/2 = owned, online_status 1 = on sale, zip =
 * the skin package with zipRootFileNum top-level entries, music = the skin's track.
 */
public class OnlineSkinBean implements Serializable {
    private String skin_id;
    private String icon;
    private int status;
    private int online_status;
    private String h5_url;
    private String zip;
    /**
     * Zero when the key is absent.
     */
    private int zipRootFileNum;
    /**
     * Serializing this bean also serializes music, so MusicMedia must be serializable too.
     */
    private MusicMedia music;

    public String getSkin_id() {
        return skin_id;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public int getOnline_status() {
        return online_status;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getZip() {
        return zip;
    }

    public int getZipRootFileNum() {
        return zipRootFileNum;
    }

    public MusicMedia getMusic() {
        return music;
    }
}
