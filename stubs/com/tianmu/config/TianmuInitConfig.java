/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): init settings (app id, debug). */
package com.tianmu.config;

public class TianmuInitConfig {
    private final String appId;
    private final boolean debug;

    private TianmuInitConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TianmuInitConfig build() {
            return new TianmuInitConfig(this);
        }
    }
}
