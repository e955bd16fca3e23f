/*
 * Holds the views of one item row, looked up once per inflated row so that each bind can reuse
 * them without searching the view tree again.
 */
package com.jalvovel.zenvovia.landingpage.frequentlyused;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.R;

public class FrequentlyUsedViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout content;
    public ImageView icon;
    public TextView name;
    public TextView operation;

    public FrequentlyUsedViewHolder(View itemView) {
        super(itemView);

        // The adapter puts the tap handler on content and styles icon and name. All four ids must
        // exist in the inflated row layout.
        content = itemView.findViewById(R.id.frequently_used_item);
        icon = itemView.findViewById(R.id.frequently_used_item_icon);
        name = itemView.findViewById(R.id.frequently_used_item_name);
        operation = itemView.findViewById(R.id.frequently_used_item_operation);
    }
}
