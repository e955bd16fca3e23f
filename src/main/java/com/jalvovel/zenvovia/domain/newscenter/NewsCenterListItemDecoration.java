/*
 * Item decoration that sets a top offset, taken from the newscenter_list_padding_top dimension, on
 * list items at adapter positions up to 2.
 */
package com.jalvovel.zenvovia.domain.newscenter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;

public class NewsCenterListItemDecoration extends RecyclerView.ItemDecoration {
    private int divider;

    public NewsCenterListItemDecoration(Context context) {
        super();
        divider = context.getResources().getDimensionPixelSize(R.dimen.newscenter_list_padding_top);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view with no adapter position yields -1, which also passes the check below and gets
        // the offset.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition > 2)
            return;

        outRect.top = divider;
    }
}
