/*
 * Screen for making an offering: a four-column grid of items loaded through BushiApi, a choice
 * between WeChat Pay and Alipay, and a button that creates an order for the selected item. WeChat
 * orders go to WxPayHelper, while Alipay orders render the returned payContent HTML in a web view.
 * Either path can set pendingPayCheck. The next onResume then queries the stored orderId and, on
 * success, scrolls thank-you messages across the screen.
 */
package com.drarelin.business.dasang;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.setting.bushi.BushiAdapter;
import com.drarelin.business.setting.bushi.BushiBean;
import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppUtils;
import unnamed.BushiApi;
import unnamed.CustomWebView;
import unnamed.DimenUtil;
import unnamed.DrawableUtils;
import unnamed.NetworkUtils;
import unnamed.PayWebViewClient;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.WxPayHelper;

public class BushiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to WeChat Pay in the constructor and changed only by onClick. Both the app-installed
     * check and the order's payType string read it.
     */
    private int selectedPayType;
    private final int payTypeWeixin = 1;
    private final int payTypeAlipay = 2;
    private BushiAdapter adapter;
    private RelativeLayout floatContainer;
    private String[] messages;
    private GradientDrawable drawable;
    private int screenWidth;
    private ImageView wxStatusIcon;
    private ImageView zfbStatusIcon;
    private String orderId;
    private CustomWebView webView;

    /**
     * Set once a payment has been handed off, and consumed by onResume so the order is queried
     * once on return to this screen.
     */
    private boolean pendingPayCheck;

    private LinearLayout webViewContainer;

    public BushiActivity(){
        selectedPayType = payTypeWeixin;
    }

    private void renderPayContent(JSONObject jsonObject){
        if (jsonObject != null) {
            String payContent = jsonObject.optString("payContent");
            if (!TextUtils.isEmpty(payContent)){
                Bundle bundle = new Bundle();
                bundle.putString("html",payContent);
                // The web view is created on the first Alipay order and reused afterwards, so
                // later orders just load new HTML into it.
                if (webViewContainer.getChildCount() == 0)  {
                    webView =  new CustomWebView(this);
                    webView.setWebViewClient(new PayWebViewClient(this,webView,null));
                    webViewContainer.addView(webView);
                }
                webView.loadDataWithBaseURL("af",payContent,"text/html","utf-8","");
                // Set only when there was HTML to show, so an empty payContent leaves no pending
                // check.
                pendingPayCheck = true;
            }
        }
    }

    private void checkOrder(){
        // Uses the orderId stored by the most recent createOrder callback.
        BushiApi.queryOrder(orderId, new BushiApi.OrderQueryCallback() {
            @Override
            public void success() {
                showFloatingMessages();
            }
        });
    }

    private void initViews() {
        AppTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setLeftBtnOnClickListener(new AppTitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity,4));

        // The list arrives through a callback, and until onLoaded runs, adapter stays null, so
        // tapping the offering button does nothing.
        BushiApi.loadBushiList(ApiUrls.DANA_ITEMS_URL, new BushiApi.BushiListCallback() {
            @Override
            public void onLoaded(List<BushiBean> list) {
                adapter = new BushiAdapter(currentActivity,list);
                recyclerView.setAdapter(adapter);
            }
        });

        TextView tv = findViewById(R.id.tv_bushi);
        tv.setOnClickListener(this);

        GradientDrawable gradientDrawable = DrawableUtils.createRoundedDrawable(ResourceUtils.getColor(R.color.theme_import_color),
                DimenUtil.dpToPx(8));
        tv.setBackground(gradientDrawable);

        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_zhifubao).setOnClickListener(this);

        floatContainer = findViewById(R.id.rl_float_zimu);

        wxStatusIcon = findViewById(R.id.iv_wx_status);
        zfbStatusIcon = findViewById(R.id.iv_zfb_status);

        webViewContainer = findViewById(R.id.webViewContainer);
    }

    private void showFloatingMessages() {
        // Messages, screen width and background are built on the first call and reused by later
        // calls, and every text view shares the same drawable instance.
        if (messages == null) {
            messages = new String[]{
                    "阿弥陀佛 善哉善哉",
                    "感谢施主慷慨布施",
                    "为乐布施，后必得安乐",
                    "愿你万事顺意，一顺百顺"
            };
        }

        if (screenWidth == 0)
            screenWidth = ScreenUtils.getScreenWidth(this);
        if (drawable == null) {
            drawable = DrawableUtils.createGradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    DimenUtil.dpToPx(13),
                    Color.parseColor("#4EA7DF"),
                    Color.parseColor("#6159B8"),
                    Color.parseColor("#F269A5"),
                    Color.parseColor("#FFBD8F"));
        }
        int i = 0;
        final Random random = new Random();
        for (String message : messages) {
            final TextView textView = new TextView(BushiActivity.this);

            textView.setText(message);
            textView.setPadding(40, 10, 40, 10);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackground(drawable);
            i += 1;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // i is incremented before use, so the four messages sit 30, 60, 90 and 120 dp below
            // the top of the container.
            layoutParams.topMargin = DimenUtil.dpToPx(i * 30);

            floatContainer.addView(textView, layoutParams);
            // Posted so the view has been measured and getMeasuredWidth returns its real width.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Places the text just off the left edge so it stays out of sight until the
                    // animator starts moving it.
                    textView.setX(-textView.getMeasuredWidth());
                    ObjectAnimator animator = ObjectAnimator.ofFloat(textView,
                            "translationX", screenWidth, -textView.getMeasuredWidth());
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removal is posted rather than done inside the animator callback, so
                            // the view leaves its parent after the callback returns.
                            floatContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatContainer.removeView(textView);
                                }
                            });

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(3000);
                    // A repeat count of 2 plays the 3000 ms pass three times, about 9 seconds per
                    // message.
                    animator.setRepeatCount(2);
                    // nextInt(5) gives 0 to 4, so each message starts after 0, 500, 1000, 1500 or
                    // 2000 ms, which staggers the four lines.
                    animator.setStartDelay(random.nextInt(5) * 500);
                    animator.start();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_weixin:
                // Icons are swapped only when the choice actually changes, and tapping the current
                // option does nothing.
                if (selectedPayType != payTypeWeixin) {
                    selectedPayType = payTypeWeixin;
                    wxStatusIcon.setImageResource(R.drawable.bushi_selected);
                    zfbStatusIcon.setImageResource(R.drawable.bushi_unselected);
                }
                break;
            case R.id.rl_zhifubao:
                if (selectedPayType != payTypeAlipay) {
                    selectedPayType = payTypeAlipay;
                    wxStatusIcon.setImageResource(R.drawable.bushi_unselected);
                    zfbStatusIcon.setImageResource(R.drawable.bushi_selected);
                }
                break;
            case R.id.tv_bushi:
                // Checks run in order: network first, then the app for the chosen payment type,
                // then a loaded grid and a selected item. A failed network or app check shows a
                // toast, while a missing adapter or selection does nothing.
                if (!NetworkUtils.isNetworkAvailable(currentActivity))
                    ToastUtils.show("网络异常");
                else if (selectedPayType == payTypeWeixin && !AppUtils.isAppInstalled(currentActivity,"com.tencent.mm"))
                    ToastUtils.show("请安装微信");
                else if(selectedPayType == payTypeAlipay && !AppUtils.isAppInstalled(currentActivity,"com.eg.android.AlipayGphone"))
                    ToastUtils.show("请安装支付宝");
                else if (adapter != null) {
                    BushiBean bushiBean = adapter.getSelectedBean();
                    if (bushiBean != null) {
                        // The payType string sent with the order is WXPAY for WeChat and ALIPAY
                        // for anything else.
                        String payType = selectedPayType == payTypeWeixin ? "WXPAY" : "ALIPAY";
                        BushiApi.createOrder(bushiBean.getId(), "10002", 1, payType, new BushiApi.OrderCreateCallback() {
                            @Override
                            public void onCreated(JSONObject jsonObject) {
                                try {
                                    orderId = jsonObject.optString("orderId");
                                    // selectedPayType is read when the response arrives, not when
                                    // the button was tapped, so switching options in between
                                    // changes which path runs.
                                    if (selectedPayType ==payTypeWeixin){
                                        // The pending check follows WxPayHelper.pay's result, so a
                                        // false return skips the order query on resume.
                                        pendingPayCheck = WxPayHelper.pay(jsonObject);
                                    }else {
                                        renderPayContent(jsonObject);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls need these views
        // to exist.
        setContentView(R.layout.activity_bushi);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingPayCheck){
            // Cleared before querying so repeated resumes do not query the same order again.
            pendingPayCheck =false;
            checkOrder();
        }
    }
}
