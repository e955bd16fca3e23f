/*
 * Callbacks for selection changes: single select with the item, deselect without it, select-all,
 * deselect-all, removal, and comeMultiSelectModel.
 */
package com.jalvovel.workspaceV2.multiselect;

public interface MultiSelectActionListenerV2 {
    void onItemSelect(EntityMultiSelect itemSelected);
    void onItemDeselect();
    void onSelectAll();
    void onDeselectAll();
    void onSelectedItemsRemoved();
    void comeMultiSelectModel();

}
