package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.WebShell;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 22: a web page of the app asks for the offline blocker (its JS command SaveMapValue, the only
 * thing that sets the flag); the app back in the foreground shows the blocker while offline, not
 * while online, and closes it when the service is reachable again.
 */
@RunWith(AppTestRunner.class)
public class OfflineBlockerTest {

    @Test
    public void backInTheForegroundOfflineTheBlockerShowsUntilOnline() throws Exception {
        CollectionsTest.collectionsLevel("basic");
        AppDriver d = new AppDriver();
        MainActivity main = (MainActivity) LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        LaunchApp.openTab(main, "Collection");
        AppDriver.waitFor(() -> CollectionsTest.tabWeb(main) != null, 10000);
        WebView web = CollectionsTest.tabWeb(main);
        // The tab's page is loaded in the engine here, so its own requests reach the server before
        // the bridge command is sent.
        WebShell.engineLoads(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(StubServer.state().called("GET", "/api/v1/Info/container/acme"));
        // The flag's value travels as the string "true" with valueType boolean. "cb" is the
        // callback name the bridge answers to.
        WebShell.bridge(web).nativeCommand("SaveMapValue", "{\"mapName\":\"SaveSharedPreferences\","
                + "\"key\":\"KEY_START_OFFLINE_BLOCKER\",\"valueType\":\"boolean\",\"value\":\"true\"}", "cb");

        // online: back in the foreground, no blocker
        Application app = ApplicationProvider.getApplicationContext();
        PasscodeLockTest.leaveAndReturn(d, main);
        // There is a one-second window in which the app could start a screen; nothing started
        // means no blocker while online.
        AppDriver.waitFor(() -> true, 1000);
        assertNull(shadowOf(app).getNextStartedActivity());

        // offline: back in the foreground, the blocker covers the app
        NetworkInfo wifi = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        OfflineQueueTest.network(null);
        PasscodeLockTest.leaveAndReturn(d, main);
        Intent next = d.nextStarted(10000);
        assertEquals(OfflineLocker.class.getName(), next.getComponent().getClassName());
        // A second started activity would mean a single return opened the blocker twice.
        assertNull("one return starts one blocker", shadowOf(app).getNextStartedActivity());
        Activity blocker = d.start(next);
        assertTrue(Views.texts(blocker.getWindow().getDecorView()).contains(blocker.getString(R.string.dialog_description_network_alert)));

        // the service reachable again: the blocker closes
        OfflineQueueTest.network(wifi);
        // The check for the service being reachable may take a while, so this waits up to 30
        // seconds.
        AppDriver.waitFor(blocker::isFinishing, 30000);
    }
}
