// Stand-in for the Getui push SDK (com.igexin.sdk, not on Maven Central): PushManager.
// initialize(Context) only records the context; no push connection is made.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The context given to initialize, or null before it. */
    public Context getContext() {
        return context;
    }
}
