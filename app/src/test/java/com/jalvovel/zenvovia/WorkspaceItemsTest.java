package com.jalvovel.zenvovia;

import static com.jalvovel.zenvovia.WorkspaceTest.item;
import static com.jalvovel.zenvovia.WorkspaceTest.more;
import static com.jalvovel.zenvovia.WorkspaceTest.names;
import static com.jalvovel.zenvovia.WorkspaceTest.popup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvovel.offline.service.DocService;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.FragmentWS2Comments;
import com.jalvovel.workspaceV2.subfolder.fragment.comment.WS2CommentsVD;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import workspace.symbol.SpEditText;

/** Job 10: a picked file is uploaded and listed; in a folder, a document hidden and shown again, a comment with an @mention posted (an empty one refused) and a document opened. */
@RunWith(AppTestRunner.class)
public class WorkspaceItemsTest {

    @Test
    public void uploadsHidesAndComments() throws Exception {
        AppDriver d = new AppDriver();
        // the user allowed the storage the app asks for before it opens an item
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) LaunchApp.pastWhatsNew(d, LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false));
        View root = WorkspaceTest.openPersonal(main);
        AppDriver.waitFor(() -> names(root).contains("Projects") && names(root).contains("Draft Logo"), 30000);
        // comments of an item whose space is not given go to its tab's space: a cached CRM item's to the global one
        EntityWSContentV2 crm = new EntityWSContentV2();
        crm.setId("w-crm");
        crm.setDataType("CRM");
        crm.setCollaborators(new EntityCollaborator[0]);
        Thread cache = new Thread(() -> UserDBManager.getUserDB("u-alice").workspace2Dao().insertWS2Contents(Collections.singletonList(crm)));
        cache.start();
        cache.join();
        WS2CommentsVD crmComments = new WS2CommentsVD(null, "w-crm", null, null, true);
        FragmentWS2Comments.newInstance(crmComments, main.getUserContext());
        assertEquals("s-global", crmComments.getSpaceId());

        // upload: the user picks a file in the system picker, which hands its URI back to the app
        byte[] bytes = "Q3 budget: 120k".getBytes(StandardCharsets.UTF_8);
        File file = new File(main.getCacheDir(), "Budget.txt");
        Files.write(file.toPath(), bytes);
        WorkspaceTest.fab(root, R.mipmap.add_file);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // the system starts the upload service the app asked for
        Intent upload;
        do upload = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        while (upload != null && !DocService.ACTION_UPLOAD_FILE.equals(upload.getAction()));
        Robolectric.buildService(DocService.class, upload).create().startCommand(0, 1);
        AppDriver.waitFor(() -> names(root).contains("Budget"), 30000);
        JsonObject uploaded = item("Budget");
        assertEquals("TXT", uploaded.get("format").getAsString());
        assertArrayEquals(bytes, StubServer.state().blob(uploaded.get("blob").getAsString()).bytes);
        // the picked file stays on the device
        assertTrue(file.exists());

        // the folder opens as its own screen
        WorkspaceTest.click(WorkspaceTest.find(root, R.id.library_listitem_name, "Projects"));
        Intent next;
        do next = d.nextStarted(30000); while (next.getComponent() == null);
        Activity sub = d.start(next);
        View folder = sub.getWindow().getDecorView();
        AppDriver.waitFor(() -> names(folder).contains("Meeting Notes"), 30000);

        // hide a document: it stays listed and its menu then offers to show it again
        more(folder, "Meeting Notes");
        WorkspaceTest.clickText(popup(), "Hide");
        AppDriver.waitFor(() -> offers(folder, "Meeting Notes", "Show"), 30000);
        assertTrue(item("Meeting Notes").get("hidden").getAsBoolean());
        WorkspaceTest.clickText(popup(), "Show");
        AppDriver.waitFor(() -> offers(folder, "Meeting Notes", "Hide"), 30000);
        assertFalse(item("Meeting Notes").get("hidden").getAsBoolean());
        popup().dismiss();

        // comments: the window gets focus, the folder's panel shows its tabs and the user opens the comments
        d.started.get(d.started.size() - 1).windowFocusChanged(true);
        AppDriver.waitFor(() -> folder.findViewById(R.id.folder_scroll_content).isShown(), 10000);
        List<View> tabs = new ArrayList<>();
        for (View v : WorkspaceTest.all(folder.findViewById(R.id.folder_scroll_tab), ImageView.class)) if (v.getId() == R.id.icon) tabs.add(v);
        Views.tap(tabs.get(1));
        // an empty comment is refused and nothing is posted
        SpEditText edit = folder.findViewById(R.id.edit_reply_content);
        View send = folder.findViewById(R.id.edit_send);
        AppDriver.waitFor(() -> true, 1000);
        Views.tap(send);
        assertEquals("Please write a comment first", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", comments().toString());

        // @ offers the folder's collaborators once they are loaded (the user types again until then);
        // the one picked is mentioned in the comment
        View offered = folder.findViewById(R.id.rv_comment_search_collaborator_history);
        AppDriver.waitFor(() -> {
            edit.setText("Please review ");
            edit.setSelection(edit.length());
            edit.append("@");
            AppDriver.waitFor(() -> true, 500);
            edit.append("bo");
            edit.setSelection(edit.length());
            AppDriver.waitFor(() -> true, 500);
            return Views.find(offered, 0, "Bob Baker") != null;
        }, 30000);
        Views.tap(Views.find(offered, 0, "Bob Baker"));
        assertEquals("Please review @Bob Baker", edit.getText().toString());
        Views.tap(send);
        AppDriver.waitFor(() -> comments().size() == 1, 30000);
        JsonObject posted = comments().get(0).getAsJsonObject();
        assertEquals("Please review <mention id=\"u-bob\">@Bob Baker</mention>", posted.get("Text").getAsString());
        assertEquals("[\"u-bob\"]", posted.get("Mentions").toString());
        Views.waitText(folder.findViewById(R.id.doc_comment_list), "Please review @Bob Baker");
        assertEquals("", edit.getText().toString());

        // a document tapped in the folder reaches its viewer (the system picker started for the upload is done with)
        while (shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity() != null) ;
        Activity viewer = d.open(folder, "Meeting Notes");
        assertEquals("com.jalvovel.zenvovia.domain.docshow.DCPDFViewerFragmentActivity", viewer.getClass().getName());
        assertTrue(Views.texts(viewer.getWindow().getDecorView()).contains("Meeting Notes"));

        // a workspace item whose version is form data is a dynamic document
        assertTrue(com.jalvovel.zenvovia.gateway.ModelConverter.WS2ContentToDocNode(new com.google.gson.Gson().fromJson(
                "{Id:'w-form',Creator:{Id:'u-alice'},Size:1,Format:'pdf',VersionType:'3'}",
                EntityWSContentV2.class), "").isDynamic());
    }

    /** Opens the row's menu; true if it offers the option, else closes it again. */
    private static boolean offers(View root, String name, String option) {
        more(root, name);
        if (WorkspaceTest.findText(popup().getContentView(), option) != null) return true;
        popup().dismiss();
        return false;
    }

    /** The stand-in's comments on the Projects folder. */
    private static JsonArray comments() {
        Object list = StubServer.state().comments.get("w-projects");
        return list == null ? new JsonArray() : JsonParser.parseString(String.valueOf(list)).getAsJsonArray();
    }
}
