/*
 * Builds the messaging service directly with Robolectric after sign-in and calls its callbacks as
 * the push platform would. onNewToken must reach the server's device registry, and
 * onMessageReceived posts a notification only when the custom JSON, as stories() builds it,
 * carries a notificationType. The saved intent of the news notification's PendingIntent is then
 * started as a tap, the started MainActivity and ChannelStoriesActivity intents are collected in
 * either order and delivered, and the channel's items and the cleared notification are checked.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvovel.zenvovia.service.FirebaseMessagingServiceImp;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StubServer;

/**
 * Job 20: a new FCM token is registered with the server; messages handed to the messaging service
 * post notifications (one without a type is dropped); tapping one opens the channel it names.
 */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void registersTheDevicePostsNotificationsAndOpensTheTappedChannel() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        // create() runs the service's onCreate so its callbacks can be called directly; no push
        // connection is involved.
        FirebaseMessagingServiceImp service = Robolectric.buildService(FirebaseMessagingServiceImp.class).create().get();

        service.onNewToken("fcm-token-1");
        // Registration is asynchronous, so the server's devices map, keyed by token, is polled.
        AppDriver.waitFor(() -> StubServer.state().devices.containsKey("fcm-token-1"), 30000);
        assertTrue(StubServer.state().called("PUT", "/api/notification/v1/acme/u-alice/device"));

        NotificationManager nm = main.getApplicationContext().getSystemService(NotificationManager.class);
        // Counts are taken relative to before so notifications posted earlier in the run don't
        // affect the checks.
        int before = shadowOf(nm).getAllNotifications().size();
        // This custom JSON has a universalLink but no notificationType, unlike what stories()
        // builds.
        service.onMessageReceived(message("Old style", "no type in it", "{\"universalLink\":\"https://acme.vendor.example/Link/Content/st-tip\"}"));
        assertEquals("a message without a type posts nothing", before, shadowOf(nm).getAllNotifications().size());

        service.onMessageReceived(message("New in Sales Tips", "A tip to open strong", stories("c-tips", "Sales Tips")));
        service.onMessageReceived(message("New in Company News", "Launch day is here", stories("c-news", "Company News")));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // before + 2: one notification for each typed message.
        assertEquals(before + 2, posted.size());
        Notification news = null;
        // Keeps the last notification with the matching title; if none matches, news stays null
        // and the next line fails with a NullPointerException.
        for (Notification n : posted) {
            if ("New in Company News".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                news = n;
            }
        }
        assertEquals("Launch day is here", news.extras.getString(Notification.EXTRA_TEXT));

        // tapping it: the main screen with the channel's stories on top
        d.start(shadowOf(news.contentIntent).getSavedIntent());
        Intent toMain = null;
        Intent toChannel = null;
        // Takes started intents until both targets are found, in either order; each nextStarted
        // waits up to 30000 ms, and other intents are ignored.
        while (toMain == null || toChannel == null) {
            Intent next = d.nextStarted(30000);
            String name = next.getComponent().getClassName();
            if (name.equals(MainActivity.class.getName())) {
                toMain = next;
            } else if (name.endsWith(".ChannelStoriesActivity")) {
                toChannel = next;
            } // else what's new, which the main screen started before
        }
        // The main screen is delivered first and the channel second, so the channel is the last
        // started screen.
        d.deliver(toMain);
        Activity channel = d.deliver(toChannel);
        assertEquals("com.jalvovel.newscenter.channelstories.ChannelStoriesActivity", channel.getClass().getName());
        View root = channel.getWindow().getDecorView();
        // Both titles must appear somewhere in the decor view; their order is not checked.
        AppDriver.waitFor(() -> (Views.find(root, 0, "Launch Day") != null) && (Views.find(root, 0, "Quarterly Deck") != null), 30000);
        assertTrue(StubServer.state().called("GET", "/api/newscenter/v1/channels/c-news/items"));
        // before + 1: of the two posted notifications only the tapped one is removed.
        assertEquals("the tapped notification is cleared", before + 1, shadowOf(nm).getAllNotifications().size());
    }

    private static String stories(String channelId, String channelName) {
        // Example: stories("c-news", "Company News") gives a link ending in /Content/c-news, a
        // channelList mapping "c-news" to "Company News" and the type MultiContentOneTube.
        return "{\"universalLink\":\"https://acme.vendor.example/Link/Content/" + channelId + "\",\"channelList\":{\""
                + channelId + "\":\"" + channelName + "\"},\"notificationType\":\"MultiContentOneTube\"}";
    }

    private static RemoteMessage message(String title, String body, String custom) {
        // Every message carries title, an empty subtitle, body and the custom JSON as data
        // entries, addressed to a fixed test recipient.
        return new RemoteMessage.Builder("app@fcm.example").addData("title", title).addData("subtitle", "")
                .addData("body", body).addData("custom", custom).build();
    }
}
