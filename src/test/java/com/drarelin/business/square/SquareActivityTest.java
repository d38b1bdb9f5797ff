/*
 * Exercises the square screen against the test backend: sending gifts, which lowers the usable
 * count and puts a message on the wall; buying a gift through a payment order; and the paced
 * showing of wall messages on a later visit. Each test starts a guest, and props are granted
 * straight on the backend. Waits move the clock on by PACE per try because the screen's updates
 * are delayed. buyOnce takes the purchase dialog up to the payment page, then pauses and resumes
 * the screen as someone leaving to pay would, marking the order paid in between when asked; settle
 * gives late answers time to arrive.
 */
package com.drarelin.business.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.square.bean.SqMessage;
import com.drarelin.business.square.view.MessageAdapter;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;
import unnamed.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {
    /** The clock moves on this much per try while waiting for the screen. */
    private static final Duration PACE = Duration.ofMillis(600);
    /**
     * Returned by guestStart and used to grant props and read orders and wall messages.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestStart.guestStart();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void sentGiftAppearsOnTheWall() throws Exception {
        // Three of gift "1" go to this guest's account before the screen opens.
        backend.giveProps(NetworkUtils.getAccid(), "1", 3);
        SquareActivity square = TestStart.opened(Robolectric.buildActivity(SquareActivity.class).setup()).get();
        TextView canUse = square.findViewById(R.id.txt_canuse_count);
        TestStart.waitFor(PACE, () -> "可用道具：3个".equals(canUse.getText().toString()));

        square.findViewById(R.id.txt_gift_operate).performClick();
        MessageAdapter wall = (MessageAdapter) ((RecyclerView) square.findViewById(R.id.msg_recyclerview)).getAdapter();
        // Earlier wall messages may come from other accounts, so the wait is for the newest one to
        // be this guest's.
        TestStart.waitFor(PACE, () -> !wall.getMessages().isEmpty() && isMine(wall.getMessages().get(wall.getMessages().size() - 1)));
        SqMessage shown = wall.getMessages().get(wall.getMessages().size() - 1);
        assertEquals("祈福灯笼", shown.getProps_name());
        // One gift is sent when no count was chosen.
        assertEquals(1, shown.getNum());
        TestStart.waitFor(PACE, () -> "可用道具：2个".equals(canUse.getText().toString()));
    }

    @Test
    public void onlyAPaidOrderGivesTheGift() throws Exception {
        ActivityController<SquareActivity> square = TestStart.opened(Robolectric.buildActivity(SquareActivity.class).setup());
        TextView canUse = square.get().findViewById(R.id.txt_canuse_count);
        // the count shows 0 before the gifts have come: wait for them
        RecyclerView gifts = square.get().findViewById(R.id.gift_recyclerview);
        TestStart.waitFor(PACE, () -> gifts.getAdapter().getItemCount() > 0);
        assertEquals("可用道具：0个", canUse.getText().toString());

        String unpaid = buyOnce(square, false);
        settle();
        // An unpaid order must leave the result panel hidden and the count at 0.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.ll_buy_result).getVisibility() == View.VISIBLE);
        assertEquals("可用道具：0个", canUse.getText().toString());

        String paid = buyOnce(square, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestStart.waitFor(PACE, () -> dialog.findViewById(R.id.ll_buy_result).getVisibility() == View.VISIBLE);
        TestStart.waitFor(PACE, () -> "可用道具：1个".equals(canUse.getText().toString()));
        // Order status "0" stays unpaid and "1" is paid.
        assertEquals("0", backend.orders().get(unpaid).get("status"));
        assertEquals("1", backend.orders().get(paid).get("status"));

        // the reloads rebound the gift rows: each row follows the selection once, beside the screen itself
        java.lang.reflect.Field model = SquareActivity.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        java.lang.reflect.Field observers = androidx.lifecycle.LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        Object selected = ((unnamed.GiftDataProvider) model.get(square.get())).getSelectedGift();
        // The expected number of observers is the attached gift rows plus one for the screen;
        // three rows give 4.
        assertEquals(gifts.getChildCount() + 1, ((androidx.arch.core.internal.SafeIterableMap<?, ?>) observers.get(selected)).size());
    }

    @Test
    public void chosenCountIsSentAndTheWallShowsOneMessageAtATime() throws Exception {
        // Eleven gifts: ten are sent, then one, leaving 0.
        backend.giveProps(NetworkUtils.getAccid(), "1", 11);
        SquareActivity square = TestStart.opened(Robolectric.buildActivity(SquareActivity.class).setup()).get();
        TextView canUse = square.findViewById(R.id.txt_canuse_count);
        TestStart.waitFor(PACE, () -> "可用道具：11个".equals(canUse.getText().toString()));
        // The count picker opens, and txt_count_10 sets the operate count to "10".
        square.findViewById(R.id.fl_gift_count).performClick();
        assertEquals(View.VISIBLE, square.findViewById(R.id.rl_select_gift_count).getVisibility());
        square.findViewById(R.id.txt_count_10).performClick();
        assertEquals("10", ((TextView) square.findViewById(R.id.txt_opreate_count)).getText().toString());
        square.findViewById(R.id.txt_gift_operate).performClick();
        TestStart.waitFor(PACE, () -> "可用道具：1个".equals(canUse.getText().toString()));
        // 600 ms of looper time clears the 500 ms tap guard before the next send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        square.findViewById(R.id.fl_gift_count).performClick();
        square.findViewById(R.id.txt_count_1).performClick();
        square.findViewById(R.id.txt_gift_operate).performClick();
        TestStart.waitFor(PACE, () -> "可用道具：0个".equals(canUse.getText().toString()));
        // The first stored message carries num 10.
        assertEquals(10L, backend.squareMessages().get(0).get("num"));

        // A new visit queues both messages and puts them on the wall one at a time.
        SquareActivity again = TestStart.opened(Robolectric.buildActivity(SquareActivity.class).setup()).get();
        RecyclerView wallView = again.findViewById(R.id.msg_recyclerview);
        MessageAdapter wall = (MessageAdapter) wallView.getAdapter();
        // Polls up to 100 times, 50 ms of real time each, until the first message reaches the
        // wall.
        for (int i = 0; i < 100 && wall.getMessages().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Only one message shows at first although both were queued.
        assertEquals(1, wall.getMessages().size());
        Thread.sleep(500); // the pacing compares System.currentTimeMillis() too
        // A second of looper time lets the next queued message onto the wall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, wall.getMessages().size());
        TextView row = wallView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_message);
        SqMessage first = wall.getMessages().get(0);
        // The row text is built from the message's nickname, gift name, count, province and light
        // count.
        assertEquals(first.getNickname() + " 送出 祈福灯笼 × 10，为" + first.getProvince() + "点亮 "
                + first.getLight_num() + " 盏灯", row.getText().toString());
    }

    /** Taps the action with too few gifts, buys one in the dialog, leaves for payment and comes back. */
    private String buyOnce(ActivityController<SquareActivity> square, boolean pay) throws Exception {
        // The order count before the tap shows when the new order has arrived.
        int before = backend.orders().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the action button ignores taps 500 ms apart
        square.get().findViewById(R.id.txt_gift_operate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_bottom_btn).performClick();
        TestStart.waitFor(PACE, () -> backend.orders().size() == before + 1);
        // reduce((a, b) -> b) yields the last entry in the map's iteration order, taken as the new
        // order.
        Map.Entry<String, Map<String, Object>> order = backend.orders().entrySet().stream().reduce((a, b) -> b).get();
        // The order is for goods p1.
        assertEquals("p1", order.getValue().get("goods_id"));
        // The person leaves only once the Alipay page of this order shows in the dialog.
        ViewGroup content = dialog.findViewById(R.id.ll_content);
        TestStart.waitFor(PACE, () -> content.getChildAt(content.getChildCount() - 1) instanceof WebView && shadowOf((WebView)
                content.getChildAt(content.getChildCount() - 1)).getLastLoadDataWithBaseURL().data.contains(order.getKey()));
        // Pausing and resuming stands for leaving to pay and coming back; payment is marked in
        // between so the resume sees it.
        square.pause();
        if (pay) {
            backend.markOrderPaid(order.getKey());
        }
        square.resume();
        return order.getKey();
    }

    private static boolean isMine(SqMessage m) {
        return m.getAccid().equals(NetworkUtils.getAccid());
    }

    /** Lets an answer that would change nothing arrive. */
    private static void settle() throws InterruptedException {
        // Ten rounds of PACE give 6,000 ms of looper time and about 1 s of real time for answers
        // from other threads.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(PACE);
            Thread.sleep(100);
        }
    }
}
