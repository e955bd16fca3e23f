/*
 * Callbacks fired on each toggle tap, before the height animation begins.
 */
package com.zenvovia.common.view.expandable;

public interface OnReadMoreClickListener {
    void onExpand();

    void onFold();
}
