/* Stand-in for the ad-attribution SDK's helper for standard actions (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    private static final String TAG = "ActionUtils";

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, int value, boolean isSuccess) {
        Log.i(TAG, "onPurchase(" + contentType + ", " + contentName + ", " + contentId + ", " + contentNumber
                + ", " + paymentChannel + ", " + currency + ", " + value + ", " + isSuccess + ")");
    }

    public static void onRegister(String method, boolean isSuccess) {
        Log.i(TAG, "onRegister(" + method + ", " + isSuccess + ")");
    }
}
