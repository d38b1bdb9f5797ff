package unnamed;

import com.drarelin.business.setting.bean.MuYuSkinBean;

/**
 * Prayer-beads events as the home screen reads them (KnockRecordManager).
 */
public interface SkinListener {
    void onSkinSelected(MuYuSkinBean skin);

    void onVibratorChanged(boolean vibratorEnabled);

    void onTimesChanged(long todayCount, long totalCount);
}
