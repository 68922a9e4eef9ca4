package com.lanrato.gamessdk.modules.analysis.reporter;

import android.content.Context;

import java.util.HashMap;

/**
 * An ad-attribution reporter: inited with its config map and an Application context, then told
 * of the app's lifecycle and the player's events.
 */
public interface IDataReporter {
    void init(Context context, HashMap map);

    void onLaunchApp();

    void onExitApp();

    void onResume();

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void reportRegEvent(HashMap map);

    void reportPayEvent(HashMap map);

    void reportRoleCreateEvent(HashMap map);

    void reportRoleUpdateEvent(HashMap map);

    void reportEnterGameEvent(HashMap map);

    void reportCustomEvent(HashMap map);

    void setOAID(String oaid);
}
