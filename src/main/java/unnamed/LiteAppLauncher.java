/*
 * Starts the release build of a WeChat mini program, named by its original id and an in-program
 * path, through the shared WeChat API object.
 */
package unnamed;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/** Opens a WeChat mini program; false when WeChat is missing or refuses. */
public class LiteAppLauncher {

    public static boolean open(Activity activity, String path, String originalId) {
        IWXAPI api = WeChatApiManager.getInstance(activity).getApi();
        // A missing API object, or WeChat not installed, returns false before any request is
        // built.
        if (api == null || !api.isWXAppInstalled()) {
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
