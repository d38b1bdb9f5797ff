package unnamed;

public interface SplashView {

    void onSplashFinished();
}
