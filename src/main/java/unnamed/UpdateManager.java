/*
 * Singleton that asks a server for a newer app version, downloads the APK and hands it to
 * UpdateInstaller. checkUpdate posts the channel id and stores the returned version fields.
 * needsDownload then decides whether a file already on disk is installed, deleted, or must be
 * fetched again. startDownload reports download events to a main-thread Handler, which updates
 * downloadState and the downloading flag and then either refreshes UpdateNotifier progress or
 * installs. As an EventCenter Observer, it restarts an interrupted download when a type 1 event
 * arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drarelin.business.update.bean.CheckInfo;
import com.drarelin.business.update.bean.OtaInfo;
import com.drarelin.muyu.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class UpdateManager implements Observer {
    private static UpdateManager instance = null;
    private String description;
    private String downloadUrl;
    private LoadingDialog loadingDialog;
    private String size;
    private String title;
    /**
     * Set by every checkUpdate call. 1 enables the loading dialog and the toasts; 0 is what the
     * one-argument overload passes.
     */
    private int triggerType = 0;
    private String versionName;
    /**
     * Set true only when the start message is handled on the main thread, and cleared on finish or
     * failure.
     */
    public boolean downloading = false;
    /**
     * Parsed from the server reply, and -1 before any successful check. 1 routes progress to
     * UpdateNotifier; other values install the APK as soon as it finishes.
     */
    private int updateType = -1;
    /**
     * -1 before any download, 1 once started, 2 once finished. resumeInstall restarts only from 1.
     */
    private int downloadState = -1;
    private String imgUrl;
    /**
     * Runs on the main looper, so listener callbacks change shared state and UI on the main thread
     * whatever thread they arrive on. Message codes are 0 progress, 1 finished, 2 started and 3
     * failed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int type = message.what;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            // Failure clears downloading but leaves downloadState at 1, so a later
                            // type 1 event can restart the download through resumeInstall.
                            UpdateManager.this.downloading = false;
                            if (UpdateManager.this.updateType == 1) {
                                ToastUtils.showText("下载失败");
                            }
                            return;
                        }
                        return;
                    }
                    UpdateManager.this.downloadState = 1;
                    UpdateManager.this.downloading = true;
                    if (UpdateManager.this.updateType == 1) {
                        UpdateNotifier.getInstance().startDownload(UpdateManager.this.downloadUrl);
                    }
                    return;
                }
                UpdateManager.this.downloadState = 2;
                UpdateManager.this.downloading = false;
                // For updateType 1 the notifier is set to 100 and no install starts here. Every
                // other type installs the finished file at once.
                if (UpdateManager.this.updateType != 1) {
                    UpdateInstaller.getInstance().installApk(ApkFiles.getApkPath(UpdateManager.this.downloadUrl));
                } else {
                    UpdateNotifier.getInstance().updateProgress(100);
                }
                return;
            }
            // arg1 carries the percent sent by onProgress.
            int progress = message.arg1;
            UpdateNotifier.getInstance().updateProgress(progress);
        }
    };

    /**
     * While a download runs, this shows a toast and returns true, which makes checkUpdate return
     * early.
     */
    private synchronized boolean checkDownloading() {
        if (this.downloading) {
            ToastUtils.showMessage(R.string.tip_downloading);
            return true;
        }
        return false;
    }

    public String getVersionName() {
        return this.versionName;
    }

    private void openAppStore(final boolean appCheck, final String apkPath) {
        // appCheck true downloads after confirmation; false installs the given apkPath instead.
        // The permission flow itself belongs to UpdateInstaller.
        UpdateInstaller.getInstance().requestPermission(appCheck, new UpdateInstaller.InstallCallback() { 
            @Override
            public void onConfirm() {
                if (appCheck) {
                    ToastUtils.showMessageWithDuration(R.string.tip_start_download, 3000);
                    UpdateManager.this.startDownload();
                    return;
                }
                UpdateInstaller.getInstance().installApk(apkPath);
            }
        });
    }

    public void registerObserver() {
        EventCenter.getInstance().addObserver(this);
    }

    private void resumeInstall() {
        // Restarts only a download that started (state 1), has not finished, is not running now,
        // and only while a network is connected.
        if (this.downloadState == 1 && ConnectivityUtils.isConnected(AppGlobals.getContext()) && !this.downloading) {
            startDownload();
        }
    }

    private void showUpdateDialog() {
        // An updateType of 0 or below, including -1 before any successful check, shows the
        // no-update toast instead.
        if (this.updateType > 0) {
            UpdateInstaller.getInstance().requestPermission(true, new UpdateInstaller.InstallCallback() { 
                @Override
                public void onConfirm() {
                    ToastUtils.showMessageWithDuration(R.string.tip_start_download, 3000);
                    UpdateManager.this.startDownload();
                }
            });
        } else {
            ToastUtils.showToast(R.string.tip_no_update);
        }
    }

    private void startDownload() {
        // Returns at once while a download is running.
        if (this.downloading) {
            return;
        }
        if (this.triggerType == 1) {
            ToastUtils.showMessageWithDuration(R.string.tip_start_download, 3000);
        }
        // The APK is written to the path ApkFiles derives from the url. needsDownload and the
        // finish handler use the same path.
        FileDownloader.download(this.downloadUrl, new File(ApkFiles.getApkPath(this.downloadUrl)), new DownloadListener() { 
            private int lastProgress = 0;
            private long lastProgressTime;

            @Override
            public void onStart() {
                UpdateManager.this.handler.sendEmptyMessage(2);
            }

            @Override
            public void onProgress(int percent) {
                if (UpdateManager.this.updateType == 1) {
                    // Progress is throttled: a message is sent only for updateType 1, only when
                    // the percent changed, only when more than 100 ms have passed since the last
                    // sent one, and never for 100, which the finish message covers. For example,
                    // 40 at t=0 is sent, 41 at t=50 is skipped and 42 at t=150 is sent.
                    if (this.lastProgress != percent && System.currentTimeMillis() - this.lastProgressTime > 100 && percent != 100) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = percent;
                        UpdateManager.this.handler.sendMessage(message);
                        this.lastProgressTime = System.currentTimeMillis();
                    }
                    // lastProgress also updates for skipped values, so a percent repeated after a
                    // skip is not sent.
                    this.lastProgress = percent;
                }
            }

            @Override
            public void onFailed() {
                UpdateManager.this.handler.sendEmptyMessage(3);
            }

            @Override
            public void onFinished() {
                UpdateManager.this.handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Returns true when a fresh download is needed, and false when a file already present was
     * handled here. It returns true when no file exists, when its version can't be read, or when
     * that version differs from versionName.
     */
    private boolean needsDownload(String downloadUrl) {
        String apkPath = ApkFiles.getApkPath(downloadUrl);
        File file = new File(apkPath);
        if (file.exists()) {
            String apkVersion = ApkFiles.getApkVersion(AppGlobals.getContext(), apkPath);
            if (TextUtils.isEmpty(apkVersion)) {
                return true;
            }
            if (!apkVersion.equalsIgnoreCase(this.versionName)) {
                return true;
            }
            // The file on disk matches the server version. If that version also equals the
            // installed app version, there is nothing to update and the file is deleted.
            if (apkVersion.equalsIgnoreCase(NetworkUtils.getAppVersionName())) {
                file.delete();
                if (this.triggerType == 1) {
                    ToastUtils.showToast(R.string.tip_no_update);
                }
                return false;
            }
            // Otherwise the file on disk differs from the installed version and is installed
            // without downloading. When triggerType is 0 and updateType is 1, the permission
            // request comes first.
            if (this.triggerType == 0 && this.updateType == 1) {
                openAppStore(false, apkPath);
            } else {
                UpdateInstaller.getInstance().installApk(apkPath);
            }
            return false;
        }
        return true;
    }

    /**
     * Created lazily under the class lock. The private constructor makes this the only way to get
     * an instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(Context context) {
        checkUpdate(context, 0);
    }

    public void checkUpdate(Context context, int triggerType) {
        // triggerType is stored before the downloading check, so even a call that is turned away
        // changes it.
        this.triggerType = triggerType;
        if (checkDownloading()) {
            return;
        }
        if (this.triggerType == 1) {
            // Only triggerType 1 shows the loading dialog. Both HTTP callbacks dismiss whatever
            // dialog the field holds.
            this.loadingDialog = DialogFactory.createCancelableMessageDialog(context, context.getString(R.string.tip_checking_update));
            this.loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        // The channel id is sent as "lt". XmHttp adds the common parameters and encodes the map.
        params.put("lt", "" + NetworkUtils.getChannelId());
        XmHttp.postParams(ApiUrls.ANDROID_UPDATE_URL, params, new HttpCallback() {
            @Override
            public void onFailure(String msg) {
                if (UpdateManager.this.loadingDialog != null) {
                    UpdateManager.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    if (UpdateManager.this.loadingDialog != null) {
                        UpdateManager.this.loadingDialog.dismiss();
                    }
                    CheckInfo info = JsonParser.parse(result, CheckInfo.class);
                    // A non-zero code or missing data ends the check, with a toast only for
                    // triggerType 1.
                    if (info.getCode() != 0) {
                        if (UpdateManager.this.triggerType == 1) {
                            ToastUtils.showToast(R.string.tip_no_update);
                            return;
                        }
                        return;
                    }
                    OtaInfo data = info.getData();
                    if (data == null) {
                        if (UpdateManager.this.triggerType == 1) {
                            ToastUtils.showToast(R.string.tip_no_update);
                            return;
                        }
                        return;
                    }
                    // All version fields are stored before needsDownload runs, because it compares
                    // the file on disk with versionName.
                    int updateType = IntParser.parseInt(data.getUpdate_type());
                    UpdateManager.this.updateType = updateType;
                    UpdateManager.this.versionName = data.getVersionName();
                    UpdateManager.this.description = data.getDescription();
                    UpdateManager.this.downloadUrl = data.getDownloadUrl();
                    UpdateManager.this.title = data.getTitle();
                    UpdateManager.this.imgUrl = data.getImgUrl();
                    UpdateManager.this.size = data.getSize();
                    if (!UpdateManager.this.needsDownload(UpdateManager.this.downloadUrl)) {
                        return;
                    }
                    // triggerType 1 goes through showUpdateDialog. Otherwise only updateType 1
                    // starts a download on its own, and other types stop here.
                    if (UpdateManager.this.triggerType == 1) {
                        UpdateManager.this.showUpdateDialog();
                    } else if (updateType == 1) {
                        UpdateManager.this.openAppStore(true, "");
                    }
                } catch (Exception e) {
                    // Parse errors and any other exception thrown above are printed and dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object obj) {
        // The argument is cast to MessageEvent, and only events of type 1 trigger a resume.
        if (((MessageEvent) obj).getType() != 1) {
            return;
        }
        resumeInstall();
    }

    public void unregisterObserver() {
        EventCenter.getInstance().deleteObserver(this);
    }
    private UpdateManager() {
    }
    public String getSize() {
        return this.size;
    }

    public int getTriggerType() {
        return this.triggerType;
    }

    public String getDescription() {
        return this.description;
    }
}
