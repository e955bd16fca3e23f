/*
 * Holds one menu entry as a display label plus an arbitrary bound object; when MenuOptionPopup has
 * no name provider, its adapter labels a MenuOption row with getMenuDisplayName.
 */
package com.zenvovia.common.view.menu;

public class MenuOption {
    private String menuDisplayName;

    private Object bindData;

    public MenuOption() {
    }

    public Object getBindData() {
        return bindData;
    }

    public String getMenuDisplayName() {
        return menuDisplayName;
    }

    public void setBindData(Object bindData) {
        this.bindData = bindData;
    }

    public void setMenuDisplayName(String menuDisplayName) {
        this.menuDisplayName = menuDisplayName;
    }

    public MenuOption(String menuDisplayName, Object bindData) {
        this.menuDisplayName = menuDisplayName;
        this.bindData = bindData;
    }
}
