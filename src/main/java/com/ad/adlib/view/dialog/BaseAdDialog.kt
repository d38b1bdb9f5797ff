/*
 * Base dialog that tries to load a native ad into its render view before showing itself. With no
 * render view or an empty game type it shows at once. Otherwise it waits up to 1.5 seconds for the
 * ad, stores the result, then shows and calls onAdShown.
 */
package com.ad.adlib.view.dialog

import androidx.viewbinding.ViewBinding
import com.ad.adlib.bean.AdRequestInfo
import com.ad.adlib.bean.AdResultInfo
import com.ad.adlib.factory.NativeAdFactory
import com.ad.adlib.view.renderview.BaseAdMaterialView
import com.anythink.nativead.api.NativeAd
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdLoadListener
import unnamed.BaseDialog

/**
 * 抽象父类：混新功能弹窗
 */
abstract class BaseAdDialog<T : ViewBinding> protected constructor(context: android.content.Context) : BaseDialog<T>(context, 0) {

    lateinit var requestInfo: AdRequestInfo
    abstract val renderView: BaseAdMaterialView?
    lateinit var nativeAdLoadListener: AdLoadListener<NativeAd>
    private var resultInfo: AdResultInfo<NativeAd>? = null


    override fun show() {
        //如果renderView为null，或者gameType为空就不去请求广告直接显示
        if (renderView == null || requestInfo.gameType.isEmpty()) {
            super.show()
            return
        }
        MainScope().launch {
            // If loading takes longer than 1500 ms the block is cancelled and resultInfo is left
            // unchanged, but the dialog still shows.
            withTimeoutOrNull(1500) {
                val result = NativeAdFactory.loadNativeAdSuspend(
                    context,
                    requestInfo,
                    renderView!!,
                    true,
                    nativeAdLoadListener
                )
                setResultInfo(result)
            }
            super.show()
            onAdShown()
        }
    }

    /**
     * Subclass hook that runs only on the ad-loading path, right after the dialog is shown.
     */
    open fun onAdShown() {

    }

    protected fun setResultInfo(resultInfo: AdResultInfo<NativeAd>) {
        this.resultInfo = resultInfo
    }
}
