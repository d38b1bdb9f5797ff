/*
 * Singleton that asks the user for runtime permissions from a BaseActivity and reports the outcome
 * through a PermissionCallback. requestPermissions wraps one permission array and hands it to the
 * internal routine. That routine grants at once when nothing is missing; otherwise it stores the
 * callback on the activity and starts the system request. handleRequestResult later turns the
 * grant results into onGranted or onDenied.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.muyu.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    private static PermissionRequester instance;

    private PermissionRequester() {}

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls skip synchronization.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }

    private void requestPermissionsInternal(Activity activity, List<String[]> permissionGroups, int requestCode,
                                            final PermissionCallback callback) {
        // Only BaseActivity hosts are handled; for any other activity nothing is requested and the
        // callback is not invoked.
        if (activity instanceof BaseActivity) {
            // Before Android 6.0 permissions are granted at install time, so the callback succeeds
            // without a request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            List<String> permissions = new ArrayList<>();
            // Collects only permissions not yet granted; a permission listed in two groups is
            // added twice.
            for (String[] permissionGroup : permissionGroups) {
                for (String permission : permissionGroup) {
                    int checkPermission = ContextCompat.checkSelfPermission(activity, permission);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(permission);
                    }
                }
            }
            if (permissions.size() > 0) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.setPermissionCallback(callback);
                // The storage explanation dialog is shown alongside the system prompt, not instead
                // of it.
                if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
                        || permissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                    baseActivity.showMessageDialog(ResourceUtils.getString(R.string.permission_storage_title),
                            ResourceUtils.getString(R.string.permission_storage_content));

                }
                String[] requestPermissions = new String[permissions.size()];
                permissions.toArray(requestPermissions);
                ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
            } else {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }
    }

    /**
     * Exactly one of the two callbacks fires; callback must be non-null because it is used without
     * a check.
     */
    public void handleRequestResult(int[] grantResults, final PermissionCallback callback) {
        if (PermissionUtils.isAllGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, final PermissionCallback callback) {
        List<String[]> permissionGroups = new ArrayList<>();
        permissionGroups.add(permissions);
        // Every request made through this entry point uses request code 9999.
        requestPermissionsInternal(activity, permissionGroups, 9999, callback);
    }

}
