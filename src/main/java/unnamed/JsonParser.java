/*
 * Wraps one shared Gson and turns its errors into empty results. Single objects come back null and
 * lists come back empty; parse, jsonToList and parseList are only aliases.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Gson facade. Bad or empty input gives null (objects) or an empty list (lists). */
public class JsonParser {
    /**
     * One Gson serves all calls; Gson instances can be shared across threads.
     */
    static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Gson gives null for null or empty input and throws on malformed JSON or a mismatched
            // shape; the catch turns those into null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // parseString throws on null or malformed text, and the catch returns the list as
            // built so far. An element that fails to convert stops the loop, but earlier elements
            // are kept.
            JsonElement root = com.google.gson.JsonParser.parseString(json);
            // A JSON object or primitive rather than an array gives an empty list.
            if (root != null && root.isJsonArray()) {
                for (JsonElement element : root.getAsJsonArray()) {
                    list.add(GSON.fromJson(element, clazz));
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /**
     * Null serializes as the text "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
