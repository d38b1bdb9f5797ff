/*
 * Builds one ACTION_VIEW intent for the APK and starts it. NEW_TASK lets a non-activity context
 * start it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands an APK file to the system installer (through the app's FileProvider on API 24+). */
public class ApkInstaller {

    public static void install(Context context, File file, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7, a file URI may not leave the app, so a content URI with a read grant is
        // used instead. pkg must equal the prefix of the declared FileProvider authority, pkg +
        // ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, pkg + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // A failure to start is only printed, so the caller gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
