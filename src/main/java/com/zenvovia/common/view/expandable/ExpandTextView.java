package com.zenvovia.common.view.expandable;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A description block of a detail page that shows a few lines and expands to the whole text on
 * "more", as {@link ExpandDescriptionView} does.
 */
public class ExpandTextView extends ExpandDescriptionView {

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
