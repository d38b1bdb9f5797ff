/*
 * Hosts the app's home screen: a pager of scene pages from MainPresenter, a right-hand drawer
 * menu, a knock-count pipeline and one-shot skin-change effects. onCreate binds views, wires
 * listeners, builds the presenter and pager, then starts update, push and interstitial checks.
 * Knock counts reach the presenter from two local manager listeners, and onKnockInfo merges in
 * counts returned by LuckCharmRequests. EventCenter messages arrive through update(), which
 * forwards each one to the presenter and then adjusts the menu, drawer lock and pager by message
 * type. Back presses need two presses within two seconds before the task goes to the background.
 */
package com.drarelin.business.main.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.qsmy.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.charm.bean.LuckCharmBean;
import com.drarelin.business.main.manager.ActivitiesManager;
import com.drarelin.business.main.manager.HomeInterstitialManager;
import com.drarelin.business.main.manager.MuyuDataManager;
import com.drarelin.business.main.manager.SceneChangeInterstitialManager;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.view.widget.MainMenuLayout;
import com.drarelin.business.music.manager.MusicManager;
import com.drarelin.business.music.view.MusicPlayMenu;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.common.adapter.MainPagerAdapter;
import com.drarelin.common.view.widget.GradientColorTextView;
import com.drarelin.muyu.R;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import unnamed.FeedbackDialog;
import unnamed.EventCenter;
import unnamed.PrefsCache;
import unnamed.MessageEvent;
import unnamed.MainThread;
import unnamed.LuckCharmDialog;
import unnamed.OverlayManager;
import unnamed.KnockRecordManager;
import unnamed.MainPresenter;
import unnamed.OrientationUtils;
import unnamed.AnimUtils;
import unnamed.NetworkUtils;
import unnamed.MainView;
import unnamed.UserManager;
import unnamed.FontManager;
import unnamed.ConfigManager;
import unnamed.UpdateManager;
import unnamed.LuckCharmRequests;
import unnamed.DimenUtil;
import unnamed.ScreenStateHub;
import unnamed.ToastUtils;
import unnamed.LoginNavigator;
import unnamed.SkinListener;
import unnamed.Analytics;
import unnamed.SvgaUtils;
import unnamed.PushManager;
import unnamed.KnockListener;
import unnamed.AppLauncher;
import unnamed.ScreenUtils;
import unnamed.SvgaCallback;

public class MainActivity extends BaseActivity implements MainView,
        View.OnClickListener, Observer,
        OverlayManager.OverlayListener,
        LuckCharmRequests.KnockInfoCallback {

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private MainMenuLayout mainMenu;
    private RelativeLayout fuContainer;
    private ImageView moreIcon;
    private GradientColorTextView titleText;
    private RelativeLayout foguangLayout;
    private SVGAImageView svgaView;
    private TextView promptText1, promptText2, promptText3;
    private MainPresenter presenter;
    private View redPointView;
    private int playCount = 0;
    private MusicPlayMenu musicMenu;
    private AnimView animView;
    private FrameLayout animViewContainer;
    private ViewStub homeBookStub;
    private MainPagerAdapter pagerAdapter;
    /**
     * Set in onResume and onPause; onKeyUp ignores the back key while this is true.
     */
    private boolean paused;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press, so the
     * first press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than the saved state, so the base class always starts as on a fresh
        // launch.
        super.onCreate(null);
        if (!OrientationUtils.isLandscapeAllowed(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main);
        // Must run first because every later step reads the view fields it assigns; initContent
        // creates the presenter that the listener callbacks call.
        bindViews();
        initListeners();
        initContent();
        handleLaunchIntent();
        MusicManager.Companion.getInstance().resumeIfPlaying();
        UpdateManager.getInstance().checkUpdate(currentActivity);
        UpdateManager.getInstance().registerObserver();
        EventCenter.getInstance().addObserver(this);
        PushManager.getInstance().init(this, null);
        observeHomeInterstitial();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initListeners() {
        // Observed with this activity as lifecycle owner, so updates stop once the activity is
        // destroyed; initContent also applies the current value once.
        ScreenStateHub.getInstance().screenState.observe(this, this::updateMusicMenu);
        mainMenu.setOnMenuListener(new MainMenuLayout.OnMenuListener() {
            @Override
            public void onDismiss() {
                drawerLayout.closeDrawers();
            }

            @Override
            public void onSceneSelected(String sceneId) {
                presenter.selectScene(sceneId);
                // The new scene is selected before the scene-change interstitial is shown.
                SceneChangeInterstitialManager.Companion.getInstance().show(MainActivity.this);
            }
        });
        moreIcon.setOnClickListener(this);
        OverlayManager.getInstance().addListener(this);
        animView.setAnimListener(new IAnimListener() {
            @Override
            public boolean onVideoConfigReady(AnimConfig config) {
                return true;
            }

            @Override
            public void onVideoStart() {
                // post runs the fade on the container's UI thread, whichever thread the player
                // calls back on; the fade takes 1000 ms from alpha 0 to 1.
                animViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimUtils.fade(animViewContainer, 1000, 0, 1);
                    }
                });
            }

            @Override
            public void onVideoRender(int frameIndex, AnimConfig config) {
            }

            @Override
            public void onVideoComplete() {
                animViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimUtils.fade(animViewContainer, 1000, 1, 0);
                    }
                });
            }

            @Override
            public void onVideoDestroy() {
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                animViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the container is hidden at once instead of faded, and alpha
                        // is reset to 0 so a later onVideoStart fades in from zero.
                        animViewContainer.setVisibility(View.GONE);
                        animViewContainer.setAlpha(0);
                    }
                });
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                mainMenu.onShow();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                mainMenu.hideBanner();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Both this listener and the KnockRecordManager one below feed presenter.updateKnockCount,
        // so a change from either manager reaches the page.
        MuYuManager.getInstance()
                .addListener(new KnockListener() {
                    @Override
                    public void onKnockCountChanged(long knockCount, long sumKnockCount) {
                        presenter.updateKnockCount(knockCount, sumKnockCount);
                    }

                    @Override
                    public void onSkinChanged(MuYuSkinBean skinConfig) {
                    }

                    @Override
                    public void onAutoKnockModelChanged(boolean isAutoMode) {
                    }
                });
        KnockRecordManager.getInstance()
                .addListener(new SkinListener() {
                    @Override
                    public void onSkinSelected(MuYuSkinBean baseSkin) {
                    }

                    @Override
                    public void onVibratorChanged(boolean isVibratorEnabled) {
                    }

                    @Override
                    public void onTimesChanged(long emotionCount, long totalKnockCount) {
                        presenter.updateKnockCount(emotionCount, totalKnockCount);
                    }
                });
    }

    private void observeHomeInterstitial() {
        // The callback receives whether a home interstitial should appear; showHomeInterstitial
        // only acts on true.
        ConfigManager.INSTANCE.checkHomeInterstitial(MainActivity.this::showHomeInterstitial);
    }

    private void resetMenu() {
        mainMenu.updateJumpInfo();
    }

    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // An absent extra reads as 0, which means no routing; any other value is passed on with
        // the optional URL extra.
        int action = intent.getIntExtra("intent_tag", 0);
        if (action == 0) {
            return;
        }
        AppLauncher.routeToH5OrApp(this, action, intent.getStringExtra("intent_url"));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void handleBackPress() {
        // A pending feedback prompt takes over one back press: the flag is cleared first so the
        // dialog is offered only once, and the exit timer is not touched.
        if (UserManager.getInstance(this).shouldShowFeedback()) {
            UserManager.getInstance(this).setShowFeedback(false);
            new FeedbackDialog(this).show();
            return;
        }
        // Example: a press at t=0 shows the toast; a press at t=1500 ms goes to the background; a
        // press at t=2500 ms instead shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(R.string.exit_app);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            moveToBackground();
        }
    }

    private void moveToBackground() {
        // moveTaskToBack(true) returns false when the task cannot be moved, and in that case the
        // process exits.
        if (!moveTaskToBack(true)) {
            System.exit(0);
        }
    }

    @Override
    public void onKnockInfo(long knockCount, long sumKnockCount, long todayKnockCount) {
        // Counts are only ever raised: with local sum 100, a server value of 120 becomes the new
        // sum, while 80 leaves 100 in place; today's count follows the same rule.
        if (sumKnockCount > MuYuManager.getInstance().getSumKnockCount()) {
            MuYuManager.getInstance().setSumKnockCount(sumKnockCount);
        }
        if (todayKnockCount > KnockRecordManager.getInstance().getTodayKnockCount()) {
            KnockRecordManager.getInstance().setTodayKnockCount(todayKnockCount);
        }
        MuyuDataManager.Companion.getInstance().refresh();
    }

    private void initContent() {
        // The presenter must exist before the adapter because the pager pages come from
        // presenter.getFragments().
        presenter = new MainPresenter(this);
        presenter.attachView(this);
        pagerAdapter = new MainPagerAdapter(presenter.getFragments());
        // Keeps up to three pages on each side of the current one alive, so switching scenes does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        presenter.selectScene("_Muyu");
        titleText.setTypeface(FontManager.getInstance().getTypeface());
        titleText.setGradientColors(Color.parseColor("#59D9D9D9"), Color.parseColor("#D9D9D9"));
        // The reply arrives in onKnockInfo, where it is merged with the local counts.
        LuckCharmRequests.requestKnockInfo(this);
        mainMenu.updateUserInfo();
        mainMenu.updateSceneItems();
        resetMenu();
        // Reads the current screen state synchronously so the music menu is correct before the
        // LiveData observer first delivers.
        musicMenu.setMenuVisible(ScreenStateHub.getInstance().screenState.getValue().booleanValue());
        ActivitiesManager.Companion.getInstance().fetchActivityStatus();
    }

    private void bindViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        viewPager = findViewById(R.id.view_pager);
        titleText = findViewById(R.id.txt_srt);
        moreIcon = findViewById(R.id.iv_more);
        foguangLayout = findViewById(R.id.rl_foguang);
        svgaView = findViewById(R.id.svg);
        mainMenu = findViewById(R.id.main_menu);
        fuContainer = findViewById(R.id.rl_fu_container);
        promptText1 = findViewById(R.id.tv_prompt1);
        promptText2 = findViewById(R.id.tv_prompt2);
        promptText3 = findViewById(R.id.tv_prompt3);
        redPointView = findViewById(R.id.red_point);
        animView = findViewById(R.id.animView);
        animViewContainer = findViewById(R.id.fl_animview_container);
        musicMenu = findViewById(R.id.music_menu);
        homeBookStub = findViewById(R.id.vs_home_book_float);
        promptText1.setTypeface(FontManager.getInstance().getTypeface());
        promptText2.setTypeface(FontManager.getInstance().getTypeface());
        promptText3.setTypeface(FontManager.getInstance().getTypeface());
        // The video view is sized from screen height times a fixed factor; for example a 1000 px
        // tall screen gives 1778 px after the int cast truncates 1778.67.
        int height = (int) (ScreenUtils.getScreenHeight(this) * 1.7786666F);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animView.getLayoutParams();
        params.height = height;
        animView.setLayoutParams(params);
        animView.setScaleType(ScaleType.FIT_XY);

        // The flag defaults to true, so the red point shows until the first tap on the more icon
        // stores false.
        boolean showRedPoint = PrefsCache.getBoolean("key_show_new_red_point", Boolean.TRUE);
        if (showRedPoint == true) {
            redPointView.setVisibility(View.VISIBLE);
        }

        if (!NetworkUtils.isNetworkConnected()) {
            // Offline at start, the drawer cannot be swiped open; a type 3 message in update()
            // unlocks it later.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 1001 re-runs routing on the activity's current intent.
        if (requestCode == 1001) {
            handleLaunchIntent();
        }
    }

    private void updateMusicMenu(Boolean showMenu) {
        musicMenu.setMenuVisible(showMenu);
    }

    private void showHomeInterstitial(boolean show) {
        if (show) {
            HomeInterstitialManager.Companion.getInstance().show(this);
        }
    }

    @Override
    public void onTabSelected(int position) {
        // false switches pages without a scroll animation; only positions 0 and 1 log an analytics
        // event.
        viewPager.setCurrentItem(position, false);
        switch (position) {
            case 0:
                Analytics.trackEvent("1010002");
                break;
            case 1:
                Analytics.trackEvent("1010027");
                break;
        }
    }

    @Override
    public void onOverlayRequested() {
        OverlayManager.getInstance().show(this, fuContainer);
    }

    @Override
    public void onCharmLoaded(LuckCharmBean charm) {
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof MessageEvent) {
            MessageEvent msgEvent = (MessageEvent) arg;
            // The presenter sees every message first, including types not handled below.
            presenter.onMessage(msgEvent);
            switch (msgEvent.getType()) {
                case 2:
                    // Type 2 has no break, so after refreshing user info and activity status it
                    // continues into the type 3 steps as well.
                    mainMenu.updateUserInfo();
                    ActivitiesManager.Companion.getInstance().fetchActivityStatus();
                case 3:
                    // Unlocks the drawer, uploads the local totals, requests server counts back
                    // through onKnockInfo, and registers the MuYuManager callback.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    LuckCharmRequests.postKnockTimes(MuYuManager.getInstance().getSumKnockCount(), KnockRecordManager.getInstance().getTodayKnockCount(), null);
                    LuckCharmRequests.requestKnockInfo(this);
                    MuYuManager.getInstance().registerCallback();
                    break;
                case 5:
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    break;
                case 7:
                    mainMenu.updateSceneItems();
                    // Scene items and pager pages are refreshed together so the menu and the pager
                    // show the same scene list.
                    pagerAdapter.notifyDataSetChanged();
                    break;
                case 11:
                    mainMenu.updateUserInfo();
                    break;
                case 12:
                    resetMenu();
                    break;
            }
        }
    }

    @Override
    public void onCharmStatus(LuckCharmBean charmStatus) {
        if (charmStatus == null) {
            return;
        }
        // A null status is ignored, and the dialog appears only for status 1.
        if (charmStatus.getStatus() == 1) {
            LuckCharmDialog dialog = LuckCharmDialog.create(this);
            dialog.setData(charmStatus);
            dialog.show();
        }
    }

    @Override
    public void onSkinChanged(BaseSkin baseSkin) {
        String videoPath = baseSkin.getVideoPath();
        // A skin with a video path plays that file in the full-height video view, whose listener
        // handles fade-in, fade-out and failure; otherwise the SVGA glow and prompt texts run
        // instead.
        if (!TextUtils.isEmpty(videoPath)) {
            animViewContainer.setVisibility(View.VISIBLE);
            animView.startPlay(new File(videoPath));
            return;
        }
        foguangLayout.setAlpha(1f);
        foguangLayout.setVisibility(View.VISIBLE);
        // Plays once and keeps the last frame on screen; onFinished then fades the whole layout
        // from alpha 1 to 0 over 500 ms.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(false);
        svgaView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(foguangLayout, "alpha", 1f, 0f);
                animator.setDuration(500);
                animator.start();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double bd) {
            }
        });
        playCount = 0;
        // 展示文案动画
        startPromptAnimation();
        SvgaUtils.play(svgaView, "foguang.svga");
    }

    private void slideAndFade(View view, int startY, int endY) {
        // Both animators run in parallel for 800 ms, and alpha always starts at 0 whatever the
        // view's current alpha.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        int duration = 800;
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        alphaAnimator.setDuration(duration);
        alphaAnimator.start();
    }

    private void startPromptAnimation() {
        // Each text rises by 90 dp over 800 ms: text 1 from 0 to -90 dp, text 2 from 45 to -45 dp
        // starting at 800 ms, text 3 from 90 to 0 dp starting at 1600 ms, so each starts as the
        // previous one ends.
        int dp45 = DimenUtil.dp2px(45);
        slideAndFade(promptText1, 0, -dp45 * 2);
        promptText1.setAlpha(0f);
        // Texts 2 and 3 are set transparent so they stay hidden until their delayed animations
        // fade them in.
        promptText2.setAlpha(0f);
        promptText3.setAlpha(0f);
        MainThread.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideAndFade(promptText2, dp45, -dp45);
            }
        }, 800);
        MainThread.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideAndFade(promptText3, dp45 * 2, 0);
            }
        }, 1600);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the presenter, the EventCenter observer and the update observer are released here.
        presenter.destroy();
        EventCenter.getInstance().deleteObserver(this);
        UpdateManager.getInstance().unregisterObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        presenter.onResume();
        // Uploads the local sum and today's count on every resume; null means no reply is handled.
        LuckCharmRequests.postKnockTimes(MuYuManager.getInstance().getSumKnockCount(),
                KnockRecordManager.getInstance().getTodayKnockCount(),
                null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        presenter.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up only while resumed; returning false here skips the default back
        // handling, so the activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK && !paused) {
            handleBackPress();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more: {
                Analytics.trackClick("1010019");
                // 隐藏小红点
                boolean showRedPoint = PrefsCache.getBoolean("key_show_new_red_point", Boolean.TRUE);
                if (showRedPoint == true) {
                    PrefsCache.putBoolean("key_show_new_red_point", Boolean.FALSE);
                    redPointView.setVisibility(View.GONE);
                }
                if (NetworkUtils.isNetworkConnected()) {
                    // The drawer opens only with a network connection; offline, the tap shows the
                    // login dialog instead.
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    return;
                }
                LoginNavigator.getInstance(currentActivity).showLoginDialog(currentActivity);
                break;
            }
        }
    }
}
