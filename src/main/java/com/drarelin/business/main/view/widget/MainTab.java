/*
 * A bottom tab whose icon follows a checked flag. A non-empty imageUrl is loaded in either state
 * with no resizing or animation; otherwise the checked state shows the selected resource,
 * optionally sized to 72 by 74dp and raised by 15dp, and plays a scale from 0.8 to 1 over 150ms.
 * The unchecked state optionally sizes the icon to 28 by 28dp and shows the unselected resource
 * when one is set. setChecked refreshes only when the flag changes.
 */
package com.drarelin.business.main.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.DimenUtil;
import unnamed.ImageLoader;

/**
 * @Desc 主页自定义tab
 */
public class MainTab extends LinearLayout {

    private ImageView icon;
    private int selectedIconRes;
    private int unselectedIconRes;
    private View redPoint;
    private boolean resizeIcon;
    private String imageUrl;

    /**
     * Starts false, so the refresh during construction shows the unchecked icon.
     */
    private boolean checked; //是否选中
    private Animator scaleAnimator;

    /**
     * Already in pixels and computed once when the class loads; the negative margin lifts the
     * enlarged icon above the tab's top edge.
     */
    public static final int CHECKED_ICON_TOP_MARGIN = DimenUtil.dp2px(-15);

    public MainTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.main_tab, this);

        icon = findViewById(R.id.iv_icon);
        redPoint = findViewById(R.id.v_redpoint);

        // Built before the attributes are read so that refreshIcon always has an animator to play.
        scaleAnimator = getDefaultScaleAnimator(); //默认动画
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.MainTab);
            // The checked attribute is not read here. Missing icons give 0.
            selectedIconRes = typedArray.getResourceId(R.styleable.MainTab_mtSelectedIcon, 0);
            unselectedIconRes = typedArray.getResourceId(R.styleable.MainTab_mtUnselectedIcon, 0);
            resizeIcon = typedArray.getBoolean(R.styleable.MainTab_mtResizeIcon, false);
            // checked is still false here, so this takes the unchecked branch and applies the 28
            // by 28dp size when resizing is on.
            refreshIcon();
            typedArray.recycle();
        }

        // Lets children draw outside the tab's bounds, so the lifted checked icon is not cut off.
        setClipChildren(false);
    }

    /**
     * 设置大小、位置
     */
    private void setIconSize(int width, int height, int topOffset) {
        // LayoutParams here is LinearLayout.LayoutParams, so the icon's parent must be a
        // LinearLayout or the cast throws ClassCastException. Width and height are in dp and
        // converted here, while topOffset is already in pixels.
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.topMargin = topOffset;
        params.width = DimenUtil.dp2px(width);
        params.height = DimenUtil.dp2px(height);
        icon.setLayoutParams(params);
    }

    /**
     * 默认缩放动画
     */
    private Animator getDefaultScaleAnimator() {
        final AnimatorSet animatorSet = new AnimatorSet();
        // ObjectAnimator resolves the ScaleX and ScaleY names to the view's scale setters, so the
        // whole tab scales, not only the icon.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(MainTab.this, "ScaleX", new float[]{0.8f,
                1f});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(MainTab.this, "ScaleY", new float[]{0.8f,
                1f});
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(150L);
        return animatorSet;
    }

    //显示图片tab 处理
    private void setImgWithUrl(String url) {
        ImageLoader.loadImage(getContext(), icon, url);
    }

    /**
     * 更新icon，默认的动画
     */
    public void refreshIcon() {
        // The URL path skips both resizing and the scale animation.
        if (checked) {
            if (! TextUtils.isEmpty(imageUrl)) {
                setImgWithUrl(imageUrl);
            } else {
                icon.setImageResource(selectedIconRes);
                if (resizeIcon) {
                    setIconSize(72, 74, CHECKED_ICON_TOP_MARGIN);
                }
                playScaleAnimation();
            }
        } else {
            if (! TextUtils.isEmpty(imageUrl)) {
                setImgWithUrl(imageUrl);
            } else {
                if (resizeIcon) {
                    setIconSize(28, 28, 0);
                }
                // 0 means the attribute was missing, and skipping it keeps the current image
                // instead of clearing it.
                if (unselectedIconRes != 0) {
                    icon.setImageResource(unselectedIconRes);
                }
            }
        }
    }

    public void playScaleAnimation() {
        // A running animation is not restarted, so quick repeated checks do not make it jump back
        // to 0.8.
        if (scaleAnimator != null && !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    public void setChecked(boolean isChecked) {
        // Setting the same value again does nothing, so the animation does not replay on redundant
        // calls.
        if (checked != isChecked) {
            checked = isChecked;

            refreshIcon();
        }
    }
}
