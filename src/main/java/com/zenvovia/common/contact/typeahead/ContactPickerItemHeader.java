/*
 * Inflates the header layout into itself in both constructors and keeps the title TextView for
 * setTitle to fill.
 */
package com.zenvovia.common.contact.typeahead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvovia.common.R;

/**
 * Section title above a list of the type-ahead popup (recents, CRM suggestions).
 */
public class ContactPickerItemHeader extends LinearLayout {

    private TextView mTitleView;

    public ContactPickerItemHeader(Context context) {
        super(context);
        initView(context);
    }

    public ContactPickerItemHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the layout's views its children; the lookup must follow, or
        // mTitleView would be null and setTitle would throw.
        LayoutInflater.from(context).inflate(R.layout.contact_picker_item_header, this, true);
        mTitleView = findViewById(R.id.header_title_tv);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
