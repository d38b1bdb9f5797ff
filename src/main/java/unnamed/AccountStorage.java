package unnamed;

import android.content.Context;

import com.drarelin.business.app.account.bean.Oauth2AccessToken;

/**
 * The third-party token of each platform (2 = WeChat, 3 = QQ), kept in PrefsCache.
 */
public class AccountStorage {
    public static void saveToken(Context context, int platform, Oauth2AccessToken token) {
        String p = "key_token_" + platform + "_";
        PrefsCache.putString(p + "uid", token.getUid());
        PrefsCache.putString(p + "token", token.getToken());
        PrefsCache.putString(p + "refresh", token.getRefreshToken());
        PrefsCache.putString(p + "expires", token.getExpiresIn());
    }

    /** The stored token, or null when that platform has none. */
    public static Oauth2AccessToken readToken(Context context, int platform) {
        String p = "key_token_" + platform + "_";
        String uid = PrefsCache.getString(p + "uid", null);
        if (uid == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(uid);
        token.setToken(PrefsCache.getString(p + "token", null));
        token.setRefreshToken(PrefsCache.getString(p + "refresh", null));
        token.setExpiresIn(PrefsCache.getString(p + "expires", null));
        return token;
    }
}
