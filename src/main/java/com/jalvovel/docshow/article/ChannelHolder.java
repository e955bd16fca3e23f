/*
 * ViewHolder that looks up the channel name text and container views once per inflated
 * channel_more_item row, so binding can reuse them.
 */
package com.jalvovel.docshow.article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.docshow.R;

public class ChannelHolder extends RecyclerView.ViewHolder {
    public TextView moreChannelName;
    public LinearLayout moreChannelContainer;

    public ChannelHolder(View itemView) {
        super(itemView);
        moreChannelContainer = (LinearLayout) itemView.findViewById(R.id.more_channel_container);
        moreChannelName = (TextView) itemView.findViewById(R.id.more_channel_name);
    }
}
