package unnamed;

public class NativeLoader {
    private static volatile LibraryLoader loader = new SystemLoader();

    public static void loadLibrary2(String str) {
        loader.loadLibrary(str);
    }


    public static class SystemLoader implements LibraryLoader {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    }

    public interface LibraryLoader {
        void loadLibrary(String str);
    }
}
