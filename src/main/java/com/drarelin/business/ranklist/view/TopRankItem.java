/*
 * Card for one of the three top places in the ranking. The constructor reads the optional
 * background and text-colour attributes first. initView then inflates item_top_rank into this
 * frame and applies those values, so that order must be kept. setData fills the short name,
 * province and formatted score. When the card is the user's current province it shows a tag and
 * publishes its rank, using the same rule as the list rows.
 */
package com.drarelin.business.ranklist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.business.ranklist.bean.RankProvinceBean;
import com.drarelin.muyu.R;

import unnamed.FontManager;
import unnamed.LocationStore;
import unnamed.RankNotifier;

public class TopRankItem extends FrameLayout {

    private TextView shortNameText;
    private TextView provinceText;
    private TextView knockCountText;
    private ImageView meTagView;
    /**
     * Read from attributes in the constructor before initView runs; changing it afterwards does
     * not repaint the card.
     */
    private int backgroundRes;
    private int textColor;

    public TopRankItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Used when inflated from XML; delegates with no default style attribute.
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflated as a child of this FrameLayout, so rl_root sits inside the card rather than
        // replacing it.
        View.inflate(context, R.layout.item_top_rank, this);

        ViewGroup rootView = findViewById(R.id.rl_root);
        rootView.setBackgroundResource(backgroundRes);
        shortNameText = findViewById(R.id.txt_short_name);
        provinceText = findViewById(R.id.txt_province);
        knockCountText = findViewById(R.id.txt_knock_count);
        meTagView = findViewById(R.id.img_me_tag);

        shortNameText.setTextColor(textColor);
        provinceText.setTextColor(textColor);
        knockCountText.setTextColor(textColor);

        Typeface typeface = FontManager.getInstance().getTypeface();
        // Only the short name gets the shared typeface.
        shortNameText.setTypeface(typeface);
    }

    public void setData(RankProvinceBean bean) {

        shortNameText.setText(bean.getSimple());
        provinceText.setText(bean.getProvince());

        String score = bean.getScore();
        // Unlike the list rows, the score is shown without a text prefix.
        knockCountText.setText(LocationStore.formatScore(score));

        String name = LocationStore.getCurrentProvince().getName();
        // Same matching rule as the list rows: a non-empty current province name that contains
        // this entry's province marks the card and publishes its rank.
        if (!TextUtils.isEmpty(name) && name.contains(bean.getProvince())) {
            meTagView.setVisibility(VISIBLE);
            RankNotifier.rankIndex.postValue(bean.getRank());

        } else {
            meTagView.setVisibility(GONE);
        }
    }

    public TopRankItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TopRankItem);

        // Without the attributes, the card uses rank_top1 and white text.
        backgroundRes = array.getResourceId(R.styleable.TopRankItem_triBackground, R.drawable.rank_top1);
        textColor = array.getColor(R.styleable.TopRankItem_triTextColor, Color.parseColor("#FFFFFF"));
        // Recycled as soon as both values are read, before initView uses the stored fields.
        array.recycle();
        initView(context);
    }
}
