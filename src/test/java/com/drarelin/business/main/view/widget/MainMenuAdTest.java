/*
 * Drives the main screen's side menu under Robolectric and checks its native ad banner, the
 * interstitial dialog that follows picking a scene, and the ad event rows written to the log
 * database. Before each test, setUp runs TestStart.agreedStart, empties the log tables, opens
 * MainActivity, taps the more button and draws frames until the drawer has finished sliding open.
 * The tests then read state only through the view tree, the latest shown dialog and loggedRows.
 * tearDown closes the screens so the next test's MainActivity starts from nothing.
 */
package com.drarelin.business.main.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.adlib.report.db.TopOnLogDatabase;
import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The side menu's native banner and the scene-change interstitial, over the ad SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuAdTest {

    /**
     * Rebuilt by setUp for every test, so no view state carries over between tests.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestStart.agreedStart();
        // Empties the log tables so loggedRows sees only rows written during this test; otherwise
        // a "show" row from an earlier test could satisfy the contains checks.
        TopOnLogDatabase.Companion.getInstance().clearAllTables();
        main = TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The click only starts the drawer's slide; slideFrames has to run before the banner
        // inside the drawer is checked.
        main.findViewById(R.id.iv_more).performClick();
        slideFrames();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void interstitialMediaOfUnknownSizeStillGetsAFrame() {
        // Built directly, outside any dialog, so the test sees only how the view sizes its media
        // child.
        com.ad.adlib.view.renderview.InterstitialDialogAdMaterialView view = new com.ad.adlib.view.renderview.InterstitialDialogAdMaterialView(main, null);
        // The anonymous material reports a main image of 0 by 0 px, the case where the media size
        // is unknown.
        view.bindNativeAd(new com.anythink.nativead.api.NativeAd(main, new com.anythink.core.api.ATAdInfo(10.0)) {
            @Override
            public com.anythink.nativead.api.ATNativeMaterial getAdMaterial() {
                return new com.anythink.nativead.api.ATNativeMaterial(main) {
                    @Override
                    public int getMainImageWidth() {
                        return 0;
                    }

                    @Override
                    public int getMainImageHeight() {
                        return 0;
                    }
                };
            }
        });
        View media = ((android.view.ViewGroup) view.findViewById(R.id.content_area)).getChildAt(0);
        // MATCH_PARENT and WRAP_CONTENT are -1 and -2, so requiring both values to be above 0
        // means the view must have computed concrete pixel sizes rather than leave a 0 size or a
        // symbolic one.
        assertTrue(media.getLayoutParams().width > 0 && media.getLayoutParams().height > 0);
    }

    @Test
    public void sideMenuBannerShowsTheMaterialLogsItAndCloses() {
        View banner = main.findViewById(R.id.adv_material_view);
        // The banner is already visible once the drawer is open, with no further idling.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("木鱼推荐", ((TextView) banner.findViewById(R.id.title_view)).getText().toString());
        assertEquals("静心片刻，功德常在", ((TextView) banner.findViewById(R.id.desc_view)).getText().toString());
        // The click must add a "click" row next to the "show" row written when the banner
        // appeared.
        banner.findViewById(R.id.cta_view).performClick();
        String logs = loggedRows();
        // logs is the assertion message, so a failure prints every logged row.
        assertTrue(logs, logs.contains("\"event\":\"show\"") && logs.contains("\"event\":\"click\""));
        assertTrue(logs.contains("bigcebian"));

        // GONE rather than INVISIBLE, so the closed banner takes no space in the menu.
        banner.findViewById(R.id.close_view).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void pickingASceneShowsAnInterstitialThatClosesAfterItsCountdown() {
        RecyclerView scenes = main.findViewById(R.id.sceneRecyclerView);
        // Child 1 is the second scene row on screen; the interstitial is posted, so idle(1)
        // advances the clock for it to appear.
        scenes.getChildAt(1).performClick();
        idle(1);
        // getLatestDialog returns the last dialog shown, here the interstitial.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("木鱼推荐", ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        assertTrue(loggedRows().contains("sceneinsert"));

        View close = dialog.findViewById(R.id.close_view);
        // The close view stays unclickable while the countdown runs; the four further seconds,
        // five after the pick, are what this test relies on for the countdown to end.
        assertFalse("no close during the countdown", close.isClickable());
        idle(4);
        assertTrue(close.isClickable());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs every task that falls due in
     * that span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Robolectric draws no frames: draw some so the drawer's slide (run from computeScroll) ends. */
    private void slideFrames() {
        // Bitmap.createBitmap rejects a width or height of 0, so this relies on setup() having
        // laid out the decor view.
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each is 960 ms, about one second at 60 frames per second; each draw
        // gives computeScroll another step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        // A further second runs anything posted once the slide ends.
        idle(1);
    }

    /**
     * Joins the content column of every TopOnLog row, one row per line, so tests can search it
     * with contains; the result is an empty string when no rows exist. The try-with-resources
     * closes the cursor even if a read fails.
     */
    private static String loggedRows() {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = TopOnLogDatabase.Companion.getInstance().query("select content from TopOnLog", null)) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append('\n');
            }
        }
        return sb.toString();
    }
}
