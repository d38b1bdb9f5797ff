/*
 * Reads and writes string values in a named private SharedPreferences file. Both writers clear the
 * file before writing, so afterwards it holds only the given key or map entries, and commit saves
 * the change synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsUtils {
    public static String getPreference(Context context, String preferenceName, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return preferences.getString(key, defaultValue);
    }

    public static void putPreference(Context context, String preferenceName, String key, String value) {
        // A null value leaves the file untouched, so it is never cleared.
        if(value == null) return;
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if(editor == null) return;
        // Editor.clear removes every existing key in the file when committed, not just the one
        // being set, and it takes effect before the puts that follow it.
        editor.clear();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putPreferences(Context context, String preferenceName, Map<String, String> preferences) {
        if(preferences == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(editor == null) return;
        // Same wipe as putPreference: keys missing from the map are removed.
        editor.clear();

        for(String key : preferences.keySet()) {
            editor.putString(key, preferences.get(key));
        }

        editor.commit();
    }
}
