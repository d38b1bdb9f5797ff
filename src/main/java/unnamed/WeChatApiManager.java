/*
 * Holds one WeChat API handle for the app. The first getInstance creates the manager with the
 * application context, which creates the API and registers the app id; later calls reuse that
 * manager.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApiManager {

    private static IWXAPI api;
    private static WeChatApiManager instance;
    private Context context;

    private WeChatApiManager(Context context) {
        this.context = context;
        register();
    }

    public static WeChatApiManager getInstance(Context context) {
        if (instance == null)
            instance = new WeChatApiManager(context.getApplicationContext());
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void register() {
        api = WXAPIFactory.createWXAPI(context,
                null);
        api.registerApp(WeChatConfig.APP_ID);
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

}
