/*
 * Holds one visibility flag for a page, true until setPageVisible(false).
 */
package com.zenvovia.common.domain.search;

public class BasePage {

    public boolean isPageVisible() {
        return mIsPageVisible;
    }

    public void setPageVisible(boolean pageVisible) {
        mIsPageVisible = pageVisible;
    }

    private boolean mIsPageVisible = true;
}
