/*
 * Static wrappers for the knock-count and invitation endpoints: each builds a parameter map
 * carrying the login token, posts it through XmHttp and, only when the response JSON has code "0",
 * parses data, stores any card info in CharmDataManager and invokes the optional callback. Empty
 * responses, other codes, parse errors and transport failures all end silently, so a callback is
 * never told of failure.
 */
package unnamed;

import android.text.TextUtils;

import com.drarelin.business.charm.bean.LuckCharmBean;
import com.drarelin.business.main.manager.LightUpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckCharmRequests {
    
    public interface KnockInfoCallback {
        void onKnockInfo(long allKnockTimes, long muyuAllKnockTimes, long beadsAllKnockTimes);
    }
    
    public interface CompletionCallback {
        void onComplete();
    }
    
    public interface InvitationCallback {
        void onSuccess(String host);
    }

    public static void requestKnockInfo(KnockInfoCallback callback) {
        // The two knock methods send nothing for a logged-out user and never call back in that
        // case.
        if (!NetworkUtils.isLoggedIn()) {
            // 用户未登录
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(ApiUrls.GET_USER_KNOCK_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The code field is compared as a string, so a numeric 0 also matches
                        // because optString renders it as "0".
                        if ("0".equals(json.optString("code"))) {
                            // data is read as a string and parsed again; if it is missing, the
                            // empty string fails to parse and the catch below ends the call.
                            JSONObject data = new JSONObject(json.optString("data"));
                            // optLong yields 0 for a missing count, so the callback then reports
                            // zero rather than failing.
                            long allKnockTimes = data.optLong("all_knock_times");
                            long muyuAllKnockTimes = data.optLong("muyuall_knock_times");
                            long beadsAllKnockTimes = data.optLong("beadsall_knock_times");
                            int groundImg = data.optInt("groundimg");
                            String lightUpTimes = data.optString("light_up_times");
                            
                            LightUpManager.Companion.getInstance().getLightUpTimes().postValue(lightUpTimes);
                            // 保存幸运卡数据
                            String cardData = data.optString("card_info");
                            // Card info is parsed and stored even when card_info is absent, in
                            // which case an empty string is passed to the parser.
                            LuckCharmBean luckCharmBean = JsonParser.fromJson(cardData, LuckCharmBean.class);
                            CharmDataManager.getInstance().setGroundImg(groundImg);
                            CharmDataManager.getInstance().setLuckCharm(luckCharmBean);
                            
                            // Runs only after the ground image and card data are stored, so the
                            // callback sees the updated CharmDataManager state.
                            if (callback != null) {
                                callback.onKnockInfo(allKnockTimes, muyuAllKnockTimes, beadsAllKnockTimes);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    public static void postKnockTimes(long allKnockTimes, long beadsAllKnockTimes, CompletionCallback callback) {
        if (!NetworkUtils.isLoggedIn()) {
            return;
        }
        // hasData ends true only if at least one count is positive; e.g. (5, 0) sends
        // all_knock_times=5 alone, while (0, 0) returns before any request.
        boolean hasData = false;
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLoginToken());
        params.put("select_province", ProvinceManager.getSelectedProvince().getName());
        if (allKnockTimes > 0) {
            params.put("all_knock_times", allKnockTimes + "");
            hasData = true;
        }
        if (beadsAllKnockTimes > 0) {
            params.put("beadsall_knock_times", beadsAllKnockTimes + "");
            hasData = true;
        }
        if (!hasData) {
            return;
        }
        // Unlike requestKnockInfo, success here updates only the card data before calling back.
        XmHttp.postParams(ApiUrls.RECORD_KNOCK_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("0".equals(json.optString("code"))) {
                            JSONObject data = new JSONObject(json.optString("data"));
                            // 保存幸运卡数据
                            String cardData = data.optString("card_info");
                            LuckCharmBean luckCharmBean = JsonParser.fromJson(cardData, LuckCharmBean.class);
                            CharmDataManager.getInstance().setLuckCharm(luckCharmBean);
                            
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Both reporters forward a single count as all_knock_times with no bead count, so a count of
     * zero or less sends nothing.
     */
    public static void reportAllKnockTimes(long allKnockTime) {
        postKnockTimes(allKnockTime, 0, null);
    }

    public static void reportKnockCount(long knockTimes) {
        postKnockTimes(knockTimes, 0, null);
    }

    /**
     * Unlike the knock methods, this posts without a login check; the query's bytes in the
     * platform default charset are encoded into longattr.
     */
    public static void fetchInvitationCode(String query, InvitationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLoginToken());
        params.put("type", "0");
        params.put("longattr", EncodeUtils.encode(query.getBytes()));
        XmHttp.postParams(ApiUrls.RANDOM_HOST_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("0".equals(json.optString("code"))) {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                // Nothing is reported when data or invitation_hosts is missing or
                                // the array is empty.
                                JSONArray hostArray = data.optJSONArray("invitation_hosts");
                                if (hostArray != null && hostArray.length() > 0) {
                                    // The result joins the first host with secret_query_str, e.g.
                                    // host "abc" and query string "?x=1" give "abc?x=1".
                                    String host = hostArray.opt(0) + data.optString("secret_query_str");
                                    if (callback != null) {
                                        callback.onSuccess(host);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
