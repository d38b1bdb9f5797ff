package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.drarelin.business.square.bean.GiftInfo;
import com.drarelin.business.square.bean.SqMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The square's data: the gift (prop) list with the user's counts, the message wall and sending
 * gifts, which posts a new message.
 */
public class SquareViewModel extends ViewModel implements GiftDataProvider {
    private final MutableLiveData<GiftInfo> selectedGift = new MutableLiveData<>();
    private final MutableLiveData<List<GiftInfo>> giftList = new MutableLiveData<>();
    private final MutableLiveData<List<SqMessage>> messageList = new MutableLiveData<>();
    private final MutableLiveData<SqMessage> newMessage = new MutableLiveData<>();

    @Override
    public MutableLiveData<GiftInfo> getSelectedGift() {
        return selectedGift;
    }

    public LiveData<List<GiftInfo>> getGiftList() {
        return giftList;
    }

    public LiveData<List<SqMessage>> getMessageList() {
        return messageList;
    }

    public LiveData<SqMessage> getNewMessage() {
        return newMessage;
    }

    private static Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("lt", NetworkUtils.getLoginToken());
        return map;
    }

    public void loadMessages() {
        XmHttp.postParams(ApiUrls.LIGHT_UP_RECORD_URL, params(), new Reply() {
            @Override
            void onData(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                JSONArray list = data == null ? json.optJSONArray("data") : data.optJSONArray("list");
                if (list != null) {
                    messageList.postValue(JsonParser.jsonToList(list.toString(), SqMessage.class));
                }
            }
        });
    }

    public void loadGifts() {
        XmHttp.postParams(ApiUrls.LIGHT_UP_PROPS_URL, params(), new Reply() {
            @Override
            void onData(JSONObject json) {
                JSONArray list = json.optJSONArray("data");
                if (list != null) {
                    giftList.postValue(JsonParser.jsonToList(list.toString(), GiftInfo.class));
                }
            }
        });
    }

    /** Spends count of the gift; the server answers with the new square message. */
    public void sendGift(GiftInfo gift, int count) {
        if (gift == null) {
            return;
        }
        Map<String, String> map = params();
        map.put("prop_type", gift.getProp_type());
        map.put("count", String.valueOf(count));
        map.put("select_province", LocationHelper.getCurrentLocation().getName());
        XmHttp.postParams(ApiUrls.LIGHT_CITY_URL, map, new Reply() {
            @Override
            void onData(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    newMessage.postValue(JsonParser.fromJson(data.toString(), SqMessage.class));
                }
                loadGifts();
            }
        });
    }

    /** A reply with code "0" goes to onData; any other shows the server's message. */
    private abstract static class Reply implements HttpCallback {
        abstract void onData(JSONObject json);

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                if ("0".equals(json.optString("code"))) {
                    onData(json);
                } else if (!TextUtils.isEmpty(json.optString("message"))) {
                    ToastUtils.show(json.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show("网络异常");
        }
    }
}
