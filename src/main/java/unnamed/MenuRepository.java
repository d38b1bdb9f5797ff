/*
 * Applies each polled config object to three pieces of static state and sends notice only for the
 * ones that changed. Banners are compared as JSON text and posted to the LiveData; a changed entry
 * sends event 12 and a changed scene switch sends event 7 through EventCenter.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.common.bean.BannerJumpInfo;
import com.drarelin.common.bean.BaseJumpInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu's remote parts, taken from the polled remote config: the banners
 * ({@code menu_banners}), the activity entry ({@code menu_entry}) and whether the incense scene is
 * hidden ({@code menu_scene_hidden}). Until a config is polled there are no banners, no entry and
 * all scenes show.
 */
public class MenuRepository {
    public static final MutableLiveData<List<BannerJumpInfo>> banners =
            new MutableLiveData<List<BannerJumpInfo>>(new ArrayList<BannerJumpInfo>());

    /**
     * Starts as "[]" to match the empty list the LiveData starts with, so an empty first config
     * posts nothing.
     */
    private static String bannersJson = "[]";
    private static BaseJumpInfo jumpInfo;
    private static boolean sceneHidden;

    public static BaseJumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public static boolean isSceneHidden() {
        return sceneHidden;
    }

    /** Posts the banners when they changed, and sends event 7 / 12 when the scene switch / entry changed. */
    public static void update(JSONObject data) {
        JSONArray list = data.optJSONArray("menu_banners");
        String text = list == null ? "[]" : list.toString();
        if (!text.equals(bannersJson)) {
            bannersJson = text;
            // setValue must be called on the main thread, so update must be called there too.
            banners.setValue(JsonParser.fromJsonList(text, BannerJumpInfo.class));
        }
        JSONObject entry = data.optJSONObject("menu_entry");
        // A missing or empty menu_entry counts as no entry.
        BaseJumpInfo info = entry == null || entry.length() == 0 ? null : JsonParser.fromJson(entry.toString(), BaseJumpInfo.class);
        // Old and new entries are compared by their Gson output, so two nulls match and entries
        // with equal fields count as unchanged.
        if (!JsonParser.GSON.toJson(info).equals(JsonParser.GSON.toJson(jumpInfo))) {
            jumpInfo = info;
            EventCenter.getInstance().post(12);
        }
        boolean hidden = data.optBoolean("menu_scene_hidden", false);
        if (hidden != sceneHidden) {
            sceneHidden = hidden;
            EventCenter.getInstance().post(7);
        }
    }
}
