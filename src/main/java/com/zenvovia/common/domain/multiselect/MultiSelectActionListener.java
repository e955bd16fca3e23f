package com.zenvovia.common.domain.multiselect;

import com.zenvovia.common.entry.ViewBindDataFolder;
import com.zenvovia.common.model.ViewBindDataDoc;

/**
 * Callbacks an adapter fires as selection changes, separately for folders and docs.
 */
public interface MultiSelectActionListener {

    /***
     * Call back when a folder is selected.
     */
    void onFolderSelect(ViewBindDataFolder data);

    /***
     * Call back when a folder is de-selected.
     */
    void onFolderDeselect(ViewBindDataFolder data);

    /**
     * Call back when a doc item is selected.
     */
    void onDocSelect(ViewBindDataDoc data);

    /**
     * Call back when a doc item is de-selected.
     */
    void onDocDeselect(ViewBindDataDoc data);

    /**
     * Call back when all items are selected.
     */
    void onSelectAll();

    /**
     * Call back when all items are de-selected.
     */
    void onDeselectAll();

    /**
     * Call back selected items are removed.
     */
    void onSelectedItemsRemoved();
}
