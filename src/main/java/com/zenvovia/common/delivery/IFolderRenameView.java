package com.zenvovia.common.delivery;

import com.zenvovia.common.entry.ViewBindDataFolder;
import com.zenvovia.common.view.IAppView;

/**
 * View told about renaming a folder: first when it starts, then with the renamed folder's data
 * when it succeeds.
 */
public interface IFolderRenameView extends IAppView {
    /**
     * Notify start of renaming folder
     */
    void onRenameFolderStart();

    /**
     * Notify the renaming was successful, and the new folder name
     * @param folder  renamed folder information
     */
    void onRenameFolderSuccess(ViewBindDataFolder folder);
}
