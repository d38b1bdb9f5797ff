/*
 * Runs a single share to QQ or QZone, then closes itself. onCreate reads the ShareContent from the
 * "content" extra and the target from the "type" extra, then starts the share through QQShareApi
 * with a QQShareListener. When the result comes back through onActivityResult, it is handed to the
 * Tencent SDK, which calls the listener. The listener maps the SDK outcome to success, failure or
 * cancel on a ShareResultCallback. One second after any activity result, a handler finishes the
 * activity.
 */
package com.drarelin.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.drarelin.business.app.base.BaseActivity;

import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.QQShareApi;
import unnamed.ShareCallback;
import unnamed.ShareResultCallback;

public class QQShareActivity extends BaseActivity {

    private QQShareApi shareApi;
    private ShareContent shareContent;
    /**
     * 0 means QQ; any other value means QZone.
     */
    private int shareType = 0;

    private QQShareListener listener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // The message code is only a label, because handleMessage ignores it. The one-second delay
        // lets the listener report first, and then the activity closes.
        handler.sendEmptyMessageDelayed(500, 1000);
    }

    /**
     * The looper is taken from the thread that builds the activity, so handleMessage runs on that
     * same thread.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Skips finish() when the activity is already finishing or destroyed, for example if
            // it closed during the delay.
            if(isFinishedOrDestroyed()){
                return;
            }
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startShare();
    }

    private void startShare() {
        shareContent = getIntent().getParcelableExtra("content");
        // Without content there is nothing to share, so the activity closes at once and no
        // listener is created.
        if(shareContent == null){
            QQShareActivity.this.finish();
            return;
        }
        shareType = getIntent().getIntExtra("type", 0);
        shareApi = new QQShareApi(this);
        // Only 0 selects QQ; every other value, including any unknown one, goes to QZone.
        if(shareType == 0){
            listener = new QQShareListener("QQ", new ShareResultCallback(this));
            shareApi.shareToQQ(shareContent, listener);
        }else{
            listener = new QQShareListener("QZONE", new ShareResultCallback(this));
            shareApi.shareToQZone(shareContent, listener);
        }
    }

    class QQShareListener implements IUiListener{

        ShareCallback callback;
        String platformName;

        public QQShareListener(String platformName, ShareCallback callback) {
            this.callback = callback;
            this.platformName = platformName;
        }

        @Override
        public void onComplete(Object object) {
            // Success requires the SDK result to parse as JSON with "ret" equal to 0. A non-zero
            // code, a missing key or unparseable text is reported as failure.
            String result = object.toString();
            try{
                int code = new JSONObject(result).getInt("ret");
                if(code == 0){
                    callback.onShareSuccess(platformName, 0, null);
                }else{
                    reportFailure();
                }
            }catch(Exception e){
                e.printStackTrace();
                reportFailure();
            }
        }

        private void reportFailure() {
            callback.onShareFailure(platformName, 0, null);
        }

        @Override
        public void onError(UiError error) {
            reportFailure();
        }

        @Override
        public void onCancel() {
            // On one specific device model the cancel is not forwarded, so the callback hears
            // nothing when a share is cancelled there.
            if(!"Redmi Note 3".equals(NetworkUtils.getDeviceModel())){
                callback.onShareCancel(platformName, 0);
            }
        }
    }
}
