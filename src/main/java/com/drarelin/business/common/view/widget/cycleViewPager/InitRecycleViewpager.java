/*
 * Banner view that inflates an InfiniteViewPager with a dot indicator and feeds it a
 * RecycleBannerAdapter built from a layout id and a data list. It keeps the dots in step with the
 * selected real page. setData must come before startAutoScroll: setData installs the adapter and
 * the dot count. startAutoScroll then swaps in a FixedSpeedScroller, jumps to the first page of
 * the second copy and starts the pager's timer. Auto-scroll can also pause while the view is
 * detached from a window and resume on reattach.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.drarelin.muyu.R;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.FixedSpeedScroller;

/**
 * 描述：无限跳转的viewpage
 */
public class InitRecycleViewpager extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Interval in milliseconds handed to the pager on each startAutoScroll; setAutoscroollTime
     * only affects the next start.
     */
    private int autoScrollTime = 3000;
    private boolean autoScrolling = false;
    private boolean needJudgeOutsideWindow;//通知 当view加载到窗口之外时 停止自动滑动 默认为false
    private OnPageSelectedListener pageChangeListener;
    private OnItemClickListener listener;

    private Context context;
    private InfiniteViewPager infinitePager;
    private boolean attached;
    private List dataList;

    /**
     * 原点
     **/
    private ImageCountView ivDian;
    private RecycleBannerAdapter adapter;

    public InitRecycleViewpager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_recycle_viewpager, this, true);
        infinitePager = findViewById(R.id.infinite_pager);
        ivDian = findViewById(R.id.iv_dian);
    }

    /**
     * 替换ViewPager的Scroller以更改滑动速度
     */
    private void replaceScroller() {
        try {
            // Reflection on ViewPager's private mScroller field. If the lookup or assignment
            // fails, the exception is printed and the pager keeps its existing scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context);
            mScroller.set(infinitePager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(int layoutId, List dataList, OnItemClickListener listener) {
        // The list is stored even when empty, so startAutoScroll sees it and returns early.
        this.dataList = dataList;
        if (dataList == null || dataList.size() == 0) return;
        adapter = new RecycleBannerAdapter(layoutId, dataList, context);
        if (listener != null) adapter.setListener(listener);
        // InfiniteViewPager.setAdapter throws unless the adapter is an InfinitePagerAdapter.
        infinitePager.setOnPageChangeListener(this);      //用InfinitePager设置变化监听
        infinitePager.setAdapter(adapter);
        infinitePager.setDataNum(dataList.size());        //设置数据个数
        //原点指示器
        ivDian.setCountNum(dataList.size());
        ivDian.setSelectOrder(0);
        if (dataList.size() == 1)
            ivDian.setVisibility(GONE);     //如果只有一个数据 隐藏圆点
        else
            ivDian.setVisibility(VISIBLE);
    }

    public void startAutoScroll() {
        // Runs before the data check, so the scroller is replaced even when there is nothing to
        // show.
        replaceScroller();
        if (dataList == null || dataList.size() == 0) return;
        // The data size equals the first valid virtual index. With 3 items the pager starts at
        // virtual 3, the first item of the second copy, leaving a whole copy before it for
        // backward swipes.
        infinitePager.setRealCurrentItem(dataList.size(), false);
        // Stopping first clears any pending step, so a repeated start keeps a single timer.
        stopAutoScroll();            //停止滑动
        infinitePager.setAutoScrollTime(autoScrollTime);     //设置滑动间隔时间
        infinitePager.resumeAutoScroll();
        autoScrolling = true;
    }

    public void stopAutoScroll() {
        infinitePager.stopAutoScroll();
        autoScrolling = false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public InfiniteViewPager getInfinitePager() {
        return infinitePager;
    }

    public ImageCountView getIvDian() {
        return ivDian;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needJudgeOutsideWindow && autoScrolling) infinitePager.resumeAutoScroll();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        //当设置ViewPager attached= false时 判断当前ViewPager是否正处于自动滑动状态 若是，则禁止滑动
        if (needJudgeOutsideWindow && autoScrolling) infinitePager.stopAutoScroll();
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is already a real index, so it matches the dot order directly.
        if (ivDian != null)
            ivDian.setSelectOrder(position);
        // The pager's setCurrentItem maps this real index into the current copy, which is the page
        // already shown.
        if (infinitePager != null)
            infinitePager.setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setAutoscroollTime(int time) {
        this.autoScrollTime = time;
    }

    /**
     * 设置横幅高度
     *
     * @param height 横幅高度
     */
    public void setBannerHeight(int height) {
        // Needs existing layout params, which come from a parent or inflation; without them this
        // throws NullPointerException.
        getLayoutParams().height = height;
        invalidate();
    }

    /**
     * 设置当前位置
     */
    public void setCurrentPosition(int position) {
        if (infinitePager != null) infinitePager.setCurrentItem(position);
    }

    /**
     * Replaces the indicator that setData and onPageSelected update; the inflated one stays in the
     * layout.
     */
    public void setIvDian(ImageCountView ivDian) {
        this.ivDian = ivDian;
    }

    public void setNeedJudgeOutSideWindow(boolean judge) {
        this.needJudgeOutsideWindow = judge;
    }

    public void setNeedReAutoScroll(boolean isNeed) {
        infinitePager.setNeedReAutoScroll(isNeed);
    }

    public void setPageChangeListener(OnPageSelectedListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

}
