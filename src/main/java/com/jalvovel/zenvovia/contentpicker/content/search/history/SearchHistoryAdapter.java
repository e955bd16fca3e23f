/*
 * Recycler adapter that puts each search history keyword string into the keyword_tv text view of
 * the history item layout.
 */
package com.jalvovel.zenvovia.contentpicker.content.search.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter() {
        super(R.layout.content_cds_search_history_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.keyword_tv, item);
    }
}
