/*
 * Adapter for a popup list whose rows are maps read through the ITEM_NAME and ITEM_ID keys. Each
 * row shows its name with a settable gravity, is drawn in the custom color when it matches the
 * default id, and hides its divider on the last row. In dropdown mode, set through the longer
 * constructor, one row gets a highlight background and one row shows an up arrow.
 */
package com.zenvovia.common.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupWindowListAdapter extends BaseAdapter
{

	public static final String ITEM_NAME = "item_name";
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_TYPE = "item_type";

	/**
	 * Each row needs a non-null ITEM_NAME value, and also an ITEM_ID value when showDefault is on,
	 * because getView calls methods on them.
	 */
	private ArrayList<HashMap> list = new ArrayList<HashMap>();

	private LayoutInflater inflater;
	private Context context;
	private boolean showDefault = false;
	private String defaultId;

	/**
	 * Dropdown settings: imagePosition is the row with the arrow, highligthPosition the
	 * highlighted row, and sumListRow the row count used to tell whether that highlight is on the
	 * last row.
	 */
	private boolean isDropdownlist = false;
	private int viewGravity = Gravity.LEFT; // left by default
	private int imagePosition;
	private int highligthPosition;
	private int sumListRow;
	
	/**
	 * Holds the icon view of the row currently being bound.
	 */
	private ImageView imageItem;

	public PopupWindowListAdapter(Context context, ArrayList<HashMap> list)
	{
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	public PopupWindowListAdapter(Context context, ArrayList<HashMap> list,
			boolean isDropdownlist,int imagePosition, int highligthPosition, int sumListRow)
	{
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.isDropdownlist = isDropdownlist;
		this.imagePosition = imagePosition;
		this.highligthPosition = highligthPosition;
		this.sumListRow = sumListRow;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Inflates the row once and keeps its name and divider in a ViewHolder tag, which recycled
		// rows reuse.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.popup_window_with_ios_item_layout, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.popup_listitem_name);
			holder.dividerLine = convertView.findViewById(R.id.divider_line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The arrow image is looked up on every call instead of being kept in the holder.
		imageItem = (ImageView) convertView.findViewById(R.id.popup_listitem_ok);

		holder.name.setText(list.get(position).get(ITEM_NAME).toString());
		holder.name.setGravity(viewGravity);

		// Highlights a row only when showDefault is on and its id equals defaultId; every other
		// row gets the normal dark color, so a recycled row loses an old highlight.
		if (showDefault && list.get(position).get(ITEM_ID).equals(defaultId))
		{
			holder.name.setTextColor(Utility.getCustomColor());
		}
		else
		{
			holder.name.setTextColor(context.getResources().getColor(R.color.tabhost_dark_black));
		}
		if(isDropdownlist){
			// Picks the background by where the highlighted row sits: with sumListRow of 5, a
			// highligthPosition of 4 uses the last-row drawable, 0 uses the first-row drawable,
			// and any other index uses a plain grey color.
			if(position == highligthPosition && highligthPosition == 0){ // set the first row highligth
				((RelativeLayout)holder.name.getParent()).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.livesend_list_highligt_first_row));
			}else if(position == highligthPosition && highligthPosition == (sumListRow-1)){ // set the last row highligth
				((RelativeLayout)holder.name.getParent()).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.livesend_list_highligt_last_row));
			}else if(position == highligthPosition && highligthPosition != 0){
				((RelativeLayout)holder.name.getParent()).setBackgroundColor(context.getResources().getColor(R.color.gray_text_divider_E5EBF5));
			}		
			// The arrow is shown on the row at imagePosition and hidden on every other row.
			if(position == imagePosition){
				imageItem.setImageResource(R.mipmap.details_arrow_up);
				imageItem.setVisibility(View.VISIBLE);
			}else{
				imageItem.setVisibility(View.GONE);
			}
		}
		
		// INVISIBLE rather than GONE keeps the space of the divider on the last row.
		holder.dividerLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE
				: View.VISIBLE);

		return convertView;
	}

	public final class ViewHolder
	{
		public TextView name;
		public View dividerLine;
	}

	/**
	 * Read together with setDefaultId on the next getView; neither setter tells the list to
	 * redraw.
	 */
	public void setShowDefault(boolean showDefault)
	{
		this.showDefault = showDefault;
	}

	public void setDefaultId(String defaultId)
	{
		this.defaultId = defaultId;
	}

	public void setGravity(int gravity)
	{
		viewGravity = gravity;
	}

}
