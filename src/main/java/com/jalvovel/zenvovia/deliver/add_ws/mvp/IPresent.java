/*
 * Lists the requests a view can make of its presenter: loading the fixed top-level entries, paging
 * root and sub-folder contents, creating a folder, and re-checking a folder's offline status after
 * a document is added.
 */
package com.jalvovel.zenvovia.deliver.add_ws.mvp;

import android.content.Context;

public interface IPresent {

    void getInitFolders(Context context, boolean includeCrmFolder);
    void getSubFolderItems(String spaceID, String parentId, int startNo, int pageSize,
                           boolean displayFolderFirst, String tag);
    void getRootFolders(String spaceID, String parentId, int startNo, int pageSize,
                        boolean displayFolderFirst, boolean showSharedWithMeItem,
                        String tag);

    void createFolder(String spaceId, String rootId, String folderName);

    void checkFolderOfflineInfoCauseDocAdd(Context context, String folderID, String spaceId);

    void initParams();
}
