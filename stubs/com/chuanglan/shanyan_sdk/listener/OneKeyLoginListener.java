/* Stand-in for the one-key login SDK's login result listener (not served by any registry here): the stand-in OneKeyLoginManager answers it with a code and a message, or a token JSON on login. */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
