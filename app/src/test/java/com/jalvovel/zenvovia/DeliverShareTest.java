/*
 * Drives Quick share from a search result to a live-send e-mail, checking both the refusal without
 * a recipient and the send the server records. quickShare reaches the share options through the
 * search page and the row's menu popup; shown then finds the options dialog and panel the send
 * panel, in that order. sends reads the server's records by kind, and quickShare is also used by
 * other tests.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Job 13: Quick share on a searched document sends an e-mail with link; the stand-in records the send. */
@RunWith(AppTestRunner.class)
public class DeliverShareTest {

    @Test
    public void sharesADocumentByEmailWithLink() throws Exception {
        AppDriver d = new AppDriver();
        Activity current = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        current = LaunchApp.pastWhatsNew(d, current);
        FragmentActivity search = quickShare(d, current, "overview", "Product Overview");
        // shown returns the first visible dialog fragment with a view, so the share options must
        // be the only such dialog.
        AppDriver.waitFor(() -> shown(search) != null && Views.find(shown(search).getView(), 0, "Email with link") != null, 15000);
        Views.tap(Views.find(shown(search).getView(), 0, "Email with link"));
        // The send panel is found by its fragment tag; its send button must exist before the
        // fields are filled.
        AppDriver.waitFor(() -> panel(search) != null && panel(search).findViewById(R.id.quick_share_live_send) != null, 15000);
        View page = panel(search);
        // On any failure the panel's view tree and the server's calls are printed before the error
        // is rethrown, so the test still fails.
        try {
            ((EditText) page.findViewById(R.id.quick_share_live_send_email_subject)).setText("Our product overview");
            // no recipient: the app asks for one and nothing is sent
            Views.tap(page.findViewById(R.id.quick_share_live_send));
            // The toast is read right after the tap, with no wait.
            assertEquals("Please add a recipient", ShadowToast.getTextOfLatestToast());
            assertTrue(sends("livesend-email").isEmpty());

            // Which address field is used depends on which one is on screen; the contact variant
            // is taken when the plain one is hidden.
            EditText to = page.findViewById(R.id.live_send_email_address_edit_text);
            if (!to.isShown()) to = page.findViewById(R.id.live_send_email_contact_address_edit_text);
            to.setText("bob@partner.example");
            // The Done action is sent after typing, as a user's keyboard would, before the send
            // tap.
            to.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Views.tap(page.findViewById(R.id.quick_share_live_send));
            // First waits for the server's record, then for the Sent toast, since the two can
            // arrive at different times.
            AppDriver.waitFor(() -> !sends("livesend-email").isEmpty(), 30000);
            AppDriver.waitFor(() -> "Sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000);
            String send = sends("livesend-email").get(0);
            // The record must name both the recipient and the sender's user id.
            assertTrue(send, send.contains("bob@partner.example") && send.contains("u-alice"));
        } catch (Throwable t) {
            AppDriver.dump(page, "  ");
            System.out.println("calls " + StubServer.state().calls);
            throw t;
        }
    }

    /** Searches from the main screen and picks Quick share in the menu of the result of that name; the search page. */
    static FragmentActivity quickShare(AppDriver d, Activity main, String query, String name) throws Exception {
        FragmentActivity search = (FragmentActivity) SearchTest.openSearch(d, main);
        EditText input = search.findViewById(R.id.et_keywords);
        View results = search.findViewById(R.id.elastic_search_result_list);
        input.setText(query);
        // Only the key-down of Enter is dispatched; no key-up follows.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.waitFor(() -> Views.find(results, 0, name) != null, 15000);
        // Views.row walks from the result's name to its row, whose more button opens the menu
        // popup.
        Views.row(Views.find(results, 0, name)).findViewById(R.id.more_iv).performClick();
        // The latest popup the application showed counts only once it holds the label, so an older
        // popup reported as latest is skipped.
        AppDriver.waitFor(() -> popup() != null && Views.find(popup().getContentView(), 0, "Quick share") != null, 15000);
        Views.tap(Views.find(popup().getContentView(), 0, "Quick share"));
        return search;
    }

    /** The stand-in's records of the kind (its JSON objects are read as text). */
    static List<String> sends(String kind) {
        List<String> out = new ArrayList<>();
        // Records match by text, so for kind livesend-email a record must contain
        // "kind":"livesend-email" with no space after the colon.
        for (Object o : StubServer.state().sends.toArray()) if (String.valueOf(o).contains("\"kind\":\"" + kind + "\"")) out.add(String.valueOf(o));
        return out;
    }

    /** The live send panel's window, once shown. */
    static View panel(FragmentActivity a) {
        // Null until the tagged fragment exists and has created its dialog; the decor view of that
        // dialog's window holds the panel's views.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("quick_share_live_send_panel");
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
    }

    static DialogFragment shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first visible match in manager order wins; whether its dialog is showing is not
            // checked.
            if (f instanceof DialogFragment && f.getView() != null && f.isVisible()) return (DialogFragment) f;
        }
        return null;
    }

    static PopupWindow popup() {
        // Null when no popup has been shown yet.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }
}
