/*
 * A menu entry with an icon, a title and a tag image, set from XML attributes when present. A
 * missing icon attribute falls back to the settings icon and a missing tag attribute to the hot
 * tag icon, and the tag is hidden unless the show-tag attribute is true. The public setters later
 * change the icon from a resource or a URL and the title.
 */
package com.drarelin.business.main.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.ImageLoader;

/**
 * @Desc 首页菜单view
 */
public class HomeMenuItem extends FrameLayout {
    private TextView content;
    private ImageView icon;
    private ImageView tagTips;

    public HomeMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.menu_item, this);

        content = findViewById(R.id.tv_content);
        icon = findViewById(R.id.img_icon);
        tagTips = findViewById(R.id.tag_tips);
        // With no attributes the views keep whatever the inflated layout gives them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeMenuItem);
            // A missing title gives null, which TextView shows as empty text.
            String title = typedArray.getString(R.styleable.HomeMenuItem_hmiTitle);
            int iconID = typedArray.getResourceId(R.styleable.HomeMenuItem_hmiIcon, R.drawable.icon_setting);
            int tagId = typedArray.getResourceId(R.styleable.HomeMenuItem_hmiTagIcon, R.drawable.icon_hot_tag);
            boolean showTag = typedArray.getBoolean(R.styleable.HomeMenuItem_hmiShowTag, false);
            icon.setImageResource(iconID);
            content.setText(title);
            tagTips.setImageResource(tagId);
            tagTips.setVisibility(showTag ? VISIBLE : GONE);
            // The TypedArray goes back to the pool after the last read and must not be used after
            // this.
            typedArray.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Defers to FrameLayout, so children get touches as they would without this override.
        return super.onInterceptTouchEvent(ev);
    }

    public void setIconRes(int resId) {
        icon.setImageResource(resId);
    }

    public void setIconUrl(String iconUrl) {
        // Loads with the view's own context, so it needs no stored context.
        ImageLoader.loadImage(getContext(), icon, iconUrl);
    }

    public void setItemName(String name) {
        // Null becomes an empty string, so a missing name clears the title.
        if (name == null) {
            name = "";
        }
        content.setText(name);
    }

}
