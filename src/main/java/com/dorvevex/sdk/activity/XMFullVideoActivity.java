/*
 * Plays a full-screen video ad for an AdSession handed over through the static setPendingSession.
 * onCreate inflates the layout, then initVideo takes the session, sets orientation from the
 * material and builds a VideoPlayerController on the content view. Playback pauses across onPause
 * and resumes in onResume when it was active, unless an ad interaction is in progress; for
 * download ads whose target is neither an http URL nor a deep link, interaction callbacks pause
 * and resume the video.
 */
package com.dorvevex.sdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dorvevex.sdk.TouchInfo;
import com.dorvevex.sdk.download.AdInteractionListener;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.hezan.R;
import com.xyz.sdk.e.utils.IStringUtils;

import unnamed.AdManager;
import unnamed.AdMaterial;
import unnamed.AdSession;
import unnamed.VideoPlayerController;

public class XMFullVideoActivity extends Activity {

    /**
     * Static hand-off slot shared by setPendingSession and initVideo; it holds at most one
     * session.
     */
    private static AdSession sPendingSession;

    private AdSession session;

    private View contentView;

    /**
     * Set in onPause when the player was playing, preparing, buffering or paused, so onResume
     * knows to resume it.
     */
    private boolean resumeOnResume;

    /**
     * True between onPause and onResume; the state listener uses it to pause again a player that
     * changes state while the activity is in the background.
     */
    private boolean paused;

    private VideoPlayerController controller;

    // true while an ad interaction keeps playback paused
    private boolean interacting;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (session == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Records the down position and the content size in the session's material, when there is
        // one. Up is set to the same point because only ACTION_DOWN is captured here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && session.getMaterial() != null) {
            AdMaterial data = session.getMaterial();
            TouchInfo ti = data.getTouchInfo();
            if (ti == null) {
                ti = new TouchInfo();
                data.setTouchInfo(ti);
            }
            int downX = (int) ev.getX();
            int downY = (int) ev.getY();
            int width = contentView.getWidth();
            int height = contentView.getHeight();
            ti.setDownX(downX);
            ti.setDownY(downY);
            ti.setUpX(downX);
            ti.setUpY(downY);
            ti.setWidth(width);
            ti.setHeight(height);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout();
        initVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerController ctrl = controller;
        if (ctrl != null) {
            ctrl.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerController ctrl = controller;
        if (ctrl == null) {
            return;
        }
        // Only a playing player is paused here; preparing, buffering or paused players are just
        // marked for resume, and any other state clears the flag.
        if (ctrl.isPlaying()) {
            ctrl.pause();
            resumeOnResume = true;
        } else if (ctrl.isPreparing() || ctrl.isBuffering() || ctrl.isPaused() || ctrl.isBufferingPaused()) {
            resumeOnResume = true;
        } else {
            resumeOnResume = false;
        }
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnResume) {
            VideoPlayerController ctrl = controller;
            // A completed video is not restarted, and an interaction in progress keeps it paused
            // until its end or cancel callback resumes it.
            if (ctrl != null && !interacting && !ctrl.isCompleted()) {
                ctrl.resume();
            }
        }
        paused = false;
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void inflateLayout() {
        // The inflated root is kept in contentView because touch recording reads its size and the
        // controller is built on it.
        contentView = LayoutInflater.from(this).inflate(R.layout.xm_activity_full_video, null);
        setContentView(contentView);
    }

    public static void setPendingSession(final AdSession session) {
        sPendingSession = session;
        // The pending session expires after 3 seconds, so it is dropped if the activity never
        // starts. A newer session keeps its own 3 seconds.
        AdManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sPendingSession == session) {
                    sPendingSession = null;
                }
            }
        }, 3000);
    }

    private void initVideo() {
        // With no pending session, never set or already expired, the activity closes at once.
        if (sPendingSession == null) {
            finish();
            return;
        }
        session = sPendingSession;

        // delegate ad interaction
        AdMaterial adInfo = session.getMaterial();
        if (adInfo != null) {
            // Only download ads not opened through an http URL or a deep link get the pausing
            // listener; other ads keep playing through interactions.
            boolean http = CM.use(IStringUtils.class).isHttpUrl(adInfo.getTargetUrl());
            boolean deeplink = adInfo.isDeepLink();
            if (adInfo.isDownload() && !http && !deeplink) {
                adInfo.setInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onInteractionStart() {
                        setInteracting(true);

                        if (controller != null && controller.isPlaying()) {
                            controller.pause();
                        }
                    }

                    @Override
                    public void onInteractionEnd() {
                        setInteracting(false);

                        if (controller != null && !controller.isCompleted()) {
                            controller.resume();
                        }
                    }

                    @Override
                    public void onInteractionCancel() {
                        setInteracting(false);

                        if (controller != null && !controller.isCompleted()) {
                            controller.resume();
                        }
                    }
                });
            }
        }

        if (adInfo != null && adInfo.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The slot is cleared once taken, so a later launch cannot reuse this session and the
        // 3-second expiry task finds nothing to clear.
        sPendingSession = null;
        controller = new VideoPlayerController(this, contentView, session);
        controller.setStateListener(new VideoPlayerController.VideoCompleteListener() {
            @Override
            public void onStateChanged() {
                // A state change while the activity is paused pauses the player again, so it does
                // not play in the background.
                if (paused) {
                    controller.pause();
                }
            }
        });
    }

    private void setInteracting(boolean interacting) {
        this.interacting = interacting;
    }
}
