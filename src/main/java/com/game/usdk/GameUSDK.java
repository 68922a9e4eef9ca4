/*
 * Fronts one platform instance for the game. The game's activity builds that platform in onCreate,
 * and from then on the init, login, logout, exit, pay, page, report and lifecycle calls go
 * straight to it. In this class the application context is used to read game.cfg, and that file is
 * opened again on each config getter call. The switch-account listener is also kept here, so it
 * reaches the platform whether it is set before or after onCreate. pay is the one call that does
 * its own work first: it turns the order into a JSON pay-data string.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.SQPlatformSDK;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONObject;

/**
 * The platform SDK's entry: creates the platform with the game's activity and routes every call
 * to it. The platform id, child game id and H5 flag come from game.cfg in assets.
 */
public class GameUSDK {
    private static final String CONFIG = "game.cfg";

    /**
     * Made on the first getInstance call and kept for the life of the process.
     */
    private static GameUSDK instance;

    private Context context;
    private Platform platform;
    private GameUSwitchAccountListener switchAccountListener;

    public static GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    /**
     * Package-private so that GameUSDKApplication, in the same package, can supply the context
     * from attachBaseContext before any activity starts.
     */
    void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private String getConfig(String key) {
        try {
            // The file is read again on every call. Any failure, including a missing file or a
            // context not yet set, is logged and gives null.
            return SDKTools.readPropertites(context, CONFIG).getProperty(key);
        } catch (Exception e) {
            LoggerU.e(CONFIG + " not read: " + e);
            return null;
        }
    }

    public String getPlatformId() {
        return getConfig("PLATFORM_ID");
    }

    public String getChildGameId() {
        return getConfig("CHILD_GAME_ID");
    }

    public boolean isFromH5() {
        // Only the exact value "1" counts as true. A missing key or an unreadable file gives null,
        // which compares as false.
        return "1".equals(getConfig("IS_FROM_H5"));
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        this.switchAccountListener = listener;
        // Before onCreate the platform is null, so the listener is only stored here and handed
        // over when onCreate builds the platform.
        if (platform != null) {
            platform.setSwitchAccountListener(listener);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each call builds a fresh platform around the activity and drops the earlier one together
        // with its state. The stored switch-account listener is set on the new platform before its
        // own onCreate runs.
        platform = new SQPlatformSDK(activity);
        platform.setSwitchAccountListener(switchAccountListener);
        platform.onCreate(activity, savedInstanceState);
    }

    /**
     * Like the other forwarding methods below, this needs onCreate to have run first, because
     * platform is null until then.
     */
    public void init(Context context, GameUInitListener listener) {
        platform.initPlatform(context, listener);
    }

    public void login(Context context, GameULoginListener listener) {
        platform.loginPlatform(context, listener);
    }

    public void logout(Context context, GameULogoutListener listener) {
        platform.logout(context, listener);
    }

    public void exit(Context context, GameUExitListener listener) {
        platform.exit(context, listener);
    }

    /**
     * Sends the order with its pay data: the order's fields as JSON, or "" when they can't be
     * written.
     */
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        // Starts as "" so that the platform still receives a string if building the JSON throws.
        String payData = "";
        try {
            // Android's JSONObject.put drops a key whose value is null, so unset string fields are
            // left out rather than written as null. game_coin uses int arithmetic: 6 yuan at radio
            // 10 gives 60, and a product above Integer.MAX_VALUE wraps around.
            payData = new JSONObject()
                    .put("order_no", order.getCpOrderId())
                    .put("product_id", order.getProductId())
                    .put("subject", order.getProductName())
                    .put("money", order.getRealPayMoney())
                    .put("game_coin", order.getRealPayMoney() * order.getRadio())
                    .put("sid", order.getServerId())
                    .put("server_name", order.getServerName())
                    .put("actor_id", order.getRoleId())
                    .put("actor_name", order.getRoleName())
                    .put("time", order.getOrderTime())
                    .put("child_game_id", order.getChildGameId())
                    .put("ext", order.getExt())
                    .put("sign", order.getSign())
                    .toString();
        } catch (Exception e) {
            LoggerU.e("pay data not written: " + e);
        }
        // ext travels twice: inside payData under "ext", and again as its own argument.
        platform.payPlatform(context, order, order.getExt(), payData, listener);
    }

    public void performFeature(int type, GameUGoPageListener listener) {
        platform.performFeature(type, listener);
    }

    public void openWebView(String url, GameUGoPageListener listener) {
        platform.openWebView(url, listener);
    }

    public void reportData(GameUGameData gameData) {
        platform.reportData(gameData);
    }

    /**
     * These lifecycle calls are passed on unchanged; the base Platform implements each of them as
     * an empty method.
     */
    public void onStart() {
        platform.onStart();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }
}
