/*
 * Writes messages through one check against two static settings shared by the whole process. d, i,
 * w and e log under the GameSDK tag, and the print methods log under a tag the caller supplies.
 */
package com.gamesdk.baselibs.utils;

import android.util.Log;

/**
 * Logs through android.util.Log when debugging is on and the priority reaches the debug level
 * (Log.VERBOSE 2 to Log.ERROR 6).
 */
public class Logger {
    public static final String TAG = "GameSDK";

    /**
     * The defaults let every message through: debug is on and the level is the lowest standard
     * one.
     */
    private static boolean debug = true;
    private static int debugLevel = Log.VERBOSE;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static void log(int priority, String tag, String msg) {
        // For example, after setDebugLevel(Log.WARN), d and i are dropped while w and e still
        // print. setDebug(false) drops everything.
        if (debug && priority >= debugLevel) {
            // String.valueOf turns a null message into the text null.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void printLog(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void printDebugLog(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void printWarningLog(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void printErrorLog(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void d(String msg) {
        printDebugLog(TAG, msg);
    }

    public static void i(String msg) {
        printLog(TAG, msg);
    }

    public static void w(String msg) {
        printWarningLog(TAG, msg);
    }

    public static void e(String msg) {
        printErrorLog(TAG, msg);
    }
}
