/*
 * Builds a home-screen dialog from a HomeDialogInfo: the Builder inflates the layout, sizes the
 * card from the screen width, loads the image into one of two views and wires the clicks. Tapping
 * the card dismisses the dialog and then opens either the rank list or the configured web page;
 * the close icon only dismisses. Show, close and click are each reported to Analytics under the
 * same event id.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qsmy.svgaplayer.SVGAImageView;
import com.drarelin.business.ranklist.RankListActivity;
import com.drarelin.common.bean.HomeDialogInfo;
import com.drarelin.common.view.widget.RoundCornerRelativeLayout;
import com.drarelin.muyu.R;

/**
 * 首页配置的动态弹窗任务
 */
public class HomeActionDialog extends BaseDialog {

    public HomeActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // The show event is reported on every call to show(), after the base class has displayed
        // the dialog.
        Analytics.reportShow("1010029");
    }

    public static class Builder implements View.OnClickListener {

        private Context context;

        private HomeDialogInfo info;
        private SimpleDraweeView picView;
        private SVGAImageView svgaView;
        private ImageView closeView;

        private RoundCornerRelativeLayout container;
        private DialogInterface.OnDismissListener dismissListener;
        private int themeRes;
        private HomeActionDialog dialog;

        private String actionUrl;
        private String imageUrl;
        private String openType;

        public Builder(Context context, int themeRes) {
            this.context = context;
            this.themeRes = themeRes;
        }

        /**
         * Exactly one of the two views ends up visible: URLs Fresco can load go to the drawee
         * view, and anything else goes to the SVGA view, played by SvgaUtils when it recognises
         * the URL and otherwise loaded by Glide with a center crop.
         */
        private void loadImage(String url) {
            if (FrescoUtils.canLoad(url)) {
                FrescoUtils.load(url, picView);
                picView.setVisibility(View.VISIBLE);
                svgaView.setVisibility(View.GONE);
            } else {
                if (SvgaUtils.isSvga(url)) {
                    SvgaUtils.load(svgaView, url);
                } else {
                    ImageLoader.loadImageCropped(context, svgaView, url);
                }
                picView.setVisibility(View.GONE);
                svgaView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Skips dialogs that were never built or are already closed, so both click paths can call
         * this unconditionally.
         */
        private void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * setInfo must be called before build, since the info fields are read here; each build
         * creates a new dialog and replaces the one that dismiss() acts on.
         */
        public HomeActionDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new HomeActionDialog(context, R.style.ActionDialog);
            View layout = inflater.inflate(R.layout.dialog_home_action, null);
            dialog.setContentView(layout);
            container = layout.findViewById(R.id.layout_container);
            picView = layout.findViewById(R.id.img_show_pic);
            svgaView = layout.findViewById(R.id.svga_icon);
            closeView = layout.findViewById(R.id.iv_close_dialog);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Width is about 73.3% of the screen and height keeps a 660:900 ratio; on a 1080 px
            // wide screen the width is 792 and the height is 792 * 900 / 660 = 1080. Multiplying
            // before dividing keeps the integer result exact here.
            int actionDiaWidth = (int) (screenWidth * 0.73333335f);
            int actionDiaHeight = actionDiaWidth * 900 / 660; //默认给个高度
            //重设大小
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.width = actionDiaWidth;
            params.height = actionDiaHeight;
            container.setLayoutParams(params);
            actionUrl = info.getUrl();
            imageUrl = info.getImg();
            openType = info.getOpen_type();
            loadImage(imageUrl);
            container.setOnClickListener(this);
            closeView.setOnClickListener(this);
            // The wrapper reads dismissListener at the moment the dialog closes, so a listener set
            // after build still gets the callback.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                }
            });
            // set can dismiss by user click
            dialog.setCancelable(false);
            // set can dismiss when touch outside
            dialog.setCanceledOnTouchOutside(false);
            // Returned unshown; with both cancel flags off, back presses and outside touches leave
            // it open, so it closes only through the two click handlers.
            return dialog;
        }

        public HomeActionDialog.Builder setInfo(HomeDialogInfo info) {
            this.info = info;
            return this;
        }

        public HomeActionDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Both branches dismiss first. An openType of "2" opens RankListActivity and ignores
            // actionUrl; any other value, null included, opens actionUrl as a web page only when
            // it is non-empty. The click is reported either way.
            switch (view.getId()) {
                case R.id.iv_close_dialog:
                    dismiss();
                    Analytics.reportClose("1010029");
                    break;
                case R.id.layout_container:
                    dismiss();
                    if ("2".equals(openType)) { //跳到排行榜
                        ActivityUtils.startActivity(context, RankListActivity.class);
                    } else {
                        if (!TextUtils.isEmpty(actionUrl)) {
                            PageNavigator.openH5(context, actionUrl);
                        }
                    }
                    Analytics.reportClick("1010029");
                    break;
            }
        }
    }

}
