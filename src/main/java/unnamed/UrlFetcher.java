/*
 * Downloads a URL with a plain GET on a new background thread per fetch call and hands the caller
 * either a length-aware stream of the response body or the IOException that stopped it. fetch
 * wraps the caller's callback in an adapter and starts a FetchTask, whose run method opens, reads
 * and releases the connection.
 */
package unnamed;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tordavex.sdk.server.model.DataFetcher;
import com.tordavex.sdk.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {
    private String url;
    public UrlFetcher(String url) {
        this.url = url;
    }

    public void fetch(final DataFetcher.a<? super InputStream> callback) {
        // FetchTask's constructor checks the callback and URL here, on the calling thread, before
        // any thread is started.
        FetchTask task = new FetchTask(url, new DataFetcher.a<InputStream>() {
            @Override
            public void a(InputStream result) {
                callback.a(result);
            }

            @Override
            public void a(Exception e) {
                callback.a(e);
            }
        });
        new Thread(task).start();

    }

    private static class FetchTask implements Runnable {
        private final String url;
        private final DataFetcher.a<? super InputStream> callback;

        FetchTask(String url, DataFetcher.a<? super InputStream> callback) {
            this.callback = Preconditions.checkNotNull(callback);
            this.url = Preconditions.checkNotEmpty(url);
        }

        @Override
        public void run() {
            InputStream is = null;
            HttpURLConnection urlConnection = null;
            try {
                URL urlObj = new URL(url);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setRequestMethod("GET");
                // Timeouts are in milliseconds: 100 s to read and 30 s to connect.
                urlConnection.setReadTimeout(100000);
                urlConnection.setConnectTimeout(30000);
                // Redirects are not followed, so a 3xx response is returned as it is.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setUseCaches(false);
                urlConnection.connect();
                final int statusCode = urlConnection.getResponseCode();
                final String statusMsg = urlConnection.getResponseMessage();
                // The status is only logged; for an error status getInputStream throws and the
                // callback receives that IOException.
                TinkerLog.i("Tinker.UrlConnectionFetcher", "response code " + statusCode + " msg: " + statusMsg);


                is = urlConnection.getInputStream();
                // getContentLength gives -1 when the length is unknown, and that value is passed
                // on as is.
                long contentLength = urlConnection.getContentLength();
                callback.a(ContentLengthInputStream.obtain(is, contentLength));
            } catch (IOException e) {
                callback.a(e);
            } finally {
                // The stream is closed and the connection let go as soon as the callback returns,
                // so the callback must finish reading it before returning.
                SharePatchFileUtil.closeQuietly(is);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

}
