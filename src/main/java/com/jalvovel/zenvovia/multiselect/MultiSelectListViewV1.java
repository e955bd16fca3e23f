package com.jalvovel.zenvovia.multiselect;

import com.zenvovia.common.model.ViewBindDataSetV1;

/**
 * MultiSelectListViewV1
 * <p>
 * 处理多选相关的ui
 */

public interface MultiSelectListViewV1 {

    /**
     * 全选
     */
    void selectAll();

    /**
     * 全部不选
     */
    void deselectAll();

    /**
     * ui刷新之类的操作
     */
    void enterMultiSelect();

    /**
     * 刷新ui之类的操作
     */
    void exitMultiSelect();

    /**
     * 获取已经选择的item
     *
     * @return selected items
     */
    ViewBindDataSetV1 getSelectedItems();

    /**
     * 删除选中的item 及ui的处理
     */
    void removeSelectedItems();

    /**
     * Returns whether everything counts as selected, the query that pairs with selectAll and
     * deselectAll.
     */
    boolean isSelectAll();
}
