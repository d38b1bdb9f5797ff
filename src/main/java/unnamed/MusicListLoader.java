/*
 * Loads one page of zen-sound items of a given type by posting lt, page and type to ZEN_SOUND_URL.
 * The JSON items are parsed into MusicMedia objects. The list goes to onRefreshed for a refresh or
 * onMoreLoaded for a further page. pageIndex is the only state kept between calls: a refresh
 * resets it to 1 and a more-load moves it forward. Every outcome, including no network, a non-zero
 * code, a parse error or a request failure, gives the callback a list, possibly empty, as long as
 * the callback is not null.
 */
package unnamed;

import android.text.TextUtils;

import com.drarelin.business.music.bean.MusicMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicListLoader {
    /**
     * The page number of the latest request. It starts at 1 before any load.
     */
    private int pageIndex = 1;

    public void loadMusicPage(int musicType, final boolean more, final MusicListCallback callback) {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable();
        // With no network, the callback gets an empty list at once and the page stays unchanged.
        if (!hasNetwork) {
            if (callback != null) {
                if (more) {
                    callback.onMoreLoaded(new ArrayList<MusicMedia>());
                } else {
                    callback.onRefreshed(new ArrayList<MusicMedia>());
                }
            }
            return;
        }

        if (more) {
            // The page is advanced before the request and rolled back if it fails.
            pageIndex++;
        } else {
            // A refresh always goes back to the first page, whatever was loaded before.
            pageIndex = 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLt());
        // After a refresh followed by two more-loads, this sends page=3.
        params.put("page", pageIndex + "");
        params.put("type", musicType + "");

        XmHttp.postParams(ApiUrls.ZEN_SOUND_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<MusicMedia> itemList = new ArrayList<MusicMedia>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject res = new JSONObject(response);
                        String errCode = res.optString("code");
                        // Any code other than "0" is treated as success with an empty list. The
                        // page is not rolled back.
                        if ("0".equals(errCode)) {
                            // data is read as text and parsed again. A missing field gives "",
                            // which makes JSONArray throw; the catch then leaves the list empty.
                            JSONArray data = new JSONArray(res.optString("data"));
                            int size = data.length();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    // A non-object entry makes obj null, so the next call throws.
                                    // Parsing stops there, and items added before it are still
                                    // delivered.
                                    JSONObject obj = data.optJSONObject(i);
                                    MusicMedia item = new MusicMedia();
                                    item.setId(obj.optString("id"));
                                    item.setTitle(obj.optString("title"));
                                    item.setPlay_url(obj.optString("play_url"));
                                    item.setSrt(obj.optString("srt"));
                                    item.setType(musicType);
                                    itemList.add(item);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (callback != null) {
                    if (more) {
                        callback.onMoreLoaded(itemList);
                    } else {
                        callback.onRefreshed(itemList);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (more) {
                    // Undoing the increment makes the next more-load ask for the same page again.
                    // A successful but empty page keeps the increment.
                    pageIndex--;
                }
                List<MusicMedia> itemList = new ArrayList<MusicMedia>();
                if (callback != null) {
                    if (more) {
                        callback.onMoreLoaded(itemList);
                    } else {
                        callback.onRefreshed(itemList);
                    }
                }
            }
        });
    }
}
