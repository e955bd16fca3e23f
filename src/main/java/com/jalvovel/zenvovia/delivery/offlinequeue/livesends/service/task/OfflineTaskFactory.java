/*
 * Picks the send path on each call. The feature flag is queried with the current server
 * availability, and it selects NewOfflineLiveSend when true and OfflineLiveSend otherwise. The
 * calling thread blocks until the flag emits.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.task;

import android.app.Activity;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.lang.ref.WeakReference;

public final class OfflineTaskFactory {

    public static OfflineTask createOfflineTask(WeakReference<Activity> context, UserContext userContext) {
        return FeatureFlagManager.get()
                .enableECNewLiveShareAPI(SeismicServiceMonitor.isServiceAvailable())
                .map(it -> it ? new NewOfflineLiveSend(userContext) : new OfflineLiveSend(context, userContext))
                .blockingSingle();
    }
}
