/* Stand-in for the app-analytics SDK's entry point (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init(" + context + ", " + config.getAid() + ", " + config.getChannel() + ")");
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3(" + event + ", " + params + ")");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause(" + context + ")");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume(" + context + ")");
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID(" + id + ")");
    }
}
