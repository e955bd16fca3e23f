/*
 * Signs in once, then reopens the app twice through LaunchApp.reopen, whose returned list names
 * the screens started, in order. The online reopen must pass the remember-me screen, replace the
 * stored refresh token and repeat the settings and workspace calls; the offline reopen must go
 * straight to the main screen with no settings call. tabs() and texts() read the visible menu
 * labels of the last started screen, and calledSince() scans only server calls logged after a
 * recorded index.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/** Job 3: a user who signed in once reopens the app: remember-me online, offline login without the server. */
@RunWith(AppTestRunner.class)
public class RememberMeTest {

    @Test
    public void reopeningSignsInByRememberMeAndOfflineFromCachedData() throws Exception {
        AppDriver d = new AppDriver();
        LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);

        // online: remember-me refreshes the stored token and runs the setup again
        LaunchApp.close(d);
        // Copied into an ArrayList so the later check compares against a snapshot, not the live
        // key set.
        List<String> oldRefresh = new ArrayList<>(StubServer.state().refreshTokens.keySet());
        // The call-log size now; calledSince reads from this index, so the sign-in's own calls
        // don't count.
        int mark = StubServer.state().calls.size();
        // what's new, not yet seen after the sign-in, shows once
        assertEquals("[RememberMeActivity, WhatsNewActivity, MainActivity]", LaunchApp.reopen(d, LaunchApp.MAIN).toString());
        assertTrue(tabs(d).contains("Library"));
        // Passes once at least one old key is gone, meaning the old refresh token was replaced.
        AppDriver.waitFor(() -> !StubServer.state().refreshTokens.keySet().containsAll(oldRefresh), 30000);
        assertTrue(calledSince(mark, "GET /api/clientSettings/v1/tenants/acme/mobile"));
        assertTrue(calledSince(mark, "GET /api/workspace/v2/tenants/acme/currentUserSpaces"));

        // the device is offline: the launcher signs in from the cached data, without the server
        LaunchApp.close(d);
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // A null active network info makes the device appear offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        int offlineMark = StubServer.state().calls.size();
        assertEquals("[MainActivity]", LaunchApp.reopen(d, LaunchApp.MAIN).toString());
        assertTrue(tabs(d).contains("Library"));
        // Prefix match: any clientSettings GET after offlineMark fails the test.
        assertFalse(calledSince(offlineMark, "GET /api/clientSettings/"));
    }

    private static List<String> tabs(AppDriver d) {
        // Reads the activity of the last started controller, which after reopen is the main
        // screen.
        Activity main = d.started.get(d.started.size() - 1).get();
        return texts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        // Only visible tv_menu_name views count; the depth-first recursion gives labels in
        // view-tree order.
        if (v.getId() == R.id.tv_menu_name && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean calledSince(int mark, String call) {
        List<String> calls = StubServer.state().calls;
        // The list is locked while its subList is read; a subList is a view, so appending to calls
        // during the loop would break the iteration.
        synchronized (calls) {
            // Covers calls from mark to the current end; a mark larger than the size throws
            // IndexOutOfBoundsException.
            for (String c : calls.subList(mark, calls.size())) {
                if (c.startsWith(call)) {
                    return true;
                }
            }
        }
        return false;
    }
}
