/*
 * A dialog-style interstitial variant that reports a 558x315 dp media area with no margin and
 * exposes no close or label view.
 */
package com.ad.adlib.view.renderview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import unnamed.DimenUtil
import unnamed.R

class InterstitialDialogAdMaterialView : BaseAdMaterialView {
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun getLabelView(): ImageView? {
        return null
    }

    override fun getCloseView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.interstitial_dialog_ad_material_view
    }

    override fun getViewWidth(): Int {
      return  DimenUtil.dpToPx(558)
    }

    /**
     * Because 315 dp is the smaller side, landscape 1280x720 media is sized to 315 dp wide and
     * 315*720/1280, about 177 dp, high.
     */
    override fun getViewHeight(): Int {
        return  DimenUtil.dpToPx(315)
    }

    override fun getHorizontalMargin(): Int {
        return 0
    }
}
