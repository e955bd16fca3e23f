package com.zenvovia.common.domain.multiselect;

import com.zenvovia.common.entry.ViewBindDataSet;

/**
 * Adapter contract for lists that switch between normal and multi-select mode.
 */
public interface IMultiSelectAdapter {

    /**
     * Set up multi select action listener.
     */
    void setMultiSelectActionListener(MultiSelectActionListener multiSelectActionListener);

    /**
     * Set up select mode.
     */
    void setMultiSelectMode(boolean multiSelectMode);

    /**
     * Whether the data is in multi select mode.
     */
    boolean isMultiSelectMode();

    /**
     * Is all the items selected.
     */
    boolean isSelectedAll();

    /**
     * Get selected items.
     */
    ViewBindDataSet getSelectedItems();

    /**
     * Select all the doc items.
     */
    void selectAll();

    /**
     * Deselect all the doc items.
     */
    void deselectAll();

    /**
     * Remove the selected items from data set.
     */
    void removeSelectedItems();
}
