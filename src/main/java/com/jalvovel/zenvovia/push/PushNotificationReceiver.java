/*
 * Turns a tapped push notification into navigation: onReceive reads the PushMsg extra, stops on
 * base messages with no notification type, and dispatches on the message's class. The article,
 * workspace and live-send handlers check whether MainActivity is in SeismicApp.activeList; if so
 * they start MainActivity at the bottom of a new task, with a detail screen above it for some
 * types. If not, the message is parked in PushManager's static slot and the app is either started
 * from splash or its existing task is brought forward.
 */
package com.jalvovel.zenvovia.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.push.BasePushMsg;
import com.zenvovia.common.push.PushMsg;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.SplashActivity;
import com.jalvovel.zenvovia.domain.docshow.DocShowActivity;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.newscenter.channelstories.ChannelStoriesHelper;

import java.util.ArrayList;

public class PushNotificationReceiver {

    /**
     * The activity serves as the Context for every start call below, so launches come from that
     * Activity.
     */
    public void onReceive(Activity activity, Intent intent){
        // A missing extra gives null, which fails every instanceof check below, so only the
        // warning is logged and nothing opens.
        PushMsg pushMsg = (PushMsg)intent.getSerializableExtra("INTENT_KEY_PUSH_MSG.com.zenvovia.common.push.PushMsg");

        PNLogger.get().info(pushMsg,"PushNotificationReceiver->onReceive","pushMsg = " + (null!=pushMsg?pushMsg.toString(): "Null"));
        // A null type ends handling only for a BasePushMsg; other PushMsg types just log a warning
        // and go on to dispatch.
        if (pushMsg instanceof BasePushMsg) {
            if (((BasePushMsg)pushMsg).getNotificationType() == null){
                PNLogger.get().warn(pushMsg,"PushNotificationReceiver->onReceive()","NotificationType is Null, stop PN handling.");
                return;
            }
        } else{
            PNLogger.get().warn(pushMsg,"PushNotificationReceiver->onReceive()","pushMsg is not BasePushMsg.");
        }

        PNLogger.get().info(pushMsg,"PushNotificationReceiver->onReceive()","isMainActivityAlive: " + isMainActivityAlive());

        // Subclass checks run in this order and at most one handler runs; an unmatched type does
        // nothing. WeeklyPushMsg shares the live-send handler, which tells the two apart by
        // notification type.
        if (pushMsg instanceof ArticlePushMsg) {
            handleArticlePushJump(activity, intent, (ArticlePushMsg) pushMsg);
        } else if (pushMsg instanceof WorkSpacePushMsg) {
            handleWorkSpacePushJump(activity, intent, (WorkSpacePushMsg)pushMsg);
        } else if (pushMsg instanceof TestNotificationMsg) {
            handleTestPushJump(activity, intent, (TestNotificationMsg) pushMsg);
        } else  if (pushMsg instanceof  LiveSendPushMsg){
            handleLiveSendPushJump(activity, intent, (LiveSendPushMsg) pushMsg);
        } else if (pushMsg instanceof  WeeklyPushMsg) {
            handleLiveSendPushJump(activity, intent, (WeeklyPushMsg) pushMsg);
        }
    }

    private void handleArticlePushJump(Context context, Intent intent, ArticlePushMsg articlePushMsg) {

        if (isMainActivityAlive()) {
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.putExtra("INTENT_KEY_PUSH_MSG.com.zenvovia.common.push.PushMsg", articlePushMsg);

            // 多频道内容推送
            ArticlePushMsg.ChannelInfo channelInfo = null;
            // Only the first channel is used; a null or empty list leaves channelInfo null.
            if (articlePushMsg.getChannelList()!=null && articlePushMsg.getChannelList().size() > 0) {
                channelInfo = articlePushMsg.getChannelList().get(0);
            }

            // onReceive already returned for a null type, so this switch does not see null.
            switch (articlePushMsg.getNotificationType()) {
                case OneContentOneTube:
                case OneContentMultiTube:
                case UpdateContent:
                case BatchUpdate:{
                    // Started together with startActivities, so pressing back from DocShow lands
                    // on Main instead of leaving the app.
                    Intent[] intents = new Intent[2];
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   // For MainAct，始终保持Main位于最底层
                    intents[0] = intentMain;

                    intents[1] = new Intent(context, DocShowActivity.class);
                    intents[1].putExtra("DocShowActivity.EXTRA_PUSH_MSG", articlePushMsg);      // For DocShow，用于确定DocShow是否是由推送启动.

                    PNLogger.get().info(articlePushMsg,"PushNotificationReceiver->handleArticlePushJump() ", "UniversalLink = " + articlePushMsg.getUniversalLink());
                    // Clearing runs after the start call, removing the tapped notification from
                    // the tray.
                    context.startActivities(intents);
                    PushManager.clearNotification(articlePushMsg);
                    break;
                }
                case MultiContentOneTube: {

                    Intent[] intents = new Intent[2];
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   // For MainAct，始终保持Main位于最底层
                    intents[0] = intentMain;

                    if (channelInfo != null){
                        intents[1] = ChannelStoriesHelper.channelStoriesIntent(context, channelInfo.getChannelName(), channelInfo.getChannelId());
                        intents[1].putExtra("INTENT_KEY_IS_PUSH_JUMP",true);
                        PNLogger.get().info(articlePushMsg,"PushNotificationReceiver->handleArticlePushJump()", " MultiContentOneTube firstChannel = " + channelInfo.toString());
                        PushManager.clearNotification(articlePushMsg);
                    } else {
                        PNLogger.get().warn(articlePushMsg,"PushNotificationReceiver->handleArticlePushJump()","MultiContentOneTube firstChannel is Null");
                    }

                    // Without a channel only Main is started, and clearNotification is not called.
                    context.startActivities(channelInfo != null ? intents : new Intent[]{intentMain});
                    break;
                }
                // Only Main is started, carrying the message in its extra.
                case MultiContentMultiTube: {
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   // For MainAct，始终保持Main位于最底层
                    context.startActivity(intentMain);
                    PushManager.clearNotification(articlePushMsg);
                }
                    break;
            }
        } else {
            // Parked in PushManager before any launch, so the message is already stored when
            // startup runs.
            PushManager.setProcessingPushMsg(articlePushMsg);
            // An empty list, or one holding only the transient NotificationHandlerActivity, counts
            // as not running and gets the full splash start; otherwise the existing task is
            // brought forward.
            if (isNoneActivityAlive()) {
                    startAppStartFlow(context);
            } else {
                // Uses the launcher intent rather than splash with CLEAR_TASK, so activities
                // already open are kept.
                Intent wakeUpIntent = PushManager.intentForWakeUpApp();
                context.startActivity(wakeUpIntent);
            }
        }
    }


    /**
     * Linear scan of the app's active activity list; true if any entry is a MainActivity.
     */
    private boolean isMainActivityAlive() {
        ArrayList<Activity> list = SeismicApp.activeList;
        for(Activity activity : list){
            if(activity instanceof MainActivity){
                return true;
            }
        }
        return false;
    }

    /**
     * Example: activeList [NotificationHandlerActivity] returns true, [SplashActivity] returns
     * false, and an empty list returns true.
     */
    private boolean isNoneActivityAlive() {
        ArrayList<Activity> list = SeismicApp.activeList;
        if (list.size() == 1) {
            Activity activity = list.get(0);
            return activity instanceof NotificationHandlerActivity;
        }

        return list.isEmpty();
    }

    private void startAppStartFlow(Context context) {
        Intent intent = new Intent(context, com.jalvovel.zenvovia.SplashActivity.class);
        // CLEAR_TASK with NEW_TASK clears the task before splash starts, so splash becomes its
        // only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ignores whether Main is alive: it clears the notification and wakes the app without parking
     * the message.
     */
    private void handleTestPushJump(Context context, Intent intent, TestNotificationMsg pushMsg) {
        PushManager.clearNotification(pushMsg);
        Intent wakeUpIntent = PushManager.intentForWakeUpApp();
        context.startActivity(wakeUpIntent);
    }

    private void handleWorkSpacePushJump(Context context, Intent intent, WorkSpacePushMsg wpMsg) {

        if (isMainActivityAlive()) {
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.putExtra("INTENT_KEY_PUSH_MSG.com.zenvovia.common.push.PushMsg", wpMsg);

            // Types outside these four workspace cases open nothing while Main is alive; this path
            // starts Main and DocShow but does not call clearNotification.
            switch (wpMsg.getNotificationType()) {
                case WorkspaceShare:
                case WorkspaceComment:
                case WorkspaceUpdated:
                case WorkspaceAdded: {

                    Intent[] intents = new Intent[2];
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   // For MainAct，始终保持Main位于最底层
                    intents[0] = intentMain;

                    intents[1] = new Intent(context, DocShowActivity.class);
                    intents[1].putExtra("DocShowActivity.EXTRA_PUSH_MSG", wpMsg);      // For DocShow，用于确定DocShow是否是由推送启动.
                    context.startActivities(intents);
                    PNLogger.get().info(wpMsg,"PushNotificationReceiver->handleWorkSpacePushJump()", " UniversalLink = " + wpMsg.getUniversalLink());
                    break;
                }

            }
        } else {
            PushManager.setProcessingPushMsg(wpMsg);
            if (isNoneActivityAlive()) {
                    startAppStartFlow(context);
            } else {
                Intent wakeUpIntent = PushManager.intentForWakeUpApp();
                context.startActivity(wakeUpIntent);
            }
        }
    }
    /**
     * Serves both LiveSendPushMsg and WeeklyPushMsg; the notification type picks the case and with
     * it the cast. Both cases start only Main, with the message under both the PushMsg key and the
     * DocShow key.
     */
    private void handleLiveSendPushJump(Context context, Intent intent,BasePushMsg pushMsg) {

        if (isMainActivityAlive()) {
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.putExtra("INTENT_KEY_PUSH_MSG.com.zenvovia.common.push.PushMsg", pushMsg);

            switch (pushMsg.getNotificationType()) {
                case LiveSendActivity: {
                    LiveSendPushMsg liveSendPushMsg = (LiveSendPushMsg) pushMsg;
                    // A one-element array means no screen is stacked above Main.
                    Intent[] intents = new Intent[1];
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intents[0] = intentMain;
                    intents[0].putExtra("DocShowActivity.EXTRA_PUSH_MSG", pushMsg);

                    context.startActivities(intents);
                    PNLogger.get().info(pushMsg,"PushNotificationReceiver->handleLiveSendPushJump()", " liveSendLinkId = " + liveSendPushMsg.getLiveSendLinkId() + ";liveSendViewingSessionId=" + liveSendPushMsg.getLiveSendViewingSessionId());
                    PushManager.clearNotification(pushMsg);
                    break;
                }
                case LiveSendDigest:{
                    WeeklyPushMsg weeklyPushMsg = (WeeklyPushMsg) pushMsg;
                    Intent[] intents = new Intent[1];
                    intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intents[0] = intentMain;
                    intents[0].putExtra("DocShowActivity.EXTRA_PUSH_MSG", weeklyPushMsg);

                    context.startActivities(intents);
                    PushManager.clearNotification(weeklyPushMsg);
                    break;
                }
            }
        } else {
            // Same parking and launch choice as the other handlers.
            PushManager.setProcessingPushMsg(pushMsg);
            if (isNoneActivityAlive()) {
                startAppStartFlow(context);
            } else {
                Intent wakeUpIntent = PushManager.intentForWakeUpApp();
                context.startActivity(wakeUpIntent);
            }
        }
    }

}
