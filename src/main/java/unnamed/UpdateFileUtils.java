package unnamed;

/** Same path as ApkFiles.getApkPath. */
public class UpdateFileUtils {

    public static String getApkPath(String url) {
        return ApkFiles.getApkPath(url);
    }
}
