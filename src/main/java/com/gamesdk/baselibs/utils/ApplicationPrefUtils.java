/*
 * Reads and writes strings in one private preferences file shared by all its callers, the stored
 * device id among them.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the application's own preferences file.
 */
public class ApplicationPrefUtils {
    private static final String PREF_FILE = "sdk_application_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back when the key was never set.
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply() makes the value readable at once and writes the file in the background.
        prefs(context).edit().putString(key, value).apply();
    }
}
