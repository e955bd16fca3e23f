package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 5: bob's home page settings list frequently used and take action (the new home page): they
 * show the documents he viewed most and his opportunities with their latest documents; an opportunity
 * opens with the documents recommended for it.
 */
@RunWith(AppTestRunner.class)
public class HomePageSectionsTest {

    @Test
    public void showsFrequentlyUsedAndOpportunitiesFromTheServer() throws Exception {
        AppDriver d = new AppDriver();
        View home = LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "bob@acme.example", "bob-pass", false)).getWindow().getDecorView();
        // The frequently used and opportunity sections load separately, so the wait holds until
        // both show at least one name, for up to 30 s.
        AppDriver.waitFor(() -> !Views.texts(home, R.id.frequently_used_item_name).isEmpty() && !Views.texts(home, R.id.opportunity_name).isEmpty(), 30000);
        // most viewed first
        assertEquals("[Pricing Article, Product Overview, Product Microsite]",
                HomePageTest.swipeThrough(home.findViewById(R.id.frequently_used_content), R.id.frequently_used_item_name).toString());
        assertEquals("[Globex Renewal]", Views.texts(home, R.id.opportunity_name).toString());
        assertEquals("[Renewal Quote]", Views.texts(home, R.id.activity_name).toString());
        // the profiles banner shows a profile's card whole
        View profile = Views.waitText(home, R.id.profile_name, "Sales");
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the card is on screen. A visible
        // height equal to the full height means nothing is clipped top or bottom.
        assertTrue("a profile card shows its name whole", profile.getGlobalVisibleRect(shown) && shown.height() == profile.getHeight());

        // the card opens the opportunity: under its latest document, the documents its first recommendation
        // setting names (the library's Decks folder); the second setting groups them by folder, a group opens
        Views.tap(Views.find(home, R.id.opportunity_name, "Globex Renewal"));
        View page = d.next().getWindow().getDecorView();
        ListView list = page.findViewById(R.id.list_view);
        // "Deal Kit" alone is not enough: the list must also hold more than one row before its
        // documents are read.
        AppDriver.waitFor(() -> Views.texts(page, R.id.tv_group_name).contains("Deal Kit") && list.getCount() > 1, 30000);
        assertEquals("[Renewal Quote, Product Overview, Company Website, Product Microsite, Pricing Article]", scrollThrough(list, R.id.tv_doc_name).toString());
        HomePageTest.pick(page, "Deal Kit by Folder");
        AppDriver.waitFor(() -> Views.texts(page, R.id.tv_name).contains("Web"), 30000);
        assertEquals("[Decks, Web]", Views.texts(page, R.id.tv_name).toString());
        View web = Views.find(page, R.id.tv_name, "Web");
        while (web.getParent() != list) web = (View) web.getParent();
        list.performItemClick(web, list.getPositionForView(web), 0);
        View group = d.next().getWindow().getDecorView();
        AppDriver.waitFor(() -> !Views.texts(group, R.id.tv_doc_name).isEmpty(), 10000);
        assertEquals("[Company Website, Product Microsite]", Views.texts(group, R.id.tv_doc_name).toString());
    }

    /** Scrolls the list row by row, collects the texts with the id that show, and scrolls back to the top. */
    private static List<String> scrollThrough(ListView list, int id) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // A ListView only has views for rows on screen, so each row is brought into view and
            // read in turn. Texts are kept once each, in first-seen order.
            list.setSelection(i);
            AppDriver.waitFor(() -> true, 0);
            for (String t : Views.texts(list, id)) if (!seen.contains(t)) seen.add(t);
        }
        // Back at the top, later lookups on the page see the first rows again.
        list.setSelection(0);
        AppDriver.waitFor(() -> true, 0);
        return seen;
    }
}
