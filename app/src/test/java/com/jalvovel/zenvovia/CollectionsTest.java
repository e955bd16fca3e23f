package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.zenvovia.fragment.collection.FragmentCollection;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.WebShell;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Job 17: the Collections tab and a collection's detail page: the web shell loads the container page
 * from the server and the page's commands reach the app. The test plays the web engine: it hands the
 * page request to the app's web client and calls the app's JS bridge as the page's script would.
 */
@RunWith(AppTestRunner.class)
public class CollectionsTest {

    @Test
    public void collectionsShellLoadsTheContainerPageAndItsCommandsOpenCollections() throws Exception {
        // Set before sign-in, so the app reads the feature at this level when it loads the
        // tenant's features.
        collectionsLevel("basic");
        AppDriver d = new AppDriver();
        MainActivity main = (MainActivity) LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        LaunchApp.openTab(main, "Collection");
        AppDriver.waitFor(() -> tabWeb(main) != null, 10000);

        // the shell loads the server's container page
        WebView list = tabWeb(main);
        String url = shadowOf(list).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/v1/Info/container/acme?") && url.contains("client=Android"));
        String page = WebShell.engineLoads(list, url);
        assertTrue(page, page.contains("data-tenant='acme'") && page.contains("data-user='u-alice'"));
        assertTrue(StubServer.state().called("GET", "/api/v1/Info/container/acme"));

        // the page's commands: it is ready, then opens two collections; one without an id is refused
        WebShell.bridge(list).nativeCommand("onPageStatus", "{\"status\":\"Ready\"}", "cb");
        AppDriver.waitFor(() -> true, 200);
        assertEquals(View.VISIBLE, list.getVisibility());
        WebShell.bridge(list).nativeCommand("openCollection", "{\"name\":\"Q3\"}", "cb");
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // A command without an id is refused, with a toast that names the missing id.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("id"));
        for (String[] c : new String[][]{{"col-launch", "Launch kit"}, {"col-partner", "Partner kit"}}) {
            WebShell.bridge(list).nativeCommand("openCollection", "{\"id\":\"" + c[0] + "\"}", "cb");
            Activity detail = d.deliver(d.nextStarted(10000));
            assertEquals("com.jalvovel.zenvovia.fragment.collection.CollectionDetailActivity", detail.getClass().getName());
            assertEquals(c[0], detail.getIntent().getStringExtra("collectionId"));
            View detailRoot = detail.getWindow().getDecorView();
            FragmentManager fm = ((FragmentActivity) detail).getSupportFragmentManager();
            AppDriver.waitFor(() -> web(fm) != null, 10000);
            WebView web = web(fm);
            WebShell.engineLoads(web, shadowOf(web).getLastLoadedUrl());
            WebShell.bridge(web).nativeCommand("onGetCollectionDetail", "{\"name\":\"" + c[1] + "\"}", "cb");
            AppDriver.waitFor(() -> Views.find(detailRoot, R.id.tv_title, c[1]) != null, 5000);
            TextView title = (TextView) Views.find(detailRoot, R.id.tv_title, c[1]);
            // The title text alone could be found in a bar too short to show it, so its height is
            // checked against one line.
            assertTrue("the title bar has room for the title", title.getHeight() >= title.getLineHeight());
            detail.finish();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the user comes back and taps the next one later
        }
        // At least three loads: one for the tab and one for each of the two detail pages.
        long loads = StubServer.state().count(c -> c.startsWith("GET /api/v1/Info/container/acme"));
        assertTrue(String.valueOf(loads), loads >= 3);
    }

    /** The stand-in's tenant gets the collections feature at the given level (its JSON lives outside the sandbox). */
    static void collectionsLevel(String level) throws Exception {
        Object state = StubServer.state();
        // Reached by reflection because the seed's JSON types are not on this class path.
        Object seed = state.getClass().getField("seed").get(state);
        Iterable<?> features = (Iterable<?>) seed.getClass().getMethod("getAsJsonArray", String.class).invoke(seed, "features");
        for (Object f : features) {
            // Matched on the feature's text, so every feature whose JSON mentions the name gets
            // the level. If no feature matches, the seed stays unchanged and nothing reports it.
            if (f.toString().contains("\"profiles-collections\"")) {
                Object obj = f.getClass().getMethod("getAsJsonObject").invoke(f);
                Object options = obj.getClass().getMethod("getAsJsonArray", String.class).invoke(obj, "options");
                // Writes into the first option, which must exist; the others are left alone.
                Object first = options.getClass().getMethod("get", int.class).invoke(options, 0);
                Object option = first.getClass().getMethod("getAsJsonObject").invoke(first);
                option.getClass().getMethod("addProperty", String.class, String.class).invoke(option, "value", level);
            }
        }
    }

    /** The web view of the Collections tab. */
    static WebView tabWeb(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only an added fragment counts; a detached Collections fragment left in the manager
            // is skipped.
            if (f instanceof FragmentCollection && f.isAdded()) {
                return web(f.getChildFragmentManager());
            }
        }
        return null;
    }

    /** The web view of the shell's viewer among the fragments (and their children) of the screen. */
    private static WebView web(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // A viewer counts only while it is visible and has a web view. Otherwise the search
            // goes depth-first through the children of added, visible fragments and returns the
            // first match.
            if (f instanceof FragmentMobileH5Viewer && ((FragmentMobileH5Viewer) f).getWebView() != null && f.isVisible()) {
                return ((FragmentMobileH5Viewer) f).getWebView();
            }
            if (f.isAdded() && f.isVisible()) {
                WebView w = web(f.getChildFragmentManager());
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
