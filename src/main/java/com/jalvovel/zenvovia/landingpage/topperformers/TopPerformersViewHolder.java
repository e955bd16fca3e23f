/*
 * Holds the child views of one top performer row, looked up by id once when the holder is created
 * so TopPerformersAdapter can bind without further lookups. A row has a clickable header with
 * rank, avatar, name, count and arrow, and an expandable section with a nested document list plus
 * loading and no-data overlays.
 */
package com.jalvovel.zenvovia.landingpage.topperformers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.expandable.ExpandableLayout;

public class TopPerformersViewHolder extends RecyclerView.ViewHolder {

    /**
     * Click target that the adapter uses to toggle the row open or closed.
     */
    public LinearLayout topPerformersItemContent;
    public TextView topPerformersItemNo;
    /**
     * The adapter tints this spinner but shows or hides its container, topViewLoadingView.
     */
    public ProgressBar topViewLoading;
    public FrameLayout topViewLoadingView;
    public LinearLayout topViewNoDataView;
    public CollaboratorView topPerformersItemAvatarView;
    public TextView topViewsName, topViewsCount, topViewsType;
    public ImageView topPerformersItemArrow;
    /**
     * Opened or closed on every bind from the model's expand flag.
     */
    public ExpandableLayout topViewsExpandableContent;
    public TextView topPerformersTopViewName;
    public View topPerformersTopViewNameLine;
    /**
     * Receives a new layout manager on each bind and a new adapter whenever document data is
     * applied.
     */
    public RecyclerView topViewsRecyclerContent;


    /**
     * Each cast fails with a ClassCastException if the layout declares a different view type for
     * that id.
     */
    public TopPerformersViewHolder(View itemView) {
        super(itemView);

        topPerformersItemContent = (LinearLayout) itemView.findViewById(R.id.top_performers_item_content);
        topPerformersItemNo = (TextView) itemView.findViewById(R.id.top_performers_item_no);
        topViewLoading = (ProgressBar) itemView.findViewById(R.id.top_view_loading);
        topViewNoDataView = (LinearLayout) itemView.findViewById(R.id.top_view_no_data_view);
        topViewLoadingView = (FrameLayout) itemView.findViewById(R.id.top_view_loading_view);
        topPerformersItemAvatarView = (CollaboratorView) itemView.findViewById(R.id.top_performers_item_avatar_view);
        topViewsName = (TextView) itemView.findViewById(R.id.top_views_name);
        topViewsCount = (TextView) itemView.findViewById(R.id.top_views_count);
        topViewsType = (TextView) itemView.findViewById(R.id.top_views_type);
        topPerformersItemArrow = (ImageView) itemView.findViewById(R.id.top_performers_item_arrow);
        topViewsExpandableContent = (ExpandableLayout) itemView.findViewById(R.id.top_views_expandable_content);
        topPerformersTopViewName = (TextView) itemView.findViewById(R.id.top_performers_top_view_name);
        topPerformersTopViewNameLine = itemView.findViewById(R.id.top_performers_top_view_name_line);
        topViewsRecyclerContent = (RecyclerView) itemView.findViewById(R.id.top_views_recycler_content);
    }
}
