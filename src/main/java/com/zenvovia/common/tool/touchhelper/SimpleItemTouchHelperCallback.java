/*
 * Maps ItemTouchHelper's callbacks onto ItemTouchHelperAdapter and ItemTouchHelperViewHolder. Each
 * accepted drag step calls onItemMove, a swipe calls onItemDismiss, and clearView calls
 * onMoveCompleted when a row is released. Subclasses choose swipe directions by overriding
 * swipeFlags, and that same value turns swiping on or off.
 */
package com.zenvovia.common.tool.touchhelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows be reordered by a long-press drag up or down; rows can not be swiped away.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    protected final ItemTouchHelperAdapter adapter;
    protected final Context context;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * Zero means no swipe direction, and isItemViewSwipeEnabled reads this same value.
     */
    protected int swipeFlags() {
        return 0;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeFlags() != 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Rows of different view types cannot trade places. Returning false leaves both rows where
        // they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe is reported to the row. The idle state is left to
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected(context);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // This also runs after a swipe, so onMoveCompleted is called there too, not only after a
        // drag.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear(context);
        }
        adapter.onMoveCompleted();
    }
}
