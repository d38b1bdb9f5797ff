/*
 * Singleton with a main-looper handler for delayed tasks. download either stores the ad material
 * with PermissionDetailActivity and opens that screen, or enqueues the APK with the system
 * DownloadManager. It calls the ad's interaction listener when the confirm path starts and after
 * the download is enqueued.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dorvevex.sdk.activity.PermissionDetailActivity;
import com.dorvevex.sdk.download.AdInteractionListener;

/**
 * Downloads the app a download ad offers: first through the permission page while the ad still
 * needs the user's confirmation, then with the system DownloadManager.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    /**
     * Runnables passed to postDelayed run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void download(AdMaterial material) {
        Context ctx = AppGlobals.getContext();
        AdInteractionListener listener = material.getInteractionListener();
        if (material.isNeedConfirm()) {
            // The permission page calls back here with needConfirm cleared.
            if (listener != null) {
                listener.onInteractionStart();
            }
            PermissionDetailActivity.setPendingAdInfo(material);
            // NEW_TASK is needed because the application context is not an Activity.
            ctx.startActivity(new Intent(ctx, PermissionDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(material.getTargetUrl()));
        request.setTitle(material.getAppName());
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved in the app's external files Downloads folder as the app name plus .apk; an app
        // named Foo becomes Foo.apk.
        request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, material.getAppName() + ".apk");
        ((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        if (listener != null) {
            listener.onInteractionEnd();
        }
    }
}
