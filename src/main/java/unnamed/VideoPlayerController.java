/*
 * Drives one VideoView through a small state machine. Its inputs are the MediaPlayer callbacks and
 * the pause and resume calls from the owning screen. The constructor wires every listener before
 * it sets the URI, so the prepared callback can start playback. A missing video URL or a playback
 * error goes straight to completion, which reveals the close button; that button finishes the
 * activity. Each setState call notifies the single listener, which can then read the is* queries.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.xyz.sdk.e.hezan.R;

/**
 * Plays the session's video in the VideoView of xm_activity_full_video. The close button shows
 * once the video has completed (or failed). Every state change is reported to the listener.
 */
public class VideoPlayerController {

    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int BUFFERING = 4;
    private static final int BUFFERING_PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int RELEASED = 7;

    public interface VideoCompleteListener {
        void onStateChanged();
    }

    private final VideoView videoView;
    private final View closeView;
    private int state;
    private VideoCompleteListener stateListener;

    public VideoPlayerController(final Activity activity, View contentView, AdSession session) {
        videoView = contentView.findViewById(R.id.xm_video_view);
        closeView = contentView.findViewById(R.id.xm_video_close);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> activity.finish());
        videoView.setOnPreparedListener(mp -> {
            // Playback starts only while still preparing, so a prepared callback that arrives
            // after completion or release does nothing.
            if (state == PREPARING) {
                videoView.start();
                setState(PLAYING);
            }
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering keeps track of whether playback was paused, so that buffering end
                // returns to PAUSED instead of resuming.
                setState(state == PAUSED ? BUFFERING_PAUSED : BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(state == BUFFERING_PAUSED ? PAUSED : PLAYING);
            }
            // Returning false leaves the info event unhandled, so the VideoView still processes
            // it.
            return false;
        });
        videoView.setOnCompletionListener(mp -> complete());
        videoView.setOnErrorListener((mp, what, extra) -> {
            complete();
            // Returning true marks the error as handled, so the completion listener isn't called
            // on top of the complete() already done here.
            return true;
        });
        AdMaterial material = session.getMaterial();
        String url = material == null ? null : material.getVideoUrl();
        if (url == null) {
            complete();
            return;
        }
        // The state must be PREPARING before the URI is set, because the prepared callback checks
        // for it.
        setState(PREPARING);
        videoView.setVideoURI(Uri.parse(url));
    }

    private void complete() {
        closeView.setVisibility(View.VISIBLE);
        setState(COMPLETED);
    }

    private void setState(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged();
        }
    }

    public void setStateListener(VideoCompleteListener listener) {
        stateListener = listener;
    }

    public void pause() {
        if (state == PLAYING) {
            videoView.pause();
            setState(PAUSED);
        } else if (state == BUFFERING) {
            videoView.pause();
            setState(BUFFERING_PAUSED);
        }
    }

    public void resume() {
        if (state == PAUSED || state == BUFFERING_PAUSED) {
            videoView.start();
            // The state still holds the paused kind here, so PAUSED resumes to PLAYING and
            // BUFFERING_PAUSED goes back to BUFFERING.
            setState(state == PAUSED ? PLAYING : BUFFERING);
        }
    }

    public void release() {
        videoView.stopPlayback();
        // The field is assigned directly, not through setState, so the listener is not told of the
        // release.
        state = RELEASED;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPreparing() {
        return state == PREPARING;
    }

    public boolean isBuffering() {
        return state == BUFFERING;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isBufferingPaused() {
        return state == BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return state == COMPLETED;
    }
}
