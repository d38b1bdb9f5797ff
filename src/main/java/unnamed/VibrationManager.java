/*
 * Keeps the knock-vibration switch as a lazily created singleton. The stored wooden-fish setting
 * is read once, when the instance is first made. After that, setEnabled changes only this
 * in-memory field.
 */
package unnamed;

import com.drarelin.business.main.manager.MuYuManager;

/**
 * Whether a knock vibrates; starts from the stored wooden-fish setting.
 */
public class VibrationManager {

    private static VibrationManager instance;

    private boolean enabled;

    private VibrationManager() {
        enabled = MuYuManager.getInstance().isKnockVibrator();
    }

    public static synchronized VibrationManager getInstance() {
        if (instance == null) {
            instance = new VibrationManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
