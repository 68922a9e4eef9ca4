package com._65.sdk;

/**
 * The caller's listener for the second framework's login results.
 */
public interface _65SDKListener {
    void onLoginResult(int code, String result);

    void onSwitchAccount(int code, String result);
}
