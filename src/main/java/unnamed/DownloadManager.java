/*
 * Two layers share one singleton. download() streams an HTTP body into dest plus ".tmp" on the
 * shared executor, then renames it onto dest, posting start, percent and result events to every
 * registered DownloadListener on the main thread. startDownload builds on this. It attaches a
 * temporary progress listener filtered by URL and a completion callback that update a DownloadTask
 * kept by package name, then notifies DownloadTaskListeners. A task moves from running to done or
 * failed, then to installed or removed through onPackageChanged.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.xm.xmcommon.util.XMThreadManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files (skin packages, music tracks) and tells every registered listener, on the main
 * thread, when a URL starts, progresses and finishes, so list rows can show "x%".
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Copy-on-write lists: each loop iterates a snapshot, so a listener removing itself during a
     * callback does not affect the loop in progress.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener listener) {
        // Duplicates are ignored, so a listener registered twice is still called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void register(DownloadListener listener) {
        addListener(listener);
    }

    public void unregister(DownloadListener listener) {
        removeListener(listener);
    }

    /**
     * Fetches url into dest on a worker thread. callback (may be null) gets onDownloaded(url, file)
     * at the end, with a null file on failure.
     */
    public void download(final String url, final File dest, final DownloadListener callback) {
        // All work, including the blocking OkHttp call, runs on the pooled executor. Every
        // listener call is posted to the main thread.
        XMThreadManager.getExecutorService().execute(() -> {
            MainThread.runOnMain(() -> {
                for (DownloadListener l : listeners) {
                    l.onStart(url);
                    l.onDownloadStart(url);
                }
            });
            // Writing into a sibling .tmp file means dest never holds a half-written download. For
            // example, a.apk is downloaded into a.apk.tmp.
            File tmp = new File(dest.getPath() + ".tmp");
            try {
                File parent = dest.getParentFile();
                if (parent != null) {
                    // The mkdirs result is not checked. A directory that could not be made shows
                    // up as a FileOutputStream failure in the catch.
                    parent.mkdirs();
                }
                Request request = new Request.Builder().url(url).build();
                try (Response response = XmHttp.client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // Non-2xx or bodyless responses become an exception, so they take the same
                    // failure path as I/O errors.
                    if (!response.isSuccessful() || body == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length. Then no progress events
                    // are posted, only start and the result.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // Long arithmetic gives a whole percent: 3,000,000 of 12,000,000
                                // bytes is 25. Only changed values are posted, so each distinct
                                // percent is sent once.
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    // percent is a new final value on each pass, so every posted
                                    // runnable keeps its own number.
                                    MainThread.runOnMain(() -> {
                                        for (DownloadListener l : listeners) {
                                            l.onProgress(url, percent);
                                            l.onDownloadProgress(url, percent);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                // File.renameTo's behaviour with an existing target depends on the platform, so
                // the old file is removed first.
                dest.delete();
                if (!tmp.renameTo(dest)) {
                    throw new java.io.IOException("rename failed: " + dest);
                }
                // On success every listener gets all three completion forms, then the callback
                // gets the file.
                MainThread.runOnMain(() -> {
                    for (DownloadListener l : listeners) {
                        l.onFinished(url, dest);
                        l.onComplete(url, dest);
                        l.onDownloadComplete(url, dest);
                    }
                    if (callback != null) {
                        callback.onDownloaded(url, dest);
                    }
                });
            } catch (Exception e) {
                // Any failure ends here, whether from the HTTP status, the network, the write or
                // the rename. The partial tmp file is deleted, listeners get onDownloadCancelled
                // and the callback gets a null file.
                e.printStackTrace();
                tmp.delete();
                MainThread.runOnMain(() -> {
                    for (DownloadListener l : listeners) {
                        l.onDownloadCancelled(url);
                    }
                    if (callback != null) {
                        callback.onDownloaded(url, null);
                    }
                });
            }
        });
    }

    // ---- App (APK) downloads started by H5 pages: DownloadTask events go to DownloadTaskListeners.

    private final List<DownloadTaskListener> taskListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by package name, so a package has at most one task, and a new startDownload replaces a
     * finished or failed one.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public void registerListener(DownloadTaskListener listener) {
        if (listener != null && !taskListeners.contains(listener)) {
            taskListeners.add(listener);
        }
    }

    public void unregisterListener(DownloadTaskListener listener) {
        taskListeners.remove(listener);
    }

    /** Downloads the task's APK to ApkFiles.getApkPath(url), then opens the installer. */
    public void startDownload(final Activity activity, final DownloadTask task) {
        // A running task for the same package blocks a second download. A task in any other state
        // is restarted.
        DownloadTask old = tasks.get(task.getPkgName());
        if (old != null && old.getStatus() == DownloadTask.STATUS_RUNNING) {
            return;
        }
        final String url = task.getUrl();
        // The file path comes only from the URL, through ApkFiles.
        task.setFilePath(ApkFiles.getApkPath(url));
        task.setStatus(DownloadTask.STATUS_RUNNING);
        tasks.put(task.getPkgName(), task);
        // onAdded runs on the calling thread, while onChanged calls from download events run on
        // the main thread.
        for (DownloadTaskListener l : taskListeners) {
            l.onAdded(task);
        }
        // This listener sees every download's progress, so it filters by URL. onDownloaded removes
        // it on both success and failure, so it does not outlive the download.
        final DownloadListener progress = new DownloadListener() {
            @Override
            public void onProgress(String u, int percent) {
                if (url.equals(u)) {
                    task.setProgress(percent);
                    notifyTaskChanged(task);
                }
            }
        };
        addListener(progress);
        download(url, new File(task.getFilePath()), new DownloadListener() {
            @Override
            public void onDownloaded(String u, File file) {
                removeListener(progress);
                if (file == null) {
                    task.setStatus(DownloadTask.STATUS_FAILED);
                    task.setErrorMsg("下载失败");
                    notifyTaskChanged(task);
                    return;
                }
                // Forced to 100 because the last posted percent may be lower, or missing when the
                // size was unknown.
                task.setProgress(100);
                task.setStatus(DownloadTask.STATUS_DONE);
                notifyTaskChanged(task);
                // Installation starts right after the task is marked done. The installed state
                // arrives later through onPackageChanged.
                install(activity, file.getPath(), task.getPkgName());
            }
        });
    }

    public void install(Activity activity, String apkPath, String pkg) {
        // Hands the file to ApkInstaller together with the host app's package name.
        ApkInstaller.install(activity, new File(apkPath), activity.getPackageName());
    }

    /** [{pkgName, status, progress}] for the given packages; status -1 = no task. */
    public JSONArray getDownloadStatus(List<String> pkgs) throws Exception {
        JSONArray result = new JSONArray();
        for (String pkg : pkgs) {
            DownloadTask task = tasks.get(pkg);
            JSONObject item = new JSONObject();
            item.put("pkgName", pkg);
            // For example, ["a","b"] with only a running at 40 gives [{a,1,40},{b,-1,0}].
            item.put("status", task == null ? -1 : task.getStatus());
            item.put("progress", task == null ? 0 : task.getProgress());
            result.put(item);
        }
        return result;
    }

    /** From CustomAppInstalledReceiver: marks the package's task installed, or drops it when removed. */
    public void onPackageChanged(String pkg, boolean installed) {
        DownloadTask task = tasks.get(pkg);
        if (task == null) {
            return;
        }
        // An installed task is kept, so status queries report 4. A removed package drops its task,
        // so queries report -1.
        if (installed) {
            task.setStatus(DownloadTask.STATUS_INSTALLED);
            notifyTaskChanged(task);
        } else {
            tasks.remove(pkg);
            for (DownloadTaskListener l : taskListeners) {
                l.onRemoved(task);
            }
        }
    }

    /**
     * Runs on whichever thread changed the task; from download callbacks that is the main thread.
     */
    private void notifyTaskChanged(DownloadTask task) {
        for (DownloadTaskListener l : taskListeners) {
            l.onChanged(task);
        }
    }
}
