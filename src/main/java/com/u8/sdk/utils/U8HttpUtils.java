package com.u8.sdk.utils;

import android.util.Log;

import com.gamesdk.baselibs.network.DoRequestUtils;

import java.util.Map;

public class U8HttpUtils {

    /**
     * Sends a GET with the params as its query and returns the body, or null when it fails.
     */
    public static String httpGet(String url, Map<String, String> params) {
        try {
            return DoRequestUtils.httpRequest("GET", url, params);
        } catch (Exception e) {
            Log.w("U8HttpUtils", "httpGet " + url + " failed: " + e);
            return null;
        }
    }
}
