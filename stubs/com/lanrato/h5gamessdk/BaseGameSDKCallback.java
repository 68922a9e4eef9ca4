/* Stand-in for the account and payment service SDK's callback (a sign-in and billing service, not rebuilt here). */
package com.lanrato.h5gamessdk;

public interface BaseGameSDKCallback extends SQSDKCallback {
}
