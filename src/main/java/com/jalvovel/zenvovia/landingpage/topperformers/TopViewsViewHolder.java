/*
 * Caches the child views of one top-views row, so that binding does not search the view tree
 * again. The constructor looks up each view by id once and casts it to its widget type.
 */
package com.jalvovel.zenvovia.landingpage.topperformers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;

public class TopViewsViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout topViewContent;
    public ImageView topViewsItemViewIcon;
    public TextView topViewsItemViewName;
    public TextView topViewsItemViewType;
    public ImageView topViewsItemViewMoreOption;
    public TextView topViewsItemViewNo;

    public TopViewsViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the layout, and a wrong widget type
        // fails the cast with ClassCastException.
        topViewContent =(LinearLayout) itemView.findViewById(R.id.top_view_content);
        topViewsItemViewIcon = (ImageView) itemView.findViewById(R.id.top_views_item_view_icon);
        topViewsItemViewName = (TextView) itemView.findViewById(R.id.top_views_item_view_name);
        topViewsItemViewType = (TextView) itemView.findViewById(R.id.top_views_item_view_type);
        topViewsItemViewNo = (TextView) itemView.findViewById(R.id.top_views_item_view_no);
        topViewsItemViewMoreOption = (ImageView) itemView.findViewById(R.id.top_views_item_view_more_option);
    }
}
