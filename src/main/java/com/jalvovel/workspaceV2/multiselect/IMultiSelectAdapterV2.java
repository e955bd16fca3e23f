/*
 * Contract for a list adapter with multi-select: switching the mode, selecting or clearing
 * everything, reading or removing selected items, and reporting changes to one listener.
 */
package com.jalvovel.workspaceV2.multiselect;

import java.util.List;

public interface IMultiSelectAdapterV2 {

    boolean isSelectedAll();

    boolean isMultiSelectMode();

    void selectAll();

    void deselectAll();

    List<EntityMultiSelect> getSelectedItems();

    void setMultiSelectActionListener(MultiSelectActionListenerV2 listener);

    void setMultiSelectMode(boolean isMultiSelectMode);

    void removeSelectedItems(EntityMultiSelect itemToDelete);
}
