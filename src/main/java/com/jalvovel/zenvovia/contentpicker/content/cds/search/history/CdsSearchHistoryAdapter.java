/*
 * Binds each history string to the keyword_tv text view of one history item row.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.search.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;

/**
 * Cds search history adapter.
 */
public class CdsSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CdsSearchHistoryAdapter() {
        super(R.layout.content_cds_search_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.keyword_tv, item);
    }
}
