/*
 * Drives the wooden-fish home-screen widgets. Subclasses supply the layout, their own provider
 * class and the code that fills the views. This base builds a RemoteViews, fills it, attaches
 * click handlers and pushes it to every placed instance of the provider. Redraws come from the
 * platform update and enable callbacks and from two custom broadcasts: one does a plain redraw,
 * and the other draws the knock view and then runs a hook 500 ms later. Tapping the fish sends a
 * knock broadcast back to this provider; tapping the rest opens MainActivity.
 */
package com.drarelin.business.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.muyu.R;

import unnamed.AppGlobals;
import unnamed.MainThread;
import unnamed.WidgetState;

public abstract class BaseMuyuAppWidget extends AppWidgetProvider {

    public BaseMuyuAppWidget() {
    }

    public abstract int getLayoutRes();

    public abstract Class<?> getWidgetClass();

    public abstract void bindKnockView(Context context, RemoteViews views);

    public abstract void bindContent(Context context, RemoteViews views);

    public abstract void onDelayedUpdate(Context context, ComponentName componentName, RemoteViews views);

    /**
     * Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, and they stay apart because
     * one targets an activity and the other a broadcast. The knock intent names this provider
     * class, so the tap arrives in onReceive below.
     */
    private void setClickIntents(Context context, RemoteViews views) {
        Intent openMainActivity = new Intent(context, MainActivity.class);
        PendingIntent openMainActivityPendingIntent = PendingIntent.getActivity(context, 0, openMainActivity,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_content, openMainActivityPendingIntent);

        Intent knockIntent = new Intent(context, getWidgetClass());
        knockIntent.setAction("com.drarelin.muyu.action_appwidget_muyu_knock");
        PendingIntent muyuClickPendingIntent = PendingIntent.getBroadcast(context, 0, knockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_muyu_container, muyuClickPendingIntent);
    }

    /**
     * Each call builds a fresh RemoteViews, so the click handlers must be set again every time.
     * updateAppWidget with a ComponentName replaces the views of every instance of this provider,
     * not of one widget id.
     */
    private void updateWidget(Context context, boolean knock) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutRes());

        ComponentName componentName = new ComponentName(AppGlobals.getApplication(), getWidgetClass());

        if (knock) {
            bindKnockView(context, views);
            // The hook runs on the main-thread handler with the same RemoteViews and
            // ComponentName, so it can push a follow-up state after the knock view.
            MainThread.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onDelayedUpdate(context, componentName, views);
                }
            }, 500);
        } else {
            bindContent(context, views);
        }

        setClickIntents(context, views);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(componentName, views);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        //appwidget大小改变回调
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        //每删除一个Widget都会回调下列方法
        WidgetState.needsRefresh = true;
    }

    @Override
    public void onDisabled(Context context) {
        //最后一个Widget被删除时调用
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        //在该AppWidget第一次设置时调用
        super.onEnabled(context);
        updateWidget(context, false);
        WidgetState.needsRefresh = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDeleted; only the custom actions are handled below.
        super.onReceive(context, intent);
        //自定义的广播Receiver
        if (null == context || null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.drarelin.muyu.action_appwidget_custom_update":
                updateWidget(context, false);
                break;
            case "com.drarelin.muyu.action_appwidget_on_knock_update":
                updateWidget(context, true);
                break;
            case "com.drarelin.muyu.action_appwidget_muyu_knock":
                // The knock is skipped only when canKnock and isCountLimitReached both return
                // true; every other combination calls knock.
                if (MuYuManager.getInstance().canKnock() && MuYuManager.getInstance().isCountLimitReached()) {

                } else {
                    MuYuManager.getInstance().knock();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        //备份后回调

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The redraw that follows ignores appWidgetIds, since updateWidget reaches every instance
        // through the ComponentName.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        //每次Widget更新时候都会回调 在第一次被创建的时候一定会被调用
        updateWidget(context, false);
    }
}
