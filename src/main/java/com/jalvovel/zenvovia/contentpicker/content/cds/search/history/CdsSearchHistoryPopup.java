/*
 * A full-width, content-height PopupWindow that holds a RecyclerView list of search-history
 * strings separated by vertical dividers. Item clicks go to the listener passed to the
 * constructor. showHistoryList replaces the list data and drops the popup below an anchor view.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.search.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvovel.zenvovia.R;

import java.util.List;

/**
 * Cds search history popup.
 */
public class CdsSearchHistoryPopup extends PopupWindow {

	private CdsSearchHistoryAdapter historyAdapter;

	public CdsSearchHistoryPopup(Context context,
								 BaseQuickAdapter.OnItemClickListener clickListener) {
		super(context);
		initView(context, clickListener);
	}

	private void initView(Context context, BaseQuickAdapter.OnItemClickListener clickListener) {
		View rootView = LayoutInflater.from(context).inflate(
			R.layout.contact_picker_fragment, null, false);

		// Lets the popup work alongside the soft keyboard that the search box opens.
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setContentView(rootView);

		RecyclerView listView = (RecyclerView)rootView.findViewById(R.id.contact_list);
		listView.setLayoutManager(new LinearLayoutManager(context));
		listView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

		historyAdapter = new CdsSearchHistoryAdapter();
		// The adapter is bound to the list before the click listener is set, so taps on rows reach
		// the caller's listener.
		historyAdapter.bindToRecyclerView(listView);
		historyAdapter.setOnItemClickListener(clickListener);
	}

	public void showHistoryList(List<String> list, View anchor) {
		// With an empty list, no popup opens and the adapter keeps its old data.
		if (list.isEmpty()) {
			return;
		}
		historyAdapter.setNewData(list);

		this.showAsDropDown(anchor, 0, 0);
	}

}
