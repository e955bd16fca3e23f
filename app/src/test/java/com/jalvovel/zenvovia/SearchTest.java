package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/** Job 9: search from the home page: type-ahead, results, history and the no-result state. */
@RunWith(AppTestRunner.class)
public class SearchTest {
    private static final String RESULTS = "/api/services/search/v1/results";

    @Test
    public void suggestsAndFindsStoredContentKeepsHistoryAndShowsNoResult() throws Exception {
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        Activity search = openSearch(d, main);
        EditText input = search.findViewById(R.id.et_keywords);
        View suggestions = search.findViewById(R.id.lv_suggestions);
        View results = search.findViewById(R.id.elastic_search_result_list);

        // type-ahead lists the stored documents whose names match
        input.setText("product");
        AppDriver.waitFor(() -> suggestions.isShown() && Views.texts(suggestions, R.id.tv_name).size() >= 2, 15000);
        assertEquals("[Product Overview, Product Microsite]", Views.texts(suggestions, R.id.tv_name).toString());
        assertTrue(StubServer.state().called("GET", "/api/services/search/v1/typeahead/suggest"));

        // tapping a suggestion searches for it: the results show that document
        ((ViewGroup) suggestions).getChildAt(1).performClick();
        AppDriver.waitFor(() -> results.isShown() && Views.texts(results, R.id.file_name_tv).contains("Product Microsite"), 15000);
        assertEquals("[Product Microsite]", Views.texts(results, R.id.file_name_tv).toString());
        assertTrue("a result row fits in the list", Views.row(Views.find(results, R.id.file_name_tv, "Product Microsite")).getHeight() < results.getHeight());
        assertTrue(StubServer.state().called("POST", RESULTS));
        // a result's time reads the same in any device zone: a time an hour ago is "1 hours ago" in New York too
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals("1" + search.getString(R.string.relative_time_hour_ago), com.jalvovel.zenvovia.foundation.util.DateUtil
                    .formatIgnoreDecimal(search, new java.util.Date(System.currentTimeMillis() - 61 * 60000)));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }

        // blank input is not searched; a word that matches nothing shows the no-result state
        int searches = count(RESULTS);
        input.setText("   ");
        enter(input);
        AppDriver.waitFor(() -> true, 1000);
        assertEquals(searches, count(RESULTS));
        input.setText("zebra");
        enter(input);
        AppDriver.waitFor(() -> count(RESULTS) > searches && Views.texts(results, 0).contains("No results"), 15000);
        assertTrue(Views.texts(results, R.id.file_name_tv).isEmpty());

        // the history keeps both searches and shows them when the search page opens again
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the router refuses a repeat within a second
        search = openSearch(d, main);
        View history = search.findViewById(R.id.lv_suggestions);
        AppDriver.waitFor(() -> Views.texts(history, R.id.tv_name).size() >= 2, 15000);
        assertTrue(Views.texts(history, R.id.tv_name).toString(), Views.texts(history, R.id.tv_name).containsAll(List.of("zebra", "Product Microsite")));
    }

    static Activity openSearch(AppDriver d, Activity main) throws Exception {
        AppDriver.waitFor(() -> main.findViewById(R.id.start_search) != null, 30000);
        main.findViewById(R.id.start_search).performClick();
        // the app's own pages opened meanwhile (what's new) are passed by
        return d.deliver(d.nextStarted(".NewSearchActivity", 30000));
    }

    static void enter(View input) {
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static int count(String path) {
        return (int) StubServer.state().count(c -> c.contains(path));
    }
}
