/*
 * Keeps one shared AppPref per process over the private "app_pref" preferences file, read and
 * written as boolean flags by key; BaseActivity writes the purchase flags and MainActivity reads
 * them back.
 */
package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags, kept in one SharedPreferences file.
 */
public class AppPref {
    private static AppPref instance;
    private final SharedPreferences preferences;

    /**
     * The application context is used so the instance, which lives in a static field, does not
     * hold on to the activity that first asked for it.
     */
    private AppPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context matters; later contexts are ignored once the instance exists.
     */
    public static AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a getValue right
        // after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
