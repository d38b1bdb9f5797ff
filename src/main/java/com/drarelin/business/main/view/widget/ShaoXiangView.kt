/*
 * Draws a burning incense stick whose image shrinks as progress grows. initView reads the full
 * height from R.dimen.xiang_height. setProgress sets the image height to the unburnt share of that
 * height. reset restores the full height, hides the lit tip and stops the smoke. show() starts the
 * yan.svga smoke and reveals the tip, and the SvgaCallback methods do nothing.
 */
package com.drarelin.business.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.drarelin.business.setting.bean.XiangSkin
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.ViewShaoxiangBinding
import unnamed.SvgaCallback
import unnamed.SvgaUtils

class ShaoXiangView : FrameLayout, SvgaCallback {

    var mContext: Context? = null

    private lateinit var mViewBinding: ViewShaoxiangBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        mContext = context
        initView()
    }

    /**
     * Last height applied by setProgress, kept to skip a layout pass when nothing changed; reset
     * sets it back to 0.
     */
    var mXiangLastHeight = 0
    var mOriXiangHeight = 0

    fun initView() {
        mViewBinding = ViewShaoxiangBinding.inflate(LayoutInflater.from(context), this, true)

        mViewBinding.yanSvga.setCallback(this)

        // Falls back to 0 when there is no context, which makes every later height 0.
        mOriXiangHeight = mContext?.resources?.getDimension(R.dimen.xiang_height)?.toInt() ?: 0
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onRepeat() {
    }

    override fun onFinished() {
    }

    override fun onPause() {
    }

    fun reset() {

        mXiangLastHeight = 0

        mViewBinding.yanSvga.stopAnimation()

        mViewBinding.xiangTouImage.visibility = INVISIBLE

        // The cast requires xiangImage to sit directly in a RelativeLayout in the inflated layout.
        var layoutParams = mViewBinding.xiangImage.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = mOriXiangHeight
        mViewBinding.xiangImage.layoutParams = layoutParams
    }

    fun show() {
        SvgaUtils.loadAsset(mViewBinding.yanSvga, "yan.svga")
        mViewBinding.xiangTouImage.visibility = VISIBLE
    }

    fun setProgress(progress: Float) {
        // Height is the unburnt share: with a 300 px stick, progress 0.25 gives 225 px and
        // progress 1 gives 0.
        var height = ((1 - progress) * mOriXiangHeight).toInt()
        if (mXiangLastHeight == height) {
            return
        }

        var layoutParams = mViewBinding.xiangImage.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = height
        mViewBinding.xiangImage.layoutParams = layoutParams

        mXiangLastHeight = height
    }

    fun setSkin(skin: XiangSkin?) {
        skin?.let { mViewBinding.xiangImage.setImageResource(it.skinRes) }
    }
}
