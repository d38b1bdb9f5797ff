package unnamed;

import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.business.setting.bean.XiangSkin;
import com.drarelin.muyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in skins: wooden fish (skinType 1), prayer beads (2) and incense (3). Each list is
 * built once and never empty.
 */
public class SkinRepository {

    private static List<MuYuSkinBean> muyuSkins;
    private static List<BaseSkin> fozhuSkins;
    private static List<XiangSkin> xiangSkins;

    public static synchronized List<MuYuSkinBean> getLocalMuYuSkins() {
        if (muyuSkins == null) {
            int[][] res = {
                    {R.drawable.skin_muyu_fish_1, R.drawable.skin_muyu_bg_1, R.drawable.skin_muyu_ripple_1},
                    {R.drawable.skin_muyu_fish_2, R.drawable.skin_muyu_bg_2, R.drawable.skin_muyu_ripple_2},
                    {R.drawable.skin_muyu_fish_3, R.drawable.skin_muyu_bg_3, R.drawable.skin_muyu_ripple_3},
            };
            muyuSkins = new ArrayList<>();
            for (int i = 0; i < res.length; i++) {
                MuYuSkinBean skin = new MuYuSkinBean();
                skin.setSkinId(String.valueOf(i + 1));
                skin.setSkinType(1);
                skin.setSkinRes(res[i][0]);
                skin.setIconRes(res[i][0]);
                skin.setBgRes(res[i][1]);
                skin.setRippleRes(res[i][2]);
                skin.setUnlock(true);
                muyuSkins.add(skin);
            }
        }
        return muyuSkins;
    }

    public static synchronized List<BaseSkin> getFozhuSkins() {
        if (fozhuSkins == null) {
            int[] res = {R.drawable.skin_fozhu_bead_1, R.drawable.skin_fozhu_bead_2};
            fozhuSkins = new ArrayList<>();
            for (int i = 0; i < res.length; i++) {
                BaseSkin skin = new BaseSkin();
                skin.setSkinId(String.valueOf(i + 1));
                skin.setSkinType(2);
                skin.setSkinRes(res[i]);
                skin.setIconRes(res[i]);
                skin.setUnlock(true);
                fozhuSkins.add(skin);
            }
        }
        return fozhuSkins;
    }

    public static synchronized List<XiangSkin> getXiangSkins() {
        if (xiangSkins == null) {
            int[][] res = {
                    {R.drawable.skin_xiang_stick_1, R.drawable.skin_xiang_plate_1},
                    {R.drawable.skin_xiang_stick_2, R.drawable.skin_xiang_plate_2},
            };
            xiangSkins = new ArrayList<>();
            for (int i = 0; i < res.length; i++) {
                XiangSkin skin = new XiangSkin(res[i][1]);
                skin.setSkinId(String.valueOf(i + 1));
                skin.setSkinType(3);
                skin.setSkinRes(res[i][0]);
                skin.setIconRes(res[i][0]);
                skin.setUnlock(true);
                xiangSkins.add(skin);
            }
        }
        return xiangSkins;
    }
}
