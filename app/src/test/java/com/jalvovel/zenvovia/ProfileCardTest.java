/*
 * Opens the profile card route three times from the signed-in main screen and checks what each
 * card screen shows. open() waits out the router's repeat window, forwards the route with a user
 * id and a content title, then takes the next started ProfileCardActivity, skipping screens
 * launched earlier, and text() reads a TextView's text by id. The two known users must fill name,
 * title, contact and property rows, and an unknown id must leave the name empty once loading ends.
 * A final check accepts either of two POST paths on the server.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.xiaojinzi.component.impl.Router;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 21: the route app/ProfileCard, as a document's owner or a discussion's author opens it,
 * shows the user's card from the server; an unknown user shows an empty card.
 */
@RunWith(AppTestRunner.class)
public class ProfileCardTest {

    @Test
    public void showsTheCardsOfTwoUsersAndNothingForAnUnknownOne() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);

        Activity bob = open(d, main, "u-bob", "Q3 Pitch");
        // The card loads from the server after the screen starts, so the name is polled for up to
        // 30000 ms instead of asserted at once.
        AppDriver.waitFor(() -> text(bob, R.id.profile_card_name).equals("Bob Baker"), 30000);
        assertEquals("Q3 Pitch", text(bob, R.id.profile_card_content_title));
        assertEquals("Sales Engineer", text(bob, R.id.profile_card_title));
        assertEquals("bob@acme.example", text(bob, R.id.profile_card_email));
        assertEquals("+1 555 0101", text(bob, R.id.profile_card_phone));
        ViewGroup properties = bob.findViewById(R.id.profile_card_properties);
        // One TextView per shown property; a count of 1 means any property not meant to be visible
        // gets no row.
        assertEquals("only the visible property", 1, properties.getChildCount());
        assertEquals("Team: East", ((TextView) properties.getChildAt(0)).getText().toString());
        bob.finish();

        Activity alice = open(d, main, "u-alice", "Launch Day");
        AppDriver.waitFor(() -> text(alice, R.id.profile_card_name).equals("Alice Archer"), 30000);
        assertEquals("Account Executive", text(alice, R.id.profile_card_title));
        assertEquals("Team: West", ((TextView) ((ViewGroup) alice.findViewById(R.id.profile_card_properties)).getChildAt(0)).getText().toString());
        alice.finish();

        // a user the server does not know: the card stays empty once loaded
        Activity nobody = open(d, main, "u-nobody", "Launch Day");
        // An unknown user has no name to wait for, so the loading view turning GONE marks the load
        // as done before the empty name is checked.
        AppDriver.waitFor(() -> nobody.findViewById(R.id.profile_card_loading).getVisibility() == View.GONE, 30000);
        assertTrue(text(nobody, R.id.profile_card_name).isEmpty());

        // Either endpoint satisfies the check, whichever POST the card used to fetch the user.
        assertTrue(StubServer.state().called("POST", "/api/user/v1/")
                || StubServer.state().called("POST", "/api/zenvovia/v1/profileVersions/uniqueId/files/uniqueId/userPopupCard"));
    }

    private static Activity open(AppDriver d, Activity from, String userId, String title) throws Exception {
        // Example: called at time t, later is t + 1500 and the wait polls until the clock passes
        // it, so back-to-back routes are at least 1.5 s apart; the 5000 ms limit leaves room for
        // that.
        long later = System.currentTimeMillis() + 1500; // the router drops a route repeated within a second
        AppDriver.waitFor(() -> System.currentTimeMillis() > later, 5000);
        Router.with(from).hostAndPath("app/ProfileCard")
                .putString("intent_user_id", userId)
                .putString("intent_content_title", title)
                .forward();
        // screens the main screen started before (what's new) are passed by
        return d.deliver(d.nextStarted("ProfileCardActivity", 30000));
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not found.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
