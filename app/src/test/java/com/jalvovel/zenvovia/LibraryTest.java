package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.foundation.log.ILogger;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/** Job 6: the Library tab lists the profile's folders from the server; a folder opens with its items (also once the access token expired), cached in Room; an empty one shows its empty state. */
@RunWith(AppTestRunner.class)
public class LibraryTest {

    @Test
    public void listsTheProfileFoldersAndOpensFolders() throws Exception {
        AppDriver d = new AppDriver();
        Activity current = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        current = LaunchApp.pastWhatsNew(d, current);
        MainActivity main = (MainActivity) current;
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Library");
        AppDriver.waitFor(() -> Views.texts(root).containsAll(List.of("Decks", "Media", "Archive")), 30000);
        assertFalse("a sub-folder's document is not at the top", Views.texts(root).contains("Product Overview"));
        assertTrue(StubServer.state().called("GET", "/api/zenvovia/v1/profileVersions/pv-sales-1/folders/uniqueId/items"));

        // a row held down starts a selection, which hides the list header's tile and sort icons; the network
        // dropping meanwhile reloads the list, and the icons stay hidden until the selection is cancelled
        View header = root.findViewById(R.id.search_bar);
        View tile = header.findViewById(R.id.iv_tile_view), sort = header.findViewById(R.id.iv_sort);
        Views.row(Views.find(root, 0, "Archive")).performLongClick();
        AppDriver.waitFor(() -> tile.getVisibility() == View.INVISIBLE && sort.getVisibility() == View.INVISIBLE, 5000);
        NetworkInfo wifi = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        OfflineQueueTest.network(null);
        AppDriver.waitFor(() -> !SeismicServiceMonitor.isServiceAvailable(), 10000);
        AppDriver.waitFor(() -> true, 2000);
        assertEquals(View.INVISIBLE, tile.getVisibility());
        assertEquals(View.INVISIBLE, sort.getVisibility());
        OfflineQueueTest.network(wifi);
        AppDriver.waitFor(SeismicServiceMonitor::isServiceAvailable, 30000);
        AppDriver.waitFor(() -> true, 2000);
        Views.tap(Views.find(root, R.id.tv_cancel_multi_select, null));
        AppDriver.waitFor(() -> tile.getVisibility() == View.VISIBLE && sort.getVisibility() == View.VISIBLE, 5000);

        // open Decks: its sub-folder and documents, listed from the server and cached
        Activity decksPage = open(d, root, "Decks");
        View decks = decksPage.getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.texts(decks).containsAll(List.of("Web", "Product Overview", "Pricing Article")), 30000);
        assertFalse(Views.texts(decks).contains("Brand Logo"));
        TextView title = decksPage.findViewById(R.id.tv_title);
        assertEquals("Decks", title.getText().toString());
        assertTrue("the title bar has room for the title", title.getHeight() >= title.getLineHeight());
        AppDriver.waitFor(() -> cached("f-decks").contains("Pricing Article"), 10000);
        back(d, decksPage);

        // open Media from the top: its own documents, after the access token expired (the app refreshes it once and retries)
        List<String> oldRefresh = new java.util.ArrayList<>(StubServer.state().refreshTokens.keySet());
        java.lang.reflect.Field expiresAt = server.State.Token.class.getDeclaredField("expiresAt");
        expiresAt.setAccessible(true);
        for (server.State.Token t : StubServer.state().tokens.values()) expiresAt.setLong(t, 0);
        List<String> oldTokens = new java.util.ArrayList<>(StubServer.state().tokens.keySet());
        StringBuilder logged = new StringBuilder();
        SMLog.setLogger(new ILogger() {
            public void println(Priority p, String tag, String format, Object... args) { logged.append(format).append('\n'); }
            public void printlns(Priority p, String tag, Throwable tr, String format, Object... args) { println(p, tag, format, args); }
        });
        Activity mediaPage = open(d, root, "Media");
        View media = mediaPage.getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.texts(media).containsAll(List.of("Brand Logo", "Loading Animation")), 30000);
        assertFalse(Views.texts(media).contains("Product Overview"));
        assertFalse(StubServer.state().refreshTokens.keySet().containsAll(oldRefresh));
        // the refresh logs the sign-in state, but not its tokens
        assertTrue(logged.toString().contains("logAuthData[retryWhen for TokenError]"));
        for (String token : oldTokens) assertFalse("access token logged", logged.toString().contains(token));
        for (String token : oldRefresh) assertFalse("refresh token logged", logged.toString().contains(token));
        back(d, mediaPage);

        // the empty Archive shows the empty-folder state and caches the empty listing
        View archive = open(d, root, "Archive").getWindow().getDecorView();
        String empty = main.getString(R.string.empty_folder_tips);
        AppDriver.waitFor(() -> Views.find(archive, 0, empty) != null, 30000);
        AppDriver.waitFor(() -> !cached("f-archive").isEmpty(), 10000);
        assertFalse(cached("f-archive"), cached("f-archive").contains("Name"));
    }

    /** Taps the folder on the screen and returns the folder page the app opens. */
    private static Activity open(AppDriver d, View from, String folder) throws Exception {
        Views.tap(Views.find(from, 0, folder));
        Activity page = d.deliver(d.nextStarted(30000));
        AppDriver.waitFor(() -> true, 1000);
        return page;
    }

    /** The user goes back from the folder page. */
    private static void back(AppDriver d, Activity activity) throws Exception {
        activity.onBackPressed();
        AppDriver.waitFor(activity::isFinishing, 5000);
        // the screens the app starts on the way back reach the ones already running
        Intent next;
        while ((next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) {
            d.deliver(next);
        }
    }

    /** The folder listing the app cached in the user's Room database. */
    private static String cached(String folderId) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = UserDBManager.getUserDB("u-alice").query(
                "SELECT zenvoViaFullPath, Items FROM folder_items_new WHERE profileVersionId=? AND zenvoViaFullPath LIKE ?",
                new Object[]{"pv-sales-1", "%" + folderId})) {
            while (c.moveToNext()) out.append(c.getString(0)).append(" => ").append(c.getString(1)).append('\n');
        }
        return out.toString();
    }
}
