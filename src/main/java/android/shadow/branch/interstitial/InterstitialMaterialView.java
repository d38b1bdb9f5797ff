/*
 * An ad material view whose layout comes from a fixed layout resource; the label view is looked up
 * lazily and cached, while the close view is only what a caller injected through setAdCloseView.
 */
package android.shadow.branch.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.drarelin.muyu.R;
import com.xyz.sdk.e.display.BaseMaterialView;

/**
 * 广告组件，样式全部在XML设置
 */
public class InterstitialMaterialView extends BaseMaterialView {

    private View closeView;
    private ImageView labelView;

    public InterstitialMaterialView(Context context) {
        super(context);
    }

    public InterstitialMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null until setAdCloseView has been called.
     */
    @Override public View getCloseView() {
        return closeView;
    }

    @Override public ImageView getLabelView() {
        // Looked up on first call and then cached; if the layout has no view with that id it stays
        // null and the lookup repeats on the next call.
        if (labelView == null) {
            labelView = findViewById(R.id.i4);
        }
        return labelView;
    }

    public void setAdCloseView(View closeView) {
        this.closeView = closeView;
    }

    @Override public int getLayoutId() {
        return R.layout.ci;
    }
}
