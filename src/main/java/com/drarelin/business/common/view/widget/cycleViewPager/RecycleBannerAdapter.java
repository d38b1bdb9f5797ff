/*
 * Supplies banner pages for an endless pager. getRealCount reports the size of the item list.
 * getView inflates the given layout for a new page, or reuses a convertView handed back by the
 * recycling base class, and keeps a holder in the view's tag. Each time a page view is produced,
 * the registered click listener, if set, is called with that view and its position.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecycleBannerAdapter extends InfinitePagerAdapter {
    private List items;
    private Context context;
    private InitRecycleViewpager.OnItemClickListener listener;
    private int layoutResId;

    public RecycleBannerAdapter(int layoutResId, List items, Context context) {
        super();
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ViewHolder holder;
        if (convertView != null) {
            // A reused view always carries the holder that was attached when it was inflated, so
            // this cast holds.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.itemView = convertView;
            convertView.setTag(holder);
        }
        if(listener != null){
            listener.onItemClick(holder.itemView,position);
        }
        return convertView;
    }

    @Override
    public int getRealCount() {
        return items.size();
    }

    public void setListener(InitRecycleViewpager.OnItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder{
        View itemView;
    }
}
