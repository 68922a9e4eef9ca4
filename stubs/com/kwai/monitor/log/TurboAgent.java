/* Stand-in for the ad-attribution SDK's event agent (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init(" + config.getAppId() + ", " + config.getAppName() + ")");
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause(" + activity + ")");
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume(" + activity + ")");
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive()");
    }

    public static void onPay(int amount) {
        Log.i(TAG, "onPay(" + amount + ")");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister()");
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "onGameCreateRole(" + roleName + ")");
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole(" + level + ")");
    }
}
