/* Stand-in for the ad-attribution SDK's init settings (not served by any registry here): it keeps only the app id and name, which TurboAgent.init logs; the other setters store nothing. */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    private final String appId;
    private final String appName;

    private TurboConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    String getAppId() {
        return appId;
    }

    String getAppName() {
        return appName;
    }

    public static class TurboConfigBuilder {

        private String appId;
        private String appName;

        private TurboConfigBuilder() {
        }

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(appId, appName);
        }
    }
}
