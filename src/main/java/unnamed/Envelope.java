/*
 * Pairs an envelope string with a body string, parses the body as a JSON object on demand and
 * prints both on separate lines.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Envelope {
    String envelope;
    public String body;

    public Envelope(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public final JSONObject parseBody() {
        JSONObject json = null;
        // A null or empty body returns null without parsing.
        if (TextUtils.isEmpty(body)) {
            return json;
        }
        // A body that is not valid JSON also yields null, since the exception is swallowed.
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
        }
        return json;
    }

    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("envelop");
        builder.append(":");
        builder.append(envelope);
        builder.append("\n");
        builder.append("body");
        builder.append(":");
        builder.append(body);
        return builder.toString();
    }
}
