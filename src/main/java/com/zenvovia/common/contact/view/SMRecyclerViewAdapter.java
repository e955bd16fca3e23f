/*
 * Drives a RecyclerView from items kept in groups, one group per registered item type, with the
 * type number in decimal as the group's name. Registering a type stores a builder and creates its
 * group. The type of a position is recovered by parsing its group's name, and creating and binding
 * holders are handed to the builder stored under that type.
 */
package com.zenvovia.common.contact.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.GroupedArray;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public class SMRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected GroupedArray<?> _contactGroupLists = new GroupedArray<>();
    protected HashMap<Integer, ViewHolderBuilder> _builders = new HashMap<Integer, ViewHolderBuilder>();

    /**
     * Returns the group list for a type cast to ArrayList<T>. Element types are not checked here,
     * so a mismatch only shows up when elements are read.
     */
    public <T> ArrayList<T> getDataGroup(int itemType, Class<T> classType) {
        return (ArrayList<T>)_contactGroupLists.getGroup(String.valueOf(itemType));
    }

    @Override
    public int getItemCount() {
        return _contactGroupLists.size();
    }

    /**
     * Item data is the first element of the stored pair, and a null entry yields null.
     */
    public Object getItemData(int position) {
        Pair entry = _contactGroupLists.get(position);
        return entry != null ? entry.first : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The group name is parsed back with Integer.valueOf, so every group must be named with a
        // decimal integer. Registering type 3 creates group "3", and any position inside it
        // reports view type 3.
        Pair<Integer, Integer> groupEntry = _contactGroupLists.groupIdxAt(position);
        return Integer.valueOf(_contactGroupLists.groupNameByIdx(groupEntry.first));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with. A type with no builder is skipped silently
        // here, while onCreateViewHolder throws for it.
        int itemType = holder.getItemViewType();
        if (_builders.containsKey(itemType)) {
            ViewHolderBuilder builder = _builders.get(itemType);
            Object itemData = _contactGroupLists.get(position).first;
            builder.onBindViewHolder((SMViewHolder)holder, itemData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (_builders.containsKey(viewType)) {
            ViewHolderBuilder builder = _builders.get(viewType);
            return builder.onCreateViewHolder(parent);
        } else {
            throw new RuntimeException(parent.getContext().getString(R.string.runtime_exception_unknown_view_type));
        }
    }

    public <DT, VT, T extends SMViewHolder<VT>> AdapterItemProxy<DT, T> registerItemType(int itemType
            ,Class<DT> itemDataClass
            ,Class<VT> viewDataClass
            ,Class<T> viewHolderClass
            ,int layoutId
            ,ViewHolderDecorator<DT, VT, T> decorator
            ,ViewHolderListener<T> listener) {
        return registerItemType(itemType, new ViewHolderBuilder<DT, VT, T>(
                itemDataClass
                ,viewDataClass
                ,viewHolderClass
                ,layoutId
                ,decorator
                ,listener)
        );
    }

    public <DT, VT, HT extends SMViewHolder<VT>> AdapterItemProxy<DT, HT> registerItemType(int itemType
            ,ViewHolderBuilder<DT, VT, HT> builder) {
        AdapterItemProxy<DT, HT> proxy = null;

        // Registering a type again replaces its builder but keeps the existing group and its
        // items.
        _builders.put(itemType, builder);

        String name = String.valueOf(itemType);
        if (_contactGroupLists.getGroup(name) == null) {
            _contactGroupLists.appendGroup(name);
        }

        proxy = new AdapterItemProxy<DT, HT>(this, itemType, builder.getItemDataClass());

        return proxy;
    }
}
