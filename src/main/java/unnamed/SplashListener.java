package unnamed;

/**
 * A splash that leaves for the main screen when the splash ends.
 */
public interface SplashListener extends SplashView {

    void goToMain();

    @Override
    default void onSplashFinished() {
        goToMain();
    }
}
