/*
 * Wraps one named private SharedPreferences file for boolean flags and keeps it in the protected
 * sp field so subclasses reuse it. A static request helper chains each permission onto a k object
 * and reports back through PermissionCallback.
 */
package com.prilaria.word.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import e.c.a.e_2;
import e.c.a.k;

/**
 * A SharedPreferences store for permission outcomes, and a one-call permission request.
 */
public class PermissionHelper {

    protected final SharedPreferences sp;

    public PermissionHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Requests the permissions; callback.onGranted() runs only when all of them are granted.
     */
    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        k request = k.m(activity);
        for (String permission : permissions) {
            // The result of each g call is kept, so the chain continues on whatever object g
            // returns.
            request = request.g(permission);
        }
        request.i(new e_2() {
            @Override
            public void b(List<String> granted, boolean all) {
                // When the boolean is false nothing is called, so the caller gets no signal when a
                // permission is denied.
                if (all) {
                    callback.onGranted();
                }
            }
        });
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
