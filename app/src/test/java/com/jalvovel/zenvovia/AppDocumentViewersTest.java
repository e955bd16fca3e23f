package com.jalvovel.zenvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.SystemDownloads;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/**
 * Job 7, the other viewers: documents of the library's Apps folder open a micro app, a live-doc flow, a deck in the
 * FireStorm web viewer and a video in the media player; a deck whose file is gone is refused by the FireStorm service.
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
        View list = next().getWindow().getDecorView();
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
        deck.finish();

        // the harmless mistake: a deck the server has no file for cannot be rendered, and the viewer says so
        FragmentActivity lost = open(list, "Old Pitch");
        String failed = main.getString(R.string.firestorm_resource_generate_failed);
        AppDriver.waitFor(() -> shownDialogSays(failed), 15000);
        assertTrue(shownDialogSays(failed));
        assertEquals(null, shadowOf((WebView) lost.findViewById(R.id.firestorm_wv)).getLastLoadedUrl());
        lost.finish();

        // a video: downloaded, decrypted and handed to the player
        FragmentActivity video = open(list, "Product Demo");
        assertEquals("Media_Local", video.getIntent().getStringExtra("type"));
        AppDriver.waitFor(() -> video.getSupportFragmentManager().findFragmentByTag("fragment_of_media") != null, 30000);
        StyledPlayerView player = (StyledPlayerView) video.findViewById(R.id.player_view);
        AppDriver.waitFor(() -> player.getPlayer() != null, 10000);
        File played = new File(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        assertArrayEquals(StubServer.state().blob("d-video").bytes, Files.readAllBytes(played.toPath()));
        // the player reads the clip: 38 frames of 1152 samples at 44.1 kHz
        AppDriver.waitFor(() -> player.getPlayer().getDuration() > 0, 10000);
        assertEquals(992, player.getPlayer().getDuration());
    }

    private static boolean shownDialogSays(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Views.find(dialog.getWindow().getDecorView(), 0, text) != null;
    }

    /** Scrolls to the document, as a user does, taps it and returns the viewer the app starts for it. */
    private FragmentActivity open(View list, String name) throws Exception {
        RecyclerView rows = list.findViewById(R.id.folderdetails_listview);
        for (int i = 0; Views.find(list, 0, name) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.waitFor(() -> true, 100);
        }
        Views.tap(Views.find(list, 0, name));
        FragmentActivity viewer = next();
        AppDriver.waitFor(() -> true, 3000);
        return viewer;
    }

    /** Off Wi-Fi the app asks before it downloads: the user allows it always. */
    private static void allowMobileData() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View always = Views.find(dialog.getWindow().getDecorView(), 0, "Always");
            if (always != null) Views.tap(always);
        }
    }

    /** The next activity the app starts, doing the system's part of its downloads meanwhile. */
    private FragmentActivity next() throws Exception {
        Intent[] next = new Intent[1];
        Application app = ApplicationProvider.getApplicationContext();
        AppDriver.waitFor(() -> {
            SystemDownloads.run();
            allowMobileData();
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        }, 30000);
        return (FragmentActivity) d.deliver(next[0]);
    }
}
