/*
 * Reads the payload string from the key_push_data extra, passes it to PushRouter.route and then
 * logs it through EventLogger. A missing extra passes null to both.
 */
package com.drarelin.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventLogger;
import unnamed.PushRouter;

/** Target of the app's own push notifications below API 28: routes the payload and reports the click. */
public class CustomPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("key_push_data");
        PushRouter.route(context, data);
        EventLogger.log(data, "2");
    }
}
