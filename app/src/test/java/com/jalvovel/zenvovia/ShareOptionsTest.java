package com.jalvovel.zenvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.deliver.quickshare.view.QuickShareContactLabelsEditText;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Job 13: quick share of a searched document by a shareable link, its recipient picked in the contact picker (the
 * stand-in records the link, the app puts it on the clipboard); an article sent from its viewer's more menu as an
 * attachment through the user's mail app (the stand-in records the delivery).
 */
@RunWith(AppTestRunner.class)
// the contact picker's list needs the height of a phone screen
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareOptionsTest {

    @Test
    public void sharesALinkToAPickedContactAndAnAttachmentByMail() throws Exception {
        AppDriver d = new AppDriver();
        // the user allowed the storage and contacts the app asks for
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS);
        Activity main = LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        FragmentActivity search = DeliverShareTest.quickShare(d, main, "overview", "Product Overview");
        // quick share offers both the e-mail with link and the shareable link the document allows
        AppDriver.waitFor(() -> DeliverShareTest.shown(search) != null && Views.find(DeliverShareTest.shown(search).getView(), 0, "Shareable link") != null, 15000);
        assertTrue(Views.find(DeliverShareTest.shown(search).getView(), 0, "Email with link") != null);
        Views.tap(Views.find(DeliverShareTest.shown(search).getView(), 0, "Shareable link"));
        AppDriver.waitFor(() -> panel(search) != null && panel(search).findViewById(R.id.contact_picker_entrance).isShown(), 15000);
        View page = panel(search);

        // the contact picker: carol, found in the contact service, is picked and inserted as a recipient
        Views.tap(page.findViewById(R.id.contact_search_btn));
        // The intent is kept; the picker's result is handed back against it at the end of the
        // pick.
        Intent pick = d.nextStarted(".ContactPickerActivity", 30000);
        Activity picker = d.start(pick);
        EditText query = picker.findViewById(R.id.search_et);
        query.setText("carol");
        // A key-up Enter alone starts the picker's search.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        View list = picker.findViewById(R.id.contact_list);
        AppDriver.waitFor(() -> Views.find(list, 0, "Carol Chen") != null, 15000);
        // The row height depends on the phone-sized screen set in the class's qualifiers.
        assertTrue("a contact row fits in the list", Views.row(Views.find(list, 0, "Carol Chen")).getHeight() < list.getHeight());
        // Selection is made through the row's checkbox, not by tapping the row.
        Views.row(Views.find(list, 0, "Carol Chen")).findViewById(R.id.selection_cb).performClick();
        Views.tap(picker.findViewById(R.id.insert_tv));
        // The result goes by hand to the search page that started the picker, matched by the kept
        // intent.
        shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        QuickShareContactLabelsEditText to = page.findViewById(R.id.sharable_link_email_contact_address_edit_text);
        // Recipients appear as tags with display names; the address is only in the sent body.
        AppDriver.waitFor(() -> to.getTags().contains("Carol Chen"), 15000);

        // the harmless mistake: an address without a domain is not taken as a recipient
        to.append("bob@partner");
        // Done tries to turn the typed text into a tag. "bob@partner" has no domain, so the tags
        // stay as they were.
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("Carol Chen"), to.getTags());

        Views.tap(page.findViewById(R.id.quick_share_live_send));
        AppDriver.waitFor(() -> "Sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 30000);
        List<String> links = DeliverShareTest.sends("livesend-link");
        assertEquals(1, links.size());
        // The body holds carol's address, not the name on her tag, and the sender's user id.
        assertTrue(links.get(0), links.get(0).contains("\"recipients\":[\"carol@customer.example\"]") && links.get(0).contains("u-alice"));
        // the link is on the clipboard, to be pasted anywhere
        String url = links.get(0).replaceAll(".*\"url\":\"([^\"]*)\".*", "$1");
        // The regex above keeps only the value of the url field from the recorded body.
        ClipData clip = search.getSystemService(ClipboardManager.class).getPrimaryClip();
        // The clipboard holds the link as HTML text.
        assertTrue(clip.getItemAt(0).getHtmlText(), clip.getItemAt(0).getHtmlText().contains(url));

        // an article's more menu in its viewer: Mail hands the downloaded file to the user's mail app
        EditText input = search.findViewById(R.id.et_keywords);
        View results = search.findViewById(R.id.elastic_search_result_list);
        input.setText("pricing");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.waitFor(() -> Views.find(results, 0, "Pricing Article") != null, 15000);
        FragmentActivity article = d.open(results, "Pricing Article");
        AppDriver.waitFor(() -> article.findViewById(R.id.article_more_content) != null && article.findViewById(R.id.article_more_content).isShown(), 30000);
        Views.tap(article.findViewById(R.id.article_more_content));
        AppDriver.waitFor(() -> DeliverShareTest.popup() != null && Views.find(DeliverShareTest.popup().getContentView(), 0, "Mail") != null, 15000);
        Views.tap(Views.find(DeliverShareTest.popup().getContentView(), 0, "Mail"));
        // No class name is given: the next started intent is the system chooser, not an app page.
        Intent chooser = d.nextStarted(30000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("Pricing Article", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri file = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The file is shared through the app's file provider, not by a raw path.
        assertEquals("com.jalvovel.fileProvider", file.getAuthority());
        try (InputStream in = article.getContentResolver().openInputStream(file)) {
            // The shared file must hold exactly the bytes the server served for the article.
            assertArrayEquals(StubServer.state().blob("b-d-article").bytes, in.readAllBytes());
        }
        // The delivery record is sent after the mail app is handed the file, so it is awaited
        // separately.
        AppDriver.waitFor(() -> !DeliverShareTest.sends("delivery").isEmpty(), 15000);
        assertTrue(DeliverShareTest.sends("delivery").get(0).contains("\"DeliveryOptionId\":\"Mail\""));
    }

    /** The shareable link panel's window, once shown. */
    private static View panel(FragmentActivity a) {
        // Null until the panel's dialog exists, so callers can poll on it.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("quick_share_sharable_link_panel");
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
    }
}
