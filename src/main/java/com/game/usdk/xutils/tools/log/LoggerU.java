/*
 * Passes the platform SDK's log calls unchanged to Logger, so Logger's tag, switch and level all
 * apply.
 */
package com.game.usdk.xutils.tools.log;

import com.gamesdk.baselibs.utils.Logger;

/**
 * The platform SDK's log; Logger does the logging.
 */
public class LoggerU {

    /**
     * Changes Logger's shared level, which filters Logger's other callers too.
     */
    public static void setDebugLevel(int level) {
        Logger.setDebugLevel(level);
    }

    public static void i(String msg) {
        Logger.i(msg);
    }

    public static void w(String msg) {
        Logger.w(msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }
}
