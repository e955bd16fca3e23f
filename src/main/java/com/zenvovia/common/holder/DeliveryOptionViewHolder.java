/*
 * Holds the views of a delivery option row: its container, icon, name and description, plus a
 * separate FrameLayout foreground view. All of them are looked up once in the constructor.
 */
package com.zenvovia.common.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

public class DeliveryOptionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout deliveryContent;
    public FrameLayout foregroundView;
    public TextView deliveryName;
    public TextView deliveryDescription;
    public ImageView deliveryIcon;
    public DeliveryOptionViewHolder(View itemView) {
        super(itemView);
        deliveryContent = (LinearLayout) itemView.findViewById(R.id.delivery_body_content);
        // The foreground frame is found by an id from the profile naming rather than the delivery
        // one, so the row layout must define body_profile_foreground.
        foregroundView = (FrameLayout)itemView.findViewById(R.id.body_profile_foreground);
        deliveryIcon = (ImageView)itemView.findViewById(R.id.delivery_icon);
        deliveryName = (TextView) itemView.findViewById(R.id.delivery_name);
        deliveryDescription = (TextView) itemView.findViewById(R.id.delivery_description);
    }
}
