/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications or
 * background actions. onMessageReceived pulls the title, subtitle, body and custom fields from the
 * payload and, only for a logged-in user, passes them to handlePushMsg. handlePushMsg reads the
 * notification type from a BasePushMsg and builds the matching PushMsg subclass. Two change-event
 * types run their own action and stop; the others go to sendNotifyForPush, which builds the tap
 * intent, the channel and the notification. The static fcmToken cache is shared by getFCMToken and
 * onNewToken, which also persists the token and rebinds it to the current user.
 */
package com.jalvovel.zenvovia.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenvovia.common.push.BasePushMsg;
import com.zenvovia.common.push.PushMsg;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.push.ArticlePushMsg;
import com.jalvovel.zenvovia.push.LiveSendPushMsg;
import com.jalvovel.zenvovia.push.NotificationHandlerActivity;
import com.jalvovel.zenvovia.push.PushManager;
import com.jalvovel.zenvovia.push.TestNotificationMsg;
import com.jalvovel.zenvovia.push.WeeklyPushMsg;
import com.jalvovel.zenvovia.push.WorkSpaceChangeMsg;
import com.jalvovel.zenvovia.push.WorkSpacePushMsg;
import com.jalvovel.zenvovia.push.doccenterchange.ZenvoViaChangeMsg;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;

import java.util.Map;

public class FirebaseMessagingServiceImp extends FirebaseMessagingService {
    private static final String TAG = "FCM_ID";
    
    /**
     * Process-wide cache of the FCM registration token, filled lazily from shared preferences by
     * getFCMToken and overwritten by onNewToken.
     */
    private static String fcmToken = null;

    public FirebaseMessagingServiceImp() {
        super();
    }

    /**
     * Counter prefixed to the title and body of locally generated test notifications.
     */
    private static int test_pn_id = 1;

    public static String getFCMToken() {
        // The preference is read only while the cache is null, so a null result means the next
        // call reads it again; once a value is cached, only onNewToken replaces it.
        if (fcmToken == null) {
            fcmToken = SaveSharedPreferences.getFCMClientID(AppContext.instance());
        }
        return fcmToken;
    }

    private static Uri getUriForPushMessage(PushMsg msg) {
        return Uri.parse(String.format("docpn://pn.example?uniqueId=%s", msg.getUniqueId()));
    }

    private void handlePushMsg(String notificationTitle, String notificationSubTitle, String notificationBody, String customerContent) {

        // One id is created here and given to both the BasePushMsg and the typed message, so log
        // entries and the notification's data URI refer to the same message.
        String uniqueId = PushMsg.createUniqueId();

        // BasePushMsg is built only to read the notification type from the raw fields; the typed
        // message built below is the one that gets posted.
        BasePushMsg basePushMsg = new BasePushMsg(notificationTitle, notificationSubTitle, notificationBody, customerContent, uniqueId);

        PNLogger.get().info(basePushMsg, "FirebaseMessagingServiceImp.handlePushMsg", "FirebaseMessagingServiceImp start handle new PushMsg");

        // When no notification type is resolved, the message is logged as a warning and nothing is
        // posted.
        if (basePushMsg.getNotificationType() == null) {
            PNLogger.get().warn(basePushMsg, "FirebaseMessagingServiceImp->handlePushMsg()", "NotificationType is Null, stop PN handling.");
            return;
        }

        PushMsg targetMsg;
        switch (basePushMsg.getNotificationType()) {
            case OneContentOneTube:
            case OneContentMultiTube:
            case MultiContentOneTube:
            case MultiContentMultiTube:
            case UpdateContent:
            case BatchUpdate:
                targetMsg = new ArticlePushMsg(notificationTitle, notificationSubTitle, notificationBody, customerContent, uniqueId);
                break;
            case WorkspaceAdded:
            case WorkspaceComment:
            case WorkspaceShare:
            case WorkspaceUpdated:
                targetMsg = new WorkSpacePushMsg(notificationTitle, notificationSubTitle, notificationBody, customerContent, uniqueId);
                break;
            // Change events never post a notification: their action runs here and the method
            // returns before the targetMsg check.
            case WorkspaceChangeEvent:
                WorkSpaceChangeMsg workSpaceChangeMsg = new WorkSpaceChangeMsg(customerContent, uniqueId);
                workSpaceChangeMsg.doAction();
                return;
            case ZenvoViaChangeEvent:
                ZenvoViaChangeMsg zenvoViaChangeMsg = new ZenvoViaChangeMsg(customerContent, uniqueId);
                zenvoViaChangeMsg.doAction(getApplicationContext());
                return;
            case LiveSendActivity:
                targetMsg = new LiveSendPushMsg(notificationTitle, notificationSubTitle, notificationBody, customerContent, uniqueId);
                break;
            case TestNotification:
                targetMsg = new TestNotificationMsg(notificationTitle, notificationSubTitle, notificationBody, customerContent, uniqueId);
                break;
            case LiveSendDigest:
                targetMsg = new WeeklyPushMsg(notificationTitle, notificationSubTitle, notificationBody, customerContent, uniqueId);
                break;
            // Types without a case leave targetMsg null, which is logged as an error below instead
            // of being shown.
            default:
                targetMsg = null;
                break;
        }

        if (targetMsg == null) {
            PNLogger.get().error(null, "FirebaseMessagingServiceImp.handlePushMsg", "pushMsg is Null", new RuntimeException("pushMsg is Null"));
        }
        else {
            sendNotifyForPush(this, notificationTitle, notificationSubTitle, notificationBody, targetMsg);
        }

    }

    /**
     * Logs, per message id, whether notifications are enabled for the app, the app-wide importance
     * and, on Android 10 and later, whether notifications are paused; below Android 10 the paused
     * value is logged as null.
     */
    private static void logNotificationSettingAtSend(Context context, NotificationManager notificationManager, String pnMsgId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean enabled = notificationManagerCompat.areNotificationsEnabled();
        int importance = notificationManagerCompat.getImportance();

        Boolean notificationsPaused = null;
        // 1. 查看设置
        // ChannelImportance
        // IMPORTANCE_NONE 0 用户未向应用授予任何声音权限，也无法看到或听到通知
        // IMPORTANCE_MIN 1 用户能够自由地看到通知，但不听见声音，且通知不会出现在状态栏中。
        // IMPORTANCE_LOW 2 用户不听见声音，但是显示在状态栏内
        // IMPORTANCE_DEFAULT 3 用户听见声音并在状态栏中看见通知。
        // IMPORTANCE_HIGH 4 用户听见声音，显示在状态栏中，而且可能以浮动通知的形式显示。
        // IMPORTANCE_UNSPECIFIED -1000 重要性未添加

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 2. 查看通知是否被暂停
            notificationsPaused = notificationManager.areNotificationsPaused();
        }

        PNLogger.get().info(null, "FMS.sendNotifyForPush.checkPnSetting", String.format("enabled = %s, importance = %s, paused = %s, pnMsgId = %s", enabled, importance, notificationsPaused, pnMsgId));
    }

    // Firebase通知消息发通知方式
    private static void sendNotifyForPush(Context context, String notificationTitle, String notificationSubTitle, String notificationBody, PushMsg msg) {

        // Posts one notification for msg. The explicit title and body are used when non-empty,
        // otherwise the message's own title and body are, and a tap opens
        // NotificationHandlerActivity with the whole message attached.
        PNLogger.get().info(null, "FirebaseMessagingServiceImp.sendNotifyForPush", "notificationTitle is " + notificationTitle + "notificationBody is " + notificationBody + "MessageCustomer is " + msg.getCustom() + "MessageBody is" + msg.getBody() + "MessageTitle is " + msg.getTitle());

        //设置通知跳转
        Intent intent = new Intent(context, NotificationHandlerActivity.class);
        // msg is attached whole, so PushMsg has to be storable in an Intent extra (Parcelable or
        // Serializable) for this call to compile.
        intent.putExtra("INTENT_KEY_PUSH_MSG.com.zenvovia.common.push.PushMsg", msg);
        // With CLEAR_TOP, if the handler activity is already in the task, the activities above it
        // are closed instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The per-message URI makes each intent differ under Intent.filterEquals, which ignores
        // extras. Without it, every PendingIntent made with request code 0 would match, and
        // FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications.
        intent.setData(getUriForPushMessage(msg));

        // FLAG_UPDATE_CURRENT refreshes the extras when an equal intent already exists;
        // FLAG_IMMUTABLE sets the mutability flag that Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri ringTongeUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Both the builder and the channel below take msg.getNotificationChannelID(), so on
        // Android 8 and later the notification lands in that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, msg.getNotificationChannelID());
        builder.setSmallIcon(R.mipmap.seismic_small_icon); //设置状态栏图标
        builder.setContentTitle(TextUtils.isEmpty(notificationTitle) ? msg.getTitle() : notificationTitle); //设置标题
        builder.setContentText(TextUtils.isEmpty(notificationBody) ? msg.getBody() : notificationBody); //设置正文
        // With auto-cancel off, the notification stays in the shade after it is tapped.
        builder.setAutoCancel(false);
        builder.setSound(ringTongeUri);//设置声音
        builder.setContentIntent(pendingIntent); //设置点击通知时的响应事件

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // The expanded style uses the raw title and body arguments, without the empty-value
        // fallback applied above.
        style.setBigContentTitle(notificationTitle);
        style.bigText(notificationBody);
        builder.setStyle(style);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For an id that already exists, Android keeps the channel and does not reset its
                // importance, so repeating this for each push does not override the user's channel
                // settings.
                NotificationChannel channel = new NotificationChannel(msg.getNotificationChannelID(), msg.getNotificationChannelName(), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            // The post uses the message's tag with the fixed id 10001, so Android treats two
            // notifications as the same only when their tags match; a later message with an equal
            // tag replaces the earlier one.
            logNotificationSettingAtSend(context, notificationManager, msg.getUniqueId());
            //发送通知
            notificationManager.notify(msg.getNotificationTag(), 10001, builder.build());
        } else {
            // Without a NotificationManager, the message is only logged and nothing is shown.
            PNLogger.get().warn(null, "FMS.sendNotifyForPush", "notificationManager null pnMsgId = " + msg.getUniqueId());
        }
    }

    /**
     * Debug helper that posts a local article notification straight through sendNotifyForPush,
     * bypassing FCM, the type switch and the login check; its custom JSON declares an article
     * notification type.
     */
    public static void testNewArticlePush() {
        String customerContent = "{\"universalLink\":\"https://qa.example/Link/Content/NCVStmweewfU-fwUEm_1CcUA\",\"channelList\":{\"152fc7d5-b8e0-485c-8652-510d385772c5\":\"ChannelA\",\"96f8f2a9-e212-4090-b8a8-6b8614a737de\":\"channelB09\",\"c4ed7e47-d1f0-4508-aaa3-ca45917999dd\":\"channelC09\"},\"notificationType\":\"OneContentMultiTube\"}";

        // The counter is prefixed to tell repeated tests apart: the first call shows 1Hot off the
        // press, the next 2Hot off the press.
        String title = test_pn_id + "Hot off the press";
        String body = test_pn_id + "You have a new article \"article test for bug\" available in channelC09, and 2 other channels. Check it out!";

        ArticlePushMsg articlePushMsg = new ArticlePushMsg(title, "", body, customerContent, PushMsg.createUniqueId());

        sendNotifyForPush(AppContext.instance(), title, "", body, articlePushMsg);

        test_pn_id++;
    }

    /**
     * Handles an incoming FCM data message; it is only processed while a user is logged in.
     *
     * @param message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            // Only the data map is read, under the keys title, subtitle, body and custom; absent
            // keys give null, which is passed on as is.
            Map<String, String> data = message.getData();

            String title = data.get("title");
            String subTitle = data.get("subtitle");
            String body = data.get("body");
            String customerContent = data.get("custom");
            SMLog.e("push", "Push msg is " + data);

            // Messages that arrive while no user is logged in are not handled here and are not
            // kept for later.
            if (LoginManager.hasLoggedIn()) {
                handlePushMsg(title, subTitle, body, customerContent);
            }
        } catch (Throwable t) {
            // Catching Throwable keeps any failure in parsing or posting from escaping the
            // service; it is only logged.
            PNLogger.get().error(null, "FirebaseMessagingServiceImp.onMessageReceived", t.getMessage(), t);
        }
    }

    /**
     * Called when a new FCM token is generated; stores it and binds it to the current user.
     *
     * @param token
     *     The token used for sending messages to this application instance.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The static cache is updated first, so getFCMToken returns the new token at once; the
        // token is then persisted for later processes.
        fcmToken = token;
        SMLog.d(TAG, "onNewToken token: " + token);
        SaveSharedPreferences.setFCMClientID(AppContext.instance(), fcmToken);
        // Binding is attempted only when a user context exists; without one, the token stays
        // stored and is read back through getFCMToken.
        if (SeismicApp.instance().getUserContext() != null) {
            PushManager.bindUserWithDeviceTokenIfNeed(SeismicApp.instance().getUserContext().getCredential());
        }
    }
}
