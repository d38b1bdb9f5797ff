/*
 * Handles the first QQ login result. It reads openid, expires_in and access_token, saves them as
 * token type 3 and loads them into the owner's Tencent session, then starts fetchUnionId. A parse
 * failure is reported through postError with code 2.
 */
package com.drarelin.business.login.view.activity;

import com.drarelin.business.app.account.bean.Oauth2AccessToken;

import org.json.JSONObject;

import unnamed.AccountStorage;

class QQTokenListener extends QQLoginActivity.BaseQQListener {
    final QQLoginActivity owner;

    QQTokenListener(QQLoginActivity qqLoginActivity) {
        // BaseQQListener is an inner class, so its constructor must be called on a QQLoginActivity
        // instance; this binds the inherited finish and postError calls to the owner.
        qqLoginActivity.super();
        owner = qqLoginActivity;
    }

    @Override
    protected void handleResponse(JSONObject object) {
        try {
            String open_id = object.optString("openid");
            long expires_in = object.optLong("expires_in");
            String access_token = object.optString("access_token");
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setExpiresIn(expires_in + "");
            token.setToken(access_token);
            token.setUid(open_id);
            AccountStorage.saveToken(owner, 3, token);
            owner.tencent.setAccessToken(access_token, expires_in + "");
            owner.tencent.setOpenId(open_id);
            owner.fetchUnionId();
        } catch (Exception e) {
            e.printStackTrace();
            owner.postError(2, "", "解析异常");
        }
    }
}
