/*
 * Runs one GET through the shared XmHttp.client on a new thread named "FileDownloader", so every
 * listener call happens on that thread. The thread is not the main one. Bytes stream into the temp
 * file, and any old dest is removed only after the copy completes. Every failure, from the HTTP
 * status to the rename, lands in one catch that deletes the temp file and reports onFailed.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file on a worker thread: onStart(), onProgress(percent), then
 * onFinished() or onFailed(). The file is written to dest + ".tmp" and renamed when complete.
 */
public class FileDownloader {

    public static void download(final String url, final File dest, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onStart fires before the request is sent, so it also precedes any onFailed.
                listener.onStart();
                File tmp = new File(dest.getPath() + ".tmp");
                try (Response response = XmHttp.client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body is turned into an exception so it takes
                    // the same failure path as I/O errors.
                    if (!response.isSuccessful() || body == null) {
                        throw new Exception("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    dest.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the size is unknown; then no per-chunk
                            // progress is sent and only the final 100 appears. Example: total
                            // 200000 with done 50000 gives 25; done * 100 is computed in long.
                            if (total > 0) {
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    // Removing the old file first lets the finished temp file take its name.
                    if (dest.exists()) {
                        dest.delete();
                    }
                    if (!tmp.renameTo(dest)) {
                        throw new Exception("rename failed");
                    }
                    listener.onProgress(100);
                    listener.onFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                    tmp.delete();
                    listener.onFailed();
                }
            }
        }, "FileDownloader").start();
    }
}
