package com.prilaria.word.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences store of int values.
 */
public class PermissionHelper2 {

    private final SharedPreferences sp;

    public PermissionHelper2(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
