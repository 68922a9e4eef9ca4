/* Stand-in for the app-analytics SDK's game event helper (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    private static final String TAG = "GameReportHelper";

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "onEventPurchase(" + contentType + ", " + contentName + ", " + contentId + ", " + contentNumber
                + ", " + paymentChannel + ", " + currency + ", " + isSuccess + ", " + currencyAmount + ")");
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(TAG, "onEventRegister(" + method + ", " + isSuccess + ")");
    }
}
