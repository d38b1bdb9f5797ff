/*
 * Answers gating questions and scenario lookups by parsing the latest polled config again on every
 * call. Nothing is cached, so a new poll takes effect at the next call. The splash, native and
 * reward names all delegate to four core checks plus the route id. buildAdValueParams stands
 * apart: it serialises a request and its eCPM for the ad-value report.
 */
package unnamed;

import com.ad.adlib.bean.AdRequestInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Ad gating and routing. A VIP account is ad free. The "ad_strategy" object of the last polled
 * config may switch pg types off ("off_pg_types": [..]), set an eCPM floor per pg type
 * ("ecpm_floor": {pgType: value}) and name a scenario per game type ("scenarios": {gameType: id}).
 * The three name sets below are synonyms used by the splash, native and reward code.
 */
public class AdStrategy {

    /**
     * If the text cannot be parsed or has no "ad_strategy" object, the result is an empty object,
     * so every check below falls back to "not filtered" and an empty scenario.
     */
    private static JSONObject config() {
        try {
            JSONObject o = new JSONObject(PollingData.latestData).optJSONObject("ad_strategy");
            return o != null ? o : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // ---- splash names ----
    public static boolean isAdFree(String gameType) {
        // Answers false until AppGlobals holds a context, so ads stay allowed that early.
        return AppGlobals.getContext() != null && UserManager.getInstance(AppGlobals.getContext()).isVip();
    }

    public static boolean isPgTypeFiltered(String pgType) {
        // A missing or non-array "off_pg_types" means nothing is switched off. optString turns
        // non-string entries into text, so a number 3 in the array matches pgType "3". A null
        // pgType never matches.
        JSONArray off = config().optJSONArray("off_pg_types");
        if (off == null) {
            return false;
        }
        for (int i = 0; i < off.length(); i++) {
            if (off.optString(i).equals(pgType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEcpmFiltered(String pgType, Double ecpm) {
        JSONObject floors = config().optJSONObject("ecpm_floor");
        // Filtered only when all three values are present and ecpm is strictly below the floor. A
        // pg type with no floor gets 0, which no non-negative eCPM is below. Example: with floors
        // {"splash": 2.0}, ecpm 1.5 gives true and ecpm 2.0 gives false.
        return ecpm != null && floors != null && pgType != null && ecpm < floors.optDouble(pgType, 0);
    }

    public static String getRouteId() {
        // Returns a fresh random UUID on every call. Nothing stores it, so callers must keep the
        // id they tag a request with.
        return UUID.randomUUID().toString();
    }

    public static String getScenario(String gameType) {
        JSONObject scenarios = config().optJSONObject("scenarios");
        // Returns an empty string, never null, when the map, the game type or its entry is
        // missing.
        return scenarios == null || gameType == null ? "" : scenarios.optString(gameType, "");
    }

    // ---- native names ----
    public static boolean isGameBlocked(String gameType) {
        return isAdFree(gameType);
    }

    public static boolean isPgBlocked(String pgType) {
        return isPgTypeFiltered(pgType);
    }

    public static boolean shouldFilterAd(String pgType, Double ecpm) {
        return isEcpmFiltered(pgType, ecpm);
    }

    public static String randomRouteId() {
        return getRouteId();
    }

    /** The ad-value report of a shown ad: its request and eCPM as JSON. */
    public static String buildAdValueParams(AdRequestInfo info, double ecpm) {
        // Unlike the log rows, this has no event or time key, and a null info leaves only ecpm. A
        // NaN or infinite ecpm makes put throw; the exception is caught and the object is returned
        // without ecpm.
        JSONObject o = new JSONObject();
        try {
            if (info != null) {
                o.put("gameType", info.getGameType());
                o.put("pgType", info.getPgType());
                o.put("placementId", info.getPlacementId());
                o.put("routeId", info.getRouteId());
            }
            o.put("ecpm", ecpm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    // ---- reward names ----
    public static boolean isGameTypeDisabled(String gameType) {
        return isAdFree(gameType);
    }

    public static boolean isPgTypeRestricted(String pgType) {
        return isPgTypeFiltered(pgType);
    }

    public static boolean isEcpmRestricted(String pgType, Double ecpm) {
        return isEcpmFiltered(pgType, ecpm);
    }

    public static String newRouteId() {
        return getRouteId();
    }

    public static String scenarioOf(String gameType) {
        return getScenario(gameType);
    }
}
