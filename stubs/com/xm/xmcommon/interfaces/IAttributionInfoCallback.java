// Stand-in for the private com.xm.xmcommon common SDK (not on Maven Central): attribution callback.
package com.xm.xmcommon.interfaces;

public interface IAttributionInfoCallback {
    void onSuccess(String promoter, String clientName);

    void onFail();
}
