package com.jalvovel.zenvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalvovel.docshow.page.FragmentMobileH5Viewer;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.WebShell;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/**
 * Job 7, the other viewers: documents of the library's Apps folder open a micro app, a live-doc flow, a deck in the
 * FireStorm web viewer and a video in the media player; a deck whose file is gone is refused by the FireStorm service.
 * With the developer switch of this non-prod build, the quick share previews its documents in the universal player.
 */
@RunWith(AppTestRunner.class)
public class AppDocumentViewersTest {
    private static final String HOST = "https://acme.vendor.example";
    private AppDriver d;

    @Test
    public void opensAppDocumentsInTheirViewers() throws Exception {
        d = new AppDriver();
        // the user allowed the storage the app asks for before it opens or plays a file
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Library");
        AppDriver.waitFor(() -> Views.find(root, 0, "Apps") != null, 30000);
        Views.tap(Views.find(root, 0, "Apps"));
        FragmentActivity folder = d.next();
        View list = folder.getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.find(list, 0, "Expense Calculator") != null, 30000);

        // a micro app: its page loads in the web view with the cookies of the micro-app settings
        FragmentActivity micro = open(list, "Expense Calculator");
        assertEquals("MICRO_APP", micro.getIntent().getStringExtra("type"));
        assertNotNull(micro.getSupportFragmentManager().findFragmentByTag("micro_app_fragment"));
        WebView page = (WebView) micro.findViewById(R.id.micro_app_wv);
        String app = HOST + "/h5/page/expense-calculator";
        AppDriver.waitFor(() -> app.equals(shadowOf(page).getLastLoadedUrl()), 15000);
        assertEquals(app, shadowOf(page).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(app).contains("user=u-alice"));
        assertTrue(StubServer.state().called("GET", "/api/zenvovia/v1/microapps/d-microapp/versions/v-microapp-1/url"));
        micro.finish();

        // a live-doc flow: its preview image from the document's thumbnails
        FragmentActivity flow = open(list, "Quote Builder");
        assertEquals("LIVEDOC_FLOW", flow.getIntent().getStringExtra("type"));
        assertNotNull(flow.getSupportFragmentManager().findFragmentByTag("livedoc_flow_fragment"));
        ImageView preview = (ImageView) flow.findViewById(R.id.image_viewer);
        AppDriver.waitFor(() -> flow.findViewById(R.id.progress_bar).getVisibility() == View.GONE, 20000);
        assertNotNull(preview.getDrawable());
        assertTrue(StubServer.state().called("GET", "/api/zenvovia/v1/profileVersions/pv-sales-1/files/uniqueId/versions/v-flow-1/thumbnails"));
        flow.finish();

        // a deck: the FireStorm viewer loads the web rendition the service hands out
        FragmentActivity deck = open(list, "Sales Pitch");
        assertEquals("com.jalvovel.docshow.firestorm.FireStormViewerActivity", deck.getClass().getName());
        WebView slides = (WebView) deck.findViewById(R.id.firestorm_wv);
        AppDriver.waitFor(() -> shadowOf(slides).getLastLoadedUrl() != null, 15000);
        assertEquals(HOST + "/h5/page/firestorm-v-deck-1", shadowOf(slides).getLastLoadedUrl());
        assertTrue(Views.texts(deck.getWindow().getDecorView()).contains("Sales Pitch"));
        // once the page has loaded, the viewer listens on it for the deck's slide messages
        shadowOf(slides).getWebViewClient().onPageFinished(slides, shadowOf(slides).getLastLoadedUrl());
        assertTrue(String.valueOf(shadowOf(slides).getLastEvaluatedJavascript()).contains("addEventListener('message'"));
        deck.finish();

        // the harmless mistake: a deck the server has no file for cannot be rendered, and the viewer says so
        FragmentActivity lost = open(list, "Old Pitch");
        String failed = main.getString(R.string.firestorm_resource_generate_failed);
        AppDriver.waitFor(() -> shownDialogSays(failed), 15000);
        assertTrue(shownDialogSays(failed));
        assertEquals(null, shadowOf((WebView) lost.findViewById(R.id.firestorm_wv)).getLastLoadedUrl());
        lost.finish();

        // a video: downloaded, decrypted and handed to the player
        FragmentActivity video = open(list, "Demo Clip");
        assertEquals("Media_Local", video.getIntent().getStringExtra("type"));
        AppDriver.waitFor(() -> video.getSupportFragmentManager().findFragmentByTag("fragment_of_media") != null, 30000);
        StyledPlayerView player = (StyledPlayerView) video.findViewById(R.id.player_view);
        AppDriver.waitFor(() -> player.getPlayer() != null, 10000);
        File played = new File(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        assertArrayEquals(StubServer.state().blob("d-video").bytes, Files.readAllBytes(played.toPath()));
        // the player reads the clip: 38 frames of 1152 samples at 44.1 kHz
        AppDriver.waitFor(() -> player.getPlayer().getDuration() > 0, 10000);
        assertEquals(992, player.getPlayer().getDuration());
        video.finish();

        // the universal player: on this non-prod build the developer page (opened from its notification) lets the
        // quick share preview its documents there
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        Activity tools = d.deliver(shadowOf(shadowOf(nm).getNotification("dev_tools_tag", 1).contentIntent).getSavedIntent());
        Views.find(tools.getWindow().getDecorView(), 0, "Use debug universal player").performClick();
        tools.finish();
        FragmentActivity search = DeliverShareTest.quickShare(d, main, "sales pitch", "Sales Pitch");
        AppDriver.waitFor(() -> dialogWith(search, "Email with link") != null, 15000);
        Views.tap(Views.find(dialogWith(search, "Email with link"), 0, "Email with link"));
        AppDriver.waitFor(() -> dialogWith(search, null) != null && dialogWith(search, null).findViewById(R.id.content_picker_container) != null, 15000);
        View panel = dialogWith(search, null);
        Views.tap(panel.findViewById(R.id.content_picker_container));
        AppDriver.waitFor(() -> panel.findViewById(R.id.btn_preview_contents) != null && panel.findViewById(R.id.btn_preview_contents).isShown(), 10000);
        Views.tap(panel.findViewById(R.id.btn_preview_contents));
        FragmentActivity up = d.next();
        assertEquals("com.jalvovel.zenvovia.domain.docshow.UniversalPlayerActivity", up.getClass().getName());
        assertTrue(Views.texts(up.getWindow().getDecorView()).contains("Sales Pitch"));
        WebView web = null;
        for (Fragment f : up.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof FragmentMobileH5Viewer) web = ((FragmentMobileH5Viewer) c).getWebView();
        }
        WebView shell = web;
        String url = shadowOf(shell).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/v1/Info/container/acme?"));
        assertTrue(WebShell.engineLoads(shell, url).contains("data-user='u-alice'"));
        // the player's page asks for its play list: the shared deck
        WebShell.bridge(shell).nativeCommand("getUPPlayList", "{}", "cb");
        AppDriver.waitFor(() -> shadowOf(shell).getLastEvaluatedJavascript() != null, 5000);
        String playList = shadowOf(shell).getLastEvaluatedJavascript();
        assertTrue(playList, playList.contains("Sales Pitch") && playList.contains("v-deck-1"));
    }

    /** The window of the shown dialog fragment of the activity that shows the text (any, for null). */
    private static View dialogWith(FragmentActivity a, String text) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View w = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                if (text == null || Views.find(w, 0, text) != null) return w;
            }
        }
        return null;
    }

    private static boolean shownDialogSays(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Views.find(dialog.getWindow().getDecorView(), 0, text) != null;
    }

    /** Scrolls to the document, taps it and returns the viewer the app starts for it. */
    private FragmentActivity open(View list, String name) throws Exception {
        AudioPlayerTest.scrollTo(list, name);
        return d.open(list, name);
    }
}
