/*
 * Empty DownloadTask.ProgressListener implementation declaring only a no-argument constructor.
 */
package unnamed;

public class DefaultProgressListener implements DownloadTask.ProgressListener {

    public DefaultProgressListener() {
    }

}
