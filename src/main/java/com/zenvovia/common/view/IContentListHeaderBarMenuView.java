/*
 * Contract for a content list header bar: hiding, sort enabling, the current view type, and adding
 * or removing a listener, where removal returns a boolean.
 */
package com.zenvovia.common.view;

public interface IContentListHeaderBarMenuView {
    public void hideAll(boolean isHide);
    public void hideLayout(boolean isHide);
    public ContentListViewType getViewType();
    public void setContentListShowType(ContentListViewType type);
    public void setSortEnabled(boolean enabled);
    public void setHeaderBarMenuListener(HeaderBarMenuListener listener);
    public boolean deleteHeaderBarMenuListener(HeaderBarMenuListener listener);
}
