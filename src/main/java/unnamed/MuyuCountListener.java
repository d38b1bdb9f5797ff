/*
 * The listener receives three kinds of change: the auto-knock switch, a new skin, and the total
 * and today counts, both as long.
 */
package unnamed;

import com.drarelin.business.setting.bean.BaseSkin;

/**
 * Prayer-beads events from KnockManager (the beads page listens).
 */
public interface MuyuCountListener {
    void onAutoKnockChanged(boolean auto);

    void onSkinChanged(BaseSkin skin);

    void onCountUpdated(long totalCount, long todayCount);
}
