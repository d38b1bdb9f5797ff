/*
 * Shows a background-music screen: the layout's frame gets a BgmPlayerView built in code, and the
 * title bar's left button closes the screen.
 */
package com.drarelin.business.setting.bgm;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

import unnamed.BgmPlayerView;

/**
 * description : 背景音乐
 */
public class BgmActivity extends BaseActivity {

    private AppTitleBar titleBar;
    private FrameLayout contentLayout;
    private BgmPlayerView playerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);

        // Must follow setContentView, because initViews looks up views in the inflated layout and
        // would get null before it.
        initViews();
    }

    private void initViews() {
        titleBar = findViewById(R.id.qv);
        contentLayout = findViewById(R.id.fm);
        playerView = new BgmPlayerView(this, "");
        // The player view is not declared in the layout; it is created here and placed inside the
        // frame.
        contentLayout.addView(playerView);

        titleBar.setLeftBtnOnClickListener(new AppTitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }


}
