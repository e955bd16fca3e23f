package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Job 14: e-mails with link sent while offline wait in the offline queue and go out when the device is back online. */
@RunWith(AppTestRunner.class)
public class OfflineQueueTest {

    @Test
    public void queuedSendsGoOutWhenBackOnline() throws Exception {
        // the tenant has no e-mail validation: with it on, the app refuses to send while offline
        // (the stand-in's Gson classes are those of another class loader, so through reflection)
        Object seed = server.State.class.getField("seed").get(StubServer.state());
        Object toggles = seed.getClass().getMethod("getAsJsonObject", String.class).invoke(seed, "toggles");
        // The value is added as the string "false", not a JSON boolean.
        toggles.getClass().getMethod("addProperty", String.class, String.class).invoke(toggles, "mobile-enable-email-validation", "false");
        AppDriver d = new AppDriver();
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        FragmentActivity search = (FragmentActivity) SearchTest.openSearch(d, main);
        EditText input = search.findViewById(R.id.et_keywords);
        RecyclerView results = search.findViewById(R.id.elastic_search_result_list);
        input.setText("product");
        // Only the key-down of Enter is sent; it starts the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        // the user looks at both documents' menus while online: the app keeps their details for offline use
        menu(results, 0, "Product Overview").dismiss();
        menu(results, 1, "Product Microsite").dismiss();

        // The live network info is kept so network(wifi) can restore it later.
        NetworkInfo wifi = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(null);
        // offline, both sends are kept on the device
        share(search, results, 0, "Product Overview", "Overview for Bob", true);
        share(search, results, 1, "Product Microsite", "Microsite for Bob", false);
        // Nothing has reached the server yet; both sends are still on the device.
        assertTrue(DeliverShareTest.sends("livesend-email").isEmpty());
        search.finish();

        main.showMenu();
        Views.tap(main.findViewById(R.id.menu_action_activity));
        // Screens started before the queue screen are passed by until it appears.
        FragmentActivity queue = (FragmentActivity) d.deliver(d.nextStarted(".OfflineQueueActivity", 30000));
        ((TabLayout) queue.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView list = queue.findViewById(R.id.offline_list);
        Views.waitText(list, R.id.livesends_offline_subject, "Overview for Bob");
        Views.waitText(list, R.id.livesends_offline_subject, "Microsite for Bob");
        // the send first tried without a recipient was refused and is not queued
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        network(wifi);
        // Back online, both queued sends must reach the server within 30 seconds.
        AppDriver.waitFor(() -> DeliverShareTest.sends("livesend-email").size() == 2, 30000);
        // The emptied queue shows its empty text, and its adapter holds no rows.
        Views.waitText(list, main.getString(R.string.livesends_offline_empty));
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Each delivered send carries bob's address, including the one first refused without a
        // recipient.
        for (String send : DeliverShareTest.sends("livesend-email")) assertTrue(send, send.contains("bob@partner.example"));
    }

    /** Quick share of the searched document by e-mail with link to bob; once first without a recipient, which is refused. */
    private static void share(FragmentActivity search, RecyclerView results, int row, String name, String subject, boolean noRecipientFirst) {
        Views.tap(Views.find(menu(results, row, name).getContentView(), 0, "Quick share"));
        AppDriver.waitFor(() -> DeliverShareTest.shown(search) != null && Views.find(DeliverShareTest.shown(search).getView(), 0, "Email with link") != null, 15000);
        Views.tap(Views.find(DeliverShareTest.shown(search).getView(), 0, "Email with link"));
        AppDriver.waitFor(() -> DeliverShareTest.panel(search) != null && DeliverShareTest.panel(search).findViewById(R.id.quick_share_live_send) != null, 15000);
        View page = DeliverShareTest.panel(search);
        ((EditText) page.findViewById(R.id.quick_share_live_send_email_subject)).setText(subject);
        if (noRecipientFirst) {
            Views.tap(page.findViewById(R.id.quick_share_live_send));
            assertEquals("Please add a recipient", ShadowToast.getTextOfLatestToast());
        }
        EditText to = page.findViewById(R.id.live_send_email_address_edit_text);
        // Only one of the two address fields is shown; the plain one is used when visible,
        // otherwise the contact one.
        if (!to.isShown()) to = page.findViewById(R.id.live_send_email_contact_address_edit_text);
        to.setText("bob@partner.example");
        // This acts like the keyboard's done key on the address before send is tapped.
        to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Views.tap(page.findViewById(R.id.quick_share_live_send));
        // The panel closing is the sign that the send was taken.
        AppDriver.waitFor(() -> DeliverShareTest.panel(search) == null, 15000);
    }

    /** Opens the more menu of the searched document in the row and returns it once it offers quick share. */
    private static PopupWindow menu(RecyclerView results, int row, String name) {
        // The row index must exist in the adapter. Row 1, for example, needs at least 2 items.
        AppDriver.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > row, 15000);
        // Scrolling brings the row into view so it is bound and its name can be found.
        results.scrollToPosition(row);
        Views.row(Views.waitText(results, R.id.file_name_tv, name)).findViewById(R.id.more_iv).performClick();
        AppDriver.waitFor(() -> DeliverShareTest.popup() != null && DeliverShareTest.popup().isShowing()
                && Views.find(DeliverShareTest.popup().getContentView(), 0, "Quick share") != null, 15000);
        return DeliverShareTest.popup();
    }

    /** The device loses or regains its network (null: none), and Android broadcasts the change. */
    static void network(NetworkInfo active) {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        // This broadcast is what tells receivers about the change; setting the shadow alone sends
        // nothing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A zero wait, as elsewhere, gives queued work a turn before the caller goes on.
        AppDriver.waitFor(() -> true, 0);
    }
}
