package com.game.usdk.xutils;

import android.content.Context;

import com.gamesdk.baselibs.utils.SDKUtil;

import java.io.IOException;
import java.util.Properties;

public class SDKTools {

    /**
     * Reads a properties file from assets; SDKUtil does the reading.
     */
    public static Properties readPropertites(Context context, String fileName) throws IOException {
        return SDKUtil.readPropertites(context, fileName);
    }
}
