/*
 * Adds access to the controller and the callback through which the controller reports recomputed
 * selection results.
 */
package com.jalvovel.workspaceV2.multiselect;

public interface MultiSelectPageV2 extends MultiSelectListViewV2 {

    MultiSelectControllerV2 getMultiSelectActionListener();

    void onSelectResultChange(MultiSelectControllerV2 controller);
}
