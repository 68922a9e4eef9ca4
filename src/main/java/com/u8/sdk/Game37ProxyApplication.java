/*
 * Application subclass that runs each GameUSDKApplication lifecycle step first and only then
 * forwards the same create, attach, terminate or configuration event to U8SDK. This way the
 * library's own handling has completed before U8SDK receives it.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.GameUSDKApplication;

public class Game37ProxyApplication extends GameUSDKApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		U8SDK.getInstance().onAppCreate(this);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		U8SDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		U8SDK.getInstance().onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		U8SDK.getInstance().onConfigurationChanged(configuration);
	}
}
