/*
 * encode yields JsonParser's JSON text of the map, and decode returns the body unchanged. The two
 * are separate steps, not inverses of each other.
 */
package unnamed;

import java.util.Map;

/**
 * Wire encoding "e_p": the param map travels as the JSON object text of the map (in one form
 * field `params`); responses are plain JSON, so decode returns them as they are.
 */
public class ParamCodec {
    public static String encode(Map<String, String> params) {
        return JsonParser.toJson(params);
    }

    public static String decode(String body) {
        return body;
    }
}
