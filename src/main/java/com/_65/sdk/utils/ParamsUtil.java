package com._65.sdk.utils;

import com.u8.sdk.SDKParams;

import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {

    /**
     * The form of a login request: the app and channel ids from the params and the login data
     * (JSON) as its extension.
     */
    public static Map<String, String> loginMap(String extension, SDKParams params) {
        Map<String, String> map = new HashMap<>();
        map.put("appID", params.getString("appID"));
        map.put("channelID", params.getString("channelID"));
        map.put("extension", extension);
        return map;
    }
}
