/*
 * Forwards straight to BgmPlayer, which also keeps the value for later players; MediaPlayer
 * expects 0 to 1.
 */
package unnamed;

/**
 * Live music-volume preview while the settings bar is dragged (MusicManager stores the final
 * value).
 */
public class BgmVolumeManager {

    private static final BgmVolumeManager INSTANCE = new BgmVolumeManager();

    public static BgmVolumeManager getInstance() {
        return INSTANCE;
    }

    public void setVolume(float volume) {
        BgmPlayer.instance.setVolume(volume);
    }
}
