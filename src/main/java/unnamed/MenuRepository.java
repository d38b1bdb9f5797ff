package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.common.bean.BannerJumpInfo;
import com.drarelin.common.bean.BaseJumpInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

    private static final Gson GSON = new Gson();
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
            banners.setValue(GSON.<List<BannerJumpInfo>>fromJson(text, new TypeToken<List<BannerJumpInfo>>() {}.getType()));
        }
        JSONObject entry = data.optJSONObject("menu_entry");
        BaseJumpInfo info = entry == null || entry.length() == 0 ? null : GSON.fromJson(entry.toString(), BaseJumpInfo.class);
        if (!GSON.toJson(info).equals(GSON.toJson(jumpInfo))) {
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
