/*
 * Builds a title bar from an inflated layout made of a virtual status bar strip, a left icon
 * button, a centred title and a right slot that shows either an icon or a text. init runs once
 * from the constructor: it looks up the child views, wires the clicks, shrinks fonts on narrow
 * screens and applies the AppTitleBar XML attributes. The setters below then change those child
 * views at run time. onClick passes taps on the left button and on the right container to the two
 * optional callback interfaces, chosen by view id.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarelin.muyu.R;

import unnamed.ScreenUtils;

public class AppTitleBar extends FrameLayout implements android.view.View.OnClickListener{

    private LinearLayout rightButtonContainer;// 标题栏右边按钮容器
    private OnLeftClickListener leftClickListener;// 左边点击事件
    private OnRightClickListener rightClickListener;// 右边点击事件
    private View dividerView;
    private Context context;
    private RelativeLayout titleBarLayout;
    private TextView titleText;
    /**
     * Coloured strip above the title row; its colour or drawable comes from atbStatusBarColor or
     * from the two custom status bar setters.
     */
    private VirtualStatusBar statusBar;
    private ImageView leftImageButton;
    private ImageView rightImageButton;
    private TextView rightText;

    public AppTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    
    /**
     * Converts scaled pixels to whole pixels using the font scale, rounding half up: at
     * scaledDensity 2.0, 10sp gives 10 * 2.0 + 0.5 = 20.5, which the cast cuts to 20px.
     */
    private int spToPx(float spValue){
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;

        // With attachToRoot set to true the returned view is this title bar itself, so every
        // lookup below searches its own inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_app_title_bar, this, true);

        statusBar = view.findViewById(R.id.virtual_status_bar);
        titleBarLayout = view.findViewById(R.id.rl_titlebar);
        leftImageButton = view.findViewById(R.id.imgbtn_titlebar_left);
        rightImageButton = view.findViewById(R.id.imgbtn_titlebar_right);
        rightButtonContainer = view.findViewById(R.id.ll_btn_titlebar_right);
        titleText = view.findViewById(R.id.tv_title);
        rightText = view.findViewById(R.id.tv_titlebar_right);
        dividerView = view.findViewById(R.id.v_titlebar_bottom_divider);

        leftImageButton.setOnClickListener(this);
        // The listener sits on the container, so onClick matches the container's id for the right
        // side, not the id of the icon or the text.
        rightButtonContainer.setOnClickListener(this);

        // When ScreenUtils reports a width of 480 or less, the title drops to 10sp and the right
        // text to 9sp, converted to pixels here and applied as pixel sizes.
        if(ScreenUtils.getScreenWidth(this.context) <= 480) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(10));
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(9));
        }
        showStatusBar();
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
        // When the attributes are missing, the status bar and the title row both fall back to the
        // same colour resource.
        int statusBarColor = a.getResourceId(R.styleable.AppTitleBar_atbStatusBarColor, R.color.commontitle_statusbar_color);
        int titlebarBg = a.getResourceId(R.styleable.AppTitleBar_atbBackground, R.color.commontitle_statusbar_color);
        int title_color = a.getColor(R.styleable.AppTitleBar_atbTitleColor, getResources().getColor(R.color.title_bar_title));
        int leftResId = a.getResourceId(R.styleable.AppTitleBar_atbLeftIcon, R.drawable.icon_back);
        // -1 marks a missing right icon; the check below tests for it.
        int rightResid = a.getResourceId(R.styleable.AppTitleBar_atbRightIcon, -1);
        String title = a.getString(R.styleable.AppTitleBar_atbTitle);
        String rightTvTitle = a.getString(R.styleable.AppTitleBar_atbRightText);

        // The TypedArray is handed back once all values are read, so it must not be used after
        // this line.
        a.recycle();

        titleBarLayout.setBackgroundResource(titlebarBg);
        statusBar.setBarResource(statusBarColor);
        leftImageButton.setImageResource(leftResId);

        if (rightResid != -1) {
            rightImageButton.setImageResource(rightResid);
            rightImageButton.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
        }

        // Text is applied after the icon, so when both atbRightIcon and atbRightText are set the
        // text stays visible and the icon is hidden.
        if (!TextUtils.isEmpty(rightTvTitle)) {
            rightText.setText(rightTvTitle);
            rightText.setVisibility(VISIBLE);
            rightImageButton.setVisibility(GONE);
        }

        titleText.setTextColor(title_color);
        
        // A missing atbTitle yields null, which TextView shows as empty text.
        titleText.setText(title);
    }

    public void showStatusBar() {
        statusBar.setVisibility(VISIBLE);
    }
    
    public View getTitleText(){
        
        return titleText;
    }

    @Override
    public void onClick(View v) {
        // Chooses the callback by view id; each callback is optional, and without one the tap does
        // nothing.
        switch (v.getId()) {
            case R.id.imgbtn_titlebar_left:
                if(leftClickListener != null)
                    leftClickListener.onClick();
                break;
            case R.id.ll_btn_titlebar_right:
                if(rightClickListener != null)
                    rightClickListener.onClick();
                break;
            default:
                break;
        }
    }
    
    /**
     * 自定义标题栏背景色
     * @param color 要设置的背景色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Before init has looked up the title row this field is null, and the colour then goes to
        // the frame itself instead.
        if(titleBarLayout == null){
            super.setBackgroundColor(color);
            return;
        }
        titleBarLayout.setBackgroundColor(color);
    }

    /**
     * 自定义标题栏背景资源
     * @param color 要设置的背景资源ID
     */
    @Override
    public void setBackgroundResource(int color) {
        // Same fallback as setBackgroundColor, here for a resource id.
        if(titleBarLayout == null){
            super.setBackgroundResource(color);
            return;
        }
        titleBarLayout.setBackgroundResource(color);
    }
    
    /**
     * 自定义内容标题文字颜色
     * @param colorResource 要设置的文字颜色资源ID
     */
    public void setContentTitleTextColor(int colorResource) {
        if (titleText == null) {
            return;
        }
        // The argument is a colour resource id and is resolved here, unlike setTitelTextColor,
        // which takes a colour value.
        titleText.setTextColor(getResources().getColor(colorResource));
    }
    
    /**
     * 自定义状态栏颜色
     * @param color 要设置的颜色
     */
    public void setCustomStatusBarColor(int color) {
        // Takes a colour value, while setCustomStatusBarResource takes a resource id; both go
        // straight to the status bar strip.
        statusBar.setBarColor(color);
    }
    
    /**
     * 自定义状态栏背景Drawable
     * @param drawableResId 要设置的背景资源ID
     */
    public void setCustomStatusBarResource(int drawableResId) {
        statusBar.setBarResource(drawableResId);
    }

    /**
     * 设置左边按钮的事件监听器
     * @param leftBtnOnClick 要设置的监听器
     */
    public void setLeftBtnOnClickListener(OnLeftClickListener leftBtnOnClick) {
        leftClickListener = leftBtnOnClick;
    }

    /**
     * 设置左边按钮图片
     * @param resid 要设置的图片资源ID
     */
    public void setLeftImgBtnImg(int resid) {
        if (leftImageButton == null) {
            return;
        }
        leftImageButton.setImageResource(resid);
    }

    /**
     * 设置右边文字的背景
     * @param resid 要设置的背景资源ID
     */
    public void setRightBtnBackgroundResource(int resid) {
        if (rightText == null) {
            return;
        }
        rightText.setBackgroundResource(resid);
    }

    /**
     * 设置右边按钮的点击事件
     * @param rightBtnOnClick 要设置的监听器
     */
    public void setRightBtnOnClickListener(OnRightClickListener rightBtnOnClick) {
        rightClickListener = rightBtnOnClick;
    }

    /**
     * 设置右边容器的文字
     * @param text 要设置的文字内容
     */
    public void setRightBtnText(String text) {
        if (rightText == null) {
            return;
        }
        rightText.setText(text);
    }

    /**
     * 设置右边容器的文字颜色
     * @param color 要设置的文字颜色
     */
    public void setRightBtnTextColor(int color) {
        if (rightText == null) {
            return;
        }
        rightText.setTextColor(color);
    }

    /**
     * 设置右边容器的文字显示或隐藏
     * @param visibility 可见性参数，如View.VISIBLE或View.GONE
     */
    public void setRightBtnTvVisibility(int visibility) {
        // Relies on init having already found the right text view.
        rightText.setVisibility(visibility);
    }

    /**
     * 设置右边按钮的图片
     * @param resid 要设置的图片资源ID
     */
    public void setRightImgBtn(int resid) {
        if (rightImageButton == null) {
            return;
        }
        rightImageButton.setImageResource(resid);
    }

    /**
     * 设置右边按钮的显示或隐藏
     * @param visibility 可见性参数，如View.VISIBLE或View.GONE
     */
    public void setRightImgBtnVisibility(int visibility) {
        rightImageButton.setVisibility(visibility);
    }

    /**
     * 设置右边文字的颜色
     * @param resid 要设置的颜色资源ID
     */
    public void setRightTextColor(int resid) {
        if (rightText == null) {
            return;
        }
        // Resolves a colour resource id, whereas setRightBtnTextColor takes a colour value
        // directly.
        rightText.setTextColor(getResources().getColor(resid));
    }

    /**
     * 设置右边文字的字体大小
     * @param textsize 要设置的字体大小
     */
    public void setRightTextSize(int textsize) {
        // TextView.setTextSize reads this int as scaled pixels, unlike the pixel sizes set in
        // init.
        rightText.setTextSize(textsize);
    }

    /**
     * 设置标题栏的文字内容
     * @param text 要设置的文字内容
     */
    public void setTitelText(String text) {
        if (titleText == null) {
            return;
        }
        titleText.setText(text);
    }

    /**
     * 设置标题栏文字颜色
     * @param color 要设置的文字颜色
     */
    public void setTitelTextColor(int color) {
        if (titleText == null) {
            return;
        }
        titleText.setTextColor(color);
    }
    
    /**
     * 设置标题文字字体大小
     * @param size 要设置的字体大小
     */
    public void setTitleTextSize(float size) {
        if (titleText == null) {
            return;
        }
        // The size is read as scaled pixels.
        titleText.setTextSize(size);
    }
    
    /**
     * 设置标题的显示或隐藏
     * @param visibility 要设置的可见性参数
     */
    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    /**
     * 左边按钮的回调方法
     */
    public interface OnLeftClickListener{
        void onClick();
    }

    /**
     * 右边按钮的回调方法
     */
    public interface OnRightClickListener{
        void onClick();
    }
}
