package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.State;
import server.StubServer;

/**
 * Job 11: explore lists the channels the user does not follow (a tap opens one's stories); once
 * the last is subscribed it says there are none; a page story opens its online article and is
 * made a favourite and back on the server.
 */
@RunWith(AppTestRunner.class)
public class NewsExploreTest {

    @Test
    public void exploresChannelsAndFavoritesAStory() throws Exception {
        State server = StubServer.state();
        AppDriver d = new AppDriver();
        // Storage permission is granted before sign-in, so it holds for the story opened later.
        org.robolectric.Shadows.shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "News");
        Views.waitText(root, "Launch Day");

        // explore: only the channel not followed, with its description; a tap opens its stories
        Views.tap(NewsCenterTest.find(root, 0, "OTHER CHANNELS"));
        View tips = Views.row(Views.waitText(root, R.id.channel_name, "Sales Tips"));
        // The row's siblings are the whole explore list, and it must hold only the unfollowed
        // channel.
        assertEquals("[Sales Tips]", Views.texts((View) tips.getParent(), R.id.channel_name).toString());
        assertTrue(Views.texts(tips).contains("Weekly selling tips"));
        // Earlier queued screens are dropped, so the next started one is the channel page.
        NewsCenterTest.drain(main);
        Views.tap(tips);
        Activity channel = d.deliver(d.nextStarted(30000));
        assertEquals("com.jalvovel.newscenter.channelstories.ChannelStoriesActivity", channel.getClass().getName());
        Views.waitText(channel.getWindow().getDecorView(), "Tip: Open Strong");
        channel.finish();
        // subscribing the last one leaves explore empty
        Views.tap(tips.findViewById(R.id.subscribe_btn));
        AppDriver.waitFor(() -> server.subscribers("c-tips").contains("u-alice"), 30000);
        Views.waitText(root, "No other channels");

        // a page story opens its online article, is made a favourite on the server, then not
        Views.tap(NewsCenterTest.find(root, 0, "ALL STORIES"));
        NewsCenterTest.drain(main);
        // the newest stories are cards of the top carousel; the third is swiped to
        Views.waitText(root, "Tip: Open Strong");
        ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.recent_story_vp)).scrollToPosition(2);
        Views.tap(Views.waitText(root, "Tip: Follow Up"));
        Activity story = d.next();
        android.webkit.WebView page = story.findViewById(R.id.article_viewer);
        // String.valueOf turns a null URL before the first load into "null" and the wait keeps
        // polling.
        AppDriver.waitFor(() -> String.valueOf(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl()).contains("/article-view/online/st-page?"), 30000);
        View favorite = story.findViewById(R.id.dc_doc_show_favorite_content);
        // Tapping before the click listener is set would do nothing, so wait for it.
        AppDriver.waitFor(favorite::hasOnClickListeners, 30000);
        assertTrue(!favorite.isSelected());
        Views.tap(favorite);
        AppDriver.waitFor(favorite::isSelected, 30000);
        assertEquals("Added to favorites", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server must hold the favourite, not only the button's state.
        assertTrue(server.favorites.get("u-alice").containsKey("st-page"));
        Views.tap(favorite);
        AppDriver.waitFor(() -> !favorite.isSelected(), 30000);
        assertTrue(!server.favorites.get("u-alice").containsKey("st-page"));
    }
}
