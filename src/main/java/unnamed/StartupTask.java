package unnamed;

/**
 * Start-up work that needs no network: the key/value cache the H5 bridge reads.
 */
public class StartupTask {

    public static void run() {
        CacheManager.init(AppGlobals.getContext());
    }
}
