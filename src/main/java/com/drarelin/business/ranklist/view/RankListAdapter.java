/*
 * Binds province ranking rows into a RecyclerView; in the ranking screen these are the entries
 * after the top three. The list is held by reference, so the owner changes it and calls
 * notifyDataSetChanged instead of handing over a new list. Each ItemHolder looks up its views
 * once. bind fills the views and checks whether the row is the user's own province; if so, it
 * shows a tag and publishes the rank through RankNotifier.rankIndex.
 */
package com.drarelin.business.ranklist.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.ranklist.bean.RankProvinceBean;
import com.drarelin.muyu.R;

import java.util.List;

import unnamed.FontManager;
import unnamed.LocationStore;
import unnamed.RankNotifier;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ItemHolder> {
    private List<RankProvinceBean> items;
    private Context context;

    public RankListAdapter(Context context, List<RankProvinceBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        RankProvinceBean bean = items.get(position);
        holder.bind(bean);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private TextView simpleText;
        private TextView provinceText;
        private TextView knockCountText;
        private ImageView meTagView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.txt_rank);
            simpleText = itemView.findViewById(R.id.txt_simple);
            provinceText = itemView.findViewById(R.id.txt_province);
            knockCountText = itemView.findViewById(R.id.txt_knock_count);
            meTagView = itemView.findViewById(R.id.img_me_tag);

            // Only the rank and short-name texts get the shared typeface; the others keep the
            // layout's font.
            rankText.setTypeface(FontManager.getInstance().getTypeface());
            simpleText.setTypeface(FontManager.getInstance().getTypeface());
        }

        public void bind(RankProvinceBean bean) {
            rankText.setText(bean.getRank());
            simpleText.setText(bean.getSimple());
            provinceText.setText(bean.getProvince());

            String score = bean.getScore();
            knockCountText.setText("功德值：" + LocationStore.formatScore(score));

            String name = LocationStore.getCurrentProvince().getName();
            // A row matches when the current province name is non-empty and contains the row's
            // province. For example, a stored name "X Province" matches a row whose province is
            // "X".
            if (!TextUtils.isEmpty(name) && name.contains(bean.getProvince())) {

                meTagView.setVisibility(View.VISIBLE);
                // The rank is published on every bind of a matching row, so it fires again
                // whenever that row is rebound, for example on scroll or notifyDataSetChanged.
                RankNotifier.rankIndex.postValue(bean.getRank());

            } else {

                meTagView.setVisibility(View.GONE);
            }
        }
    }
}
