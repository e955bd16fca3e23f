package com.zenvovia.common.tool.touchhelper;

import android.content.Context;

/**
 * A row that shows it is being dragged.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected(Context context);

    /**
     * Called once the drag or swipe ends, undoing onItemSelected.
     */
    void onItemClear(Context context);
}
