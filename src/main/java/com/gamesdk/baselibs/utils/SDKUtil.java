package com.gamesdk.baselibs.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SDKUtil {

    /**
     * Reads a properties file from the app's assets as UTF-8; throws when it is missing.
     */
    public static Properties readPropertites(Context context, String fileName) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(new InputStreamReader(in, "UTF-8"));
        }
        return properties;
    }
}
