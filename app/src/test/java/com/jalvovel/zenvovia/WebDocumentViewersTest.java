package com.jalvovel.zenvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/** Job 7: an article, a web page and an HTML zip (served by the app's local server) of the library reach their viewers. */
@RunWith(AppTestRunner.class)
public class WebDocumentViewersTest {
    @Test
    public void opensArticleWebPageAndHtmlZip() throws Exception {
        AppDriver d = new AppDriver();
        // the user allowed the storage the app asks for before it opens a file
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Library");
        AppDriver.waitFor(() -> Views.find(root, 0, "Decks") != null, 30000);
        Views.tap(Views.find(root, 0, "Decks"));
        View decks = d.next().getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.find(decks, 0, "Pricing Article") != null, 30000);

        // the article viewer loads the article's file, decrypted from the downloaded copy
        Activity article = d.open(decks, "Pricing Article");
        WebView articleView = article.findViewById(R.id.article_viewer);
        AppDriver.waitFor(() -> shadowOf(articleView).getLastLoadedUrl() != null, 30000);
        assertArrayEquals(StubServer.state().blob("b-d-article").bytes,
                Files.readAllBytes(new File(new URI(shadowOf(articleView).getLastLoadedUrl())).toPath()));
        // the page fetches a folder list the server does not have: its callback is still called, with no result
        Thread js = new Thread(() -> ((PreviewPageWebViewLinkHandler) shadowOf(articleView).getJavascriptInterface("android")).nativeCommand("fetch",
                "{\"url\":\"https://acme.vendor.example/api/zenvovia/v1/profileVersions/pv-gone/folders/uniqueId/items\",\"option\":{\"method\":\"get\",\"headers\":{}}}", "onFetched"));
        js.start();
        AppDriver.waitFor(() -> !js.isAlive() && "javascript:onFetched()".equals(shadowOf(articleView).getLastEvaluatedJavascript()), 20000);
        article.finish();

        // a folder opens as a new screen over its parent (standard launch mode)
        Views.tap(Views.find(decks, 0, "Web"));
        View web = d.start(d.nextStarted(30000)).getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.find(web, 0, "Company Website") != null, 30000);

        // the web page: the viewer's WebView is asked to load its URL
        Activity page = d.open(web, "Company Website");
        assertEquals("https://acme.vendor.example/h5/page/welcome", shadowOf((WebView) page.findViewById(R.id.webView_viewer)).getLastLoadedUrl());
        page.finish();

        // the HTML zip: unzipped and served by the app's local web server, which the WebView loads
        Activity zip = d.open(web, "Product Microsite");
        AppDriver.waitFor(() -> zip.findViewById(R.id.article_viewer) != null
                && shadowOf((WebView) zip.findViewById(R.id.article_viewer)).getLastLoadedUrl() != null, 30000);
        WebView zipView = zip.findViewById(R.id.article_viewer);
        URL local = new URL(shadowOf(zipView).getLastLoadedUrl());
        assertEquals("http", local.getProtocol());
        assertTrue(java.net.InetAddress.getByName(local.getHost()).isLoopbackAddress());
        // the WebView's part: it asks with the user agent the viewer gave it, which the server checks
        URLConnection c = local.openConnection();
        c.setRequestProperty("User-Agent", zipView.getSettings().getUserAgentString());
        String index = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(index, index.contains("<h1>Acme microsite</h1>"));
        // the harmless mistake: another client than the viewer's WebView asks, and the server refuses it
        assertEquals(403, ((java.net.HttpURLConnection) local.openConnection()).getResponseCode());
        assertTrue(StubServer.state().called("POST", "/JsonServiceApi/BlobDownloadUrlService.svc/GetBlobDownloadUrl"));
    }
}
