/*
 * Short-lived screen opened from a push. It passes the intent's "parm1" extra to PushRouter for
 * navigation, logs it, and then closes itself. Closing happens on whichever comes first, the
 * activity pausing or a one-second delay. The finishPending flag lets finish run only once, and
 * onDestroy drops any delayed close still queued.
 */
package com.drarelin.business.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.muyu.R;

import unnamed.EventLogger;
import unnamed.PushRouter;

public class PushJumpActivity extends BaseActivity {
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by whichever path calls finish first, so the other path then does nothing.
     */
    private boolean finishPending = true;

    private void handleIntent(Intent intent) {
        String extra;
        if (intent != null) {
            extra = intent.getStringExtra("parm1");
            // A missing or empty extra falls back to a fixed JSON payload with push_type 100,
            // while a null intent gives an empty string.
            if (TextUtils.isEmpty(extra)) {
                extra = "{\"push_type\":100}";
            }
        } else {
            extra = "";
        }
        PushRouter.route(this, extra);
        EventLogger.log(extra, "2");
    }

    private void scheduleAutoFinish() {
        // Each call queues another one-second close. After the first one runs the flag is false,
        // so later ones do nothing.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (PushJumpActivity.this.finishPending) {
                    PushJumpActivity.this.finishPending = false;
                    PushJumpActivity.this.finish();
                }
            }
        }, 1000);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        handleIntent(getIntent());
        scheduleAutoFinish();
    }

    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        scheduleAutoFinish();
    }

    protected void onPause() {
        super.onPause();
        if (finishPending) {
            finishPending = false;
            finish();
        }
    }

    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the slide transition to any activity started through this override.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
