/*
 * Holds an update-check response: a numeric code next to an OtaInfo payload, each read and written
 * through plain getters and setters.
 */
package com.drarelin.business.update.bean;

import java.io.Serializable;

/**
 * 检查更新实体类
 *
 */
public class CheckInfo implements Serializable {
    private OtaInfo data;
    private int code;


    public int getCode() {
        return code;
    }

    public OtaInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OtaInfo otaInfo) {
        this.data = otaInfo;
    }
}
