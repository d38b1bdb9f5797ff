/*
 * Maps an update URL to a fixed local APK path and reads the version out of a stored archive.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import java.io.File;

/** Where a downloaded update APK lives, and the version inside it. */
public class ApkFiles {

    /** <external files (or cache) dir>/apk/<hash of url>.apk */
    public static String getApkPath(String url) {
        // Needs AppGlobals to already hold a context. Uses the external app files directory, or
        // the cache directory when external storage is unavailable.
        Context context = AppGlobals.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "apk");
        // The mkdirs result is ignored; a directory that already exists is fine.
        dir.mkdirs();
        // The same URL always maps to the same file name. String.valueOf makes a null URL hash as
        // the text "null".
        return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".apk").getAbsolutePath();
    }

    /** The versionName of the APK at path, or "" when it cannot be read. */
    public static String getApkVersion(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
