// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appName(String appName) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
