/*
 * Shows a full-screen dialog that alternates between a burn view and a countdown view, starting
 * with one picked at random each time it is shown. Each view's finish listener switches to the
 * other, so they loop until the dialog is dismissed. When microphone permission is held, an audio
 * level monitor sets the running view's duration from loudness. Without permission, a tappable row
 * offers to request it. show() starts the cycle and registers for screen-state callbacks, and
 * dismiss() stops the monitor and unregisters.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drarelin.common.view.widget.GradientColorTextView;
import com.drarelin.muyu.R;

import java.util.Random;

public class MicTipDialog extends BaseDialog implements AudioLevelMonitor.LevelListener, ScreenStateHub.ScreenStateListener {
    private FrameLayout contentContainer;
    private GradientColorTextView tipTextView;
    private LinearLayout soundTipsLayout;
    private BurnView burnView;
    private CountDownView countDownView;
    private Context context;
    private View currentView;
    private AudioLevelMonitor volumeMeter;

    private MicTipDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        initViews(context);
        initWindow();
    }

    /**
     * Does nothing unless the context is an Activity. With permission it starts the meter and
     * hides the row. Without it, the row shows and the time is saved unless TimeUtils.isSameDay
     * accepts the saved time, which limits the row to once per that day test.
     */
    private void checkMicPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if (context instanceof Activity) {
            if (PermissionUtils.hasPermissions(((Activity) context), permissions)) {
                startVolumeMeter();
                soundTipsLayout.setVisibility(View.GONE);
            } else {
                if (!TimeUtils.isSameDay(PrefsCache.get("key_last_show_mic_tips_cache_time", 0L))) {
                    soundTipsLayout.setVisibility(View.VISIBLE);
                    Analytics.onEvent("1010016");
                    PrefsCache.put("key_last_show_mic_tips_cache_time", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * The constructor is private, so this is the only way to build the dialog.
     */
    public static MicTipDialog create(@NonNull Context context) {
        return new MicTipDialog(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_screen_cover, null);
        setContentView(view);
        contentContainer = findViewById(R.id.container);
        soundTipsLayout = findViewById(R.id.ll_sound_tips);
        tipTextView = findViewById(R.id.txt_srt);
        tipTextView.setTypeface(FontManager.getInstance().getTypeface());
        tipTextView.setGradientColors(Color.parseColor("#59D9D9D9"), Color.parseColor("#D9D9D9"));

        soundTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onClickEvent("1010016");
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                // On grant it does the same as the granted branch of checkMicPermission. A denial
                // leaves the row visible for another tap.
                PermissionRequester.getInstance().requestPermissions(((Activity) context), permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        soundTipsLayout.setVisibility(View.GONE);
                        startVolumeMeter();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }
        });

        // A tap anywhere on the container closes the dialog, and the overridden dismiss also stops
        // the meter.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimAlpha);
        WindowManager.LayoutParams params = window.getAttributes();
        // Stretching the window both ways makes the dialog cover the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void showRandomTip() {
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so each view has an even chance to open the cycle.
        boolean isBurnFirst = random.nextInt(2) == 0;
        if (isBurnFirst) {
            showBurnView();
        } else {
            showCountDownView();
        }
        // Registration here is balanced by the unregister in dismiss.
        checkMicPermission();
        ScreenStateHub.getInstance().register(this);
    }

    private void showCountDownView() {
        // The view and its listener are created only once, so later switches reuse it without
        // adding more listeners.
        if (countDownView == null) {
            countDownView = new CountDownView(context);
            countDownView.setOnTimeCountDownListener(new CountDownView.OnTimeCountDownListener() {
                @Override
                public void onCountDownFinished() {
                    showBurnView();
                    soundTipsLayout.setVisibility(View.GONE);
                }
            });
        }
        countDownView.start();
        currentView = countDownView;
        // Clearing first keeps only one of the two views in the container at a time.
        contentContainer.removeAllViews();
        contentContainer.addView(countDownView);
    }

    private void showBurnView() {
        if (burnView == null) {
            burnView = new BurnView(context);
            burnView.setOnBurnListener(new BurnView.OnBurnListener() {
                @Override
                public void onBurnFinished() {
                    showCountDownView();
                    soundTipsLayout.setVisibility(View.GONE);
                }
            });
        }
        burnView.start();
        currentView = burnView;
        contentContainer.removeAllViews();
        contentContainer.addView(burnView);
    }

    private void startVolumeMeter() {
        // The monitor is built once and reused, but start runs on every show.
        if (volumeMeter == null) {
            volumeMeter = new AudioLevelMonitor(this);
        }
        volumeMeter.start();
    }

    @Override
    public void onLevelChanged(double dB) {
        // The threshold is strict: 72 dB gives 45 and exactly 60 dB gives 15. currentView picks
        // which view gets the value, so only the one on screen changes.
        int duration = dB > 60 ? 45 : 15;
        if (currentView instanceof CountDownView) {
            countDownView.setDuration(duration);
        } else if (currentView instanceof BurnView) {
            burnView.setDuration(duration);
        }
    }

    @Override
    public void showTip(String tip) {
        // A null or empty tip hides the text view instead of showing a blank line.
        if (!TextUtils.isEmpty(tip)) {
            tipTextView.setText(tip);
            tipTextView.setVisibility(View.VISIBLE);
            return;
        }
        tipTextView.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (volumeMeter != null) {
            volumeMeter.stop();
        }
        ScreenStateHub.getInstance().unregister(this);
    }

    @Override
    public void show() {
        // The window is shown first, then the cycle, permission check and registration begin.
        super.show();
        showRandomTip();
    }
}
