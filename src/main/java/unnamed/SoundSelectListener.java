package unnamed;

import com.drarelin.business.setting.bean.MuYuSoundBean;

/**
 * A row of the background-sound list was chosen.
 */
public interface SoundSelectListener {
    void onSoundSelected(MuYuSoundBean sound);
}
