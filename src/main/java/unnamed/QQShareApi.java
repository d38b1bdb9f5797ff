/*
 * Builds QQ SDK share bundles from a ShareContent and hands them to a Tencent instance made once
 * per QQShareApi; both calls use req_type 1 and the same title, summary and targetUrl keys.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.drarelin.business.share.ShareContent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares a ShareContent to QQ or QZone through the QQ SDK. ShareContent carries the title in
 * targetUrl, the text in summary and the link in imageUrl.
 */
public class QQShareApi {
    private final Activity activity;
    private final Tencent tencent;

    public QQShareApi(Activity activity) {
        this.activity = activity;
        // The Tencent instance comes from QQLoginHelper, so login and share use the same app id.
        this.tencent = QQLoginHelper.getInstance().createTencent();
    }

    public void shareToQQ(ShareContent content, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTargetUrl());
        params.putString("summary", content.getSummary());
        params.putString("targetUrl", content.getImageUrl());
        // Only the QQ chat share carries appName, read from the app_name string.
        params.putString("appName", activity.getString(com.drarelin.muyu.R.string.app_name));
        tencent.shareToQQ(activity, params, listener);
    }

    public void shareToQZone(ShareContent content, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTargetUrl());
        params.putString("summary", content.getSummary());
        params.putString("targetUrl", content.getImageUrl());
        // QZone gets an empty image list, so the share goes out without pictures.
        params.putStringArrayList("imageUrl", new ArrayList<String>());
        tencent.shareToQzone(activity, params, listener);
    }
}
