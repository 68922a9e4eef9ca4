package com.game.usdk;

import android.app.Application;
import android.content.Context;

/**
 * Hands the application context to GameUSDK before anything else runs.
 */
public class GameUSDKApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameUSDK.getInstance().setContext(this);
    }
}
