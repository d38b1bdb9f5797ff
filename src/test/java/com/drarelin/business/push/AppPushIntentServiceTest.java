/*
 * Hands a push payload to AppPushIntentService as an Intent holding a client id and the payload
 * bytes, then follows it to the shown notification and the backend's binding of that client id. It
 * then replays the notification's tap from a closed app through EmptyLaunchActivity,
 * WelcomeActivity's extras and MainActivity to the H5 page, taps the push SDK's own notification
 * through PushJumpActivity, and sends a payload whose image can't be loaded. All stages share one
 * logged-in session and one backend, so each stage checks only what its own step added.
 */
package com.drarelin.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.nativeh5.view.activity.CommonH5Activity;
import com.drarelin.business.welcome.WelcomeActivity;
import com.drarelin.common.provider.GlobalProvider;
import com.drarelin.common.view.activity.EmptyLaunchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.BackendServer;
import unnamed.AccountLoginManager;
import unnamed.ApiHosts;
import unnamed.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class AppPushIntentServiceTest {

    @Before
    public void setUp() throws Exception {
        TestStart.agreedStart();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void pushBecomesANotificationWhoseTapOpensTheNamedPage() throws Exception {
        BackendServer backend = TestStart.backend();
        Application app = RuntimeEnvironment.getApplication();
        new AccountLoginManager().login(null);
        // Logs in and waits for it before the push arrives.
        TestStart.waitFor(NetworkUtils::isLoggedIn);

        // The page to open on tap is named by gowhere, sent as "1", and url.
        String payload = new JSONObject().put("title", "今日禅语").put("content", "敲一敲木鱼")
                .put("gowhere", "1").put("url", ApiHosts.INFO_PAGE_URL).toString();
        Intent delivered = new Intent(app, AppPushIntentService.class).putExtra("clientid", "cid-42")
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        // startCommand takes flags 0 and start id 1; idling runs the work it posted, then the test
        // waits until the backend has recorded cid-42.
        Robolectric.buildService(AppPushIntentService.class, delivered).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestStart.waitFor(() -> backend.pushBindings().containsKey("cid-42"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the only notification shown so far.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("今日禅语", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("敲一敲木鱼", shown.extras.getString(Notification.EXTRA_TEXT));
        // the ROM flag the notifier cached in the global provider is removed by its key
        Uri cached = Uri.parse("content://" + app.getPackageName() + ".custom.global.provider?key=isMIUISystem");
        assertEquals("false", GlobalProvider.queryString(app, "isMIUISystem", ""));
        // Deleting by key removes one row, after which the query falls back to the default empty
        // string.
        assertEquals(1, app.getContentResolver().delete(cached, null, null));
        assertEquals("", GlobalProvider.queryString(app, "isMIUISystem", ""));

        // tap with the app closed: the launcher starts with the page, and the main screen opens it
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        TestStart.opened(Robolectric.buildActivity(EmptyLaunchActivity.class, tap).setup());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // WelcomeActivity is skipped, and its extras go straight to MainActivity, which must then
        // open the page named in the payload.
        Intent toMain = new Intent(app, MainActivity.class).putExtras(launch);
        TestStart.opened(Robolectric.buildActivity(MainActivity.class, toMain).setup());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiHosts.INFO_PAGE_URL, page.getStringExtra("url"));
        // Waits for the backend to record a push report of type "2".
        TestStart.waitFor(() -> backend.pushReports().stream().anyMatch(r -> "2".equals(r.get("type"))));

        // the SDK's own notification, tapped with the app running: the page opens, the pass-through closes
        Intent sdkTap = new Intent(app, PushJumpActivity.class).putExtra("parm1", payload);
        PushJumpActivity jump = TestStart.opened(Robolectric.buildActivity(PushJumpActivity.class, sdkTap).setup()).get();
        assertEquals(ApiHosts.INFO_PAGE_URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        // Idling lets PushJumpActivity finish itself after starting the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(jump.isFinishing());

        // an image that can't be loaded: the notification still shows, without it
        String withImage = new JSONObject(payload).put("img", ApiHosts.APP_HOST + "/files/gone.png").toString();
        // new Intent(delivered) keeps the client id, and only the payload is replaced; start id 2
        // follows the first delivery.
        Robolectric.buildService(AppPushIntentService.class, new Intent(delivered)
                .putExtra("payload", withImage.getBytes(StandardCharsets.UTF_8))).create().startCommand(0, 2);
        // A second notification still appears even though its image path can't be loaded.
        TestStart.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
    }
}
