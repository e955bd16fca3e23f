/*
 * Feeds an ExpandableListView with search facets. Each facet is a group: its header view gets the
 * facet and expanded state, and its children are the values after the first four, followed by one
 * footer. Header, child and footer views report taps through the two click interfaces this adapter
 * implements, and the adapter forwards them to a single ActionListener. Facets and keywords are
 * plain fields set by setData and setKeywords and read on each bind. enableAnimation makes
 * children that are bound during the next 400 ms animate in.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;

import com.zenvovia.common.domain.search.SearchFacet;
import com.jalvovel.zenvovia.R;

import java.util.ArrayList;

public class FilterListAdapter extends BaseExpandableListAdapter implements ClickPropertyViewListener, ClickGroupHeaderViewListener {

    /**
     * The footer is always the last child of a group; every other child is a value row.
     */
    private static final int ITEM_TYPE_FOOTER = 1;
    private static final int ITEM_TYPE_PROPERTY = 0;
    private ArrayList<SearchFacet> facets;
    private String keywords;

    private ActionListener mActionListener;
    /**
     * True while newly bound children should play the show animation; enableAnimation sets it and
     * a background thread clears it.
     */
    private boolean isAnimationRunning = false;

    public void disableAnimation() {
        isAnimationRunning = false;
    }

    public void enableAnimation() {
        isAnimationRunning = true;
        // Children bound within about 400 ms animate in. After the sleep the flag clears, and an
        // interrupt only ends the wait early.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isAnimationRunning = false;
            }
        }.start();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Both observer methods are overridden to do nothing, so observers attached by the list are
     * never recorded or called.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return facets == null ? 0 : facets.size();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The last child index is the footer. Example: 7 values give 4 children, so child 3 is the
        // footer and children 0 to 2 are value rows.
        return childPosition + 1 == getChildrenCount(groupPosition) ? ITEM_TYPE_FOOTER : ITEM_TYPE_PROPERTY;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        // Must stay 2 to match the two values getChildType returns (0 and 1), because the list
        // recycles child views by type.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (facets != null) {
            ArrayList<SearchFacet.ValueItem> values = facets.get(groupPosition).getValues();
            if (values != null && values.size() > 4) {
                // values beyond the first 4, plus the footer
                return values.size() - 4 + 1;
            }
        }
        return 0;
    }

    @Override
    public SearchFacet.ValueItem getChild(int groupPosition, int childPosition) {
        if (facets != null) {
            SearchFacet.ValueItem prop = facets.get(groupPosition).getValues().get(childPosition);
        }
        return null;
    }

    @Override
    public SearchFacet getGroup(int groupPosition) {
        return facets != null ? facets.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so the list cannot track rows by id across
        // data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public ArrayList<SearchFacet> getData() {
        return facets;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        if (facets != null && facets.size() > 0) {
            return false;
        }
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHeaderLayout header;
        if (convertView instanceof GroupHeaderLayout) {
            header = (GroupHeaderLayout) convertView;
        } else {
            header = new GroupHeaderLayout(parent.getContext());
            header.setClickPropertyViewListener(this);
            header.setClickGroupViewListener(this);
        }
        header.setData(keywords, isExpanded, groupPosition, facets.get(groupPosition));
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = this.getChildType(groupPosition, childPosition);
        switch (type) {
            case ITEM_TYPE_PROPERTY:
                GroupChildLayout child;
                if (convertView instanceof GroupChildLayout) {
                    child = (GroupChildLayout) convertView;
                } else {
                    child = new GroupChildLayout(parent.getContext());
                    child.setClickPropertyViewListener(this);
                }
                // Value rows skip the first four values, so child 0 shows the value at index 4.
                SearchFacet.ValueItem prop = facets.get(groupPosition).getValues().get(childPosition + 4);
                child.setData(keywords, prop, facets.get(groupPosition).getKey());
                if (isAnimationRunning) {
                    child.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), R.anim.anim_filter_child_show));
                }
                return child;
            // Recycled views of this type are cast directly, relying on getChildType to route only
            // footers here.
            case ITEM_TYPE_FOOTER:
                GroupFooterLayout footer;
                if (convertView == null) {
                    footer = new GroupFooterLayout(parent.getContext());
                    footer.setClickGroupViewListener(this);
                } else {
                    footer = (GroupFooterLayout) convertView;
                }
                footer.setData(groupPosition, facets.get(groupPosition));
                return footer;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    public void onGroupExpanded(int groupPosition) {

    }

    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear on the next bind.
     */
    public void setData(ArrayList<SearchFacet> facets) {
        this.facets = facets;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public void onPropertyItemClick(String groupName, SearchFacet.ValueItem item) {
        if (mActionListener != null) {
            mActionListener.onPropertyClick(groupName, item);
        }
    }

    @Override
    public void onPropertyItemClick(int groupPos, SearchFacet f) {
        if (mActionListener != null) {
            mActionListener.onGroupHeaderClick(groupPos);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * Receives the taps this adapter relays: a value with its group name, or a group position.
     */
    public interface ActionListener {
        void onPropertyClick(String groupName, SearchFacet.ValueItem item);
        void onGroupHeaderClick(int groupPos);
    }
}
