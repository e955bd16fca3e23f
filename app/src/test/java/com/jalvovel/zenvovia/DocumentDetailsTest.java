/*
 * Opens a document's details page from its search result menu, checks the fields the server sent,
 * toggles the favourite on and off on the server, and posts a question from the ask page. details
 * reaches the page through open and the row's menu; each activity start is waited for with
 * nextStarted and created with deliver. The ask page's result goes back to the details page
 * through receiveResult, and the posted question must then show on the page. shows, posts and text
 * are static helpers that read the view tree or the server's call log.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.State;
import server.StubServer;

/** Job 8: a document's details page from its menu in the search results: its info, the favourite toggled on the server and a question posted. */
@RunWith(AppTestRunner.class)
public class DocumentDetailsTest {

    @Test
    public void showsDetailsTogglesFavoriteAndPostsAQuestion() throws Exception {
        // The server's live state, read to see the app's favourite and discussion requests take
        // effect.
        State server = StubServer.state();
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        Activity details = details(d, main, "overview", "Product Overview");
        View page = details.getWindow().getDecorView();
        // the info page shows the document's details from the server
        AppDriver.waitFor(() -> text(details, R.id.detail_format).length() > 0, 15000);
        assertEquals("PDF", text(details, R.id.detail_format));
        assertEquals("1.0", text(details, R.id.detail_version));
        TextView title = details.findViewById(R.id.tv_title);
        assertEquals("Product Overview", title.getText().toString());
        // A title clipped by a short bar would be less than one line high.
        assertTrue("the title bar has room for the title", title.getHeight() >= title.getLineHeight());

        // the favourite toggles on the server
        details.findViewById(R.id.dc_doc_detail_favorite).performClick();
        // favorites maps user ids to maps keyed by document id; the d-pdf key appears once the
        // app's request is handled.
        AppDriver.waitFor(() -> server.favorites.get("u-alice").containsKey("d-pdf"), 15000);
        // the button is off while the app's request runs
        AppDriver.waitFor(() -> details.findViewById(R.id.dc_doc_detail_favorite).isEnabled(), 15000);
        details.findViewById(R.id.dc_doc_detail_favorite).performClick();
        AppDriver.waitFor(() -> !server.favorites.get("u-alice").containsKey("d-pdf"), 15000);
        // Only the path prefix is checked, not the part after files/.
        assertTrue(server.called("DELETE", "/api/doccenter/v1/profileVersions/pv-sales-1/files/"));

        // an empty question is not posted; a real one is, and shows on the page
        details.findViewById(R.id.view_add_ask).performClick();
        // The intent is kept so it can be handed to receiveResult as the request the result
        // answers.
        Intent next = d.nextStarted(15000);
        Activity ask = d.deliver(next);
        EditText question = ask.findViewById(R.id.add_ask_question);
        question.setText("");
        ask.findViewById(R.id.tv_right_menu).performClick();
        // An always-true condition just lets half a second pass so the validation runs before the
        // error is read.
        AppDriver.waitFor(() -> true, 500);
        assertEquals("Please enter a question", String.valueOf(((TextInputLayout) ask.findViewById(R.id.add_ask_question_layout)).getError()));
        // posts counts every POST whose call line contains /discussions, so zero means the empty
        // question made no request.
        assertTrue(!ask.isFinishing() && posts("/discussions") == 0);
        question.setText("Is there a version for partners?");
        ask.findViewById(R.id.tv_right_menu).performClick();
        AppDriver.waitFor(ask::isFinishing, 15000);
        // The finished ask page's result code and intent are handed back to the details page by
        // hand, doing the system's part of delivering an activity result.
        shadowOf(details).receiveResult(next, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        AppDriver.waitFor(() -> shows(page, "Is there a version for partners?"), 15000);
        assertTrue(String.valueOf(server.discussions).contains("Is there a version for partners?"));
    }

    /** Searches for the document and opens its details page from the row's menu. */
    static Activity details(AppDriver d, Activity main, String query, String name) throws Exception {
        // The page argument is a class-name suffix that nextStarted matches against the started
        // intent.
        Activity search = open(d, main, R.id.start_search, ".NewSearchActivity");
        EditText input = search.findViewById(R.id.et_keywords);
        View results = search.findViewById(R.id.elastic_search_result_list);
        input.setText(query);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.waitFor(() -> Views.any(results, 0, name) != null, 15000);
        View row = Views.any(results, 0, name);
        // Climbs from the matched text to the direct child of the RecyclerView, which is the row
        // holding the more button.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more_iv).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        // The popup is stored in a one-element array because the lambda cannot assign a local;
        // requiring the label skips an older popup.
        AppDriver.waitFor(() -> (popup[0] = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()) != null
                && Views.any(popup[0].getContentView(), 0, "View details") != null, 15000);
        View option = Views.any(popup[0].getContentView(), 0, "View details");
        // The label's own view may not be clickable, so the walk goes up to its first clickable
        // ancestor.
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        // Waits for a started intent naming the details page, then delivers it to create that
        // activity.
        return d.deliver(d.nextStarted(".ViewDCDocInfoDetailPage", 15000));
    }

    static boolean shows(View v, String part) {
        // Only shown text views count, and a substring match is enough, so a line holding the
        // question among other text still matches.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    static long posts(String part) {
        // Call lines start with the method and a space, so the prefix "POST " keeps only posts.
        return StubServer.state().count(c -> c.startsWith("POST ") && c.contains(part));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity open(AppDriver d, Activity from, int button, String page) throws Exception {
        // Waits up to 30 seconds for the button to exist before clicking it.
        AppDriver.waitFor(() -> from.findViewById(button) != null, 30000);
        from.findViewById(button).performClick();
        return d.deliver(d.nextStarted(page, 30000));
    }
}
