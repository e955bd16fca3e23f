/*
 * Shows grouped documents in a vertical RecyclerView, with a pinned group header laid over the top
 * of the list. On every scroll, and 550 ms after a group row is clicked, rangeGroupHeaderUI binds
 * the pinned header to the group that owns the first visible item. As the next group's header row
 * comes near, the pinned header is pushed up with a negative top margin. The visible height this
 * leaves is stored and read by dispatchTouchEvent, which sends short taps in that strip to the
 * pinned header instead of the list. Listeners given to the setters are kept in fields and applied
 * again through initAdapter whenever setListViewType swaps between list and tile adapters, and the
 * new adapter takes over the old adapter's data.
 */
package com.jalvovel.zenvovia.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvovia.common.contentgrouping.BaseDocGroupsAdapter;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.group.model.DocGroupV1;

import java.util.ArrayList;

public class DocGroupListLayoutV1 extends FrameLayout {
    private GroupHeaderHolder groupHeaderViewHolder;
    private RecyclerView recyclerView;
    private BaseDocGroupsAdapterV1 adapter;
    /**
     * Bottom edge, in this layout's coordinates, of the part of the pinned header that is still
     * visible; a touch that starts above it counts as a tap on the header.
     */
    private int overlayTopHeaderHeight;
    private ContentListViewType mListViewType;
    private ListItemActionListener mListLongClickListener;
    private BaseDocGroupsAdapterV1.DocViewListener mDocViewListener;
    private ArrayList<DocGroupV1> groups;
    private int mTouchSlop;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a drag.
     */
    private float mLastActionDownY;

    public DocGroupListLayoutV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DocGroupListLayoutV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation has to come first so the findViewById calls can find the header and the list; the
     * header holder exists before any scroll callback can call rangeGroupHeaderUI.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.document_group_list_layout, this, true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        View groupHeaderView = findViewById(R.id.group_header);
        groupHeaderViewHolder = new GroupHeaderHolder(groupHeaderView);
        recyclerView = findViewById(R.id.rv_groups);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The scroll listener is attached to the RecyclerView, not the adapter, so it keeps
        // working after setListViewType swaps adapters.
        initRecycleViewScrollableHeader(manager);
        adapter = new DocGroupListViewAdapterV1(context);
        initAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs for every adapter this layout installs. At construction the two stored listeners are
     * still null, and the setters push them to the current adapter later.
     */
    private void initAdapter(BaseDocGroupsAdapterV1 adapter) {
        adapter.setOnScrollListener(new BaseDocGroupsAdapterV1.OnScrollListener() {
            @Override
            public void scrollTo(int pos) {
                recyclerView.scrollToPosition(pos);
            }
        });
        adapter.setLongClickListener(mListLongClickListener);
        adapter.setDocViewListener(mDocViewListener);
        adapter.setGroupViewListener(new BaseDocGroupsAdapterV1.GroupViewListener() {
            @Override
            public void onGroupClick(DocGroupV1 group, boolean isExpand) {
                // The header is recomputed 550 ms after the click, on the UI thread, using
                // whatever layout manager the list has at that moment, instead of right after the
                // expand or collapse.
                RunInUIThread.delayRun(550, new Runnable() {
                    @Override
                    public void run() {
                        rangeGroupHeaderUI((LinearLayoutManager) recyclerView.getLayoutManager());
                    }
                });
            }
        });
    }


    private void initRecycleViewScrollableHeader(final LinearLayoutManager manager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rangeGroupHeaderUI(manager);
            }
        });
    }

    /**
     * findFirstVisibleItemPosition returns -1 when no row is laid out (for example an empty list),
     * and then the header is left as it was.
     */
    private void rangeGroupHeaderUI(LinearLayoutManager manager) {
        int firstVisibleIndex = manager.findFirstVisibleItemPosition();
        if (firstVisibleIndex == -1) {
            return;
        }
        DocGroupV1 belongGroup = adapter.getBelongGroupInfo(firstVisibleIndex);
        groupHeaderViewHolder.setData(belongGroup);
        View nextGroupView = null;
        // Walks the attached rows from the top and picks the first group header row, recognised by
        // its view tag, whose group differs from the pinned one; that row is the one that pushes
        // the pinned header.
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child.getTag() instanceof BaseDocGroupsAdapter.GroupHeaderHolder) {
                if (((BaseDocGroupsAdapterV1.GroupHeaderHolder) child.getTag()).getGroup() != belongGroup) {
                    nextGroupView = child;
                    break;
                }
            }
        }

        // With no following header row on screen, or one whose top is at least its own height
        // below the top, the pinned header sits fully shown. Otherwise it moves up by the overlap.
        // For example, with the next row at y=30 and height 48, topMargin = (int)(30 - 48 + 0.5) =
        // (int)(-17.5) = -17, and the tappable strip becomes (int)30.5 = 30 px.
        if (nextGroupView == null || nextGroupView.getY() >= nextGroupView.getHeight()) {
            ((FrameLayout.LayoutParams) groupHeaderViewHolder.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
            groupHeaderViewHolder.itemView.requestLayout();
            overlayTopHeaderHeight = groupHeaderViewHolder.itemView.getHeight();
        } else {
            int topMargin = (int) (nextGroupView.getY() - nextGroupView.getHeight() + 0.5f);
            ((FrameLayout.LayoutParams) groupHeaderViewHolder.itemView.getLayoutParams()).setMargins(0, topMargin, 0, 0);
            groupHeaderViewHolder.itemView.requestLayout();
            overlayTopHeaderHeight = (int) (nextGroupView.getY() + 0.5f);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastActionDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getY() - mLastActionDownY) < mTouchSlop && mLastActionDownY < overlayTopHeaderHeight) {
                    groupHeaderViewHolder.itemView.dispatchTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the pinned overlay header's views and tags that view with itself. Its arrow toggles
     * expansion of whichever group was last bound through setData.
     */
    public class GroupHeaderHolder implements View.OnClickListener {
        public View itemView;
        public ImageView ivArrow;
        public TextView tv_group_name;
        public TextView tv_group_type_name;
        public View divider;

        private DocGroupV1 group;

        public GroupHeaderHolder(View itemView) {
            itemView.setTag(this);
            this.itemView = itemView;
            this.ivArrow = itemView.findViewById(R.id.iv_expand);
            this.tv_group_name = itemView.findViewById(R.id.tv_group_name);
            this.tv_group_type_name = itemView.findViewById(R.id.tv_group_type_name);
            this.divider = itemView.findViewById(R.id.group_bottom_divider);
            this.ivArrow.setOnClickListener(this);
        }

        private void onExpandStateChanged(boolean isExpanded) {
            if (isExpanded) {
                ivArrow.setImageResource(R.mipmap.grouping_collapse);
            } else {
                ivArrow.setImageResource(R.mipmap.grouping_expand);
            }
        }

        public DocGroupV1 getGroup() {
            return group;
        }

        @Override
        public void onClick(View v) {
            // A negative position means the bound group is not among the adapter's current rows,
            // so nothing is toggled.
            int groupPos = adapter.getGroupAdapterPos(group);
            if (groupPos < 0) {
                return;
            }
            if (adapter.isExpanded(groupPos)) {
                adapter.collapseGroup(groupPos);
                onExpandStateChanged(false);
            } else {
                adapter.expandGroup(groupPos);
                onExpandStateChanged(true);
            }
            // Redraws the group's own header row inside the list so its arrow matches the pinned
            // one.
            adapter.notifyItemChanged(groupPos);
        }

        /**
         * A group without a name shows "-" and no type. When a name is present, the type name must
         * be non-null because it is upper-cased.
         */
        public void setData(DocGroupV1 group) {
            this.group = group;
            if (group.getGroupName() == null) {
                tv_group_name.setText("-");
                tv_group_type_name.setText(null);
            } else {
                tv_group_name.setText(this.group.getGroupName());
                tv_group_type_name.setText(this.group.getGroupTypeName().toUpperCase());
            }
            // A group with no documents has nothing to expand, so the arrow is hidden and its icon
            // is left unchanged.
            if (this.group.getDocs() == null || this.group.getDocs().size() <= 0) {
                ivArrow.setVisibility(INVISIBLE);
                return;
            }
            ivArrow.setVisibility(VISIBLE);
            // The rotation is reset and the icon is taken from the adapter's expansion state,
            // because the same header view is rebound to different groups as the list scrolls.
            ivArrow.setRotation(0);
            if (adapter.isExpanded(group)) {
                onExpandStateChanged(true);
            } else {
                onExpandStateChanged(false);
            }
        }
    }

    public void onDocDownloadingStatusChanged(String docId, DocDownloadingStatus downloadStatus) {
        if (adapter != null) {
            adapter.onDocDownloadingStatusChanged(docId, downloadStatus);
        }
    }

    public void updateDocDownloadProgress(String docId, int downloadProgress) {
        if (adapter != null) {
            adapter.updateDocDownloadProgress(docId, downloadProgress);
        }
    }

    /**
     * Forces a full rebind so every row restyles for the new connectivity state.
     */
    public void onNetworkChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list reference. The header is bound to the first group here because
     * scrolling to 0 from the top may not produce a scroll callback. A null or empty list leaves
     * the header on its previous group.
     */
    public void setData(ArrayList<DocGroupV1> groups) {
        this.groups = groups;
        adapter.setData(this.groups);
        adapter.notifyDataSetChanged();
        if (groups != null && groups.size() > 0) {
            recyclerView.scrollToPosition(0);
            groupHeaderViewHolder.setData(groups.get(0));
        }
    }

    public void setDocViewListener(BaseDocGroupsAdapterV1.DocViewListener docViewListener) {
        this.mDocViewListener = docViewListener;
        if (this.adapter != null) {
            adapter.setDocViewListener(docViewListener);
        }
    }

    public void setItemLongClickListener(ListItemActionListener clickListener) {
        this.mListLongClickListener = clickListener;
        if (this.adapter != null) {
            adapter.setLongClickListener(clickListener);
        }
    }

    /**
     * Replaces the adapter only when the requested type differs from the installed one; any other
     * enum value keeps the current adapter. The type must be non-null, since a switch on a null
     * enum throws. The new adapter receives the old adapter's data and, through initAdapter, the
     * stored listeners before it is attached.
     */
    public void setListViewType(ContentListViewType type) {
        this.mListViewType = type;
        BaseDocGroupsAdapterV1 nextAdapter = null;
        switch (mListViewType) {
            case list:
                if (!(adapter instanceof DocGroupListViewAdapterV1)) {
                    nextAdapter = new DocGroupListViewAdapterV1(getContext());
                }
                break;
            case Tile:
                if (!(adapter instanceof DocGroupTileViewAdapterV1)) {
                    nextAdapter = new DocGroupTileViewAdapterV1(getContext());
                }
                break;
        }
        if (nextAdapter != null) {
            BaseDocGroupsAdapterV1 old = adapter;
            if (old != null) {
                nextAdapter.setData(old.getData());
            }
            initAdapter(nextAdapter);
            recyclerView.setAdapter(nextAdapter);
            adapter = nextAdapter;
        }
    }

    public BaseDocGroupsAdapterV1 getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
