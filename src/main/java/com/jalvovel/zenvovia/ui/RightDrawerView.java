/*
 * Hosts an inflated drawer layout whose list shows rows from a PopupWindowListAdapter. setData
 * builds a new adapter, and the default-id and show-default setters pass their value to that
 * adapter and refresh the list.
 */
package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvovia.common.view.adapter.PopupWindowListAdapter;
import com.jalvovel.zenvovia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RightDrawerView extends LinearLayout{
	
	private Context context;
	private ListView optionsList;	
	private PopupWindowListAdapter mAdapter;

	public RightDrawerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);	
		init(context);
	}

	public RightDrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		init(context);
	}
	
	public RightDrawerView(Context context) {
		super(context);	
		init(context);
	}
	
	/**
	 * Every constructor ends here. optionsList is found in the inflated layout before that layout
	 * is added as a child, so the setters can use it right away.
	 */
	private void init(Context context){
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View ll = inflater.inflate(R.layout.drawer_right_layout, null);
		optionsList = (ListView)ll.findViewById(R.id.right_drawer_list);
		addView(ll);
		
	}
	
	/**
	 * Each call replaces the adapter, so a default id or show-default flag set earlier is not
	 * carried over and must be set again afterwards.
	 */
	public void setData(ArrayList<HashMap> data){
		    	    
		mAdapter = new PopupWindowListAdapter(context, data);
		optionsList.setAdapter(mAdapter);
	}
	
	/**
	 * Does nothing until setData has created an adapter, and the same holds for setShowDefault.
	 */
	public void setDefaultId(String defaultId){
		if(mAdapter != null){
			mAdapter.setDefaultId(defaultId);
		    mAdapter.notifyDataSetChanged();	
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		 optionsList.setOnItemClickListener(listener);
	}
	
	public void setShowDefault(boolean showDefault){
		if(mAdapter != null){
			mAdapter.setShowDefault(showDefault);	
			mAdapter.notifyDataSetChanged();
		}
	}

}
