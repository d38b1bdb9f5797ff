/*
 * Adds a one-argument countdown start to CountCloseView2; @JvmOverloads gives Java callers both
 * the one- and two-argument constructors.
 */
package com.ad.adlib.view.widget

import android.content.Context
import android.shadow.branch.widgets.CountCloseView2
import android.util.AttributeSet

/** The close button of an ad card: "剩余N秒" first, then the close icon, clickable at 0. */
class CountAdCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CountCloseView2(context, attrs) {
    fun startCountdown(time: Int) = startCountdown(time, null)
}
