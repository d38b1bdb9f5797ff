/*
 * Turns ad lifecycle moments (request, load, filtering, show, click, load failure, second-open
 * filtering) into single-line JSON strings and returns them; nothing here stores or sends a row.
 * Every public builder funnels into one private build method, so all rows share the same key set
 * and differ only in event name and which optional keys are present. The static LISTENER, once
 * registered with AppForegroundTracker, triggers the stored-log upload each time the app goes to
 * the background.
 */
package unnamed;

import android.app.Activity;

import com.ad.adlib.bean.AdRequestInfo;
import com.ad.adlib.report.TopOnLogReport;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.drarelin.business.app.base.AppForegroundTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the rows of the ad event log: each is one JSON object (event, placement, pgType,
 * gameType, routeId, eCPM, error, time) that the batch upload parses back into a map.
 */
public class AdReportBuilder {

    /** Sends what is stored when the app goes to the background. Held here so it stays strongly reachable. */
    public static final AppForegroundTracker.AppStateListener LISTENER = new AppForegroundTracker.AppStateListener() {
        @Override
        public void onAppBackground(Activity activity) {
            TopOnLogReport.INSTANCE.uploadTopOnLog();
        }

        // Both foreground callbacks are left empty, so only the background change triggers an
        // upload.
        @Override
        public void onAppForeground(Activity activity) {
        }

        @Override
        public void tryTriggerAppForeground() {
        }
    };

    /**
     * Adds the event name first. The request fields are added only when info is non-null, eCPM
     * only when adInfo is non-null, and the error text only when it is non-null; the time is
     * always added. If put throws a JSONException, the object keeps the keys added so far and its
     * text is still returned.
     */
    private static String build(String event, AdRequestInfo info, ATAdInfo adInfo, String error) {
        JSONObject o = new JSONObject();
        try {
            o.put("event", event);
            if (info != null) {
                o.put("placementId", info.getPlacementId());
                o.put("pgType", info.getPgType());
                o.put("gameType", info.getGameType());
                o.put("routeId", info.getRouteId());
            }
            if (adInfo != null) {
                o.put("ecpm", adInfo.getEcpm());
            }
            if (error != null) {
                o.put("error", error);
            }
            // Milliseconds since the epoch at the moment the row is built, so the row carries
            // build time rather than any time held by info or adInfo.
            o.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public static String buildRequestLog(AdRequestInfo info) {
        return build("request", info, null, null);
    }

    public static String buildRequestLog(AdRequestInfo info, ATAdInfo adInfo) {
        return build("request", info, adInfo, null);
    }

    public static String buildLoadResultLog(AdRequestInfo info, ATAdInfo adInfo) {
        return build("load", info, adInfo, null);
    }

    public static String buildFilteredLog(AdRequestInfo info, ATAdInfo adInfo) {
        return build("filtered", info, adInfo, null);
    }

    public static String buildShowLog(AdRequestInfo info, ATAdInfo adInfo) {
        return build("show", info, adInfo, null);
    }

    public static String buildClickLog(AdRequestInfo info, ATAdInfo adInfo) {
        return build("click", info, adInfo, null);
    }

    public static String buildErrorLog(AdRequestInfo info, ATAdInfo adInfo, AdError error) {
        // String.valueOf turns a null error into the text "null" instead of leaving the key out,
        // so a load_fail row always has an error field.
        return build("load_fail", info, adInfo, String.valueOf(error));
    }

    /** waterline: the second-open eCPM floor the ad did not reach. */
    public static String buildSecondOpenFilteredLog(AdRequestInfo info, ATAdInfo adInfo, String waterline) {
        // For example, waterline "1.5" gives error "waterline:1.5", and a null waterline gives
        // "waterline:null".
        return build("second_open_filtered", info, adInfo, "waterline:" + waterline);
    }

    /**
     * From here down, every method is another name for a builder above and produces exactly the
     * same row. For example, buildLog, discardLog and buildFilteredLog all emit event "filtered".
     */
    public static String buildNativeLoadLog(AdRequestInfo info, ATAdInfo adInfo) {
        return buildLoadResultLog(info, adInfo);
    }

    public static String buildLoadFailLog(AdRequestInfo info, ATAdInfo adInfo, AdError error) {
        return buildErrorLog(info, adInfo, error);
    }

    /** A loaded native ad that is not used (template ad or filtered by eCPM). */
    public static String buildLog(AdRequestInfo info, ATAdInfo adInfo) {
        return buildFilteredLog(info, adInfo);
    }

    /**
     * reportImpression and reportClick only return the row text; they send nothing.
     */
    public static String reportImpression(AdRequestInfo info, ATAdInfo adInfo) {
        return buildShowLog(info, adInfo);
    }

    public static String reportClick(AdRequestInfo info, ATAdInfo adInfo) {
        return buildClickLog(info, adInfo);
    }

    public static String loadSuccessLog(AdRequestInfo info, ATAdInfo adInfo) {
        return buildLoadResultLog(info, adInfo);
    }

    public static String discardLog(AdRequestInfo info, ATAdInfo adInfo) {
        return buildFilteredLog(info, adInfo);
    }

    public static String showLog(AdRequestInfo info, ATAdInfo adInfo) {
        return buildShowLog(info, adInfo);
    }

    public static String clickLog(AdRequestInfo info, ATAdInfo adInfo) {
        return buildClickLog(info, adInfo);
    }

    public static String loadFailLog(AdRequestInfo info, ATAdInfo adInfo, AdError error) {
        return buildErrorLog(info, adInfo, error);
    }

    public static String requestLog(AdRequestInfo info) {
        return buildRequestLog(info);
    }
}
