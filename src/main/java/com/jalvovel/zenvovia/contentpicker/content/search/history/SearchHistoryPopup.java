/*
 * Dropdown popup listing past search keywords. The constructor builds the list, with a vertical
 * divider and a SearchHistoryAdapter, once; showHistoryList swaps in new keywords and shows the
 * popup below an anchor view. Item clicks go straight to the listener the caller passes in, so the
 * caller decides what a chosen keyword does.
 */
package com.jalvovel.zenvovia.contentpicker.content.search.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvovel.zenvovia.R;

import java.util.List;

public class SearchHistoryPopup extends PopupWindow {
    private SearchHistoryAdapter historyAdapter;

    public SearchHistoryPopup(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        super(context);
        initView(context, listener);
    }

    private void initView(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        // The list is looked up by the contact_list id inside this inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.contact_picker_fragment, null, false);
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard while the user is
        // typing a search.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        RecyclerView rv = view.findViewById(R.id.contact_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.bindToRecyclerView(rv);
        historyAdapter.setOnItemClickListener(listener);
    }

    public void showHistoryList(List<String> history, View view) {
        // With an empty list nothing happens: the old data stays in the adapter, and a popup that
        // is already visible is not dismissed.
        if (!history.isEmpty()) {
            historyAdapter.setNewData(history);
            showAsDropDown(view, 0, 0);
        }
    }
}
