package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A set of string parameters read from a config file in assets.
 */
public class SDKParams {
    private final Map<String, String> params = new HashMap<>();

    public SDKParams(Properties properties) {
        for (String name : properties.stringPropertyNames()) {
            params.put(name, properties.getProperty(name));
        }
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * Throws when the key is missing or its value is not a number.
     */
    public int getInt(String key) {
        return Integer.parseInt(params.get(key).trim());
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void putAll(SDKParams other) {
        params.putAll(other.params);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
