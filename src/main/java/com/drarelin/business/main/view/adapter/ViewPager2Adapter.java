/*
 * Hosts pages built in advance as PagerView instances in a RecyclerView. Each holder inflates a
 * layout holding an empty frame container; binding moves the page for that position into it. A
 * view can have only one parent, so binding first detaches the page from wherever it sits, which
 * lets a page move between recycled holders.
 */
package com.drarelin.business.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.main.view.pager.PagerView;
import com.drarelin.muyu.R;

import java.util.List;

public class ViewPager2Adapter extends RecyclerView.Adapter<ViewPager2Adapter.PagerHolder> {

    private List<PagerView> pages;
    private Context context;
    private LayoutInflater inflater;

    public class PagerHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private PagerView page;

        public PagerHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_page_container);
        }

        public void bindPage(PagerView page) {
            this.page = page;
            // Clearing first drops the page bound earlier, so a recycled holder never shows two
            // pages at once.
            container.removeAllViews();
            if (page != null) {
                // Android throws IllegalStateException when adding a child that already has a
                // parent, so the page leaves its old container before it is added here.
                ViewGroup parent = (ViewGroup) page.getParent();
                if (parent != null) {
                    parent.removeView(page);
                }
                container.addView(page);
            }
        }
    }

    public ViewPager2Adapter(Context context, List<PagerView> pages) {
        this.context = context;
        this.pages = pages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
        // A null entry in the list leaves this holder's container empty, because bindPage skips
        // adding it.
        holder.bindPage(pages.get(position));
    }

    @NonNull
    @Override
    public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.page_holder_moments, parent, false);
        return new PagerHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so onBindViewHolder never reads from it.
        return pages == null ? 0 : pages.size();
    }

}
