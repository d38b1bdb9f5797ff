/*
 * Requests an insert ad through NativeAdFactory. On a usable result, it builds the material view,
 * wires it to the NativeAd and shows it in a CommonDialog. The dialog reference lives in the
 * callback's closure, so onAdClosed dismisses that same dialog.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.factory.NativeAdFactory
import com.ad.adlib.view.renderview.InterstitialDialogAdMaterialView
import com.anythink.nativead.api.NativeAd
import com.drarelin.muyu.R

/**
 * Shows an interstitial ad of the given game type in a dialog over the activity. Nothing shows
 * without a game type, with ads switched off, on a finishing activity or when no ad loads.
 */
open class BaseInterstitialManager(private val gameType: String) {

    fun show(activity: Activity) {
        if (gameType.isEmpty() || activity.isFinishing || activity.isDestroyed || !AdSwitch.getInstance().isEnabled()) {
            return
        }
        var dialog: Dialog? = null
        NativeAdFactory.loadInsertAd(activity, gameType, object : AdCallback<NativeAd>() {
            override fun onResult(info: AdResultInfo<NativeAd>) {
                val ad = info.ad
                // Only status 0 with an ad counts. The activity is checked again because it may
                // have finished between the request and the result.
                if (info.status != 0 || ad == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val view = InterstitialDialogAdMaterialView(activity, null)
                view.visibility = View.VISIBLE
                view.bindNativeAd(ad)
                view.updateCloseCountdown(3)
                ad.renderAdContainer(view, view.renderView)
                ad.prepare(view, view.nativePrepareInfo)
                dialog = Dialog(activity, R.style.CommonDialog).apply {
                    setContentView(view)
                    show()
                }
            }

            override fun onAdClosed(info: AdResultInfo<NativeAd>) {
                // Null when no dialog was shown, in which case a close does nothing.
                dialog?.dismiss()
            }
        })
    }
}
