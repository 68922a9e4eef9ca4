/* Stand-in for the ad-attribution SDK's action reporter (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
        Log.i(TAG, "setPrintLog(" + printLog + ")");
    }

    public static void init(Context context, long appId, String appKey) {
        Log.i(TAG, "init(" + context + ", " + appId + ", " + appKey + ")");
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus(" + status + ")");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions)
                + ", " + Arrays.toString(grantResults) + ")");
    }

    public static void logAction(String actionType) {
        Log.i(TAG, "logAction(" + actionType + ")");
    }

    public static void logAction(String actionType, JSONObject params) {
        Log.i(TAG, "logAction(" + actionType + ", " + params + ")");
    }

    public static void setOaid(String oaid) {
        Log.i(TAG, "setOaid(" + oaid + ")");
    }
}
