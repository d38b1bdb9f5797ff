/*
 * Walks a simulated cold start on a fixed 360x640 dp xhdpi screen with native graphics, so views
 * draw real pixels. The main looper's virtual clock moves it through the agreement dialog, splash,
 * splash ad and main screen. It checks that the welcome screen starts MainActivity and writes a
 * PNG of each stage through capture.
 */
package com.drarelin.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.welcome.WelcomeActivity;
import com.drarelin.muyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (build-tools/start.sh): opens the app from its launcher with the backend
 * replacement running, goes through the agreement and the splash to the main screen, and saves a
 * PNG of each screen it passes. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestStart.backend();
        TestStart.newProcess();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = TestStart.opened(Robolectric.buildActivity(WelcomeActivity.class, launcher).setup()).get();
        // Idling with no time passing runs what is already queued, which shows the agreement
        // dialog.
        idle(Duration.ZERO);
        Dialog agreement = ShadowDialog.getLatestDialog();
        capture(agreement.getWindow().getDecorView(), "1-agreement.png");

        agreement.findViewById(R.id.btn_agree).performClick();
        idle(Duration.ofMillis(500));
        capture(welcome.getWindow().getDecorView(), "2-splash.png");
        idle(Duration.ofSeconds(1));
        capture(welcome.getWindow().getDecorView(), "3-splash-ad.png");

        // Twenty virtual seconds cover the splash ad and the move on. The assert below checks that
        // MainActivity was requested.
        idle(Duration.ofSeconds(20));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric doesn't launch a started activity by itself, so this one is built from the
        // captured intent.
        MainActivity main = TestStart.opened(Robolectric.buildActivity(MainActivity.class, next).setup()).get();
        idle(Duration.ofSeconds(1));
        capture(main.getWindow().getDecorView(), "4-main.png");

        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(Gravity.END, false);
        // The drawer was opened without animation, so after a second of idling the capture shows
        // it fully open.
        idle(Duration.ofSeconds(1));
        capture(main.getWindow().getDecorView(), "5-menu.png");
        TestStart.closeScreens();
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void capture(View root, String name) throws Exception {
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        // A dialog's decor view may not have been laid out yet. It is measured and laid out at the
        // display size, 720x1280 px for this config, so the bitmap is never zero-sized.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The output folder comes from the screenshot.dir system property, falling back to
        // target/screenshots under the working directory.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        // Fails the run if the PNG came out empty.
        assertTrue(out.length() > 0);
    }
}
