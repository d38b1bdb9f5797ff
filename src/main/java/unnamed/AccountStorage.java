/*
 * Stores a token as four PrefsCache strings under keys built from the platform number, and
 * rebuilds it from the same keys. The uid entry decides whether a token exists: readToken returns
 * null when uid is absent, even if the other three entries are stored.
 */
package unnamed;

import android.content.Context;

import com.drarelin.business.app.account.bean.Oauth2AccessToken;

/**
 * The third-party token of each platform (2 = WeChat, 3 = QQ), kept in PrefsCache.
 */
public class AccountStorage {
    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        // Platform 2 gives the keys key_token_2_uid, key_token_2_token, key_token_2_refresh and
        // key_token_2_expires.
        String prefix = "key_token_" + platform + "_";
        PrefsCache.putString(prefix + "uid", token.getUid());
        PrefsCache.putString(prefix + "token", token.getToken());
        PrefsCache.putString(prefix + "refresh", token.getRefreshToken());
        PrefsCache.putString(prefix + "expires", token.getExpiresIn());
    }

    /** The stored token, or null when that platform has none. */
    public static Oauth2AccessToken readToken(Context context, int platform) {
        String prefix = "key_token_" + platform + "_";
        String uid = PrefsCache.getString(prefix + "uid", null);
        if (uid == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(uid);
        // These fields come back null if they were never saved, while uid is present.
        token.setToken(PrefsCache.getString(prefix + "token", null));
        token.setRefreshToken(PrefsCache.getString(prefix + "refresh", null));
        token.setExpiresIn(PrefsCache.getString(prefix + "expires", null));
        return token;
    }
}
