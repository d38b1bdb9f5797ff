/*
 * Both methods are identity functions: encode returns the same map object and decode the same
 * string.
 */
package unnamed;

import java.util.Map;

/** Wire encoding "e_j": plain both ways. */
public class JsonCodec {
    public static Map<String, String> encode(Map<String, String> params) {
        return params;
    }

    public static String decode(String body) {
        return body;
    }
}
