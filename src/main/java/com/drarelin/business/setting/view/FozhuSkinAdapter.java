/*
 * Displays skins in a RecyclerView where every row has the height given by the caller, and
 * highlights the row whose id matches the current skin in FozhuConfigManager. SkinHolder.bind
 * draws each row's lock state, cover and background. A click on a row that was not selected at
 * bind time passes its skin to SkinSelectListener and then rebinds every row. The highlight
 * therefore moves only if the listener has changed the current skin in the config manager.
 */
package com.drarelin.business.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.main.manager.FozhuConfigManager;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.muyu.R;

import java.util.List;

/**
 * @title 皮肤适配器
 */
public class FozhuSkinAdapter extends RecyclerView.Adapter<FozhuSkinAdapter.SkinHolder> {

    private Context context;
    private int itemHeight;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is not called to read
     * from it.
     */
    private List<MuYuSkinBean> skins;
    private SkinSelectListener listener;

    public FozhuSkinAdapter(Context context, List<MuYuSkinBean> skins, int itemHeight, SkinSelectListener listener) {
        this.context = context;
        this.skins = skins;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SkinHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SkinHolder(LayoutInflater.from(context).inflate(R.layout.cc, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SkinHolder skinHolder, int position) {
        skinHolder.bind(context, skins.get(position));
    }

    @Override
    public int getItemCount() {
        return skins == null ? 0 : skins.size();
    }

    public class SkinHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView skinImage;
        private ImageView lockIcon;

        public SkinHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.m9);
            skinImage = itemView.findViewById(R.id.gg);
            lockIcon = itemView.findViewById(R.id.gi);
            // Replaces the row layout's own height with itemHeight, using the layout params that
            // inflate created from the parent.
            itemView.getLayoutParams().height = itemHeight;
        }

        public void bind(Context context, MuYuSkinBean skin) {
            // Holders are recycled, so the 0.6 alpha left by an earlier skin that could not be
            // bought is reset before the lock check.
            container.setAlpha(1.0f);
            //设置锁定状态
            if (skin.isBuyRes() && !skin.isHaveBuy()) {
                lockIcon.setVisibility(View.VISIBLE);
                if (skin.isCanBuy()) {
                    lockIcon.setImageResource(R.drawable.j8);
                } else {
                    container.setAlpha(0.6f);
                    lockIcon.setImageResource(R.drawable.j7);
                }
            } else {
                lockIcon.setVisibility(View.GONE);
            }
            //加载封面
            try {
                skinImage.setImageDrawable(context.getDrawable(skin.getSkinRes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置背景
            final boolean selected = TextUtils.equals(FozhuConfigManager.getInstance().getCurrentSkin().getSkinId(), skin.getSkinId());
            container.setBackgroundResource(selected ? R.drawable.du : R.drawable.dt);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //已选中则忽略
                    if (selected) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSkinSelect(skin);
                    }
                    // Rebinds every row so that each one compares its id with the config manager's
                    // current skin again.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface SkinSelectListener {

        void onSkinSelect(MuYuSkinBean skin);

    }

}
