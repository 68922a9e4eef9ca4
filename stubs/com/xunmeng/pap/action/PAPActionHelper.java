/* Stand-in for the ad-attribution SDK's event helper (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.xunmeng.pap.action;

import android.util.Log;

public class PAPActionHelper {

    private static final String TAG = "PAPActionHelper";

    public static void onEventOrderWay(int orderWay, int amount, boolean isSuccess) {
        Log.i(TAG, "onEventOrderWay(" + orderWay + ", " + amount + ", " + isSuccess + ")");
    }

    public static void onEventRegister(int registerType, boolean isSuccess) {
        Log.i(TAG, "onEventRegister(" + registerType + ", " + isSuccess + ")");
    }
}
