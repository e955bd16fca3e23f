/*
 * Holds one folder row for a bound content list: the folder node to show and that row's select
 * status, which the list reads and changes through the setters.
 */
package com.zenvovia.common.entry;

import com.zenvovia.common.model.SelectStatus;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;

import java.io.Serializable;

/**
 * A folder row of a content list: the folder node and its multi-select state.
 */
public class ViewBindDataFolder implements Serializable {
    private FolderNode folderStructureRoot;
    /**
     * Starts as SelectStatus.None rather than null, so getSelectType returns a status before any
     * setter runs.
     */
    private SelectStatus selectType = SelectStatus.None;

    public FolderNode getFolderStructureRoot() {
        return folderStructureRoot;
    }

    public void setFolderStructureRoot(FolderNode folderStructureRoot) {
        this.folderStructureRoot = folderStructureRoot;
    }

    public SelectStatus getSelectType() {
        return selectType;
    }

    public void setSelectType(SelectStatus selectType) {
        this.selectType = selectType;
    }
}
