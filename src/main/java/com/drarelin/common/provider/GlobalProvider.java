/*
 * Stores string key-value pairs in the private SharedPreferences file global_lebu and exposes them
 * through a ContentProvider, so callers go through the ContentResolver. The static insert,
 * putValue, query and queryString helpers build the content URI from the package name and send
 * their requests to it. On the provider side, each operation takes its input either from
 * ContentValues or a projection, or from the key and value URI query parameters. Every write uses
 * commit, and a missing key reads back as null or as the caller's default.
 */
package com.drarelin.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

public class GlobalProvider extends ContentProvider {
    private SharedPreferences prefs;
    /**
     * Built from the first context seen and then reused, so every helper call targets the same
     * authority.
     */
    private static Uri uriCache;
    private final String keyParam = "key";
    private final String prefsName = "global_lebu";
    private final String valueParam = "value";

    private Cursor buildRowCursor(String[] keys, String[] values) {
        // Gives one row whose columns are the requested keys; a key missing from the prefs yields
        // a null cell.
        MatrixCursor matrixCursor = new MatrixCursor(keys, 1);
        matrixCursor.addRow(values);
        return matrixCursor;
    }

    private Cursor buildSingleValueCursor(String key, String value) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{key}, 1);
        // An empty or null value leaves a cursor with the column but no rows, which queryString
        // treats as not found.
        if (!TextUtils.isEmpty(value)) {
            matrixCursor.addRow(new Object[]{value});
        }
        return matrixCursor;
    }

    private static Uri getProviderUri(Context context) {
        if (uriCache == null) {
            uriCache = Uri.parse("content://" + context.getPackageName() + ".custom.global.provider");
        }
        return uriCache;
    }

    public static String queryString(Context context, String key, String defaultValue) {
        // Only column 0 of the first row is read, so with several keys only the first one's value
        // counts. An empty stored value falls back to defaultValue.
        Cursor cursor = query(context, key);
        if (cursor.moveToNext()) {
            String value = cursor.getString(0);
            if (!TextUtils.isEmpty(value)) {
                defaultValue = value;
            }
        }
        cursor.close();
        return defaultValue;
    }

    private void putValues(ContentValues contentValues) {
        Iterator<String> keys = contentValues.keySet().iterator();
        SharedPreferences.Editor edit = this.prefs.edit();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = contentValues.getAsString(key);
            // Entries with an empty key are skipped; all others are written through putString.
            if (!TextUtils.isEmpty(key)) {
                edit.putString(key, value);
            }
        }
        // commit writes synchronously, so the change is stored before insert or update returns.
        edit.commit();
    }

    private void putKeyValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString(key, value);
            edit.commit();
        }
    }

    public static Uri insert(Context context, ContentValues contentValues) {
        return context.getContentResolver().insert(getProviderUri(context), contentValues);
    }

    public static Cursor query(Context context, String... keys) {
        return context.getContentResolver().query(getProviderUri(context), keys, null, null, null);
    }

    @Override // android.content.ContentProvider
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // A selection names the key; without one, the key is read from the URI. With neither,
        // nothing is removed and 0 is returned.
        if (selection == null) {
            selection = uri.getQueryParameter(keyParam);
        }
        if (TextUtils.isEmpty(selection)) {
            return 0;
        }
        // Returns 1 whether or not the key was actually present.
        removeKey(selection);
        return 1;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // With no ContentValues, the pair comes from the URI, so ?key=k&value=v stores k=v and a
        // URI without a key writes nothing. Every path returns null rather than a row URI.
        if (contentValues == null || contentValues.size() <= 0) {
            String key = uri.getQueryParameter(keyParam);
            String value = uri.getQueryParameter(valueParam);
            if (!TextUtils.isEmpty(key)) {
                putKeyValue(key, value);
            }
        } else {
            putValues(contentValues);
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // The URI cache is also warmed here.
        this.prefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        getProviderUri(getContext());
        return true;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // A non-empty projection is read as a list of keys and answered in one row; otherwise the
        // single key comes from the URI's key parameter.
        int length = projection == null ? 0 : projection.length;
        if (length > 0) {
            String[] values = new String[length];
            for (int i = 0; i < length; i++) {
                values[i] = getString(projection[i], null);
            }
            return buildRowCursor(projection, values);
        }
        String key = uri.getQueryParameter(keyParam);
        // A missing key or a missing value gives a cursor with no rows. The column is named after
        // the key, or is null when there is no key.
        return buildSingleValueCursor(key, !TextUtils.isEmpty(key) ? getString(key, null) : null);
    }

    private String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public static Uri putValue(Context context, String key, String value) {
        // Sent as ContentValues, so it reaches putValues, where an empty key is dropped.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(key, value);
        return insert(context, contentValues);
    }

    @Override // android.content.ContentProvider
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        // An update taken from URI parameters reports 1 when a key was written and 0 otherwise.
        if (contentValues == null || contentValues.size() <= 0) {
            String key = uri.getQueryParameter(keyParam);
            String value = uri.getQueryParameter(valueParam);
            if (!TextUtils.isEmpty(key)) {
                putKeyValue(key, value);
                return 1;
            }
            return 0;
        }
        putValues(contentValues);
        // The count is the number of supplied entries, including any empty keys that putValues
        // skipped.
        return contentValues.size();
    }

    private void removeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.remove(key);
            edit.commit();
        }
    }
}
