/*
 * Its three hooks each receive the request's AdResultInfo and do nothing unless overridden, so
 * subclasses override only the events they need.
 */
package unnamed

import com.ad.adlib.bean.AdResultInfo

/**
 * Result of one native ad request: onResult once per call, onAdImpressed on the impression and
 * onAdClosed when the user closes the ad. Every method defaults to doing nothing.
 */
open class AdCallback<T> {
    open fun onResult(info: AdResultInfo<T>) {
    }

    open fun onAdImpressed(info: AdResultInfo<T>) {
    }

    open fun onAdClosed(info: AdResultInfo<T>) {
    }
}
