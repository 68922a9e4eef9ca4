/*
 * Keeps this login framework's state in one lazily made instance that lives between calls. init
 * must run first, because it stores the context and loads _65sdk_config.properties from assets
 * into SDKParams, and getIsMaxtureJfStatus reads those params. The identity setters only store
 * their values. Login and switch-account results are first logged under the _65SDK tag and then
 * forwarded when a listener has been set.
 */
package com._65.sdk;

import android.content.Context;
import android.util.Log;

import com._65.sdk.verify.UToken;
import com.u8.sdk.SDKParams;
import com.gamesdk.baselibs.utils.SDKUtil;

/**
 * The second channel framework: keeps the context it is started with, its params from assets, the
 * identity of the logged-in player, and passes login results to the caller's listener.
 */
public class _65SDK {
    private static final String TAG = "_65SDK";
    private static final String CONFIG = "_65sdk_config.properties";

    private static _65SDK instance;

    private Context context;
    private SDKParams params;
    private _65SDKListener listener;
    private UToken tokenData;
    private String uid;
    private String channelUserId;
    private String appChannelName;
    private String appProject;
    private String otherParams;

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    public void init(Context context) throws Exception {
        this.context = context;
        // SDKUtil.readPropertites throws when the file is missing. In that case params keeps its
        // earlier value, or stays null, while context has already been replaced on the line above.
        this.params = new SDKParams(SDKUtil.readPropertites(context, CONFIG));
    }

    public Context getContext() {
        return context;
    }

    public SDKParams getcpxySDKParams() {
        return params;
    }

    /**
     * MaxtureJf=1 in the params: a login is checked again by a second request to loginUrl.
     */
    public boolean getIsMaxtureJfStatus() {
        // Only the exact string "1" turns this on; "true", " 1" or any other value gives false.
        return "1".equals(params.getString("MaxtureJf"));
    }

    public void setSDKListener(_65SDKListener listener) {
        this.listener = listener;
    }

    public void setTokenData(UToken tokenData) {
        this.tokenData = tokenData;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setAppChannelName(String appChannelName) {
        this.appChannelName = appChannelName;
    }

    public void setAppProject(String appProject) {
        this.appProject = appProject;
    }

    public void setOtherParams(String otherParams) {
        this.otherParams = otherParams;
    }

    public void onLoginResult(int code, String result) {
        Log.d(TAG, "onLoginResult " + code + " " + result);
        // A result that arrives before setSDKListener is called is not kept anywhere; it is only
        // logged.
        if (listener != null) {
            listener.onLoginResult(code, result);
        }
    }

    public void onSwitchAccount(int code, String result) {
        Log.d(TAG, "onSwitchAccount " + code + " " + result);
        if (listener != null) {
            listener.onSwitchAccount(code, result);
        }
    }
}
