/*
 * Every entry point funnels into trackEvent(id, label), which writes one debug log line. That line
 * is the id alone when label is null, otherwise the id, a space and the label. The wrappers only
 * fix the label: trackClick("a") logs "a click", and reportClickValue("a", "5") logs "a click 5".
 */
package unnamed;

import android.util.Log;

/**
 * Event-report facade. The report endpoint is not in the app, so each event (id plus optional
 * label) goes to the log. All the names below are the same call.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void trackEvent(String id) {
        trackEvent(id, null);
    }

    public static void trackEvent(String id, String label) {
        Log.d(TAG, label == null ? id : id + " " + label);
    }

    public static void trackEventLabel(String id, String label) { trackEvent(id, label); }

    public static void trackClick(String id) { trackEvent(id, "click"); }

    public static void trackShow(String id) { trackEvent(id, "show"); }

    /**
     * Logs the same "show" label as trackShow, so the two are indistinguishable in the log.
     */
    public static void trackExpose(String id) { trackEvent(id, "show"); }

    public static void trackClose(String id) { trackEvent(id, "close"); }

    public static void trackPageView(String id) { trackEvent(id, "page"); }

    public static void track(String id) { trackEvent(id); }

    public static void onEvent(String id) { trackEvent(id); }

    public static void onEventWithLabel(String id, String label) { trackEvent(id, label); }

    public static void onClickEvent(String id) { trackClick(id); }

    public static void onPageView(String id) { trackPageView(id); }

    public static void logClick(String id) { trackClick(id); }

    public static void logExposure(String id) { trackShow(id); }

    public static void logEvent(String id, String label) { trackEvent(id, label); }

    public static void reportEvent(String id) { trackEvent(id); }

    public static void reportEventWithValue(String id, String value) { trackEvent(id, value); }

    public static void reportClick(String id) { trackClick(id); }

    public static void reportClickValue(String id, String value) { trackEvent(id, "click " + value); }

    public static void reportShow(String id) { trackShow(id); }

    public static void reportShowValue(String id, String value) { trackEvent(id, "show " + value); }

    public static void reportClose(String id) { trackClose(id); }

    public static void reportPageShow(String id) { trackPageView(id); }

    public static void reportActivity(String entryId, String type, String actId, String extra,
                                      String materialId, String opt) {
        // Joins the six fields with commas in a fixed order, and a null field prints as "null".
        // For example, reportActivity("e", "t", "a", null, "m", "o") logs "activity
        // e,t,a,null,m,o".
        trackEvent("activity", entryId + "," + type + "," + actId + "," + extra + "," + materialId + "," + opt);
    }
}
