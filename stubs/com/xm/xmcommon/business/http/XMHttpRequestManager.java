// Stand-in for the private com.xm.xmcommon common SDK (not on Maven Central): its HTTP transport,
// doing real HTTP with OkHttp. "get" sends the params in the query string, "post" as a
// form-urlencoded body; IOExceptions are retried retryCount times; a 2xx answer gives
// onSuccess(body), any other code onFailure("HTTP <code>"), an exception onFailure(message).
// Callbacks run on the main looper.
// Routing setting: a system property "xm.http.route.<host>" = "<scheme>://<host>[:port]" sends
// requests for <host> (e.g. the third-party sign-in host api.weixin.qq.com) to that base instead,
// keeping path and query, so the backend replacement can answer them.
package com.xm.xmcommon.business.http;

import android.os.Handler;
import android.os.Looper;

import com.xm.xmcommon.util.XMThreadManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XMHttpRequestManager {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(final XMRequestParams params, final XMRequestCallback callback) {
        final Request request;
        try {
            request = buildRequest(params);
        } catch (Exception e) {
            deliver(callback, false, String.valueOf(e.getMessage()));
            return;
        }
        XMThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                int attempts = Math.max(0, params.getRetryCount()) + 1;
                String error = null;
                for (int i = 0; i < attempts; i++) {
                    try (Response response = CLIENT.newCall(request).execute()) {
                        String body = response.body() != null ? response.body().string() : "";
                        if (response.isSuccessful()) {
                            deliver(callback, true, body);
                        } else {
                            deliver(callback, false, "HTTP " + response.code());
                        }
                        return;
                    } catch (IOException e) {
                        error = String.valueOf(e.getMessage());
                    }
                }
                deliver(callback, false, error);
            }
        });
    }

    private static Request buildRequest(XMRequestParams params) {
        HttpUrl url = route(HttpUrl.get(params.getUrl()));
        Map<String, String> map = params.getParamMap();
        if ("get".equalsIgnoreCase(params.getMethod())) {
            HttpUrl.Builder builder = url.newBuilder();
            if (map != null) {
                for (Map.Entry<String, String> e : map.entrySet()) {
                    builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    private static HttpUrl route(HttpUrl url) {
        String base = System.getProperty("xm.http.route." + url.host());
        if (base == null) {
            return url;
        }
        HttpUrl target = HttpUrl.get(base);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private static void deliver(final XMRequestCallback callback, final boolean success, final String text) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}
