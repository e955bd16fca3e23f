/*
 * Contract implemented by MultiSelectControllerV1: separate callbacks for single document or
 * folder selection changes, bulk select or deselect, and removal of selected items.
 */
package com.jalvovel.zenvovia.multiselect;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;

/**
 * 多选功能的监听器，用于监听多选功能栏中某项选择状态的变化
 */
public interface MultiSelectActionListenerV1 {
    void onDeselectAll();
    void onDocDeselect(DocumentDocNodeV1 doc);
    void onDocSelect(DocumentDocNodeV1 doc);
    void onFolderDeselect(FolderDocNodeV1 folder);
    void onFolderSelect(FolderDocNodeV1 folder);
    void onSelectAll();
    void onSelectedItemsRemoved();

}
