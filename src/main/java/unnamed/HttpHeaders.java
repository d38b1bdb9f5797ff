/*
 * Supplies request headers as a name-to-value map. DEFAULT comes from an untouched LazyHeaders
 * builder, so it carries only the default User-Agent when one is available.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HttpHeaders {
    /**
     * Always answers with an immutable empty map.
     */
    @Deprecated
    HttpHeaders EMPTY = new HttpHeaders() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
    HttpHeaders DEFAULT = new LazyHeaders.Builder().build();

    Map<String, String> getHeaders();
}
