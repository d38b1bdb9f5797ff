/*
 * Receives callbacks from the push SDK's intent service, and two of them do their own work. A new
 * client id is stored in PushManager and followed by an "open" tracking call. A pass-through
 * message payload is turned into text and handed to the main thread, where PushNotifier shows it
 * and EventLogger records it. The remaining callbacks either defer to the base class or, for the
 * device token, do nothing.
 */
package com.drarelin.business.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import unnamed.EventLogger;
import unnamed.MainThread;
import unnamed.PushManager;
import unnamed.PushNotifier;

public class AppPushIntentService extends GTIntentService
{
    /**
     * Shows the notification first and then logs the same text. In this class it is reached only
     * through the main-thread post in onReceiveMessageData.
     */
    private static void handlePayload(Context context, String message) {
        PushNotifier.getInstance(context).showNotification(context, message);
        EventLogger.log(message, "1");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        super.onNotificationMessageArrived(context, msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushManager.getInstance().setClientId(clientId);
        PushManager.getInstance().track("open");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMsg) {
        super.onReceiveCommandResult(context, cmdMsg);
    }

    @Override
    public void onReceiveDeviceToken(Context context, String token) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage transMsg) {
        byte[] payload = transMsg.getPayload();
        // A message without a payload is dropped, so nothing is shown or logged.
        if (payload == null) {
            return;
        }
        // Decodes with the platform default charset, so non-ASCII text depends on that default
        // matching the sender's encoding.
        final String message = new String(payload);
        // The lambda captures the final string, and the notification and log run later on the main
        // thread rather than inside this callback.
        MainThread.get().post(() -> handlePayload(context, message));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean onlineState) {
        super.onReceiveOnlineState(context, onlineState);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        super.onReceiveServicePid(context, pid);
    }
}
