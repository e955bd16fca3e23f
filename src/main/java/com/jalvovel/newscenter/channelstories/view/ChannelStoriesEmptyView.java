package com.jalvovel.newscenter.channelstories.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.newscenter.R;

/**
 * Shown in place of a channel's story list when the channel has no stories.
 */
public class ChannelStoriesEmptyView extends TextView {

    public ChannelStoriesEmptyView(Context context) {
        super(context);
        // Takes the whole area of the list it replaces, so the centred text sits in its middle.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setText(R.string.news_center_no_stories);
    }
}
