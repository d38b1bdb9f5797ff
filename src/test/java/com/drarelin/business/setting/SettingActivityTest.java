/*
 * Checks that choices made in the settings screen reach the screens that use them: the wooden
 * fish's sound and skin, the float text (kept only after the server accepts it), the incense burn
 * time, and online skins that are either downloaded from the test backend or sent to a purchase
 * page. Most tests open MainActivity, find a pager by its type in the view tree, tap its settings
 * icon and build the started screen with openFrom. Results are read back from singletons such as
 * MuYuManager and XiangManager after the settings screen closes, and field reads private members
 * by reflection where there is no getter. row, find and field are public and reused by
 * SettingsScreensTest.
 */
package com.drarelin.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.manager.XiangManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.main.view.pager.MuyuPager;
import com.drarelin.business.main.view.pager.ShaoXiangPager;
import com.drarelin.business.nativeh5.view.activity.CommonH5Activity;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AccountLoginManager;
import unnamed.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestStart.agreedStart();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void soundAndSkinChosenInSettingsAreWhatTheWoodenFishPageUses() throws Exception {
        MainActivity main = openMain();
        // find walks the decor view depth-first and returns the first MuyuPager it meets.
        MuyuPager fish = find(main.getWindow().getDecorView(), MuyuPager.class);
        Activity settings = openFrom(main, () -> fish.findViewById(R.id.iv_setting).performClick());

        List<MuYuSoundBean> sounds = MuYuManager.getInstance().getSoundList();
        // otherThan picks the first sound that is not current, so the click is a real change; if
        // index 0 is current it returns 1.
        int otherSound = otherThan(sounds.size(), i -> sounds.get(i).getSoundId().equals(MuYuManager.getInstance().getCurrentSound().getSoundId()));
        int soundRes = sounds.get(otherSound).getSoundRes();
        row(settings, R.id.muyu_sound_recyclerview, otherSound).performClick();
        List<MuYuSkinBean> skins = MuYuManager.getInstance().getSkinList();
        int otherSkin = otherThan(skins.size(), i -> skins.get(i).getSkinId().equals(MuYuManager.getInstance().getCurrentSkin().getSkinId()));
        int skinRes = skins.get(otherSkin).getSkinRes();
        row(settings, R.id.muyu_skin_recyclerview, otherSkin).performClick();
        // Leaving through the title bar's back button finishes the screen with the new choices in
        // place.
        settings.findViewById(R.id.imgbtn_titlebar_left).performClick();
        assertTrue(settings.isFinishing());

        ImageView fishImage = fish.findViewById(R.id.tsiv_muyu);
        // The fish image must now be created from the chosen skin's drawable resource.
        assertEquals(skinRes, shadowOf(fishImage.getDrawable()).getCreatedFromResId());
        // SoundPlayer's private pool is read by reflection so its Robolectric shadow can be
        // inspected.
        SoundPool pool = (SoundPool) field(SoundPlayer.getInstance(), "pool");
        // Earlier plays are cleared so that only the knock below counts.
        shadowOf(pool).clearPlayed();
        // A touch-down on the fish is a knock.
        fishImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Playing follows the load of the chosen sound, so the load is reported after the knock
        // and before the check.
        shadowOf(pool).notifyResourceLoaded(soundRes, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(soundRes));
    }

    @Test
    public void floatTextIsSavedOnlyWhenTheServerAcceptsIt() throws Exception {
        // startMuyuSetting only starts an intent, which is then taken from the application and
        // used to build the screen.
        SettingActivity.startMuyuSetting(RuntimeEnvironment.getApplication());
        Activity settings = TestStart.opened(Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup()).get();
        String before = MuYuManager.getInstance().getKnockFloatText();
        EditText text = settings.findViewById(R.id.float_txt_edit);

        // The server refuses this text, so the back tap shows the rejection toast, leaves the
        // screen open and keeps the old stored text.
        text.setText("功德无量 赌博");
        settings.findViewById(R.id.imgbtn_titlebar_left).performClick();
        TestStart.waitFor(() -> "存在违规信息，请修改悬浮文案~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
        assertEquals(before, MuYuManager.getInstance().getKnockFloatText());

        // With text the server accepts, the screen finishes and the manager holds the new text.
        text.setText("心平气和");
        settings.findViewById(R.id.imgbtn_titlebar_left).performClick();
        // Finishing waits for the server's answer, so the test waits instead of asserting at once.
        TestStart.waitFor(settings::isFinishing);
        assertEquals("心平气和", MuYuManager.getInstance().getKnockFloatText());
    }

    @Test
    public void burnTimeSetInIncenseSettingsIsTheOneTheIncensePageBurns() throws Exception {
        MainActivity main = openMain();
        ShaoXiangPager incense = find(main.getWindow().getDecorView(), ShaoXiangPager.class);
        Activity settings = openFrom(main, () -> incense.findViewById(R.id.iv_setting).performClick());
        SeekBar bar = settings.findViewById(R.id.timer_seek_bar);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand to
        // commit the value as a release would.
        bar.setProgress(20);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settings.findViewById(R.id.imgbtn_titlebar_left).performClick();

        // A new PagerFireListener's onFire lights the incense the way the pager would.
        new ShaoXiangPager.PagerFireListener().onFire();
        assertEquals(View.VISIBLE, incense.findViewById(R.id.clock_view).getVisibility());
        ValueAnimator burn = (ValueAnimator) field(XiangManager.Companion.getInstance(), "burnAnimator");
        // Progress 20 must give a 30-minute burn, 30 × 60 × 1000 = 1,800,000 ms, on XiangManager's
        // private animator.
        assertEquals(30 * 60 * 1000L, burn.getDuration());
    }

    @Test
    public void onlineSkinDownloadsAndAppliesButALockedOneNeedsPurchase() throws Exception {
        // putFile stores the zip on the test backend and returns the address the skin entry points
        // to.
        String zip = TestStart.backend().putFile("skin_s100.zip", skinZip());
        // s100 has status 1 and a zip whose three root entries match zipRootFileNum (two images
        // and one folder); s200 has status 0, no zip and a purchase page.
        TestStart.backend().addSkin(Map.of("skin_id", "s100", "icon", "", "status", 1, "online_status", 1,
                "h5_url", "", "zip", zip, "zipRootFileNum", 3));
        TestStart.backend().addSkin(Map.of("skin_id", "s200", "icon", "", "status", 0, "online_status", 1,
                "h5_url", "/h5/buy_s200.html", "zip", "", "zipRootFileNum", 3));
        MainActivity main = openMain();
        // The test then waits until s200 appears in the skin list.
        new AccountLoginManager().login(null);
        TestStart.waitFor(() -> skinIndex("s200") >= 0);
        MuyuPager fish = find(main.getWindow().getDecorView(), MuyuPager.class);
        Activity settings = openFrom(main, () -> fish.findViewById(R.id.iv_setting).performClick());

        // Tapping the locked skin opens CommonH5Activity and leaves the current skin unchanged.
        row(settings, R.id.muyu_skin_recyclerview, skinIndex("s200")).performClick();
        Intent buy = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), buy.getComponent().getClassName());
        assertNotEquals("s200", MuYuManager.getInstance().getCurrentSkin().getSkinId());

        // The first tap on s100 fetches its package; once isSetOnlineRes is true, the second tap
        // applies it.
        row(settings, R.id.muyu_skin_recyclerview, skinIndex("s100")).performClick();
        TestStart.waitFor(() -> MuYuManager.getInstance().getSkinList().get(skinIndex("s100")).isSetOnlineRes());
        row(settings, R.id.muyu_skin_recyclerview, skinIndex("s100")).performClick();
        BaseSkin current = MuYuManager.getInstance().getCurrentSkin();
        assertEquals("s100", current.getSkinId());
        // The applied skin points at the unpacked layer_main_role.png and has ripple turned on.
        assertTrue(current.getSkinPath().endsWith("layer_main_role.png"));
        assertTrue(current.isHaveRipple());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openMain() {
        // Two seconds of looper time let delayed start-up work on the main screen run before any
        // tap.
        MainActivity main = TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /** Runs the click and opens the screen it started. */
    public static Activity openFrom(Activity from, Runnable click) throws Exception {
        click.run();
        // If the click started nothing, next is null and the lookup below throws a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent, so the same helper opens whichever screen
        // was started.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = TestStart.opened(Robolectric.buildActivity(type, next).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    public static View row(RecyclerView list, int position) {
        // Scrolling first makes sure a view holder exists for the position; without it
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clicks go to rl_item inside the row rather than to the row's root view.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_item);
    }

    private static View row(Activity screen, int listId, int position) {
        return row(screen.findViewById(listId), position);
    }

    /**
     * Returns the first index for which isCurrent is false; a list holding only the current item
     * raises an AssertionError.
     */
    private static int otherThan(int size, java.util.function.IntPredicate isCurrent) {
        for (int i = 0; i < size; i++) {
            if (!isCurrent.test(i)) {
                return i;
            }
        }
        throw new AssertionError("only the current item");
    }

    private static int skinIndex(String id) {
        List<MuYuSkinBean> skins = MuYuManager.getInstance().getSkinList();
        for (int i = 0; i < skins.size(); i++) {
            if (id.equals(skins.get(i).getSkinId())) {
                return i;
            }
        }
        // -1 means the skin is not listed yet, which the skin wait relies on.
        return -1;
    }

    /**
     * Pre-order depth-first search; returns the view itself if it matches and null if nothing in
     * the tree does.
     */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones; any other name throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A skin package as the server ships it: fish, background and a folder of falling elements. */
    private static byte[] skinZip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            // The folder entry gives the package a third root entry besides the two images.
            for (String name : new String[]{"layer_main_role.png", "layer_bg.png", "layer_fall_element/a.png"}) {
                z.putNextEntry(new ZipEntry(name));
                // Every entry holds the same three bytes; only the names and the layout are
                // checked.
                z.write(new byte[]{1, 2, 3});
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
