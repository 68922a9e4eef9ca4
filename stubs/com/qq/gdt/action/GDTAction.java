/* Stand-in for the ad-attribution SDK's action reporter (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init(" + context + ", " + appId + ", " + appKey + ")");
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "logAction(" + actionType + ")");
    }

    public static void logAction(String actionType, JSONObject params) {
        Log.i(TAG, "logAction(" + actionType + ", " + params + ")");
    }

    public static void setUserUniqueId(String userId) {
        Log.i(TAG, "setUserUniqueId(" + userId + ")");
    }
}
