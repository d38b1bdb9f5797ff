/*
 * Runs the launch splash screen. onCreate stops if LaunchChecker refuses and finishes at once if
 * MainActivity is already running; otherwise it shows LaunchConfirmation and builds the views only
 * once that is confirmed. Building the views fills the splash image and text from SplashPresenter,
 * registers with EventCenter and initialises the device helper. It then either waits one second or
 * has the presenter load an ad into the container. The timer path ends in goToMain, which starts
 * MainActivity with this activity's extras and finishes. Back is swallowed throughout, and
 * EventCenter messages are handled in update until onDestroy unregisters.
 */
package com.drarelin.business.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.welcome.splash.SplashPresenter;
import com.drarelin.muyu.R;

import java.util.Observable;
import java.util.Observer;

import unnamed.UserSessionHelper;
import unnamed.EventCenter;
import unnamed.MessageEvent;
import unnamed.MainThread;
import unnamed.OpenSplashPolicy;
import unnamed.LaunchChecker;
import unnamed.LaunchConfirmation;
import unnamed.FontManager;
import unnamed.AppGlobals;
import unnamed.SplashListener;
import unnamed.AppLauncher;
import unnamed.OpenDeviceInitializer;

public class WelcomeActivity extends BaseActivity implements Observer, SplashListener {
    /**
     * Guards initViews so the layout, presenter and observer registration happen once, even if
     * confirmation fires again.
     */
    private boolean initPending = true;
    private ImageView splashImage;
    private TextView splashDesc;
    private FrameLayout adContainer;
    private SplashPresenter presenter;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void checkAdAndNavigate() {
        // With ads off, navigation waits 1000 ms so the splash stays visible. With ads on, no
        // timer is set here: this activity is handed to loadAd and leaves the splash only when
        // goToMain is called.
        if (!OpenSplashPolicy.INSTANCE.isAdEnabled()) {
            MainThread.getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    WelcomeActivity.this.goToMain();
                }
            }, 1000);
            return;
        }
        this.presenter.loadAd(this, this.adContainer);
    }

    private void initViews() {
        if (this.initPending) {
            this.initPending = false;
            setContentView(R.layout.activity_welcome);
            this.splashImage = findViewById(R.id.img_splash_top);
            this.splashDesc = findViewById(R.id.txt_splash_desc);
            this.adContainer = findViewById(R.id.ad_container);
            this.splashDesc.setTypeface(FontManager.getInstance().getTypeface());
            this.presenter = new SplashPresenter(true, this);
            this.splashImage.setImageResource(this.presenter.getRandomSplashImage());
            this.splashDesc.setText(this.presenter.getDailyZen(this));
            // Registration happens only after confirmation, while deleteObserver in onDestroy runs
            // either way. Removing an observer that was never added does nothing.
            EventCenter.getInstance().addObserver(this);
            startSplash();
        }
    }

    private void startSplash() {
        OpenDeviceInitializer.init();
        checkAdAndNavigate();
    }

    @Override
    public boolean isCancelableOnBack() {
        return false;
    }

    @Override
    public void goToMain() {
        UserSessionHelper.reportSession(AppGlobals.getContext());
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Copies the launch intent's extras so MainActivity receives whatever started the app.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
        // Called right after finish so the fade animations replace the default transition.
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the checker refuses, onCreate returns here with no layout set and no observer
        // registered.
        if (!LaunchChecker.canContinue(this)) {
            return;
        }
        if (AppLauncher.isMainActivityRunning()) {
            finish();
        } else {
            LaunchConfirmation.show(this, new LaunchConfirmation.Callback() {

                @Override
                public void onConfirmed() {
                    WelcomeActivity.this.initViews();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().deleteObserver(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed, so it cannot leave the splash, while other keys go to the base class.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only MessageEvent arguments are acted on, each handling itself; other notifications are
        // ignored.
        if (arg instanceof MessageEvent) {
            ((MessageEvent) arg).handle();
        }
    }
}
