/*
 * Seeds recent items and two favourites for the signed-in user, then checks the home tab's
 * highlights carousel, recent list and top performers against the server. It also checks which
 * endpoints were called. Picking the Recent view while it already shows must make no new request.
 * Picking Favorites must load the seeded favourites. The static helpers are shared: swipeThrough
 * gathers every card's text from a carousel that lays out only some cards at once, and pick opens
 * the switch popup and taps an option. HomePageSectionsTest also calls both helpers on its own
 * pages.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.State;
import server.StubServer;

/** Job 5: the home tab shows the highlights, recent actions, favorites and top performers the server holds. */
@RunWith(AppTestRunner.class)
public class HomePageTest {

    @Test
    public void showsHighlightsRecentFavoritesAndTopPerformersFromTheServer() throws Exception {
        State server = StubServer.state();
        server.recent.get("u-alice").addAll(List.of("d-png", "d-pdf"));
        // Each favourite gets its own time, so their order on screen can be compared.
        server.favorites.get("u-alice").put("d-gif", "2024-05-03T10:00:00Z");
        server.favorites.get("u-alice").put("d-wav", "2024-05-04T10:00:00Z");
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        View home = main.getWindow().getDecorView();
        // highlights of the default profile, recent actions and top performers
        AppDriver.waitFor(() -> Views.texts(home, R.id.tv_title).size() >= 1 && Views.texts(home, R.id.item_name).size() >= 2
                && Views.texts(home, R.id.top_views_name).size() >= 2, 30000);
        // Views.find with a null text matches the first tv_title by id, and its row's height must
        // stay below the scroll area's.
        assertTrue("a highlight card fits in the page", Views.row(Views.find(home.findViewById(R.id.high_lights_view), R.id.tv_title, null)).getHeight() < home.findViewById(R.id.landing_scroll).getHeight());
        // Only some highlight cards are laid out at once, so the carousel is swiped through;
        // containsAll lets further highlights pass.
        List<String> highlights = swipeThrough(home.findViewById(R.id.high_lights_view).findViewById(R.id.view_recycler), R.id.tv_title);
        assertTrue(highlights.toString(), highlights.containsAll(List.of("New: Product Overview", "New: Brand Logo", "New: Pricing Article")));
        // Recent shows by default, listing the seeded ids in their seeded order.
        assertEquals("[Brand Logo, Product Overview]", Views.texts(home, R.id.item_name).toString());
        assertEquals("[Alice Archer, Bob Baker]", Views.texts(home, R.id.top_views_name).toString());
        assertTrue(server.called("GET", "/api/landingpage/v1/profileVersions/pv-sales-1/highlights"));
        assertTrue(server.called("GET", "/api/landingpage/v1/profiles/p-sales/topPerformers"));

        // picking Recent again while it shows asks the server nothing; picking Favorites lists them
        int recentCalls = count("/recentActions");
        pick(home, "Recent");
        assertEquals(recentCalls, count("/recentActions"));
        pick(home, "Favorites");
        // Favorites load after the pick, so the list is awaited before both names are checked.
        AppDriver.waitFor(() -> Views.texts(home, R.id.item_name).contains("Welcome Chime"), 15000);
        assertTrue(Views.texts(home, R.id.item_name).toString(), Views.texts(home, R.id.item_name).containsAll(List.of("Welcome Chime", "Loading Animation")));
        assertTrue(server.called("GET", "/api/landingpage/v1/profiles/p-sales/favoriteContents"));
    }

    /** Swipes a blade's carousel card by card and collects the texts with the id that show. */
    static List<String> swipeThrough(RecyclerView list, int id) {
        // seen keeps first-seen order and skips texts still on screen after the next scroll, so
        // three cards yield three texts however much the views overlap.
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition brings card i into view, and the zero-length wait lets layout run
            // before texts are read.
            list.scrollToPosition(i);
            AppDriver.waitFor(() -> true, 0);
            for (String t : Views.texts(list, id)) {
                if (!seen.contains(t)) {
                    seen.add(t);
                }
            }
        }
        return seen;
    }

    /** Opens the page's switch (the my-stuff switch, an opportunity's recommendation groups) and taps the named option in its popup. */
    static void pick(View home, String option) {
        // Clicking the switch region opens a popup window, found afterwards as the latest one the
        // shadow application recorded.
        home.findViewById(R.id.view_switch_region).performClick();
        AppDriver.waitFor(() -> true, 500);
        PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        View row = Views.any(popup.getContentView(), 0, option);
        // The option's text view need not be clickable itself, so the loop climbs to the nearest
        // clickable ancestor, the popup row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.waitFor(() -> true, 500);
    }

    private static int count(String path) {
        // A call counts when its recorded text contains the path anywhere, so query strings still
        // match.
        return (int) StubServer.state().count(c -> c.contains(path));
    }
}
