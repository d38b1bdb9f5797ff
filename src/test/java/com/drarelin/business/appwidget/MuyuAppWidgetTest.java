/*
 * Places one big and one small home-screen widget through Robolectric's app-widget shadow. It
 * checks that both show today's knock count, follow a skin change, count a tap on the big widget's
 * fish, and open the main screen on a tap on the small one. The nested shadow forwards
 * provider-wide updates to every placed widget id, so the views from getViewFor show what the app
 * pushed. idle lets a second of main-looper time pass so posted updates run before each check.
 */
package com.drarelin.business.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.muyu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MuyuAppWidgetTest.HomeScreen.class)
public class MuyuAppWidgetTest {

    /** The home screen: an update addressed to a provider reaches every widget of it that is placed. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /**
         * Forwards the provider-wide update to the id-based overload with every id placed for that
         * provider. That way each widget created in the test receives it.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Gives the test a fresh process state before any widget is created.
        TestStart.newProcess();
    }

    @Test
    public void widgetsShowTodaysCountAndSkinAndATapOnTheFishKnocks() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        // Each createWidget call places a widget of that provider with its layout and returns the
        // id used by getViewFor.
        int big = home.createWidget(MuyuAppWidgetBig.class, R.layout.photo_widget_big);
        int small = home.createWidget(MuyuAppWidgetSmall.class, R.layout.photo_widget_small);
        MuYuManager muyu = MuYuManager.getInstance();
        long today = muyu.getTodayKnockCount();
        // The same count appears in two formats: the big layout reads "N次" and the small one reads
        // "已经敲N次".
        assertEquals(today + "次", count(home.getViewFor(big)));
        assertEquals("已经敲" + today + "次", count(home.getViewFor(small)));

        // Index 1 requires a skin list with at least two entries.
        MuYuSkinBean other = muyu.getSkinList().get(1);
        muyu.setCurrentSkin(other);
        idle();
        ImageView fish = home.getViewFor(small).findViewById(R.id.iv_muyu);
        // Compares the resource id the fish drawable was created from with the chosen skin's
        // resource.
        assertEquals(other.getSkinRes(), shadowOf(fish.getDrawable()).getCreatedFromResId());

        // A click on the big widget's container must add exactly one knock to today's count. After
        // idling, both widgets must show N+1.
        home.getViewFor(big).findViewById(R.id.rl_muyu_container).performClick();
        idle();
        assertEquals(today + 1, muyu.getTodayKnockCount());
        assertEquals((today + 1) + "次", count(home.getViewFor(big)));
        assertEquals("已经敲" + (today + 1) + "次", count(home.getViewFor(small)));

        // Robolectric only records started activities, so the test reads the recorded intent to
        // check the target.
        home.getViewFor(small).findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Both layouts keep the count in a view with the same id, so one reader serves both widgets.
     */
    private static String count(View widget) {
        return ((TextView) widget.findViewById(R.id.tv_knock_count)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
