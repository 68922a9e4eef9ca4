package com._65.sdk.utils;

import android.util.Log;

import com.gamesdk.baselibs.network.DoRequestUtils;

import java.util.Map;

public class _65HttpUtils {

    /**
     * Sends a POST with the params as its form and returns the body, or null when it fails.
     */
    public static String httpPost(String url, Map<String, String> params) {
        try {
            return DoRequestUtils.httpRequest("POST", url, params);
        } catch (Exception e) {
            Log.w("_65HttpUtils", "httpPost " + url + " failed: " + e);
            return null;
        }
    }
}
