/*
 * A focusable chip that shows the first value of a "ContentProfiles" facet held by a
 * SearchTypeAheadViewModel and hides itself for any other facet or none. init(owner, viewModel)
 * must be called after construction: it applies the current facet, keeps observing it and listens
 * for "remove_search_property" events. When such an event removes a property that the current
 * facet contains, the chip clears and hides itself, while the facet in the view model stays
 * unchanged.
 */
package com.jalvovel.zenvovia.newsearch.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchFilterProperty;
import com.jalvovel.zenvovia.newsearch.event.SearchEvent;
import com.jalvovel.zenvovia.newsearch.event.SearchEventMgr;

public class ContentProfileChipView extends SearchChipItemLayout {

    public ContentProfileChipView(Context context) {
        this(context, null);
    }

    public ContentProfileChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void setProfileValue(SearchFacet chip) {
        if (chip != null && "ContentProfiles".equals(chip.getKey())) {
            // Only the first value of the facet is displayed.
            setData(chip.getValues().get(0).getValue());
            setVisibility(VISIBLE);
        } else {
            setData("");
            setVisibility(GONE);
        }
    }

    public void init(LifecycleOwner owner, SearchTypeAheadViewModel searchTypeAheadViewModel) {
        // Applies the current facet at once, rather than waiting for the observer's first
        // delivery.
        setProfileValue(searchTypeAheadViewModel.getSearchFacet().getValue());
        searchTypeAheadViewModel.getSearchFacet().observe(owner, this::setProfileValue);
        SearchEventMgr.source().observe(owner, event -> onSearchPropertyRemoved(searchTypeAheadViewModel, event));
    }

    private void onSearchPropertyRemoved(SearchTypeAheadViewModel searchTypeAheadViewModel, SearchEvent event) {
        if ("remove_search_property".equals(event.getName())) {
            SearchFacet chipFacet = searchTypeAheadViewModel.getSearchFacet().getValue();
            // For this event name, the event data is cast to SearchFilterProperty.
            SearchFilterProperty searchFilterProperty = (SearchFilterProperty) event.getData();
            if (chipFacet != null && chipFacet.containValue(searchFilterProperty.getProperty())) {
                setData("");
                setVisibility(GONE);
            }
        }
    }
}
