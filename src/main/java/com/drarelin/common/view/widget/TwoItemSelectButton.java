/*
 * Two-option toggle built from widget_two_item_button: a left and a right text view whose labels
 * and selected and normal background drawables come from XML attributes. Clicking either side
 * calls selectItem with 0 or 1. selectItem gives that side the selected text color and background,
 * gives the other side the normal ones, then notifies the ItemSelectCallback. Neither side looks
 * selected until selectItem runs, from a click or a direct call.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarelin.muyu.R;

public class TwoItemSelectButton extends FrameLayout implements View.OnClickListener {

    /**
     * Stored for the color lookups in selectItem.
     */
    private Context context;
    private TextView leftText,rightText;
    private int normalBgRes,selectedBgRes;
    private ItemSelectCallback itemSelectCallback;

    /**
     * Runs from the constructor; calling it again would inflate a second copy of the layout into
     * this frame.
     */
    public void init(Context context, AttributeSet attrs){
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.widget_two_item_button, this, true);
        leftText = view.findViewById(R.id.left_txt);
        rightText = view.findViewById(R.id.right_txt);

        // Backgrounds fall back to common_item_select_bg and common_item_normal_bg when the
        // attributes are absent; the TypedArray is recycled straight after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoItemSelectButton);
        String leftValues = typedArray.getString(R.styleable.TwoItemSelectButton_tisbLeftText);
        String rightValues = typedArray.getString(R.styleable.TwoItemSelectButton_tisbRightText);
        selectedBgRes = typedArray.getResourceId(R.styleable.TwoItemSelectButton_tisbSelectedBg, R.drawable.common_item_select_bg);
        normalBgRes = typedArray.getResourceId(R.styleable.TwoItemSelectButton_tisbNormalBg, R.drawable.common_item_normal_bg);
        typedArray.recycle();

        // Empty or absent labels leave whatever text the inflated layout defines.
        if (!TextUtils.isEmpty(leftValues)) {
            leftText.setText(leftValues);
        }

        if (!TextUtils.isEmpty(rightValues)) {
            rightText.setText(rightValues);
        }

        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**设置选择状态*/
    public void selectItem(int index){
        switch (index){
            case 0:

                leftText.setTextColor(ContextCompat.getColor(context, R.color.setting_common_item_txt_selet));
                rightText.setTextColor(ContextCompat.getColor(context, R.color.setting_common_item_txt_normal));
                leftText.setBackgroundResource(selectedBgRes);
                rightText.setBackgroundResource(normalBgRes);

                if(itemSelectCallback != null){
                    itemSelectCallback.onLeftSelected();
                }
                break;
            case 1:

                leftText.setTextColor(ContextCompat.getColor(context, R.color.setting_common_item_txt_normal));
                rightText.setTextColor(ContextCompat.getColor(context, R.color.setting_common_item_txt_selet));
                leftText.setBackgroundResource(normalBgRes);
                rightText.setBackgroundResource(selectedBgRes);

                if(itemSelectCallback != null){
                    itemSelectCallback.onRightSelected();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Maps the left view to index 0 and the right view to index 1.
        switch (v.getId()){
            case R.id.left_txt:
                selectItem(0);
                break;
            case R.id.right_txt:
                selectItem(1);
                break;
        }
    }

    /**
     * Register before the first selection if that selection must be reported; null stops
     * notifications.
     */
    public void setOnItemSelcetCallback(ItemSelectCallback callback){
        itemSelectCallback = callback;
    }

    public interface ItemSelectCallback{
        void onLeftSelected();
        void onRightSelected();

    }

    public TwoItemSelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoItemSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
}
