package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.State;
import server.StubServer;

/** Job 16: the pull-up panel of the main screen lists recent and favourite content; and a favourite removed there leaves the list and the server. */
@RunWith(AppTestRunner.class)
public class FavoritesRecentTest {

    @Test
    public void panelListsRecentAndFavoritesAndFollowsTheirChanges() throws Exception {
        State server = StubServer.state();
        // Seeded so the recent tab has two entries, in this order.
        server.recent.get("u-alice").addAll(List.of("d-png", "d-pdf"));
        // d-wav gets the later time, so newest first puts it at the top.
        server.favorites.get("u-alice").put("d-gif", "2024-05-03T10:00:00Z");
        server.favorites.get("u-alice").put("d-wav", "2024-05-04T10:00:00Z");
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        AppDriver.waitFor(() -> main.findViewById(R.id.favorite_btn) != null, 30000);
        main.findViewById(R.id.favorite_btn).performClick();
        View panel = main.findViewById(R.id.recent_favorite_layout);
        ViewPager pages = main.findViewById(R.id.recent_favorite_viewpager);
        // the recent tab lists what the server has as recently opened
        AppDriver.waitFor(() -> panel.isShown() && Views.texts(pages.getChildAt(0), R.id.library_listitem_name).size() >= 2, 30000);
        // Listed in the server's recent order: d-png before d-pdf.
        assertEquals("[Brand Logo, Product Overview]", Views.texts(pages.getChildAt(0), R.id.library_listitem_name).toString());

        // the favourites tab lists the server's favourites, newest first
        pages.setCurrentItem(1);
        View favorites = pages.getChildAt(1);
        AppDriver.waitFor(() -> Views.texts(favorites, R.id.library_listitem_name).size() >= 2, 15000);
        // d-wav, favourited later, comes first.
        assertEquals("[Welcome Chime, Loading Animation]", Views.texts(favorites, R.id.library_listitem_name).toString());
        assertTrue(server.called("GET", "/api/cds/v1/tenants/acme/favorites"));

        // a filter that matches nothing lists nothing and asks the server nothing
        long calls = favoriteCalls();
        EditText filter = favorites.findViewById(R.id.start_search);
        assertEquals("Search Favorites", String.valueOf(filter.getHint()));
        filter.setText("zzz");
        AppDriver.waitFor(() -> true, 300);
        // A filter matching nothing empties the list.
        assertTrue(Views.texts(favorites, R.id.library_listitem_name).isEmpty());
        filter.setText("");
        AppDriver.waitFor(() -> Views.texts(favorites, R.id.library_listitem_name).size() == 2, 5000);
        // Neither filtering nor clearing the filter asked the server.
        assertEquals(calls, favoriteCalls());

        // removing a favourite takes it off the list and the server
        Views.row(Views.any(favorites, 0, "Welcome Chime")).findViewById(R.id.un_favorite).performClick();
        AppDriver.waitFor(() -> Views.texts(favorites, R.id.library_listitem_name).equals(List.of("Loading Animation")), 15000);
        assertTrue(server.called("DELETE", "/api/cds/v1/tenants/acme/favorites"));
        // In the seed, the removed Welcome Chime is d-wav.
        assertFalse(server.favorites.get("u-alice").containsKey("d-wav"));
    }

    /**
     * Any recorded call whose line mentions /favorites, of any method.
     */
    private static long favoriteCalls() {
        return StubServer.state().count(c -> c.contains("/favorites"));
    }
}
