/*
 * Binds each tag row to its property text and registers the clear icon as a child click, which
 * FilterLayout handles to remove the tag.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;

public class FilterTagAdapter extends BaseQuickAdapter<FilterVo, BaseViewHolder> {

    public FilterTagAdapter() {
        super(R.layout.content_filter_tag_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterVo item) {
        helper.setText(R.id.tag_tv, item.getProperty());
        helper.addOnClickListener(R.id.clear_iv);
    }

}
