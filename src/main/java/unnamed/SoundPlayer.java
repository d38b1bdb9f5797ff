package unnamed;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays short raw sounds (knock-sound previews) through a SoundPool at the effect volume.
 */
public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private static SoundPlayer instance;

    private final SoundPool pool;
    private final SparseIntArray soundIds = new SparseIntArray();
    private final Set<Integer> loaded = new HashSet<>();
    private int pending;

    private SoundPlayer() {
        pool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        pool.setOnLoadCompleteListener(this);
    }

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** Plays res now when loaded, else as soon as its load completes. */
    public void play(int res) {
        if (res == 0) {
            return;
        }
        int soundId = soundIds.get(res);
        if (soundId == 0) {
            soundId = pool.load(AppGlobals.getContext(), res, 1);
            soundIds.put(res, soundId);
        }
        if (loaded.contains(soundId)) {
            start(soundId);
        } else {
            pending = soundId;
        }
    }

    private void start(int soundId) {
        float volume = EffectVolumeManager.getInstance().getVolume();
        pool.play(soundId, volume, volume, 1, 0, 1f);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status != 0) {
            return;
        }
        loaded.add(sampleId);
        if (sampleId == pending) {
            pending = 0;
            start(sampleId);
        }
    }
}
