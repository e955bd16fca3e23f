package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 11: the News tab shows the stories of the subscribed channels (leaving out an e-mail
 * template, which the app can't show), subscribes a channel from the other channels, lists a
 * channel's stories, unsubscribes it again and opens a story.
 */
@RunWith(AppTestRunner.class)
public class NewsCenterTest {

    @Test
    public void showsSubscribedStoriesSubscribesAChannelAndOpensAStory() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        main = LaunchApp.pastWhatsNew(d, main);
        View root = main.getWindow().getDecorView();
        ((MainActivity) main).showMenu();
        Views.tap(Views.waitText(root, "News"));
        Views.waitText(root, "Launch Day");
        Views.waitText(root, "Quarterly Deck");
        // The story row's parent is the list; the row around that list must be shorter than its
        // own container.
        View stories = Views.row((View) Views.row(Views.waitText(root, "Launch Day")).getParent());
        assertTrue("a story row fits in the list", stories.getHeight() < ((View) stories.getParent()).getHeight());
        // The e-mail template is left out of the stories.
        assertNull(root, "Newsletter Template");
        assertNull(root, "Tip: Open Strong");

        // explore: subscribe to the other channel; its story joins the subscribed stories
        Views.tap(find(root, 0, "OTHER CHANNELS"));
        View row = Views.row(Views.waitText(root, R.id.channel_name, "Sales Tips"));
        Views.tap(row.findViewById(R.id.subscribe_btn));
        // The subscription is checked on the server, waiting up to 30 s.
        AppDriver.waitFor(() -> subscribers("c-tips").contains("u-alice"), 30000);
        Views.waitText(root, "Tip: Open Strong");

        // my channels: both channels; one opens with its stories
        Views.tap(find(root, 0, "MY CHANNELS"));
        Views.waitText(root, R.id.channel_name, "Company News");
        View tips = Views.row(Views.waitText(root, R.id.channel_name, "Sales Tips"));
        // Screens queued earlier are dropped, so nextStarted returns the channel page the tap
        // starts.
        drain(main);
        Views.tap(tips);
        Intent next = d.nextStarted(30000);
        Activity channel = d.deliver(next);
        assertEquals("com.jalvovel.newscenter.channelstories.ChannelStoriesActivity", channel.getClass().getName());
        Views.waitText(channel.getWindow().getDecorView(), "Tip: Open Strong");
        assertNull(channel.getWindow().getDecorView(), "Launch Day");
        // Finishing the channel page returns to the main screen's channel list.
        channel.finish();

        // unsubscribe it again
        Views.tap(Views.row(Views.waitText(root, R.id.channel_name, "Sales Tips")).findViewById(R.id.subscribe_btn));
        AppDriver.waitFor(() -> !subscribers("c-tips").contains("u-alice"), 30000);
        // After unsubscribing, alice stays subscribed to c-news only.
        assertEquals("[u-alice]", subscribers("c-news").toString());
        AppDriver.waitFor(() -> find(root, 0, "Tip: Open Strong") == null, 30000);

        // a story opens
        drain(main);
        // Storage permission is granted before the story opens, since the app downloads its file.
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Views.tap(Views.waitText(root, "Launch Day"));
        // Opening the story adds it to alice's recent list on the server.
        AppDriver.waitFor(() -> StubServer.state().recent.get("u-alice").contains("st-launch"), 30000);
        // the story's details come from the server; off Wi-Fi the app asks before it downloads the file
        AppDriver.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, "Download over mobile data?") != null, 30000);
    }

    private static java.util.List<String> subscribers(String channel) {
        return StubServer.state().subscribers(channel);
    }

    /** Forgets the screens the app started before (such as what's new after sign-in). */
    static void drain(Activity a) {
        while (org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    private static void assertNull(View root, String text) {
        assertTrue(text + " is not shown", find(root, 0, text) == null);
    }

    static View find(View v, int id, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden text is never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An id of 0 matches any id. Text compares case-insensitively, so "OTHER CHANNELS" matches
        // a label in any case. The search is depth-first and returns the first match.
        if ((id == 0 || v.getId() == id) && v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
