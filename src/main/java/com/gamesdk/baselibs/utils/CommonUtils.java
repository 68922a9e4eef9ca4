/*
 * Resolves a device id in up to three steps: the system setting, then a stored value, then a new
 * UUID. A newly made UUID is stored so later calls return it.
 */
package com.gamesdk.baselibs.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class CommonUtils {
    private static final String KEY_UNION_DEVICE_ID = "key_union_device_id";

    /**
     * The device's Android id; where it has none, a random id made once and kept.
     */
    public static String getUnionDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty catches both null and "", so either one falls through to the stored
        // id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ApplicationPrefUtils.getString(context, KEY_UNION_DEVICE_ID, "");
            if (TextUtils.isEmpty(deviceId)) {
                // Reached only when there is neither an ANDROID_ID nor a stored id. Storing the
                // UUID keeps later calls returning it until the app's preferences are cleared.
                deviceId = UUID.randomUUID().toString();
                ApplicationPrefUtils.setString(context, KEY_UNION_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }
}
