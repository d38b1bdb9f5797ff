/*
 * Reads the six pay fields from the order JSON and passes them to a new WeChatPayHelper. A missing
 * key becomes an empty string through optString.
 */
package unnamed;

import org.json.JSONObject;

/** WeChat Pay from an order reply (keys partnerid, prepayid, noncestr, timestamp, sign, packageValue). */
public class WxPayHelper {
    public static boolean pay(JSONObject json) {
        return new WeChatPayHelper().pay(json.optString("partnerid"), json.optString("prepayid"),
                json.optString("noncestr"), json.optString("timestamp"), json.optString("sign"),
                json.optString("packageValue"));
    }
}
