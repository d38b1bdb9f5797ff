/*
 * Does all its work in onCreate: it reads the key_push_data extra, routes it with PushRouter, logs
 * it with EventLogger and finishes, so no screen of its own stays open.
 */
package com.drarelin.common.view.activity;

import android.app.Activity;
import android.os.Bundle;

import unnamed.EventLogger;
import unnamed.PushRouter;

/**
 * Target of the app's own push notifications (API 28+): routes the payload, reports the click
 * and closes at once.
 */
public class EmptyLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra("key_push_data");
        PushRouter.route(this, data);
        EventLogger.log(data, "2");
        finish();
    }
}
