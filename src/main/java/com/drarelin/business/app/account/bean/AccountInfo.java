/*
 * Holds one signed-in user's account state in memory: a copy of the per-platform LoginInfo entries
 * keyed by integer, the current platform key, and plain profile fields and flags with getters and
 * setters. The constructor copies the entries of the given map into its own final HashMap, so
 * later puts or removes on the caller's map don't reach it. getAccountMap returns that internal
 * map itself, so changes made through it do. The class is Serializable, and every field it holds
 * is a String, primitive or HashMap.
 */
package com.drarelin.business.app.account.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户帐号信息
 */
public class AccountInfo implements Serializable {


    private String mMobile;
    private String mSex;

    private String mInviteCode;

    /* current platform */
    private int mIntCurPlatform;
    private String mAccid;
    private String mTsid;
    private boolean isOnLine;
    private String mLoginToken;
    private String mMid;

    /*年龄*/
    private String mAge;

    /**
     * Instance field initializers run before a constructor body, so mAccountMap already exists
     * here even though it is declared at the end of the class. A null accountMap makes putAll
     * throw NullPointerException. Only the map's entries are copied, so the LoginInfo objects stay
     * shared with the caller.
     */
    public AccountInfo(Map<Integer, LoginInfo> accountMap, int currentPlatform) {

        mAccountMap.putAll(accountMap);
        mIntCurPlatform = currentPlatform;
    }

    public void setLoginToken(String token){
        mLoginToken = token;
    }
    public String getLoginToken(){
        return mLoginToken;
    }

    public void setMobile(String mobile){
        mMobile = mobile;
    }
    public String getMobile(){
        return mMobile;
    }

    public void setSex(String sex){
        mSex = sex;
    }
    public String getSex(){
        return mSex;
    }
    public int getCurPlatform(){
        return mIntCurPlatform;
    }
    public void setAccid(String accid){
        mAccid = accid;
    }
    public String getAccid(){
        return mAccid;
    }
    public void setTsid(String tsid){
        mTsid = tsid;
    }
    public String getTsid(){
        return mTsid;
    }
    public void setAge(String age){
        mAge = age;
    }
    public String getAge(){
        return mAge;
    }
    public void setMid(String mid){
        mMid = mid;
    }
    public String getMid(){
        return mMid;
    }
    public Map<Integer, LoginInfo> getAccountMap() {
        return mAccountMap;
    }
    /* if is vip or not */
    private boolean isVip;
    private boolean isFirstLogin;
    //是否显示反馈对话框
    private boolean isShowFeedBackDialog;

    /**
     * 是否已填写邀请码
     */
    private boolean haveInvited;
    public void setInviteCode(String inviteCode){
        mInviteCode = inviteCode;
    }
    public String getInviteCode(){
        return mInviteCode;
    }

    public boolean isHaveInvited() {
        return haveInvited;
    }

    public void setHaveInvited(boolean haveInvited) {
        this.haveInvited = haveInvited;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    /**
     * Returns the value it was given rather than the previous one, so a call can sit inside an
     * expression.
     */
    public boolean setVip(boolean vip) {
        isVip = vip;
        return vip;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public boolean isShowFeedBackDialog() {
        return isShowFeedBackDialog;
    }

    public void setShowFeedBackDialog(boolean showFeedBackDialog) {
        isShowFeedBackDialog = showFeedBackDialog;
    }

    public boolean isVip() {
        return isVip;
    }


    public boolean isOnLine() {
        return isOnLine;
    }
    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    /**
     * Created once with the object and never reassigned. Only the constructor and callers of
     * getAccountMap change its contents.
     */
    private final Map<Integer, LoginInfo> mAccountMap = new HashMap<>();

}
