/*
 * Reads the raw JSON text in PollingData.latestData on each check, so a newer poll takes effect on
 * the next call.
 */
package unnamed

import org.json.JSONObject

/**
 * Home-screen switches read from the last polled remote config (PollingData).
 */
object ConfigManager {

    fun interface InterstitialCheckCallback {
        fun onResult(show: Boolean)
    }

    /**
     * Tells whether the home interstitial should show: "home_interstitial_onoff", false when no
     * config has been polled.
     */
    fun checkHomeInterstitial(callback: InterstitialCheckCallback) {
        // Unparsable data makes the JSONObject constructor throw, and that counts as off.
        val show = try {
            JSONObject(PollingData.latestData).optBoolean("home_interstitial_onoff", false)
        } catch (e: Exception) {
            false
        }
        // The callback runs synchronously on the calling thread before this method returns.
        callback.onResult(show)
    }
}
