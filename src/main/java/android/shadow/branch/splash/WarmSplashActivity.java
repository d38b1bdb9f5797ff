/*
 * Shows a full-screen warm splash with a background image and title from WarmSplashContent, then
 * hands the ViewStub ad slot to a SplashPresenter. Two tasks on the main-thread handler drive it:
 * the presenter starts after 2 seconds, and the activity closes itself after 7 seconds unless the
 * presenter reported finish or a click first. The presenter reports back through onSplashFinish
 * and onSplashClick, and gets resume, pause and destroy forwarded from this activity.
 */
package android.shadow.branch.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.muyu.R;

import unnamed.FontManager;
import unnamed.MainThread;
import unnamed.WarmSplashContent;

public class WarmSplashActivity extends BaseActivity implements SplashPresenter.SplashCallback {

    /**
     * Shared main-thread handler, so both delayed tasks are removed in onDestroy or they would
     * still run after the activity is gone.
     */
    private Handler handler = MainThread.getHandler();

    private ImageView backgroundImage;

    private TextView titleView;

    private ViewStub stubView;

    private WarmSplashContent splashContent;

    private boolean touched;

    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.ah);

        backgroundImage = findViewById(R.id.hc);
        titleView = findViewById(R.id.v7);
        stubView = findViewById(R.id.wb);

        titleView.setTypeface(FontManager.getInstance().getTypeface());

        splashContent = new WarmSplashContent();
        backgroundImage.setImageResource(splashContent.getImageRes());
        titleView.setText(splashContent.getText(this));

        presenter = new SplashPresenter(this, this, 1);
        presenter.attach(stubView);
        // The 2000 ms delay lets the splash content show before the presenter starts; the 7000 ms
        // timeout leaves it about 5 seconds after starting.
        handler.postDelayed(startPresenterTask, 2000);
        handler.postDelayed(timeoutTask, 7000);
    }

    Runnable startPresenterTask = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                presenter.start();
            }
        }
    };

    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // After a click the splash is not closed here; closing is then left to onSplashFinish.
            if (isFinishedOrDestroyed() || touched) {
                return;
            }
            finish();
        }
    };

    @Override
    protected void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(startPresenterTask);
        handler.removeCallbacks(timeoutTask);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pair is applied on every close, since both the timeout and
        // onSplashFinish go through this method.
        overridePendingTransition(R.anim.o, R.anim.p);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key-up, where the default handling would go back, so the splash can
        // only close by timeout or by the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSplashFinish() {
        // The timeout is removed first so it cannot call finish a second time after this one.
        handler.removeCallbacks(timeoutTask);
        if (isFinishedOrDestroyed()) {
            return;
        }
        finish();
    }

    @Override
    public void onSplashClick() {
        touched = true;
        handler.removeCallbacks(timeoutTask);
    }
}
