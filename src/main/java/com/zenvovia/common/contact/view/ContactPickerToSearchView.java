/*
 * Inflates a single prompt line that offers to search everything for the typed query, and makes
 * the whole view clickable through the listener given with the query.
 */
package com.zenvovia.common.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvovia.common.R;

public class ContactPickerToSearchView extends LinearLayout {
    private TextView mToSearchView;
    public ContactPickerToSearchView(Context context) {
        super(context);
        initView(context);
    }

    public ContactPickerToSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactPickerToSearchView(Context context,
                                   @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.contact_picker_to_search_view, this, true);
       // Every constructor runs initView, so mToSearchView is ready before setQueryWord.
       mToSearchView =  findViewById(R.id.to_search_tv);
    }


    public void setQueryWord(String queryWord, View.OnClickListener listener) {
        // The query is put into the prompt through a format string, so a null query shows as
        // "null".
        String text = getContext().getString(R.string.contact_picker_to_search_all, queryWord);
        mToSearchView.setText(text);
        // The listener is set on the whole view and replaces any listener set by an earlier call.
        setOnClickListener(listener);
    }
}
