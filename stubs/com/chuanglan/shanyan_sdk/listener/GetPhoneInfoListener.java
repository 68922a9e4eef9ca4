/* Stand-in for the one-key login SDK's phone-info prefetch listener (not served by any registry here): the stand-in OneKeyLoginManager answers it with a code and a message. */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
