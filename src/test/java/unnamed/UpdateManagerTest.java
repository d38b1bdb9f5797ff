/*
 * Tests the app's update flow against the backend's android_update config in three cases: a manual
 * check from AboutActivity, a forced update started by MainActivity, and a forced update whose APK
 * is already on disk. setUp logs in through TestStart.agreedStart. It also nulls the static
 * instance fields of UpdateManager and UpdateNotifier, and clears FileProvider's cached roots, so
 * each test builds them afresh. tearDown removes the offer. awaitInstaller drains the started
 * activities until one carries the APK MIME type and requires it to be ACTION_VIEW. Downloads are
 * found through ApkFiles.getApkPath on ApiHosts.APP_HOST plus the served path.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.core.content.FileProvider;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.setting.AboutActivity;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Only the bytes are compared, so they need not form a real package. That is why the third
     * test tells the PackageManager shadow what archive info to report.
     */
    private static final byte[] APK = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestStart.agreedStart();
        // process-wide singletons, as a fresh process has them
        reset(UpdateManager.class, "instance");
        reset(UpdateNotifier.class, "instance");
        // sCache is FileProvider's private static map of path strategies by authority. Clearing it
        // makes the next getUriForFile read the provider paths again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        // The null goes in as a JSON null, which the backend's update() treats like no key,
        // answering "up to date".
        backend.setConfig("android_update", null);
        TestStart.closeScreens();
    }

    @Test
    public void manualCheckFromAboutSaysCurrentOrDownloadsAndHandsToInstaller() throws Exception {
        String apkUrl = backend.putFile("muyu-about.apk", APK);
        // Offering the running version makes compareVersions return 0 when the app sends its
        // version. The check then answers "up to date", which the app shows as tip_no_update.
        backend.setUpdate("2", NetworkUtils.getAppVersionName(), "修复问题", apkUrl, "1K");
        AboutActivity about = TestStart.opened(Robolectric.buildActivity(AboutActivity.class).setup()).get();
        about.findViewById(R.id.layout_check_update).performClick();
        String noUpdate = app.getString(R.string.tip_no_update);
        TestStart.waitFor(() -> noUpdate.equals(ShadowToast.getTextOfLatestToast()));

        // Raising the offer to 9.9.9 makes the backend return the update data, so this click must
        // lead to a download and the installer.
        backend.setUpdate("2", "9.9.9", "修复问题", apkUrl, "1K");
        about.findViewById(R.id.layout_check_update).performClick();
        Intent install = awaitInstaller();
        File apk = new File(ApkFiles.getApkPath(ApiHosts.APP_HOST + apkUrl));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(FileProvider.getUriForFile(app, "com.drarelin.muyu.fileprovider", apk), install.getData());
    }

    @Test
    public void forcedUpdateDownloadsSilentlyFromMainWithProgressNotification() throws Exception {
        // Update type "1" is the forced kind, so MainActivity starts this download without any
        // click.
        backend.setUpdate("1", "9.9.9", "必须更新", backend.putFile("muyu-forced.apk", APK), "1K");
        TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup());
        Intent install = awaitInstaller();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under id 1010 must open the same installer URI through its content
        // intent.
        Intent fromNotification = shadowOf(shadowOf(nm).getNotification(1010).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, fromNotification.getAction());
        assertEquals(install.getData(), fromNotification.getData());
        // The content PendingIntent must be built immutable.
        assertTrue(shadowOf(shadowOf(nm).getNotification(1010).contentIntent).isImmutable());
    }

    @Test
    public void forcedUpdateAlreadyDownloadedGoesStraightToInstaller() throws Exception {
        String apkUrl = backend.putFile("muyu-ready.apk", APK);
        backend.setUpdate("1", "9.9.9", "必须更新", apkUrl, "1K");
        File apk = new File(ApkFiles.getApkPath(ApiHosts.APP_HOST + apkUrl));
        // Writes the APK where a download would put it, and has the PackageManager shadow report
        // version 9.9.9 for that file. The test expects the app to go straight to the installer
        // with no new download.
        Files.write(apk.toPath(), APK);
        PackageInfo ready = new PackageInfo();
        ready.versionName = "9.9.9";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), ready);
        TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(FileProvider.getUriForFile(app, "com.drarelin.muyu.fileprovider", apk), awaitInstaller().getData());
    }

    /** The install intent handed to the system (after the "install unknown apps" settings screen). */
    private Intent awaitInstaller() throws InterruptedException {
        Intent[] found = {null};
        TestStart.waitFor(() -> {
            Intent next;
            // Drains every queued start and keeps the last one with the APK type. Others, such as
            // a settings screen, are dropped.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if ("application/vnd.android.package-archive".equals(next.getType())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, found[0].getAction());
        return found[0];
    }

    private static void reset(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        // A null target works because the field is static.
        f.set(null, null);
    }
}
