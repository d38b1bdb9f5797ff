/*
 * Shows a single app-update download notification and, at 100 percent, starts installation of the
 * downloaded package. startDownload stores the package path and posts the notification;
 * showNotification returns early once the notification manager exists, so only the first
 * startDownload posts, and later calls just replace the stored path. updateProgress does nothing
 * until that notification exists, then rewrites the custom layout's title, percentage and progress
 * bar and reposts under the same id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.drarelin.muyu.R;

import java.io.File;

public class UpdateNotifier {

    private static UpdateNotifier instance;

    private static String updateChannelName = "应用更新";
    private static String channelDescription = "通知栏";
    private static String channelId = "channel_notify_update_id";

    private UpdateNotifier() {
        // 私有构造，防止外部实例化
    }

    public static UpdateNotifier getInstance() {
        if (instance == null) {
            synchronized (UpdateNotifier.class) {
                if (instance == null) {
                    instance = new UpdateNotifier();
                }
            }
        }
        return instance;
    }

    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * One fixed id for every notify call, so each update replaces the earlier notification instead
     * of adding another.
     */
    private final int notificationId = 1010;

    /**
     * Fetches the manager and, on API 26 or later, registers a silent channel with no lights,
     * vibration or sound; once the manager is set this does nothing.
     */
    private synchronized void createChannel(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 高版本才需要创建 Channel
            if (Build.VERSION.SDK_INT >= 26) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, updateChannelName, importance);
                channel.setDescription(channelDescription);

                // 配置通道属性
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);

                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void showNotification() {
        if (notificationManager != null) {
            return;
        }

        createChannel(AppGlobals.getContext());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppGlobals.getContext(), channelId);

        // The second setVibrate call replaces the first.
        builder.setSmallIcon(R.drawable.notification_icon)
                .setLights(0, 0, 0)
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setAutoCancel(true);

        notification = builder.build();
        notification.tickerText = "开始下载";

        // Assigning flags overwrites whatever the builder set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        int layoutId = R.layout.update_notification;
        // NotificationLayouts.useAlternate decides which of the two update layouts is used.
        if (NotificationLayouts.useAlternate(AppGlobals.getContext())) {
            layoutId = R.layout.update_notification_alt;
        }

        notification.contentView = new RemoteViews(AppGlobals.getContext().getPackageName(), layoutId);
        notificationManager.notify(notificationId, notification);
    }

    public void updateProgress(int progress) {
        // Progress is read against a maximum of 100; for 42 the text shows "42%" and the bar is 42
        // of 100.
        if (notification != null) {
            notification.contentView.setTextViewText(
                    R.id.titleText, AppGlobals.getContext().getString(R.string.update_title));
            notification.contentView.setTextViewText(R.id.progressText, progress + "%");
            notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);

            // Only exactly 100 builds the install intent; apkPath is set by then because the
            // notification only exists after startDownload.
            if (progress == 100) {
                File file = new File(UpdateFileUtils.getApkPath(apkPath));

                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // From API 24 the file is shared through FileProvider with the package name plus
                // ".fileprovider" as authority and a read grant; older versions use a plain file
                // uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(AppGlobals.getContext(),
                                    AppGlobals.getContext().getPackageName() + ".fileprovider", file),
                            "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }

                // The current time modulo Integer.MAX_VALUE gives a non-negative int request code.
                int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                PendingIntent pendingIntent = PendingIntent.getActivity(AppGlobals.getContext(), requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification.contentIntent = pendingIntent;

                // Installation is started directly here as well as being attached to the
                // notification tap.
                ApkInstaller.install(AppGlobals.getContext(), file, AppGlobals.getContext().getPackageName());
            }

            notificationManager.notify(notificationId, notification);
        }
    }

    private String apkPath;

    public void startDownload(String apkPath) {
        this.apkPath = apkPath;
        showNotification();
    }

}
