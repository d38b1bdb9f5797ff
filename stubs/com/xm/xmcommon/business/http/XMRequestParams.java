// Stand-in for the private com.xm.xmcommon common SDK (not on Maven Central): one request's
// url, params, method ("get"/"post") and retry count.
package com.xm.xmcommon.business.http;

import java.util.Map;

public class XMRequestParams {
    private String url;
    private Map<String, String> paramMap;
    private int retryCount;
    private String method = "post";

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMethod() {
        return method;
    }

    public static class Builder {
        private final XMRequestParams params = new XMRequestParams();

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setParamMap(Map<String, String> paramMap) {
            params.paramMap = paramMap;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            params.retryCount = retryCount;
            return this;
        }

        public Builder setMethod(String method) {
            params.method = method;
            return this;
        }

        public XMRequestParams build() {
            return params;
        }
    }
}
