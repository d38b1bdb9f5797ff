/*
 * Posts the order id and login token to the order-check endpoint. It runs onPaid on the main
 * thread only when the response's code field reads as "0", whether sent as a number or a string.
 * Any other code, an unparsable body or a failed request does nothing at all, so the caller gets
 * no signal in those cases.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Order check (ORDER_CHECK_URL): calls back only when the server reports the order paid. */
public class PayOrderHelper {

    public static void checkOrder(String orderId, final Runnable onPaid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(ApiUrls.ORDER_CHECK_URL, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    if ("0".equals(new JSONObject(response).optString("code"))) {
                        MainThread.runOnMain(onPaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
