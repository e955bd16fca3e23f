/*
 * Checks that the app's string resources resolve under a plain Application and that a scroll view
 * from the app reports scroll offsets to its listener. One string is read by value and its id
 * compared across two R classes, then a MonitoredScrollView with a tall child is measured, laid
 * out and scrolled.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.jalvovel.zenvovia.landingpage.MonitoredScrollView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build's resources, R packages and class path reach running app code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesAndViewsOfTheAppRun() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Zenvovia", context.getString(R.string.app_name));
        assertEquals(R.string.app_name, com.zenvovia.common.R.string.app_name);

        MonitoredScrollView scroll = new MonitoredScrollView(context);
        TextView content = new TextView(context);
        content.setHeight(4000);
        scroll.addView(content);
        // Raw ints carry a mode of zero, UNSPECIFIED, so layout fixes the 400 by 800 viewport; the
        // 4000-pixel child leaves room to scroll 120.
        scroll.measure(400, 800);
        scroll.layout(0, 0, 400, 800);
        // Index 0 gets the new top and index 1 the old top; scrolling from 0 to 120 should give
        // 120 and 0.
        int[] seen = new int[2];
        scroll.setOnScrollListener((t, oldT) -> { seen[0] = t; seen[1] = oldT; });
        scroll.scrollTo(0, 120);
        assertEquals(120, seen[0]);
        assertEquals(0, seen[1]);
    }
}
