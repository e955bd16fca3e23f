package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 5: bob's home page settings list frequently used and take action (the new home page): they
 * show the documents he viewed most and his opportunities with their latest documents.
 */
@RunWith(AppTestRunner.class)
public class HomePageSectionsTest {

    @Test
    public void showsFrequentlyUsedAndOpportunitiesFromTheServer() throws Exception {
        AppDriver d = new AppDriver();
        View home = LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "bob@acme.example", "bob-pass", false)).getWindow().getDecorView();
        AppDriver.waitFor(() -> !Views.texts(home, R.id.frequently_used_item_name).isEmpty() && !Views.texts(home, R.id.opportunity_name).isEmpty(), 30000);
        // most viewed first
        assertEquals("[Pricing Article, Product Overview, Product Microsite]",
                HomePageTest.swipeThrough(home.findViewById(R.id.frequently_used_content), R.id.frequently_used_item_name).toString());
        assertEquals("[Globex Renewal]", Views.texts(home, R.id.opportunity_name).toString());
        assertEquals("[Renewal Quote]", Views.texts(home, R.id.activity_name).toString());
    }
}
