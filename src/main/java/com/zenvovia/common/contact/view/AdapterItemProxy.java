package com.zenvovia.common.contact.view;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;

import java.util.ArrayList;

/**
 * AdapterItemProxy is proxy agent class of item set. For items of same type, one agent point them.
 * Moreover, for a certain kind of data classified by special key, which means a data group,
 * it also can allocate a certain virtual area to keep the data.
 */

public class AdapterItemProxy<DT, HT extends RecyclerView.ViewHolder> {
    private static final String TAG = StringUtils.calcTAG(AdapterItemProxy.class);

    private final SMRecyclerViewAdapter _adapter;
    private final Class<DT> _dataTypeClass;
    private final int _itemType;

    AdapterItemProxy(SMRecyclerViewAdapter adapter, int itemType, Class<DT> dataTypeClass) {
        _adapter = adapter;
        _itemType = itemType;
        _dataTypeClass = dataTypeClass;
    }

    /**
     * The data set associate with this item proxy,
     * whose belonged data may distribute at any pos.
     */
    public ArrayList<DT> getDataGroup() {
        return _adapter.getDataGroup(_itemType, _dataTypeClass);
    }

    /**
     * Returns the data at the holder's adapter position, or null if it has no position.
     */
    public DT getDataOfViewHolder(RecyclerView.ViewHolder holder) {
        // An unbound or removed holder has NO_POSITION; in that case the result is null and the
        // adapter is not asked for data.
        final int pos = holder.getAdapterPosition();
        // The cast is unchecked, so the caller must make sure the holder belongs to this proxy's
        // item type.
        DT data = pos != RecyclerView.NO_POSITION ? (DT) _adapter.getItemData(pos) : null;
        return data;
    }

    /**
     * Represent the specific type of data as the sole member of agent's data group.
     *
     * @param data : the supposed sole member of data group.
     */
    public void setDataAsSingleRow(DT data) {
        // The group comes from the adapter and is changed in place here.
        ArrayList<DT> dataGroup = getDataGroup();

        if (dataGroup.isEmpty()) {
            dataGroup.add(data);
        } else {
            dataGroup.set(0, data);
        }

        // After the set above, a group longer than one was already bigger than one before this
        // call; it is trimmed so only the new data stays.
        if (dataGroup.size() > 1) {
            SMLog.e(TAG, "Threat a group including more than 1 items as single row!");
            ArrayUtils.trimToMaxSize(dataGroup, 1);
        }
    }

    /**
     * Shows the data as the sole row of the data group when visible, otherwise clears the data group.
     */
    public void setVisibleAsSingleRow(boolean visible, DT data) {
        ArrayList<DT> dataGroup = getDataGroup();

        // Hiding clears the whole group, not just its first item.
        if (visible) {
            setDataAsSingleRow(data);
        } else {
            dataGroup.clear();
        }
    }

}
