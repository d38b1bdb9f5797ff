// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): the views a native ad wires up.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    private View descView;
    private View iconView;
    private View adLogoView;
    private View ctaView;
    private View mainImageView;
    private View adFromView;
    private View closeView;
    private List<View> clickViewList;

    public View getDescView() { return descView; }
    public void setDescView(View v) { descView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public View getAdLogoView() { return adLogoView; }
    public void setAdLogoView(View v) { adLogoView = v; }
    public View getCtaView() { return ctaView; }
    public void setCtaView(View v) { ctaView = v; }
    public View getMainImageView() { return mainImageView; }
    public void setMainImageView(View v) { mainImageView = v; }
    public View getAdFromView() { return adFromView; }
    public void setAdFromView(View v) { adFromView = v; }
    public View getCloseView() { return closeView; }
    public void setCloseView(View v) { closeView = v; }
    public List<View> getClickViewList() { return clickViewList; }
    public void setClickViewList(List<View> list) { clickViewList = list; }
}
