// Stand-in for the private com.xm.xmcommon common SDK (not on Maven Central): attribution and
// invite info. There is no attribution service here, so the lookup reports failure at once.
package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IAttributionInfoCallback;

public class XMCommonManager {
    private static final XMCommonManager INSTANCE = new XMCommonManager();

    public static XMCommonManager getInstance() {
        return INSTANCE;
    }

    public void fetchAttributionInfo(IAttributionInfoCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    public void clearInviteInfoAfterLogin() {
    }
}
