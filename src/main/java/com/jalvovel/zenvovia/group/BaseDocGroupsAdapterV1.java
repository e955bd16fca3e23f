/*
 * Shows documents in groups by flattening them into one itemList of rows: a group header, the
 * group's documents, then a group footer, for each group in turn. Subclasses create and bind the
 * document rows. setData builds that list with every group expanded. Tapping a header's arrow
 * calls collapseGroup or expandGroup, which remove or reinsert the docs right after the header and
 * keep expandedItems in step, so every isExpanded check reads that shared list. Download updates
 * find document rows by version id and refresh them in place, while multi-select keeps selected
 * documents in mSelectedDocs and their SelectStatus in the document objects, across collapsed
 * groups too.
 */
package com.jalvovel.zenvovia.group;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.model.ViewBindDataSetV1;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.view.adapter.BaseContentListAdapter;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.adapter.IMultiSelectAdapterV1;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.group.model.DocGroupV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must implement createChildViewHolder and onBindChildViewHolder for every row that is
 * neither a header nor a footer.
 */
public abstract class BaseDocGroupsAdapterV1 extends RecyclerView.Adapter implements IMultiSelectAdapterV1 {
    /**
     * Row kinds returned by getItemViewType; any other item falls back to the base adapter's
     * default type and is created by createChildViewHolder.
     */
    public static final int VIEW_TYPE_GROUP_HEADER = 1;
    public static final int VIEW_TYPE_CONTENT = 2;
    public static final int VIEW_TYPE_GROUP_FOOTER = 3;

    protected final Context mContext;
    protected Runnable1<BaseContentListAdapter> mDataChangedListener;

    protected DocViewListener mDocViewListener;
    protected GroupViewListener mGroupViewListener;
    protected OnScrollListener mOnScrollListener;
    /**
     * Holds a color value parsed from a hex string, not a resource id.
     */
    protected int progressColorResId = Color.parseColor("#a2a2a2");

    /**
     * Flat rows in display order: each header is followed by its visible documents and then its
     * GroupFooter, e.g. group A with two docs and B with one give [A, a1, a2, footerA, B, b1,
     * footerB].
     */
    protected List<Object> itemList = new ArrayList<>();
    /**
     * Groups whose docs are currently in itemList; membership is tested with DocGroupV1 equality
     * through contains and remove.
     */
    protected ArrayList<DocGroupV1> expandedItems = new ArrayList<>();

    protected UserContext mUserContext;

    protected ArrayList<DocumentDocNodeV1> mSelectedDocs = new ArrayList<>();
    protected MultiSelectActionListenerV1 mMultiSelectActionListener;
    private boolean mIsMultiSelectMode;
    /**
     * The groups last passed to setData, read by selectAll and isSelectedAll so selection also
     * covers docs of collapsed groups.
     */
    private ArrayList<DocGroupV1> groups;
    protected ListItemActionListener longClickListener;

    /**
     * Row marker for the end of a group; it keeps its group so the footer can read that group's
     * expand state.
     */
    public static class GroupFooter {
        private DocGroupV1 group;

        public GroupFooter(DocGroupV1 group) {
            this.group = group;
        }

        public DocGroupV1 getGroup() {
            return group;
        }
    }

    /**
     * Tags its view with itself and shows or hides the bottom divider by its group's expand state.
     */
    public class GroupFooterHolder extends RecyclerView.ViewHolder {
        public View group_bottom_divider;

        public GroupFooterHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);

            group_bottom_divider = itemView.findViewById(R.id.group_bottom_divider);
        }

        /**
         * INVISIBLE rather than GONE keeps the divider's space, so the footer height does not
         * change with the state.
         */
        private void onExpandStateChanged(boolean expanded) {
            if (expanded) {
                group_bottom_divider.setVisibility(showGroupBottomDividerWhenExpanded() ? View.VISIBLE : View.INVISIBLE);
            } else {
                group_bottom_divider.setVisibility(showGroupBottomDividerWhenCollapsed() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the user context from the app singleton once, at construction.
     */
    public BaseDocGroupsAdapterV1(Context context) {
        mContext = context;
        mUserContext = SeismicApp.instance().getUserContext();
    }

    /**
     * Hooks for subclasses; both defaults show the footer divider.
     */
    protected boolean showGroupBottomDividerWhenExpanded() {
        return true;
    }

    protected boolean showGroupBottomDividerWhenCollapsed() {
        return true;
    }

    private void rotationExpandIcon(final boolean expand, final ImageView targetView, float from, float to) {
        targetView.clearAnimation();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                targetView.setRotation(value);
                if (animation.getAnimatedFraction() >= 1) {
                    targetView.setRotation(0);
                    if (expand) {
                        targetView.setImageResource(R.mipmap.grouping_collapse);
                    } else {
                        targetView.setImageResource(R.mipmap.grouping_expand);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Case-insensitive substring test using the default locale; an empty keyword matches any
     * string, and a null argument throws.
     */
    protected boolean checkContentKeyword(String s, String keyword) {
        s = s.toLowerCase();
        keyword = keyword.toLowerCase();

        return s.contains(keyword);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the object's class, so each row must be one of these classes to
        // get its own layout.
        if (itemList.get(position) instanceof DocGroupV1) {
            return VIEW_TYPE_GROUP_HEADER;
        } else if (itemList.get(position) instanceof ViewBindDataDoc) {
            return VIEW_TYPE_CONTENT;
        } else if (itemList.get(position) instanceof GroupFooter) {
            return VIEW_TYPE_GROUP_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Assumes the group at adapterPosition is expanded, with its docs right after it. For A with
     * two docs at 0, the loop removes index 2 then 1, working from the end so lower indices stay
     * valid, then notifies a range starting at 1 with a count of 2.
     */
    public void collapseGroup(int adapterPosition) {
        DocGroupV1 groupInfo = (DocGroupV1) itemList.get(adapterPosition);

        for (int i = adapterPosition + groupInfo.getDocs().size(); i > adapterPosition; i--) {
            itemList.remove(i);
        }
        expandedItems.remove(groupInfo);

        notifyItemRangeRemoved(adapterPosition + 1, groupInfo.getDocs().size());
        if (mGroupViewListener != null) mGroupViewListener.onGroupClick(groupInfo, false);
    }

    /**
     * needScroll is true when the header is second to last, followed only by its footer; e.g. in
     * [A, a1, footerA, B, footerB], B at 3 equals 5 - 2, so after the insert the list scrolls to
     * 4, B's first document.
     */
    public void expandGroup(int adapterPosition) {
        boolean needScroll = adapterPosition == itemList.size() - 2;
        DocGroupV1 groupInfo = (DocGroupV1) itemList.get(adapterPosition);
        // Docs go right after the header and before its footer; the header must be collapsed here,
        // or its docs would be listed twice.
        itemList.addAll(adapterPosition + 1, groupInfo.getDocs());

        notifyItemRangeInserted(adapterPosition + 1, groupInfo.getDocs().size());
        // The contains check keeps expandedItems free of duplicates, so the single remove in
        // collapseGroup fully collapses the group.
        if (!expandedItems.contains(groupInfo)) {
            expandedItems.add(groupInfo);
        }

        if (needScroll) {
            if (mOnScrollListener != null) {
                mOnScrollListener.scrollTo(adapterPosition + 1);
            }
        }
        if (mGroupViewListener != null) mGroupViewListener.onGroupClick(groupInfo, true);
    }

    protected abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewTypeContent);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_group_header, parent, false);
            return new GroupHeaderHolder(view);
        } else if (viewType == VIEW_TYPE_GROUP_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_group_footer, parent, false);
            return new GroupFooterHolder(view);
        }

        return createChildViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Only the arrow view takes clicks, not the whole header row.
     */
    public class GroupHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivArrow;
        public TextView tv_group_name;
        public TextView tv_group_type_name;

        public GroupHeaderHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            ivArrow = itemView.findViewById(R.id.iv_expand);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            tv_group_type_name = itemView.findViewById(R.id.tv_group_type_name);
            ivArrow.setOnClickListener(this);
        }

        /**
         * Sets the arrow image only; the group's real state lives in expandedItems and is changed
         * by the adapter before this runs.
         */
        private void onExpandStateChanged(boolean expand) {
            if (expand) {
                ivArrow.setImageResource(R.mipmap.grouping_collapse);
            } else {
                ivArrow.setImageResource(R.mipmap.grouping_expand);
            }

        }

        private DocGroupV1 data;
        private DocGroupV1 group;

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while the holder has no current adapter position, e.g. during a
            // pending layout, so the click is ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // The state is read from the adapter, so a tap reverses it; the arrow image is then
            // updated directly, without rebinding the header.
            if (isExpanded(adapterPosition)) {
                collapseGroup(adapterPosition);
                onExpandStateChanged(false);
            } else {
                expandGroup(adapterPosition);
                onExpandStateChanged(true);
            }
        }

        /**
         * Called from onBindViewHolder with the header's own position, which isExpanded uses to
         * look the group up in itemList.
         */
        public void setData(DocGroupV1 groupInfo, final int position) {
            this.group = groupInfo;

            // A null name shows a dash and clears the type label; with a name, getGroupTypeName
            // must be non-null because it is upper-cased.
            if (group.getGroupName() == null) {
                tv_group_name.setText("-");
                tv_group_type_name.setText(null);
            } else {
                tv_group_name.setText(group.getGroupName());
                tv_group_type_name.setText(group.getGroupTypeName().toUpperCase());
            }

            // Groups without docs hide the arrow, with INVISIBLE keeping its space; the rotation
            // reset clears any rotation left on a recycled view.
            if (group.getDocs() != null && group.getDocs().size() > 0) {

                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setRotation(0);

                boolean expanded = isExpanded(position);

                if (expanded) {
                    onExpandStateChanged(true);
                } else {
                    onExpandStateChanged(false);
                }
            } else {
                ivArrow.setVisibility(View.INVISIBLE);
            }
        }

        public DocGroupV1 getGroup() {
            return group;
        }
    }

    /**
     * Returns the group only when the row at position is itself a header; out-of-range positions
     * and other rows give null.
     */
    public DocGroupV1 getGroupInfo(int position) {
        if (itemList != null && position >= 0 && position <= itemList.size() - 1) {
            Object o = itemList.get(position);
            if (o instanceof DocGroupV1) {
                return (DocGroupV1) o;
            }
        }
        return null;
    }

    /**
     * Walks back to the nearest header at or before position, so a doc or footer row yields its
     * group and a header yields itself; e.g. in [A, a1, a2, footerA], position 2 returns A.
     */
    public DocGroupV1 getBelongGroupInfo(int position) {
        if (itemList != null && position >= 0 && position <= itemList.size() - 1) {
            for (int i = position; i >= 0; i--) {
                Object o = itemList.get(i);
                if (o instanceof DocGroupV1) {
                    return (DocGroupV1) o;
                }
            }
        }
        return null;
    }

    // override by subclass
    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, DocGroupV1 holderGroup, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footers are bound with their group's state from expandedItems; every other non-header
        // row goes to the subclass along with the group it falls under.
        if (getItemViewType(position) == VIEW_TYPE_GROUP_HEADER) {
            ((GroupHeaderHolder) holder).setData((DocGroupV1) itemList.get(position), position);
        } else if (getItemViewType(position) == VIEW_TYPE_GROUP_FOOTER) {
            ((GroupFooterHolder) holder).onExpandStateChanged(isExpanded(((GroupFooter) itemList.get(position)).group));
        } else {
            onBindChildViewHolder(holder, getBelongGroupInfo(position), position);
        }
    }

    //region 更新文档下载相关
    public void updateDocsDownloadStatus(String docId, int docIntroductionDownloadStatus) {
        // Scans every row by version id; a matching row that can't be downloaded ends the whole
        // scan through return, so later rows are not checked.
        for (int itemIndex = 0; itemIndex < itemList.size(); itemIndex++) {
            if (itemList.get(itemIndex) instanceof ViewBindDataDoc) {
                ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(itemIndex);
                if (docId.equals(doc.getVersionId())) {
                    if (!DocumentUtil.isCanDownload(doc, doc.isFromLibrary())) return;
                    doc.setDownloadStatus(docIntroductionDownloadStatus);
                    notifyItemChanged(itemIndex);
                }
            }
        }
    }

    /**
     * For rows matching versionId, e.g. percent 42 sets DOWNLOADING and 100 or more sets
     * DOWNLOADED, while a negative percent keeps whatever status setDownloadProgressAndStatus set.
     */
    public void updateDocDownloadProgress(String versionId, int percent) {
        for (int itemIndex = 0; itemIndex < itemList.size(); itemIndex++) {
            if (itemList.get(itemIndex) instanceof ViewBindDataDoc) {
                ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(itemIndex);
                if (versionId.equals(doc.getVersionId())) {
                    if (!DocumentUtil.isCanDownload(doc, doc.isFromLibrary())) return;
                    doc.setDownloadProgressAndStatus(percent);
                    if (percent >= 100) {
                        doc.setDownloadStatus(ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADED);
                    } else if (percent >= 0) {
                        doc.setDownloadStatus(ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADING);
                    }
                    notifyItemChanged(itemIndex);
                }
            }
        }
    }

    /**
     * Matches rows as updateDocsDownloadStatus does, but takes the status as a
     * DocDownloadingStatus value.
     */
    public void onDocDownloadingStatusChanged(String versionId, DocDownloadingStatus status) {
        for (int itemIndex = 0; itemIndex < itemList.size(); itemIndex++) {
            if (itemList.get(itemIndex) instanceof ViewBindDataDoc) {
                ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(itemIndex);
                if (versionId.equals(doc.getVersionId())) {
                    if (!DocumentUtil.isCanDownload(doc, doc.isFromLibrary())) return;
                    doc.setDownloadStatus(status);
                    notifyItemChanged(itemIndex);
                }
            }
        }
    }
    //endregion

    public void setData(ArrayList<DocGroupV1> groups) {
        // Every group starts expanded, so each group's docs go between its header and footer; each
        // getDocs() must be non-null for addAll. Nothing here notifies the RecyclerView.
        expandedItems.clear();
        this.groups = groups;
        if (groups != null) {
            itemList.clear();
            expandedItems.addAll(groups);
            for (int i = 0; i < groups.size(); i++) {
                itemList.add(groups.get(i));
                itemList.addAll(groups.get(i).getDocs());
                itemList.add(new GroupFooter(groups.get(i)));
            }
        } else {
            if (itemList != null) itemList.clear();
        }
    }

    /**
     * Only header rows can be expanded; document and footer rows give false. The position must be
     * in range, as get is called unchecked.
     */
    public boolean isExpanded(int position) {
        Object o = itemList.get(position);
        boolean expanded = false;
        if (o instanceof DocGroupV1) {
            expanded = expandedItems.contains(o);
        }
        return expanded;
    }

    public boolean isExpanded(DocGroupV1 groupInfo) {
        return expandedItems.contains(groupInfo);
    }

    public ArrayList<DocGroupV1> getData() {
        return groups;
    }

    //region multi select
    @Override
    public void selectAll() {
        // Walks the stored groups rather than itemList, so docs of collapsed groups are selected
        // too; the contains check skips docs already in mSelectedDocs.
        if (groups == null) return;
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<DocumentDocNodeV1> docs = groups.get(i).getDocs();
            for (int j = 0; j < docs.size(); j++) {
                docs.get(j).setSelectType(SelectStatus.selected);
                if (!mSelectedDocs.contains(docs.get(j))) {
                    mSelectedDocs.add(docs.get(j));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        // Only docs in mSelectedDocs are reset, so a doc marked selected without being in that
        // list keeps its mark.
        for (int i = 0; i < mSelectedDocs.size(); i++) {
            mSelectedDocs.get(i).setSelectType(SelectStatus.unSelect);
        }
        mSelectedDocs.clear();
        notifyDataSetChanged();
    }

    @Override
    public void removeSelectedItems() {

    }

    @Override
    public boolean isSelectedAll() {
        // Returns false when setData supplied no groups, and true when every doc of every group is
        // selected, including when there are no docs at all.
        if (groups == null) return false;
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<DocumentDocNodeV1> docs = groups.get(i).getDocs();
            for (int j = 0; j < docs.size(); j++) {
                if (docs.get(j).getSelectType() != SelectStatus.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ViewBindDataSetV1 getSelectedItems() {
        ViewBindDataSetV1 set = new ViewBindDataSetV1();
        set.setDocs(mSelectedDocs);
        return set;
    }

    /**
     * Reports a document's current selection state to the listener; non-document items and a
     * missing listener are ignored.
     */
    protected void notifyItemSelectChange(Object item) {
        if (mMultiSelectActionListener == null) return;
        if (item instanceof DocumentDocNodeV1) {
            DocumentDocNodeV1 data = (DocumentDocNodeV1) item;
            if (data.getSelectType() == SelectStatus.selected) {
                mMultiSelectActionListener.onDocSelect(data);
            } else {
                mMultiSelectActionListener.onDocDeselect(data);
            }
        }
    }

    protected void notifyItemSelected(DocumentDocNodeV1 selectedItem) {
        // Refreshes every row equal to selectedItem, comparing with equals.
        for (int i = 0; i < itemList.size(); i++) {
            Object o = itemList.get(i);
            if (o instanceof DocumentDocNodeV1) {
                if (selectedItem.equals(o)) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void setMultiSelectMode(boolean select) {
        // Entering the mode rebinds all rows; leaving it clears the selection through deselectAll,
        // which also rebinds.
        mIsMultiSelectMode = select;
        if (mIsMultiSelectMode) {
            notifyDataSetChanged();
        } else {
            deselectAll();
        }
    }

    @Override
    public void setMultiSelectActionListener(MultiSelectActionListenerV1 multiSelectActionListener) {
        mMultiSelectActionListener = multiSelectActionListener;
    }

    @Override
    public boolean isMultiSelectMode() {
        return mIsMultiSelectMode;
    }
    //endregion

    //region long click
    public void setLongClickListener(ListItemActionListener listener) {
        this.longClickListener = listener;
    }
    //endregion

    protected boolean isInOffline() {
        // Offline means the service monitor reports the service as unavailable.
        return !SeismicServiceMonitor.isServiceAvailable();
    }

    public void setGroupViewListener(GroupViewListener groupViewListener) {
        mGroupViewListener = groupViewListener;
    }

    //interface
    public interface DocViewListener {
        void onMoreActionClick(DocumentDocNodeV1 doc);

        void onDocItemClick(DocumentDocNodeV1 doc);
    }

    public interface OnScrollListener {
        void scrollTo(int adapterPosition);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setDocViewListener(DocViewListener docViewListener) {
        mDocViewListener = docViewListener;
    }

    public interface GroupViewListener {
        /**
         * expand is true after expandGroup and false after collapseGroup, each called once
         * itemList has changed.
         */
        void onGroupClick(DocGroupV1 docInfo, boolean expand);
    }

    /**
     * Linear search by equals from the top that returns -1 when the group is not in itemList;
     * every row must be non-null, since equals is called on it.
     */
    public int getGroupAdapterPos(DocGroupV1 group) {
        for (int i = 0; i < itemList.size(); i++) {
            Object o = itemList.get(i);
            if (o.equals(group)) {
                return i;
            }
        }

        return -1;
    }
}
