/*
 * Serves a ViewPager whose pages are prebuilt PagerView objects held in a public list, with titles
 * taken by position from a parallel list. instantiateItem adds the page view itself to the
 * container and returns it as the page key. isViewFromObject therefore compares by identity, and
 * destroyItem only detaches the view.
 */
package com.drarelin.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.drarelin.business.main.view.pager.PagerView;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
    /**
     * Both lists are set from outside. They must be non-null, with titles at least as long as
     * pages, before the pager asks for a count or a title.
     */
    public List<String> titles;
    public List<PagerView> pages;

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.pages.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Nullable
    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.pages.get(position);
        container.addView(view);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged remove and re-add every page instead of
        // keeping positions.
        return POSITION_NONE;
    }
}
