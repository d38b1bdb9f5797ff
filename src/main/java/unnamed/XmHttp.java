/*
 * Builds encoded requests and runs them through XMHttpRequestManager. The three entry points
 * differ only in encrypt and decrypt type and in retry count. execute picks the method, merges
 * common parameters, encodes the map by encrypt type, and on success decodes the body by decrypt
 * type before calling back. Loading the class also creates a shared OkHttpClient.
 */
package unnamed;

import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.http.interceptor.GzipInterceptor;
import com.xm.xmcommon.util.XMThreadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class XmHttp {
    public static OkHttpClient client;

    static {
        // The client's dispatcher runs calls on the shared XMThreadManager executor. It uses
        // 15-second connect and read timeouts and a gzip interceptor.
        ExecutorService executorService = XMThreadManager.getExecutorService();
        Dispatcher dispatcher = new Dispatcher(executorService);
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new GzipInterceptor())
                    .build();
        }
    }

    public static void getJson(String url, Map<String, String> params, HttpCallback callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .params(params)
                .withCommonParams()
                .encryptType("e_j")
                .decryptType("e_j")
                .build();
        execute(request, callback);
    }


    /**
     * Same as postParams, with an explicit retry count passed on to XMRequestParams.
     */
    public static void postWithRetry(String url, Map<String, String> params, int retryCount, HttpCallback callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .params(params)
                .withCommonParams()
                .encryptType("e_p")
                .decryptType("e_p")
                .retryCount(retryCount)
                .build();
        execute(request, callback);
    }

    public static void postParams(String url, Map<String, String> params, HttpCallback callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .params(params)
                .withCommonParams()
                .encryptType("e_p")
                .decryptType("e_p")
                .build();
        execute(request, callback);
    }

    public static void execute(HttpRequest httpRequest, HttpCallback callback) {
        // Any method other than "GET" is sent as "post".
        String method = "GET".equals(httpRequest.getMethod()) ? "get" : "post";
        Map<String, String> paramsMap = httpRequest.getParams();
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        // Common parameters are merged before encoding, so they end up inside the encoded payload.
        // A common key overwrites a caller key with the same name.
        if (httpRequest.needsCommonParams()) {
            paramsMap.putAll(NetworkUtils.getCommonParams());
        }

        if ("e_p".equals(httpRequest.getEncryptType())) {
            // "e_p" replaces the whole map with a single "params" entry holding the encoded text.
            // "e_j" replaces it with whatever map JsonCodec returns. Any other type leaves the map
            // plain.
            String encryptParams = ParamCodec.encode(paramsMap);
            paramsMap.clear();
            paramsMap.put("params", encryptParams);
        } else if ("e_j".equals(httpRequest.getEncryptType())){
            paramsMap = JsonCodec.encode(paramsMap);
        }
        XMRequestParams xmRequestParams = new XMRequestParams.Builder().setUrl(httpRequest.getUrl())
                .setParamMap(paramsMap)
                .setRetryCount(httpRequest.getRetryCount())
                .setMethod(method)
                .build();
        // Both callbacks check callback for null, so passing no callback is allowed.
        XMHttpRequestManager.request(xmRequestParams, new XMRequestCallback() {
            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorMsg);
                }
            }

            @Override
            public void onSuccess(String successResult) {
                if (callback != null) {
                    String decryptResult;
                    // The decrypt type is read separately from the encrypt type, so the two may
                    // differ. An unknown type passes the body through unchanged.
                    if ("e_p".equals(httpRequest.getDecryptType())) {
                        decryptResult = ParamCodec.decode(successResult);
                    } else if ("e_j".equals(httpRequest.getDecryptType())){
                        decryptResult = JsonCodec.decode(successResult);
                    } else {
                        decryptResult = successResult;
                    }
                    callback.onSuccess(decryptResult);
                }
            }
        });
    }
}
