/*
 * A singleton that stores a push client id in preferences and posts it to the bind endpoint. bind
 * and track both need a stored id and the privacy flag; otherwise they return without sending
 * anything. A later init or setClientId call retries the bind. Server replies are ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of push: keeps the client id the push SDK hands over and binds it on the server.
 * Not the SDK's com.igexin.sdk.PushManager.
 */
public class PushManager {
    private static final String KEY_CLIENT_ID = "key_push_client_id";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Binds a client id received earlier (the second argument is unused). */
    public void init(Context context, Object unused) {
        bind();
    }

    public void setClientId(String clientId) {
        // The id is stored first, so it survives even when the bind below is skipped before
        // consent.
        PrefsCache.putString(KEY_CLIENT_ID, clientId);
        bind();
    }

    /** Reports a push event such as "open" for this client id. */
    public void track(String event) {
        String cid = PrefsCache.getString(KEY_CLIENT_ID, "");
        if (TextUtils.isEmpty(cid) || !NetworkUtils.isInitAllowed()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("type", event);
        XmHttp.postParams(ApiUrls.PUSH_CALLBACK_URL, params, EventLogger.IGNORE);
    }

    private void bind() {
        String cid = PrefsCache.getString(KEY_CLIENT_ID, "");
        if (TextUtils.isEmpty(cid) || !NetworkUtils.isInitAllowed()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        XmHttp.postParams(ApiUrls.GETUI_BIND_URL, params, EventLogger.IGNORE);
    }
}
