/*
 * Stand-in for the game: its engine's activity, a host program that is not rebuilt here. It starts
 * the channel framework from onCreate, registers the listener through which the game receives
 * every result (each logged through android.util.Log, tag "GameActivity") and forwards its
 * lifecycle. Configuration changes reach the framework through the Application. The game's part,
 * calling the user and pay plug-ins, is played by whoever drives this activity.
 */
package com.game.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.U8SDK;

import java.util.Arrays;

public class GameActivity extends Activity {
    public static final String TAG = "GameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.i(TAG, "onResult(" + code + ", " + msg + ")");
            }

            @Override
            public void onInitResult(InitResult result) {
                Log.i(TAG, "onInitResult(" + result.isSDKExit() + ", " + result.getExtension() + ")");
            }

            @Override
            public void onLoginResult(String data) {
                Log.i(TAG, "onLoginResult(" + data + ")");
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout()");
            }

            @Override
            public void onExitGame(boolean exit) {
                Log.i(TAG, "onExitGame(" + exit + ")");
            }

            @Override
            public void onBindPhoneResult(String data) {
                Log.i(TAG, "onBindPhoneResult(" + data + ")");
            }
        });
        U8SDK.getInstance().init(this);
        U8SDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        U8SDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        U8SDK.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
