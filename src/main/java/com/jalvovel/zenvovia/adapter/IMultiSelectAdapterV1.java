/*
 * Lists the multi-select operations a content adapter offers: switching the mode, selecting or
 * deselecting everything, reading or removing the selection, and setting an action listener.
 */
package com.jalvovel.zenvovia.adapter;

import com.zenvovia.common.model.ViewBindDataSetV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;

public interface IMultiSelectAdapterV1 {

    public void selectAll();

    public void deselectAll();

    public void setMultiSelectMode(boolean multiSelectMode);

    public boolean isSelectedAll();

    public void setMultiSelectActionListener(MultiSelectActionListenerV1 listener);

    public ViewBindDataSetV1 getSelectedItems();

    public boolean isMultiSelectMode();

    public void removeSelectedItems();
}
