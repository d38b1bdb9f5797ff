/*
 * Drives the donation screen against the local backend stub. It seeds two amounts, registers an
 * Alipay package, checks that the list shows the backend's amounts, and then places two orders.
 * The unpaid order must bring no floating thanks; the order marked paid while the screen is paused
 * must. donate taps donate, waits for the new order and its payment page, pauses and resumes the
 * screen, and returns the order id. Waiting moves the looper clock in PACE steps.
 */
package com.drarelin.business.dasang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.TestStart;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BushiActivityTest {
    /** The clock moves on this much per try while waiting for the screen. */
    private static final Duration PACE = Duration.ofMillis(100);
    /**
     * The backend from guestStart is used both to seed donation items and to inspect the orders
     * the screen creates.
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
    public void amountsComeFromTheBackendAndOnlyAPaidOrderIsThanked() throws Exception {
        // t1 is listed first, and donate expects each order to use goods_id t1.
        backend.setDonationItems(Arrays.asList(
                Map.of("id", "t1", "price", "9", "special_name", "随喜"),
                Map.of("id", "t2", "price", "99", "special_name", "供灯")));
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package under this name with the shadow package manager, so the app finds it
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);

        ShadowChoreographer.setPaused(true); // animation frames follow the test's clock: the thanks float for 9 s
        ActivityController<BushiActivity> bushi = TestStart.opened(Robolectric.buildActivity(BushiActivity.class).setup());
        RecyclerView amounts = bushi.get().findViewById(R.id.recyclerview);
        // waitFor with PACE polls the condition, moving the clock 100 ms per try, until both
        // amount rows are bound.
        TestStart.waitFor(PACE, () -> amounts.getChildCount() == 2);
        assertEquals("99", ((TextView) amounts.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("供灯", ((TextView) amounts.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        // Picks Alipay as the payment method before either donation.
        bushi.get().findViewById(R.id.rl_zhifubao).performClick();

        ViewGroup thanks = bushi.get().findViewById(R.id.rl_float_zimu);
        String unpaid = donate(bushi, false);
        // Ten idles give about a second of looper time, plus real sleeps. That is enough for a
        // stray thanks to appear, yet the container must stay empty.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals(0, thanks.getChildCount());

        String paid = donate(bushi, true);
        TestStart.waitFor(PACE, () -> thanks.getChildCount() == 4);
        // The unpaid order keeps status "0" on the backend.
        assertEquals("0", backend.orders().get(unpaid).get("status"));
        assertEquals("ALIPAY", backend.orders().get(paid).get("pay_type"));
    }

    /** Taps donate with the first amount, leaves for payment and comes back; returns the order id. */
    private String donate(ActivityController<BushiActivity> bushi, boolean pay) throws Exception {
        // Counting orders first lets the wait detect the single new order by growth of one.
        int before = backend.orders().size();
        bushi.get().findViewById(R.id.tv_bushi).performClick();
        TestStart.waitFor(PACE, () -> backend.orders().size() == before + 1);
        // Reducing to the last entry picks the order the map yields last, which is taken as the
        // one just created.
        Map.Entry<String, Map<String, Object>> order = backend.orders().entrySet().stream().reduce((a, b) -> b).get();
        assertEquals("t1", order.getValue().get("goods_id"));
        // The Alipay page of this order shows in the screen's web view.
        ViewGroup pages = bushi.get().findViewById(R.id.webViewContainer);
        // Waits until the container holds exactly one WebView whose last loaded HTML includes the
        // new order id.
        TestStart.waitFor(PACE, () -> pages.getChildCount() == 1 && shadowOf((WebView) pages.getChildAt(0))
                .getLastLoadDataWithBaseURL().data.contains(order.getKey()));
        // The order is marked paid between pause and resume, so it is already paid when the screen
        // comes back.
        bushi.pause();
        if (pay) {
            backend.markOrderPaid(order.getKey());
        }
        bushi.resume();
        return order.getKey();
    }

    /**
     * Moves the main looper 100 ms, then sleeps 100 ms of real time so work on other threads can
     * post its results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(PACE);
        Thread.sleep(100);
    }
}
