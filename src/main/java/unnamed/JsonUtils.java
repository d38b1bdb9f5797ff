/*
 * Holds two configured Gson instances: one reads generic types and one writes maps. Unlike
 * JsonParser, jsonToObj takes a Type, so it can target generics such as Map<String, Object>.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;
import java.util.Map;

/** Second name for JsonParser's Gson jobs. */
public class JsonUtils {
    private static final Gson NO_HTML_ESCAPING = new GsonBuilder().disableHtmlEscaping().create();
    /** Whole numbers read into Object/Map values stay whole (Long), not Double. */
    private static final Gson WHOLE_NUMBERS = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /**
     * Any parse failure gives null; pass a TypeToken type for a generic target.
     */
    public static <T> T jsonToObj(String json, Type type) {
        try {
            return WHOLE_NUMBERS.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String mapToJsonNoHtmlEscaping(Map<String, ?> map) {
        return NO_HTML_ESCAPING.toJson(map);
    }
}
