/*
 * Carries one update's details: description, download URL, size and version name, each kept in a
 * string field behind a getter and setter. The image URL and title getters always return empty
 * strings.
 */
package com.drarelin.business.update.bean;

import java.io.Serializable;

/**
 * 检查更新实体类
 *
 */
public class OtaInfo implements Serializable {

    /**
     * update_type can be read through its getter, but this class has no setter for it.
     */
    private String update_type;
    private String des;
    private String update2v;
    private String url;
    private String size;

    public String getDescription() {
        return des;
    }


    public String getDownloadUrl() {
        return url;
    }


    public String getImgUrl() {
        return "";
    }


    public String getSize() {
        return size;
    }


    public String getTitle() {
        return "";
    }


    public String getUpdate_type() {
        return update_type;
    }


    public String getVersionName() {
        return update2v;
    }

    public void setDescription(String description) {
        this.des = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.url = downloadUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersionName(String versionName) {
        this.update2v = versionName;
    }
}
