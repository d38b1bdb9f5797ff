/*
 * Feedback dialog that switches between three layouts: the store prompt, the feedback input and
 * the completion layout. On creation it binds six buttons to onClick, fixes the window at 300dp
 * wide and blocks back-key and outside-touch dismissal, so only the buttons close it. Choosing
 * feedback hides the close icon and the store prompt and shows the input. Sending hides the
 * keyboard and submits non-empty text through FeedbackApi. On success the completion layout
 * appears; on failure a toast is shown and the input stays for another try. Clicks also report
 * analytics events whose ids match those recorded when the dialog opened.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drarelin.muyu.R;

/**
 * 用户反馈弹窗
 */
public class FeedbackDialog extends BaseDialog implements View.OnClickListener {

  /**
   * Kept for the input-method lookup in hideKeyboard and for opening the app store.
   */
  private Context context;
  private ImageView closeBtn;
  private LinearLayout appStoreLayout;
  private LinearLayout feedbackLayout;
  private LinearLayout feedbackDoneLayout;
  private EditText feedbackInput;

  public FeedbackDialog(@NonNull Context context) {
    super(context, R.style.CommonDialog);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_feedback, null);
    // setContentView must come before the findViewById calls, since the dialog looks views up in
    // its content; called earlier they would return null.
    setContentView(view);
    closeBtn = findViewById(R.id.img_close);
    appStoreLayout = findViewById(R.id.ll_go_app_store);
    feedbackLayout = findViewById(R.id.ll_feed_back);
    feedbackDoneLayout = findViewById(R.id.ll_feed_back_complete);
    feedbackInput = findViewById(R.id.edt_feed_back);

    closeBtn.setOnClickListener(this);
    findViewById(R.id.tv_go_market).setOnClickListener(this);
    findViewById(R.id.tv_feed_back).setOnClickListener(this);
    findViewById(R.id.tv_cancel).setOnClickListener(this);
    findViewById(R.id.tv_send).setOnClickListener(this);
    findViewById(R.id.tv_i_know).setOnClickListener(this);
    configureWindow();
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    Analytics.trackShow("1010021");
    Analytics.trackExpose("1010022");
    Analytics.trackExpose("1010023");
  }

  private void submitFeedback() {
    String inputStr = feedbackInput.getText().toString();
    // Only an empty string is rejected; whitespace-only input passes this check and is sent.
    if (TextUtils.isEmpty(inputStr)) {
      ToastUtil.show("反馈内容不能为空");
      return;
    }
    FeedbackApi.submit(inputStr, new FeedbackApi.Callback() {
      @Override
      public void onSuccess() {
        appStoreLayout.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
        feedbackDoneLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public void onFailure() {
        ToastUtil.show("提交失败，请重新尝试");
      }
    });
  }

  private void configureWindow() {
    Window window = this.getWindow();
    window.setWindowAnimations(R.style.AnimAlpha);
    window.setGravity(Gravity.CENTER);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = DimenUtil.dp2px(300);
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
  }

  /**
   * 隐藏键盘
   */
  public void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Skips hiding when there is no input method service, when the window's soft input mode is
    // exactly SOFT_INPUT_STATE_HIDDEN, or when nothing has focus or a window token.
    if (inputMethodManager != null && this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
      inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void onClick(View view) {
    // A click refused by ClickGuard.allowClick is dropped before any analytics or action.
    if (!ClickGuard.allowClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.img_close:
        Analytics.trackClose("1010021");
        dismiss();
        break;
      case R.id.tv_go_market:
        Analytics.trackClick("1010022");
        MarketHelper.openAppStore(context);
        dismiss();
        break;
      case R.id.tv_i_know:
        dismiss();
        break;
      case R.id.tv_feed_back:
        Analytics.trackClick("1010023");
        Analytics.trackShow("1010024");
        Analytics.trackExpose("1010025");
        Analytics.trackExpose("1010026");
        // With the close icon hidden, the input layout can only be left through cancel, or through
        // a successful send followed by the tv_i_know button.
        closeBtn.setVisibility(View.GONE);
        appStoreLayout.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.tv_send:
        Analytics.trackClick("1010025");
        hideKeyboard();
        submitFeedback();
        break;
      case R.id.tv_cancel:
        Analytics.trackClick("1010026");
        dismiss();
        break;
    }
  }
}
