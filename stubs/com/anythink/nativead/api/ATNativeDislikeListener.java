// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): the close button of a native ad.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity);
}
