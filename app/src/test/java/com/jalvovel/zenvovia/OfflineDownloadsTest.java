package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.SystemDownloads;
import com.jalvovel.zenvovia.testing.Views;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StubServer;

/**
 * Job 15: two documents of a folder are taken offline from their row menus: downloaded, stored
 * encrypted, marked offline; one opens in its viewer with the server gone. A document the server
 * does not allow offline is not offered.
 */
@RunWith(AppTestRunner.class)
public class OfflineDownloadsTest {

    @Test
    public void takesDocumentsOfflineAndOpensOneWithoutTheServer() throws Exception {
        AppDriver d = new AppDriver();
        Application app = ApplicationProvider.getApplicationContext();
        // the user allowed the storage the app asks for before it downloads
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        LaunchApp.openTab(main, "Library");
        Views.tap(Views.waitText(main.getWindow().getDecorView(), "Field Kit"));
        View list = d.deliver(d.nextStarted(30000)).getWindow().getDecorView();
        Views.waitText(list, "Booth Checklist");
        String take = app.getString(R.string.secondary_menu_take_offline);

        // the harmless mistake: the server does not allow this one offline, so its menu does not offer it
        PopupWindow menu = menu(list, "Booth Checklist");
        assertNotNull(Views.any(menu.getContentView(), 0, app.getString(R.string.secondary_menu_view_detail)));
        assertNull(Views.any(menu.getContentView(), 0, take));
        menu.dismiss();

        // Maps each document to the seed file the server sends for it, so the stored copy can be
        // compared with its source. The loop order does not matter.
        Map<String, String> seedFiles = Map.of("Booth Banner", "logo.png", "Booth Spinner", "spinner.gif");
        // A fresh menu is opened for each row; the take-offline item is looked up in that row's
        // own menu.
        for (String name : seedFiles.keySet()) Views.tap(Views.any(menu(list, name).getContentView(), 0, take));
        // Each poll lets the system downloads make progress. It ends when both records exist for
        // u-alice, within 60 seconds.
        AppDriver.waitFor(() -> { SystemDownloads.run(); return DownloadOperation.getDownloadedRecord("u-alice").size() == 2; }, 60000);
        assertTrue(StubServer.state().called("POST", "/JsonServiceApi/BlobDownloadUrlService.svc/GetBlobDownloadUrl"));
        String bannerFile = null;
        for (DownloadRecordDBBean record : DownloadOperation.getDownloadedRecord("u-alice")) {
            // stored encrypted: the file is there, and its bytes are not the server's
            String stored = LocalFileStore.sharedInstance().getExistEncryptedFilePath(record.getShowId());
            assertNotNull(record.getName(), stored);
            assertEquals(DownloadOperation.VALUE_ENCRYPTION_YES, record.getEncryption());
            // The seed files sit under files/ in the directory named by the stub.home property.
            byte[] original = Files.readAllBytes(new File(System.getProperty("stub.home"), "files/" + seedFiles.get(record.getName())).toPath());
            // If the stored bytes equaled the original, the copy would not be encrypted.
            assertFalse(java.util.Arrays.equals(original, Files.readAllBytes(new File(stored).toPath())));
            if (record.getName().equals("Booth Banner")) bannerFile = stored;
        }
        // The disallowed document's version never got a download record.
        assertNull(DownloadOperation.getDownloadRecordByVersionId("v-checklist-1"));
        // listed as offline: the rows show the offline mark
        AppDriver.waitFor(() -> mark(list, "Booth Banner").isShown() && mark(list, "Booth Spinner").isShown(), 15000);
        // The checklist row must stay unmarked even after the other two rows show their marks.
        assertFalse(mark(list, "Booth Checklist").isShown());

        // without the server (the device offline, the stand-in stopped) the banner opens from its stored file
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With the server stopped as well, any network fetch would fail, so the viewer can only
        // read the stored file.
        StubServer.stop();
        Views.tap(Views.find(list, 0, "Booth Banner"));
        FragmentActivity viewer = (FragmentActivity) d.deliver(d.nextStarted(30000));
        assertEquals("Image", viewer.getIntent().getStringExtra("type"));
        // The viewer is handed the encrypted file's path itself, not a server link.
        assertEquals(bannerFile, viewer.getIntent().getStringExtra("content_file_path"));
        AppDriver.waitFor(() -> ((ImageView) viewer.findViewById(R.id.image_viewer)).getDrawable() != null, 15000);
    }

    /** Taps the row's more button and returns its menu, laid out as the window would (Robolectric does not). */
    private static PopupWindow menu(View list, String name) {
        Views.row(Views.find(list, 0, name)).findViewById(R.id.library_listitem_type).performClick();
        // This is a one-element array because the lambda cannot assign a local variable.
        PopupWindow[] popup = new PopupWindow[1];
        // Only a showing popup that contains this row's name is accepted, so a menu left from an
        // earlier row is not returned.
        AppDriver.waitFor(() -> (popup[0] = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && Views.any(popup[0].getContentView(), 0, name) != null, 15000);
        View content = popup[0].getContentView();
        // The width is exactly 720 and the height at most 1280. Without measure and layout, the
        // menu's views keep zero size.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return popup[0];
    }

    /** The offline mark of the document's row. */
    private static View mark(View list, String name) {
        // This is the row's download view, which is shown once the document is offline.
        return Views.row(Views.find(list, 0, name)).findViewById(R.id.library_listitem_download);
    }
}
