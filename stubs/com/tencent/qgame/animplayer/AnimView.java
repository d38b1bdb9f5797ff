// Stand-in for the Tencent VAP video player (io.github.tencent:vap is not served here): a plain
// FrameLayout that decodes nothing. startPlay(File) reports a missing file through onFailed;
// otherwise it runs the listener through config, start, render, complete and destroy, the
// completion after a fixed play time, on the main thread.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;

public class AnimView extends FrameLayout {
    public static final int ERROR_FILE_NOT_FOUND = 10007;
    private static final long PLAY_MILLIS = 3000;

    private IAnimListener listener;
    private int loop = 1;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private final AnimConfig config = new AnimConfig();

    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onVideoDestroy();
            }
        }
    };

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * loop is stored but never read, so a play always completes once, while the real player
     * repeats the video loop times.
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    /** Plays an asset; a missing one is reported through onFailed like a missing file. */
    public void startPlay(AssetManager assets, String name) {
        boolean found = true;
        try {
            assets.open(name).close();
        } catch (IOException e) {
            found = false;
        }
        play(found, "asset not found: " + name);
    }

    public void startPlay(File file) {
        play(file != null && file.exists(), "file not found: " + file);
    }

    private void play(boolean found, String missing) {
        removeCallbacks(completeRunnable);
        if (!found) {
            if (listener != null) {
                listener.onFailed(ERROR_FILE_NOT_FOUND, missing);
            }
            return;
        }
        if (listener != null && !listener.onVideoConfigReady(config)) {
            return;
        }
        if (listener != null) {
            listener.onVideoStart();
            // onVideoRender comes once, for frame 0; the real player calls it for every frame, and
            // scaleType is never applied here.
            listener.onVideoRender(0, config);
        }
        postDelayed(completeRunnable, PLAY_MILLIS);
    }
}
