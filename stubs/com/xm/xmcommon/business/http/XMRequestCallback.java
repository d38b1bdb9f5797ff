// Stand-in for the private com.xm.xmcommon common SDK (not on Maven Central): request callback.
package com.xm.xmcommon.business.http;

public interface XMRequestCallback {
    void onFailure(String errorMsg);

    void onSuccess(String result);
}
