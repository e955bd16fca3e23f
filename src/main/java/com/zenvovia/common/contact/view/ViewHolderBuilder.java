/*
 * Creates and binds holders for one item type. It inflates the layout, builds the holder class by
 * reflection and lets an optional decorator customize it. At bind time it converts item data to
 * view data before handing it to the holder. The adapter keeps one builder per type and calls
 * onCreateViewHolder, then onBindViewHolder.
 */
package com.zenvovia.common.contact.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolderBuilder<DT, VT, T extends SMViewHolder<VT>> {
    private final Class<DT> _itemDataClass;
    private final Class<VT> _viewDataClass;
    private final Class<T> _viewHolderClass;
    private final int _layoutID;
    private final ViewHolderDecorator<DT, VT, T> _viewHolderDecorator;
    private final ViewHolderListener<T> _listener;

    public ViewHolderBuilder(
            Class<DT> itemDataClass
            ,Class<VT> viewDataClass
            ,Class<T> viewHolderClass
            ,int layoutID
            , ViewHolderDecorator<DT, VT, T> viewHolderDecorator
            ,ViewHolderListener<T> listener) {
        _itemDataClass= itemDataClass;
        _viewDataClass= viewDataClass;
        _viewHolderClass = viewHolderClass;
        _layoutID = layoutID;
        _viewHolderDecorator = viewHolderDecorator;
        _listener = listener;
    }

    public static <DT, VT, T extends SMViewHolder<VT>> ViewHolderBuilder<DT, VT, T> construct(
            Class<DT> itemDataClass
            ,Class<VT> viewDataClass
            ,Class<T> viewHolderClass
            ,int layoutID
            , ViewHolderDecorator<DT, VT, T> viewHolderDecorator
            ,ViewHolderListener<T> listener) {
        return new ViewHolderBuilder<DT, VT, T>(
                itemDataClass
                ,viewDataClass
                ,viewHolderClass
                ,layoutID
                ,viewHolderDecorator
                ,listener);
    }

    protected void customizeViewHolder(ViewGroup parent, T viewHolder) {
        if (_viewHolderDecorator != null) {
            _viewHolderDecorator.customizeViewHolder(parent, viewHolder);
        }
    }

    public Class<DT> getItemDataClass() {
        return _itemDataClass;
    }

    public void onBindViewHolder(T holder, DT itemData) {
        // For holders this builder created, the holder's data class equals _viewDataClass, since
        // that class was passed to their constructor.
        Class<VT> viewDataClass = holder.getDataClass();

        VT viewData = preBind(itemData, _itemDataClass, viewDataClass);

        holder.onBindData(viewData);
    }

    public T onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself. Parent is
        // still passed so layout params come from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(_layoutID, parent, false);
        try {
            // The holder class needs a public constructor taking exactly (View, Class,
            // ViewHolderListener). Any reflection or constructor failure is printed, and null is
            // returned.
            SMViewHolder<VT> viewHolder = _viewHolderClass
                    .getConstructor(View.class, Class.class, ViewHolderListener.class)
                    .newInstance(v, _viewDataClass, _listener);

            customizeViewHolder(parent, (T)viewHolder);

            return (T)viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A decorator takes over the conversion. Without one, String item data bound to a String view
     * passes through, while Integer item data for a String view throws.
     */
    protected VT preBind(DT itemData, Class<DT> itemDataClass, Class<VT> viewDataClass) {
        if (_viewHolderDecorator != null) {
            return _viewHolderDecorator.preBind(itemData, itemDataClass, viewDataClass);
        } else if (!viewDataClass.isAssignableFrom(itemDataClass)) {
            throw new RuntimeException("type not compatible!");
        }
        // without a decorator, compatible item data is passed through unchanged
        return (VT)itemData;
    }
}
