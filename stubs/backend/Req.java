// Part of the stand-in for the app's own backend (which can't be had): one parsed request.
// Wire format shared with the app: form-urlencoded POST body or GET query; a field `params` holds the
// JSON object text of the whole parameter map ("e_p") and is merged into the map; a JSON body (the
// ad-log batch) is kept as `json`.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class Req {
    final String path;
    final String host;
    final Map<String, String> params = new LinkedHashMap<>();
    JsonObject json;

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        parseForm(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            json = JsonParser.parseString(body).getAsJsonObject();
            merge(json);
        } else {
            parseForm(body);
        }
        String encoded = params.remove("params");
        if (encoded != null && encoded.trim().startsWith("{")) {
            merge(JsonParser.parseString(encoded).getAsJsonObject());
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void merge(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** The first non-empty value among the given names (field names the app may use), or "". */
    String get(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    long getLong(String... names) {
        try {
            return Long.parseLong(get(names).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The login token the app sends. */
    String token() {
        return get("lt", "login_token", "token");
    }
}
