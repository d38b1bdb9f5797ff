/*
 * Login request parameters plus a skipCache flag set only through Builder; build copies the flag
 * into a new instance, and it stays false unless set.
 */
package unnamed;

/** Login request options. */
public class RequestOptions extends LoginRequestParams {
    private boolean skipCache;

    public boolean isSkipCache() {
        return skipCache;
    }

    public static class Builder {
        private boolean skipCache;

        public Builder setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        public RequestOptions build() {
            RequestOptions options = new RequestOptions();
            options.skipCache = skipCache;
            return options;
        }
    }
}
