/*
 * Drives two ways of signing out against StubServer: a logout from Settings, then a session the
 * server ends while the app is closed. After each, the test checks three things: the next started
 * screen is the entry screen flagged with intent_is_quit, LoginManager reports no stored user, and
 * the auth database holds no record for the user. The second path clears the server's refresh
 * tokens and expires the user's tokens before reopening. It then waits for the NEED_LOGIN
 * broadcast, hands it to the newest activity and confirms the re-login prompt.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.EntityAuthData;
import com.jalvovel.zenvovia.repository.roomdb.AuthDBManager;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 4: sign out from Settings, and the re-login prompt when the server ended the session. */
@RunWith(AppTestRunner.class)
public class SignOutTest {

    @Test
    public void logoutClearsTheSignInAndAnEndedSessionPromptsANewSignIn() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        // The id is kept for the auth record lookups after both sign-outs.
        String userId = UserInfoPrefs.instance().getUserId();
        assertNotNull("the sign-in is stored", authRecord(userId));
        LaunchApp.drain();

        // Settings, logout: back to the entry screen with the stored sign-in and user data gone
        main.findViewById(R.id.menu_action_setting).performClick();
        Activity settings = d.deliver(d.nextStarted(10000));
        settings.findViewById(R.id.setting_layout_logout).performClick();
        Activity entry = toEntry(d);
        assertNotNull(entry.findViewById(R.id.login_tenant));
        assertFalse("the stored user is cleared", LoginManager.hasLoggedIn());
        assertNull("the stored sign-in is gone", authRecord(userId));
        LaunchApp.drain();
        LaunchApp.destroyFinished(d);

        // signed in again, the server ends the session while the app is closed (its tokens expire, its refresh token is refused)
        LaunchApp.submitTenant(entry, "acme");
        LaunchApp.followToMain(d, "alice@acme.example", "alice-pass", false);
        LaunchApp.close(d);
        StubServer.state().refreshTokens.clear();
        StubServer.state().expireTokens(userId);
        // The token count is taken before the reopen so the check below can show that the refused
        // refresh issued no new token.
        int tokens = StubServer.state().tokens.size();
        Application app = ApplicationProvider.getApplicationContext();
        // Old broadcasts are dropped so the search below only finds a NEED_LOGIN sent after this
        // reopen.
        shadowOf(app).clearBroadcastIntents();
        assertEquals("[RememberMeActivity]", LaunchApp.reopen(d, RememberMeActivity.class.getName()).toString());
        // One-element array because the lambda cannot assign a local; it carries the matching
        // intent out of the wait.
        Intent[] needLogin = new Intent[1];
        AppDriver.waitFor(() -> (needLogin[0] = java.util.Arrays.stream(shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
                .filter(i -> AuthManager.NEED_LOGIN.equals(i.getAction())).findFirst().orElse(null)) != null, 60000);
        // The broadcast goes by hand to the receivers of the last started activity, which is the
        // one expected to show the prompt.
        AppDriver.deliverToActivityReceivers(needLogin[0], d.started.get(d.started.size() - 1).get());
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.re_login_title), ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        assertEquals("no new session was issued", tokens, StubServer.state().tokens.size());

        // confirming the prompt signs out to the entry screen
        prompt.findViewById(R.id.confirm_btn).performClick();
        toEntry(d);
        assertFalse(LoginManager.hasLoggedIn());
        assertNull(authRecord(userId));
    }

    /**
     * Waits up to 30 seconds for the next started intent and checks it targets the entry screen
     * with intent_is_quit true before starting it.
     */
    private static Activity toEntry(AppDriver d) throws Exception {
        Intent next = d.nextStarted(30000);
        assertEquals(LaunchApp.ENTRY, next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("intent_is_quit", false));
        return d.deliver(next);
    }

    /**
     * Runs the lookup on a new single thread and blocks on its result, keeping the database query
     * off the test's thread; the result is null once the record is deleted.
     */
    private static EntityAuthData authRecord(String userId) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> AuthDBManager.getAuthDB().authStateDao().getAuthData(userId)).get();
    }
}
