/*
 * Holds the name text and its clickable container for one horizontal channel item. Both are looked
 * up once when the holder is created, so binding can reuse them.
 */
package com.jalvovel.docshow.article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.docshow.R;

public class HorizontalChannelHolder  extends RecyclerView.ViewHolder {
    public TextView channelName;
    public LinearLayout channelContainer;
    public HorizontalChannelHolder(View itemView)
    {
        super(itemView);
        channelContainer = itemView.findViewById(R.id.horizontal_channel_name_container);
        channelName = (TextView) itemView.findViewById(R.id.horizontal_channel_name);
    }
}
