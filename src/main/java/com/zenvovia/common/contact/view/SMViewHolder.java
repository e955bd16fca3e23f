/*
 * Base holder that keeps the view data class and listener it was built with. Builders read the
 * class to convert item data before calling onBindData, which does nothing unless a subclass
 * overrides it.
 */
package com.zenvovia.common.contact.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SMViewHolder<T> extends RecyclerView.ViewHolder {

    private final ViewHolderListener<? extends SMViewHolder<T>> _viewHolderListener;
    private final Class<T> _viewDataClass;

    public SMViewHolder(View itemView, Class<T> viewDataClass, ViewHolderListener<? extends SMViewHolder<T>> viewHolderListener) {
        super(itemView);
        _viewHolderListener = viewHolderListener;
        _viewDataClass = viewDataClass;
    }

    public void onBindData(T viewData) {}

    public Class<T> getDataClass() {
        return _viewDataClass;
    }
    protected ViewHolderListener<? extends SMViewHolder<T>> getListener() {
        return _viewHolderListener;
    }
}
