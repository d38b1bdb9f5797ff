/*
 * Listener contract for wooden-fish changes. Counts arrive as total first, then today; the skin
 * comes as its bean, and the auto mode as a flag.
 */
package unnamed;

import com.drarelin.business.setting.bean.MuYuSkinBean;

/**
 * Wooden-fish events from MuYuManager.
 */
public interface KnockListener {
    void onKnockCountChanged(long sumKnockCount, long todayKnockCount);

    void onSkinChanged(MuYuSkinBean skin);

    void onAutoKnockModelChanged(boolean autoKnock);
}
