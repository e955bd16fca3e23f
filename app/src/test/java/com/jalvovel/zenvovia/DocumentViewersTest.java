/*
 * Signs in, opens the Library's Media folder and taps documents to check that each lands in the
 * viewer for its type. The image viewer must add its image fragment, and the GIF must arrive with
 * its type extra. A document whose file the server lacks sits at the end of the list. Tapping it
 * must end in the open-failed toast after a download URL request. The test then goes back, drains
 * pending started activities, opens Decks and checks that a PDF opens in the PDF viewer activity
 * with the document's name shown.
 */
package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.SystemDownloads;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Job 7: tapping documents of the library opens each in the viewer of its type; a document whose file is gone is refused. */
@RunWith(AppTestRunner.class)
public class DocumentViewersTest {
    private AppDriver d;

    @Test
    public void opensEachTypeInItsViewer() throws Exception {
        d = new AppDriver();
        // the user allowed the storage the app asks for before it opens a file
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity current = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        current = LaunchApp.pastWhatsNew(d, current);
        MainActivity main = (MainActivity) current;
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Library");
        // The folder list loads from the server after the tab opens, so the wait allows a long
        // limit.
        AppDriver.waitFor(() -> Views.find(root, 0, "Media") != null, 30000);

        Views.tap(Views.find(root, 0, "Media"));
        Activity media = d.next();
        View list = media.getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.find(list, 0, "Brand Logo") != null, 30000);

        // d.open taps the named row and returns the activity it starts; the type extra tells which
        // viewer the app chose.
        androidx.fragment.app.FragmentActivity image = d.open(list, "Brand Logo");
        assertEquals("Image", image.getIntent().getStringExtra("type"));
        // The image fragment is added after the activity is created, so it is awaited by tag
        // before the assertion.
        AppDriver.waitFor(() -> image.getSupportFragmentManager().findFragmentByTag("fragment_of_image") != null, 15000);
        assertNotNull(image.getSupportFragmentManager().findFragmentByTag("fragment_of_image"));
        image.finish();

        Activity gif = d.open(list, "Loading Animation");
        assertEquals("GIF", gif.getIntent().getStringExtra("type"));
        gif.finish();

        // the harmless mistake: a document whose file the server no longer has (further down the list)
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) Views.find(list, R.id.folderdetails_listview, null);
        // The missing document is the last row, beyond those first laid out, so the list scrolls
        // to its final position before the row can be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppDriver.waitFor(() -> Views.find(list, 0, "Missing Brochure") != null, 5000);
        Views.tap(Views.find(list, 0, "Missing Brochure"));
        // Each poll also runs pending system downloads, and the loop ends once the latest toast
        // reads as the app's open-failed string.
        AppDriver.waitFor(() -> { SystemDownloads.run(); return main.getString(R.string.open_failed).equals(ShadowToast.getTextOfLatestToast()); }, 30000);
        assertEquals(main.getString(R.string.open_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.state().called("POST", "/JsonServiceApi/BlobDownloadUrlService.svc/GetBlobDownloadUrl"));

        // a PDF reaches the PDF viewer (its SDK stand-in holds no licence, so the page says so)
        media.onBackPressed();
        Intent started;
        while ((started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) d.deliver(started);
        Views.tap(Views.find(root, 0, "Decks"));
        View decks = d.next().getWindow().getDecorView();
        AppDriver.waitFor(() -> Views.find(decks, 0, "Product Overview") != null, 30000);
        Activity pdf = d.open(decks, "Product Overview");
        // The full class name pins the PDF viewer activity rather than any other viewer.
        assertEquals("com.jalvovel.zenvovia.domain.docshow.DCPDFViewerFragmentActivity", pdf.getClass().getName());
        assertTrue(Views.texts(pdf.getWindow().getDecorView()).contains("Product Overview"));
    }
}
