/*
 * Lazily builds and caches two lists of selectable sound beans from fixed raw-resource arrays, one
 * list with positive ids and one with negative ids. A list is rebuilt only when it is null or
 * empty, so later calls return the same list object.
 */
package unnamed;

import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.muyu.R;

import java.util.ArrayList;
import java.util.List;

public class SoundRepository {

    private static final int[] muyuSoundRes = new int[]{
            R.raw.muyu0, R.raw.muyu1, R.raw.muyu2, R.raw.muyu3, R.raw.muyu4, R.raw.muyu5,
            R.raw.muyu6, R.raw.muyu7, R.raw.muyu8, R.raw.muyu9
    };
    private static final int[] fzSoundRes = new int[]{
            R.raw.fz01, R.raw.fz02, R.raw.fz03, R.raw.fz05, R.raw.fz06, R.raw.fz07, R.raw.fz08
    };
    private static List<MuYuSoundBean> muyuSounds;
    private static List<MuYuSoundBean> fzSounds;

    public static List<MuYuSoundBean> getFzSounds() {
        if (fzSounds == null || fzSounds.isEmpty()) {
            fzSounds = new ArrayList<>();
            // Ids count down from -1 and cannot collide with the positive ids of the other list;
            // names use the absolute value padded to two digits, so the seven resources give ids
            // "-1" to "-7" and names "01" to "07".
            int i = 0;
            for (int res : fzSoundRes) {

                i = i - 1;

                MuYuSoundBean sound = new MuYuSoundBean();
                sound.setSoundId(i + "");
                int absSoundId = Math.abs(i);
                sound.setSoundName(absSoundId > 9 ? absSoundId + "" : "0" + absSoundId); //转换从01开始
                sound.setSoundRes(res);
                fzSounds.add(sound);
            }
        }
        return fzSounds;
    }

    public static List<MuYuSoundBean> getMuyuSounds() {
        if (muyuSounds == null || muyuSounds.isEmpty()) {
            muyuSounds = new ArrayList<>();
            // Ids start at 1, so the ten resources give ids "1" to "10" and names "01" to "09"
            // followed by "10", because padding applies only below 10.
            int i = 1;
            for (int res : muyuSoundRes) {
                MuYuSoundBean sound = new MuYuSoundBean();
                sound.setSoundId(i + ""); //从1开始
                sound.setSoundName(i > 9 ? i + "" : "0" + i); //转换从01开始
                sound.setSoundRes(res);
                muyuSounds.add(sound);
                i++;
            }
        }
        return muyuSounds;
    }

}
