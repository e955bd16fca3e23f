// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
// (the library is not served): the default load-more row. The library ships its own layout; this
// stand-in uses the app's load-more layout instead.
package com.chad.library.adapter.base.loadmore;

import com.zenvovia.common.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.search_load_more_layout;
    }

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
