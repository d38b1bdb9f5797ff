/*
 * A float view with a close button and a tappable body. Closing hides the view with GONE and
 * writes false under the home float book key. A body tap passes through ClickGuard, shows the
 * login dialog for a user who is not logged in, and otherwise opens the float book URL.
 */
package com.drarelin.business.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.ApiUrls;
import unnamed.BaseFloatView;
import unnamed.ClickGuard;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.PageNavigator;
import unnamed.PrefsCache;

/**
 * @desc: 首页悬浮书籍view
 */
public class HomeBookFloatView extends BaseFloatView {
    private Context context;
    private RelativeLayout floatLayout;
    private ImageView closeButton;

    public HomeBookFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View.inflate(context, R.layout.home_book_float_view, this);

        floatLayout = findViewById(R.id.rl_float_view);
        closeButton = findViewById(R.id.img_close);

        // The close button only hides the view and stores the flag; nothing here shows the view
        // again.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                PrefsCache.putBoolean("key_show_home_float_book", Boolean.FALSE);
            }
        });

        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from ClickGuard drops the tap before any login check or
                // navigation.
                if (!ClickGuard.isValidClick()) {
                    return;
                }
                // A user who is not logged in gets the login dialog and no navigation.
                if (!NetworkUtils.isLogin()) {
                    LoginNavigator.getInstance(context).showLoginDialog(context);
                    return;
                }
                PageNavigator.openUrlOrLogin(context, ApiUrls.FLOAT_BOOK_URL);
            }
        });
    }

    @Override
    public View getFloatView() {
        // Hands BaseFloatView the inner layout rather than this outer view.
        return floatLayout;
    }

    public HomeBookFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initView, which inflates and builds the navigation calls with
        // it.
        this.context = context;
        initView();
    }
}
