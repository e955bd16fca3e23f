package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.zenvovia.fragment.engagement.FragmentEngagementCenter;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.WebShell;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 18: the Engagement tab's web shell loads the container page from the server; the page opens an
 * engagement in EngagementBusinessActivity and submits it for approval through the app, which reaches
 * the server's workflow endpoint. The test plays the web engine and the page's script.
 */
@RunWith(AppTestRunner.class)
public class EngagementTest {

    @Test
    public void engagementCenterOpensEngagementsAndSubmitsThemForApproval() throws Exception {
        AppDriver d = new AppDriver();
        MainActivity main = (MainActivity) LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        LaunchApp.openTab(main, "Engagement");
        AppDriver.waitFor(() -> tabWeb(main) != null, 10000);
        WebView center = tabWeb(main);
        String url = shadowOf(center).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/v1/Info/container/acme?") && url.endsWith("#/engagementcenter/"));
        assertTrue(WebShell.engineLoads(center, url).contains("data-user='u-alice'"));
        // a fetch the server answers with not found still calls the page back, with no result
        assertEquals("", callback(center, "fetch", "{\"url\":\"https://acme.vendor.example/api/zenvovia/v1/profileVersions/pv-gone/folders/uniqueId/items\","
                + "\"option\":{\"method\":\"get\",\"headers\":{}}}", "window.cb_fetch\\((.*)\\)"));

        // a page link without a path opens nothing (what's new, which the sign-in opened, is left aside)
        while (shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity() != null) {
            AppDriver.waitFor(() -> true, 0);
        }
        WebShell.bridge(center).nativeCommand("openEngagementPage", "{\"id\":\"eng-0\"}", "cb");
        AppDriver.waitFor(() -> true, 500);
        assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity());

        String wfs = MicroServiceConfig.call().getServiceAddress().getServiceAddress().get("wfs");
        for (String[] e : new String[][]{{"eng-renewal", "Acme renewal"}, {"eng-pilot", "Pilot proposal"}}) {
            WebShell.bridge(center).nativeCommand("openEngagementPage",
                    "{\"id\":\"" + e[0] + "\",\"path\":\"interaction\",\"title\":\"" + e[1] + "\"}", "cb");
            Activity business = d.deliver(d.nextStarted(10000));
            assertEquals("com.jalvovel.zenvovia.fragment.engagement.EngagementBusinessActivity", business.getClass().getName());
            View businessRoot = business.getWindow().getDecorView();
            assertTrue(Views.find(businessRoot, R.id.tv_title, e[1]) != null);
            FragmentManager fm = ((FragmentActivity) business).getSupportFragmentManager();
            AppDriver.waitFor(() -> web(fm) != null, 10000);
            WebView page = web(fm);
            String pageUrl = shadowOf(page).getLastLoadedUrl();
            assertTrue(pageUrl, pageUrl.endsWith("#/engagementcenter/interaction/" + e[0]));
            WebShell.engineLoads(page, pageUrl);

            // the page asks the app for the user's token, then posts the submit through the app
            String token = callback(page, "getAuthInfo", "{}", "\"authToken\":\"([^\"]+)\"");
            String body = "{\"engagementId\":\"" + e[0] + "\",\"workflowTemplateId\":\"wf-approval\"}";
            String reply = callback(page, "httpPost", "{\"url\":\"" + wfs + "/api/workflow/v1/tenants/acme/engagements/submit\",\"body\":"
                    + quote(body) + ",\"headers\":{\"Authorization\":\"Bearer " + token + "\"}}", "(.*)");
            assertTrue(reply, reply.contains("\\\"status\\\":\\\"200\\\"") || reply.contains("\"status\":\"200\""));
            business.finish();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the user comes back and taps the next one later
        }
        assertEquals(2, StubServer.state().submissions.size());
        String submitted = StubServer.state().submissions.toString();
        assertTrue(submitted, submitted.contains("eng-renewal") && submitted.contains("eng-pilot") && submitted.contains("u-alice"));
    }

    /** Runs a bridge command as the page's script does (off the main thread) and reads what the app hands back. */
    private static String callback(WebView web, String command, String args, String pattern) {
        String before = shadowOf(web).getLastEvaluatedJavascript();
        Thread js = new Thread(() -> WebShell.bridge(web).nativeCommand(command, args, "window.cb_" + command));
        js.start();
        AppDriver.waitFor(() -> !js.isAlive() && shadowOf(web).getLastEvaluatedJavascript() != null
                && !shadowOf(web).getLastEvaluatedJavascript().equals(before), 20000);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        Matcher m = Pattern.compile(pattern, Pattern.DOTALL).matcher(script);
        assertTrue(script, m.find());
        return m.group(1);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    private static WebView tabWeb(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentEngagementCenter && f.isAdded()) {
                return web(f.getChildFragmentManager());
            }
        }
        return null;
    }

    private static WebView web(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FragmentMobileH5Viewer && ((FragmentMobileH5Viewer) f).getWebView() != null) {
                return ((FragmentMobileH5Viewer) f).getWebView();
            }
        }
        return null;
    }
}
