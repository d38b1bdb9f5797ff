/*
 * Base pager adapter that keeps page views for reuse. destroyItem detaches a page and hands it to
 * a ViewRecycler under its position and view type. instantiateItem asks the recycler for a
 * scrapped view and passes it to getView as convertView. The page object is the view itself, so
 * isViewFromObject is an identity check, and notifyDataSetChanged moves the recycler's active
 * views into scrap before the pager rebinds.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        // getViewTypeCount runs while a subclass is still being constructed, so an override must
        // not read subclass fields, and it must return at least 1 or setViewTypeCount throws.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getItemViewType(int position) {
        return 0;
    }

    protected View obtainView(int position, View convertView, ViewGroup container){
        return getView(position,convertView,container);
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        // -1 marks a view type that is never recycled
        if (viewType != -1) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != -1) {
            view = recycler.getScrapView(position, viewType);
        }
        // convertView is null when nothing suitable was scrapped, and getView must then create the
        // view itself.
        view = obtainView(position,view,container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.reclaimViews();
        super.notifyDataSetChanged();
    }
}
