/*
 * Pages a ViewPager over FloatingPager views given to the constructor, without titles. Each view
 * is its own page key: it is added on instantiate, matched by identity and removed on destroy.
 */
package com.drarelin.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.drarelin.business.main.view.pager.FloatingPager;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter {

    public List<FloatingPager> pages;

    public MainPagerAdapter(List<FloatingPager> pages) {
        // The list is stored by reference, so later edits to it show once notifyDataSetChanged is
        // called.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes a data change rebuild all pages.
        return POSITION_NONE;
    }
}
