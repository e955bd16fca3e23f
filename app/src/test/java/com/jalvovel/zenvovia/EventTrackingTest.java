package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 24: viewing content is logged: each story the user opens posts its content-view event to the server, once. */
@RunWith(AppTestRunner.class)
public class EventTrackingTest {
    /**
     * Recorded calls start with the method and path, so this prefix matches every event post.
     */
    private static final String POST = "POST /JsonServiceApi/DataCollectionService.svc/SeismicEvent";

    @Test
    public void openedStoriesReachTheEventServiceOnce() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        main = LaunchApp.pastWhatsNew(d, main);
        View root = main.getWindow().getDecorView();
        ((MainActivity) main).showMenu();
        Views.tap(Views.waitText(root, "News"));
        Views.waitText(root, "Quarterly Deck");
        // Granted before any story is opened.
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No content view is recorded before a story is opened.
        assertEquals(0, events("ContentViewEventData"));

        // two stories opened: each one's view event reaches the server; the user cancels the download when asked
        for (String[] story : new String[][]{{"Launch Day", "st-launch"}, {"Quarterly Deck", "st-deck"}}) {
            // The empty loop drains queued activity starts; none of them is delivered.
            while (org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity() != null) {
                // screens started before (what's new) are not followed
            }
            Views.tap(Views.waitText(root, story[0]));
            // Exactly one event for the story; a second would keep the condition false until the
            // timeout.
            AppDriver.waitFor(() -> events("\"contentId\":\"" + story[1] + "\"") == 1, 30000);
            // The download prompt may not show; it gets up to 5 seconds, then the loop goes on.
            long until = System.currentTimeMillis() + 5000;
            AppDriver.waitFor(() -> asking() || System.currentTimeMillis() > until, 10000);
            if (asking()) {
                Dialog ask = ShadowDialog.getLatestDialog();
                Views.tap(Views.find(ask.getWindow().getDecorView(), 0, main.getString(R.string.cancel)));
                AppDriver.waitFor(() -> !ask.isShowing(), 5000);
            }
        }

        // the server's answer confirms each batch: nothing is posted again, and both views are recorded for alice with the story's name
        long posts = StubServer.state().count(c -> c.startsWith(POST));
        AppDriver.waitFor(() -> true, 3000);
        // The count is unchanged after 3 more seconds, so no batch was sent again.
        assertEquals(posts, StubServer.state().count(c -> c.startsWith(POST)));
        assertEquals(1, events("\"contentId\":\"st-launch\""));
        assertEquals(1, events("\"contentId\":\"st-deck\""));
        String all = StubServer.state().events.toString();
        assertTrue(all, all.contains("\"name\":\"Launch Day\"") && all.contains("\"name\":\"Quarterly Deck\"")
                && all.contains("\"product\":\"NewsCenter\"") && all.contains("u-alice"));
        assertTrue(Views.texts(root).contains("Launch Day"));
    }

    /** How many events the server received whose JSON contains the text. */
    private static int events(String text) {
        // Counts occurrences, not batches, so two views in one batch count as two. Each search
        // resumes one character past the last match, so "aa" in "aaa" counts 2.
        int n = 0;
        for (Object batch : StubServer.state().events.toArray()) {
            String json = batch.toString();
            for (int i = json.indexOf(text); i >= 0; i = json.indexOf(text, i + 1)) n++;
        }
        return n;
    }

    /** The app asks before it downloads the story's file (off Wi-Fi). */
    private static boolean asking() {
        // Only a dialog still showing counts; a dismissed latest dialog does not.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
