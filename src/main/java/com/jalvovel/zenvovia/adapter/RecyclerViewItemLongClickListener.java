/*
 * Callback for a long press, given the position of the pressed row.
 */
package com.jalvovel.zenvovia.adapter;

public interface RecyclerViewItemLongClickListener {
	abstract boolean onLongClick(int lastClickedPosition);
}
