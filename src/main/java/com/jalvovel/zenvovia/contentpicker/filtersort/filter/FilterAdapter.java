package com.jalvovel.zenvovia.contentpicker.filtersort.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;

/**
 * Shows a flat list where group header rows are followed by their property rows. Headers and
 * properties use different sub-layouts of one item view.
 */
public class FilterAdapter extends BaseQuickAdapter<FilterVo, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.content_filter_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterVo item) {
        boolean isGroup = item.isGroup();
        helper.setGone(R.id.group_layout, isGroup);
        helper.setGone(R.id.property_layout, !isGroup);

        helper.setText(isGroup ? R.id.group_title : R.id.property_tv,
                isGroup ? item.getGroup() : item.getProperty());

        if (!isGroup) {
            helper.setText(R.id.count_tv, String.valueOf(item.getCount()));
        }
    }

    /**
     * Puts a removed property back under its group header, at its original groupPosition. It stops
     * at the first row of another group, so the item lands at the end of its group when earlier
     * siblings are gone. Nothing is inserted if the group header is missing; if the group is
     * the last block and no position matches, the item is appended. Example: with header at 4 and
     * groupPosition 2, the item is inserted at 7 if row 7 is still in the group.
     */
    public void recoverFilter(FilterVo selected) {
        int groupIndex = -1;
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            FilterVo item = getItem(i);
            if (item != null && item.isGroup() && item.getGroup().equals(selected.getGroup())) {
                groupIndex = i;
                for (int ii = groupIndex + 1; ii < size; ii++) {
                    FilterVo sameGroupItem = getItem(ii);
                    if (sameGroupItem != null) {
                        if (!sameGroupItem.getGroup().equals(selected.getGroup())) {
                            addData(ii, selected);
                            return;
                        }

                        int pos = ii - groupIndex - 1;
                        if (pos == selected.getGroupPosition()) {
                            addData(ii, selected);
                            return;
                        }
                    }
                }
                addData(size, selected);
                return;
            }
        }
    }
}
