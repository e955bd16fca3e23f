package com.jalvovel.zenvovia;

import static com.jalvovel.zenvovia.WorkspaceTest.find;
import static com.jalvovel.zenvovia.WorkspaceTest.more;
import static com.jalvovel.zenvovia.WorkspaceTest.names;
import static com.jalvovel.zenvovia.WorkspaceTest.popup;
import static com.jalvovel.zenvovia.WorkspaceTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import com.jalvovel.workspaceV2.FolderOfflineService;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.SystemDownloads;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StubServer;

/**
 * Job 10, the rest: a folder taken offline (its document downloaded and marked), a collaborator
 * added and removed (an invite with nobody chosen sends nothing), the document cart opened from the
 * menu and an item removed from it, and a link to a folder the user may not open leads to an access
 * request the server records.
 */
@RunWith(AppTestRunner.class)
public class WorkspaceSharingTest {

    @Test
    public void keepsAFolderOfflineSharesItEmptiesTheCartAndRequestsAccess() throws Exception {
        AppDriver d = new AppDriver();
        Application app = ApplicationProvider.getApplicationContext();
        // the user allowed the storage the app asks for before it opens or downloads
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        View root = main.getWindow().getDecorView();
        LaunchApp.openTab(main, "Personal");
        AppDriver.waitFor(() -> names(root).contains("Projects"), 30000);

        // the folder taken offline from its menu; the system runs the service the app starts
        more(root, "Projects");
        Views.tap(Views.any(popup().getContentView(), 0, app.getString(R.string.secondary_menu_take_offline)));
        Intent service;
        // Skips other started services until the offline service's intent. This relies on the tap
        // having started that service.
        do service = shadowOf(app).getNextStartedService(); while (!String.valueOf(service.getComponent()).contains("FolderOfflineService"));
        // Started services are only queued, so the offline service is built and run here.
        Robolectric.buildService(FolderOfflineService.class, service).create().startCommand(0, 1);
        AppDriver.waitFor(() -> {
            // Each poll runs the pending system downloads, so the record can move on to
            // "Downloaded".
            SystemDownloads.run();
            return DownloadOperation.getDownloadRecordByVersionId("wv-notes-1") != null
                    && "Downloaded".equals(DownloadOperation.getDownloadRecordByVersionId("wv-notes-1").getStatus());
        }, 30000);

        // the folder opens with its document marked offline and its collaborators: the owner and Bob
        Views.tap(find(root, R.id.library_listitem_name, "Projects"));
        Activity folder = d.next();
        // Focus is delivered by hand to the folder screen, the last started controller, before the
        // collaborator panel is checked.
        d.started.get(d.started.size() - 1).windowFocusChanged(true);
        View f = folder.getWindow().getDecorView();
        Views.waitText(f, R.id.tv_collaborator_num, "Collaborators (2)");
        AppDriver.waitFor(() -> names(f).contains("Meeting Notes")
                && Views.row(find(f, R.id.library_listitem_name, "Meeting Notes")).findViewById(R.id.library_listitem_download).isShown(), 15000);

        // Bob removed through his role menu
        Views.tap(Views.row(Views.find(f, R.id.collaborators_user_name, "Bob Baker")).findViewById(R.id.view_collaborators_switch_role));
        Views.tap(popup().getContentView().findViewById(R.id.tv_footer_button));
        Views.waitText(f, R.id.tv_collaborator_num, "Collaborators (1)");
        assertEquals("[Alice Archer]", Views.texts(f, R.id.collaborators_user_name).toString());
        // The server's list holds only invited collaborators, not the owner. That is why it is
        // empty while the screen still shows one collaborator.
        assertEquals(0, server("wsItem", "w-projects").getAsJsonArray("collaborators").size());

        // an invite with nobody chosen sends nothing
        String batch = "/api/workspace/v2/tenants/acme/spaces/s-alice/items/w-projects/collaborators/batchManageCollaborators";
        // Calls are counted before the tap and compared after a 500 ms pause: an invite with
        // nobody chosen must add none.
        long sent = StubServer.state().count(c -> c.contains(batch));
        Views.tap(f.findViewById(R.id.view_add_collaborator));
        Views.waitText(f, R.id.search_collaborators_user_name, "Bob Baker");
        Views.tap(f.findViewById(R.id.tv_send_invite));
        AppDriver.waitFor(() -> true, 500);
        assertEquals(sent, StubServer.state().count(c -> c.contains(batch)));

        // Bob chosen and invited again
        Views.tap(Views.find(f, R.id.search_collaborators_user_name, "Bob Baker"));
        Views.tap(f.findViewById(R.id.tv_send_invite));
        Views.waitText(f, R.id.tv_collaborator_num, "Collaborators (2)");
        assertEquals("[Alice Archer, Bob Baker]", Views.texts(f, R.id.collaborators_user_name).toString());
        // After the re-invite, Bob is the server's only collaborator entry, so index 0 is him.
        assertEquals("u-bob", server("wsItem", "w-projects").getAsJsonArray("collaborators").get(0).getAsJsonObject().get("user").getAsString());
        // Closed so the side menu is opened on the main screen.
        folder.finish();

        // the document cart from the menu
        main.showMenu();
        Views.tap(main.findViewById(R.id.menu_action_cart));
        Activity cart = d.next();
        View c = cart.getWindow().getDecorView();
        AppDriver.waitFor(() -> names(c).contains("Pricing Deck"), 30000);
        assertEquals(app.getString(R.string.page_title_document_cart), ((android.widget.TextView) c.findViewById(R.id.tv_title)).getText().toString());
        // an item removed from the cart
        more(c, "Pricing Deck");
        Views.tap(popup().getContentView().findViewById(R.id.tv_footer_button));
        // Removing from the cart asks for confirmation in a dialog.
        Views.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        AppDriver.waitFor(() -> !names(c).contains("Pricing Deck"), 30000);
        assertTrue(server("wsItem", "w-cart-deck").get("deleted").getAsBoolean());

        // a link to Bob's folder, which Alice may not open, leads to the access request
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://acme.vendor.example/share/plans-link")).setPackage(app.getPackageName());
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        d.start(link);
        // The link screen forwards to the access request screen, which is the next started intent.
        Activity request = d.deliver(d.nextStarted(30000));
        ((android.widget.EditText) request.findViewById(R.id.message_et)).setText("May I see the plans?");
        Views.tap(request.findViewById(R.id.request_access_btn));
        AppDriver.waitFor(() -> request.findViewById(R.id.request_access_success_layout).isShown(), 30000);
        // The first recorded request must carry the signed-in user and the typed message.
        JsonObject asked = server("wsItem", "w-bob-plans").getAsJsonArray("accessRequests").get(0).getAsJsonObject();
        assertEquals("u-alice", asked.get("user").getAsString());
        assertEquals("May I see the plans?", asked.get("message").getAsString());
    }
}
