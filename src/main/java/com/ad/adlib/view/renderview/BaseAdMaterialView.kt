/*
 * Lays out a third-party native ad's material inside a view whose layout comes from a subclass.
 * The constructor inflates that layout, falls back to a default layout when the id is 0, hides the
 * view and reads the closeNoCountDown attribute. bindNativeAd fills the title, description, icon,
 * label, call-to-action, main media and source slots, showing or hiding each one. It collects the
 * filled views into nativePrepareInfo along with a click list. The subclasses supply the media
 * area's size and margin, and the setters change how the next bind or countdown behaves.
 */
package com.ad.adlib.view.renderview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ad.adlib.view.widget.CountAdCloseView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import unnamed.R

/**
 * com.ad.adlib.view.renderview.BaseAdMaterialView
 * 广告物料渲染基类
 */
abstract class BaseAdMaterialView : ATNativeAdView {
    /**
     * Looked up from close_view on each bindNativeAd and null before the first bind, so
     * updateCloseCountdown does nothing until an ad has been bound.
     */
    var adCountCloseView: View? = null
    /**
     * Found once at construction and always placed first in the click list, so the whole rendered
     * area counts as a click target.
     */
    var renderView: View? = null
    private var priorityShowAdIcon = false
    private var closeNoCountDown = false
    /**
     * A single instance per view, filled in place by each bindNativeAd call.
     */
    val nativePrepareInfo: ATNativePrepareInfo by lazy { ATNativePrepareInfo() }
    private var showDescBar = true

    abstract fun getCloseView(): View?

    abstract fun getLabelView(): ImageView?

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // This abstract method runs inside the base constructor before subclass initializers, so
        // overrides must return a value that does not depend on subclass fields.
        var layoutId = getLayoutId()
        if (layoutId == 0) layoutId = R.layout.default_ad_material_view
        inflate(context, layoutId, this)
        renderView = findViewById(R.id.render_view)
        // Nothing in this class makes the view visible again after this.
        visibility = GONE
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.AdMaterialView)
        // Subclasses can overwrite this after super returns, as the banner view does.
        closeNoCountDown = typedArray?.getBoolean(R.styleable.AdMaterialView_closeNoCountDown, false) ?: false
        typedArray?.recycle()
    }

    abstract fun getLayoutId(): Int

    fun bindNativeAd(nativeAd: NativeAd?) {
        if (nativeAd == null) return
        val materialInfo = nativeAd.adMaterial
        materialInfo ?: return

        //标题
        val titleView = findViewById<TextView>(R.id.title_view)
        //描述
        val descTextView = findViewById<TextView>(R.id.desc_view)
        //广告CTA文案
        val adCtaTextView = findViewById<TextView>(R.id.cta_view)
        //广告来源
        val adFromView = findViewById<TextView>(R.id.ad_from_view)
        //icon
        val adIconFrameLayout = findViewById<FrameLayout>(R.id.icon_area)
        //主素材容器
        val mediaContainerLayout = findViewById<FrameLayout>(R.id.content_area)
        //adChoice标签
        val adLabelView = findViewById<ATNativeImageView>(R.id.logo_view)
        //摇一摇
        val shakeViewContainer: FrameLayout? = findViewById(R.id.shake_view_container)
        //可关闭控件
        adCountCloseView = findViewById(R.id.close_view)

        // The list collects renderView, then the description, icon, call-to-action and media views
        // when they are shown; the title and source views are never added.
        val clickViews: MutableList<View> = ArrayList()
        if (renderView != null) {
            clickViews.add(renderView!!)
        }
        if (titleView != null) {
            val title = materialInfo.title
            titleView.visibility = if (title == null || title.isEmpty()) GONE else VISIBLE
            titleView.text = title
        }
        if (descTextView != null) {
            val descriptionText = materialInfo.descriptionText
            // A false showDescBar hides the description even when the ad has text.
            if (!TextUtils.isEmpty(descriptionText) && showDescBar) {
                descTextView.text = descriptionText
                nativePrepareInfo.descView = descTextView
                clickViews.add(descTextView)
                descTextView.visibility = VISIBLE
            } else {
                descTextView.visibility = GONE
            }
        }
        if (adIconFrameLayout != null) {
            // Cleared first so that binding again does not stack a second icon on the old one.
            adIconFrameLayout.removeAllViews()
            val adIconView = materialInfo.adIconView
            val iconImageUrl = materialInfo.iconImageUrl
            // An icon view supplied by the ad wins over the icon URL; with neither, INVISIBLE
            // keeps the icon's space in the layout instead of collapsing it.
            if (adIconView != null) {
                adIconFrameLayout.addView(adIconView)
                nativePrepareInfo.iconView = adIconView
                clickViews.add(adIconView)
                adIconFrameLayout.visibility = VISIBLE
            } else if (!TextUtils.isEmpty(iconImageUrl)) {
                val iconImageView = ATNativeImageView(adIconFrameLayout.context)
                adIconFrameLayout.addView(iconImageView)
                iconImageView.setImage(iconImageUrl)
                nativePrepareInfo.iconView = iconImageView
                clickViews.add(iconImageView)
                adIconFrameLayout.visibility = VISIBLE
            } else {
                adIconFrameLayout.visibility = INVISIBLE
            }
        }
        if (adLabelView != null) {
            val labelIconUrl = materialInfo.adChoiceIconUrl
            val labelBitmap = materialInfo.adLogo
            // The URL is preferred over the bitmap, and only the URL path registers the label as
            // adLogoView.
            if (!TextUtils.isEmpty(labelIconUrl)) {
                adLabelView.setImage(labelIconUrl)
                nativePrepareInfo.adLogoView = adLabelView
                adLabelView.visibility = VISIBLE
            } else if (labelBitmap != null) {
                adLabelView.setImageBitmap(labelBitmap)
                adLabelView.visibility = VISIBLE
            } else {
                adLabelView.setImageBitmap(null)
                adLabelView.visibility = GONE
            }
        }
        if (adCtaTextView != null) {
            val callToActionText = materialInfo.callToActionText
            if (!TextUtils.isEmpty(callToActionText)) {
                adCtaTextView.text = callToActionText
                nativePrepareInfo.ctaView = adCtaTextView
                clickViews.add(adCtaTextView)
                adCtaTextView.visibility = VISIBLE
            } else {
                adCtaTextView.visibility = GONE
            }
        }
        if (mediaContainerLayout != null) {
            // When priority is set and an icon is showing, the main media is hidden and never
            // sized.
            if (priorityShowAdIcon && adIconFrameLayout != null && adIconFrameLayout.visibility == VISIBLE) {
                mediaContainerLayout.visibility = GONE
            } else {
                val adMediaView = materialInfo.getAdMediaView(mediaContainerLayout)
                val mainHeight = materialInfo.mainImageHeight
                val mainWidth = materialInfo.mainImageWidth
                var videoContainerHeight = getViewHeight()
                val videoContainerWidth = getViewWidth()
                // A zero height falls back to the screen width minus the margin; from here on this
                // value is also used as the width of landscape media.
                if (videoContainerHeight == 0) {
                    videoContainerHeight =
                        mediaContainerLayout.context!!.resources.displayMetrics.widthPixels - getHorizontalMargin()
                }
                val containerParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Landscape or square media fills the width. For a 105 dp base and 1280x720 media,
                // the width is 105 dp and the height is 105*720/1280, about 59 dp.
                if (mainWidth > 0 && mainHeight > 0 && mainWidth >= mainHeight) {
                    val finalHeight = (1.0f * videoContainerHeight * mainHeight / mainWidth).toInt()
                    containerParams.width = videoContainerHeight
                    containerParams.height = finalHeight
                    mediaContainerLayout.layoutParams.height = finalHeight
                } else {
                    // With no container width, the width is the smaller of the container height
                    // and the media width. For example, a container of 1000 with 600x900 media
                    // gives width 600, ratio 0.667 and height 900.
                    if (videoContainerWidth == 0) {
                        if (videoContainerHeight > mainWidth) {
                            containerParams.width = mainWidth
                        } else {
                            containerParams.width = videoContainerHeight
                        }
                        val videoRatio =
                            if (mainHeight <= 0) 0.5859375f else 1.0f * mainWidth / mainHeight
                        containerParams.height = (containerParams.width / videoRatio).toInt()
                    } else {
                        // The media is fitted to the smaller container side. For a 558x315 dp
                        // container and 720x1280 media, the width is 315 dp and the height is
                        // 315*1280/720 = 560 dp. Media of unknown size takes the fixed ratio.
                        val videoRatio =
                            if (mainWidth <= 0 || mainHeight <= 0) 0.5859375f else 1.0f * mainWidth / mainHeight
                        // For a taller container, such as 60x105 dp with 720x1280 media, the
                        // height becomes 60 dp and the width 60*0.5625, about 33 dp.
                        if (videoContainerHeight > videoContainerWidth) {
                            containerParams.height = videoContainerWidth
                            containerParams.width = (videoContainerWidth * videoRatio).toInt()
                        } else {
                            containerParams.width = videoContainerHeight
                            containerParams.height = (videoContainerHeight / videoRatio).toInt()
                        }
                    }
                }
                containerParams.gravity = Gravity.CENTER
                mediaContainerLayout.removeAllViews()
                if (adMediaView != null) {
                    // A view can have only one parent, so the media view is detached from any
                    // previous container before it is added here.
                    if (adMediaView.parent != null) {
                        (adMediaView.parent as ViewGroup).removeView(adMediaView)
                    }
                    adMediaView.layoutParams = containerParams
                    mediaContainerLayout.addView(adMediaView, containerParams)
                    clickViews.add(adMediaView)
                    mediaContainerLayout.visibility = VISIBLE
                } else {
                    // Without a media view, the main image URL is shown in a new image view of the
                    // same size; with neither, the container is hidden.
                    if (!TextUtils.isEmpty(materialInfo.mainImageUrl)) {
                        val adImageView = ATNativeImageView(mediaContainerLayout.context)
                        adImageView.setImage(materialInfo.mainImageUrl)
                        adImageView.layoutParams = containerParams
                        mediaContainerLayout.addView(adImageView, containerParams)
                        nativePrepareInfo.mainImageView = adImageView
                        clickViews.add(adImageView)
                        mediaContainerLayout.visibility = VISIBLE
                    } else {
                        mediaContainerLayout.removeAllViews()
                        mediaContainerLayout.visibility = GONE
                    }
                }
            }
        }
        if (adFromView != null) {
            val adFrom = materialInfo.adFrom
            if (!TextUtils.isEmpty(adFrom)) {
                adFromView.text = adFrom
                adFromView.visibility = VISIBLE
            } else {
                adFromView.visibility = GONE
            }
            // Registered even when it is hidden for an empty source.
            nativePrepareInfo.adFromView = adFromView
        }
        if (shakeViewContainer != null) {
            // 摇一摇容器目前不做处理
        }
        // This may be null when the layout has no close_view.
        nativePrepareInfo.closeView = adCountCloseView
        nativePrepareInfo.clickViewList = clickViews
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            (nativePrepareInfo as ATNativePrepareExInfo).creativeClickViewList = mutableListOf<View>(adCtaTextView!!)
        }
    }

    /**
     * A zero width selects the branch that fits the media to the container height and the media's
     * own width.
     */
    abstract fun getViewWidth(): Int

    /**
     * A zero height makes the media sizing fall back to the screen width.
     */
    abstract fun getViewHeight(): Int

    /**
     * Acts only when the close view is a CountAdCloseView; with closeNoCountDown set, it starts a
     * countdown of 0 instead of the given time.
     */
    fun updateCloseCountdown(time: Int) {
        if (adCountCloseView is CountAdCloseView) {
            val countAdCloseView = adCountCloseView as CountAdCloseView?
            countAdCloseView?.startCountdown(if (closeNoCountDown) 0 else time)
        }
    }

    fun setCloseNoCountDown(closeNoCountDown: Boolean) {
        this.closeNoCountDown = closeNoCountDown
    }

    /**
     * Takes effect on the next bindNativeAd, where a visible icon then hides the main media.
     */
    fun setPriorityShowAdIcon(priorityShowAdIcon: Boolean) {
        this.priorityShowAdIcon = priorityShowAdIcon
    }

    /**
     * Takes effect on the next bindNativeAd.
     */
    fun setShowDesBar(showDescBar: Boolean) {
        this.showDescBar = showDescBar
    }

    /**
     * Used only when getViewHeight returns 0, where it is subtracted from the screen width.
     */
    abstract fun getHorizontalMargin(): Int
}
