/*
 * Holds patch settings read from a JSON reply made of a "code" field and a "data" object. parse is
 * the only way to build one. It reads each field with the opt getters, so a field missing from
 * data becomes an empty string, 0 or false instead of an error. The private constructor then turns
 * a gray value of 0 into null. toString prints the version, gray value, conditions, pause and
 * rollback, but not patchId or patchUrl.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchInfo {
    public final String version;
    public final String conditions;
    /**
     * Null when gray in the JSON was 0 or absent; otherwise the value as given.
     */
    public final Integer grayValue;
    public final Boolean pause;
    public final Boolean rollback;
    public final String patchId;
    public final String patchUrl;

    private PatchInfo(String version, Integer grayValue, String conditions, Boolean pause, Boolean rollback, String patchId, String patchUrl) {
        this.version = version;
        this.conditions = conditions;
        this.pause = pause;
        this.rollback = rollback;
        // Comparing with 0 unboxes grayValue, so it must not be null; parse always passes the int
        // from optInt.
        if (grayValue == 0) {
            this.grayValue = null;
        } else {
            this.grayValue = grayValue;
        }
        this.patchId = patchId;
        this.patchUrl = patchUrl;
    }

    /**
     * Returns null when the text is not valid JSON, when "code" is anything but 0 or when the
     * "data" object is missing; a missing "code" reads as 0 and counts as success.
     */
    public static PatchInfo parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                // Also throws when "data" exists but is not an object, and that too ends in the
                // catch and returns null.
                JSONObject data = jsonObject.getJSONObject("data");
                String version = data.optString("patch_version");
                String conditions = data.optString("condition");
                Integer grayValue = data.optInt("gray");
                Boolean pause = data.optBoolean("pause");
                // The rollback flag is read from the key "back", not "rollback".
                Boolean rollback = data.optBoolean("back");
                String patchId = data.optString("patch_id");
                String patchUrl = data.optString("patch_url");
                return new PatchInfo(version, grayValue, conditions, pause, rollback, patchId, patchUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "version:" + version + "\ngrayValue:" + grayValue + "\nconditions:" + conditions + "\npause:" + pause + "\nrollback:" + rollback;
    }
}
