// Stand-in for the LaunchDarkly Android client's com.launchdarkly.sdk.android.LDClient (the Android
// SDK is not served). A plain flag service with no flag source: start and identify complete at once
// and every variation answers the default the caller passes.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDUser;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/** The process-wide feature-flag client for the current user. */
public class LDClient {

    private static LDClient instance;

    private final LDConfig config;
    private volatile LDUser user;

    private LDClient(LDConfig config, LDUser user) {
        this.config = config;
        this.user = user;
    }

    /** Makes the client on the first call and returns the same one on later calls. */
    public static synchronized LDClient init(Application application, LDConfig config, LDUser user,
            int startWaitSeconds) {
        // config and startWaitSeconds are ignored, where the SDK waits up to that many seconds for
        // flags.
        if (instance == null) {
            instance = new LDClient(config, user);
        }
        return instance;
    }

    /** Switches to the given user; the returned Future is already done. */
    public Future<Void> identify(LDUser user) {
        this.user = user;
        FutureTask<Void> done = new FutureTask<>(() -> null);
        done.run();
        return done;
    }

    /** No flag values are known, so the caller's default is the answer. */
    public boolean boolVariation(String flagKey, boolean defaultValue) {
        return defaultValue;
    }
}
