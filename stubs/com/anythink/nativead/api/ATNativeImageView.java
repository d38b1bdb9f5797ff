// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): an image view for ad pictures.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No network here: the picture at url shows as a plain grey placeholder. */
    public void setImage(String url) {
        setImageDrawable(new ColorDrawable(0xFFDDDDDD));
    }
}
