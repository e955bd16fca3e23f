/*
 * Hosts a vertical RecyclerView of document groups under a separate, pinned group header, and
 * keeps that header showing the group of the first visible row. On each scroll, and after a delay
 * on each group tap, rangeGroupHeaderUI relabels the pinned header. It also pushes the header up
 * as the next group's in-list header reaches it, and records in overlayTopHeaderHeight how much of
 * the top the header covers. dispatchTouchEvent uses that value to hand short taps in that band to
 * the pinned header. The adapter can be swapped between list and tile forms, and listeners and
 * data kept in fields carry over to the new adapter.
 */
package com.zenvovia.common.contentgrouping;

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

import com.zenvovia.common.R;
import com.zenvovia.common.contentgrouping.model.DocGroup;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.foundation.RunInUIThread;

import java.util.ArrayList;

public class DocGroupListLayout extends FrameLayout {

    /*******adapter，view*********/
    private BaseDocGroupsAdapter adapter;
    private RecyclerView recyclerView;
    //头部栏的view
    private GroupHeaderHolder groupHeaderViewHolder;

    /*******data*********/
    private ArrayList<DocGroup> groups;
    //parent传过来的
    private BaseDocGroupsAdapter.DocViewListener mDocViewListener;
    /**
     * Held here so initAdapter can hand them to whichever adapter is current, including one
     * created later by setListViewType.
     */
    private ListItemActionListener mListLongClickListener;
    private ContentListViewType mListViewType;

    //header将AdapterPosition悬停的高度，main element摁到头会和header重合
    private int overlayTopHeaderHeight;

    /*******动作判断*********/
    private float mLastActionDownY;             //记录触摸down时的ypos
    /**
     * Platform touch slop in pixels; an up event closer than this to the down position counts as a
     * tap.
     */
    private int mTouchSlop;

    public DocGroupListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DocGroupListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from both constructors. The listener fields are still null here, so the first adapter
     * gets null listeners until setDocViewListener or setItemLongClickListener is called.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.document_group_list_layout, this, true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();


        //group list header
        View headerView = findViewById(R.id.group_header);
        // The pinned header's holder tags its own view with itself; its tag is not the in-list
        // holder type that rangeGroupHeaderUI searches for.
        groupHeaderViewHolder = new GroupHeaderHolder(headerView);

        //group list
        recyclerView = findViewById(R.id.rv_groups);
        //clean drop left and right animation -> must !
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Registered before any adapter is set; rangeGroupHeaderUI reads the adapter field at call
        // time, so it follows later adapter swaps.
        initRecycleViewScrollableHeader(manager);

        adapter = new DocGroupListViewAdapter(context);
        //回调到方法上
        initAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Wires an adapter to this layout: the adapter's scroll requests move the RecyclerView, the
     * stored listeners are copied in, and a group tap schedules a header refresh. Called for the
     * first adapter and again for each adapter made by setListViewType.
     */
    private void initAdapter(BaseDocGroupsAdapter adapter) {
        adapter.setOnScrollListener(new BaseDocGroupsAdapter.OnScrollListener() {
            @Override
            public void scrollTo(int adapterPos) {
                recyclerView.scrollToPosition(adapterPos);
            }
        });
        adapter.setLongClickListener(mListLongClickListener);
        adapter.setDocViewListener(mDocViewListener);
        adapter.setGroupViewListener(new BaseDocGroupsAdapter.GroupViewListener() {
            @Override
            public void onGroupClick(final DocGroup group, boolean isExpand) {
                //延迟刷新悬停header
                RunInUIThread.delayRun(550L, new Runnable() {
                    @Override
                    public void run() {
                        // Delayed 550 ms so the pinned header is recomputed after the expand or
                        // collapse has changed the list's rows, not before; the layout manager is
                        // fetched again when it runs.
                        rangeGroupHeaderUI((LinearLayoutManager) recyclerView.getLayoutManager());
                    }
                });
            }
        });
    }

    /*******adapter，view*********/
    private void initRecycleViewScrollableHeader(final LinearLayoutManager manager) {
        // Every scroll step, however small, re-runs the header placement.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rangeGroupHeaderUI(manager);
            }
        });
    }

    //将头悬停到Item上
    private void rangeGroupHeaderUI(LinearLayoutManager manager) {
        //取得布局中第一个子项的adapterPos
        int adapterPos = manager.findFirstVisibleItemPosition();
        // -1 means no item is visible, as with an empty list, and leaves the pinned header as it
        // was.
        if (adapterPos == -1) return;
        //self top header
        DocGroup itemgroup = adapter.getBelongGroupInfo(adapterPos);
        // The pinned header always shows the group that owns the first visible row, whether that
        // row is a group header or a document.
        groupHeaderViewHolder.setData(itemgroup);

        //recycle view top view
        View testHeader = null;
        // Finds the first on-screen in-list group header, recognised by its view tag, that belongs
        // to another group; this is the header that pushes the pinned one up. Groups are compared
        // by reference, not equals.
        for (int i = 0; i < manager.getChildCount(); i++) {
            View view = manager.getChildAt(i);
            if (view.getTag() instanceof BaseDocGroupsAdapter.GroupHeaderHolder) {
                if (((BaseDocGroupsAdapter.GroupHeaderHolder) view.getTag()).getGroup() != itemgroup) {
                    testHeader = view;
                    break;
                }
            }
        }
        // When that next header's top is closer to the list top than its own height, the pinned
        // header is shifted up by the overlap. Example: height 48 and y 20 give a top margin of
        // (int)(20 - 48 + 0.5) = -27, and overlayTopHeaderHeight becomes 20, so only the top 20 px
        // count as the pinned header for taps.
        if (null != testHeader && testHeader.getY() < testHeader.getHeight()) {
            int top = (int) (testHeader.getY() - testHeader.getHeight() + 0.5f);
            ((LayoutParams) groupHeaderViewHolder.itemView.getLayoutParams()).setMargins(0, top, 0, 0);
            groupHeaderViewHolder.itemView.requestLayout();

            overlayTopHeaderHeight = (int) (testHeader.getY() + 0.5f);
        } else {
            ((LayoutParams) groupHeaderViewHolder.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
            groupHeaderViewHolder.itemView.requestLayout();

            //不重合
            overlayTopHeaderHeight = groupHeaderViewHolder.itemView.getHeight();
        }
    }

    /*******触摸动作处理*********/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only down and up are examined; cancel and every other action go straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastActionDownY = ev.getY();
                //回调到viewgroup
                break;
            case MotionEvent.ACTION_UP:
                //判断down和up的位移没有达到滑动距离
                if (Math.abs(ev.getY() - mLastActionDownY) < mTouchSlop) {
                    // A tap that starts inside the band covered by the pinned header goes to that
                    // header instead of the list. Only the up event is forwarded, and returning
                    // true keeps it from the RecyclerView; the earlier down event already went
                    // through super.
                    if (mLastActionDownY < overlayTopHeaderHeight) {//点击的是悬停header
                        //交给给悬停header处理点击事件
                        groupHeaderViewHolder.itemView.dispatchTouchEvent(ev);
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /*******外部调用*********/
    public BaseDocGroupsAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * These forwarding methods act on the adapter field, so after setListViewType they reach the
     * new adapter.
     */
    public void onDocDownloadingStatusChanged(String docId, DocDownloadingStatus status) {
        if (adapter != null)
            adapter.onDocDownloadingStatusChanged(docId, status);
    }

    /**
     * Rebinds every row, so the offline dimming in the child binders is evaluated again.
     */
    public void onNetworkChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Hands the list to the adapter and jumps to the top. A null or empty list leaves the pinned
     * header on its previous group. A non-empty one shows the first group at once instead of
     * waiting for a scroll callback.
     */
    public void setData(ArrayList<DocGroup> groups) {
        this.groups = groups;
        adapter.setData(groups);
        adapter.notifyDataSetChanged();
        if (null != groups && groups.size() > 0) {
            recyclerView.scrollToPosition(0);
            groupHeaderViewHolder.setData(groups.get(0));
        }
    }

    /**
     * Stored as well as applied so that an adapter created later by setListViewType gets the same
     * listener.
     */
    public void setDocViewListener(BaseDocGroupsAdapter.DocViewListener docViewListener) {
        this.mDocViewListener = docViewListener;

        if (adapter != null)
            adapter.setDocViewListener(docViewListener);
    }

    public void setItemLongClickListener(ListItemActionListener longClickListener) {
        this.mListLongClickListener = longClickListener;

        if (adapter != null)
            adapter.setLongClickListener(longClickListener);
    }

    /**
     * Replaces the adapter only when the requested form differs from the current adapter's class;
     * the new adapter takes the old one's data and the stored listeners. Enum values other than
     * list and Tile leave the adapter unchanged, and a null type throws on the switch.
     */
    public void setListViewType(ContentListViewType listViewType) {
        this.mListViewType = listViewType;

        //change adapter
        BaseDocGroupsAdapter newAdapter = null;
        BaseDocGroupsAdapter oldAdapter = adapter;
        switch (listViewType) {
            case list:
                if (!(oldAdapter instanceof DocGroupListViewAdapter)) {
                    newAdapter = new DocGroupListViewAdapter(getContext());
                }
                break;
            case Tile:
                if (!(oldAdapter instanceof DocGroupTileViewAdapter)) {
                    newAdapter = new DocGroupTileViewAdapter(getContext());
                }
                break;
        }
        if (null != newAdapter) {
            if (null != oldAdapter) {
                newAdapter.setData(oldAdapter.getData());
            }
            //回调到方法里面调用adapter方法
            initAdapter(newAdapter);

            recyclerView.setAdapter(newAdapter);
            //assign to global;
            adapter = newAdapter;
        }

    }

    public void updateDocDownloadProgress(String docId, int progress) {
        if (adapter != null)
            adapter.updateDocDownloadProgress(docId, progress);
    }

    /**
     * Holder for the pinned header above the list, separate from the in-list header rows. Its
     * arrow toggles whichever group it currently shows, and setData runs each time the first
     * visible group changes.
     */
    public class GroupHeaderHolder implements View.OnClickListener {
        /*******data*********/
        private DocGroup group;

        /*******view*********/
        public View itemView;
        public ImageView ivArrow;
        public TextView tv_group_name;
        public TextView tv_group_type_name;
        public View divider;

        public GroupHeaderHolder(View itemView) {
            itemView.setTag(this);
            this.itemView = itemView;
            ivArrow = itemView.findViewById(R.id.iv_expand);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            tv_group_type_name = itemView.findViewById(R.id.tv_group_type_name);
            divider = itemView.findViewById(R.id.group_bottom_divider);

            ivArrow.setOnClickListener(this);
        }

        private void onExpandStateChanged(boolean isExpand) {
            if (isExpand) {
                ivArrow.setImageResource(R.mipmap.grouping_collapse);
            } else {
                ivArrow.setImageResource(R.mipmap.grouping_expand);
            }
        }

        public DocGroup getGroup() {
            return group;
        }

        @Override
        public void onClick(View v) {
            final DocGroupListLayout outerView = DocGroupListLayout.this;
            // The group is looked up in the current adapter; a negative position means it is not
            // in the list, and the tap is ignored.
            int adapterPos = outerView.adapter.getGroupAdapterPos(group);
            if (adapterPos < 0) return;
            if (outerView.adapter.isExpanded(adapterPos)) {
                outerView.adapter.collapseGroup(adapterPos);
                onExpandStateChanged(false);
            } else {
                outerView.adapter.expandGroup(adapterPos);
                onExpandStateChanged(true);
            }
            // Refreshes the in-list header row so its own arrow matches. Change animations are
            // off, so the row redraws without a cross-fade.
            outerView.adapter.notifyItemChanged(adapterPos);
        }

        /**
         * Precondition: group is non-null, and a non-null name needs a non-null type name, which
         * is upper-cased. A null name shows "-" and clears the type text.
         */
        public void setData(DocGroup group) {
            this.group = group;
            // set group name
            if (this.group.getGroupName() == null) {
                tv_group_name.setText("-");
                tv_group_type_name.setText(null);
            } else {
                tv_group_name.setText(this.group.getGroupName());
                tv_group_type_name.setText(this.group.getGroupTypeName().toUpperCase());
            }
            final DocGroupListLayout outerView = DocGroupListLayout.this;

            // has children
            if (this.group.getDocs() != null && this.group.getDocs().size() > 0) {
                ivArrow.setVisibility(View.VISIBLE);
                // Rotation reset to 0 so only the icon picked below decides the arrow's look.
                ivArrow.setRotation(0);
                if (outerView.adapter.isExpanded(group)) {
                    onExpandStateChanged(true);
                } else {
                    onExpandStateChanged(false);
                }
            } else {
                // INVISIBLE rather than GONE keeps the header's layout the same for empty groups.
                ivArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

}
