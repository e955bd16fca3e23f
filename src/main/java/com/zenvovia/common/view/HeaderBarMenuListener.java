/*
 * Callbacks from a content list header bar for sort taps and view-type changes.
 */
package com.zenvovia.common.view;

import android.view.View;

public interface HeaderBarMenuListener{
    public void onSortClick(View v);
    public boolean onSortLongClick(View v);
    public void onListShowTypeChanged(ContentListViewType type);
}
