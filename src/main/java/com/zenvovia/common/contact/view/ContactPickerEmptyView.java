/*
 * Inflates the no-matches layout for the contact picker and shows a tip that names the search
 * text. adjustTipView limits the tip to three lines and shows the bottom line, for hosts that want
 * that layout.
 */
package com.zenvovia.common.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvovia.common.R;

public class ContactPickerEmptyView extends LinearLayout {

    private TextView mTipView;

    public ContactPickerEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ContactPickerEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactPickerEmptyView(Context context,
                                  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so mTipView is set before any public method runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.contact_picker_no_matches_layout, this, true);
        mTipView =  findViewById(R.id.no_matches_tv);
    }

    /**
     * Long tips end in an ellipsis after three lines. The bottom_line view is looked up without a
     * null check, so the inflated layout must contain it.
     */
    public void adjustTipView() {
        if(mTipView != null) {
            mTipView.setMaxLines(3);
            mTipView.setEllipsize(TextUtils.TruncateAt.END);
        }
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
    }

    public void setQueryWord(String queryWord) {
        // A null or empty query keeps the layout's default tip text.
        if(!TextUtils.isEmpty(queryWord)) {
            String text = getContext().getString(R.string.no_match_search_contacts, queryWord);
            mTipView.setText(text);
        }
    }
}
