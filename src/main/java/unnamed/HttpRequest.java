/*
 * A mutable value object filled only through the nested builder, which writes straight into one
 * HttpRequest and returns it from build. Because build hands back that same instance, builder
 * calls made after build still change the returned request. A builder should serve one request
 * only. Unset fields stay null, false or 0, and method is the only field with a default.
 */
package unnamed;

import java.util.Map;

/** One request for XmHttp: url, params, method (POST unless set), codecs and retries. */
public class HttpRequest {
    private String url;
    private Map<String, String> params;
    private String method = "POST";
    private boolean commonParams;
    private String encryptType;
    private String decryptType;
    private int retryCount;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    public boolean needsCommonParams() {
        return commonParams;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getDecryptType() {
        return decryptType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns this same object, not a copy.
     */
    public HttpRequest toRequest() {
        return this;
    }

    public static class HttpRequestBuilder {
        /**
         * The one instance every builder call writes into and build returns.
         */
        private final HttpRequest request = new HttpRequest();

        public HttpRequestBuilder url(String url) {
            request.url = url;
            return this;
        }

        /**
         * Stores the caller's map itself, so later edits to that map show in the request.
         */
        public HttpRequestBuilder params(Map<String, String> params) {
            request.params = params;
            return this;
        }

        /**
         * Once set, nothing here clears it.
         */
        public HttpRequestBuilder withCommonParams() {
            request.commonParams = true;
            return this;
        }

        public HttpRequestBuilder encryptType(String type) {
            request.encryptType = type;
            return this;
        }

        public HttpRequestBuilder decryptType(String type) {
            request.decryptType = type;
            return this;
        }

        /**
         * Alias of encryptType; the later of the two calls wins.
         */
        public HttpRequestBuilder requestEncrypt(String type) {
            return encryptType(type);
        }

        /**
         * Alias of decryptType; the later of the two calls wins.
         */
        public HttpRequestBuilder responseDecrypt(String type) {
            return decryptType(type);
        }

        public HttpRequestBuilder retryCount(int count) {
            request.retryCount = count;
            return this;
        }

        /**
         * Only false has an effect, zeroing retryCount. Call order matters: retryCount(3) then
         * setRetryEnabled(false) ends at 0, while the reverse order ends at 3; true keeps whatever
         * count is set.
         */
        public HttpRequestBuilder setRetryEnabled(boolean enabled) {
            if (!enabled) {
                request.retryCount = 0;
            }
            return this;
        }

        /**
         * Replaces "POST" with the given text as is, with no case change.
         */
        public HttpRequestBuilder method(String method) {
            request.method = method;
            return this;
        }

        public HttpRequest build() {
            return request;
        }
    }
}
