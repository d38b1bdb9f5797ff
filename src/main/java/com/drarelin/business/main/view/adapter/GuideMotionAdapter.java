/*
 * Binds a list of guide motion beans to rows that each show an icon, a name and a selection mark,
 * styled by the bean's selected flag. A selected bean gets the white rounded background, its
 * second image URL, one text colour and the selected mark; any other bean gets the other
 * background, its first URL, another colour and the unselected mark. The list is stored as passed,
 * so the caller owns it and must notify the adapter after changing it.
 */
package com.drarelin.business.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.main.bean.GuideMotionBean;
import com.drarelin.muyu.R;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.ImageLoader;
import unnamed.ResUtil;
import unnamed.ShapeUtil;

public class GuideMotionAdapter extends RecyclerView.Adapter<GuideMotionAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called
     * against it.
     */
    private List<GuideMotionBean> motionBeans;
    private Context context;
    private LayoutInflater inflater;

    public GuideMotionAdapter(Context context, List<GuideMotionBean> motionBeans) {
        this.context = context;
        this.motionBeans = motionBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guide_motion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both backgrounds are built on every bind, before the bean is read, with a 15dp value
        // converted to pixels by DimenUtil.
        GradientDrawable backgroundSelected = ShapeUtil.createShape(ResUtil.getColor(R.color.white), ResUtil.getColor(R.color.white), DimenUtil.dp2px(15), 0);
        GradientDrawable backgroundNormal = ShapeUtil.createShape(ResUtil.getColor(R.color.color_4Dffffff), ResUtil.getColor(R.color.color_4Dffffff), DimenUtil.dp2px(15), 0);

        // RecyclerView passes positions from 0 to getItemCount() - 1, so this index stays within a
        // non-null list.
        GuideMotionBean motionBean = motionBeans.get(position);

        // Each branch sets the background, icon, text colour and mark alike, so a recycled holder
        // keeps none of the styling from its previous position.
        if (motionBean.isSelected()) {
            holder.root.setBackground(backgroundSelected);
            ImageLoader.loadImage(context, holder.icon, motionBean.getUrl2());
            holder.content.setTextColor(ResUtil.getColor(R.color.color_FF4AC7F1));
            holder.selectIcon.setImageResource(R.drawable.icon_motion_selected);
        } else {
            holder.root.setBackground(backgroundNormal);
            ImageLoader.loadImage(context, holder.icon, motionBean.getUrl1());
            holder.content.setTextColor(ResUtil.getColor(R.color.color_99FFFFFF));
            holder.selectIcon.setImageResource(R.drawable.icon_motion_unselect);
        }

        holder.content.setText(motionBean.getName());

        // A new listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return motionBeans != null ? motionBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private ImageView icon;
        private TextView content;
        private ImageView selectIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById returns null for an id missing from item_guide_motion, and binding
            // would then fail on that field.
            root = itemView.findViewById(R.id.rl_root);
            icon = itemView.findViewById(R.id.iv_icon);
            content = itemView.findViewById(R.id.tv_content);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }

    }

    public interface ItemClickCallback {

    }
}
