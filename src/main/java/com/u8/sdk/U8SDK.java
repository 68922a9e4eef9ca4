/*
 * Holds the framework's process-wide state in one lazily created instance. The Application reaches
 * it first: onAppCreate loads the developer config from assets. The game activity then calls init,
 * which stores the activity and builds the user and pay plug-ins. After that, each forwarded
 * lifecycle event goes to the single registered ActivityCallbackAdapter. Plug-ins report back
 * through the on...Result methods, which reach the game only once setSDKListener has run; results
 * that arrive earlier are dropped.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

/**
 * The channel framework: keeps the Application and the game's Activity, the developer config,
 * the user and pay plug-ins, and hands the activity's lifecycle to the plug-in's callback and
 * every result to the game's listener.
 */
public class U8SDK {
    private static final String TAG = "U8SDK";

    /**
     * Created on the first getInstance and never replaced here. Host.reset nulls it by reflection
     * so that each test application starts fresh.
     */
    private static U8SDK instance;

    private Application application;
    /**
     * The game's activity from init, typed Activity even though it is named context. It is null
     * until init runs.
     */
    private Activity context;
    /**
     * Null when onAppCreate never ran or its load failed, because the exception is only logged.
     * getCurrChannel then throws.
     */
    private SDKParams developInfo;
    private U8UserAdapter user;
    private IPay pay;
    /**
     * Starts as the no-op base adapter so forwarding works before a plug-in registers.
     * setActivityCallback replaces it, so only one callback receives events at a time.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
    private IU8SDKListener listener;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    /**
     * Loads the developer config, which the plug-ins read from their constructors on.
     */
    public void onAppCreate(Application application) {
        this.application = application;
        try {
            developInfo = PluginFactory.getInstance().getSDKParams(application);
        } catch (Exception e) {
            Log.e(TAG, "developer config not loaded", e);
        }
    }

    public void onTerminate() {
        Log.d(TAG, "onTerminate");
    }

    /**
     * Called by the Application for every configuration change, and passed on to the activity
     * callback; until a plug-in registers one, the adapter's no-op methods take the calls.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        activityCallback.onConfigurationChanged(newConfig);
    }

    /**
     * Called from the game activity's onCreate, before onCreate(Bundle): keeps the activity, then
     * creates the user and pay plug-ins.
     */
    public void init(Activity activity) {
        this.context = activity;
        try {
            // Each key's list is built in full, but only its first plug-in is kept. An empty list
            // makes get(0) throw, and the catch only logs it. A failure on user also leaves pay
            // unbuilt, so on a first init both stay null.
            user = (U8UserAdapter) PluginFactory.getInstance().initPlugins(activity, "user").get(0);
            pay = (IPay) PluginFactory.getInstance().initPlugins(activity, "pay").get(0);
        } catch (Exception e) {
            Log.e(TAG, "plug-ins not created", e);
        }
    }

    /**
     * Unlike init, any failure here reaches the caller, and the created plug-ins are not stored.
     */
    public void initOtherPlugins(Activity activity) throws Exception {
        PluginFactory.getInstance().initPlugins(activity, "plugins");
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * Parses the trimmed U8_Channel value, so " 65 " gives 65. A missing key, a non-numeric value
     * or a null developInfo all throw.
     */
    public int getCurrChannel() {
        return developInfo.getInt("U8_Channel");
    }

    public U8UserAdapter getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onResult(int code, String msg) {
        // Logged before the listener check, so every result leaves a trace even when no listener
        // is set.
        Log.d(TAG, "onResult " + code + " " + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onInitResult(InitResult result) {
        if (listener != null) {
            listener.onInitResult(result);
        }
    }

    public void onLoginResult(String data) {
        if (listener != null) {
            listener.onLoginResult(data);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onExitGame(boolean exit) {
        if (listener != null) {
            listener.onExitGame(exit);
        }
    }

    public void onBindPhoneResult(String data) {
        if (listener != null) {
            listener.onBindPhoneResult(data);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        activityCallback.onCreate(savedInstanceState);
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        activityCallback.onBackPressed();
    }
}
