/*
 * Horizontal row of dot images used as a page indicator. setCountNum rebuilds the dots and
 * setSelectOrder marks one of them, so setCountNum must come first.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarelin.muyu.R;

/**
 * 以图片的形式的指示器
 */
public class ImageCountView extends LinearLayout {

    private int selectedRes = R.drawable.dot_selected;
    private int normalRes = R.drawable.dot_normal;
    private ImageView[] dotViews;

    public ImageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Only the dots from the previous call are removed, and other children stay. A count of 0
     * leaves no dots, and a negative count throws NegativeArraySizeException. The padding of 5 is
     * in raw pixels.
     */
    public void setCountNum(int num) {
        // 移除上次生成dot
        if (dotViews != null) {
            for (int i = 0; i < dotViews.length; i++) {
                removeView(dotViews[i]);
            }
        }
        // 添加新dot
        dotViews = new ImageView[num];
        for (int i = 0; i < num; i++) {
            dotViews[i] = new ImageView(getContext());
            dotViews[i].setImageResource(normalRes);
            dotViews[i].setPadding(5, 0, 5, 0);
            addView(dotViews[i]);
        }
    }

    public void setSelectOrder(int selectOrder) {
        if (dotViews != null) {
            // An index past the end is ignored and keeps the old selection. A negative index
            // matches no dot, so all dots show the normal image. With 3 dots, index 1 selects the
            // middle dot.
            if (selectOrder >= dotViews.length) {
                return;
            }
            int order = 0;
            for (ImageView view : dotViews
            ) {
                if (order == selectOrder) {
                    view.setImageResource(selectedRes);
                } else {
                    view.setImageResource(normalRes);
                }
                order++;
            }
        }
    }
}
