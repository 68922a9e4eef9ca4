package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gamesdk.baselibs.utils.SDKUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the framework's configs from assets and creates the plug-ins that its plug-in config
 * names.
 */
public class PluginFactory {
    private static final String DEVELOPER_CONFIG = "developer_config.properties";
    private static final String PLUGIN_CONFIG = "plugin_config.properties";

    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * The developer config.
     */
    public SDKParams getSDKParams(Context context) throws IOException {
        return new SDKParams(SDKUtil.readPropertites(context, DEVELOPER_CONFIG));
    }

    /**
     * The local channel config kept for appID; throws when there is none.
     */
    public SDKParams getSDKParams(Context context, String appID) throws IOException {
        return new SDKParams(SDKUtil.readPropertites(context, "channel_" + appID + ".properties"));
    }

    /**
     * Creates each plug-in class listed, comma separated, under key in the plug-in config,
     * through its (Activity) constructor.
     */
    public List<Object> initPlugins(Activity activity, String key) throws Exception {
        List<Object> plugins = new ArrayList<>();
        String names = SDKUtil.readPropertites(activity, PLUGIN_CONFIG).getProperty(key, "");
        for (String name : names.split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                plugins.add(Class.forName(name.trim()).getConstructor(Activity.class).newInstance(activity));
            }
        }
        return plugins;
    }
}
