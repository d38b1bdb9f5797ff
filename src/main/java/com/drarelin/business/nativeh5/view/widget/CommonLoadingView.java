/*
 * Overlay shown over the web page with three states: a loading layout with an animated progress
 * bar or a static image, an error view that calls a listener on tap, and an empty view that this
 * code only ever hides. showLoadingStyle and showError switch states and cancel any queued hide.
 * hideLoading hides the whole overlay no sooner than 500 ms after loading began, through a posted
 * runnable kept in pendingHide. release stops a running progress animation.
 */
package com.drarelin.business.nativeh5.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarelin.muyu.R;

/**
 * 通用的H5页面加载View
 */
public class CommonLoadingView extends RelativeLayout implements View.OnClickListener {
    public interface ErrorClickListener {
        void onErrorClick();
    }

    private RelativeLayout errorView;
    private RelativeLayout emptyView;
    private LinearLayout loadingLayout;
    private ErrorClickListener errorClickListener;
    private CustomProgressBar progressBar;
    private ImageView normalLoadingImage;
    private ObjectAnimator progressAnimator;
    /**
     * Time of the last showLoadingStyle call, used by hideLoading for the 500 ms minimum.
     */
    private long loadStartTime;
    /**
     * The last queued hide, kept so a later show or error call can cancel it.
     */
    private Runnable pendingHide;

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_common_loading, this);
        errorView =  findViewById(R.id.rl_error);
        emptyView = findViewById(R.id.rl_empty);
        loadingLayout =  findViewById(R.id.ll_loading);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorClickListener != null) {
                    errorClickListener.onErrorClick();
                }
            }
        });
        progressBar =  findViewById(R.id.loading_progress);
        normalLoadingImage =  findViewById(R.id.loading_normal);
    }

    private void startProgressAnimation() {
        // ObjectAnimator calls setProgress on the bar with values from 8 to 100 over 10 seconds in
        // seven equal time segments, so the jump from 8 to 60 happens in the first segment.
        progressAnimator = ObjectAnimator.ofFloat(progressBar,"progress", new float[]{8f, 60f, 70f, 80f, 85f, 90f, 95f, 100f});
        progressAnimator.setDuration(10 * 1000);
        progressAnimator.start();
    }

    private void cancelProgressAnimation() {
        // Does nothing when no animation was started or when it has already ended.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    public void onClick(View v) {

    }

    public boolean isLoading() {
        // True only when both the overlay and its loading layout are visible, so the error state
        // gives false.
        return this.getVisibility() == View.VISIBLE && loadingLayout.getVisibility() == View.VISIBLE;
    }

    public void setOnErrorClickListener(ErrorClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public void release() {
        cancelProgressAnimation();
    }

    public void showError() {
        // Cancelling the queued hide keeps a late hideLoading from removing the error view.
        removeCallbacks(pendingHide);
        this.setVisibility(View.VISIBLE);
        cancelProgressAnimation();
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        // Any style other than 1 shows the static image.
        showLoadingStyle(2);
    }

    public void showLoadingStyle(int style) {
        loadStartTime = System.currentTimeMillis();
        removeCallbacks(pendingHide);
        this.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Style 1 restarts the progress animation from 8 on every call.
        if(style== 1){
            progressBar.setVisibility(VISIBLE);
            normalLoadingImage.setVisibility(GONE);
            startProgressAnimation();
        }else{
            normalLoadingImage.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }

        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        long duration = System.currentTimeMillis() - loadStartTime;
        // A load that finishes 200 ms after showing waits 300 ms more; one that finishes after 800
        // ms hides at once.
        long delayMillis = duration >= 500 ? 0 : 500 - duration;
        postDelayed(pendingHide = new Runnable() {
            @Override
            public void run() {
                cancelProgressAnimation();
                setVisibility(View.GONE);
            }
        }, delayMillis);
    }
}
