/*
 * Defines what a platform must supply to GameUSDK: abstract init, login, pay, web-view and
 * anti-addiction calls, plus account and lifecycle hooks that do nothing unless a subclass
 * overrides them. GameUSDK builds one subclass instance in its onCreate, gives it the
 * switch-account listener and forwards its calls to it. loginVerifyToken is the shared last step
 * of a login. A subclass passes in the platform user its account SDK returned, and the game's
 * listener gets exactly one answer.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameURealNameListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;

/**
 * A platform behind GameUSDK. The subclass talks to its account SDK; this keeps the activity and
 * the switch-account listener.
 */
public abstract class Platform {
    /**
     * Starts as the constructor's context and is replaced by the activity in onCreate. A subclass
     * that overrides onCreate keeps that replacement only if it calls super.
     */
    protected Context platformContext;
    /**
     * Null until set. GameUSDK sets it before onCreate, so the subclass can use it from the start.
     */
    protected GameUSwitchAccountListener switchAccountListener;

    public Platform(Context context) {
        this.platformContext = context;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        this.switchAccountListener = listener;
    }

    public abstract void initPlatform(Context context, GameUInitListener listener);

    public abstract void loginPlatform(Context context, GameULoginListener listener);

    /**
     * gameConfigPayKey is the pay data for the account SDK, extra the order's ext.
     */
    public abstract void payPlatform(Context context, GameUOrder order, String extra, String gameConfigPayKey, GameUPayListener listener);

    public abstract void openWebView(String url, GameUGoPageListener listener);

    public abstract void queryAntiAddiction(Context context, GameURealNameListener listener);

    protected boolean isIgnoreReportEvent() {
        return false;
    }

    /**
     * Turns the signed-in platform user into the verified player; an empty token fails the login.
     * The platform server that would check the token is not part of this build.
     */
    public void loginVerifyToken(Context context, GameUPlatformUser platformUser, GameULoginListener listener) {
        // TextUtils.isEmpty is true for both null and "", so either one fails with code -1. For
        // example, puid "42" with token "" gives loginFail(-1, "empty token of 42").
        if (TextUtils.isEmpty(platformUser.getPtoken())) {
            listener.loginFail(-1, "empty token of " + platformUser.getPuid());
            return;
        }
        LoggerU.i("login verified, puid:" + platformUser.getPuid());
        // The GameUser carries only the platform token; puid is logged but not passed on.
        listener.loginSuccess(new GameUser(platformUser.getPtoken()));
    }

    public void sdkLogout() {
    }

    /**
     * exit and logout, like sdkLogout above, do nothing and answer no listener. A platform that
     * needs them has to override them and call the listener itself.
     */
    public void exit(Context context, GameUExitListener listener) {
    }

    public void logout(Context context, GameULogoutListener listener) {
    }

    public void performFeature(int type, GameUGoPageListener listener) {
    }

    public void reportData(GameUGameData gameData) {
    }

    /**
     * Only platformContext changes here; every lifecycle hook below is empty.
     */
    public void onCreate(Activity context, Bundle savedInstanceState) {
        this.platformContext = context;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
