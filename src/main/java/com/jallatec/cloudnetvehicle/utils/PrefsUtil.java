/*
 * Reads and writes string values in one private SharedPreferences file used by the whole app.
 */
package com.jallatec.cloudnetvehicle.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "cloud_net_vehicle";
    private final SharedPreferences prefs;

    private PrefsUtil(Context context) {
        // Using the application context keeps the wrapper from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsUtil getInstance(Context context) {
        // Each call builds a new wrapper, and every wrapper resolves to the same named preferences
        // file.
        return new PrefsUtil(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs.edit().putString(key, value).apply();
    }
}
