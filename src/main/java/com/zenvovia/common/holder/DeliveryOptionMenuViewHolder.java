/*
 * Holds the container, icon and name views of one delivery option menu row, looked up once when
 * the holder is created so binding code can set them directly.
 */
package com.zenvovia.common.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

public class DeliveryOptionMenuViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout deliveryContent;
    public TextView deliveryName;
    public ImageView deliveryIcon;
    public DeliveryOptionMenuViewHolder(View itemView) {
        super(itemView);
        // This row has no description view, only container, icon and name.
        deliveryContent = (LinearLayout) itemView.findViewById(R.id.delivery_menu_body_content);
        deliveryIcon = (ImageView)itemView.findViewById(R.id.delivery_menu_icon);
        deliveryName = (TextView) itemView.findViewById(R.id.delivery_menu_name);
    }
}
