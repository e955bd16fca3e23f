package com.zenvovia.common.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

/**
 * Header row holder. The foreground frame is found under the favorite_profile_foreground id, which
 * the header layout must define.
 */
public class HeaderDeliveryOptionHolder extends RecyclerView.ViewHolder {
    public LinearLayout optionContent;
    public FrameLayout foregroundView;
    public TextView optionName;
    public ImageView optionIcon;

    public HeaderDeliveryOptionHolder(View itemView) {
        super(itemView);
        optionContent = (LinearLayout) itemView.findViewById(R.id.delivery_option_content);
        foregroundView = (FrameLayout) itemView.findViewById(R.id.favorite_profile_foreground);
        optionIcon = itemView.findViewById(R.id.delivery_option_icon);
        optionName = itemView.findViewById(R.id.delivery_option_name);
    }
}
