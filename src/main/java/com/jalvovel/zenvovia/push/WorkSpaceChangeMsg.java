/*
 * Turns a workspace change push into local broadcasts so that open views can update. When called,
 * parsePrivate stores the event type, the change details and the note from the payload. doAction
 * must run after that and chooses a broadcast by event type. Content events broadcast a folder
 * change for each affected parent id through FolderNode. Note events send a "NewNote" intent, and
 * sharing or role events send "CollaboratorRoleUpdated".
 */
package com.jalvovel.zenvovia.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.push.BasePushMsg;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSpaceChangeMsg extends BasePushMsg {
    public final static String ID = "Id";
    public static final String CONTENT_ID = "ContentId";
    public static final String RESOLVED = "IsResolved";

    private RepoWorkspace repoWorkspace;

    private String eventType;
    private JSONObject changeMessage;
    private JSONObject note;

    public WorkSpaceChangeMsg(String custom, String appId) {
        // Title, message and id are passed to the base as empty strings, so only the custom
        // payload and app id carry data.
        super("", "", "", custom, appId);
        repoWorkspace = new RepoWorkspace(SeismicApp.instance().getUserContext().getCredential());
    }

    /**
     * The fields are assigned in order and each getter throws JSONException when its key is
     * missing. If "note" is absent, eventType and changeMessage are already set when the exception
     * leaves.
     */
    @Override
    protected void parsePrivate(JSONObject jsonObject) throws JSONException {
        this.eventType = jsonObject.getString("eventType");
        this.changeMessage = jsonObject.getJSONObject("changeMessage");
        this.note = jsonObject.getJSONObject("note");
    }

    /**
     * Uses the same "NewNote" action as noteResolvedMsg but sends no Id extra.
     */
    private static void noteMsg(String contentId) {
        Intent intent = new Intent("NewNote");
        intent.putExtra(CONTENT_ID, contentId);
        // 发送 本地广播
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(intent);
    }

    private static void noteResolvedMsg(String contentId, String noteId) {
        Intent intent = new Intent("NewNote");
        intent.putExtra(CONTENT_ID, contentId);
        intent.putExtra(ID, noteId);
        // 发送 本地广播
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(intent);
    }

    /**
     * Sends no extras, only the signal that sharing or a collaborator role changed.
     */
    private static void roleMsg() {
        Intent intent = new Intent("CollaboratorRoleUpdated");
        // 发送 本地广播
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(intent);
    }

    /**
     * Each call produces one folder-changed broadcast for the given parent id.
     */
    private void updateFolder(String parentId) {
        FolderNode.sendChangedBroadcast(parentId);
    }

    /**
     * Does nothing when changeMessage is null. A JSONException is printed and stops the event, so
     * only the broadcasts already sent take effect.
     */
    public void doAction() {
        if (changeMessage == null) {
            return;
        }

        try {
            switch (this.eventType) {
                case "NewFolder":
                case "NewVersion":
                case "NewShortcut":
                case "RemoveShortcut":
                case "RenameContent":
                case "ContentVersionExpired":
                case "SetAsCurrentVersion":
                    // Each of these events touches items in one folder, so only that parent is
                    // refreshed.
                    updateFolder(changeMessage.getString("ParentId"));
                    break;
                // A copy leaves the source folder unchanged, so only the destination is refreshed.
                case "CopyContents":
                    updateFolder(changeMessage.getString("TargetParentId"));
                    break;
                case "MoveContents":
                    // Both ids are read before either broadcast. If OriginParentId is missing,
                    // neither folder is refreshed.
                    String targetParentId = changeMessage.getString("TargetParentId");
                    String originParentId = changeMessage.getString("OriginParentId");
                    updateFolder(targetParentId);
                    updateFolder(originParentId);
                    break;
                case "DeleteContent": {
                    JSONArray contentArray = changeMessage.getJSONArray("ContentList");
                    // The set merges shared parents. Deleting three items from folder A and one
                    // from folder B gives two broadcasts, not four.
                    Set<String> ids = new HashSet<>();
                    for (int i = 0, size = contentArray.length(); i < size; i++) {
                        JSONObject obj = contentArray.getJSONObject(i);
                        ids.add(obj.getString("ParentId"));
                    }

                    for (String id : ids) {
                        updateFolder(id);
                    }
                }
                break;
                case "NewNote":
                    String contentId = changeMessage.getString(CONTENT_ID);
                    // Stays empty when note is null, so the broadcast still carries an Id extra.
                    String noteId = "";
                    if (note != null) {
                        noteId = note.getString(ID);
                    }
                    noteResolvedMsg(contentId, noteId);
                    break;

                case "UpdateNote":
                case "RemoveNote":
                    noteMsg(changeMessage.getString(CONTENT_ID));
                    break;

                case "Shared2Collaborators":
                case "Unshared2Collaborators":
                case "CollaboratorRoleUpdated":
                    roleMsg();
                    break;
                // Unknown event types are ignored.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
