/*
 * Inflates the tip layout into itself in both constructors and sets the tip text from a string
 * resource, so callers set nothing.
 */
package com.zenvovia.common.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvovia.common.R;

/**
 * Shown in the contact picker's list before anything has been searched: tells the user to search.
 */
public class ContactPickerSearchTipView extends LinearLayout {

    public ContactPickerSearchTipView(Context context) {
        super(context);
        initView(context);
    }

    public ContactPickerSearchTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The inflated views become children of this view, so the text view can be looked up on
        // the next line.
        LayoutInflater.from(context).inflate(R.layout.contact_picker_search_tip_layout, this, true);
        ((TextView) findViewById(R.id.search_tip_tv)).setText(R.string.contact_picker_search_tip);
    }
}
