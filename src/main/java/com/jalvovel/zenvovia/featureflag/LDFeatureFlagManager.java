/*
 * Decides login feature flags per tenant by lazily creating one shared LaunchDarkly client and
 * evaluating boolean flags against it. The first flag query builds the client, picking a mobile
 * key from the build's channel metadata and using the tenant name as the user key. Later queries
 * re-identify the same client as the caller's tenant before reading a flag. The static method is
 * synchronized, so concurrent callers cannot both create a client.
 */
package com.jalvovel.zenvovia.featureflag;

import com.launchdarkly.sdk.LDUser;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LDFeatureFlagManager {

    /**
     * Eagerly built singleton; the instance holds no state, and the real shared state is the
     * static client below.
     */
    private static LDFeatureFlagManager sFeatureFlag = new LDFeatureFlagManager();
    /**
     * Null until the first initOrIdentify call; after that it is reused and only its user is
     * switched.
     */
    private static LDClient sLDClient;

    private static final String QA_MOBILE_KEY ="YOUR_QA_MOBILE_KEY";
    private static final String PROD_MOBILE_KEY = "YOUR_PROD_MOBILE_KEY";
    private static final String DEV_MOBILE_KEY = "YOUR_DEV_MOBILE_KEY";

    // The specific feature is linked to a pre-defined feature flag on launchDarkly.
    private static final String FLAG_USE_CHROMETABS_LOGIN = "android-enable-chrometabs-login";
    private static final String FLAG_USE_EDGE_LOGIN= "android-enable-edge-login";

    private static final String TAG = "LDFeatureFlag";

    private LDFeatureFlagManager() {
    }

    public static LDFeatureFlagManager getInstance() {
        return sFeatureFlag;
    }

    /**
     * Switches the existing client to the given tenant, or creates the client on first use. The
     * wait passed by whichever caller comes first bounds client start-up; for example, if the
     * Chrome tabs check runs first, start-up waits at most 3 seconds.
     */
    private synchronized static void initOrIdentify(String tenantName, int maxWaitSeconds) {

        if (sLDClient != null) {
            try {
                LDUser user = new LDUser.Builder(tenantName).build();
                // Identify is asynchronous; waiting on the future with a timeout lets flag reads
                // use the new tenant's values when they arrive in time.
                Future<Void> startFuture = sLDClient.identify(user);
                startFuture.get(maxWaitSeconds, TimeUnit.SECONDS);
            } catch (Exception e) {
                // A timeout or failure is only printed, and flag evaluation still goes ahead.
                e.printStackTrace();
            }
            return;
        }

        String mobileKey;
        String environment = AppContext.getSeismicChannel();
        // The constant is the receiver of equals, so a null or empty channel takes the final
        // branch and uses the production key.
        if (AppContext.SEISMIC_CHANNEL_PROD.equals(environment)) {
            mobileKey = PROD_MOBILE_KEY;
        } else if (AppContext.SEISMIC_CHANNEL_DEV.equals(environment)) {
            mobileKey = DEV_MOBILE_KEY;
        } else if (AppContext.SEISMIC_CHANNEL_QA.equals(environment)) {
            mobileKey = QA_MOBILE_KEY;
        } else {
            // default use prod
            mobileKey = PROD_MOBILE_KEY;
        }

        SMLog.i("ENVIRONMENT", String.format("environment={%s}", environment));

        LDConfig config = new LDConfig.Builder()
                .mobileKey(mobileKey)
                .offline(false)
                .stream(false)
                .build();

        LDUser user = new LDUser.Builder(tenantName).build();

        // Blocks the calling thread for up to maxWaitSeconds while the client fetches initial flag
        // values.
        sLDClient = LDClient.init(SeismicApp.instance(), config, user, maxWaitSeconds);
    }

    public boolean isChromeTabsLoginEnabled(String tenantName) {
        long currentMillis = System.currentTimeMillis();
        // Makes sure the client exists and targets this tenant, waiting up to 3 seconds.
        initOrIdentify(tenantName, 3);
        // Returns false when the flag has no value for this tenant.
        boolean result = sLDClient.boolVariation(FLAG_USE_CHROMETABS_LOGIN, false);
        SMLog.i(TAG, "isChromeTabsLoginEnabled: " + result + ", tenant = " + tenantName);
        return result;
    }

    public boolean isLoginWithEdgeEnabled(String tenantName) {
        long currentMillis = System.currentTimeMillis();
        // Allows up to 15 seconds for start-up or identify before reading the flag, which defaults
        // to false.
        initOrIdentify(tenantName, 15);
        boolean result = sLDClient.boolVariation(FLAG_USE_EDGE_LOGIN, false);
        SMLog.i(TAG, "isEdgeLoginEnabled: " + result + ", tenant = " + tenantName);
        return result;
    }

}
