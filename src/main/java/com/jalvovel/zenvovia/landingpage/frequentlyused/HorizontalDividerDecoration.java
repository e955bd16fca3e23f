/*
 * Spaces the horizontal list's items with a fixed 8dp gap, which is converted to pixels once in
 * the constructor.
 */
package com.jalvovel.zenvovia.landingpage.frequentlyused;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.foundation.CommonUtils;

public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int divider;

    public HorizontalDividerDecoration(Context context) {
        this.context = context;
        this.divider = CommonUtils.dip2pxInt(context, 8.0f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);

        // The first item gets the gap on both sides, and every other item gets it only on the
        // right. For three items the row reads gap A gap B gap C gap. A view with no adapter
        // position (-1) takes the else branch.
        if (pos == 0) {
            outRect.left = divider;
            outRect.right = divider;
        } else {
            outRect.right = divider;
        }
    }
}
