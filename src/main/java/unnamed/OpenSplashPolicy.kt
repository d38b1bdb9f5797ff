/*
 * Parses the last polled config again on every call, with no caching, so a newer poll takes effect
 * at once. isAdEnabled asks AdStrategy only about the "open" slot.
 */
package unnamed

import com.ad.adlib.bean.OpenSplashRemoteConfig
import org.json.JSONObject

/**
 * Splash-ad rules. The remote config is the "open_splash" object of the last polled config
 * ({interval, cap, number, firstOpenEcpm, secondOpenEcpm}); without it splash ads stay on and no
 * second open is shown.
 */
object OpenSplashPolicy {

    fun isAdEnabled(): Boolean = !AdStrategy.isAdFree("open")

    fun getRemoteConfig(): OpenSplashRemoteConfig? {
        val json = try {
            // Unparsable text and a missing object both give null. Missing numeric fields read as
            // 0.
            JSONObject(PollingData.latestData).optJSONObject("open_splash")
        } catch (e: Exception) {
            null
        } ?: return null
        return OpenSplashRemoteConfig(
            json.optInt("interval"),
            json.optInt("cap"),
            json.optInt("number"),
            json.optDouble("firstOpenEcpm", 0.0),
            json.optDouble("secondOpenEcpm", 0.0),
        )
    }

    /** A second splash follows the first when the config asks for it and the first paid at least firstOpenEcpm. */
    fun canShowSecondOpen(ecpm: Double?): Boolean {
        val config = getRemoteConfig() ?: return false
        // Example: with firstOpenEcpm 20 and secondOpenEcpm 5, a first ecpm of 25 passes. An ecpm
        // of 10, or null read as 0, fails. A secondOpenEcpm of 0 always fails.
        return config.secondOpenEcpm > 0 && (ecpm ?: 0.0) >= config.firstOpenEcpm
    }
}
