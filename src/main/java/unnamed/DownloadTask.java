/*
 * Mutable record shared by DownloadManager's task map and its listeners. The manager writes
 * status, progress, file path and error message as the download moves on, and listeners hold the
 * same instance, so they read the latest values. Status codes: 0 waiting, 1 running, 2 downloaded,
 * 3 failed, 4 installed.
 */
package unnamed;

/** One app download started by an H5 page. */
public class DownloadTask {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_INSTALLED = 4;

    private String url;
    private String pkgName;
    private String filePath;
    private int status = STATUS_WAITING;
    private int progress;
    /**
     * Starts empty rather than null, so it can be read before any failure without a null check.
     */
    private String errorMsg = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPackageName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
