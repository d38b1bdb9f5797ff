/*
 * Singleton with no state of its own. The settings method maps a numeric id to one of three
 * settings screens started from the given activity. setBackground writes a single int preference.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.drarelin.business.setting.SettingActivity;
import com.drarelin.business.setting.ShaoXiangSettingActivity;

/** Character (wooden fish / beads / incense) settings opened from H5 pages. */
public class CharacterManager {
    private static final CharacterManager INSTANCE = new CharacterManager();
    /**
     * PrefsCache key under which the chosen background id is stored.
     */
    private static final String KEY_BACKGROUND = "key_character_bg";

    public static CharacterManager getInstance() {
        return INSTANCE;
    }

    /** id 2 = prayer beads, 3 = incense, anything else = wooden fish. */
    public void openCharacterSetting(Activity activity, int id) {
        // Ids 0, negative values and any other unknown number fall through to the final branch
        // rather than failing.
        if (id == 2) {
            SettingActivity.startFozhuSetting(activity);
        } else if (id == 3) {
            activity.startActivity(new Intent(activity, ShaoXiangSettingActivity.class));
        } else {
            SettingActivity.startMuyuSetting(activity);
        }
    }

    /** Remembers the background a page picked. */
    public void setBackground(int id) {
        // Only the id is stored. The background takes effect wherever this key is read.
        PrefsCache.putInt(KEY_BACKGROUND, id);
    }
}
