/*
 * Turns package add, replace and remove broadcasts into
 * DownloadManager.getInstance().onPackageChanged calls carrying the package name and an installed
 * flag. Each register call adds a new receiver instance, so calling it twice reports every change
 * twice.
 */
package com.drarelin.common.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import unnamed.DownloadManager;

/** Tells DownloadManager when a package is installed, replaced or removed. */
public class CustomAppInstalledReceiver extends BroadcastReceiver {

    public static void register(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        application.registerReceiver(new CustomAppInstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        boolean installed = !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction());
        // For the URI package:a.b.c, getSchemeSpecificPart gives a.b.c, the bare package name.
        DownloadManager.getInstance().onPackageChanged(data.getSchemeSpecificPart(), installed);
    }
}
