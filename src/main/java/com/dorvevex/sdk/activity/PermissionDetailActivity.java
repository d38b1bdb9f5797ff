/*
 * Shows an ad app's name, version, developer, privacy link and permission list, and starts the
 * download on confirmation. The material is handed in through the static setPendingAdInfo before
 * launch; onCreate reads it, parses its permissions JSON array, and closes at once if the material
 * is missing, its permissions text is empty or the text is not valid JSON. Confirming clears the
 * material's need-confirm flag, asks AdManager to download, posts a DownloadFinishedEvent on the
 * EventBus and closes.
 */
package com.dorvevex.sdk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvevex.sdk.download.DownloadFinishedEvent;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.eventbus.EventBus;
import com.xyz.sdk.e.hezan.R;
import com.xyz.sdk.e.utils.IUtils;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AdManager;
import unnamed.AdMaterial;

public class PermissionDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private JSONArray permissions;

    /**
     * Static hand-off slot read in onCreate; it is never cleared in this class, so a later launch
     * without a new call shows the same material again.
     */
    private static AdMaterial sPendingAdInfo;

    private AdMaterial adInfo;

    public static void setPendingAdInfo(AdMaterial adInfo) {
        PermissionDetailActivity.sPendingAdInfo = adInfo;
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xm_title_bar_back_icon) {
            finish();
        } else if (id == R.id.tv_app_link) {
            // open privacy link
            Intent intent = new Intent(this, PrivacyActivity.class);
            // The privacy URL goes to PrivacyActivity under the "url" extra, which that activity
            // reads to load the page.
            intent.putExtra("url", adInfo.getPrivacyUrl());
            startActivity(intent);
        } else if (id == R.id.tv_download) {
            // download
            adInfo.setNeedConfirm(false);
            AdManager.getInstance().download(adInfo);
            EventBus.getDefault().post(new DownloadFinishedEvent());
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar color can only be set from API 21 on; older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(CM.use(IUtils.class).getColor(this, R.color.xm_feed_statusbar_color));
        }
        setContentView(R.layout.activity_permission_detail);

        if (sPendingAdInfo == null) {
            finish();
            return;
        }

        String permissionsJson = sPendingAdInfo.getPermissionsJson();
        if (TextUtils.isEmpty(permissionsJson)) {
            finish();
            return;
        }

        try {
            permissions = new JSONArray(permissionsJson);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // adInfo is assigned only after every check passes, so bindViews and the click handlers it
        // wires always see a material with a parsed permissions array.
        adInfo = sPendingAdInfo;
        bindViews();
    }

    private void bindViews() {
        findViewById(R.id.xm_title_bar_back_icon).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_app_name)).setText(String.format("应用名称：%s", adInfo.getAppName()));
        ((TextView) findViewById(R.id.tv_app_version)).setText(String.format("版本号：%s", adInfo.getAppVersion()));
        ((TextView) findViewById(R.id.tv_app_developer)).setText(String.format("开发者：%s", adInfo.getDeveloper()));

        TextView tvAppLink = findViewById(R.id.tv_app_link);
        tvAppLink.setText(adInfo.getPrivacyUrl());
        tvAppLink.setOnClickListener(this);

        findViewById(R.id.tv_download).setOnClickListener(this);

        LinearLayout llPermissions = findViewById(R.id.ll_permissions);
        LayoutInflater inflater = LayoutInflater.from(this);
        // One row is inflated per array entry, with optString giving the entry as text; an empty
        // array leaves the list empty.
        for (int i = 0; i < permissions.length(); i++) {
            View view = inflater.inflate(R.layout.xm_permission_item, llPermissions, false);
            ((TextView) view.findViewById(R.id.tv_permission_name)).setText(permissions.optString(i));
            llPermissions.addView(view);
        }
    }
}
