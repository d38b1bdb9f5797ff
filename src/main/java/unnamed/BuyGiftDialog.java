/*
 * A dialog with two modes set by setGift. In buy mode the bottom button runs buy(), which creates
 * an order for the chosen quantity and then either passes the response to WxPayHelper or loads its
 * payContent HTML into a web view placed below the gift details. In result mode the same button
 * only closes the dialog. count survives setGift calls and is applied again each time, so a
 * reopened dialog keeps the last quantity and its price. Call setGift before show so that the
 * mode, the texts and the price are filled in.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarelin.business.square.bean.GiftInfo;
import com.drarelin.muyu.R;
import com.drarelin.muyu.databinding.DialogBuyGiftBinding;

import org.json.JSONObject;

/**
 * Buying square gifts. Buy mode: choose 1 or 10, create the order and hand it to the pay app
 * (WeChat Pay, or the Alipay page when WeChat is absent); the host checks the order on return.
 * Result mode: tells that the gift was bought.
 */
public class BuyGiftDialog extends Dialog {

    public interface OnOrderListener {
        void onOrderCreated(String orderId);
    }

    private final Activity activity;
    private final DialogBuyGiftBinding binding;
    private GiftInfo gift;
    /**
     * Quantity, set only through selectCount, so it is 1 or 10 from the buttons. It is kept across
     * setGift calls.
     */
    private int count = 1;
    private OnOrderListener orderListener;
    private boolean buyMode;
    /**
     * Created on first need and reused. setGift removes and clears it, so a new gift never shows
     * an earlier order's page.
     */
    private CustomWebView payView;

    public BuyGiftDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        binding = DialogBuyGiftBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        // Removes the default dialog background so that only the inflated layout is drawn.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.imgClose.setOnClickListener(v -> dismiss());
        binding.txtCount1.setOnClickListener(v -> selectCount(1));
        binding.txtCount10.setOnClickListener(v -> selectCount(10));
        // buyMode is read at click time, so setGift can switch what this button does without
        // registering a new listener.
        binding.txtBottomBtn.setOnClickListener(v -> {
            if (buyMode) {
                buy();
            } else {
                dismiss();
            }
        });
    }

    public void setGift(GiftInfo gift, boolean buyMode) {
        this.gift = gift;
        this.buyMode = buyMode;
        if (payView != null) {
            binding.llContent.removeView(payView);
            payView = null;
        }
        // The sections are toggled before the null check, so even a null gift leaves the dialog in
        // a consistent mode.
        binding.llBuy.setVisibility(buyMode ? View.VISIBLE : View.GONE);
        binding.llBuyResult.setVisibility(buyMode ? View.GONE : View.VISIBLE);
        binding.txtBottomBtn.setText(buyMode ? "立即购买" : "好的");
        if (gift == null) {
            return;
        }
        binding.txtGiftName.setText(gift.getName());
        binding.txtGiftDesc.setText(gift.getTxt());
        binding.txtGift.setText("已购得「" + gift.getName() + "」，快去点亮城市吧");
        if (!TextUtils.isEmpty(gift.getIcon())) {
            ImageLoader.loadImage(activity, binding.imgGift, gift.getIcon());
        }
        // Recomputes the price for this gift with the current count. For example, a price of "6"
        // with count 10 shows ¥60.
        selectCount(count);
    }

    public void setOnOrderListener(OnOrderListener listener) {
        this.orderListener = listener;
    }

    private void selectCount(int count) {
        this.count = count;
        binding.txtCount1.setSelected(count == 1);
        binding.txtCount10.setSelected(count == 10);
        binding.txtCount1.setTextColor(count == 1 ? Color.WHITE : Color.GRAY);
        binding.txtCount10.setTextColor(count == 10 ? Color.WHITE : Color.GRAY);
        if (gift != null) {
            double price;
            try {
                // The price string is parsed on every call. A null or unparsable price throws, and
                // the catch shows ¥0 instead.
                price = Double.parseDouble(gift.getPrice()) * count;
            } catch (Exception e) {
                price = 0;
            }
            // Whole amounts drop the decimal part: 6×10 gives 60.0, shown as "¥60". A price of
            // "1.5" with count 1 stays "¥1.5".
            binding.txtGiftPrice.setText("¥" + (price == Math.floor(price) ? String.valueOf((long) price) : String.valueOf(price)));
        }
    }

    private void buy() {
        if (gift == null) {
            return;
        }
        // Without a network no order request is sent at all.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show("网络异常");
            return;
        }
        // Decided once before the request and captured by the callback, so the pay type sent and
        // the pay path taken always match.
        final boolean wechat = WeChatApiManager.getInstance(activity).isWeChatInstalled();
        // Sends the gift's order id, the fixed "10001", the count and "WXPAY" or "ALIPAY". data is
        // the order JSON, read for orderId and passed whole to the pay step.
        BushiApi.createOrder(gift.getOrder_id(), "10001", count, wechat ? "WXPAY" : "ALIPAY", data -> {
            String orderId = data.optString("orderId");
            if (wechat) {
                // Returning here skips onOrderCreated, so the host never receives this orderId.
                if (!WxPayHelper.pay(data)) {
                    ToastUtils.show("唤醒微信失败,请重试");
                    return;
                }
            } else {
                showPayPage(data);
            }
            // Reached on both pay paths, including when showPayPage found no payContent and showed
            // nothing.
            if (orderListener != null) {
                orderListener.onOrderCreated(orderId);
            }
        });
    }

    /** The Alipay page of the order, shown in the dialog in place of the gift details. */
    private void showPayPage(JSONObject data) {
        // Empty payContent leaves the dialog as it was.
        String html = data.optString("payContent");
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // The same web view is reused for later orders until setGift removes it.
        if (payView == null) {
            payView = new CustomWebView(activity);
            payView.setWebViewClient(new PayWebViewClient(activity, payView, null));
            binding.llContent.addView(payView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(240)));
        }
        // SHOP_HOST is the base URL, so relative links and scripts in the HTML resolve against
        // that host.
        payView.loadDataWithBaseURL(ApiHosts.SHOP_HOST, html, "text/html", "utf-8", null);
    }
}
