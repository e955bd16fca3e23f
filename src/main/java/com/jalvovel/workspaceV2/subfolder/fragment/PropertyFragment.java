/*
 * Contract to reset a view's location by x/y offsets or move it to a page.
 */
package com.jalvovel.workspaceV2.subfolder.fragment;

public interface PropertyFragment {

    void resetViewLocation(int offsetX, int offsetY);

    void changeViewLocation(int page);

}
