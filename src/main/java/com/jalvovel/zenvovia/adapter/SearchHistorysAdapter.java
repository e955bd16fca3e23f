/*
 * Lists search history entries as text rows. The text for each row is read from a map in the data
 * list, and row taps are passed by adapter position to a click listener.
 */
package com.jalvovel.zenvovia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.adapter.RecyclerViewItemClickListener;
import com.jalvovel.zenvovia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchHistorysAdapter extends RecyclerView.Adapter<SearchHistorysAdapter.ViewHolderSearch> {
	/**
	 * Each entry is a map, and the displayed text is read from one fixed key.
	 */
	private ArrayList<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();
	private RecyclerViewItemClickListener itemClickListener;
	
	@Override
	public int getItemCount() {
		return mData.size();
	}
	
	public void setItemClickListener(RecyclerViewItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	/**
	 * Stores the caller's list itself, and the raw type accepts any list; the caller must request
	 * a refresh.
	 */
	public void setmData(ArrayList datas) {
		this.mData = datas;
	}
	
	@Override
	public void onBindViewHolder(ViewHolderSearch viewHolder, int position) {
		// An entry without the key gives null, and toString then throws.
		String content = mData.get(position).get("").toString();
		// Trims surrounding whitespace, then removes every occurrence of the two characters "/t".
		content = content.trim().replace("/t", "");
		viewHolder.name.setText(content);
	}
	
	class ViewHolderSearch extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView name;
		
		public ViewHolderSearch(View itemView) {
			super(itemView);
			name = (TextView)itemView.findViewById(R.id.search_history_item);
			// The listener is attached only if it was already set when the holder was created; a
			// listener set later reaches only holders created after that.
			if (itemClickListener != null) itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Skips taps on a holder that is no longer bound to a position.
			if (getAdapterPosition() != RecyclerView.NO_POSITION) {
				itemClickListener.onItemViewClicked(getAdapterPosition());
			}
		}
	}
	
	@Override
	public ViewHolderSearch onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// With a null parent, the layout root's XML layout params are not applied to the row.
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.search_history_item_layout, null);
		ViewHolderSearch viewHolder = new ViewHolderSearch(view);
		
		return viewHolder;
	}
}
