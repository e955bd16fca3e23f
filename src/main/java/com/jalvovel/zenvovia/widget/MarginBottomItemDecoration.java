package com.jalvovel.zenvovia.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves marginBottom pixels below the last item, so that a bar over the list's bottom does not
 * cover it.
 */
public class MarginBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int marginBottom;

    public MarginBottomItemDecoration(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION is returned for a view with no adapter position; such a view gets no margin.
        int position = parent.getChildAdapterPosition(view);
        // The count comes from the state, so while items change the margin follows the current
        // last item.
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = marginBottom;
        }
    }
}
