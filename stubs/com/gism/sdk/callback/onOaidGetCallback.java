/* Stand-in for the ad-attribution SDK's OAID callback (not served by any registry here): the stand-in GismSDK answers it with "". */
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
