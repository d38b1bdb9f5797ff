/*
 * Pages fragments from a list, with titles from a parallel list, through FragmentPagerAdapter,
 * which asks getItem for each position.
 */
package com.drarelin.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages instead of throwing.
        if (this.fragments == null || this.fragments.size() <= 0) {
            return 0;
        }
        return this.fragments.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    protected TabFragmentAdapter() {
        super(null);
    }
}
