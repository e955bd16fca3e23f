package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;
import com.zenvovia.common.domain.search.SearchedDocument;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 9: search from the library is filtered to the current profile (its chip in the search bar):
 * the results are that profile's only; the filter removed, the same words find both profiles' documents.
 */
@RunWith(AppTestRunner.class)
public class SearchFiltersTest {
    private static final String RESULTS = "/api/services/search/v1/results";

    @Test
    public void theProfileFilterNarrowsTheResultsUntilRemoved() throws Exception {
        AppDriver d = new AppDriver();
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Library");
        AppDriver.waitFor(() -> Views.texts(root).contains("Decks") && Views.find(root, R.id.global_search, null) != null, 30000);
        Views.tap(Views.find(root, R.id.global_search, null));
        Activity search = d.deliver(d.nextStarted(".NewSearchActivity", 30000));
        View chip = search.findViewById(R.id.profile_chip_view);
        EditText input = search.findViewById(R.id.et_keywords);
        RecyclerView results = search.findViewById(R.id.elastic_search_result_list);
        assertEquals("[Sales]", Views.texts(chip, R.id.tv_name).toString());

        // filtered to the Sales profile: the Partners profile's guide is not found
        int searches = SearchTest.count(RESULTS);
        // The count is read before typing, so the wait below needs a new results request and not
        // rows left from an earlier search.
        input.setText("ui");
        SearchTest.enter(input);
        AppDriver.waitFor(() -> SearchTest.count(RESULTS) > searches && Views.texts(results, R.id.file_name_tv).contains("Quote Builder"), 15000);
        assertEquals("[Quote Builder]", names(results).toString());

        // Delete at the start of the words removes the filter; the same search finds both profiles' documents
        input.setSelection(0);
        // With the caret at position 0, Delete removes the profile chip instead of a character.
        // The check below shows the words are kept.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        AppDriver.waitFor(() -> !chip.isShown(), 5000);
        assertEquals("ui", input.getText().toString());
        // A fresh count, so the second wait needs a new request made without the filter.
        int filtered = SearchTest.count(RESULTS);
        SearchTest.enter(input);
        // Waits on the adapter's data, not on the shown rows, because the second document may lie
        // below the screen.
        AppDriver.waitFor(() -> SearchTest.count(RESULTS) > filtered && names(results).size() == 2, 15000);
        assertEquals("[Quote Builder, Partner Guide]", names(results).toString());
    }

    /** The documents in the result list (the second row may lie below the screen). */
    private static List<String> names(RecyclerView results) {
        // Only SearchedDocument entries are names. Entries of any other type in the adapter's data
        // are skipped.
        return ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().stream()
                .filter(o -> o instanceof SearchedDocument).map(o -> ((SearchedDocument) o).getName()).collect(Collectors.toList());
    }
}
