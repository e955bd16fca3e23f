package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/** Jobs 1 and 2: from the launcher through sign-in to the main screen, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * The app keeps one Application per process (AppContext refuses a second), as Android runs it:
     * each app-level test class has one test method, and surefire gives each class its own JVM.
     */
    @Test
    public void refusesAnUnknownTenantThenSignsInAndShowsTheTabsTheFeaturesAllow() throws Exception {
        AppDriver d = new AppDriver();
        Activity entry = LaunchApp.toEntryScreen(d, false);
        // job 1: with no stored sign-in the launcher reaches the entry screen; an unknown tenant is refused there
        LaunchApp.submitTenant(entry, "nosuchtenant");
        View invalid = entry.findViewById(R.id.hint_input_invalid);
        AppDriver.waitFor(() -> invalid.getVisibility() == View.VISIBLE, 30000);
        assertNull("no browser is opened", shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());

        // job 2: the right tenant signs in through the browser and the setup flow to the main screen;
        // the user info call after the token exchange is noted as made on the main thread or not
        // (a device refuses network there)
        List<Boolean> userInfoOnMain = new CopyOnWriteArrayList<>();
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getPath().endsWith("/connect/userinfo")) {
                    userInfoOnMain.add(Looper.getMainLooper().isCurrentThread());
                }
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                direct.connectFailed(uri, sa, ioe);
            }
        });
        LaunchApp.submitTenant(entry, "acme");
        Activity current = LaunchApp.followToMain(d, "alice@acme.example", "alice-pass", false);
        AppDriver.waitFor(() -> true, 0);
        List<String> tabs = texts(current.getWindow().getDecorView(), R.id.tv_menu_name, new ArrayList<>());
        assertEquals("[Home, News, Library, Personal, Engagement]", tabs.toString());
        assertTrue("a token was issued", !StubServer.state().tokens.isEmpty());
        assertEquals("the user info was fetched once, off the main thread", "[false]", userInfoOnMain.toString());
        assertTrue(StubServer.state().called("GET", "/api/clientSettings/v1/tenants/acme/mobile"));
        assertTrue(StubServer.state().called("GET", "/api/workspace/v2/tenants/acme/currentUserSpaces"));
    }

    private static List<String> texts(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }
}
