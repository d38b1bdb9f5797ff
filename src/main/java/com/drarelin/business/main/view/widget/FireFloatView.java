/*
 * A draggable float view that fires once when dragged far enough downward: onDrag compares dy with
 * a 200dp threshold and fire calls the listener, hides the first-use tip, records that it has been
 * seen and makes the view invisible. Further drags do nothing until reset clears the latch and
 * shows the view again. The tip shows when the stored flag is true, which it is until the first
 * fire.
 */
package com.drarelin.business.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.BaseFloatView;
import unnamed.ClickGuard;
import unnamed.DimenUtil;
import unnamed.ImageLoader;
import unnamed.PrefsCache;

public class FireFloatView extends BaseFloatView {
    public interface OnFireListener {
        void onFire();
    }

    private Context context;
    private LinearLayout container;
    private ImageView fireImage;
    private TextView tipsText;
    /**
     * Pixel value of 200dp, computed in initView, compared directly with the dy that onDrag
     * reports.
     */
    private int threshold;
    private OnFireListener listener;
    /**
     * Latch that makes fire act once; only reset clears it.
     */
    private boolean triggered;

    public FireFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View.inflate(context, R.layout.fire_float_view, this);
        threshold = DimenUtil.dp2px(200);

        fireImage = findViewById(R.id.img_fire);
        container = findViewById(R.id.ll_fire);
        tipsText = findViewById(R.id.txt_fire_tips);

        // Gives the container its own click handler, so taps on it end there instead of reaching
        // views beneath.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截掉点击事件
                ClickGuard.isValidClick();
            }
        });

        // The stored flag defaults to true, so the tip shows until fire writes false.
        boolean show = PrefsCache.getBoolean("key_show_fire_tips", Boolean.TRUE);
        if (show) {
            tipsText.setVisibility(VISIBLE);
        }
        ImageLoader.loadResImage(context, fireImage, R.drawable.fire_anim);
    }

    @Override
    protected boolean isDragEnabled() {
        return true;
    }

    @Override
    protected boolean isAutoEdgeEnabled() {
        return true;
    }

    @Override
    protected boolean isBoundLimited() {
        return true;
    }

    @Override
    protected void onDrag(float dx, float dy) {
        // If dp2px(200) gives 600, a dy of 599 does nothing and 600 or more fires.
        if (dy >= threshold) {
            fire();
        }
    }

    @Override
    public View getFloatView() {
        return container;
    }

    public void fire() {
        if (triggered) {
            return;
        }
        triggered = true;
        if (listener != null) {
            listener.onFire();
        }

        // The tip is hidden and the flag written only while the tip is showing, so later fires
        // leave storage alone.
        if (tipsText.getVisibility() == VISIBLE) {
            tipsText.setVisibility(GONE);
            PrefsCache.putBoolean("key_show_fire_tips", Boolean.FALSE);
        }

        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public void reset() {
        triggered = false;
        setVisibility(VISIBLE);
    }

    public void setOnFireListener(OnFireListener listener) {
        this.listener = listener;
    }

    /**
     * context is stored before initView because initView inflates the layout with it.
     */
    public FireFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
