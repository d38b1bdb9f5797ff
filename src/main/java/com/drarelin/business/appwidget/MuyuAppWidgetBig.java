/*
 * Large widget variant. It fills the base layout with today's knock count and the current skin's
 * fish image, and for a knock it swaps a separate element layout into the fish container. Its
 * delayed hook does nothing, so the knock layout stays until the next redraw.
 */
package com.drarelin.business.appwidget;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.muyu.R;

public class MuyuAppWidgetBig extends BaseMuyuAppWidget {

    @Override
    public int getLayoutRes() {
        return R.layout.photo_widget_big;
    }

    @Override
    public void bindContent(Context context, RemoteViews views) {
        long knockCount = MuYuManager.getInstance().getTodayKnockCount();
        // For a count of 12 the label reads "12次".
        String knockString = String.format("%d次", knockCount);
        views.setTextViewText(R.id.tv_knock_count, knockString);
        setMuyuImage(views);
    }

    @Override
    public void onDelayedUpdate(Context context, ComponentName componentName, RemoteViews views) {

    }

    @Override
    public Class<?> getWidgetClass() {
        return MuyuAppWidgetBig.class;
    }

    /**
     * Online skins get the bundled img_true_muyu drawable instead of their own resource. With no
     * current skin, the image is left as the layout sets it.
     */
    private void setMuyuImage(RemoteViews views) {
        // 设置木鱼图片
        BaseSkin currentSkin = MuYuManager.getInstance().getCurrentSkin();
        if (currentSkin != null) {
            if (currentSkin.isOnlineRes()) {
                views.setImageViewResource(R.id.iv_muyu, R.drawable.img_true_muyu);
            } else {
                views.setImageViewResource(R.id.iv_muyu, MuYuManager.getInstance().getCurrentSkin().getSkinRes());
            }
        }
    }

    @Override
    public void bindKnockView(Context context, RemoteViews views) {
        // bindContent does not read its context, so null is passed here.
        bindContent(null, views);
        views.removeAllViews(R.id.rl_muyu_container);
        RemoteViews knockView = new RemoteViews(context.getPackageName(), R.layout.widget_big_element_muyu);
        // 设置木鱼图片
        setMuyuImage(knockView);
        views.addView(R.id.rl_muyu_container, knockView);
    }
}
