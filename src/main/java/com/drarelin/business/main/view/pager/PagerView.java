package com.drarelin.business.main.view.pager;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.drarelin.muyu.R;

import unnamed.MessageEvent;
import unnamed.PagerCallback;

/**
 * viewpager2 页面基类
 */
public class PagerView extends FrameLayout implements PagerCallback {
    protected int scrollOffsetY;

    protected long startTime;
    /**
     * Optional delegate. onStateChanged, onRefresh and onToggle are forwarded to it, and they do
     * nothing while it is null.
     */
    private PagerCallback pagerCallback;

    public PagerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PagerView(@NonNull Context context, String pageTag) {
        this(context);
    }

    @Override
    public void onStateChanged(boolean b) {
        if (pagerCallback != null) {
            pagerCallback.onStateChanged(b);
        }
    }

    @Override
    public void onRefresh() {
        if (pagerCallback != null) {
            pagerCallback.onRefresh();
        }
    }

    /**
     * 获取滚动距离
     */
    public int getScrolOffsetY() {
        // Returns whatever scrollOffsetY holds; this base class never updates it.
        return scrollOffsetY;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onToggle(boolean b) {
        if (pagerCallback != null) {
            pagerCallback.onToggle(b);
        }
    }

    /**
     * 初始化view
     */
    public void initView(Context context) {
        // Every page instance gets this same fixed id.
        setId(R.id.base_page_root);
    }

    /**
     * Hands the event to onMessageEvent, which subclasses override to react to events.
     */
    public void applyInfo(MessageEvent info) {
        onMessageEvent(info);
    }

    public void onMessageEvent(MessageEvent event) {
    }

    /**
     * Shown/hidden hooks for list pages; nothing here.
     */
    public void onShow(boolean visible) {
    }

    public void onHide(boolean visible) {
    }

    public void setOnPagerViewScrollListener(OnPagerViewScrollListener l) {

    }

    public void setPagerCallback(PagerCallback pagerCallback) {
        this.pagerCallback = pagerCallback;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Does nothing here; subclasses supply their own reset behaviour.
     */
    public void reset() {

    }

    /**
     * The page became the shown one (true). Subclasses resume their work here.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * The page lost (false) or got the focus. Subclasses pause their work here.
     */
    public void onFocusChanged(boolean hasFocus) {
    }

    public interface OnPagerViewScrollListener {


    }

}
