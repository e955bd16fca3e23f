/*
 * Feeds a list widget from HashMap rows, each showing the value under ITEM_NAME in one text view.
 * When showDefault is on, the row whose ITEM_ID equals defaultId uses the tabhost_orange color and
 * the others use tabhost_dark_black. In dropdown mode, set only by the six-argument constructor,
 * getView can give the row at highligthPosition a background. It also shows the arrow image only
 * on the row at imagePosition. Views are recycled through a ViewHolder kept in each row view's
 * tag.
 */
package com.zenvovia.common.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LivesendOptionNotificationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Replaced by the caller's list in both constructors, so later changes to that list show
     * through getCount. Each row needs a non-null ITEM_NAME value, and while showDefault is true a
     * non-null ITEM_ID value, or getView throws NullPointerException.
     */
    private ArrayList<HashMap> list=new ArrayList<>();
    private Context context;
    public final static String ITEM_ID = "item_id";
    public final static String ITEM_NAME = "item_name";
    public final static String ITEM_TYPE = "item_type";
    private String defaultId;
    private boolean showDefault=false;
    private boolean isDropdownlist=false;
    /**
     * The arrow image of the row being bound; getView looks it up again for each row, new or
     * reused.
     */
    private ImageView imageItem;
    private int imagePosition;
    private int highligthPosition;
    /**
     * Row count used only to spot the last row (sumListRow - 1) for highlighting; it is not
     * checked against getCount.
     */
    private int sumListRow;

    public LivesendOptionNotificationListAdapter(Context context, ArrayList<HashMap> list){
        this.context=context;
        this.list=list;
        inflater= LayoutInflater.from(context);
    }

    public LivesendOptionNotificationListAdapter(Context context, ArrayList<HashMap> list,
                                                 boolean isDropdownlist, int imagePosition,int highligthPosition,int sumListRow){
        this.context=context;
        this.list=list;
        inflater= LayoutInflater.from(context);
        this.isDropdownlist=isDropdownlist;
        this.imagePosition=imagePosition;
        this.highligthPosition=highligthPosition;
        this.sumListRow=sumListRow;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row view is inflated and its TextView cached in a ViewHolder tag; a recycled view
        // reuses that holder and skips the lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.livesend_option_notification_item_layout, null);
            holder = new ViewHolder();
            holder.name= (TextView) convertView.findViewById(R.id.popup_listitem_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageItem=(ImageView) convertView.findViewById(R.id.popup_listitem_ok);

        holder.name.setText(list.get(position).get(ITEM_NAME).toString());

        // set default font color
        if(showDefault && list.get(position).get(ITEM_ID).equals(defaultId)){
            holder.name.setTextColor(context.getResources().getColor(R.color.tabhost_orange));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.tabhost_dark_black));
        }

        // Highlight choice, checked in order: with highligthPosition 0 the first-row drawable
        // wins, even when sumListRow is 1; with sumListRow 5 and highligthPosition 4 the last-row
        // drawable is used; with highligthPosition 2 a plain gray color is set. Other rows get no
        // background change here.
        if(isDropdownlist){
            //set selected bg_color
            if(position==highligthPosition && highligthPosition==0){
                ((RelativeLayout)holder.name.getParent()).setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.livesend_list_highligt_first_row));
            }else if(position==highligthPosition && highligthPosition==sumListRow-1){
                ((RelativeLayout)holder.name.getParent()).setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.livesend_list_highligt_last_row));
            }else if(position==highligthPosition && highligthPosition!=0){
                ((RelativeLayout)holder.name.getParent()).setBackgroundColor(
                        context.getResources().getColor(R.color.gray_text_divider_E5EBF5));
            }
            // Outside dropdown mode this block is skipped, so the arrow's visibility is left as
            // the layout defines it.
            if(position==imagePosition){
                imageItem.setImageResource(R.mipmap.details_arrow_up);
                imageItem.setVisibility(View.VISIBLE);
            } else {
                imageItem.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Neither this setter nor setShowDefault refreshes the list; the new values apply only when
     * getView next runs.
     */
    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
    }

    public final class ViewHolder{
        public TextView name;
    }
}
