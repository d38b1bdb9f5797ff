/*
 * Builds a WeChat PayReq from the server's order fields and the configured app id, then sends it
 * through the shared WeChat API. The boolean only says whether the request was handed to WeChat;
 * it does not say the payment went through.
 */
package unnamed;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Hands a WeChat Pay request to the WeChat app. payInProgress/resultUrl are set by the H5 bridge
 * after a hand-off, for the page to open on return.
 */
public class WeChatPayHelper {
    public static boolean payInProgress;
    public static String resultUrl;

    /** True when WeChat took the request. */
    public boolean pay(String partnerId, String prepayId, String nonceStr, String timeStamp, String sign,
                       String packageValue) {
        PayReq req = new PayReq();
        // The app id comes from WeChatConfig, never from the caller.
        req.appId = WeChatConfig.APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.packageValue = packageValue;
        return WeChatApiManager.getInstance(AppGlobals.getContext()).getApi().sendReq(req);
    }
}
