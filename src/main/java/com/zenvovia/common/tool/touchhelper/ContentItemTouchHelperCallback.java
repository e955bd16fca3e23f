package com.zenvovia.common.tool.touchhelper;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Like {@link SimpleItemTouchHelperCallback}, and a content row can also be swiped away sideways.
 */
public class ContentItemTouchHelperCallback extends SimpleItemTouchHelperCallback {

    public ContentItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Context context) {
        super(adapter, context);
    }

    @Override
    protected int swipeFlags() {
        // Swipes both ways. Any nonzero flags also turn swiping on.
        return ItemTouchHelper.START | ItemTouchHelper.END;
    }
}
