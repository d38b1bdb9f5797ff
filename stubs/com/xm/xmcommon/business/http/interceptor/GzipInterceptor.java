// Stand-in for the private com.xm.xmcommon common SDK (not on Maven Central): its gzip
// interceptor. OkHttp already handles gzip responses, so this passes requests through.
package com.xm.xmcommon.business.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class GzipInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
