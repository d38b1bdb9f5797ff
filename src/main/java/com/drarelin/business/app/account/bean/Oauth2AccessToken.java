/*
 * Mutable token holder with plain getters and setters. It must stay Serializable because
 * LoginInfo, which is serialized, keeps one as a field.
 */
package com.drarelin.business.app.account.bean;

import java.io.Serializable;

/**
 * A third-party OAuth token (WeChat or QQ). uid is the openid.
 */
public class Oauth2AccessToken implements Serializable {
    private String uid;
    private String token;
    private String refreshToken;
    /**
     * Kept as a string; nothing here parses it into a time or checks expiry.
     */
    private String expiresIn;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
