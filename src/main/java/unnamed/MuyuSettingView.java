/*
 * Settings page for the knocking screen. It restores the stored float-text mode and text, knock
 * interval, auto-knock timer, sounds and skins from MuYuManager, then wires each control so that
 * user changes are written back and reported to Analytics. While the page is visible, a one-second
 * loop previews the float text in the chosen mode and animates the image; visibility changes and
 * page hide start and stop this loop. A message event of type 13 reloads the skin list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.adlib.view.renderview.BaseAdMaterialView;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.music.manager.MusicManager;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.business.setting.view.adapter.MuYuSoundAdapter;
import com.drarelin.business.setting.view.adapter.SkinAdapter;
import com.drarelin.common.view.widget.ThreeItemSelectButton;
import com.drarelin.common.view.widget.TouchScaleImageView;
import com.drarelin.common.view.widget.TwoItemSelectButton;
import com.drarelin.muyu.databinding.MuyuSettingPageBinding;

public class MuyuSettingView extends BaseBindingPage<MuyuSettingPageBinding> {

    private Activity activity;

    private ThreeItemSelectButton modeButtons;

    private EditText floatTextInput;

    private TwoItemSelectButton timerSwitch;

    private RecyclerView skinList;

    private LinearLayout timerPanel;

    private RecyclerView soundList;

    private SeekBar durationSeekBar;

    private SeekBar timerSeekBar;

    private TextView durationLabel;

    private TextView timerLabel;

    private RelativeLayout container;

    private TouchScaleImageView touchImage;

    /**
     * Float-text mode index (0, 1 or 2). refreshTask passes it to showFloatText each second, and
     * mode 0 is the only mode that shows the text box.
     */
    private int selectedMode;

    private MuYuSoundAdapter soundAdapter;

    private SkinAdapter skinAdapter;

    /**
     * Shared by the sound and skin grids, giving each cell left, right and bottom gaps of
     * DimenUtil.dp(2), DimenUtil.dp(15) and DimenUtil.dp(14); the top gap stays zero.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = DimenUtil.dp(2);
            outRect.right = DimenUtil.dp(15);
            outRect.bottom = DimenUtil.dp(14);
        }
    };

    public MuyuSettingView(@NonNull Activity activity, String key) {
        super(activity, key);
        this.activity = activity;
        // Order matters: setupData pushes stored values into the seek bars and switches before any
        // listener is attached, so restoring them does not write back to MuYuManager or log
        // events.
        bindViews();
        setupData();
        bindListeners();

        Analytics.onPageView("1011001");
    }

    private void bindListeners() {
        modeButtons.setOnItemSelcetCallback(new ThreeItemSelectButton.OnItemSelectCallback() {
            @Override
            public void onItemSelected(int index) {
                // The mode is saved only when it differs from the stored one, so reselecting the
                // current item writes nothing. selectedMode is updated either way.
                int floatTextMode = MuYuManager.getInstance().getFloatTextModel();
                if (index != floatTextMode) {
                    MuYuManager.getInstance().saveFloatTextModel(index);
                }
                selectedMode = index;

                switch (index) {
                    case 0:
                        floatTextInput.setVisibility(View.VISIBLE);
                        // On returning to mode 0, the changed flag is recomputed by comparing the
                        // box with the saved knock text. Modes 1 and 2 hide the box and clear the
                        // flag.
                        setFloatTextChanged(!TextUtils.equals(floatTextInput.getText().toString(), MuYuManager.getInstance().getKnockFloatText()));
                        break;
                    case 1:
                        floatTextInput.setVisibility(View.GONE);
                        setFloatTextChanged(false);
                        break;
                    case 2:
                        floatTextInput.setVisibility(View.GONE);
                        setFloatTextChanged(false);
                        break;
                }
            }
        });

        floatTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Logs an event before every edit, so each keystroke or paste is logged once.
                Analytics.onEvent("1011002");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = floatTextInput.getText().toString();
                // After each edit, the flag is true exactly when the typed text differs from the
                // saved knock text; typing the saved text back clears it.
                setFloatTextChanged(!TextUtils.equals(text, MuYuManager.getInstance().getKnockFloatText()));
            }
        });

        timerSwitch.setOnItemSelcetCallback(new TwoItemSelectButton.ItemSelectCallback() {

            @Override
            public void onLeftSelected() {
                // Turning auto-knock off hides the timer panel and returns the timer to its 永久
                // state: the seek bar goes to 0 and the stored end time to 0.
                MuYuManager.getInstance().setAutoKnockModel(false);
                timerPanel.setVisibility(GONE);
                timerLabel.setText("永久");
                timerSeekBar.setProgress(0);
                MuYuManager.getInstance().saveAutoKnockEndTime(0L);

                Analytics.onEventWithLabel("1011005", "1");
            }

            @Override
            public void onRightSelected() {
                // Turning auto-knock on only shows the panel; any timer already set stays as it
                // was.
                MuYuManager.getInstance().setAutoKnockModel(true);
                timerPanel.setVisibility(VISIBLE);

                Analytics.onEventWithLabel("1011005", "2");
            }
        });

        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress counts tenths of a second, and only the local value is clamped to
                // 5..30. Progress 12 shows 1.2秒 and sets a 1200 ms interval; progress 2 is treated
                // as 5, giving 0.5秒 and 500 ms.
                if (progress < 5) {
                    progress = 5;
                } else if (progress > 30) {
                    progress = 30;
                }
                durationLabel.setText(String.format("%.1f秒", progress / 10f));
                // While the thumb is dragged, the interval is applied through setKnockInterval; it
                // is persisted only when the drag ends, through saveKnockInterval.
                MuYuManager.getInstance().setKnockInterval(progress * 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                // This uses the same clamp as during the drag, so the value saved here lies
                // between 500 and 3000 ms.
                if (progress < 5) {
                    progress = 5;
                } else if (progress > 30) {
                    progress = 30;
                }
                Analytics.onEvent("1011007");
                MuYuManager.getInstance().saveKnockInterval(progress * 100);
            }
        });

        timerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in minutes: 0 shows 永久 and, for example, 25 shows 25分钟.
                if (progress <= 0) {
                    timerLabel.setText("永久");
                } else {
                    timerLabel.setText(String.format("%d分钟", progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Analytics.onEvent("1011008");
                int progress = seekBar.getProgress();
                if (progress > 0) {
                    // The end time is absolute: releasing at 10 minutes stores now + 600000 ms.
                    // The minute count goes to key_muyu_last_timer so that setupData can restore
                    // the label while that time is still ahead.
                    long endTime = System.currentTimeMillis() + progress * 60 * 1000;
                    MuYuManager.getInstance().saveAutoKnockEndTime(endTime);
                    PrefsCache.putInt("key_muyu_last_timer", seekBar.getProgress());
                } else {
                    // Releasing at 0 stores end time 0, which setupData treats as no timer because
                    // 0 is never later than the current time.
                    MuYuManager.getInstance().saveAutoKnockEndTime(0);
                }
            }
        });
    }

    private void setupData() {
        String floatText = MuYuManager.getInstance().getKnockFloatText();
        // An empty saved text leaves whatever the layout put in the box.
        if (!TextUtils.isEmpty(floatText)) {
            floatTextInput.setText(floatText);
        }

        selectedMode = MuYuManager.getInstance().getFloatTextModel();
        modeButtons.selectItem(selectedMode);

        if (selectedMode == 0) {
            floatTextInput.setVisibility(VISIBLE);
        } else {
            floatTextInput.setVisibility(GONE);
        }

        long autoKnockEndTime = MuYuManager.getInstance().getAutoKnockEndTime();
        // An end time still in the future restores the last chosen minutes to the label and seek
        // bar. A passed or zero end time shows 永久 and leaves the seek bar at its default.
        if (autoKnockEndTime > System.currentTimeMillis()) {
            int lastTimeMinutes = PrefsCache.getInt("key_muyu_last_timer", 0);
            timerLabel.setText(String.format("%d分钟", lastTimeMinutes));
            timerSeekBar.setProgress(lastTimeMinutes);
        } else {
            timerLabel.setText("永久");
        }

        // The stored interval is in milliseconds: 1500 shows 1.5秒 and puts the seek bar at 15.
        durationLabel.setText(String.format("%.1f秒", MuYuManager.getInstance().getKnockInterval() / 1000f));
        durationSeekBar.setProgress((int) MuYuManager.getInstance().getKnockInterval() / 100);

        // Index 1 means auto-knock on, matching onRightSelected; the timer panel is shown only in
        // that mode.
        timerSwitch.selectItem(MuYuManager.getInstance().isAutoKnockModel() ? 1 : 0);
        if (!MuYuManager.getInstance().isAutoKnockModel()) {
            timerPanel.setVisibility(GONE);
        } else {
            timerPanel.setVisibility(VISIBLE);
        }

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Cell width for five columns is the screen width minus DimenUtil.dp(30) and four
        // DimenUtil.dp(17) gaps, split five ways. If those calls give 90 and 51, a 1080-wide
        // screen yields (1080 - 90 - 204) / 5 = 157.
        int childWidth = (screenWidth - DimenUtil.dp(30) - DimenUtil.dp(17) * 4) / 5;

        soundAdapter = new MuYuSoundAdapter(activity, MuYuManager.getInstance().getSoundList(), childWidth,
                new MuYuSoundAdapter.OnMuYuSoundClickListener() {
                    @Override
                    public void onSoundClick(MuYuSoundBean soundBean) {
                        // Choosing a sound makes it the current sound, and it is previewed at once
                        // only when auto-knock is off.
                        Analytics.onEventWithLabel("1011004", "" + soundBean.getSoundName());
                        MuYuManager.getInstance().setCurrentSound(soundBean);
                        if (!MuYuManager.getInstance().isAutoKnockModel()) {
                            SoundPlayer.getInstance().play(soundBean.getSoundRes());
                        }
                    }
                });

        soundList.setLayoutManager(new GridLayoutManager(activity, 5));
        soundList.addItemDecoration(itemDecoration);
        soundList.setAdapter(soundAdapter);

        skinAdapter = new SkinAdapter(activity, MuYuManager.getInstance().getSkinList(), childWidth,
                new SkinAdapter.OnSkinSelectedListener() {
                    @Override
                    public void onSkinSelected(BaseSkin skin) {
                        Analytics.onEventWithLabel("1011003", "" + skin.getSkinId());
                        MuYuManager.getInstance().setCurrentSkin(skin);
                        // A skin with music media whose id is non-empty restarts the music manager
                        // on that media in the order reset, load, play. Any other skin only
                        // changes the current skin.
                        if (skin.getMusicMedia() != null && !TextUtils.isEmpty(skin.getMusicMedia().getId())) {
                            MusicManager.Companion.getInstance().reset();
                            MusicManager.Companion.getInstance().playMedia(skin.getMusicMedia());
                            MusicManager.Companion.getInstance().play();
                        }
                    }
                });
        skinList.setLayoutManager(new GridLayoutManager(activity, 5));
        skinList.addItemDecoration(itemDecoration);
        skinList.setAdapter(skinAdapter);

        onSetupFinished();
    }

    private void bindViews() {
        modeButtons = binding.floatModelSwitch;
        floatTextInput = binding.floatTxtEdit;
        timerSwitch = binding.knockModelTwoButton;
        skinList = binding.muyuSkinRecyclerView;
        timerPanel = binding.llInterval;
        soundList = binding.muyuSoundRecyclerView;
        durationSeekBar = binding.intervalTimeSeekBar;
        timerSeekBar = binding.timerSeekBar;
        durationLabel = binding.txtIntervalTime;
        timerLabel = binding.timerTxt;
        container = binding.floatContainer;
        touchImage = binding.tsivMuyu;
    }

    private void startRefresh() {
        stopRefresh();
        container.postDelayed(refreshTask, 1000);
    }

    private void stopRefresh() {
        container.removeCallbacks(refreshTask);
    }

    /**
     * Each run previews the box's current text in selectedMode inside the container, plays the
     * image's press animation and posts itself again after 1000 ms, so the loop continues until
     * stopRefresh removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            showFloatText(activity, container, floatTextInput.getText().toString(), selectedMode);
            touchImage.performPressAnimation();
            container.postDelayed(refreshTask, 1000);
        }
    };

    @NonNull
    @Override
    protected MuyuSettingPageBinding inflateBinding(@Nullable Context context) {
        // Inflates into this view with attachToRoot true, so the binding's views become children
        // of the page.
        return MuyuSettingPageBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        // When the network is unavailable, UserSessionHelper.initManager is called on every
        // visibility change, whether the page is being shown or hidden.
        if (!NetworkUtils.isNetworkAvailable()) {
            UserSessionHelper.initManager();
        }

        // Shown, the loop starts (startRefresh clears the earlier post, so only one loop is ever
        // pending); hidden, it stops.
        if (isVisible) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    @Override
    public void onPageHide(boolean onBack) {
        super.onPageHide(onBack);

        // Hiding the page stops the loop even if no visibility change follows.
        stopRefresh();
    }

    @Nullable
    @Override
    public BaseAdMaterialView getAdMaterialView() {
        return binding.advMaterialView;
    }

    @Override
    public String getFloatEditString() {
        return floatTextInput.getText().toString();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if(event == null) {
            return;
        }

        int type = event.getType();
        switch (type) {
            // Type 13 re-reads the skin list from MuYuManager into the adapter; every other type
            // is left to the base class.
            case 13: {
                skinAdapter.setSkins(MuYuManager.getInstance().getSkinList());
            }
            break;
        }
    }
}
