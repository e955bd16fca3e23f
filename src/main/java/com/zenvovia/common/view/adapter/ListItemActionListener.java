/*
 * Callback for an action on a list item at a position.
 */
package com.zenvovia.common.view.adapter;

public interface ListItemActionListener {
    boolean onActionHappen(int position);
}
