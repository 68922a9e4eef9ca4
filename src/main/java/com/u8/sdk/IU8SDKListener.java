package com.u8.sdk;

/**
 * The game's listener for every result of the framework and its plug-ins. Result codes: 1/2 init,
 * 4/5 login, 8/9 logout, 10/11 pay.
 */
public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(String data);

    void onLogout();

    void onExitGame(boolean exit);

    void onBindPhoneResult(String data);
}
