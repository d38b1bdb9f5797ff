/*
 * Loads native libraries through a static LibraryLoader that defaults to SystemLoader.
 */
package unnamed;

public class NativeLoader {
    private static volatile LibraryLoader loader = new SystemLoader();

    public static void loadLibrary(String libName) {
        loader.loadLibrary(libName);
    }


    /**
     * Default strategy that defers to System.loadLibrary, which maps a name such as "foo" to the
     * platform file libfoo.so on Android.
     */
    public static class SystemLoader implements LibraryLoader {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    }

    public interface LibraryLoader {
        void loadLibrary(String libName);
    }
}
