/*
 * Coordinates the workspace folder picker between a view and a model. Each view request shows
 * loading and calls the model with this object as the callback, and each model result updates the
 * view. Opening the root runs a chain: load the user's spaces if either is missing, check whether
 * the CRM folder is on for the global space, then ask for the initial folder list with that flag.
 * Folder creation dismisses the dialog and sends the request. On success it reloads the current
 * folder with the new name so the view can open it.
 */
package com.jalvovel.zenvovia.deliver.add_ws;

import android.content.Context;
import android.util.Pair;

import com.zenvovia.common.entry.FolderSelectWSV2Entry;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.add_ws.mvp.IModel;
import com.jalvovel.zenvovia.deliver.add_ws.mvp.IPresent;
import com.jalvovel.zenvovia.deliver.add_ws.mvp.IView;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;

import java.util.ArrayList;
import java.util.List;

public class ChoosePanelPresent implements
        IPresent,
        IModel.HandlerCheckCRMResult,
        IModel.HandlerRefreshUserSpaceResult,
        IModel.HandlerFolderItemsResult,
        IModel.CreateFolderResult,
        IModel.HandlerInitFolderResult {
    private UserContext userContext;
    private IView viewImpl;
    private IModel modelImpl;

    public ChoosePanelPresent(UserContext userContext, IView viewImpl, IModel modelImpl) {
        this.userContext = userContext;
        this.viewImpl = viewImpl;
        this.modelImpl = modelImpl;
    }

    /**
     * The panel calls this at the root level. Both branches lead to a model call whose success or
     * failure callback hides the spinner shown here.
     */
    @Override
    public void initParams() {
        viewImpl.showLoading();

        if (userContext.getPrivateSpaces() == null || userContext.getGlobalSpaces() == null){
            modelImpl.refreshUserSpace(userContext.getCredential().getTenant(), this);
        } else {
            modelImpl.checkCRM(userContext.getCredential().getTenant(),userContext.getGlobalSpaces().getId(), this);

        }
    }

    /**
     * On failure the chain stops. Both buttons are disabled because no folder is selected yet.
     */
    @Override
    public void refreshUserSpaceFail(Throwable throwable) {
        viewImpl.showException(throwable);
        viewImpl.hideLoading();
        viewImpl.addToWSUseless();
        viewImpl.createFolderUseless();
    }

    /**
     * Spaces are saved first, since the following call reads the global space id from the user
     * context.
     */
    @Override
    public void refreshUserSpaceSuccess(List<EntityUserSpace> spaces) {
        userContext.saveUserSpace(spaces);
        modelImpl.checkCRM(userContext.getCredential().getTenant(),userContext.getGlobalSpaces().getId(), this);
    }

    /**
     * The flag goes to the view, which then calls getInitFolders. At the root neither adding nor
     * creating is allowed, so both buttons are disabled.
     */
    @Override
    public void checkCRMSuccess(Boolean isOpen) {
        viewImpl.checkIncludeCRMFolder(isOpen);
        viewImpl.hideLoading();
        viewImpl.addToWSUseless();
        viewImpl.createFolderUseless();
    }

    /**
     * A failed check is treated as CRM off, so the initial folders still load, just without the
     * CRM entry.
     */
    @Override
    public void checkCRMFail(Throwable throwable) {
        viewImpl.showException(throwable);
        viewImpl.checkIncludeCRMFolder(false);
        viewImpl.hideLoading();
        viewImpl.addToWSUseless();
        viewImpl.createFolderUseless();
    }

    @Override
    public void getInitFolders(Context context, boolean containsCrm) {
        modelImpl.getInitFolders(context, containsCrm,this);
    }

    @Override
    public void getInitFolderSuccess(ArrayList<FolderSelectWSV2Entry> items) {
        viewImpl.receiverInitFolder(items);
    }



    @Override
    public void getRootFolders(String spaceId, String dataType, int skip, int limit, boolean asc, boolean needFilterDisplayName,String folderName) {
        viewImpl.showLoading();
        modelImpl.getRootFolders(spaceId, dataType, skip, limit, asc, needFilterDisplayName,this,folderName);
    }

    @Override
    public void getSubFolderItems(String spaceId, String folderId, int skip, int limit, boolean asc,String folderName) {
        viewImpl.showLoading();
        modelImpl.getSubFolders(spaceId, folderId, skip, limit, asc,this,folderName);
    }

    /**
     * A non-empty result also asks the view to open the child named folderName. The view ignores a
     * null name, and that is how a plain load differs from a reload after creation.
     */
    @Override
    public void getFolderItemSuccess(Pair<List<FolderSelectWSV2Entry>, Boolean> pair,String folderName) {
        viewImpl.receiverSubFolderItems(pair.first);
        viewImpl.hideLoading();

        if (pair == null || pair.first == null || pair.first.size() == 0){
            viewImpl.showEmptyView();
        } else {
            viewImpl.hideEmptyView();
            viewImpl.goToChildFolder(folderName);
        }
    }

    @Override
    public void getFolderItemFail(Throwable throwable) {
        viewImpl.hideLoading();
        viewImpl.showException(throwable);
        viewImpl.showEmptyView();
    }


    /**
     * The dialog is dismissed before the request and shown again by createFail. The typed name
     * therefore stays in the field after a failure, because it is cleared only in createSuccess.
     */
    @Override
    public void createFolder(String spaceId, String parentFolderId, String folderName) {
        viewImpl.dismissDialog();
        viewImpl.showLoading();
        modelImpl.createFolder(spaceId, parentFolderId, folderName, this);
    }

    @Override
    public void checkFolderOfflineInfoCauseDocAdd(Context context,String parentFolderId, String spaceId ){
         modelImpl.checkFolderOfflineInfoCauseDocAdd(context,parentFolderId,spaceId);
    }

    /**
     * The event carries the parent folder id to other listeners. Reloading with the new folder's
     * name makes the view open that folder once the list arrives.
     */
    @Override
    public void createSuccess(String folderName, String parentFolderId, String spaceId) {
        LiveEventBus.get("create_folder_success").post(parentFolderId);
        modelImpl.updateFolderOfflineInfo(parentFolderId,spaceId);
        viewImpl.dismissDialog();
        viewImpl.clearInput();
        viewImpl.hideLoading();
        viewImpl.loadData(folderName);
    }


    @Override
    public void createFail(Throwable throwable) {
        viewImpl.showDialog();
        viewImpl.hideLoading();
        viewImpl.showException(throwable);
    }


}
