/* Stand-in for the ad-attribution SDK's init settings (not served by any registry here): it keeps only the app id, name and channel, which GismSDK.init logs. */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    private final String appID;
    private final String appName;
    private final String appChannel;

    private GismConfig(String appID, String appName, String appChannel) {
        this.appID = appID;
        this.appName = appName;
        this.appChannel = appChannel;
    }

    /**
     * Ignores application and returns an empty builder, unlike the real SDK, whose builder takes
     * the application for init.
     */
    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    String getAppID() {
        return appID;
    }

    String getAppName() {
        return appName;
    }

    String getAppChannel() {
        return appChannel;
    }

    public static class Builder {

        private String appID;
        private String appName;
        private String appChannel;

        private Builder() {
        }

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(appID, appName, appChannel);
        }
    }
}
