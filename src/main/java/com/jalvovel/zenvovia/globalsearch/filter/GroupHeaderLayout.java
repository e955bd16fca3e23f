/*
 * Shows one search filter facet as a header: its key, bolded against the query term, above at most
 * four value rows that init builds once and each setData call reuses. An expand control appears
 * only when the facet has more than four values and the group is not collapsed. Taps on the name
 * or the expand control report the group position and facet through the group listener. Taps
 * inside a row are forwarded through the property listener.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.common.domain.search.SearchFacet;
import com.jalvovel.zenvovia.R;
import com.jalvovel.docshow.manager.UIManager;

import java.util.ArrayList;

public class GroupHeaderLayout extends FrameLayout
        implements View.OnClickListener {

    private TextView tv_group_name;
    private View iv_expand;
    private ArrayList<GroupChildLayout> items;
    /**
     * The number of rows created per header, and also the cap on how many values are shown before
     * the expand control is offered.
     */
    public static final int GROUP_HEADER_ITEM_COUNT = 4;
    private SearchFacet facet;
    private int groupPos;

    public GroupHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public GroupHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.search_filter_group_header, this, true);
        iv_expand = findViewById(R.id.iv_expand);
        iv_expand.setOnClickListener(this);

        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_name.setOnClickListener(this);

        LinearLayout ll_items = (LinearLayout) findViewById(R.id.ll_items);
        items = new ArrayList<>(GROUP_HEADER_ITEM_COUNT);
        for (int i = 0; i < GROUP_HEADER_ITEM_COUNT; i++) {
            GroupChildLayout item = new GroupChildLayout(context);
            // This listener reads mClickPropertyViewListener when the click happens, so a listener
            // set after construction is still reached; with none set, row clicks are dropped.
            item.setClickPropertyViewListener(new ClickPropertyViewListener() {
                @Override
                public void onPropertyItemClick(String prop, SearchFacet.ValueItem item) {
                    if (null != mClickPropertyViewListener) {
                        mClickPropertyViewListener.onPropertyItemClick(prop, item);
                    }
                }
            });
            ll_items.addView(item);
            items.add(item);
        }
    }

    /**
     * Only the exact key "ContentTypes" is replaced by a localized label, and any other key is
     * shown unchanged; a null key throws on equals.
     */
    private String localizedContentTypes(String answer) {
        if (answer.equals("ContentTypes")) {
            return getContext().getString(R.string.filter_content_types);
        } else {
            return answer;
        }
    }

    public void setData(String queryTerm, boolean collapsed, int pos, SearchFacet searchFacet) {

        facet = searchFacet;
        groupPos = pos;

        UIManager.boldKeyWords(tv_group_name, localizedContentTypes(facet.getKey()), queryTerm);

        ArrayList<SearchFacet.ValueItem> data = facet.getValues();
        int size = data.size();
        // For example, six values cap size at 4 and show the expand control unless collapsed,
        // while three values leave size at 3 and hide it.
        if (size > GROUP_HEADER_ITEM_COUNT) {
            iv_expand.setVisibility(collapsed ? GONE : VISIBLE);
            size = GROUP_HEADER_ITEM_COUNT;
        } else {
            iv_expand.setVisibility(GONE);
        }

        for (int i = 0; i < items.size(); i++) {
            GroupChildLayout item = items.get(i);
            // A row is hidden when its index is not below size, so with size 2 rows 0 and 1 get
            // data and rows 2 and 3 are hidden.
            if (i + 1 > size) {
                item.setVisibility(GONE);
            } else {
                item.setVisibility(VISIBLE);
                item.setData(queryTerm, data.get(i), facet.getKey());
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (null != mClickGroupHeaderViewListener) {
            mClickGroupHeaderViewListener.onPropertyItemClick(groupPos, facet);
        }
    }

    private ClickGroupHeaderViewListener mClickGroupHeaderViewListener;

    public void setClickGroupViewListener(ClickGroupHeaderViewListener listener) {

        mClickGroupHeaderViewListener = listener;
    }


    private ClickPropertyViewListener mClickPropertyViewListener;

    public void setClickPropertyViewListener(ClickPropertyViewListener listener) {

        mClickPropertyViewListener = listener;
    }
}
