package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.common.bean.BannerJumpInfo;
import com.drarelin.common.bean.BaseJumpInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu's remote parts: banners, the activity entry and whether the incense scene is
 * hidden. The backend serves no menu config, so there are no banners, no activity entry and all
 * scenes show.
 */
public class MenuRepository {
    public static final MutableLiveData<List<BannerJumpInfo>> banners =
            new MutableLiveData<List<BannerJumpInfo>>(new ArrayList<BannerJumpInfo>());

    public static BaseJumpInfo getJumpInfo() {
        return null;
    }

    public static boolean isSceneHidden() {
        return false;
    }
}
