/*
 * Stores login identity strings under the keys "uid" and "channel_user_id" in one private
 * preferences file, reached through a single lazily made instance.
 */
package com._65.sdk.utils;

import android.content.Context;

/**
 * Keeps the logged-in player's uid and channel user id in preferences.
 */
public class SharedPreferencesHelper {
    private static final String PREF_FILE = "_65sdk_user";

    private static SharedPreferencesHelper instance;

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    private void put(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // null value removes the key instead of storing it.
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public void setUserUId(Context context, String uid) {
        put(context, "uid", uid);
    }

    public void setUserChannelId(Context context, String channelUserId) {
        put(context, "channel_user_id", channelUserId);
    }
}
