/*
 * Posts one EventCenter event for each connectivity broadcast that arrives after registration, and
 * ignores the replay of the current state. Each register call adds a separate receiver instance,
 * so the event would be posted once per registration.
 */
package com.drarelin.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import unnamed.EventCenter;

/** Posts EventCenter type 1 when connectivity changes (update resume, H5 networkChange). */
public class NetChangeReceiver extends BroadcastReceiver {
    /** Called once, from the app's once-only start-up. */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // On API 33 and up the exported flag is passed. NOT_EXPORTED refuses broadcasts sent by
        // other apps, while system broadcasts such as this one still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new NetChangeReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new NetChangeReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered at registration is the current state, not a change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        EventCenter.getInstance().post(1);
    }
}
