/*
 * A banner variant of the base material view that reports a 60x105 dp media area with no margin
 * and returns the close view found during binding.
 */
package com.ad.adlib.view.renderview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import unnamed.DimenUtil
import unnamed.R

class CommonBannerAdMaterialView : BaseAdMaterialView {
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // These run after the base constructor has read the attribute, so they override any
        // closeNoCountDown set in XML, and a visible icon replaces the main media.
        setPriorityShowAdIcon(true)
        setCloseNoCountDown(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_banner_ad_material_view
    }

    override fun getLabelView(): ImageView? {
        return null
    }

    override fun getCloseView(): View? {
        return adCountCloseView
    }

    override fun getViewWidth(): Int {
        return DimenUtil.dpToPx(60)
    }

    override fun getViewHeight(): Int {
        return DimenUtil.dpToPx(105)
    }

    override fun getHorizontalMargin(): Int {
        return 0
    }

}
