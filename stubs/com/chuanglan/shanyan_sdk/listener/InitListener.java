/* Stand-in for the one-key login SDK's init result listener (not served by any registry here): the stand-in OneKeyLoginManager answers it with a code and a message. */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
