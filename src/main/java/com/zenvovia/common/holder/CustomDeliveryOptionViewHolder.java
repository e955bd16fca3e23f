/*
 * Caches the four child views of a custom delivery option row so an adapter can bind data without
 * repeating lookups. The constructor resolves them once from the inflated item view.
 */
package com.zenvovia.common.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

public class CustomDeliveryOptionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout deliveryContent;
    public TextView deliveryName;
    public TextView deliveryDescription;
    public ImageView deliveryIcon;
    public CustomDeliveryOptionViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout uses these view types for these ids. An id that is not
        // found leaves its field null.
        deliveryContent = (LinearLayout) itemView.findViewById(R.id.custom_delivery_content);
        deliveryIcon = (ImageView)itemView.findViewById(R.id.custom_delivery_icon);
        deliveryName = (TextView) itemView.findViewById(R.id.custom_delivery_name);
        deliveryDescription = (TextView) itemView.findViewById(R.id.custom_delivery_description);
    }
}
