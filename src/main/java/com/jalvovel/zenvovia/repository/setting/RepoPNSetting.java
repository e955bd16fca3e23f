/*
 * Repository for push notification settings that forwards each call to a PNSettingApi created from
 * the user credential given at construction. Every method returns the API's Observable unchanged,
 * adding no caching, retries or threading, so subscribers decide where and when each request runs.
 */
package com.jalvovel.zenvovia.repository.setting;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationCheckStatus;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationState;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationTest;

import io.reactivex.Observable;

public class RepoPNSetting extends BaseRepository {
    private final static String TAG = "RepoPNSetting";

    /**
     * One API instance per repository, so every call here uses the credential passed to the
     * constructor.
     */
    private PNSettingApi mPNSettingApi;

    public RepoPNSetting(UserCredential userCredential) {
        mPNSettingApi = new PNSettingApi(userCredential);
    }

    public Observable<NotificationState> getPnSettings() {
        return mPNSettingApi.getPnSettings();
    }

    /**
     * The body is forwarded untouched; callers must pass a JSON string the server accepts.
     */
    public Observable<NotificationState> putPnSettings(String body) {
        return mPNSettingApi.putPnSettings(body);
    }

    /**
     * Argument order is body first, then tracking id, matching the API method.
     */
    public Observable<NotificationCheckStatus> syncCheckTenantAndDeviceRegistration(String body, String trackingId) {
        return mPNSettingApi.syncCheckTenantAndDeviceRegistration(body, trackingId);
    }

    public Observable<NotificationTest> syncCheckTestNotification(String body, String trackingId) {
        return mPNSettingApi.syncCheckTestNotification(body, trackingId);
    }
}
