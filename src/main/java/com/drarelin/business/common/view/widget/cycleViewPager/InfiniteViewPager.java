/*
 * ViewPager that fakes endless paging over an InfinitePagerAdapter, whose count is five copies of
 * the data. Virtual positions index those copies and real indices index the data; PagerPositions
 * converts between the two. The public getCurrentItem and setCurrentItem use real indices, and an
 * internal listener reports real indices to the caller's listener. When a selection lands in the
 * first or last copy, a reset message jumps without animation to the same item in the middle
 * copies, so swiping can go on both ways. Auto-scroll is a handler message loop that a touch
 * pauses and a release resumes.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class InfiniteViewPager extends ViewPager {

    static final int MSG_AUTO_SCROLL = 0x01; // 自动滚动
    static final int MSG_RESET_CURRENT_ITEM = 0x02;

    /**
     * Delay in milliseconds before each auto-scroll step, including the first. startAutoScroll and
     * setAutoScrollTime replace it.
     */
    private long autoScrollTime = 3000; // 默认为3000ms
    private PagerHandler handler;
    /**
     * The caller's listener; the superclass slot holds the internal wrapper set in initView.
     */
    private OnPageChangeListener pageListener;
    private boolean infiniteAdapter;
    /**
     * When set, an up or cancel seen by onInterceptTouchEvent, or a drag handed to the parent,
     * restarts auto-scroll.
     */
    private boolean needReAutoScroll;
    private boolean autoScrolling;
    /**
     * Raised by a down event while auto-scroll or a touch is active, and cleared on up or cancel
     * in onTouchEvent.
     */
    private boolean userTouching;
    private int dataNum = 0;
    //touch事件防冲突
    private float touchDownX = 0;
    private float touchDownY = 0;

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private int getAdapterSize() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    private int getFakeCurrentItem() {
        return super.getCurrentItem();
    }

    private boolean isInfiniteAdapter() {
        return infiniteAdapter;
    }

    public static void logDebug(String message) {
    }

    final void scheduleAutoScroll() {
        // Removing first keeps at most one auto-scroll message pending, however often this is
        // called.
        handler.removeMessages(MSG_AUTO_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, autoScrollTime);
    }

    final void autoScrollNext() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            stopAutoScroll();
            return;
        }
        // setAdapter accepts only InfinitePagerAdapter, so the real count is a fifth of the
        // adapter count. With one item or none there is nothing to scroll.
        int realSize = isInfiniteAdapter() ? PagerPositions.getRealCount(this) : adapter.getCount();
        if (realSize <= 1) return;
        int currentPos = getFakeCurrentItem();
        int nextPos = currentPos + 1;
        if (isInfiniteAdapter()) {
            // The animated move may enter the last copy. With 3 items, virtual 11 goes to 12, past
            // the last valid index 11, and onPageSelected then schedules a reset to 3.
            setFakeCurrentItem(nextPos);
        } else {
            if (nextPos == realSize) {
                setFakeCurrentItem(0);
            }
        }
    }

    /**
     * Goes through the superclass so the position is not treated as a real index; exceptions are
     * printed.
     */
    private void setFakeCurrentItem(int item) {
        try {
            super.setCurrentItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentItem() {
        // With 3 items, virtual position 7 reports real index 1.
        return PagerPositions.toRealIndex(this, getFakeCurrentItem());
    }

    void initView() {
        setOffscreenPageLimit(1);
        // The wrapper takes the superclass slot because the public setOnPageChangeListener is
        // overridden to store the caller's listener instead.
        super.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    position = PagerPositions.toRealIndex(InfiniteViewPager.this, position);
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Out-of-range selections are not reported, and the delayed reset jump then
                // selects the in-range page. Removing earlier resets means only the latest
                // position is used.
                if (position < PagerPositions.getFirstPageIndex(InfiniteViewPager.this)
                        || position > PagerPositions.getLastPageIndex(InfiniteViewPager.this)) {
                    handler.removeMessages(MSG_RESET_CURRENT_ITEM);
                    Message m = handler.obtainMessage(MSG_RESET_CURRENT_ITEM);
                    m.arg1 = position;
                    handler.sendMessageDelayed(m, 50);
                    return;
                }
                logDebug("position:" + position + "->" + PagerPositions.toVirtualPosition(InfiniteViewPager.this, position));
                if (pageListener != null) {
                    pageListener.onPageSelected(PagerPositions.toRealIndex(InfiniteViewPager.this, position));
                }
            }

        });

        handler = new AutoScrollHandler(this, this);
    }

    /**
     * The position goes to ViewPager without mapping, so it is a virtual position; failures are
     * printed.
     */
    public void setRealCurrentItem(int realPosition, boolean smoothScroll) {
        try {
            super.setCurrentItem(realPosition, smoothScroll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动自动滚动<br>
     * pagerAdapter为空或者数据为空的时候，自动开启无效
     */
    public void resumeAutoScroll() {
        startAutoScroll(autoScrollTime);
    }

    /**
     * 启动自动滚动<br>
     * pagerAdapter为空或者数据为空的时候，自动开启无效
     */
    public void startAutoScroll(long autoScrollTime) {
        // Nothing starts without data. The given delay is kept, so later resumeAutoScroll calls
        // reuse it.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        this.autoScrollTime = autoScrollTime;
        autoScrolling = true;
        scheduleAutoScroll();
    }

    /**
     * 防止与viewpager滑动事件冲突
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This is asked on every event so an enclosing scrolling parent does not take the gesture;
        // the single-item and vertical cases below hand it back.
        getParent().requestDisallowInterceptTouchEvent(true);  //请求父View是否允许拦截
        if (autoScrolling || userTouching) {
            // A down event while auto-scrolling halts it and marks the touch as user-driven until
            // up or cancel reaches onTouchEvent.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                userTouching = true;
                stopAutoScroll();
            }
        }
        float newPositionX = ev.getX();
        float newPositionY = ev.getY();
        switch (ev.getAction()) {  //DOWN事件表示下一次事件的认领，DOWN和MOVE分析判断为横向移动就选择不被父View拦截  UP事件表示这次事件的结束
            case MotionEvent.ACTION_DOWN:
                touchDownX = newPositionX;
                touchDownY = newPositionY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (needReAutoScroll) {
                    resumeAutoScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dataNum == 1) {
                    getParent().requestDisallowInterceptTouchEvent(false);  //请求父View是否允许拦截
                    if (needReAutoScroll) {
                        resumeAutoScroll();
                    }
                    return false;        //当数据条数为1的时候 不让viewpager拦截touch事件，让事件向下处理
                }
                // Example: a move of 10 px across and 30 px down counts as vertical, so the parent
                // gets the gesture and the pager does not intercept.
                if (Math.abs(newPositionX - touchDownX) < Math.abs(newPositionY - touchDownY)) { //纵向移动时交给父View处理
                    getParent().requestDisallowInterceptTouchEvent(false);  //请求父View是否允许拦截
                    if (needReAutoScroll) {
                        resumeAutoScroll();
                    }
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Up or cancel resumes here whenever auto-scroll or a touch was active, regardless of
        // needReAutoScroll.
        if (autoScrolling || userTouching) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    userTouching = false;
                    resumeAutoScroll();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        // Only auto-scroll messages are removed; a pending reset still runs.
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The check runs after the superclass has taken the adapter. Anything other than an
        // InfinitePagerAdapter is rejected with IllegalArgumentException.
        super.setAdapter(adapter);
        infiniteAdapter = getAdapter() instanceof InfinitePagerAdapter;
        if (!infiniteAdapter) {
            throw new IllegalArgumentException("Currently, only InfinitePagerAdapter is supported");
        }
    }

    public void setAutoScrollTime(long autoScrollTime) {
        this.autoScrollTime = autoScrollTime;
    }

    @Override
    public void setCurrentItem(int realPosition) {
        super.setCurrentItem(PagerPositions.toVirtualItem(this, realPosition));
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    public void setNeedReAutoScroll(boolean needReAutoScroll) {
        this.needReAutoScroll = needReAutoScroll;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The listener is stored rather than registered, so the internal wrapper stays the
        // superclass listener and this one receives real indices.
        pageListener = listener;
    }

    @Override
    public void setCurrentItem(int realPosition, boolean smoothScroll) {
        super.setCurrentItem(PagerPositions.toVirtualItem(this, realPosition), smoothScroll);
    }

    /**
     * Inner class tied to a pager instance, holding the pager only through a WeakReference. With
     * no looper argument, it binds to the looper of the thread that constructs the pager.
     */
    class PagerHandler extends Handler {
        private WeakReference<InfiniteViewPager> pagerRef;

        public PagerHandler(InfiniteViewPager viewPager) {
            pagerRef = new WeakReference<>(viewPager);
        }

        public WeakReference<InfiniteViewPager> getPagerRef() {
            return pagerRef;
        }
    }

    public static class PagerPositions {
        public static int getFirstPageIndex(InfiniteViewPager pager) {
            // With 15 virtual pages (3 items), the first valid index is 3, the start of the second
            // copy.
            return pager.getAdapterSize() / 5;
        }

        public static int getLastPageIndex(InfiniteViewPager pager) {
            // Integer division comes first: 15 / 5 * 4 - 1 = 11, the end of the fourth copy, so
            // valid positions run from 3 to 11.
            return pager.getAdapterSize() / 5 * 4 - 1;
        }

        /**
         * @return 原始图片数
         */
        public static int getRealCount(InfiniteViewPager pager) {
            boolean isInfinite = pager.isInfiniteAdapter();
            int adapterSize = pager.getAdapterSize();
            return isInfinite ? adapterSize / 5 : adapterSize;
        }

        /**
         * @return 当前要放入viewpager图片的位置
         */
        public static int toVirtualItem(InfiniteViewPager pager, int realPage) {
            // Requires a non-empty adapter, since a size of 0 makes the modulo throw
            // ArithmeticException. The real page is reduced modulo the data size first, so 4 with
            // 3 items acts as 1.
            int size = pager.getAdapterSize() / 5;
            int realPosition = realPage % size;
            int fakeCurrentItem = pager.getFakeCurrentItem(); // 当前位置
            int currentRound = fakeCurrentItem - fakeCurrentItem % size;// 当前圈数的起始索引
            realPosition += currentRound;   // 当前要设置的位置
            return realPosition;
        }

        public static int toVirtualPosition(InfiniteViewPager pager, int position) {
            int realSize = getRealCount(pager);
            int firstPageIndex = getFirstPageIndex(pager);
            int lastPageIndex = getLastPageIndex(pager);
            int validPosition = position;
            // With 3 items, position 2 becomes 12 - 3 + 2 = 11, and position 12 below becomes 3 +
            // 0 = 3; both keep the same real index.
            if (validPosition < firstPageIndex) { // 适配反向滚动
                validPosition = (lastPageIndex + 1) - realSize + validPosition % realSize;
            } else if (validPosition > lastPageIndex) { // 适配正向滚动
                validPosition = firstPageIndex + validPosition % realSize;
            }
            return validPosition;
        }

        public static int toRealIndex(InfiniteViewPager pager, int virtualPage) {
            int realSize = pager.getAdapterSize() / 5;
            return virtualPage % realSize;
        }

    }
}
