/*
 * Supplies a RecyclerView with a fixed number of rows, each inflated from the guide info item
 * layout; binding sets nothing per position, so every row shows only what the layout itself holds.
 */
package com.drarelin.business.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.muyu.R;

public class GuideInfoAdapter extends RecyclerView.Adapter<GuideInfoAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Set once in the constructor and never changed here, so a different row count needs a new
     * adapter.
     */
    private int itemCount;

    public GuideInfoAdapter(Context context, int itemCount) {
        this.inflater = LayoutInflater.from(context);
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params, while attachToRoot false leaves
        // adding the view to RecyclerView, which expects an unattached item view.
        View view = inflater.inflate(R.layout.item_guide_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Returns the count given to the constructor.
        return itemCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
