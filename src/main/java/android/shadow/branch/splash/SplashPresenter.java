/*
 * Wraps the welcome splash presenter for an activity. Build it, attach the ViewStub, then call
 * start to load the ad into the inflated container. Lifecycle calls pass straight through, and the
 * inner presenter reports its end through onSplashFinished, which goes on to the callback.
 */
package android.shadow.branch.splash;

import android.app.Activity;
import android.view.ViewStub;
import android.widget.FrameLayout;

import unnamed.SplashAdLoader;
import unnamed.SplashView;

/**
 * The warm splash's presenter: the welcome splash presenter (ad gating, second open, the held finish
 * while paused) on the container the ViewStub inflates. Type 1 is the warm start ("openhot").
 */
public class SplashPresenter implements SplashView {

    public interface SplashCallback {
        void onSplashFinish();

        void onSplashClick();
    }

    private final Activity activity;
    private final SplashCallback callback;
    private final com.drarelin.business.welcome.splash.SplashPresenter splash;
    private FrameLayout container;

    public SplashPresenter(Activity activity, SplashCallback callback, int type) {
        this.activity = activity;
        this.callback = callback;
        // The inner presenter gets false only for type 1; any other type, such as 0, gives true.
        splash = new com.drarelin.business.welcome.splash.SplashPresenter(type != 1, this);
    }

    public void attach(ViewStub stub) {
        // Must run before start, since container stays null until the stub is inflated.
        container = (FrameLayout) stub.inflate();
    }

    public void start() {
        splash.loadAd(activity, container);
    }

    public void onResume() {
        splash.resume();
    }

    /** A tapped ad leaves the screen for its landing page: the splash then waits for the ad's end. */
    public void onPause() {
        splash.pause();
        // The click is reported on pause, and only while the ad loader says the ad was clicked.
        if (SplashAdLoader.INSTANCE.isClicked()) {
            callback.onSplashClick();
        }
    }

    /** Holds the finish for good: a destroyed screen is not told. */
    public void onDestroy() {
        splash.pause();
    }

    @Override
    public void onSplashFinished() {
        callback.onSplashFinish();
    }
}
