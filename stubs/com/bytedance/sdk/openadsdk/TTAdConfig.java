// Stand-in for the Pangle ad SDK's TTAdConfig: the start-up settings (app id, name, debug, personalised ads).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String appId;
    String appName;
    boolean debug;
    boolean personalized = true;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder personalized(boolean personalized) {
            config.personalized = personalized;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
