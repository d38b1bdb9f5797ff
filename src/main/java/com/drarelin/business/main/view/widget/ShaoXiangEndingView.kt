/*
 * Shows the closing panel after an incense burn. show() starts the yan.svga smoke animation, fills
 * the wish, burn-time and count texts and the incense skin from the XiangManager singleton, then
 * makes the view visible. The one-more button hides the panel again, which stops the animation,
 * and records an analytics event. The SvgaCallback methods are empty, so animation progress drives
 * nothing here.
 */
package com.drarelin.business.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.drarelin.business.main.manager.XiangManager
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.ViewShaoxiangEndingBinding
import unnamed.Analytics
import unnamed.DimenUtil
import unnamed.DrawableUtils
import unnamed.SvgaCallback
import unnamed.SvgaUtils

class ShaoXiangEndingView : FrameLayout,
    SvgaCallback {

    var mContext: Context? = null
    private lateinit var mViewBinding: ViewShaoxiangEndingBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        mContext = context
        initView()
    }

    fun initView() {
        mViewBinding = ViewShaoxiangEndingBinding.inflate(LayoutInflater.from(context), this, true)

        mViewBinding.yanSvga.setCallback(this)

        mViewBinding.oneMoreText.run {
            background = DrawableUtils.createGradient(
                resources.getColor(R.color.theme_import_color),
                DimenUtil.dpToPx(0),
                DimenUtil.dpToPx(1)
            )
            setOnClickListener {

                hide()

                Analytics.track("1010038")
            }
        }
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onRepeat() {
    }

    override fun onFinished() {
    }

    override fun onPause() {
    }

    fun show() {
        SvgaUtils.loadAsset(mViewBinding.yanSvga, "yan.svga")
        // The wish is wrapped in literal double quotes, and the burn time gets the 分钟到 suffix, so
        // a burnTime of 5 reads 5分钟到.
        mViewBinding.hopeText.text = "\"${XiangManager.getInstance().hopeText}\""
        mViewBinding.timeText.text = "${XiangManager.getInstance().burnTime}分钟到"
        mViewBinding.countText.text = "${XiangManager.getInstance().burnSumCount}"

        // Without a skin, the layout's default incense image stays.
        XiangManager.getInstance().skin?.let { mViewBinding.xiangImage.setImageResource(it.skinRes) }

        visibility = VISIBLE
    }

    fun hide() {
        mViewBinding.yanSvga.stopAnimation()
        visibility = GONE
    }
}
