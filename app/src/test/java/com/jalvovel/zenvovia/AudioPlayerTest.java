package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.podcasting.DCAudioPlayerPanel;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.SystemDownloads;
import com.jalvovel.zenvovia.testing.Views;
import com.zenvovia.common.podcasting.service.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Job 23: audio documents of the library play in the podcast player, pause, and show in the player bar and the notification; one whose file is gone is refused. */
@RunWith(AppTestRunner.class)
public class AudioPlayerTest {
    private AppDriver d;

    @Test
    public void playsPausesAndShowsInTheBarAndTheNotification() throws Exception {
        // the device's decoder: every file handed to the player is a ten-minute track
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // the device's active network is its Wi-Fi, so the app asks before no download
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        d = new AppDriver();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity current = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        current = LaunchApp.pastWhatsNew(d, current);
        MainActivity main = (MainActivity) current;
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Library");
        AppDriver.waitFor(() -> Views.find(root, 0, "Media") != null, 30000);
        Views.tap(Views.find(root, 0, "Media"));
        Activity media = next();
        View list = media.getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.find(list, 0, "Brand Logo") != null, 30000);
        AudioPlayer player = AudioPlayer.get();

        // the first track opens in the player page and plays, its notification shows it
        DCAudioPlayerPanel panel = open(list, "Weekly Briefing");
        assertTrue(StubServer.state().called("POST", "/JsonServiceApi/BlobDownloadUrlService.svc/GetBlobDownloadUrl"));
        // Index 0 holds the most recently opened document; after the second track it is d-story.
        assertEquals("d-briefing", StubServer.state().recent.get("u-alice").get(0));
        assertEquals("Weekly Briefing", ((TextView) panel.findViewById(R.id.audio_panel_title)).getText().toString());
        // The play button's selected state is what shows the track as playing.
        assertTrue(panel.findViewById(R.id.audio_panel_play).isSelected());
        assertEquals("Weekly Briefing", notificationTitle());

        // pause on the page
        Views.tap(panel.findViewById(R.id.audio_panel_play));
        assertTrue(player.isPausing());
        assertFalse(panel.findViewById(R.id.audio_panel_play).isSelected());
        assertEquals("Weekly Briefing", notificationTitle());

        // back on the folder the player bar shows the track; its button plays it on
        Views.tap(panel.findViewById(R.id.audio_panel_close));
        // Finishing the panel does not resume the folder on its own here. Without this, the bar
        // would not refresh to show the track.
        backTo(media);
        FrameLayout slot = media.findViewById(R.id.audio_bar);
        AppDriver.waitFor(() -> Views.find(slot, R.id.pod_play_bar_title, "Weekly Briefing") != null, 5000);
        Views.tap(slot.findViewById(R.id.pod_play_bar_play));
        AppDriver.waitFor(player::isPlaying, 5000);
        assertTrue(slot.findViewById(R.id.pod_play_bar_play).isSelected());

        // a second track replaces it
        DCAudioPlayerPanel second = open(list, "Customer Story");
        assertEquals("d-story", StubServer.state().recent.get("u-alice").get(0));
        assertEquals("Customer Story", player.getMusic().getDocNode().getName());
        assertEquals("Customer Story", notificationTitle());
        Views.tap(second.findViewById(R.id.audio_panel_close));
        backTo(media);

        // the harmless mistake: a recording the server no longer has is refused, the track plays on
        ShadowToast.reset();
        Views.tap(scrollTo(list, "Lost Recording"));
        // Downloads only progress when the test runs them. The failure toast comes only after the
        // download of the lost file has been tried.
        AppDriver.waitFor(() -> { SystemDownloads.run(); return ShadowToast.getTextOfLatestToast() != null; }, 30000);
        assertEquals(main.getString(R.string.open_failed), ShadowToast.getTextOfLatestToast());
        // No viewer is started for the refused recording.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(player.isPlaying());
        assertEquals("Customer Story", notificationTitle());
    }

    /** Taps the audio document and returns the player page the app starts for it, once it plays. */
    private DCAudioPlayerPanel open(View list, String name) throws Exception {
        Views.tap(scrollTo(list, name));
        DCAudioPlayerPanel panel = (DCAudioPlayerPanel) next();
        AppDriver.waitFor(() -> AudioPlayer.get().isPlaying(), 10000);
        return panel;
    }

    /** Scrolls the folder's list, as a user does, until the document's row shows; returns its name. */
    static View scrollTo(View list, String name) {
        RecyclerView rows = list.findViewById(R.id.folderdetails_listview);
        // Stops once the row shows or every position has been tried. If the row never shows, the
        // method returns null.
        for (int i = 0; Views.find(list, 0, name) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppDriver.waitFor(() -> true, 100);
        }
        return Views.find(list, 0, name);
    }

    /** The system's part when a page on top finishes: the page below comes back to the foreground. */
    private void backTo(Activity page) {
        LaunchApp.destroyFinished(d);
        for (ActivityController<? extends Activity> c : d.started) {
            // Pausing and then resuming replays the page's foreground callbacks, as the system
            // would when the page on top goes away.
            if (c.get() == page) c.pause().resume();
        }
        AppDriver.waitFor(() -> true, 500);
    }

    /** The track name the player's notification shows. */
    private static String notificationTitle() {
        Application app = ApplicationProvider.getApplicationContext();
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0x111);
        // The notification's remote layout is inflated to read the name it shows. If nothing is
        // posted under that id, n is null and this throws.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) shown.findViewById(R.id.audio_notification_name)).getText().toString();
    }

    /** The next activity the app starts, doing the system's part of its downloads meanwhile. */
    private Activity next() throws Exception {
        // A one-element array, so the lambda can hand out the intent it found.
        Intent[] next = new Intent[1];
        Application app = ApplicationProvider.getApplicationContext();
        AppDriver.waitFor(() -> {
            // Pending downloads are run on every poll, because the viewer only starts once its
            // file has arrived.
            SystemDownloads.run();
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        }, 30000);
        return d.deliver(next[0]);
    }
}
