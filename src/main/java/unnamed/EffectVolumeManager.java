/*
 * Lazy singleton holding the current volume in memory. It is loaded once from PrefsCache on first
 * use, defaulting to 1 for full volume. Neither setter clamps, so values outside 0..1 pass through
 * as given. saveEffectVolume updates memory and storage together.
 */
package unnamed;

/**
 * Volume (0..1) of the knock and preview sound effects played by SoundPlayer.
 */
public class EffectVolumeManager {

    private static final String KEY = "key_effect_volume";

    private static EffectVolumeManager instance;

    private float volume;

    private EffectVolumeManager() {
        volume = PrefsCache.getFloat(KEY, 1f);
    }

    public static synchronized EffectVolumeManager getInstance() {
        if (instance == null) {
            instance = new EffectVolumeManager();
        }
        return instance;
    }

    public float getVolume() {
        return volume;
    }

    /** Applies a volume now without storing it. */
    public void setEffectVolume(float volume) {
        this.volume = volume;
    }

    public void saveEffectVolume(float volume) {
        this.volume = volume;
        PrefsCache.putFloat(KEY, volume);
    }
}
