/*
 * Serializable holder of one login record. The six-argument constructor fills in what the client
 * knows at login, and the setters take what comes back later. The openid is not stored on its own
 * but read through the token.
 */
package com.drarelin.business.app.account.bean;

import java.io.Serializable;

/**
 * One platform's login record (2 = WeChat, 3 = QQ): the profile sent to the server at login and
 * the profile the server returns for each bound platform.
 */
public class LoginInfo implements Serializable {
    private int platform;
    /**
     * Set only by the constructor; no setter replaces it.
     */
    private Oauth2AccessToken token;
    /**
     * An int here, unlike the String sex in login replies, so it must be converted when copied
     * across.
     */
    private int sex;
    private String nickname;
    private String account;
    private String figureurl;
    private String unionid;
    private String regDate;
    /** "1" once the user has confirmed re-registering a deleted account. */
    private String reRegister = "0";

    public LoginInfo() {
    }

    /**
     * Leaves unionid and regDate null and reRegister at "0".
     */
    public LoginInfo(int platform, Oauth2AccessToken token, int sex, String nickname, String account,
                     String figureurl) {
        this.platform = platform;
        this.token = token;
        this.sex = sex;
        this.nickname = nickname;
        this.account = account;
        this.figureurl = figureurl;
    }

    public String getOpenId() {
        // Null when there is no token; otherwise the token's uid, which may itself be null.
        return token == null ? null : token.getUid();
    }

    public Oauth2AccessToken getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getReRegister() {
        return reRegister;
    }

    public void setReRegister(String reRegister) {
        this.reRegister = reRegister;
    }
}
