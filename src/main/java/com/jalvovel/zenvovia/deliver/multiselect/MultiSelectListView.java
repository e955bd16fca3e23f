/*
 * List operations for multi-select mode: enter and exit the mode, select or deselect all, remove
 * the selection, and return the selected items.
 */
package com.jalvovel.zenvovia.deliver.multiselect;

import com.zenvovia.common.entry.ViewBindDataSet;

public interface MultiSelectListView {
    public void enterMultiSelect();

    public void exitMultiSelect();

    public boolean isSelectAll();

    public void selectAll();

    public void deselectAll();

    public void removeSelectedItems();
    
    public ViewBindDataSet getSelectedItems();
}
