package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 12: the announcements icon counts the unread announcements and notifications of the server,
 * opens the announcement list, an announcement opens, and once viewed it is no longer unread.
 */
@RunWith(AppTestRunner.class)
public class AnnouncementsTest {

    @Test
    public void countsUnreadListsAnnouncementsAndMarksTheOpenedOneViewed() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        View root = main.getWindow().getDecorView();
        // Starts as the main screen so the catch block still has a window to dump if the test
        // fails before the list opens.
        Activity list = main;
        try {
            ViewGroup icon = (ViewGroup) Views.find(root, R.id.notification_layout, null);
            // The badge is the icon layout's second child; if the layout's child order changes,
            // this cast breaks.
            TextView badge = (TextView) icon.getChildAt(1);
            // two unread announcements and one unread notification (the read one is not counted)
            AppDriver.waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("3"), 30000);
            // Only the count shown on the badge is asserted; this checks it came from the
            // notifications call and not from somewhere else.
            assertTrue(StubServer.state().called("GET", "/api/v1/users/u-alice/notifications"));

            icon.performClick();
            list = d.deliver(d.nextStarted(".NewsListActivity", 30000));
            View listRoot = list.getWindow().getDecorView();
            View welcome = Views.row(Views.waitText(listRoot, "Welcome to the new portal"));
            View kickoff = Views.row(Views.waitText(listRoot, "Kick-off on Monday"));
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.news_unread).getVisibility());
            assertEquals(View.VISIBLE, kickoff.findViewById(R.id.news_unread).getVisibility());
            assertTrue(StubServer.state().called("POST", "/JsonServiceApi/NotificationService.svc/AnnouncementsHistoryWithScopes"));

            kickoff.performClick();
            Activity details = d.deliver(d.nextStarted(".NewsDetailsActivity", 30000));
            assertEquals("Kick-off on Monday", ((TextView) details.findViewById(R.id.news_details_title)).getText().toString());
            assertEquals("Meet the team at nine.", ((TextView) details.findViewById(R.id.news_details_content)).getText().toString());
            details.finish();
            list.finish();

            // opened again, the viewed announcement is read and the other one still unread
            long later = System.currentTimeMillis() + 1500; // the router drops a route repeated within a second
            // Waits until 1.5 s have passed, past the one-second window in which the router drops
            // a repeated route. The 5 s timeout leaves room for this.
            AppDriver.waitFor(() -> System.currentTimeMillis() > later, 5000);
            icon.performClick();
            list = d.start(d.nextStarted(".NewsListActivity", 30000));
            View again = list.getWindow().getDecorView();
            View kickoff2 = Views.row(Views.waitText(again, "Kick-off on Monday"));
            View welcome2 = Views.row(Views.waitText(again, "Welcome to the new portal"));
            // Polled rather than asserted once, because the read state may reach the row after the
            // row's text is already shown.
            AppDriver.waitFor(() -> kickoff2.findViewById(R.id.news_unread).getVisibility() != View.VISIBLE, 30000);
            assertEquals(View.VISIBLE, welcome2.findViewById(R.id.news_unread).getVisibility());
        } catch (Throwable t) {
            // Dumps the list's window. If the failure came before the list opened, this is the
            // main window.
            AppDriver.dump(list.getWindow().getDecorView(), "  ");
            System.out.println("calls: " + StubServer.state().calls);
            throw t;
        }
    }
}
