/*
 * Lists skins in a RecyclerView where every row has the height given by the caller. Each cover is
 * loaded from a URL when one is set and from a local drawable otherwise, and paid skins that have
 * not been bought show a lock. Clicking a locked skin ends in a version notice, the login screen,
 * the purchase link or a limited-time notice instead of a selection. Clicking an unlocked,
 * unselected skin passes it to SkinSelectListener and rebinds all rows, which read the current
 * skin from MuYuConfigManager again. setSkins swaps the whole list and refreshes.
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

import com.drarelin.business.main.manager.MuYuConfigManager;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.lib.common.image.ImageLoader;
import com.drarelin.muyu.R;

import java.util.List;

import unnamed.AccountHelper;
import unnamed.LinkHelper;
import unnamed.LoginHelper;
import unnamed.ToastHelper;

/**
 * @title 木鱼皮肤适配器
 */
public class MuYuSkinAdapter extends RecyclerView.Adapter<MuYuSkinAdapter.SkinHolder> {

    private Context context;
    private int itemHeight;
    /**
     * May be null, which gives zero rows; setSkins replaces it as a whole.
     */
    private List<MuYuSkinBean> skins;
    private SkinSelectListener listener;

    public MuYuSkinAdapter(Context context, List<MuYuSkinBean> skins, int itemHeight, SkinSelectListener listener) {
        this.context = context;
        this.skins = skins;
        this.itemHeight = itemHeight;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SkinHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SkinHolder(LayoutInflater.from(context).inflate(R.layout.cf, viewGroup, false));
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
            // The height given by the caller overrides the row layout's own height.
            itemView.getLayoutParams().height = itemHeight;
        }

        public void bind(Context context, MuYuSkinBean skin) {
            // Reset first because a recycled holder may still carry the 0.6 alpha of a skin that
            // cannot be bought.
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
            String skinUrl = skin.getSkinUrl();
            // Remote covers are scaled to 110% and local drawables to 150%; both branches set the
            // scale on every bind, so a recycled view does not keep the other branch's value.
            if (!TextUtils.isEmpty(skinUrl)) {
                skinImage.setScaleX(1.1f);
                skinImage.setScaleY(1.1f);
                ImageLoader.load(context, skinImage, skinUrl);
            } else {
                skinImage.setScaleX(1.5f);
                skinImage.setScaleY(1.5f);
                try {
                    // A bad resource id throws here, and the exception is only logged.
                    skinImage.setImageDrawable(context.getDrawable(skin.getSkinRes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //设置背景
            final boolean selected = TextUtils.equals(MuYuConfigManager.getInstance().getCurrentSkin().getSkinId(), skin.getSkinId());
            container.setBackgroundResource(selected ? R.drawable.du : R.drawable.dt);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //处理未购买皮肤
                    if (skin.isBuyRes() && !skin.isHaveBuy()) {
                        // Skins flagged as not for this app version show a notice to upgrade
                        // before buying and go no further.
                        if (skin.isNotNowVersionSkin()) {
                            ToastHelper.show("当前版本过低，请升级后购买体验");
                            return;
                        }
                        // For a buyable skin, a logged-in user with a non-empty link gets the
                        // link, and a logged-out user is sent to login. A logged-in user without a
                        // link falls through to the limited-time notice, as does a skin that
                        // cannot be bought.
                        if (skin.isCanBuy()) {
                            if (AccountHelper.isLoggedIn()) {
                                if (!TextUtils.isEmpty(skin.getBuylink())) {
                                    LinkHelper.open(MuYuSkinAdapter.this.context, skin.getBuylink());
                                    return;
                                }
                            } else {
                                LoginHelper.getInstance(MuYuSkinAdapter.this.context).startLogin(MuYuSkinAdapter.this.context);
                                return;
                            }
                        }
                        ToastHelper.show("限时上架皮肤");
                        return;
                    }
                    //已选中则忽略
                    if (selected) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSkinSelect(skin);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface SkinSelectListener {

        void onSkinSelect(MuYuSkinBean skin);

    }

    /**
     * Stores the list reference as given and redraws all rows; a null list gives zero rows.
     */
    public void setSkins(List<MuYuSkinBean> skins) {
        this.skins = skins;
        notifyDataSetChanged();
    }

}
