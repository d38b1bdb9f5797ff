/*
 * Turns either of two text forms into a string map, choosing the form by whether the trimmed text
 * starts with a brace. Empty input gives an empty map, but any parse failure gives null, so
 * callers must tell the two apart.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Parses a JSON object text or "a=b&c=d" into a string map; null when the text is malformed. */
public class ParamParser {

    public static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            if (text.trim().startsWith("{")) {
                JSONObject json = new JSONObject(text);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns numbers and nested values into text, so {"n":1} gives "1".
                    map.put(key, json.optString(key));
                }
            } else {
                for (String pair : text.split("&")) {
                    if (pair.isEmpty()) {
                        // Empty pieces are skipped, so "a=1&&b=2" and a trailing & still parse.
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    // A pair with no '=' or with an empty name, such as "=x", rejects the whole
                    // text with null. "a=" is kept with an empty value.
                    if (eq <= 0) {
                        return null;
                    }
                    // Both sides are URL-decoded, so "a+b=%41" gives the key "a b" with the value
                    // "A". A repeated name keeps its last value.
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
