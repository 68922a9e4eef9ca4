/* Stand-in for the ad-attribution SDK's entry point (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived; it has no device OAID, so getOaid answers "". */
package com.gism.sdk;

import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;

import java.util.Map;

public class GismSDK {

    private static final String TAG = "GismSDK";

    public static void debug() {
        Log.i(TAG, "debug()");
    }

    public static void init(GismConfig config) {
        Log.i(TAG, "init(" + config.getAppID() + ", " + config.getAppName() + ", " + config.getAppChannel() + ")");
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp()");
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp()");
    }

    public static void getOaid(onOaidGetCallback callback) {
        Log.i(TAG, "getOaid(" + callback + ")");
        if (callback != null) {
            callback.onOaidGet("");
        }
    }

    public static void onEvent(Map<String, Object> event) {
        Log.i(TAG, "onEvent(" + event + ")");
    }
}
