package com.zenvovia.common.contact.view;

import android.view.ViewGroup;

import java.util.Locale;

/**
 *
 * @param <DDT> Item data type
 * @param <DVT> View data type
 * @param <DT> View holder type
 */
public abstract class ViewHolderDecorator<DDT, DVT, DT extends SMViewHolder<DVT>> {
    /**
     * Default conversion passes item data through when its class is assignable to the view data
     * class, else throws naming both types.
     */
    protected DVT preBind(DDT itemData, Class<DDT> itemDataClass, Class<DVT> viewDataClass) {
        if (viewDataClass.isAssignableFrom(itemDataClass)) {
            return (DVT)itemData;
        } else {
            throw new RuntimeException(String.format(Locale.US, "Incompatible type cast! From %s to %s"
                    , itemDataClass.getSimpleName(), viewDataClass.getSimpleName()));
        }
    }

    /**
     * Hook called once after each holder is created; does nothing by default.
     */
    protected void customizeViewHolder(ViewGroup viewGroup, DT viewHolder) {
    }

}
