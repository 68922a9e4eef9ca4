/* Stand-in for the ad-attribution SDK's entry point (not served by any registry here): it reports nothing and logs each call with its arguments through android.util.Log so a run or a test can read what arrived. */
package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

public class PAPAction {

    private static final String TAG = "PAPAction";

    public static void init(Context context, String appId, String appKey, boolean debug) {
        Log.i(TAG, "init(" + context + ", " + appId + ", " + appKey + ", " + debug + ")");
    }
}
