package com.jalvovel.zenvovia.ui.banner.holder;

import android.view.View;

/**
 * Binds one banner page: getLayoutId is the page's layout, onBind fills the inflated view with the
 * item at position of size items.
 */
public interface ViewHolder<T> {
    int getLayoutId();

    /**
     * position is an index into the items, from 0 to size - 1. A loop copy gets the same position
     * as the item it copies.
     */
    void onBind(View itemView, T data, int position, int size);
}
