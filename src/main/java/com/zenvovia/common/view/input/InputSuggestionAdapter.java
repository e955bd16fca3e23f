/*
 * Binds each suggestion item to the input_suggestion_item layout and puts its text into the
 * suggestion_tv view.
 */
package com.zenvovia.common.view.input;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.R;

public class InputSuggestionAdapter extends BaseQuickAdapter<InputSuggestionVo, BaseViewHolder> {

    public InputSuggestionAdapter() {
        super(R.layout.input_suggestion_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InputSuggestionVo item) {
        helper.setText(R.id.suggestion_tv, item.getSuggestion());
    }
}
