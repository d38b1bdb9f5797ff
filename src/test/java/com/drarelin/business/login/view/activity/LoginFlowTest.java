/*
 * Drives login and account binding end to end against the local backend stub. It covers guest
 * login, refusal while the privacy box is unticked, WeChat login from a simulated SDK reply,
 * cancelled or failing WeChat auth, QQ binding through Tencent's static test hooks, and a guest
 * who binds WeChat, logs out, signs in again from the bind row and deletes the account. setUp
 * points the WeChat API host at the backend, and tearDown clears the Tencent hooks. installWeChat,
 * deliverWeChatAuth and deliver stand in for the WeChat app: they install a package with the
 * expected signature and route an auth reply through the SDK's channel into WXEntryActivity, which
 * the test then builds itself.
 */
package com.drarelin.business.login.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.nativeh5.view.activity.CommonH5Activity;
import com.drarelin.business.nativeh5.view.activity.CommonH5ActivityTest;
import com.drarelin.business.setting.BindThirdActivity;
import com.drarelin.muyu.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Account;
import backend.BackendServer;
import com.drarelin.business.main.manager.MuYuManager;
import unnamed.AccountLoginManager;
import unnamed.NetworkUtils;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestStart.agreedStart();
        // The system property names the WeChat API host and points it at the backend's port, so
        // the token exchange is answered locally.
        System.setProperty("xm.http.route.api.weixin.qq.com", "http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
        // The Tencent hooks are static. Clearing them keeps one test's QQ answers from reaching
        // the next test.
        Tencent.testLogin = Tencent.testUnion = Tencent.testUserInfo = null;
    }

    @Test
    public void guestLoginStoresAccountUnlocksMenuAndSyncsCounts() throws Exception {
        MainActivity main = TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The drawer starts locked closed, so the later unlocked mode shows that the login changed
        // it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // These 27 local knocks must reach the account's allKnock once the guest login syncs
        // counts.
        MuYuManager.getInstance().setSumKnockCount(27);

        Activity login = openLogin();
        // Ticks the privacy box. Without it, both logins are refused, as
        // untickedBoxRefusesBothLogins shows.
        login.findViewById(R.id.iv_agree_or_disagree).performClick();
        login.findViewById(R.id.tv_visitor).performClick();
        TestStart.waitFor(() -> UserManager.getInstance(login).isLoggedIn());

        assertTrue(UserManager.getInstance(login).isVisitor());
        // Looks up the created account by the token the app stored, so later checks read
        // server-side state.
        Account account = backend.accountByToken(UserManager.getInstance(login).getLoginToken());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.RIGHT));
        TestStart.waitFor(() -> account.allKnock == 27);
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // The same device logging in as guest again gets the same account.
        Activity again = openLogin();
        // Ticks the box on the new login screen, since this screen does not start ticked.
        again.findViewById(R.id.iv_agree_or_disagree).performClick();
        again.findViewById(R.id.tv_visitor).performClick();
        TestStart.waitFor(again::isFinishing);
        // A second guest login from the same device must return the same accid.
        assertEquals(account.accid, UserManager.getInstance(again).getAccid());
    }

    @Test
    public void untickedBoxRefusesBothLogins() {
        // Records the account count, so the test can prove the refused taps created no account.
        int accounts = backend.accounts().size();
        Activity login = openLogin();
        login.findViewById(R.id.tv_visitor).performClick();
        assertEquals(login.getString(R.string.un_agree_login_privacy_policy), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.rl_wechat).performClick();
        assertEquals(login.getString(R.string.un_agree_login_privacy_policy), ShadowToast.getTextOfLatestToast());
        assertEquals(accounts, backend.accounts().size());
        assertFalse(UserManager.getInstance(login).isLoggedIn());

        login.findViewById(R.id.iv_agree_or_disagree).performClick();
        login.findViewById(R.id.rl_wechat).performClick();
        // With the box ticked, the WeChat tap reaches the install check. No WeChat package is
        // installed in this test, so it shows the no-install toast.
        assertEquals(login.getString(R.string.no_install_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatResultLogsInThenBindPageShowsItAndLogoutEndsSession() throws Exception {
        installWeChat();
        Activity login = openLogin();
        login.findViewById(R.id.iv_agree_or_disagree).performClick();
        login.findViewById(R.id.rl_wechat).performClick();
        // The WeChat tap starts an activity in the WeChat package, which the test only inspects.
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());

        deliverWeChatAuth("code-of-wechat");
        TestStart.waitFor(login::isFinishing);
        UserManager user = UserManager.getInstance(login);
        assertTrue(user.isLoggedIn());
        // A WeChat login yields user type 2 and a nickname starting "微信用户".
        assertEquals(2, user.getUserType());
        assertTrue(user.getNickname().startsWith("微信用户"));

        Activity bind = TestStart.opened(Robolectric.buildActivity(BindThirdActivity.class).setup()).get();
        // The bind page marks WeChat bound and QQ unbound, and shows logout to the signed-in user.
        assertEquals("已绑定", ((TextView) bind.findViewById(R.id.tv_bind_wx)).getText().toString());
        assertEquals("去绑定", ((TextView) bind.findViewById(R.id.tv_bind_qq)).getText().toString());
        View logout = bind.findViewById(R.id.tv_login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout ends the session at once and starts MainActivity.
        assertFalse(user.isLoggedIn());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledOrFailedWeChatAuthOrLoginEndsTheWaitWithoutLogin() throws Exception {
        installWeChat();
        Activity login = openLogin();
        login.findViewById(R.id.iv_agree_or_disagree).performClick();
        // denied, a general failure, and a code that the token exchange answers with an error
        for (int errCode : new int[]{-4, -1, 0}) {
            // Resets the toast log each round, so the wait matches only this round's failure
            // toast.
            ShadowToast.reset();
            // Lets a second of main-looper time pass before each new tap.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            login.findViewById(R.id.rl_wechat).performClick();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            // Every round carries an empty code. With errCode 0, that empty code is what the token
            // exchange rejects.
            resp.code = "";
            deliver(resp);
            TestStart.waitFor(() -> login.getString(R.string.wx_login_fail).equals(ShadowToast.getTextOfLatestToast()));
            // A failed round must leave the login screen open and nobody logged in.
            assertFalse(login.isFinishing());
            assertFalse(UserManager.getInstance(login).isLoggedIn());
        }

        // the auth goes through, but the login answer is no JSON
        com.sun.net.httpserver.HttpServer html = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", x -> {
            // Answers every path with status 200 and a 13-byte body, which is exactly the length
            // of "<html></html>".
            x.sendResponseHeaders(200, 13);
            x.getResponseBody().write("<html></html>".getBytes());
            x.close();
        });
        html.start();
        System.setProperty("xm.http.route.127.0.0.1", "http://127.0.0.1:" + html.getAddress().getPort());
        try {
            ShadowToast.reset();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            login.findViewById(R.id.rl_wechat).performClick();
            deliverWeChatAuth("code-of-wechat");
            TestStart.waitFor(() -> login.getString(R.string.wx_login_fail).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(UserManager.getInstance(login).isLoggedIn());
        } finally {
            // Clearing the route and stopping the server in finally keeps the next test on the
            // real backend.
            System.clearProperty("xm.http.route.127.0.0.1");
            html.stop(0);
        }
    }

    @Test
    public void qqLoginOnTheBindPageBindsQqToTheGuestAccount() throws Exception {
        // Logs in as guest directly, without a screen, before the QQ hooks are set.
        new AccountLoginManager().login(null);
        TestStart.waitFor(NetworkUtils::isLoggedIn);
        // The static hooks supply the QQ login result and user info that the SDK would otherwise
        // return.
        Tencent.testLogin = new JSONObject("{\"openid\":\"qq-open\",\"access_token\":\"qq-token\",\"expires_in\":7776000}");
        Tencent.testUserInfo = new JSONObject("{\"nickname\":\"QQ用户\",\"gender\":\"女\",\"figureurl_qq_2\":\"\"}");

        Activity bind = TestStart.opened(Robolectric.buildActivity(BindThirdActivity.class).setup()).get();
        TextView qqRow = bind.findViewById(R.id.tv_bind_qq);
        // the union id answer lacks the id: the sign-in screen closes and nothing is bound
        Tencent.testUnion = new JSONObject("{}");
        bind.findViewById(R.id.rl_qq).performClick();
        // The tap only records an intent, so the test builds QQLoginActivity from it.
        Intent failing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity failed = TestStart.opened(Robolectric.buildActivity(QQLoginActivity.class, failing).setup()).get();
        TestStart.waitFor(failed::isFinishing);
        // After the failed attempt, the QQ row still reads "去绑定".
        assertEquals("去绑定", qqRow.getText().toString());

        Tencent.testUnion = new JSONObject("{\"unionid\":\"qq-union\"}");
        // Lets a second pass before the second tap on the QQ row.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        bind.findViewById(R.id.rl_qq).performClick();
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TestStart.opened(Robolectric.buildActivity(QQLoginActivity.class, qq).setup());
        TestStart.waitFor(() -> "已绑定".equals(qqRow.getText().toString()));

        // The bound account stores the QQ profile under key "3". The nickname and union id are
        // kept, and gender "女" is stored as sex "0".
        java.util.Map<String, String> info = backend.accountByToken(UserManager.getInstance(bind).getLoginToken()).infos.get("3");
        assertEquals("QQ用户", info.get("nickname"));
        assertEquals("qq-union", info.get("unionid"));
        assertEquals("0", info.get("sex"));
    }

    @Test
    public void guestBindsWeChatLogsOutSignsInAgainFromTheRowThenDeletionSignsOut() throws Exception {
        installWeChat();
        new AccountLoginManager().login(null);
        TestStart.waitFor(NetworkUtils::isLoggedIn);
        // Remembers the guest accid, so the test can show that binding WeChat kept the same
        // account.
        String guest = NetworkUtils.getAccid();

        Activity bind = TestStart.opened(Robolectric.buildActivity(BindThirdActivity.class).setup()).get();
        // The account deletion entry is hidden while the user is a guest.
        assertEquals(View.GONE, bind.findViewById(R.id.tv_write_off).getVisibility());
        bind.findViewById(R.id.rl_weixin).performClick();
        // Discards the recorded intent to the WeChat app; only the reply matters here.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the WeChat app
        deliverWeChatAuth("code-of-bind");
        TextView wxRow = bind.findViewById(R.id.tv_bind_wx);
        TestStart.waitFor(() -> "已绑定".equals(wxRow.getText().toString()));
        // The verify answered 101 for the guest, so the login request bound WeChat to the same account.
        assertEquals(guest, NetworkUtils.getAccid());
        // The account keeps its accid but now has user type 2.
        assertEquals(2, UserManager.getInstance(bind).getUserType());

        Activity again = TestStart.opened(Robolectric.buildActivity(BindThirdActivity.class).setup()).get();
        again.findViewById(R.id.tv_login_out).performClick();
        // Drains every recorded intent, so later reads see only activities started after logout.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity signedOut = TestStart.opened(Robolectric.buildActivity(BindThirdActivity.class).setup()).get();
        TextView row = signedOut.findViewById(R.id.tv_bind_wx);
        // After logout, a fresh bind page shows WeChat unbound, and its row offers sign-in.
        assertEquals("去绑定", row.getText().toString());
        signedOut.findViewById(R.id.rl_weixin).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the WeChat app
        deliverWeChatAuth("code-after-logout");
        TestStart.waitFor(() -> "已绑定".equals(row.getText().toString()));
        assertTrue(NetworkUtils.isLoggedIn());

        signedOut.findViewById(R.id.tv_write_off).performClick();
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), h5.getComponent().getClassName());
        // The deletion entry opens the H5 screen with the write-off URL as its "url" extra.
        assertEquals(unnamed.ApiUrls.WRITE_OFF_URL, h5.getStringExtra("url"));
        CommonH5Activity page = TestStart.opened(Robolectric.buildActivity(CommonH5Activity.class, h5).setup()).get();
        // Posts a bridge message calling userLogOffAsync. The session must end, and the main
        // screen restarts showing the signed-out greeting.
        CommonH5ActivityTest.post(CommonH5ActivityTest.webView(page), "{\"method\":\"userLogOffAsync\",\"callback\":\"c\"}");
        assertFalse(NetworkUtils.isLoggedIn());
        Intent restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = TestStart.opened(Robolectric.buildActivity(MainActivity.class, restarted).setup()).get();
        assertEquals("您好，施主", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** WeChat present, signed with the certificate the SDK checks for. */
    public static void installWeChat() throws Exception {
        // Reads the SDK's private expected-signature constant by reflection, so the fake package
        // carries exactly that value.
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static Activity openLogin() {
        // Builds and sets up LoginActivity through TestStart.opened, which the other helpers also
        // use for every screen they build.
        return TestStart.opened(Robolectric.buildActivity(LoginActivity.class).setup()).get();
    }

    /** WeChat answers the auth request as the SDK's channel delivers it to <package>.wxapi.WXEntryActivity. */
    static void deliverWeChatAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // errCode 0 marks the reply as successful; the code given is the one the token exchange
        // receives.
        resp.code = code;
        resp.state = "muyu_login";
        deliver(resp);
    }

    private static void deliver(SendAuth.Resp resp) {
        android.os.Bundle bundle = new android.os.Bundle();
        // The bundle holds the reply's fields plus the token key that the SDK channel sends along.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // The send records an intent to the app's package. The test picks it up and builds
        // WXEntryActivity from it, because Robolectric does not launch it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TestStart.opened(Robolectric.buildActivity(WXEntryActivity.class, intent).setup());
    }
}
