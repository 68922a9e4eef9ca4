/* Stand-in for the one-key login SDK's manager (not served by any registry here): it answers synchronously with fixed codes, logs each call with its arguments through android.util.Log, and lets a run or a test play the user on the open login page with pressLogin() and pressBack(). */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.util.UUID;

public class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";
    private static OneKeyLoginManager instance;

    private boolean initialised;
    private OneKeyLoginListener openPage;

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        Log.i(TAG, "init(" + context + ", " + appId + ", " + listener + ")");
        if (appId == null || appId.isEmpty()) {
            if (listener != null) {
                listener.getInitStatus(1023, "appId is empty");
            }
            return;
        }
        initialised = true;
        if (listener != null) {
            listener.getInitStatus(1022, "init success");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        Log.i(TAG, "getPhoneInfo(" + listener + ")");
        if (listener == null) {
            return;
        }
        if (initialised) {
            listener.getPhoneInfoStatus(1022, "phone info ready");
        } else {
            listener.getPhoneInfoStatus(1023, "not initialised");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        Log.i(TAG, "setAuthThemeConfig(" + portraitConfig + ", " + landscapeConfig + ")");
    }

    /**
     * Shows no page. It only keeps loginListener for pressLogin or pressBack, unlike the real SDK,
     * which opens its login page. Opening again before either call replaces the listener, and the
     * earlier one never gets a result.
     */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener,
            OneKeyLoginListener loginListener) {
        Log.i(TAG, "openLoginAuth(" + finishOnLogin + ", " + openListener + ", " + loginListener + ")");
        if (!initialised) {
            if (openListener != null) {
                openListener.getOpenLoginAuthStatus(1023, "not initialised");
            }
            if (loginListener != null) {
                loginListener.getOneKeyLoginStatus(1023, "not initialised");
            }
            return;
        }
        openPage = loginListener;
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(1000, "auth page shown");
        }
    }

    public void pressLogin() {
        Log.i(TAG, "pressLogin()");
        OneKeyLoginListener page = openPage;
        if (page == null) {
            return;
        }
        openPage = null;
        page.getOneKeyLoginStatus(1000, "{\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    public void pressBack() {
        Log.i(TAG, "pressBack()");
        OneKeyLoginListener page = openPage;
        if (page == null) {
            return;
        }
        openPage = null;
        page.getOneKeyLoginStatus(1011, "back pressed");
    }
}
