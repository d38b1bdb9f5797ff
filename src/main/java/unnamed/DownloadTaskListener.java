/*
 * Callbacks fired when a DownloadTask is added, removed, changed, selected or dismissed.
 */
package unnamed;

public interface DownloadTaskListener {
    void onAdded(DownloadTask task);
    void onRemoved(DownloadTask task);
    void onChanged(DownloadTask task);
    void onSelected(DownloadTask task);
    void onDismissed(DownloadTask task);
}
