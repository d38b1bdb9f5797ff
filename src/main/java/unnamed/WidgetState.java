/*
 * Broadcasts an update action to both home-screen widget providers so that both redraw. There is
 * one action for a new knock count and one for a skin change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.drarelin.business.appwidget.MuyuAppWidgetBig;
import com.drarelin.business.appwidget.MuyuAppWidgetSmall;

/**
 * Tells both home-screen widgets to redraw: after a knock (knock frame) or a skin change.
 */
public class WidgetState {
    public static boolean needsRefresh;

    public static void updateCount(Context context) {
        send(context, "com.drarelin.muyu.action_appwidget_on_knock_update");
    }

    public static void updateSkin(Context context) {
        send(context, "com.drarelin.muyu.action_appwidget_custom_update");
    }

    /**
     * Each intent names its provider class directly, so each provider receives the action. Big is
     * sent first, then small.
     */
    private static void send(Context context, String action) {
        context.sendBroadcast(new Intent(context, MuyuAppWidgetBig.class).setAction(action));
        context.sendBroadcast(new Intent(context, MuyuAppWidgetSmall.class).setAction(action));
    }
}
