/*
 * Maps a URL to a cached zip file and either returns it at once or fetches it through
 * DownloadManager into that path. getFile is the only naming rule, so a package counts as present
 * exactly when its file exists.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * Downloaded resource packages (e.g. skin zips, type 3), one file per URL under the cache folder
 * "ResDownload/<type>". The download itself goes through DownloadManager, so list rows see its
 * progress.
 */
class ResDownloader {

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: ResDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResDownloader() }
        private const val TYPE_SKIN = 3
    }

    fun getFile(context: Context, url: String?, type: Int): File {
        // The name is the URL's hash code, e.g. "-1234.zip"; a null url hashes to 0, giving
        // "0.zip".
        return File(FileUtils.getCacheDir(context, "ResDownload" + File.separator + type), url.hashCode().toString() + ".zip")
    }

    /**
     * Calls the listener's onDownloaded(url, file) once the package is on disk (at once when it
     * already is); a failed download does not call it.
     */
    fun download(context: Context, url: String?, listener: DownloadListener) {
        val file = getFile(context, url, TYPE_SKIN)
        if (file.exists()) {
            listener.onDownloaded(url, file)
            return
        }
        DownloadManager.getInstance().download(url, file, object : DownloadListener {
            override fun onDownloaded(url: String?, file: File?) {
                if (file != null) {
                    listener.onDownloaded(url, file)
                }
            }
        })
    }
}
