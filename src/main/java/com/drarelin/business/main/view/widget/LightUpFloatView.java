/*
 * A float view whose tap, once ClickGuard allows it, logs an analytics event and then either shows
 * the login dialog to a user who is not logged in or opens the square page.
 */
package com.drarelin.business.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.Analytics;
import unnamed.BaseFloatView;
import unnamed.ClickGuard;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.PageNavigator;

public class LightUpFloatView extends BaseFloatView {
    private Context context;
    private LinearLayout floatLayout;

    public LightUpFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View.inflate(context, R.layout.light_up_float_view, this);
        floatLayout = findViewById(R.id.ll_float_view);
        floatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from ClickGuard drops the tap before the event is logged.
                if (!ClickGuard.isValidClick()) {
                    return;
                }
                // Logged before the login check, so taps from users who are not logged in are
                // counted too.
                Analytics.onEvent("1016003");
                if (!NetworkUtils.isLogin()) {
                    LoginNavigator.getInstance(context).showLoginDialog(context);
                    return;
                }
                PageNavigator.openSquare(context);
            }
        });
    }

    @Override
    public View getFloatView() {
        return floatLayout;
    }

    public LightUpFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initView, which inflates and builds the click handler with it.
        this.context = context;
        initView();
    }
}
