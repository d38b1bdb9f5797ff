/*
 * Runs an HTTP request described by a bridge JSON object and reports the outcome through
 * CallbackResult. The nested "params" object supplies the URL, a params string, encryption flags
 * and the method, and the URL's host must be the app host from ApiHosts or a subdomain of it. Each
 * failed check calls onError once and returns, and a successful response is parsed into a
 * JSONObject for onResult. With a null callback every outcome is silent.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WhitelistedRequests {
    public static void sendRequest(JSONObject bridgeRequest, final CallbackResult callback) {
        if (bridgeRequest == null) {
            if (callback != null) {

                callback.onError("传参为空");

            }
            return;
        }
        JSONObject paramsJson = bridgeRequest.optJSONObject("params");
        if (paramsJson == null) {
            if (callback != null) {
                callback.onError("params参数非JSON对象");
            }
            return;
        }
        // Missing fields fall back to defaults: url and params become empty strings, both
        // encryption flags are false, POST is true and encryptType is 2.
        final String url = paramsJson.optString("url");
        String params = paramsJson.optString("params");
        boolean needEncryptRequest = paramsJson.optBoolean("needEncryptRequest", false);
        final boolean needDecryptResult = paramsJson.optBoolean("needDecryptResult", false);
        final boolean isPostMethod = paramsJson.optBoolean("postRequest", true);
        int encryptType = paramsJson.optInt("encryptType", 2);
        // The host check runs before the params string is parsed, and an empty or malformed url
        // fails it.
        if (!isAllowedHost(url)) {
            if (callback != null) {

                callback.onError("接口host不在白名单内url: " + url);

            }
            return;
        }
        Map<String, String> paramMap = ParamParser.parse(params);
        if (paramMap == null) {
            if (callback != null) {

                callback.onError("params参数解析异常");

            }
            return;
        }

        // Request and response modes map the same way: encryptType 1 gives "e_j", 2 gives "e_p",
        // and any other value leaves the mode empty even when the flag is set. With the defaults
        // and needEncryptRequest true, the request mode is "e_p" and the response mode stays
        // empty.
        String encryptRequest = "";
        if (needEncryptRequest) {
            if (encryptType == 1) {
                encryptRequest = "e_j";
            } else if (encryptType == 2) {
                encryptRequest = "e_p";
            }
        }

        String decryptResponse = "";
        if (needDecryptResult) {
            if (encryptType == 1) {
                decryptResponse = "e_j";
            } else if (encryptType == 2) {
                decryptResponse = "e_p";
            }
        }

        String httpMethod = "GET";
        if (isPostMethod) {
            httpMethod = "POST";
        }

        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .params(paramMap)
                .method(httpMethod)
                .requestEncrypt(encryptRequest)
                .responseDecrypt(decryptResponse)
                .build();

        XmHttp.execute(request, new HttpCallback() {

            @Override
            public void onSuccess(String response) {
                if (callback != null) {

                    try {
                        // A body that does not parse as a JSON object ends in onError carrying the
                        // raw response text, not in onResult.
                        callback.onResult(new JSONObject(response));
                    } catch (Exception e) {
                        callback.onError("接口返回参数解析异常___返回参数 = " + response);
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(String info) {
                if (callback != null) {

                    callback.onError("接口请求失败___异常信息 = " + info);

                }
            }

        });
    }

    /**
     * Returns false for an empty host and for any exception, including a malformed request URL or
     * app host.
     */
    public static boolean isAllowedHost(String requestUrl) {
        try {
            List<String> whitelistDomains = new ArrayList<>();
            whitelistDomains.add(new URL(ApiHosts.APP_HOST).getHost());
            URL url = new URL(requestUrl);
            String host = url.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // The list holds only the app host; because a dot must come before the domain, with a
            // whitelisted host h the host "x.h" passes but "xh" does not.
            for (String whitelistDomain : whitelistDomains) {
                // the host must be the domain itself or one of its subdomains
                if (host.equals(whitelistDomain) || host.endsWith("." + whitelistDomain)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
