/*
 * Called after consent; getDeviceId runs for its side effect, and its return value is dropped.
 */
package unnamed;

/**
 * Work that may run only after the privacy consent: reads (on the first run, creates and stores)
 * the device id the common request params carry.
 */
public class AppStartup {

    public static void run() {
        NetworkUtils.getDeviceId();
    }
}
