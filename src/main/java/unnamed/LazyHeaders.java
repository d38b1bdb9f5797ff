/*
 * Holds header names mapped to lists of values and flattens them into a name-to-value map the
 * first time it is asked, then caches that map. Values for one name are joined with commas, and
 * names whose joined value is empty are left out. Equality and hash code use the source lists, not
 * the cached map, so two instances compare equal whether or not either has built its cache. The
 * nested Builder starts from a static default map holding a sanitized User-Agent read from the
 * http.agent system property.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements HttpHeaders {
    /**
     * volatile so the double-checked initialisation in getHeaders publishes a fully built map to
     * other threads.
     */
    private volatile Map<String, String> cachedHeaders;
    private final Map<String, List<HeaderValue>> headers;

    LazyHeaders(Map<String, List<HeaderValue>> headers) {
        // The unmodifiable view blocks writes through this instance. Changes the owner makes to
        // the passed map stay visible through it.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @NonNull
    private String joinHeaderValues(@NonNull List<HeaderValue> headerValues) {
        StringBuilder sb = new StringBuilder();
        int count = headerValues.size();
        for (int i = 0; i < count; i++) {
            String value = headerValues.get(i).getValue();
            // Empty values are skipped. The comma test compares the index with the list end, so a
            // comma follows each non-empty value except the one at the last index; "gzip" and "br"
            // give "gzip,br".
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
                if (i != headerValues.size() - 1) {
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<HeaderValue>> entry : this.headers.entrySet()) {
            String header = joinHeaderValues(entry.getValue());
            // A name whose values all join to an empty string is dropped from the result.
            if (!TextUtils.isEmpty(header)) {
                result.put(entry.getKey(), header);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            return this.headers.equals(((LazyHeaders) o).headers);
        }
        return false;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The first check, outside the lock, keeps the common path lock-free. The second check,
        // inside the lock, stops two threads from both building the map.
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return this.cachedHeaders;
    }

    @Override
    public int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }

    public static final class Builder {
        private static final Map<String, List<HeaderValue>> DEFAULT_HEADERS;
        private static final String DEFAULT_USER_AGENT;
        private static final String PROPERTY_HTTP_AGENT = "http.agent";
        private boolean defaultsEnabled = true;
        /**
         * Every builder starts from the shared unmodifiable default map, and build() passes that
         * map straight to LazyHeaders.
         */
        private Map<String, List<HeaderValue>> builderHeaders = DEFAULT_HEADERS;
        private boolean copyOnWrite = true;

        static {
            // Computed once when the class loads. When http.agent is unset or empty,
            // DEFAULT_HEADERS stays empty and no User-Agent entry exists.
            String defaultUserAgent = getDefaultUserAgent();
            DEFAULT_USER_AGENT = defaultUserAgent;
            Map<String, List<HeaderValue>> temp = new HashMap<>(2);
            if (!TextUtils.isEmpty(defaultUserAgent)) {
                temp.put("User-Agent", Collections.singletonList(new StringHeader(defaultUserAgent)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(temp);
        }

        // Replaces control and non-ASCII characters with '?'
        @VisibleForTesting
        static String getDefaultUserAgent() {
            String defaultHeader = System.getProperty(PROPERTY_HTTP_AGENT);
            // A null or empty property is returned unchanged, and the static block treats it as no
            // default.
            if (TextUtils.isEmpty(defaultHeader)) {
                return defaultHeader;
            }
            int length = defaultHeader.length();
            StringBuilder result = new StringBuilder(defaultHeader.length());
            for (int i = 0; i < length; i++) {
                char c = defaultHeader.charAt(i);
                if ((c > 31 || c == '\t') && c < 127) {
                    result.append(c);
                } else {
                    result.append('?');
                }
            }
            return result.toString();
        }

        public Builder() {
        }

        public LazyHeaders build() {
            // Each call creates a new instance over the builder's current map.
            this.defaultsEnabled = true;
            return new LazyHeaders(this.builderHeaders);
        }
    }

    static final class StringHeader implements HeaderValue {
        @NonNull
        private final String value;

        StringHeader(@NonNull String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeader) {
                return this.value.equals(((StringHeader) o).value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{value='" + this.value + "'}";
        }
    }
}
