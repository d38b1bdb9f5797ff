/*
 * Follows the share flows from the side menu and the About page to QQ and Weibo, and an H5 share
 * request to QZone, checking that title, text and link reach the SDK unchanged. The content from
 * AppShareInfo.getQqContent is the reference, and each started share intent goes through runShare,
 * which resolves it against the manifest and parcels it before building QQShareActivity, so extras
 * that do not survive parcelling fail the test. sent joins title, text and link into one string so
 * that one assertion compares all three. Tencent's last-share fields and WeiboSdk.api are static,
 * so the test clears or wraps them before each step.
 */
package com.drarelin.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.pager.HomeScreen;
import com.drarelin.business.setting.AboutActivity;
import com.drarelin.muyu.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppShareInfo;
import unnamed.ShareHelper;
import unnamed.WeiboSdk;

/** The share choosers (side menu, About) to QQ and Weibo, and an H5 share to QZone, over the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class QQShareActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeScreen.newProcess();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void choosersHandTheBuiltContentToQqAndWeiboAndH5ToQzone() throws Exception {
        Activity main = HomeScreen.open();
        // iv_more opens the side menu holding the banner.
        main.findViewById(R.id.iv_more).performClick();
        HomeScreen.idle(1);
        ShareContent built = AppShareInfo.getQqContent(main);
        // The last-share fields are cleared so the assert sees only the share made below.
        Tencent.lastQQShare = Tencent.lastQzoneShare = null;
        main.findViewById(R.id.banner_layout).performClick();
        // Item 2 of the chooser leads to QQ; item 3 below leads to Weibo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Activity qq = runShare(shadowOf(main).getNextStartedActivity());
        assertEquals(sent(built.getTargetUrl(), built.getSummary(), built.getImageUrl()), sent(Tencent.lastQQShare));
        // The share screen reports the share as cancelled and finishes.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(qq.isFinishing());

        IWBAPI sdk = WeiboSdk.api;
        WeiboMultiMessage[] got = new WeiboMultiMessage[1];
        // The wrapper records the message and still passes it on to the original API.
        WeiboSdk.api = (activity, message, clientOnly) -> sdk.shareMessage(activity, got[0] = message, clientOnly);
        main.findViewById(R.id.banner_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        WebpageObject page = (WebpageObject) got[0].mediaObject;
        // Weibo's page object carries title, description and actionUrl, compared in that order
        // with the built content.
        assertEquals(sent(built.getTargetUrl(), built.getSummary(), built.getImageUrl()), sent(page.title, page.description, page.actionUrl));
        assertTrue(page.thumbData.length > 0);

        // The About page's share sheet starts the same QQ share.
        Activity about = TestStart.opened(Robolectric.buildActivity(AboutActivity.class).setup()).get();
        about.findViewById(R.id.layout_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_share_qq).performClick();
        // Clearing here ensures the assert sees the share made from About and not the earlier one.
        Tencent.lastQQShare = null;
        runShare(shadowOf(about).getNextStartedActivity());
        assertEquals(sent(built.getTargetUrl(), built.getSummary(), built.getImageUrl()), sent(Tencent.lastQQShare));

        // An H5 page's share to QZone.
        new ShareHelper().share(main, new JSONObject("{\"params\":{\"platform\":\"qzone\",\"title\":\"t\",\"desc\":\"d\",\"url\":\"http://h/x\"}}"));
        runShare(shadowOf(main).getNextStartedActivity());
        assertEquals(sent("t", "d", "http://h/x"), sent(Tencent.lastQzoneShare));
    }

    /** Starts the share screen as the system does: resolved through the manifest, the intent parcelled. */
    private static Activity runShare(Intent started) {
        // resolveActivityInfo returns null when the manifest has no match, and the class name is
        // then the failure message.
        assertNotNull(started.getComponent().getClassName(), started.resolveActivityInfo(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager(), 0));
        Parcel p = Parcel.obtain();
        started.writeToParcel(p, 0);
        // The position is rewound to 0 so the intent is read back from the start.
        p.setDataPosition(0);
        return TestStart.opened(Robolectric.buildActivity(QQShareActivity.class, Intent.CREATOR.createFromParcel(p)).setup()).get();
    }

    private static String sent(Bundle qq) {
        // QQ's bundle keys title, summary and targetUrl map to title, text and link.
        return sent(qq.getString("title"), qq.getString("summary"), qq.getString("targetUrl"));
    }

    private static String sent(String title, String text, String link) {
        return title + "|" + text + "|" + link;
    }
}
