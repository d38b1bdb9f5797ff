/*
 * Turns a JSON push payload into a system notification. showNotification parses title, content and
 * image URL. It then either loads the image and posts a notification with custom collapsed and
 * expanded layouts, or posts a plain text notification when there is no image, the device is
 * excluded or the load is cancelled. Both paths first obtain the NotificationManager lazily, which
 * on API 26+ also creates the silent channel, keyed by the package name, that the builders post
 * to. Each notification gets a fresh notificationId and a PendingIntent that carries the raw
 * payload and send time when tapped.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.drarelin.common.provider.GlobalProvider;
import com.drarelin.common.receiver.CustomPushReceiver;
import com.drarelin.common.view.activity.EmptyLaunchActivity;
import com.drarelin.muyu.R;

import org.json.JSONObject;

public class PushNotifier {

    /**
     * Lazily created singleton; the Context passed on the first call is the only one used to
     * compute isMiui.
     */
    private static PushNotifier sInstance;
    private final String[] vivoModels = new String[]{"vivo Y31A", "vivo Y51", "vivo Y31", "vivo Y51e", "vivo Y51A", "vivo Y51t L", "vivo Y51n"};
    private NotificationManager notificationManager;
    private final String modelName = "NX549J";
    private final String channelName = "通知栏";
    /**
     * Starts at 200 and increments after every post, so each notification gets its own id and none
     * replaces an earlier one.
     */
    private int notificationId = 200;
    private boolean isMiui;
    private String brandName = "去赚钱";

    public static PushNotifier getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushNotifier(context);
        }
        return sInstance;
    }

    private PushNotifier(Context context) {
        isMiui = isMiuiSystem(context);
        brandName = "去赚钱";
    }

    private NotificationManager getNotificationManager(Context context) {
        // The manager and channel are set up once per instance; the channel id equals the package
        // name, which is also the id given to NotificationCompat.Builder, so posts land on this
        // channel.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26 on; the channel is kept silent with low importance
            // and lights, vibration and sound turned off.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(context.getPackageName(),
                        context.getPackageName(),
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(channelName);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        return notificationManager;
    }

    private PendingIntent buildPendingIntent(Context context, String action, int requestCode, String pushSourceData) {
        PendingIntent pendingIntent = null;
        // From API 28 a tap opens EmptyLaunchActivity directly; earlier versions broadcast to
        // CustomPushReceiver instead. Both carry the same extras: the send time in milliseconds
        // and the raw payload string.
        if (Build.VERSION.SDK_INT >= 28) {
            Intent resultIntent = new Intent(context, EmptyLaunchActivity.class);
            resultIntent.setAction(action);
            resultIntent.setPackage(context.getPackageName());
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putLong("key_push_send_time", System.currentTimeMillis());
            bundle.putString("key_push_data", pushSourceData);
            resultIntent.putExtras(bundle);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so callers pass a time-derived code to keep each notification's
            // payload separate.
            pendingIntent = PendingIntent.getActivity(context,
                    requestCode,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(context, CustomPushReceiver.class);
            intent.setAction(action);
            Bundle bundle = new Bundle();
            bundle.putLong("key_push_send_time", System.currentTimeMillis());
            bundle.putString("key_push_data", pushSourceData);
            intent.putExtras(bundle);
            pendingIntent = PendingIntent
                    .getBroadcast(context, requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    private boolean isMiuiSystem(Context context) {
        // Cached as the string "true" or "false" in GlobalProvider; an empty value means nothing
        // is cached yet, so RomUtils is asked once and the answer stored. Any non-empty value
        // other than "true" counts as false.
        String result = GlobalProvider.queryString(context, "isMIUISystem", "");
        if (!TextUtils.isEmpty(result)) {
            return result.equals("true");
        } else {
            boolean isMiui = RomUtils.isMiui();
            GlobalProvider.putValue(context, "isMIUISystem", isMiui + "");
            return isMiui;
        }
    }

    // Custom notification layouts are not used on a few device models.
    private boolean isDeviceAllowed() {
        String model = NetworkUtils.getModel();
        // A substring test, not equality: with modelName "NX549J", a model reported as "NX549" is
        // also excluded.
        if (modelName.contains(model)) {
            return false;
        }
        String androidVersion = NetworkUtils.getOsVersion();
        // The listed models are excluded only on this exact version string; on any other version
        // they pass.
        if ("5.1.1".equals(androidVersion)) {
            for (int i = 0; i < vivoModels.length; i++) {
                if (vivoModels[i].equals(model)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void showCustomNotification(Context context, String pushSourceData, String title, String text, Bitmap bitmap) {
        // Called for its side effect of creating the channel before posting; the manager used to
        // post is fetched again below.
        getNotificationManager(context);
        PendingIntent pendingIntent = buildPendingIntent(context, "action_gt_push",
                (int) (System.currentTimeMillis() % Integer.MAX_VALUE), pushSourceData);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getPackageName());
        RemoteViews bigView;
        RemoteViews normalView;
        // When isMiui is set the same mi layouts are used in light and dark mode; otherwise dark
        // or normal layouts follow dark mode.
        if (DarkModeUtils.isDarkMode(context)) {
            if (isMiui) {
                bigView = new RemoteViews(context.getPackageName(), R.layout.push_mi_normal_big_layout);
                normalView = new RemoteViews(context.getPackageName(), R.layout.push_mi_normal_layout);
            } else {
                bigView = new RemoteViews(context.getPackageName(), R.layout.push_dark_big_layout);
                normalView = new RemoteViews(context.getPackageName(), R.layout.push_dark_layout);
            }
        } else {
            if (isMiui) {
                bigView = new RemoteViews(context.getPackageName(), R.layout.push_mi_normal_big_layout);
                normalView = new RemoteViews(context.getPackageName(), R.layout.push_mi_normal_layout);
            } else {
                bigView = new RemoteViews(context.getPackageName(), R.layout.push_normal_big_layout);
                normalView = new RemoteViews(context.getPackageName(), R.layout.push_normal_layout);
            }
        }
        normalView.setTextViewText(R.id.normal_title, title);
        normalView.setTextViewText(R.id.normal_content, text);
        // The same bitmap is rounded with an 8 dp radius for the collapsed view and 16 dp for the
        // expanded view.
        normalView.setImageViewBitmap(R.id.normal_ImageView, BitmapUtils.roundCorners(bitmap, DimenUtil.dp2px(8)));
        notificationBuilder.setCustomContentView(normalView);
        bigView.setTextViewText(R.id.big_title, title);
        bigView.setTextViewText(R.id.big_content, text);
        bigView.setImageViewBitmap(R.id.big_ImageView, BitmapUtils.roundCorners(bitmap, DimenUtil.dp2px(16)));
        notificationBuilder.setCustomBigContentView(bigView);
        Notification notification = notificationBuilder
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.push)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build();
        // Assigning rather than OR-ing replaces any flags the builder set, leaving only
        // auto-cancel so a tap dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
        notificationId++;
    }

    private void showSimpleNotification(Context context, String pushSourceData, String title, String text) {
        getNotificationManager(context);
        PendingIntent pendingIntent = buildPendingIntent(context, "action_gt_push",
                (int) (System.currentTimeMillis() % Integer.MAX_VALUE), pushSourceData);
        // Same channel, tap target and id handling as the custom variant, without custom views or
        // image.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getPackageName());
        Notification notification = notificationBuilder
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.push)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
        notificationId++;
    }

    public void showNotification(final Context context, final String pushSourceData) {
        // These defaults survive only if JSONObject parsing throws; once parsing succeeds,
        // optString returns an empty string for any missing key, replacing the default.
        String title = context.getResources().getString(R.string.app_name);
        String text = "你有新的消息";
        String icon = "";
        try {
            JSONObject pushDataObj = new JSONObject(pushSourceData);
            title = pushDataObj.optString("title");
            text = pushDataObj.optString("content");
            icon = pushDataObj.optString("img");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final copies are needed because title and text are reassigned above and the anonymous
        // callback can only capture effectively final locals.
        final String titleCopy = title;
        final String textCopy = text;
        // The image path is taken only when img is non-empty and isDeviceAllowed passes; the
        // notification is then posted later from the loader callback.
        if (!TextUtils.isEmpty(icon) && isDeviceAllowed()) {
            ImageLoader.loadBitmap(context, icon, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    showCustomNotification(context, pushSourceData, titleCopy, textCopy, bitmap);
                }

                @Override
                public void onCancel() {
                    // A cancelled image load still posts the notification, just without the image.
                    showSimpleNotification(context, pushSourceData, titleCopy, textCopy);
                }
            });
        } else {
            showSimpleNotification(context, pushSourceData, title, text);
        }
    }
}
