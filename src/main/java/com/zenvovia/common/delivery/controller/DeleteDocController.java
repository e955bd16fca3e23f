/*
 * Confirms and then deletes a single item for a view, using one of two server paths. After the
 * user confirms, deleteFolder shows a loading indicator and switches to an io thread. There it
 * either deletes a share-content shortcut by sending a JSON body, or looks up the item's space and
 * deletes the content there, using the "Deprecated" space id when the lookup fails. Both paths end
 * on the main thread by hiding the indicator under loading_tag and calling onDeleteSuccess or
 * onDeleteFailed. Successes also post the deleted ids to the "delete_file" LiveEventBus channel.
 */
package com.zenvovia.common.delivery.controller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import com.zenvovia.common.R;
import com.zenvovia.common.controller.BaseController;
import com.zenvovia.common.util.CollaboratorUtils;
import com.zenvovia.common.view.IDeleteContentView;
import com.google.gson.JsonArray;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.jalvovel.zenvovia.widget.dialog.SimpleAlertConfirmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeleteDocController extends BaseController {

    private IDeleteContentView deleteContentView;

    /**
     * Identity of the item to delete, fixed at construction. All four values feed the shortcut
     * request body, and documentId also drives the content delete.
     */
    private String documentId;
    private String contentName;
    private String originalCollaboratorContentId;
    private CollaborationContentType contentType;
    private RepoWorkSpace2 workSpace2;
    /**
     * Shared tag for showLoading and every hideLoading call, so each outcome dismisses the same
     * indicator.
     */
    String loading_tag = "com.zenvovia.common.delivery.controller.DeleteDocController.onDeleteDocAction";

    public DeleteDocController(IDeleteContentView deleteContentView, String docId, String docName, String parentCollColId, CollaborationContentType type) {
        super(deleteContentView);
        this.deleteContentView = deleteContentView;
        this.documentId = docId;
        this.contentName = docName;
        this.originalCollaboratorContentId = parentCollColId;
        this.contentType = type;
        this.workSpace2 = new RepoWorkSpace2(this.mUserContext.getCredential());
    }

    private void deleteDocInItemSpace(String docId, EntityItemLocation location) throws Exception {
        this.deleteDocByV2API(docId, location.getSpaceId());
    }

    // Item space lookup failed: fall back to the "Deprecated" space
    private void deleteDocInDeprecatedSpace(String docId, Throwable ignored) throws Exception
    {
        this.deleteDocByV2API(docId, "Deprecated");
    }

    @SuppressLint("CheckResult")
    private void deleteDoc(String docId) {
        // The lookup result is moved to an io thread; either branch calls deleteDocByV2API with
        // the same single document id.
        this.workSpace2.getItemSpace(this.mUserContext.getCredential().getTenant(), docId)
                .observeOn(Schedulers.io())
                .subscribe(itemSpace -> deleteDocInItemSpace(docId, itemSpace),(e)-> deleteDocInDeprecatedSpace(docId, e));
    }

    /**
     * Entry point after confirmation for both kinds of item: ShareContentShortcut items go through
     * deleteShareContentShortcut, and all other types go through deleteDoc.
     */
    private void deleteFolder() {

        this.deleteContentView.showLoading(loading_tag, getString(R.string.delete_contents), false, null);

        // Scheduled on the io scheduler so that building the request body and starting the lookup
        // happen off the main thread.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (contentType == CollaborationContentType.ShareContentShortcut) {
                    deleteShareContentShortcut();
                } else {
                    deleteDoc(documentId);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void deleteShareContentShortcut() {
        // The body is built from the current user id, the document id and name, the parent
        // collaborator id and the content type's value.
        String strBody = CollaboratorUtils.buildDeleteContentShortCutJson(mUserContext.getUserInfo().getUserId(), documentId, contentName, originalCollaboratorContentId, contentType.getValue());

        // The deleted id is wrapped in a list so that event-bus subscribers receive a list, as
        // they do on the content-delete path.
        ArrayList<String> idArray = new ArrayList<>();
        idArray.add(documentId);

        this.workSpace2.deleteShortcut(strBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isDeleted -> handleShortcutDeleted(idArray, isDeleted), (e) -> handleShortcutDeleteFailed(e));
    }

    @SuppressLint("CheckResult")
    public void deleteDocByV2API(String docId, String spaceId) {
        JsonArray jsonIdList = new JsonArray();
        jsonIdList.add(docId);
        // Runs on io and delivers on the main thread. On success, the id list returned by the
        // server, not docId itself, is what gets posted to the event bus.
        this.workSpace2.deleteContentsAndClearLocal(spaceId, jsonIdList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(succeedIdList -> notifyDeleteSucceeded(succeedIdList), (e) -> handleDeleteFailed(e));
    }

    private void notifyDeleteSucceeded(List succeedIdList) throws Exception {
        deleteContentView.hideLoading(loading_tag);
        deleteContentView.onDeleteSuccess();

        LiveEventBus.get("delete_file").post(succeedIdList);
    }

    private void handleDeleteFailed(Throwable e) throws Exception {
        e.printStackTrace();
        this.deleteContentView.hideLoading(loading_tag);
        this.deleteContentView.onDeleteFailed();
    }

    /**
     * Hides the loading indicator and reports success, or failure when isSucceed is false.
     */
    private void handleShortcutDeleted(ArrayList idArray, Boolean isSucceed) throws Exception {
        deleteContentView.hideLoading(loading_tag);
        // Boolean.TRUE.equals treats a null result as failure instead of throwing on unboxing.
        if (Boolean.TRUE.equals(isSucceed)) {
            deleteContentView.onDeleteSuccess();

            LiveEventBus.get("delete_file").post(idArray);
        } else {
            deleteContentView.onDeleteFailed();
        }
    }

    private void handleShortcutDeleteFailed(Throwable e) throws Exception {

        this.deleteContentView.hideLoading(loading_tag);

        e.printStackTrace();
        deleteContentView.onDeleteFailed();
    }

    /**
     * Only the confirm button starts the deletion, and the dialog ignores outside touches.
     */
    public void onDeleteDocAction() {
        SimpleAlertConfirmListener l = new SimpleAlertConfirmListener() {
            @Override
            public void onConfirmClick(Dialog dlg, View itemView, String item) {
                deleteFolder();
            }
        };


        CommonDialog.createIOSStyleDialog(this.getActivity(),
                this.getString(R.string.dialog_title_confirmation),
                this.getString(R.string.dialog_tips_confirm_delete),
                null,
                false,
                0,
                R.string.cancel,
                R.string.OK,
                null, l, false)
                .setCanceledOnTouchOutside(false);

    }
}
