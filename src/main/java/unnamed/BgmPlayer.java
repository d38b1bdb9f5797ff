/*
 * Singleton wrapper around at most one MediaPlayer. playUrl and playRes replace the current player
 * through stopPlayback. start applies the stored volume, looping and completion listener to each
 * new player, so settings made while nothing plays carry over. source names the last track
 * requested; stale downloads and repeat requests are checked against it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * The one background-music MediaPlayer. Online tracks are downloaded to the cache first (so the
 * lists can show the progress), then played from the file.
 */
public class BgmPlayer {

    public static final BgmPlayer instance = new BgmPlayer();

    private MediaPlayer player;
    /** The URL (or "res:id") the player holds or is fetching. */
    private String source;
    private boolean paused;
    private float volume = 1f;
    private boolean looping;
    private MediaPlayer.OnCompletionListener completionListener;

    public static BgmPlayer getInstance() {
        return instance;
    }

    /**
     * Resumes when url is the paused source, or starts it again when it has finished; otherwise
     * plays it from the cache, downloading it there first when needed.
     */
    public void playUrl(Context context, final String url) {
        // A repeat of the current source never opens a new player. A paused or finished track is
        // started again and a playing one is left alone. While the file is still downloading there
        // is no player, so nothing happens and no second download starts.
        if (url.equals(source)) {
            if (player != null && (paused || !player.isPlaying())) {
                player.start();
                paused = false;
            }
            return;
        }
        stopPlayback();
        source = url;
        // The cache name is the hex of the URL's hashCode, so a hash of 255 gives bgm/ff; an
        // existing empty file is treated as absent.
        File file = new File(context.getCacheDir(), "bgm/" + Integer.toHexString(url.hashCode()));
        if (file.exists() && file.length() > 0) {
            playFile(url, file);
            return;
        }
        DownloadManager.getInstance().download(url, file, new DownloadListener() {
            @Override
            public void onDownloaded(String u, File f) {
                if (f != null) {
                    playFile(url, f);
                }
            }
        });
    }

    private void playFile(String url, File file) {
        // Drops a download that finishes after another track was requested or playback stopped,
        // since either changes source.
        if (!url.equals(source)) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(file.getAbsolutePath());
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
            return;
        }
        start(mp);
    }

    public void playRes(int res) {
        stopPlayback();
        // 0 only stops playback and clears the source.
        if (res == 0) {
            return;
        }
        // The res: prefix keeps resource ids apart from URLs, so a later playUrl never treats a
        // resource as the same source.
        source = "res:" + res;
        MediaPlayer mp = MediaPlayer.create(AppGlobals.getContext(), res);
        if (mp != null) {
            start(mp);
        }
    }

    private void start(MediaPlayer mp) {
        player = mp;
        paused = false;
        mp.setVolume(volume, volume);
        mp.setLooping(looping);
        mp.setOnCompletionListener(completionListener);
        mp.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // Set even when nothing was playing, so the next playUrl of the same source calls start.
        paused = true;
    }

    public void stopPlayback() {
        if (player != null) {
            try {
                // stop throws IllegalStateException in some player states; release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        source = null;
        paused = false;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void setCompletionListener(boolean looping, MediaPlayer.OnCompletionListener listener) {
        this.looping = looping;
        this.completionListener = listener;
        if (player != null) {
            player.setLooping(looping);
            player.setOnCompletionListener(listener);
        }
    }

    /** Playback position in ms, 0 when nothing plays. */
    public int getCurrentPosition() {
        try {
            return player == null ? 0 : player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
