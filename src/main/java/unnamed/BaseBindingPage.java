/*
 * Page base for the settings pager. The binding is created during construction through
 * inflateBinding. onPageResume and onPagePause fan out to onVisibilityChanged, onPageShow and
 * onPageHide. Subclasses call onSetupFinished after filling their views, so the banner request
 * receives their getAdMaterialView. showFloatText adds a short-lived preview view under
 * RelativeLayout rules and hands it to FloatAnimator; iconIndex and random belong to each page, so
 * every page cycles its icons on its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ad.adlib.factory.NativeAdFactory;
import com.ad.adlib.view.renderview.BaseAdMaterialView;
import com.drarelin.business.main.view.pager.FloatRemoveListener;
import com.drarelin.business.main.view.pager.PagerView;
import com.drarelin.muyu.R;

import java.util.Random;

/**
 * A settings page inside SettingActivity: holds its view binding, relays the host's lifecycle,
 * loads the banner and previews float text the way the home pages show it.
 */
public abstract class BaseBindingPage<T extends ViewBinding> extends PagerView {

    protected T binding;

    private boolean floatTextChanged;

    private int iconIndex;

    private final Random random = new Random();

    public BaseBindingPage(@NonNull Context context, String key) {
        super(context, key);
        // inflateBinding runs inside this constructor, before any subclass field initializer, so
        // implementations may rely only on the context argument; their own fields still hold
        // default values.
        binding = inflateBinding(context);
    }

    protected abstract T inflateBinding(Context context);

    public void onPageResume(boolean b) {
        // The flag is ignored here; visibility is set through onVisibilityChanged before
        // onPageShow runs.
        onVisibilityChanged(true);
        onPageShow();
    }

    public void onPagePause(boolean b) {
        // The pause flag reaches subclasses as onPageHide's onBack.
        onPageHide(b);
    }

    public void onPageDestroy() {
    }

    public void onPageShow() {
    }

    public void onPageHide(boolean onBack) {
    }

    public boolean isFloatTextChanged() {
        return floatTextChanged;
    }

    public void setFloatTextChanged(boolean changed) {
        floatTextChanged = changed;
    }

    public String getFloatEditString() {
        return null;
    }

    /**
     * onSetupFinished hands whatever this returns to loadNormalAd; the base gives null.
     */
    public BaseAdMaterialView getAdMaterialView() {
        return null;
    }

    /**
     * Called by subclasses once their views are filled: loads the banner when ads are on.
     */
    protected void onSetupFinished() {
        if (AdSwitch.getInstance().isEnabled()) {
            NativeAdFactory.INSTANCE.loadNormalAd(getContext(), "bigsetting", getAdMaterialView(), null);
        }
    }

    /**
     * Floats one preview up from the right of parent: mode 0 the given text, 1 the next scripture
     * icon, 2 a random source text.
     */
    protected void showFloatText(Activity activity, ViewGroup parent, String text, int mode) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DimenUtil.dp(30);
        View view;
        if (mode == 1) {
            ImageView imageView = new ImageView(activity);
            // Wraps before reading, so with three icons successive calls show indices 0, 1, 2, 0,
            // and an index already past the end also restarts at 0.
            if (iconIndex >= MuYuConstant.ICON_LIST.length) {
                iconIndex = 0;
            }
            imageView.setImageResource(MuYuConstant.ICON_LIST[iconIndex++]);
            view = imageView;
        } else {
            // Any mode other than 1 and 2 behaves as mode 0 and shows the given text.
            String shown = mode == 2
                    ? MuYuConstant.TXT_SOURCE_LIST[random.nextInt(MuYuConstant.TXT_SOURCE_LIST.length)]
                    : text;
            // A null or empty string, whether passed in or drawn from the list, adds no view; the
            // icon branch has no such exit.
            if (TextUtils.isEmpty(shown)) {
                return;
            }
            TextView textView = new TextView(activity);
            textView.setText(shown);
            textView.setTypeface(FontManager.getInstance().getTypeface());
            textView.setTextColor(getResources().getColor(R.color.home_float_txt));
            // setTextSize(float) takes sp units.
            textView.setTextSize(22f);
            view = textView;
        }
        parent.addView(view, params);
        FloatAnimator.animateUp(view, 130f, new FloatRemoveListener(parent, view));
    }
}
