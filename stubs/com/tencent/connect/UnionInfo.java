// Stand-in for the QQ open SDK (com.tencent.connect, not on Maven Central): answers Tencent.testUnion.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UnionInfo {
    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        Tencent.answer(Tencent.testUnion, listener);
    }
}
