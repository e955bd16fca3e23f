/*
 * Drives the app end to end under Robolectric against the shared server state. It opens a
 * document's details page and answers the seeded question through the answer page. It then opens
 * an article from the Library and posts a review from its panel. Each flow first submits an empty
 * entry and checks that the page stays open and no request reached the server. It then submits
 * real content and checks both the screen and what the server stored.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.State;
import server.StubServer;

/**
 * Job 8: the question Bob asked (seed) is answered from the document's details page (an empty answer
 * refused), and a review is posted from the article viewer's reviews; both show and the stand-in
 * stores them.
 */
@RunWith(AppTestRunner.class)
public class DocumentDiscussionTest {

    @Test
    public void answersAQuestionAndPostsAReview() throws Exception {
        // The server state is taken up front so later checks can ask which calls it saw and what
        // it stored.
        State server = StubServer.state();
        AppDriver d = new AppDriver();
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The cast is needed because later steps use the main activity's tabs and window after
        // sign-in and the what's-new screen.
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        Activity details = DocumentDetailsTest.details(d, main, "overview", "Product Overview");
        View page = details.getWindow().getDecorView();

        // the question shows with its answer button, which opens the answer page
        View question = Views.waitText(page, "Q：Does it cover pricing?");
        // Views.row climbs from the question text to its list row, so the answer button of that
        // same question is the one tapped.
        Views.tap(Views.row(question).findViewById(R.id.add_answer));
        // The tap only records a started intent; the driver waits for it, and deliver then creates
        // the answer activity from it.
        Intent next = d.nextStarted(15000);
        Activity answer = d.deliver(next);
        // The answer page carries the question over without the Q prefix the details page shows.
        assertEquals("Does it cover pricing?", DocumentDetailsTest.text(answer, R.id.add_ask_question));
        // an empty answer is refused
        answer.findViewById(R.id.tv_right_menu).performClick();
        // waitFor with a condition that is always true serves as a short pause so the click's
        // effects settle before the checks.
        AppDriver.waitFor(() -> true, 500);
        assertEquals("Please enter an answer", String.valueOf(((TextInputLayout) answer.findViewById(R.id.add_ask_answer_layout)).getError()));
        // A refused answer must leave the page open and send no PUT for the version's files.
        assertTrue(!answer.isFinishing() && !server.called("PUT", "/api/doccenter/v1/profileVersions/pv-sales-1/files/"));
        ((EditText) answer.findViewById(R.id.add_ask_answer)).setText("Yes, on page one.");
        answer.findViewById(R.id.tv_right_menu).performClick();
        // A valid answer closes the page, so waiting on isFinishing confirms the submit was
        // accepted.
        AppDriver.waitFor(answer::isFinishing, 15000);
        // The answer page's result code and intent are handed back to the details activity for the
        // same intent, as a real return would, so the details page can refresh.
        shadowOf(details).receiveResult(next, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // The new answer appears with the A prefix only after the details page has handled that
        // result.
        AppDriver.waitFor(() -> DocumentDetailsTest.shows(page, "A：Yes, on page one."), 15000);
        // The document's stored discussion must hold the answer as a JSON Content field; the
        // stored text doubles as the failure message.
        assertTrue(String.valueOf(server.discussions.get("d-pdf")), String.valueOf(server.discussions.get("d-pdf")).contains("\"Content\":\"Yes, on page one.\""));
        details.finish();

        // the article's viewer: its reviews panel refuses an empty review and posts one with a rating
        LaunchApp.openTab(main, "Library");
        View root = main.getWindow().getDecorView();
        Views.tap(Views.waitText(root, "Decks"));
        View decks = d.next().getWindow().getDecorView();
        Views.waitText(decks, "Pricing Article");
        Activity article = d.open(decks, "Pricing Article");
        // the system gives the shown window focus, after which the viewer lays out its panel
        d.started.get(d.started.size() - 1).windowFocusChanged(true);
        // The information area opens the reviews panel inside the article's own window, so the
        // panel is searched in its decor view.
        Views.tap(article.findViewById(R.id.article_information_content));
        View panel = article.getWindow().getDecorView();
        // Views.any with a null text matches by id alone; the add-review button exists only once
        // the panel is laid out.
        AppDriver.waitFor(() -> Views.any(panel, R.id.add_a_review, null) != null, 15000);
        Views.any(panel, R.id.add_a_review, null).performClick();
        Views.any(panel, R.id.submit_review, null).performClick();
        AppDriver.waitFor(() -> true, 500);
        // A review with no subject or rating must reach neither the reviews endpoint nor the
        // profile endpoint.
        assertTrue(!server.called("POST", "/api/doccenter/v1/profileVersions/pv-sales-1/files/uniqueId/reviews") && !server.called("POST", "/api/profile/v1/"));
        ((EditText) Views.any(panel, R.id.write_review_subject, null)).setText("Clear and to the point");
        ((android.widget.RatingBar) Views.any(panel, R.id.write_review_rating_bar, null)).setRating(4);
        Views.any(panel, R.id.submit_review, null).performClick();
        // The typed subject is found both in the edit field and in the posted review, so the wait
        // accepts only a match that is not the edit field.
        AppDriver.waitFor(() -> Views.any(panel, 0, "Clear and to the point") != null && !Views.any(panel, 0, "Clear and to the point").equals(Views.any(panel, R.id.write_review_subject, null)), 15000);
        // One posted review gives this exact count text.
        assertEquals("1 reviews", ((android.widget.TextView) Views.any(panel, R.id.review_count, null)).getText().toString());
        String stored = String.valueOf(server.reviews.get("d-article"));
        // The stored review must keep the subject and the rating as the JSON integer 4.
        assertTrue(stored, stored.contains("Clear and to the point") && stored.contains("\"Rating\":4"));
    }
}
