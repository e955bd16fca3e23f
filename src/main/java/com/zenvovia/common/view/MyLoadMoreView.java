/*
 * Load-more footer for the adapter library, using its own layout and ids and tinting the spinner
 * with a color given at construction.
 */
package com.zenvovia.common.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenvovia.common.R;

public class MyLoadMoreView extends LoadMoreView {
    private int mCustomColor;
    public MyLoadMoreView(int customColor){
        mCustomColor = customColor;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The color is multiplied into the spinner's current drawable before the base class
        // updates the footer.
        ProgressBar progressBar  = holder.getView(getLoadingViewId());
        Drawable drawable = progressBar.getIndeterminateDrawable().getCurrent();
        drawable.setColorFilter(mCustomColor, PorterDuff.Mode.MULTIPLY);
        super.convert(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_load_more_layout;
    }

    /**
     * These ids must name views inside search_load_more_layout, because the base class looks them
     * up in the inflated footer.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.search_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.search_failed_tv;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.search_end_tv;
    }
}
