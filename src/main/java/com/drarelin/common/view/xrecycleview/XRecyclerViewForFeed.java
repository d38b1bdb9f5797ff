/*
 * Two flags control the listener. refreshed lets onRefresh fire once per instance, either on
 * attach or on setLoadingListener, whichever finds both a listener and a window first. loadingMore
 * blocks further onLoadMore calls until refreshComplete or loadMoreComplete clears it.
 */
package com.drarelin.common.view.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Feed list that asks its LoadingListener for the first page once it is on screen, and for the
 * next page when the user scrolls to the end.
 */
public class XRecyclerViewForFeed extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean refreshed;
    private boolean loadingMore;

    public XRecyclerViewForFeed(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerViewForFeed(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
        // Covers a listener set after attach, when onAttachedToWindow has already run and found
        // none.
        if (isAttachedToWindow()) {
            refreshOnce();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshOnce();
    }

    private void refreshOnce() {
        if (!refreshed && loadingListener != null) {
            refreshed = true;
            loadingListener.onRefresh();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Fires only on a downward scroll that reaches the bottom; canScrollVertically(1) is false
        // when no content lies below.
        if (dy > 0 && !loadingMore && loadingListener != null && !canScrollVertically(1)) {
            // The flag is set before the call, so a scroll that happens during onLoadMore cannot
            // fire it again.
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        loadingMore = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }
}
