/*
 * Drives the rank list screen under Robolectric with a fresh guest for each test. The province
 * picker (LocationListActivity) sets the current province, report posts a knock total with it, and
 * the rank screen then lists provinces in order and marks the picked one. The helpers pick,
 * clickProvince and row tap a province row found by its text and check that it became selected.
 * The chosen province, the saved preference and RankNotifier are process-wide, so the steps inside
 * a test depend on their order and tearDown closes every screen.
 */
package com.drarelin.business.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.ranklist.view.TopRankItem;
import com.drarelin.muyu.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.LocationHelper;
import unnamed.LuckCharmRequests;
import unnamed.NetworkUtils;
import unnamed.PrefsCache;
import unnamed.RankNotifier;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestStart.guestStart();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void knocksFromTwoProvincesComeBackRankedAndThePickedOneIsMarked() throws Exception {
        // Totals are running ones, and the asserts below place Tianjin, with 6000万, above Beijing
        // even though Beijing's report carries the larger number.
        pick("天津");
        report(60_000_000L);
        pick("北京");
        report(100_000_000L);

        // setup runs create, start and resume, so the screen is live and begins loading the
        // ranking.
        ActivityController<RankListActivity> rank = TestStart.opened(Robolectric.buildActivity(RankListActivity.class).setup());
        TopRankItem top1 = rank.get().findViewById(R.id.top_1);
        TopRankItem top2 = rank.get().findViewById(R.id.top_2);
        // The ranking arrives asynchronously, so the test waits for the first card to fill before
        // it reads the others.
        TestStart.waitFor(() -> "天津".equals(text(top1, R.id.txt_province)));
        assertEquals("北京", text(top2, R.id.txt_province));
        assertEquals("6000万", text(top1, R.id.txt_knock_count));
        // img_me_tag marks the currently picked province, and Beijing was picked last, so only the
        // second card shows it.
        assertEquals(View.GONE, top1.findViewById(R.id.img_me_tag).getVisibility());
        assertEquals(View.VISIBLE, top2.findViewById(R.id.img_me_tag).getVisibility());
        assertEquals("北京", ((TextView) rank.get().findViewById(R.id.txt_location)).getText().toString());
        // rankIndex holds the picked province's place as a string, here "2" for Beijing.
        TestStart.waitFor(() -> "2".equals(RankNotifier.rankIndex.getValue()));

        // The location text opens the picker; back on the rank page the new province is marked.
        rank.get().findViewById(R.id.txt_location).performClick();
        // The click only records an intent, and the picker is built from that intent by hand.
        Intent next = shadowOf(rank.get()).getNextStartedActivity();
        // The rank page is paused as it would be under the picker, so the later resume is what
        // brings in the new choice.
        rank.pause();
        clickProvince(TestStart.opened(Robolectric.buildActivity(LocationListActivity.class, next).setup()), "天津");
        // The choice is persisted under key_select_province.
        assertEquals("天津", PrefsCache.getString("key_select_province", ""));
        rank.resume();
        // After resume the mark moves to the first card, which holds Tianjin.
        TestStart.waitFor(() -> top1.findViewById(R.id.img_me_tag).getVisibility() == View.VISIBLE);
        assertEquals("天津", ((TextView) rank.get().findViewById(R.id.txt_location)).getText().toString());

        // A closed rank page no longer takes the ranking.
        rank.pause().stop().destroy();
        pick("北京");
        report(200_000_000L);
        // A one-slot array lets the lambda hand the list it receives back to the test.
        java.util.List<?>[] fresh = {null};
        RankNotifier.Listener listener = list -> fresh[0] = list;
        RankNotifier.register(listener);
        TestStart.waitFor(() -> fresh[0] != null);
        // The new leader shows that rankings are still published after the page is gone.
        assertEquals("北京", ((com.drarelin.business.ranklist.bean.RankProvinceBean) fresh[0].get(0)).getProvince());
        // The destroyed page's card still shows the old leader, so it took no update.
        assertEquals("天津", text(top1, R.id.txt_province));
        // Unregistering keeps this listener from seeing later tests' rankings.
        RankNotifier.unregister(listener);
    }

    @Test
    public void inviteShareHandsTheRankContentToWeChat() throws Exception {
        // WeChat must be present for the share to resolve to its package.
        com.drarelin.business.login.view.activity.LoginFlowTest.installWeChat();
        RankListActivity rank = TestStart.opened(Robolectric.buildActivity(RankListActivity.class).setup()).get();
        // The title bar's right button starts the invite share.
        rank.findViewById(R.id.ll_btn_titlebar_right).performClick();
        Intent[] sent = new Intent[1];
        // Each call pops one started activity, so the loop skips any whose package is not
        // com.tencent.mm until the WeChat one shows up.
        TestStart.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });

        // The request is rebuilt from the intent extras to read exactly what was handed over.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sent[0].getExtras());
        // WXSceneSession is the SDK's scene for sending to a chat.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(rank.getString(R.string.share_rank_title), req.message.title);
        // The description is the share text formatted with the app's version name.
        assertEquals(rank.getString(R.string.share_rank_content, NetworkUtils.getVersionName()), req.message.description);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(link, link.contains("/h5/invite.html?invite_code="));
        assertTrue(req.message.thumbData.length > 0);
    }

    private static void pick(String province) {
        clickProvince(TestStart.opened(Robolectric.buildActivity(LocationListActivity.class).setup()), province);
    }

    private static void clickProvince(ActivityController<LocationListActivity> picker, String province) {
        RecyclerView list = picker.get().findViewById(R.id.recyclerview);
        // Idling lets the list lay out its rows before they are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(list, province).performClick();
        // The list rebinds its rows on the next frame.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // The row is looked up again because rebinding may have put the province in a different
        // child view.
        assertEquals(View.VISIBLE, row(list, province).findViewById(R.id.img_select).getVisibility());
        assertEquals(province, LocationHelper.getCurrentLocation().getName());
    }

    /**
     * Only attached children are searched, so the province must be on screen; otherwise an
     * AssertionError names it.
     */
    private static View row(RecyclerView list, String province) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (province.equals(text(list.getChildAt(i), R.id.txt_province))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + province);
    }

    /** The app reports its running knock total with the chosen province. */
    private static void report(long total) throws InterruptedException {
        // A one-element array lets the callback set the flag from inside the lambda.
        boolean[] done = {false};
        LuckCharmRequests.postKnockTimes(total, 0, () -> done[0] = true);
        TestStart.waitFor(() -> done[0]);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or a NullPointerException if
     * the parent lacks it.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
