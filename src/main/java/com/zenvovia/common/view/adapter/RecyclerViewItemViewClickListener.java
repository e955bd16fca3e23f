/*
 * Callbacks for taps on single controls inside a content row, each given the row position.
 */
package com.zenvovia.common.view.adapter;

public interface RecyclerViewItemViewClickListener {

    void onTakeOfflineClick(int position);

    void onShowDetailClick(int position);

    boolean onMoreActionClick(int position);

    void onCheckBoxClick(int position);
}
