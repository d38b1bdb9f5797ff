/*
 * Extends DefaultTinkerResultService with two static fields, a result callback and an
 * apply-success flag. Static setters fill them, so every instance of the service shares them.
 */
package unnamed;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tordavex.sdk.tinker.callback.ResultCallBack;

public class PatchResultService extends DefaultTinkerResultService {
    private static ResultCallBack resultCallback;
    private static boolean applySuccess;

    public static void setApplySuccess(boolean success) {
        applySuccess = success;
    }

    public static void setResultCallback(ResultCallBack callback) {
        resultCallback = callback;
    }
}
