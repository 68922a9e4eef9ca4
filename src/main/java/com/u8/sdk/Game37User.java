/*
 * User adapter that runs Game37SDK.initSDK when constructed and forwards each user call to the
 * Game37SDK singleton.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class Game37User extends U8UserAdapter{

	/**
	 * isSupportMethod answers from this list alone. openActivity and showBindPhone forward calls
	 * but are not listed.
	 */
	private String[] supportedMethods = new String[]{
		"login",
		"logout",
		"exit",
		"submitExtraData",
		"switchLogin"
	};
	/**
	 * Construction runs initSDK, which registers the activity callback whose onCreate later starts
	 * GameUSDK init.
	 */
	public Game37User(Activity context) {
		Game37SDK.getInstance().initSDK(context);
	}

	@Override
	public void exit() {
		Game37SDK.getInstance().exit();
	}

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void login() {
		Game37SDK.getInstance().login();
	}

	@Override
	public void logout() {
		Game37SDK.getInstance().logout();
	}

	@Override
	public void openActivity(String url) {
		Game37SDK.getInstance().openActivity(url);
	}


	@Override
	public void realNameRegister(String s) {

	}

	@Override
	public void showBindPhone() {
		Game37SDK.getInstance().showBindPhone();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		Game37SDK.getInstance().submitExtraData(data);
	}

	@Override
	public void switchLogin() {
		Game37SDK.getInstance().switchLogin();
	}


}
