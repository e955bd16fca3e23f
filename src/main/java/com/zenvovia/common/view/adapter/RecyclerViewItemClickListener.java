/*
 * Callback for a click on a whole list row at a position.
 */
package com.zenvovia.common.view.adapter;

public interface RecyclerViewItemClickListener {

    void onItemViewClicked(int position);
}
