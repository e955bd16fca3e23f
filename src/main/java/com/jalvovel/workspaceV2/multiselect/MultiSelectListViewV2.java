/*
 * Selection operations a list must offer: entering and leaving multi-select, selecting or clearing
 * all, and reporting selected items.
 */
package com.jalvovel.workspaceV2.multiselect;

import java.util.ArrayList;

public interface MultiSelectListViewV2 {

    void deselectAll();

    void enterMultiSelect();

    void exitMultiSelect();

    ArrayList<EntityMultiSelect> getSelectedItems();

    boolean isSelectAll();

    void removeSelectedItems(EntityMultiSelect item);

    void selectAll();
}
