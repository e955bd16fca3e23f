/*
 * Drives a signed-in session through the web home page and checks how its WebView client routes
 * Google sign-in. A plain link starts no sign-in screen. An embedded Docs frame request is
 * intercepted until a SID cookie exists for the Google accounts host. The app-scheme sign-in link
 * starts GoogleLoginActivity, and closing it reloads the home WebView exactly once. The toggles
 * are written into the server seed before sign-in, so they are in place when the app starts.
 * homeWeb, web and find search the fragment tree and then the view tree for the home page's
 * WebView, and frame builds the sub-frame request given to shouldInterceptRequest.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvovel.docshow.GoogleLoginActivity;
import com.jalvovel.zenvovia.landingpage.FragmentLandingPageContentH5;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 26: a web page the app shows (the web home page) asks for Google sign-in for its embedded
 * documents; the app opens its Google sign-in page and, when the user is done there, closes it and
 * reloads the page. The test plays the web engine following the page's sign-in link.
 */
@RunWith(AppTestRunner.class)
public class GoogleLoginTest {

    @Test
    public void theWebHomePageOpensGoogleSignInAndReloadsWhenItCloses() throws Exception {
        toggle("mobile-enable-new-home-page-v2", "true");
        toggle("mobile-enable-html-widget-google-login", "true");
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        main = LaunchApp.pastWhatsNew(d, main);
        MainActivity m = (MainActivity) main;
        // Polls for up to 30 s until the landing fragment has a view and its WebView has loaded a
        // URL; the first homeWeb call guards against null before shadowOf reads the second.
        AppDriver.waitFor(() -> homeWeb(m) != null && shadowOf(homeWeb(m)).getLastLoadedUrl() != null, 30000);
        WebView home = homeWeb(m);
        String page = shadowOf(home).getLastLoadedUrl();
        assertTrue(page, page.contains("homepage-acme"));
        assertTrue(StubServer.state().called("GET", "/api/cds/v1/tenants/acme/homepage"));
        // The started-activity queue is first in, first out, so everything queued during sign-in
        // and the What's New flow is popped here and the later check sees only what the link
        // starts.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // screens started before are not followed
        }

        // a plain link of the page opens no sign-in
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "https://university.example/help");
        // Lets queued work run before the check, so a sign-in screen started by the link would
        // already be in the queue.
        AppDriver.waitFor(() -> true, 1000);
        Object other = shadowOf(main.getApplication()).getNextStartedActivity();
        // Passes when nothing was started or when what was started is not the sign-in screen;
        // String.valueOf keeps the failure message non-null when other is null.
        assertTrue(String.valueOf(other), other == null || !other.toString().contains("GoogleLogin"));

        // an embedded Docs frame gets the sign-in button until Google's SID cookie is set, even
        // when that cookie is not the first one
        WebResourceRequest docs = frame("https://docs.google.com/document/d/1");
        // A non-null response means the client answered the Docs frame itself with its sign-in
        // content, because no SID cookie exists yet.
        assertNotNull(shadowOf(home).getWebViewClient().shouldInterceptRequest(home, docs));
        CookieManager.getInstance().setCookie("https://accounts.google.com", "NID=1");
        CookieManager.getInstance().setCookie("https://accounts.google.com", "SID=2");
        // Once SID is present, the same request gets null, which lets the WebView load the frame
        // normally.
        assertNull(shadowOf(home).getWebViewClient().shouldInterceptRequest(home, docs));

        // twice: the page's sign-in link opens the Google page; the user finishes there and the page reloads
        for (int i = 0; i < 2; i++) {
            // True means the client consumed the app-scheme link instead of navigating to it; the
            // loop runs twice to show that a second sign-in also opens and reloads, not only the
            // first.
            assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "seismic://mobile/googlelogin"));
            // nextStarted waits up to 10 s for the intent the link started, and deliver creates
            // the activity from it.
            Activity google = d.deliver(d.nextStarted(10000));
            assertEquals(GoogleLoginActivity.class, google.getClass());
            WebView web = google.findViewById(R.id.webView_viewer);
            assertEquals("https://accounts.google.com", shadowOf(web).getLastLoadedUrl());
            assertTrue(Views.texts(google.getWindow().getDecorView()).contains(google.getString(R.string.page_title_google_login)));
            // Taken before closing, so the wait below measures only the reload this sign-in
            // causes; on the second pass the count already includes the first reload.
            int reloads = shadowOf(home).getReloadInvocations();
            google.onBackPressed();
            assertTrue(google.isFinishing());
            // Back only marks the activity as finishing; destroyFinished runs it through the rest
            // of its lifecycle so its close reaches the home page.
            LaunchApp.destroyFinished(d);
            AppDriver.waitFor(() -> shadowOf(home).getReloadInvocations() > reloads, 10000);
            // The extra pause after the count rises gives a second reload time to appear, so the
            // equality below fails on two reloads as well as on none.
            AppDriver.waitFor(() -> true, 500);
            assertEquals("the page reloads once per sign-in", reloads + 1, shadowOf(home).getReloadInvocations());
        }
    }

    /** The stand-in's tenant gets the feature toggle (its JSON lives outside the sandbox). */
    private static void toggle(String key, String value) throws Exception {
        // Reached by reflection on the runtime classes: the seed's toggles JSON object gets key
        // set as a string property, and Gson's addProperty replaces an earlier value under the
        // same key.
        Object state = StubServer.state();
        Object seed = state.getClass().getField("seed").get(state);
        Object toggles = seed.getClass().getMethod("getAsJsonObject", String.class).invoke(seed, "toggles");
        toggles.getClass().getMethod("addProperty", String.class, String.class).invoke(toggles, key, value);
    }

    /** A GET request of a frame inside the page. */
    private static WebResourceRequest frame(String url) {
        // Only the members the client may read are filled; isForMainFrame false marks the request
        // as an embedded frame rather than the page itself.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** The web view of the web home page. */
    private static WebView homeWeb(MainActivity main) {
        return web(main.getSupportFragmentManager());
    }

    /**
     * Depth-first: the first landing fragment that has a view decides the result. Otherwise only
     * added fragments are searched through their child managers, because an unattached fragment
     * has no child manager. Null means not found yet, and the waiting caller then tries again.
     */
    private static WebView web(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FragmentLandingPageContentH5 && f.getView() != null) {
                return find(f.getView());
            }
            if (f.isAdded()) {
                WebView w = web(f.getChildFragmentManager());
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Depth-first in child order, returning the first WebView; a WebView is itself a ViewGroup, so
     * it is tested first and its own children are never searched.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
