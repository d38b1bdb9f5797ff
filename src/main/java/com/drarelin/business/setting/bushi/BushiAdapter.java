/*
 * Shows a list of price and description cards where exactly one card is highlighted as selected.
 * The constructor builds two rounded background drawables once, and every row reuses them. The
 * selectedPosition field is shared by three members: onBindViewHolder reads it to pick a
 * background, the row click handler writes it, and getSelectedBean reads it to hand the chosen
 * bean back to the caller. A click changes the index and then rebinds the whole list, which moves
 * the highlight from the old row to the new one.
 */
package com.drarelin.business.setting.bushi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.muyu.R;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.ShapeDrawables;

public class BushiAdapter extends RecyclerView.Adapter<BushiAdapter.BushiViewHolder> {
    private LayoutInflater inflater;
    private List<BushiBean> beans;

    /**
     * Each drawable is created once and set on every row in its state, so a change here affects
     * all rows at once.
     */
    private Drawable selectedBackground;
    private Drawable normalBackground;

    public BushiAdapter(Context context, List<BushiBean> beans) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;

        // Both backgrounds share the 8dp corner radius and the same fill colour. They differ only
        // in stroke colour and width: 2dp for the selected row and 0.5dp for the others.
        final int radius = DimenUtil.dpToPx(8);

        final int paintBg = Color.parseColor("#262628");

        selectedBackground = ShapeDrawables.createStrokedRoundRect(
                paintBg,
                Color.parseColor("#EFA43E"),
                radius,
                DimenUtil.dpToPx(2)
        );

        normalBackground = ShapeDrawables.createStrokedRoundRect(
                paintBg,
                Color.parseColor("#545454"),
                radius,
                DimenUtil.dpToPxFloat(0.5f)
        );
    }

    /**
     * The index starts at 0, so the first row is highlighted before any click. For a non-empty
     * list, getSelectedBean returns the first bean without any user action.
     */
    private int selectedPosition = 0;

    /**
     * Returns null when the list is null or empty, or when the stored index falls outside the
     * current list, for example after the list shrinks.
     */
    public BushiBean getSelectedBean(){
        if(beans != null && beans.size() > 0){
            if(selectedPosition >= 0 && selectedPosition < beans.size()){
                return beans.get(selectedPosition);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public BushiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BushiViewHolder(inflater.inflate(R.layout.item_bushi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BushiViewHolder holder, final int position) {
        BushiBean bean = beans.get(position);
        holder.priceView.setText(bean.getPrice());
        holder.descView.setText(bean.getSpecial_name());

        if(selectedPosition == position){
            holder.itemView.setBackground(selectedBackground);
        }else{
            holder.itemView.setBackground(normalBackground);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound. Tapping the row that is already
                // selected returns early and skips a full rebind.
                if(selectedPosition == position){
                    return;
                }
                selectedPosition = position;
                // A full refresh is used because two rows change: the old one must drop its
                // highlight and the new one must gain it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(beans == null){
            return 0;
        }
        return beans.size();
    }

    class BushiViewHolder extends RecyclerView.ViewHolder{
        TextView priceView;
        TextView descView;
        public BushiViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
