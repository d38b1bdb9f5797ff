// Stand-in for the Getui push SDK (com.igexin.sdk, not on Maven Central): GTIntentService.
// The real SDK starts this service with its messages. Here an intent started on the service
// (e.g. Robolectric buildService(..., intent).create().startCommand(0, 1)) is dispatched:
// extra "payload" (byte[]) -> onReceiveMessageData, extra "clientid" (String) -> onReceiveClientId.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GTIntentService extends Service {

    public GTIntentService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("payload")) {
                onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
            }
            if (intent.hasExtra("clientid")) {
                onReceiveClientId(this, intent.getStringExtra("clientid"));
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Only the two extras above reach a callback; this and the other callbacks below are never
     * called here, while the real SDK calls them on its own events.
     */
    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientId) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    public void onReceiveDeviceToken(Context context, String token) {
    }
}
