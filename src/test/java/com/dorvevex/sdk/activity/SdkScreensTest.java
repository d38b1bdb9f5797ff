/*
 * Opens each of the in-house SDK's screens under Robolectric with the inputs they read. The
 * privacy page takes a url extra; the permission page and the full-screen video take static
 * pending values set before launch. The test asserts what each screen shows and which page its
 * link opens. It also checks that bad input closes the permission page at once and that the
 * video's close button appears only after completion.
 */
package com.dorvevex.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarelin.business.app.TestStart;
import com.xyz.sdk.e.hezan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdMaterial;
import unnamed.AdSession;

/** The in-house SDK's screens, started with the inputs their code reads. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void privacyPageLoadsItsUrlInAWebView() {
        Intent intent = new Intent().putExtra("url", "https://example.com/privacy");
        PrivacyActivity page = TestStart.opened(Robolectric.buildActivity(PrivacyActivity.class, intent).setup()).get();
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The test expects the WebView as the first child of the container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.xm_web_container)).getChildAt(0);
        assertEquals("https://example.com/privacy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void permissionDetailListsTheAppsPermissionsAndOpensItsPrivacyPage() {
        AdMaterial ad = new AdMaterial();
        ad.setAppName("木鱼助手");
        ad.setPrivacyUrl("https://example.com/p");
        ad.setPermissionsJson("[\"相机\",\"存储\"]");
        // The pending material is static and has to be set before setup() builds the activity.
        PermissionDetailActivity.setPendingAdInfo(ad);
        PermissionDetailActivity page = TestStart.opened(Robolectric.buildActivity(PermissionDetailActivity.class).setup()).get();
        assertEquals("应用名称：木鱼助手", ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());
        ViewGroup rows = page.findViewById(R.id.ll_permissions);
        // Two entries in the permissions JSON array give two rows; index 1 is the second entry.
        assertEquals(2, rows.getChildCount());
        assertEquals("存储", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_permission_name)).getText().toString());

        page.findViewById(R.id.tv_app_link).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/p", next.getStringExtra("url"));

        ad.setPermissionsJson("not json");
        PermissionDetailActivity.setPendingAdInfo(ad);
        // The same material, now with permissions that don't parse, is set as pending again. The
        // new page must be finishing right after setup.
        assertTrue("bad input closes it", TestStart.opened(Robolectric.buildActivity(PermissionDetailActivity.class).setup()).get().isFinishing());
    }

    @Test
    public void fullVideoPlaysTheSessionVideoAndClosesOnceItEnds() {
        AdMaterial ad = new AdMaterial();
        ad.setVideoUrl("https://example.com/ad.mp4");
        XMFullVideoActivity.setPendingSession(new AdSession(ad));
        XMFullVideoActivity page = TestStart.opened(Robolectric.buildActivity(XMFullVideoActivity.class).setup()).get();
        VideoView video = page.findViewById(R.id.xm_video_view);
        assertEquals("https://example.com/ad.mp4", shadowOf(video).getVideoURIString());
        View close = page.findViewById(R.id.xm_video_close);
        assertEquals(View.GONE, close.getVisibility());

        // Calls the completion listener the controller registered, as the end of playback would.
        // null stands in for the MediaPlayer argument, which the listener ignores.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.isFinishing());

        // a session without material plays nothing, and a touch on it is taken as any other
        XMFullVideoActivity.setPendingSession(new AdSession(null));
        // Without material the controller completes at once, yet the screen must not finish from
        // the touch below.
        XMFullVideoActivity bare = TestStart.opened(Robolectric.buildActivity(XMFullVideoActivity.class).setup()).get();
        // A touch-down at (10, 10) with time 0. The screen must still be open afterwards.
        bare.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(bare.isFinishing());
    }
}
