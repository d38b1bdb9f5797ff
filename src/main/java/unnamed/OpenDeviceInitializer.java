/*
 * Static entry point that does nothing but call AppStartup.run().
 */
package unnamed;

public class OpenDeviceInitializer {
    public static void init() {
        AppStartup.run();
    }
}
