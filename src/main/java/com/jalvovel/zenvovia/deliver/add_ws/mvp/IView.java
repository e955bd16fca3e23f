/*
 * Holds the callbacks a presenter uses to drive the folder picker screen. They cover loading and
 * empty states, delivery of the fixed and paged folder lists, and navigation into a child folder.
 * They also switch whether adding to the workspace or creating a folder is offered.
 */
package com.jalvovel.zenvovia.deliver.add_ws.mvp;

import com.zenvovia.common.entry.FolderSelectWSV2Entry;

import java.util.List;

public interface IView {

    void checkIncludeCRMFolder(boolean includeCRMFolder);

    void showDialog();

    void dismissDialog();

    void receiverInitFolder(List<FolderSelectWSV2Entry> initList);

    void goToChildFolder(String childSourceID);

    void receiverSubFolderItems(List<FolderSelectWSV2Entry> folderItemsList);

    void clearInput();

    void showLoading();

    void hideLoading();

    void loadData(String tag);

    void checkFolderOfflineInfoCauseDocAdd();

    void addToWSUseful();
    void addToWSUseless();
    void createFolderUseful();
    void createFolderUseless();

    void showEmptyView();
    void hideEmptyView();

    void showException(Throwable throwable);
}
