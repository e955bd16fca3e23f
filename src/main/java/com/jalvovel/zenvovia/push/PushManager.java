/*
 * Binds the signed-in user to the device's FCM token on the server and records the last bound
 * token and user locally, so repeat binds can be skipped. It also cancels push notifications,
 * builds a launcher intent and holds one push message in a static slot while the app starts.
 * Binding runs as an IO task ending in bindUserFCMTokenSync, which writes the local records only
 * after the server call completes.
 */
package com.jalvovel.zenvovia.push;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovia.common.push.PushMsg;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.SplashActivity;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.push.PushApi;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.service.FirebaseMessagingServiceImp;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class PushManager {
    private final static String LOG_TAG = "FCM_ID";
    /**
     * Notifications are cancelled by tag plus this shared id, so each message's tag is what tells
     * them apart.
     */
    public final static int PUSH_NOTIFICATION_ID = 10001;

    // For handling the push when app is not initialized
    private static PushMsg pushMsg;

    /**
     * Always registers with no check against the local record, as long as a user id is present.
     */
    public static void bindUserWithDeviceToken(final UserCredential userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            return;
        }

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND,
                new Runnable() {
                    @Override
                    public void run() {
                        bindUserFCMTokenSync(userInfo,false);
                    }
        });

    }

    /**
     * Skips queueing when nothing has changed; the same check runs again inside the task because
     * the records may change before it runs.
     */
    public static void bindUserWithDeviceTokenIfNeed(final UserCredential userInfo) {
        if (canBound(userInfo) == false || needBound(userInfo) == false) {
            return ;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            return;
        }

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND,
                new Runnable() {
                    @Override
                    public void run() {
                        bindUserFCMTokenSync(userInfo, true);
                    }
        });
    }

    private static boolean canBound(UserCredential userInfo) {
        return (null != userInfo && !TextUtils.isEmpty(userInfo.getUserId()))
                && !TextUtils.isEmpty(FirebaseMessagingServiceImp.getFCMToken());
    }

    /**
     * True when the current token or user differs from the stored ones; e.g. stored token T1 with
     * current token T2 returns true even for the same user.
     */
    private static boolean needBound(UserCredential userInfo) {
        if (false == canBound(userInfo)) {
            return false;
        } else {
            SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());

            String preFCMTokenID = prefs.getBoundFCMClientID();
            String preUserID = UserInfoPrefs.instance().getBoundFCMUserID();
            return (!FirebaseMessagingServiceImp.getFCMToken().equals(preFCMTokenID) ||
                    !userInfo.getUserId().equals(preUserID));
        }
    }

    /**
     * Synchronized on the class, so queued bind tasks run their check and issue the request one at
     * a time.
     */
    private synchronized static void bindUserFCMTokenSync(final UserCredential userInfo, boolean preJudge) {
        if (!canBound(userInfo)) {
            return;
        }

        if (preJudge && !needBound(userInfo)) {
            // Already bound, no need.
            return ;
        }

        // Without a user context the bind is dropped silently and the local records stay
        // unchanged.
        UserContext userContext = SeismicApp.instance().getUserContext();
        if (null != userContext) {
            final String fcmToken=FirebaseMessagingServiceImp.getFCMToken();
            final SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
            PushApi pushApi =new PushApi(userContext.getCredential());
            pushApi.deviceRegistration(fcmToken)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        // Stored only on success, so after an error needBound stays true and a
                        // later IfNeed call retries.
                        prefs.setBoundFCMClientID(fcmToken);
                        UserInfoPrefs.instance().setBoundFCMUserID(userInfo.getUserId());
                        SMLog.d(LOG_TAG, String.format("fcmToken = %s\n UserID=%s", fcmToken, userInfo.getUserId()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                       PNLogger.get().error(null,"bindUserFCMTokenSync","onError",throwable);
                    }
                });
        }
    }

    public static void clearNotification(PushMsg pushMsg) {
        if (null == pushMsg) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) SeismicApp.instance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (null != notificationManager) {
            // Removes only the notification matching this message's tag and PUSH_NOTIFICATION_ID.
            notificationManager.cancel(pushMsg.getNotificationTag(), PUSH_NOTIFICATION_ID);
        }
    }

    public static void clearAllNotifications() {
        NotificationManager notificationManager = (NotificationManager) SeismicApp.instance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (null != notificationManager) {
            notificationManager.cancelAll();
        }
    }


    /**
     * One shared slot: a second call replaces the earlier message, which stays set until
     * clearProcessingPushMsg.
     */
    public static void setProcessingPushMsg(PushMsg pushMsg) {
        PushManager.pushMsg = pushMsg;
    }

    public static PushMsg getProcessingPushMsg() {
        return pushMsg;
    }

    public static void clearProcessingPushMsg() {
        PushManager.pushMsg = null;
    }

    public static Intent intentForWakeUpApp() {
        ComponentName cn = new ComponentName(SeismicApp.instance().getPackageName(), SplashActivity.class.getName());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        // Launcher-style flags, so when the task already exists Android brings it forward rather
        // than starting it fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static void clearLastBoundTokenFromLocal() {
        SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        // An empty stored token never equals a non-empty FCM token, so the next needBound returns
        // true and forces a rebind.
        prefs.setBoundFCMClientID("");
        SMLog.d(LOG_TAG, "clearLastBoundTokenFromLocal()");
    }
}
