/*
 * Opens CommonH5Activity on a page URL and drives it as its page would, calling the _SHBridge
 * JavaScript interface through post. Sync methods are checked through the JSON string post
 * returns, and async callbacks and pushed events through the last JavaScript the WebView
 * evaluated. The tests also cover the loading view tied to page progress, retry from the error
 * view, back navigation through page history or a page-registered onBackFinish callback, app
 * download and install status, and the title size on a narrow screen. Every test builds the screen
 * with open, which passes the URL as the url extra, and takes the page view with webView.
 */
package com.drarelin.business.nativeh5.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.common.view.widget.TitleBar;
import com.drarelin.muyu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

import unnamed.ApiHosts;

@RunWith(RobolectricTestRunner.class)
public class CommonH5ActivityTest {

    @Before
    public void setUp() throws Exception {
        TestStart.agreedStart();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void pageLoadsAndItsBridgeCallsComeBackToIt() throws Exception {
        CommonH5Activity screen = open(ApiHosts.HOME_PAGE_URL);
        WebView web = webView(screen);
        // ShadowWebView records loads and evaluated scripts instead of running them, so the tests
        // assert on the recorded strings.
        ShadowWebView page = shadowOf(web);
        assertEquals(ApiHosts.HOME_PAGE_URL, page.getLastLoadedUrl());
        View loading = screen.findViewById(R.id.view_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The progress is reported by calling the page's chrome client directly; 100 marks the
        // page as loaded, which hides the loading view.
        page.getWebChromeClient().onProgressChanged(web, 100);
        idle();
        assertEquals(View.GONE, loading.getVisibility());

        JSONObject sync = new JSONObject(post(web, "{\"method\":\"getNetworkStatusSync\"}"));
        assertEquals(1, sync.getInt("code"));
        assertFalse(sync.getJSONObject("data").getString("status").isEmpty());
        // An async method returns code 2 at once, in place of a result.
        assertEquals(2, new JSONObject(post(web, "{\"method\":\"ad.showAdAsync\",\"callback\":\"c\"}")).getInt("code"));

        // an async command forwards HTTP to the app's host and answers the page's callback
        post(web, request(ApiHosts.APP_HOST + "/app-control/polling.config", "cb1", "fail1"));
        // String.valueOf turns a null last script into "null", so contains can be called before
        // any script has run.
        TestStart.waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("cb1"));
        // The answer arrives as a call to SHBridge.handle naming cb1, and carries the polled
        // config, which contains splash_daily_zen.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:SHBridge.handle("));
        assertTrue(page.getLastEvaluatedJavascript().contains("splash_daily_zen"));
        // a host outside the app's own goes to the fail callback, unsent
        post(web, request("http://elsewhere.example/x", "cb2", "fail2"));
        // No wait is needed here: the fail callback is evaluated during post itself.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:SHBridge.handleErr("));
        assertTrue(page.getLastEvaluatedJavascript().contains("fail2"));
    }

    @Test
    public void commandsOpenPagesToastKeepCacheAndStopAutoKnock() throws Exception {
        CommonH5Activity screen = open(ApiHosts.HOME_PAGE_URL);
        WebView web = webView(screen);
        post(web, "{\"method\":\"openNewWebViewAsync\",\"callback\":\"c\",\"params\":{\"url\":\""
                + ApiHosts.INFO_PAGE_URL + "\",\"barColor\":\"#FF0000\"}}");
        post(web, "{\"method\":\"toastAsync\",\"callback\":\"c\",\"params\":{\"msg\":\"已复制\"}}");
        // Auto knock is switched on first, so finding it off afterwards shows that autoHitAsync
        // with isOn 0 switched it off.
        MuYuManager.getInstance().setAutoKnockModel(true);
        post(web, "{\"method\":\"autoHitAsync\",\"callback\":\"c\",\"params\":{\"isOn\":0}}");
        // Each of the three commands leaves its own trace, so one set of checks after all three
        // covers them.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiHosts.INFO_PAGE_URL, next.getStringExtra("url"));
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertFalse(MuYuManager.getInstance().isAutoKnockModel());

        post(web, "{\"method\":\"setCacheSync\",\"params\":{\"key\":\"k\",\"value\":\"v1\"}}");
        JSONObject got = new JSONObject(post(web, "{\"method\":\"getCacheSync\",\"params\":{\"key\":\"k\"}}"));
        // The value set under key k is read back from data.result.
        assertEquals("v1", got.getJSONObject("data").getString("result"));
    }

    @Test
    public void pageDownloadsAnAppAndHearsOfItsInstallAndOfNetworkChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The download URL is the app host plus the path putFile returns for 2048 zero bytes.
        String apk = ApiHosts.APP_HOST + TestStart.backend().putFile("game.apk", new byte[2048]);
        WebView web = webView(open(ApiHosts.HOME_PAGE_URL));
        ShadowWebView page = shadowOf(web);
        // The page registers onDl for downloadingApp events and onNet for networkChange events;
        // later events arrive as scripts naming those callbacks.
        post(web, "{\"method\":\"SHBridge.registerMethodAsync\",\"callback\":\"onDl\",\"params\":{\"msg\":\"downloadingApp\"}}");
        post(web, "{\"method\":\"SHBridge.registerMethodAsync\",\"callback\":\"onNet\",\"params\":{\"msg\":\"networkChange\"}}");
        post(web, "{\"method\":\"downloadAppAsync\",\"callback\":\"c\",\"params\":{\"url\":\"" + apk
                + "\",\"pkg\":\"com.example.game\"}}");
        // Waits for a downloadingApp event with status 2; by then an activity for the APK MIME
        // type has been started from the application context.
        TestStart.waitFor(() -> String.valueOf(page.getLastEvaluatedJavascript()).contains("\"status\":2"));
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        // The package-added broadcast for the requested package moves its status to 4, both in the
        // event sent to the page and in the appDownloadStatusSync answer.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("\"status\":4"));
        JSONObject status = new JSONObject(post(web,
                "{\"method\":\"appDownloadStatusSync\",\"params\":{\"package_list_and\":[\"com.example.game\"]}}"));
        // The answer nests the list at data.data, one entry per requested package; the single
        // package is entry 0.
        assertEquals(4, status.getJSONObject("data").getJSONArray("data").getJSONObject(0).getInt("status"));

        // A connectivity broadcast must reach the page through its onNet callback.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("\"callback\":\"onNet\""));
    }

    @Test
    public void errorViewRetriesAndBackGoesThroughThePageFirst() throws Exception {
        CommonH5Activity screen = open(ApiHosts.PAGE_URL_H);
        WebView web = webView(screen);
        ShadowWebView page = shadowOf(web);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error shows rl_error, and clicking it reloads
        // the same URL and shows ll_loading.
        page.getWebViewClient().onReceivedError(web, -2, "net::ERR", ApiHosts.PAGE_URL_H);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_error).getVisibility());
        screen.findViewById(R.id.rl_error).performClick();
        assertEquals(ApiHosts.PAGE_URL_H, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_loading).getVisibility());

        // Two history entries let the first back go back inside the page and keep the screen open;
        // with no page left to go back to, the second back finishes the screen.
        page.pushEntryToHistory(ApiHosts.PAGE_URL_H);
        page.pushEntryToHistory(ApiHosts.INFO_PAGE_URL);
        screen.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // onbackForH5=1: once loaded, back is the page's own (its registered onBackFinish callback)
        CommonH5Activity h5Back = open(ApiHosts.PAGE_URL_H + "?onbackForH5=1");
        WebView h5BackWeb = webView(h5Back);
        post(h5BackWeb, "{\"method\":\"SHBridge.registerMethodAsync\",\"callback\":\"onBack\",\"params\":{\"msg\":\"onBackFinish\"}}");
        // The callback is registered before loading ends; progress 100 marks the page loaded,
        // after which back goes to the page instead of the history.
        shadowOf(h5BackWeb).getWebChromeClient().onProgressChanged(h5BackWeb, 100);
        idle();
        h5Back.onBackPressed();
        assertTrue(shadowOf(h5BackWeb).getLastEvaluatedJavascript().contains("\"callback\":\"onBack\""));
        assertFalse(h5Back.isFinishing());
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void aNarrowScreenGetsTheSmallTitleOnce() {
        // 480 px wide at density 1.5: the 10 sp title is 15 px
        TitleBar bar = open(ApiHosts.HOME_PAGE_URL).findViewById(R.id.titleBar);
        // 10 sp at density 1.5 with the default font scale is 15 px; the 0.5 px tolerance covers
        // rounding.
        assertEquals(15f, ((TextView) bar.getTitleText()).getTextSize(), 0.5f);
    }

    /**
     * The URL travels as the url extra; setup() runs the activity up to resumed, and it passes
     * through TestStart.opened like every screen in these tests.
     */
    private static CommonH5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class).putExtra("url", url);
        return TestStart.opened(Robolectric.buildActivity(CommonH5Activity.class, intent).setup()).get();
    }

    /**
     * Relies on the activity placing its WebView as child 0 of webViewContainer; it is public so
     * other tests can use it.
     */
    public static WebView webView(CommonH5Activity screen) {
        return (WebView) ((ViewGroup) screen.findViewById(R.id.webViewContainer)).getChildAt(0);
    }

    /** What the page's window._SHBridge.postMessage(..) does. */
    public static String post(WebView web, String message) throws Exception {
        // The interface is fetched by its name and postMessage is called by reflection, since its
        // type isn't visible here and its class may not be public.
        Object bridge = shadowOf(web).getJavascriptInterface("_SHBridge");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        String answer = (String) postMessage.invoke(bridge, message);
        // One second of clock runs the work the command posted, so callers can assert at once; the
        // returned string is the sync answer.
        idle();
        return answer;
    }

    private static String request(String url, String callback, String failCallback) throws Exception {
        // The inner params is a JSON string inside the request's params object, not a nested
        // object.
        JSONObject params = new JSONObject().put("url", url).put("params", "{\"a\":\"1\"}");
        return new JSONObject().put("method", "nativeRequestAsync").put("params", params)
                .put("callback", callback).put("failCallback", failCallback).toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
