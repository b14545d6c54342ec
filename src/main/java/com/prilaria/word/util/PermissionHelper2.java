/*
 * Adds int reads and writes and a clear to PermissionHelper's preferences file, using its sp
 * field.
 */
package com.prilaria.word.util;

import android.content.Context;

/**
 * The same SharedPreferences store as PermissionHelper, for int values.
 */
public class PermissionHelper2 extends PermissionHelper {

    public PermissionHelper2(Context context, String name) {
        super(context, name);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * This removes every key in the file, including booleans written through PermissionHelper when
     * both use the same name.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
