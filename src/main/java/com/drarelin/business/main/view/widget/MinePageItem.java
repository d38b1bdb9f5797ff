/*
 * A settings row with a text label, a divider that an attribute can hide, and a new tag shown only
 * when its attribute is true and the stored first-use flag is still true. Touch events passing
 * through the row write false under that shared key and hide the tag, so the tag stays hidden on
 * any later inflation of rows that use the key.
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

import unnamed.PrefsCache;

public class MinePageItem extends FrameLayout {
    /**
     * Kept as a field because the touch handler hides it after construction.
     */
    private ImageView newTag;

    public MinePageItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.mine_page_item, this);

        TextView content = findViewById(R.id.tv_content);
        newTag = findViewById(R.id.tag_new);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MinePageItem);
            String contentText = typedArray.getString(R.styleable.MinePageItem_mpiText);
            boolean hideLine = typedArray.getBoolean(R.styleable.MinePageItem_mpiHideLine, false);
            boolean showNewtag = typedArray.getBoolean(R.styleable.MinePageItem_mpiShowNewTag, false);
            if (hideLine) {
                findViewById(R.id.line).setVisibility(GONE);
            }
            content.setText(contentText);
            if (showNewtag) {
                // Defaults to true, so the tag shows until the first touch writes false.
                boolean firstUse = PrefsCache.getBoolean("key_show_new_tag", Boolean.TRUE);
                if (firstUse) {
                    newTag.setVisibility(VISIBLE);
                }
            }
            typedArray.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //触摸时隐藏newTag，并记录不再显示
        PrefsCache.putBoolean("key_show_new_tag", Boolean.FALSE);
        // Hidden and written on every intercepted event, whether or not the tag was shown; the
        // super result still decides interception.
        newTag.setVisibility(GONE);
        return super.onInterceptTouchEvent(ev);
    }
}
