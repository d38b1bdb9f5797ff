/*
 * A FrameLayout that adds two ripple ImageViews, 200 ms apart, each time startRipple is called.
 * Each ripple grows to 2.5 times its size while it fades out over 1.5 s. startRipple only queues
 * the views on the handler; the handler adds each view and starts its animator, and
 * AnimationEndListener removes the view when its animator ends. Calls do nothing until
 * setRippleRes, or a setRippleResPath call that decodes its file, sets ready. Ripple sizes come
 * from the screen size, which is read once at construction.
 */
package com.drarelin.business.main.view.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.ScreenUtils;
import unnamed.ViewSizeUtils;

public class RippleView extends FrameLayout {

    private float maxScale = 2.5f;
    private int screenWidth;
    private int screenHeight;
    private int rippleRes = R.drawable.ripple;
    /**
     * Stays false until a drawable, or a file that decodes, is set. startRipple returns at once
     * while it is false.
     */
    private boolean ready;
    private Bitmap rippleBitmap;

    // 延迟添加波纹视图并开始动画
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every message comes from startRipple with what left at 0, which is why
            // setRippleResPath can test hasMessages(0) to detect pending ripples.
            ImageView view = (ImageView) msg.obj;
            addView(view);
            startAnimation(view);
        }
    };

    public RippleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    private ImageView createRippleView() {
        final ImageView view = new ImageView(getContext());
        ViewSizeUtils.setWidth(view, screenWidth / 2);
        // Width is half the screen width. For height, the division happens first: a screen 2340 px
        // tall gives 234 * 6 = 1404 px.
        ViewSizeUtils.setHeight(view, screenHeight / 10 * 6);
        // A bitmap decoded from a file takes precedence over the drawable resource.
        if (rippleBitmap != null) {
            view.setImageBitmap(rippleBitmap);
        }else {
            view.setImageResource(rippleRes);
        }

        return view;
    }

    private void startAnimation(final View view) {
        PropertyValuesHolder scaleXHolder =
                PropertyValuesHolder.ofFloat("scaleX", 1f, maxScale);
        PropertyValuesHolder scaleYHolder =
                PropertyValuesHolder.ofFloat("scaleY", 1f, maxScale);
        // The alpha keyframes are evenly spaced, so opacity reaches 0 at two thirds of the
        // interpolated progress and stays there. Because the decelerate interpolator maps 1 - (1 -
        // t)^2, that point comes at about 634 ms of the 1500.
        PropertyValuesHolder alphaHolder =
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.5f, 0, 0);
        final ObjectAnimator rippleAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, alphaHolder);
        rippleAnimator.setDuration(1500);
        rippleAnimator.setInterpolator(new DecelerateInterpolator());
        rippleAnimator.addListener(new AnimationEndListener(this, view));
        rippleAnimator.start();
    }

    public void startRipple() {
        if (!ready) return;
        // Both views are built now but added later. The first message has a delay of 0 and the
        // second of 200 ms, so each call adds two children whose animations overlap.
        for (int i = 0; i < 2; i++) {
            final ImageView rippleView = createRippleView();
            Message message = new Message();
            message.obj = rippleView;
            handler.sendMessageDelayed(message, i * 200);
        }
    }

    public void setRippleRes(int drawableRes) {
        this.rippleRes = drawableRes;
        // Dropping the bitmap makes createRippleView fall back to the resource.
        rippleBitmap = null;
        ready = true;
    }

    public void setRippleResPath(String path) {
        // The previously decoded bitmap is recycled before it is replaced, unless ripples still
        // pending or animating show it. An empty path or a failed decode leaves ready false, even
        // if a resource was set earlier.
        if (rippleBitmap != null && !rippleBitmap.isRecycled() && getChildCount() == 0 && !handler.hasMessages(0)) {
            rippleBitmap.recycle();
        }
        rippleBitmap = null;
        if (!TextUtils.isEmpty(path)) {
            rippleBitmap = BitmapFactory.decodeFile(path);
        }

        ready = rippleBitmap != null;
    }
}
