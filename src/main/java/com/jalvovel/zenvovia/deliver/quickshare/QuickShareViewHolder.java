package com.jalvovel.zenvovia.deliver.quickshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.deliver.R;

/**
 * One quick share option row of item_quick_share: icon, name and description; the whole row is
 * the click target.
 */
public class QuickShareViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private, so code in the same package reads the views directly.
     */
    View content;
    ImageView icon;
    TextView name;
    TextView description;

    public QuickShareViewHolder(View itemView) {
        super(itemView);
        // content is kept as a plain View since only the row as a whole is used; the others are
        // cast to their types.
        content = itemView.findViewById(R.id.quick_share_item_content);
        icon = (ImageView) itemView.findViewById(R.id.quick_share_item_icon);
        name = (TextView) itemView.findViewById(R.id.quick_share_item_name);
        description = (TextView) itemView.findViewById(R.id.quick_share_item_description);
    }
}
