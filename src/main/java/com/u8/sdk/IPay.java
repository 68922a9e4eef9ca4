package com.u8.sdk;

/**
 * The pay plug-in.
 */
public interface IPay {
    void pay(PayParams params);

    boolean isSupportMethod(String method);
}
