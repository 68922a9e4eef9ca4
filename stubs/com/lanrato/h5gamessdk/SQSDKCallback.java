/* Stand-in for the account and payment service SDK's callback (a sign-in and billing service, not rebuilt here). */
package com.lanrato.h5gamessdk;

import android.os.Bundle;

public interface SQSDKCallback {
    void onSuccess(int code, Bundle data);

    void onFailure(int code, String msg);
}
