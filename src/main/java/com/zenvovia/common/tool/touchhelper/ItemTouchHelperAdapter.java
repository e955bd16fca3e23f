package com.zenvovia.common.tool.touchhelper;

/**
 * An adapter whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Called for each step of a drag, with adapter positions.
     */
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    /** The drag has ended. */
    void onMoveCompleted();
}
