// Stand-in for the QQ open SDK (com.tencent.connect, not on Maven Central): answers Tencent.testUserInfo.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.answer(Tencent.testUserInfo, listener);
    }
}
