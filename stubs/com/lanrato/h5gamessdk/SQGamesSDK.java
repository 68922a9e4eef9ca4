/*
 * Stand-in for the account and payment service SDK (a sign-in and billing service, not rebuilt
 * here). It keeps who is signed in, answers every call from what it is given and logs each call
 * with its arguments through android.util.Log (tag "SQGamesSDK"), so a run or a test can read what
 * arrived. Its payment always answers unpaid.
 */
package com.lanrato.h5gamessdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanrato.h5gamessdk.model.UserInformation;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

public class SQGamesSDK {
    private static final String TAG = "SQGamesSDK";

    private static SQGamesSDK instance;

    private boolean initialised;
    private boolean paid;
    private SQSDKCallback backLoginViewCallback;

    public static SQGamesSDK getInstance() {
        if (instance == null) {
            instance = new SQGamesSDK();
        }
        return instance;
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    public void setFromH5(boolean fromH5) {
        log("setFromH5(" + fromH5 + ")");
    }

    /**
     * Fails for an activity that is finishing: the SDK has nowhere to show its views.
     */
    public void sqSDKInit(Activity activity, SQSDKCallback callback) {
        log("sqSDKInit()");
        if (activity.isFinishing()) {
            callback.onFailure(-1, "activity is finishing");
            return;
        }
        initialised = true;
        callback.onSuccess(0, new Bundle());
    }

    public void sqSDKBackLoginViewListener(SQSDKCallback callback) {
        log("sqSDKBackLoginViewListener()");
        this.backLoginViewCallback = callback;
    }

    /**
     * The player leaves the game for the SDK's login view to switch accounts: they are signed out
     * and the listener given to sqSDKBackLoginViewListener is told.
     */
    public void backToLoginView() {
        log("backToLoginView()");
        UserInformation.getInstance().setmUser(null);
        if (backLoginViewCallback != null) {
            backLoginViewCallback.onSuccess(0, new Bundle());
        }
    }

    /**
     * Signs a new guest account in and answers its session token as app_pst.
     */
    public void sqSDKLogin(Activity activity, SQSDKCallback callback) {
        log("sqSDKLogin()");
        if (!initialised) {
            callback.onFailure(-1, "sdk not initialised");
            return;
        }
        String uid = String.valueOf(100000 + new Random().nextInt(900000));
        UserInformation.getInstance().setmUser(new UserInformation.User(uid, "guest" + uid));
        Bundle data = new Bundle();
        data.putString("app_pst", UUID.randomUUID().toString());
        callback.onSuccess(0, data);
    }

    public void sqSDKLogout(Activity activity, SQSDKCallback callback) {
        log("sqSDKLogout()");
        if (UserInformation.getInstance().getmUser() == null) {
            callback.onFailure(-1, "no user signed in");
            return;
        }
        UserInformation.getInstance().setmUser(null);
        callback.onSuccess(0, new Bundle());
    }

    public void sqSDKExit(Activity activity, BaseGameSDKCallback callback) {
        log("sqSDKExit()");
        callback.onSuccess(0, new Bundle());
    }

    public void sqSDKGamePay(Activity activity, String payData, SQSDKCallback callback) {
        log("sqSDKGamePay(" + payData + ")");
        if (paid) {
            callback.onSuccess(0, new Bundle());
        } else {
            callback.onFailure(-1, "order not paid");
        }
    }

    public void sqBindPhone(Activity activity, BaseGameSDKCallback callback) {
        log("sqBindPhone()");
        callback.onSuccess(0, new Bundle());
    }

    public void sqOpenUserCenter(Activity activity, int page) {
        log("sqOpenUserCenter(" + page + ")");
    }

    public void sqLoadUrl(Activity activity, String url, String title, Bundle extras) {
        log("sqLoadUrl(" + url + ", " + title + ")");
    }

    public void sqSDKReportRoleInfo(Activity activity, Bundle info) {
        log("sqSDKReportRoleInfo(" + info + ")");
    }

    public void onCreate(Activity activity) {
        log("onCreate()");
    }

    public void onStart(Activity activity) {
        log("onStart()");
    }

    public void onRestart(Activity activity) {
        log("onRestart()");
    }

    public void onResume(Activity activity) {
        log("onResume()");
    }

    public void onPause(Activity activity) {
        log("onPause()");
    }

    public void onStop(Activity activity) {
        log("onStop()");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy()");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent(" + intent + ")");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", " + Arrays.toString(grantResults) + ")");
    }
}
