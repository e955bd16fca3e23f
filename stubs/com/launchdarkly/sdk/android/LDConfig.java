// Stand-in for the LaunchDarkly Android client's com.launchdarkly.sdk.android.LDConfig (the Android
// SDK is not served). Only the members the app calls.
package com.launchdarkly.sdk.android;

/** Client settings, built with {@code new LDConfig.Builder()...build()}. */
public class LDConfig {

    private final String mobileKey;
    private final boolean offline;
    private final boolean stream;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
        this.offline = builder.offline;
        this.stream = builder.stream;
    }

    public static class Builder {

        private String mobileKey;
        private boolean offline = false;
        private boolean stream = true;

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder offline(boolean offline) {
            this.offline = offline;
            return this;
        }

        public Builder stream(boolean enabled) {
            this.stream = enabled;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}
