/*
 * Footer row at the end of an expanded facet group. It inflates a fixed layout, and a tap anywhere
 * on it reports the group position and facet from the last setData call through
 * ClickGroupHeaderViewListener. The adapter therefore handles a footer tap like a group-header
 * tap.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovia.common.domain.search.SearchFacet;
import com.jalvovel.zenvovia.R;

public class GroupFooterLayout extends FrameLayout implements View.OnClickListener {

    private int groupPos;
    private SearchFacet facet;

    private ClickGroupHeaderViewListener mClickGroupHeaderViewListener;

    public GroupFooterLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public GroupFooterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.search_filter_group_footer, this, true);
        setOnClickListener(this);
    }

    public void setClickGroupViewListener(ClickGroupHeaderViewListener l) {
        this.mClickGroupHeaderViewListener = l;
    }

    /**
     * Called on each bind, so a recycled footer reports its current group.
     */
    public void setData(int groupPos, SearchFacet facet) {
        this.groupPos = groupPos;
        this.facet = facet;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mClickGroupHeaderViewListener != null) {
            mClickGroupHeaderViewListener.onPropertyItemClick(groupPos, facet);
        }
    }
}
