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

/**
 * Exposes the SharedPreferences file "global_lebu" through a ContentProvider so values are read
 * and written via ContentResolver. Every value is stored as a string.
 */
public class GlobalProvider extends ContentProvider {
    private SharedPreferences prefs;
    private static Uri uriCache;
    private final String keyParam = "key";
    private final String prefsName = "global_lebu";
    private final String valueParam = "value";

    private Cursor buildRowCursor(String[] strArr, String[] strArr2) {
        MatrixCursor matrixCursor = new MatrixCursor(strArr, 1);
        matrixCursor.addRow(strArr2);
        return matrixCursor;
    }

    /**
     * An empty or missing value yields a cursor with no rows, which queryString reads as absent.
     */
    private Cursor buildSingleValueCursor(String str, String str2) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{str}, 1);
        if (!TextUtils.isEmpty(str2)) {
            matrixCursor.addRow(new Object[]{str2});
        }
        return matrixCursor;
    }

    private static Uri getProviderUri(Context context) {
        if (uriCache == null) {
            uriCache = Uri.parse("content://" + context.getPackageName() + ".custom.global.provider");
        }
        return uriCache;
    }

    /**
     * Returns the first column of the first row when it is non-empty, otherwise the default.
     * Example: after putValue(ctx, "a", "1"), queryString(ctx, "a", "x") gives "1", and an unknown
     * key gives "x".
     */
    public static String queryString(Context context, String str, String str2) {
        Cursor query = query(context, str);
        if (query.moveToNext()) {
            String string = query.getString(0);
            if (!TextUtils.isEmpty(string)) {
                str2 = string;
            }
        }
        query.close();
        return str2;
    }

    private void putValues(ContentValues contentValues) {
        Iterator<String> keySet = contentValues.keySet().iterator();
        SharedPreferences.Editor edit = this.prefs.edit();
        while (keySet.hasNext()) {
            String str = keySet.next();
            String asString = contentValues.getAsString(str);
            // Entries with empty keys are skipped. commit writes synchronously before returning.
            if (!TextUtils.isEmpty(str)) {
                edit.putString(str, asString);
            }
        }
        edit.commit();
    }

    private void putKeyValue(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString(str, str2);
            edit.commit();
        }
    }

    public static Uri insert(Context context, ContentValues contentValues) {
        return context.getContentResolver().insert(getProviderUri(context), contentValues);
    }

    public static Cursor query(Context context, String... strArr) {
        return context.getContentResolver().query(getProviderUri(context), strArr, null, null, null);
    }

    @Override // android.content.ContentProvider
    public int delete(@NonNull Uri uri, @Nullable String str, @Nullable String[] strArr) {
        // A selection names the key; without one, the key is read from the URI. With neither,
        // nothing is removed and 0 is returned.
        if (str == null) {
            str = uri.getQueryParameter("key");
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        removeKey(str);
        return 1;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // Non-empty ContentValues take precedence, and the URI key/value parameters are used only
        // without them. Always returns null.
        if (contentValues == null || contentValues.size() <= 0) {
            String queryParameter = uri.getQueryParameter("key");
            String queryParameter2 = uri.getQueryParameter("value");
            if (!TextUtils.isEmpty(queryParameter)) {
                putKeyValue(queryParameter, queryParameter2);
            }
        } else {
            putValues(contentValues);
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // Mode 0 is MODE_PRIVATE. The URI cache is also warmed here.
        this.prefs = getContext().getSharedPreferences("global_lebu", 0);
        getProviderUri(getContext());
        return true;
    }

    @Override // android.content.ContentProvider
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] strArr, @Nullable String str, @Nullable String[] strArr2, @Nullable String str2) {
        // With a projection, each column name is a key and the single row holds the values, null
        // for missing keys. Without a projection, the URI key parameter selects a single value.
        int length = strArr == null ? 0 : strArr.length;
        if (length > 0) {
            String[] strArr3 = new String[length];
            for (int i = 0; i < length; i++) {
                strArr3[i] = getString(strArr[i], null);
            }
            return buildRowCursor(strArr, strArr3);
        }
        String queryParameter = uri.getQueryParameter("key");
        return buildSingleValueCursor(queryParameter, !TextUtils.isEmpty(queryParameter) ? getString(queryParameter, null) : null);
    }

    private String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    public static Uri putValue(Context context, String str, String str2) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(str, str2);
        return insert(context, contentValues);
    }

    @Override // android.content.ContentProvider
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String str, @Nullable String[] strArr) {
        if (contentValues == null || contentValues.size() <= 0) {
            String queryParameter = uri.getQueryParameter("key");
            String queryParameter2 = uri.getQueryParameter("value");
            if (!TextUtils.isEmpty(queryParameter)) {
                putKeyValue(queryParameter, queryParameter2);
                return 1;
            }
            return 0;
        }
        putValues(contentValues);
        // Counts every entry, including those skipped for an empty key.
        return contentValues.size();
    }

    private void removeKey(String str) {
        if (!TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.remove(str);
            edit.commit();
        }
    }
}
