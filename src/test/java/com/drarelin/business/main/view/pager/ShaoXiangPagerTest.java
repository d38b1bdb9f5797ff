/*
 * Checks, on a fixed 360×740 dp screen, that a long enough downward drag on the fire lights the
 * incense and that it burns to the ending view. The ending view must show the hope text and a
 * count one higher, and its one-more button must start over. Each test begins with
 * HomeScreen.newProcess and closes all screens afterwards.
 */
package com.drarelin.business.main.view.pager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.XiangManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DimenUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShaoXiangPagerTest {

    @Before
    public void setUp() throws Exception {
        HomeScreen.newProcess();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    /**
     * Text of the TextView with that id under the given view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aDragLightsTheIncenseItBurnsToTheEndingAndOneMoreStartsOver() {
        // Opening and closing once first means the page is checked on the second opening in the
        // same process.
        HomeScreen.open();
        TestStart.closeScreens();
        MainActivity main = HomeScreen.open(); // opened again in the same process
        HomeScreen.pickScene(main, "一炷香");
        ShaoXiangPager page = HomeScreen.page(main, ShaoXiangPager.class);
        XiangManager xiang = XiangManager.Companion.getInstance();
        long burned = xiang.getBurnSumCount();
        View fire = page.findViewById(R.id.fire);
        View clock = page.findViewById(R.id.clock_view);
        View ending = page.findViewById(R.id.xiang_ending_view);

        // With the fixed screen qualifiers dp2px gives fixed pixels; a 100 dp drag leaves the
        // clock hidden, while the 220 dp drag below lights the incense.
        HomeScreen.swipe(main, page.findViewById(R.id.ll_fire), 0, DimenUtil.dp2px(100), 300);
        assertEquals("a short drag does nothing", View.INVISIBLE, clock.getVisibility());
        HomeScreen.swipe(main, page.findViewById(R.id.ll_fire), 0, DimenUtil.dp2px(220), 300);
        // Sixty seconds in 50 ms steps let the lighting finish.
        HomeScreen.idle(60);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_xiangtou).getVisibility());
        assertEquals(View.INVISIBLE, fire.getVisibility());

        // burnTime times 60 is passed as seconds, so it is read as minutes; at over 60 s idle
        // steps a second at a time.
        HomeScreen.idle(xiang.getConfig().getBurnTime() * 60L);
        assertEquals(View.VISIBLE, ending.getVisibility());
        // The hope text is shown in double quotes, and the ending's count is the earlier burned
        // total plus one.
        assertEquals("\"" + xiang.getHopeText() + "\"", text(ending, R.id.txt_hope));
        assertEquals(String.valueOf(burned + 1), text(ending, R.id.txt_count));
        assertEquals(burned + 1, xiang.getBurnData().getValue().getBurnSumCount());
        // The fire shows again once the burn has ended.
        assertEquals(View.VISIBLE, fire.getVisibility());

        // One more hides the ending and the clock at once, without any idling.
        ending.findViewById(R.id.txt_oneMore).performClick();
        assertEquals(View.GONE, ending.getVisibility());
        assertEquals(View.INVISIBLE, clock.getVisibility());
    }
}
