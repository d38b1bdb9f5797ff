/*
 * Adapter base for InfiniteViewPager. It reports five copies of the data as its count and maps
 * each virtual position back to a real one before calling getView, which subclasses override.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.view.View;
import android.view.ViewGroup;

abstract public class InfinitePagerAdapter extends RecyclingPagerAdapter {

    /**
     * 数据总量
     */
    public abstract int getRealCount();


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return null;
    }

    /**
     * @deprecated 禁止使用此方法，应使用 getView(int position, View convertView, ViewGroup container)方法
     */
    @Override
    @Deprecated
    protected View obtainView(int position, View convertView, ViewGroup container) {
        // With 3 items, virtual position 7 asks getView for item 1.
        return getView(position % getRealCount(), convertView, container);
    }

    @Override
    public final int getCount() {
        // 数据重复5圈
        return getRealCount() * 5;
    }
}
