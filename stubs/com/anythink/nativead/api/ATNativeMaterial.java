// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): the plain local material a
// filled native ad carries (no network, no creative).
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class ATNativeMaterial {
    private final Context context;

    public ATNativeMaterial(Context context) {
        this.context = context;
    }

    /**
     * Fixed texts and sizes here; the real material returns the filled ad's own title, description
     * and images.
     */
    public String getTitle() { return "木鱼推荐"; }

    public String getDescriptionText() { return "静心片刻，功德常在"; }

    public View getAdIconView() {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(new ColorDrawable(0xFFC8A064));
        return icon;
    }

    public String getIconImageUrl() { return null; }

    public String getAdChoiceIconUrl() { return null; }

    public Bitmap getAdLogo() { return null; }

    public String getCallToActionText() { return "查看详情"; }

    /** A plain coloured block; args[0] is the media container. */
    public View getAdMediaView(Object... args) {
        Context ctx = args.length > 0 && args[0] instanceof View ? ((View) args[0]).getContext() : context;
        View media = new View(ctx);
        media.setBackgroundColor(0xFFE8D8B8);
        return media;
    }

    public int getMainImageHeight() { return 720; }

    public int getMainImageWidth() { return 1280; }

    public String getMainImageUrl() { return null; }

    public String getAdFrom() { return "广告"; }
}
