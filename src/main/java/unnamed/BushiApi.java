/*
 * Thin wrappers over XmHttp posts that carry the login token. Replies are parsed with org.json,
 * and the callbacks hear only of success; payment confirmation is handed to PayOrderHelper.
 */
package unnamed;

import com.drarelin.business.setting.bushi.BushiBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Donations: the amount list, creating an order and checking that it was paid. */
public class BushiApi {

    public interface BushiListCallback {
        void onLoaded(List<BushiBean> list);
    }

    public interface OrderCreateCallback {
        void onCreated(JSONObject data);
    }

    public interface OrderQueryCallback {
        void success();
    }

    public static void loadBushiList(String url, final BushiListCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(url, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray data = new JSONObject(response).optJSONArray("data");
                    // Without a data array, or when parsing fails, the callback is never called; a
                    // network failure is also silent.
                    if (data != null) {
                        callback.onLoaded(JsonParser.jsonToList(data.toString(), BushiBean.class));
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

    /** The reply's data holds orderId and what the pay app needs (WXPAY fields or ALIPAY payContent). */
    public static void createOrder(String goodsId, String goodsType, int count, String payType,
                                   final OrderCreateCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("goods_type", goodsType);
        map.put("count", String.valueOf(count));
        map.put("pay_type", payType);
        map.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(ApiUrls.ORDER_URL, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    // optString turns a numeric code into text, so both 0 and "0" pass; a missing
                    // data object counts as failure.
                    if ("0".equals(json.optString("code")) && data != null) {
                        callback.onCreated(data);
                    } else {
                        // Shows the server's message, or the fallback text when the reply has
                        // none.
                        ToastUtils.show(json.optString("message", "下单失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // Unlike the list load, a failure here shows a toast.
                ToastUtils.show("网络异常");
            }
        });
    }

    public static void queryOrder(String orderId, final OrderQueryCallback callback) {
        // The callback fires only if checkOrder calls the passed success reference.
        PayOrderHelper.checkOrder(orderId, callback::success);
    }
}
