/*
 * check returns a JSON object keyed by package name with 1 or 0. It asks PackageManager for each
 * name in turn and treats any lookup error as not installed. A null params gives an empty object.
 */
package unnamed;

import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONObject;

/** For pages: {"<pkg>": 1 installed / 0 not} for params.package_list_and (or params.pkgName). */
public class InstallStatusChecker {

    public JSONObject check(JSONObject params) throws Exception {
        JSONObject result = new JSONObject();
        if (params == null) {
            return result;
        }
        JSONArray list = params.optJSONArray("package_list_and");
        // Without package_list_and, a one-item list holding pkgName is checked instead.
        if (list == null) {
            list = new JSONArray().put(params.optString("pkgName"));
        }
        PackageManager pm = AppGlobals.getContext().getPackageManager();
        for (int i = 0; i < list.length(); i++) {
            String pkg = list.optString(i);
            int installed;
            try {
                // getPackageInfo throws when the package is absent; any exception, including that
                // one, records 0.
                pm.getPackageInfo(pkg, 0);
                installed = 1;
            } catch (Exception e) {
                installed = 0;
            }
            // A name listed twice maps to one key with the last result.
            result.put(pkg, installed);
        }
        return result;
    }
}
