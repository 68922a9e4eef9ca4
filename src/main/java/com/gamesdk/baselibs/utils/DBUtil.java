/*
 * Reads and writes booleans in a preferences file and key that the caller picks.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;

/**
 * Boolean flags kept in a named preferences file.
 */
public class DBUtil {

    public static boolean getBoolean(Context context, String fileName, String key) {
        // A key not yet written reads as false, and the same key in two different files holds
        // separate values.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
