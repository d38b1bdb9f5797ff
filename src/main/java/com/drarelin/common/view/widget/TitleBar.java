/*
 * Title bar built by inflating widget_title_bar into this RelativeLayout on construction. initView
 * looks up the children, wires one shared click listener to the left buttons, the right layout and
 * the dot, shrinks text on narrow screens, applies resource colors and pads the bar for the status
 * bar. Public setters forward to those children, mostly returning early if a lookup found nothing.
 * Background setters are redirected to the inner background view. The second left button returns
 * to MainActivity when ActivityStack reports it, otherwise it finishes the hosting activity.
 */
package com.drarelin.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.muyu.R;

import unnamed.ActivityStack;
import unnamed.ScreenUtils;

/**
 * 标题栏
 */

public class TitleBar extends RelativeLayout {

    /**
     * Kept from initView for color lookups, the screen-width check and navigation; navigation
     * casts it to Activity.
     */
    private Context context;
    /**标题栏*/
    private RelativeLayout titleBarLayout;
    /**状态栏背景*/
    private FrameLayout statusBarBg;
    /**占位视图、标题栏背景*/
    private View placeholderView,titleBarBg;

    /**左边按钮*/
    private ImageView leftImgBtn;
    /**
     * The only listener the shared click handler calls, for the first left button; while null,
     * taps on that button do nothing.
     */
    private OnLeftBtnClickListener leftBtnListener;
    /**左边箭头*/
    private ImageView leftSecondBtn;
    /**标题*/
    private TextView titleText;

    /**右边按钮*/
    private LinearLayout rightLayout;
    private ImageView rightImgBtn;
    private TextView rightBtnText;

    /**底部分割线*/
    private View bottomDivider;

    /**右边红点*/
    private ImageView dotImg;
    /**红点个数*/
    private TextView dotNumber;
    /**红点布局*/
    private RelativeLayout messageLayout;

    /**
     * The only constructor takes an AttributeSet, as XML inflation supplies, and builds all
     * children right away.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing MainActivity in the task and
     * brings that instance forward. The context must be an Activity, because the cast for
     * overridePendingTransition throws ClassCastException otherwise.
     */
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 9sp at scaledDensity 1.5
     * gives 13.5 + 0.5 = 14.
     */
    private int spToPx(float spValue) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5F);
    }

    /**控件初始化*/
    public void initView(Context context){
        this.context = context;

        // With attachToRoot true the layout's views become children of this bar, and the returned
        // view is this bar itself.
        View titleBarView = LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        
        statusBarBg = titleBarView.findViewById(R.id.f_custom_statusBarBg);

        placeholderView = titleBarView.findViewById(R.id.view_placeholder);
        titleBarLayout = titleBarView.findViewById(R.id.rl_titleBarWidget_titleBar);
        titleBarBg = titleBarView.findViewById(R.id.v_titleBarWidget_titleBarBg);

        leftImgBtn = titleBarView.findViewById(R.id.imgBtn_titleBarWidget_leftImgBtn);
        // clickListener is a field initializer, which runs after super() and before this
        // constructor's body, so it is already set when initView assigns it here.
        leftImgBtn.setOnClickListener(clickListener);

        leftSecondBtn = titleBarView.findViewById(R.id.iv_titleBarWidget_leftSecondBtn);
        leftSecondBtn.setOnClickListener(clickListener);

        titleText = titleBarView.findViewById(R.id.tv_titleBarWidget_titelText);

        rightLayout = titleBarView.findViewById(R.id.ll_widgetTitleBar_right);
        rightLayout.setOnClickListener(clickListener);
        rightImgBtn = titleBarView.findViewById(R.id.imgBtn_titleBarWidget_rightImgBtn);
        rightBtnText = titleBarView.findViewById(R.id.tv_titleBarWidget_rightBtn);

        dotNumber = titleBarView.findViewById(R.id.tv_titleBarWidget_dot_number);
        dotImg = titleBarView.findViewById(R.id.iv_titleBarWidget_dot_img);
        messageLayout = titleBarView.findViewById(R.id.rl_titleBarWidget_message);
        dotImg.setOnClickListener(clickListener);

        bottomDivider = titleBarView.findViewById(R.id.v_titleBarWidget_bottomDivider);

        // When ScreenUtils reports a width of 480 or less, title and right text drop to 10sp and
        // 9sp, converted by spToPx and set as exact pixels.
        if(ScreenUtils.getScreenWidth(this.context)<=480){
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(10));
            rightBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(9));
        }

        // Must follow the lookups above, since applyColors uses the views without null checks.
        applyColors();

        adjustStatusBarPadding();

    }

    /**右边红点  圆点*/
    public View getRightDotImg() {
        return dotImg;
    }

    /**右边红点  有数字*/
    public View getRightDotNumber() {
        return dotNumber;
    }

    /**
     * Exposes the inner view so callers can style the status bar backing directly.
     */
    public View getStatusBarBackgroundView(){
        return statusBarBg;
    }

    public View getTitleBarBackgroundView(){
        return titleBarBg;
    }

    /**标题*/
    public View getTitleText() {
        return titleText;
    }

    public TextView getRightBtnTv() {
        return rightBtnText;
    }

    /**左边按钮*/
    public void setLeftImgBtnVisibility(boolean visibility){
        if(leftImgBtn == null){
            return;
        }

        if(visibility){
            leftImgBtn.setVisibility(View.VISIBLE);

        }else{
            // GONE removes the button from layout as well as from view, unlike INVISIBLE.
            leftImgBtn.setVisibility(View.GONE);
        }
    }

    /**左边箭头*/
    public void setLeftSecondBtnVisibility(boolean visibility){
        if(leftSecondBtn == null){
            return;
        }

        if(visibility){
            leftSecondBtn.setVisibility(View.VISIBLE);

        }else{
            leftSecondBtn.setVisibility(View.GONE);
        }
    }

    /**调整状态栏填充高度*/
    public void adjustStatusBarPadding(){
        ScreenUtils.fitStatusBar(context, titleBarLayout);
    }

    /**更新所有组件的颜色*/
    public void applyColors(){
        // Reads each color from resources at call time, so calling it again picks up current
        // values and overwrites colors set earlier through setBackgroundColor or
        // setTitelTextColor.
        titleBarBg.setBackgroundColor(ContextCompat.getColor(context, R.color.main_background));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.title_bar_title));
        rightBtnText.setTextColor(ContextCompat.getColor(context, R.color.title_bar_right_text));
        bottomDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.setting_item_line));
    }

    /**
     * Colors the inner background view instead of this layout; the null branch covers calls made
     * before initView has found that view.
     */
    @Override
    public void setBackgroundColor(int color) {
        if(titleBarBg == null){
            super.setBackgroundColor(color);
            return;
        }

        titleBarBg.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        if(titleBarBg == null){
            super.setBackgroundResource(resid);
            return;
        }

        titleBarBg.setBackgroundResource(resid);
    }

    public void setContentTitleTextColor(int colorId){
        if(titleText == null){
            return;
        }

        // Resources.getColor takes a color resource id, so colorId must be an R.color value,
        // unlike setTitelTextColor, which takes a ready ARGB color.
        titleText.setTextColor(getResources().getColor(colorId));
    }
    
    /**
     * Colors only the status bar backing view, not the bar area below it.
     */
    public void setCustomStatusBarColor(int color){
        if(statusBarBg == null){
            return;
        }

        statusBarBg.setBackgroundColor(color);
    }

    public void setCustomStatusBarResource(int resId){
        if(statusBarBg == null){
            return;
        }

        statusBarBg.setBackgroundResource(resId);
    }

    /**左边按钮*/
    public void setLeftBtnOnClickListener(OnLeftBtnClickListener listener){
        this.leftBtnListener = listener;
    }

    public void setLeftImgBtnImg(int id){
        if(leftImgBtn == null){
            return;
        }

        leftImgBtn.setImageResource(id);
    }

    /**左边箭头*/
    public void setLeftSecondBtnOnClickListener(OnLeftSecondBtnClickListener listener){

    }

    public void setLeftSecondBtnImg(int id){
        if(leftSecondBtn == null){
            return;
        }

        leftSecondBtn.setImageResource(id);
    }

    /**
     * Applies to the right text view only, not to the right layout or its image button.
     */
    public void setRightBtnBackgroundResource(int id){
        if(rightBtnText == null){
            return;
        }

        rightBtnText.setBackgroundResource(id);
    }

    public void setRightBtnOnClickListener(OnRightBtnClickListener listener){

    }

    /**右边按钮，文字*/
    public void setRightBtnText(String text){
        if(rightBtnText == null){
            return;
        }

        rightBtnText.setText(text);
    }

    public void setRightBtnTextColor(int color){
        if(rightBtnText == null){
            return;
        }

        rightBtnText.setTextColor(color);
    }

    public void setRightBtnTvVisibility(int visibility){
        rightBtnText.setVisibility(visibility);
    }

    /**右边按钮，消息小红点*/
    public void setRightDotImg(int id){
        if(dotImg == null){
            return;
        }

        dotImg.setImageResource(id);
    }

    public void setRightDotOnClickListener(OnRightDotClickListener listener){

    }

    /**右边按钮，图片*/
    public void setRightImgBtn(int id){
        if(rightImgBtn == null){
            return;
        }

        rightImgBtn.setImageResource(id);
    }

    public void setRightImgBtnVisibility(int visibility){
        rightImgBtn.setVisibility(visibility);
    }

    public void setRightLlOrientation(int orientation){
        rightLayout.setOrientation(orientation);
        rightLayout.invalidate();
    }

    public void setRightTextColor(int resId){
        if(rightBtnText == null){
            return;
        }

        // resId is a color resource id resolved through Resources, whereas setRightBtnTextColor
        // takes a ready color value.
        rightBtnText.setTextColor(getResources().getColor(resId));
    }

    public void setRightTextSize(int size){
        // TextView.setTextSize(float) reads the value as sp, not pixels.
        rightBtnText.setTextSize(size);
    }

    /**设置标题*/
    public void setTitelText(String text){
        if(titleText == null){
            return;
        }

        titleText.setText(text);
    }

    public void setTitelTextColor(int color){
        if(titleText == null){
            return;
        }

        titleText.setTextColor(color);
    }

    public void setTitleTextSize(float size){
        if(titleText == null){
            return;
        }

        // Interpreted as sp, unlike the pixel sizes initView sets on narrow screens.
        titleText.setTextSize(size);
    }

    public void setTitleVisibility(int visibility){
        titleText.setVisibility(visibility);
    }

    /**
     * Single handler for all clickable children, dispatching on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.imgBtn_titleBarWidget_leftImgBtn:
                    if(leftBtnListener != null){
                        leftBtnListener.onClick();
                    }
                    break;
                case R.id.iv_titleBarWidget_leftSecondBtn:

                    // ActivityStack is queried by MainActivity's canonical name. If found,
                    // navigation goes back to that instance; otherwise an Activity context
                    // finishes, and any other context leaves the tap without effect.
                    if (ActivityStack.checkActivity(MainActivity.class.getCanonicalName())) {
                        openMainActivity(context);
                        break;
                    } else {
                        if(context instanceof Activity){
                            ((Activity) context).finish();
                        }
                    }

                    break;
                case R.id.iv_titleBarWidget_dot_img:
                    break;
                case R.id.ll_widgetTitleBar_right:

                    break;
            }
        }
    };

    public interface OnLeftBtnClickListener {
        void onClick();
    }

    public interface OnLeftSecondBtnClickListener {
    }

    public interface OnRightBtnClickListener {
    }

    public interface OnRightDotClickListener {
    }
}
