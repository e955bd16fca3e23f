/*
 * Adapter for placeholder rows: the Integer data is ignored and convert binds nothing, so each row
 * is just the inflated loading layout. Its package-private constructor limits creation to this
 * package.
 */
package com.zenvovia.common.contact.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.R;

public class ContactPickerLoadingAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    ContactPickerLoadingAdapter() {
        super(R.layout.contact_picker_loading_item_layout);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer o) {

    }
}
