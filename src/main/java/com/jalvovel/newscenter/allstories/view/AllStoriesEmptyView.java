package com.jalvovel.newscenter.allstories.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.newscenter.R;

/**
 * Shown in place of the story list when there are no stories.
 */
public class AllStoriesEmptyView extends TextView {

    public AllStoriesEmptyView(Context context) {
        super(context);
        // Fills the whole area of the list it replaces, so the centred text sits in its middle.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setText(R.string.news_center_no_stories);
    }
}
