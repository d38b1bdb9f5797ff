/*
 * Wraps a SplashPresenter built with false and a no-op callback. It is used only to ask for a
 * splash image resource and the daily text, and each getter asks the presenter again.
 */
package unnamed;

import android.content.Context;

import com.drarelin.business.welcome.splash.SplashPresenter;

/** The warm splash's picture and words: the welcome splash's random art and daily text. */
public class WarmSplashContent {
    private final SplashPresenter splash = new SplashPresenter(false, () -> { });

    public int getImageRes() {
        return splash.getRandomSplashImage();
    }

    public CharSequence getText(Context context) {
        return splash.getDailyZen(context);
    }
}
