/*
 * Exercises the main screen: scene switching from the menu drawer, each menu entry, the knock
 * counters, double back to exit, and menu content from the polled config. It also covers taking up
 * server counts and the luck charm, the province rank, the new-skin glow and video, the feedback
 * dialog, banner carousel timing, and the light-up count. Each test starts from a fresh process
 * with the main screen open, through the pager package's HomeScreen helper, which also taps,
 * swipes, idles and gives access to the controller. idleMillis steps the looper in 50 ms slices,
 * and back sends a key down and up.
 */
package com.drarelin.business.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.dasang.BushiActivity;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.view.pager.FozhuPager;
import com.drarelin.business.main.view.pager.HomeScreen;
import com.drarelin.business.main.view.pager.MuyuPager;
import com.drarelin.business.music.MusicListActivity;
import com.drarelin.business.ranklist.RankListActivity;
import com.drarelin.business.ranklist.bean.ProvinceBean;
import com.drarelin.business.setting.AboutActivity;
import com.drarelin.business.setting.IndividualitySettingActivity;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.business.common.view.widget.cycleViewPager.InfiniteViewPager;
import com.drarelin.common.bean.BannerJumpInfo;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Account;
import backend.BackendServer;
import unnamed.AccountLoginManager;
import unnamed.FeedbackDialog;
import unnamed.KnockManager;
import unnamed.LocationHelper;
import unnamed.LuckCharmDialog;
import unnamed.MenuRepository;
import unnamed.NetworkUtils;
import unnamed.PollingData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Starts a fresh process first, so counts, skins and config from earlier tests don't carry
        // over.
        HomeScreen.newProcess();
        main = HomeScreen.open();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void pickingASceneInTheMenuSwitchesThePageAndClosesTheMenu() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        assertEquals(0, pager.getCurrentItem());
        HomeScreen.pickScene(main, "念珠");
        // Picking "念珠" moves the pager to page 1, "一炷香" to page 2, and "木鱼" back to page 0.
        assertEquals(1, pager.getCurrentItem());
        HomeScreen.swipe(main, pager, -600, 0, 100);
        // The fling across the pager must leave page 1 in place, and the menu must not open.
        assertEquals("a sideways fling leaves the scene", 1, pager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(R.id.main_menu));
        HomeScreen.pickScene(main, "一炷香");
        assertEquals(2, pager.getCurrentItem());
        HomeScreen.pickScene(main, "木鱼");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        // entries and screens are parallel arrays: the entry at index i must open the screen at
        // index i.
        int[] entries = {R.id.item_muyu_music, R.id.item_muyu_rank, R.id.ll_bushi, R.id.ll_setting_individuality, R.id.ll_about};
        Class<?>[] screens = {MusicListActivity.class, RankListActivity.class, BushiActivity.class,
                IndividualitySettingActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened every round, because picking an entry closes it, as the last
            // assertion checks.
            main.findViewById(R.id.iv_more).performClick();
            HomeScreen.idle(1);
            main.findViewById(entries[i]).performClick();
            HomeScreen.idle(1);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertFalse(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(R.id.main_menu));
        }
    }

    @Test
    public void theMenuCountersAddTheKnocksOfBothPages() {
        MuyuPager fish = HomeScreen.page(main, MuyuPager.class);
        // Two fish taps and one bead swipe make three knocks, so both the total and today's
        // counter read "3".
        HomeScreen.tap(main, fish.findViewById(R.id.tsiv_muyu));
        HomeScreen.tap(main, fish.findViewById(R.id.tsiv_muyu));
        HomeScreen.pickScene(main, "念珠");
        FozhuPager beads = HomeScreen.page(main, FozhuPager.class);
        HomeScreen.swipe(main, beads, 0, 400, 100);
        main.findViewById(R.id.iv_more).performClick();
        HomeScreen.idle(1);
        assertEquals("3", ((TextView) main.findViewById(R.id.txt_all_count)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.txt_today_count)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheAppToTheBackground() throws Exception {
        back();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window lapse, so the next back only toasts again. The
        // back after that falls within the new window.
        Thread.sleep(2100);
        back();
        assertFalse("too slow: only the toast again", shadowOf(main).isTaskMovedToBack());
        back();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // The task moves to the background, but the activity is not finishing.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theMenuTakesItsBannersEntryAndSceneSwitchFromThePolledConfig() throws Exception {
        BackendServer backend = TestStart.backend();
        // the poll of the screen's start lands first: a late answer to it would put the old config back
        TestStart.waitFor(() -> !"{}".equals(PollingData.latestData));
        // Config is set only after the first poll has landed, so only the next poll can carry it.
        backend.setConfig("menu_banners", Arrays.asList(jump("0", "https://h5.test/b0"), jump("1", "https://h5.test/b1")));
        backend.setConfig("menu_entry", jump("结缘活动", "https://h5.test/entry"));
        backend.setConfig("menu_scene_hidden", true);
        try {
            // Pausing and stopping, then starting and resuming, mimics a return from the
            // background, which polls the config again.
            HomeScreen.controller().pause().stop(); // back from the background: the config is polled again
            HomeScreen.controller().start().resume();
            TestStart.waitFor(MenuRepository::isSceneHidden);
            main.findViewById(R.id.iv_more).performClick();
            HomeScreen.idle(1);
            // Drains recorded intents, so each banner click is read on its own.
            while (shadowOf(main).getNextStartedActivity() != null) {
            }
            ViewGroup carousel = main.findViewById(R.id.infinite_pager);
            // The opened URLs go into a set, so neither the order of the carousel's children nor
            // repeats among them matters.
            Set<String> opened = new HashSet<>();
            for (int i = 0; i < carousel.getChildCount(); i++) {
                carousel.getChildAt(i).findViewById(R.id.iv_icon).performClick();
                opened.add(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
                HomeScreen.idle(1);
            }
            assertEquals(new HashSet<>(Arrays.asList("https://h5.test/b0", "https://h5.test/b1")), opened);
            View entry = main.findViewById(R.id.item_active);
            assertEquals(View.VISIBLE, entry.getVisibility());
            assertEquals("结缘活动", ((TextView) entry.findViewById(R.id.tv_content)).getText().toString());
            entry.performClick();
            assertEquals("https://h5.test/entry", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
            // With scenes hidden, the scene list and the pager each hold 2 items, and the donation
            // entry is gone.
            assertEquals(2, ((RecyclerView) main.findViewById(R.id.sceneRecyclerView)).getAdapter().getItemCount());
            assertEquals(View.GONE, main.findViewById(R.id.ll_bushi).getVisibility());
            assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        } finally {
            // The backend is shared across tests, so finally resets all three config values.
            backend.setConfig("menu_banners", new ArrayList<>());
            backend.setConfig("menu_entry", new HashMap<>());
            backend.setConfig("menu_scene_hidden", false);
        }
    }

    /**
     * Builds one config item: title and index share the given string, mer_id is "m" plus it, and
     * open_type is "1".
     */
    private static Map<String, String> jump(String title, String url) {
        Map<String, String> m = new HashMap<>();
        m.put("index", title);
        m.put("mer_id", "m" + title);
        m.put("title", title);
        m.put("url", url);
        m.put("open_type", "1");
        return m;
    }

    @Test
    public void theServerCountsAreTakenUpAndTheLocalOnesGoBackOnResume() throws Exception {
        // Closes screens and forgets the managers, so the next open loads counts afresh after the
        // server values are seeded.
        TestStart.closeScreens();
        HomeScreen.forgetManagers();
        BackendServer backend = TestStart.backend();
        new AccountLoginManager().login(null);
        TestStart.waitFor(NetworkUtils::isLoggedIn);
        Account account = backend.accountByToken(NetworkUtils.getLoginToken());
        account.allKnock = 107;
        account.beadsKnock = 10;
        main = HomeScreen.open();
        TestStart.waitFor(() -> MuYuManager.getInstance().getSumKnockCount() == 107);
        // The beads count comes from the server's beadsKnock: 10.
        assertEquals(10, KnockManager.getInstance().getSumCount());

        HomeScreen.tap(main, HomeScreen.page(main, MuyuPager.class).findViewById(R.id.tsiv_muyu));
        main.findViewById(R.id.iv_more).performClick();
        HomeScreen.idle(1);
        // The total adds both pages: 107 from the server, 10 beads and the one new knock make 118.
        assertEquals("118", ((TextView) main.findViewById(R.id.txt_all_count)).getText().toString());
        TestStart.waitFor(() -> main.findViewById(R.id.img_result_book).getVisibility() == View.VISIBLE);

        // A pause and resume sends the local count back, taking the account's allKnock from 107 to
        // 108.
        HomeScreen.controller().pause().resume();
        TestStart.waitFor(() -> account.allKnock == 108);
        // The 108th knock reached the server: it grants the luck charm, shown once.
        HomeScreen.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LuckCharmDialog);
        assertEquals("累计功德 108，喜得幸运符一枚", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_charm_desc)).getText().toString());
    }

    @Test
    public void theMenuShowsTheRankOfTheChosenProvince() throws Exception {
        main.findViewById(R.id.iv_more).performClick();
        LocationHelper.saveLocation(new ProvinceBean("浙江省"));
        HomeScreen.idleUntil(() -> rankOf("浙江").contentEquals(((TextView) main.findViewById(R.id.txt_city_rank)).getText()));
        // Clears the saved location, so later tests start without a province.
        LocationHelper.saveLocation(null);
    }

    @Test
    public void aNewSkinPlaysTheGlowWithStaggeredPromptsOrItsVideo() throws Exception {
        View glow = main.findViewById(R.id.rl_foguang);
        View[] prompts = {main.findViewById(R.id.tv_prompt1), main.findViewById(R.id.tv_prompt2), main.findViewById(R.id.tv_prompt3)};
        List<MuYuSkinBean> skins = MuYuManager.getInstance().getSkinList();
        // The current skin is left out of others, so each setCurrentSkin below is a real change.
        String current = MuYuManager.getInstance().getCurrentSkin().getSkinId();
        List<MuYuSkinBean> others = new ArrayList<>();
        for (MuYuSkinBean s : skins) {
            if (!s.getSkinId().equals(current)) {
                others.add(s);
            }
        }
        MuYuManager.getInstance().setCurrentSkin(others.get(0));
        assertEquals(View.VISIBLE, glow.getVisibility());
        // Checks run at 400, 1200 and 2000 ms. At step s, prompts 1 to s+1 have some alpha and the
        // rest have none; by 2400 ms the glow is fully faded.
        for (int step = 0; step < 3; step++) {
            idleMillis(400);
            for (int i = 0; i < 3; i++) {
                assertEquals("prompt " + (i + 1) + " at " + (step * 800 + 400) + " ms", i <= step, prompts[i].getAlpha() > 0);
            }
            idleMillis(400);
        }
        assertEquals("the glow faded out", 0f, glow.getAlpha(), 0.01f);

        View video = main.findViewById(R.id.fl_animview_container);
        // An empty temp file set as the skin's video path makes the change show the video
        // container. It is fully visible at 1200 ms and gone by 4200 ms.
        File file = File.createTempFile("layer_108_anim", ".mp4");
        others.get(1).setVideoPath(file.getPath());
        MuYuManager.getInstance().setCurrentSkin(others.get(1));
        assertEquals(View.VISIBLE, video.getVisibility());
        idleMillis(1200);
        assertEquals(1f, video.getAlpha(), 0.01f);
        idleMillis(3000);
        assertEquals(0f, video.getAlpha(), 0.01f);
    }

    @Test
    public void whenTheServerAsksForFeedbackTheFirstBackOpensTheFeedbackDialogOnce() throws Exception {
        new AccountLoginManager().login(null);
        TestStart.waitFor(NetworkUtils::isLoggedIn);
        // Counts toasts first. The first back must show the feedback dialog instead of the exit
        // toast.
        int toasts = ShadowToast.shownToastCount();
        back();
        assertEquals(toasts, ShadowToast.shownToastCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedbackDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_feed_back).performClick();
        ((EditText) dialog.findViewById(R.id.edt_feed_back)).setText("希望多几种木鱼声音");
        HomeScreen.idle(1);
        dialog.findViewById(R.id.tv_send).performClick();
        TestStart.waitFor(() -> dialog.findViewById(R.id.ll_feed_back_complete).getVisibility() == View.VISIBLE);
        List<Map<String, String>> sent = TestStart.backend().feedbacks();
        // The last stored feedback carries the text typed into the dialog.
        assertEquals("希望多几种木鱼声音", sent.get(sent.size() - 1).get("content"));
        HomeScreen.idle(1);
        dialog.findViewById(R.id.tv_i_know).performClick();
        assertFalse(dialog.isShowing());
        back();
        // Once the dialog has been shown and dismissed, back gives the normal exit toast.
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuBannerCarouselTurnsEveryFourSecondsWhileTheMenuIsOpen() {
        List<BannerJumpInfo> banners = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            banners.add(new BannerJumpInfo(String.valueOf(i), "m" + i));
        }
        MenuRepository.banners.setValue(banners);
        try {
            InfiniteViewPager carousel = main.findViewById(R.id.infinite_pager);
            main.findViewById(R.id.iv_more).performClick();
            // The drawer must finish sliding open before the carousel's timing is measured.
            slideDrawer();
            assertEquals(0, carousel.getCurrentItem());
            for (int turn = 1; turn <= 3; turn++) {
                HomeScreen.idle(4);
                // Each four-second idle turns the carousel one page: 1, 2, then back to 0 by turn
                // % 3.
                assertEquals(turn % 3, carousel.getCurrentItem());
            }
            ((DrawerLayout) main.findViewById(R.id.drawerLayout)).closeDrawers();
            slideDrawer();
            int shown = carousel.getCurrentItem();
            // Eight seconds, two turns' worth, pass with the menu closed, and the page must not
            // change.
            HomeScreen.idle(8);
            assertEquals("stopped while closed", shown, carousel.getCurrentItem());
        } finally {
            // The banners live in shared static state, so finally resets them for later tests.
            MenuRepository.banners.setValue(new ArrayList<>());
        }
    }

    /** Robolectric draws no frames: draw some so that the drawer's slide (run from computeScroll) ends. */
    private void slideDrawer() {
        View root = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size. Twenty 50 ms slices give one second of clock
        // time, with a draw after each.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idleMillis(50);
            root.draw(canvas);
        }
    }

    @Test
    public void theLightUpCountComesFromTheServerAndATipShowsWhenItGrew() throws Exception {
        MuyuPager fish = HomeScreen.page(main, MuyuPager.class);
        TextView times = fish.findViewById(R.id.txt_light_up_times);
        // The light-up row stays hidden until a login brings a count.
        assertEquals(View.GONE, fish.findViewById(R.id.ll_light_up_home).getVisibility());
        new AccountLoginManager().login(null);
        TestStart.waitFor(NetworkUtils::isLoggedIn);
        Account account = TestStart.backend().accountByToken(NetworkUtils.getLoginToken());
        account.lightUpTimes = 5;
        HomeScreen.controller().pause().resume();
        HomeScreen.idleUntil(() -> "已点亮 5 次".contentEquals(times.getText()));
        assertEquals(View.VISIBLE, fish.findViewById(R.id.ll_light_up_home).getVisibility());
        HomeScreen.idle(3);
        // Three seconds after the first count shows, no growth tip is visible. When the count
        // grows from 5 to 7, the tip appears.
        assertEquals(View.GONE, fish.findViewById(R.id.img_light_up_tips).getVisibility());
        account.lightUpTimes = 7;
        HomeScreen.controller().pause().resume();
        HomeScreen.idleUntil(() -> "已点亮 7 次".contentEquals(times.getText()));
        assertEquals(View.VISIBLE, fish.findViewById(R.id.img_light_up_tips).getVisibility());
    }

    private static void idleMillis(long millis) {
        // Steps in 50 ms slices, so 400 ms is eight slices. A value that is not a multiple of 50
        // rounds up to the next slice.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Returns "第N名" for the province from the backend's rank table, or an empty string if the
     * province is absent.
     */
    private static String rankOf(String province) {
        try {
            for (Map<String, Object> row : TestStart.backend().rank()) {
                if (province.equals(row.get("province"))) {
                    return "第" + row.get("rank") + "名";
                }
            }
        } catch (Exception e) {
            // Wraps a backend failure, so rankOf needs no throws clause and fits inside the
            // idleUntil predicate.
            throw new AssertionError(e);
        }
        return "";
    }

    private void back() {
        // A down then an up forms one full back press. The idle that follows lets the screen's
        // reaction run before the caller checks it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        HomeScreen.idle(0);
    }
}
