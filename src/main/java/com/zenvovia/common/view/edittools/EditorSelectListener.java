package com.zenvovia.common.view.edittools;

/**
 * 类名 EditorSelectListener
 * 描述 编辑区域 @选择回调
 */
public interface EditorSelectListener {
    /**
     * 选中的用户名
     *
     * @param userName
     */
    void onClick(String userName);
}
