/*
 * DownloadManager.download calls several forms for one event. A single success calls onFinished,
 * onComplete and onDownloadComplete together, so a listener that overrides more than one of them
 * receives that event several times. A failure reaches registered listeners as
 * onDownloadCancelled, and reaches the per-call callback as onDownloaded with a null file.
 */
package unnamed;

import java.io.File;

/**
 * Download events. Every method does nothing by default, so each caller overrides only its own
 * family: resource downloads (onStart/onProgress/onFinished/onComplete/onDownloaded), the old
 * background-music rows (onDownload*), and the update download (no-argument forms).
 */
public interface DownloadListener {

    default void onStart(String url) {
    }

    default void onProgress(String url, int progress) {
    }

    default void onFinished(String url, File file) {
    }

    default void onComplete(String url, File file) {
    }

    default void onDownloaded(String url, File file) {
    }

    default void onDownloadStart(String url) {
    }

    default void onDownloadProgress(String url, int progress) {
    }

    default void onDownloadComplete(String url, File file) {
    }

    default void onDownloadCancelled(String url) {
    }

    default void onStart() {
    }

    default void onProgress(int progress) {
    }

    default void onFailed() {
    }

    default void onFinished() {
    }
}
