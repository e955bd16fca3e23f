// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.Config (the library is not
// served). Only the members the app calls.
package com.xiaojinzi.component;

import android.app.Application;

/** Router settings, built with {@code Config.with(application)...build()}. */
public class Config {

    private final Application application;
    private final String defaultScheme;
    private final boolean useRouteRepeatCheck;
    private final long routeRepeatCheckDuration;
    private final boolean tipWhenUseApplication;
    private final boolean optimizeInit;
    private final boolean autoRegisterModule;

    private Config(Builder builder) {
        this.application = builder.application;
        this.defaultScheme = builder.defaultScheme;
        this.useRouteRepeatCheck = builder.useRouteRepeatCheck;
        this.routeRepeatCheckDuration = builder.routeRepeatCheckDuration;
        this.tipWhenUseApplication = builder.tipWhenUseApplication;
        this.optimizeInit = builder.optimizeInit;
        this.autoRegisterModule = builder.autoRegisterModule;
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public Application getApplication() {
        return application;
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }

    public boolean isUseRouteRepeatCheck() {
        return useRouteRepeatCheck;
    }

    public long getRouteRepeatCheckDuration() {
        return routeRepeatCheckDuration;
    }

    public boolean isTipWhenUseApplication() {
        return tipWhenUseApplication;
    }

    public boolean isOptimizeInit() {
        return optimizeInit;
    }

    public boolean isAutoRegisterModule() {
        return autoRegisterModule;
    }

    public static class Builder {

        private final Application application;
        private String defaultScheme = "router";
        private boolean useRouteRepeatCheck = true;
        private long routeRepeatCheckDuration = 1000;
        private boolean tipWhenUseApplication = true;
        private boolean optimizeInit;
        private boolean autoRegisterModule;

        private Builder(Application application) {
            if (application == null) {
                throw new NullPointerException("application can't be null");
            }
            this.application = application;
        }

        public Builder defaultScheme(String defaultScheme) {
            this.defaultScheme = defaultScheme;
            return this;
        }

        public Builder useRouteRepeatCheckInterceptor(boolean useRouteRepeatCheck) {
            this.useRouteRepeatCheck = useRouteRepeatCheck;
            return this;
        }

        public Builder routeRepeatCheckDuration(long routeRepeatCheckDuration) {
            this.routeRepeatCheckDuration = routeRepeatCheckDuration;
            return this;
        }

        public Builder tipWhenUseApplication(boolean tipWhenUseApplication) {
            this.tipWhenUseApplication = tipWhenUseApplication;
            return this;
        }

        public Builder optimizeInit(boolean optimizeInit) {
            this.optimizeInit = optimizeInit;
            return this;
        }

        public Builder autoRegisterModule(boolean autoRegisterModule) {
            this.autoRegisterModule = autoRegisterModule;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
