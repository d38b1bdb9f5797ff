/*
 * Keeps one Weibo API object in a static field. init must run before api is read, or readers see
 * null.
 */
package unnamed;

import android.app.Application;

import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/** The Weibo share API, made once at start-up. */
public class WeiboSdk {
    public static IWBAPI api;

    public static void init(Application app) {
        api = WBAPIFactory.createWBAPI(app);
    }
}
