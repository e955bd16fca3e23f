/*
 * Turns a list of document groups into one flat RecyclerView list in which each group contributes
 * a header row, its document rows while it is expanded, and a footer row. setData builds that flat
 * list with every group expanded; header clicks then call collapseGroup or expandGroup, which
 * splice the group's documents out of or back into the list and notify the RecyclerView of the
 * change. The source groups, the flat list and the expanded set are shared state that must stay in
 * step. On top of this the adapter tracks multi-select state on the documents and pushes download
 * status and progress into matching document rows.
 */
package com.zenvovia.common.contentgrouping;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.contentgrouping.model.DocGroup;
import com.zenvovia.common.domain.multiselect.IMultiSelectAdapter;
import com.zenvovia.common.domain.multiselect.MultiSelectActionListener;
import com.zenvovia.common.entry.ViewBindDataSet;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.view.adapter.BaseContentListAdapter;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档分组适配器，继承于 RecyclerView.Adapter ，实现 IMultiSelectAdapter。
 */
public abstract class BaseDocGroupsAdapter extends RecyclerView.Adapter implements IMultiSelectAdapter {

    /**
     * Row kinds that getItemViewType derives from the class of each flat-list entry; subclasses
     * get VIEW_TYPE_CONTENT for document rows in createChildViewHolder.
     */
    public static final int VIEW_TYPE_GROUP_HEADER = 1;
    public static final int VIEW_TYPE_CONTENT = 2;
    public static final int VIEW_TYPE_GROUP_FOOTER = 3;
    protected final Context mContext;
    protected DocViewListener mDocViewListener;
    protected GroupViewListener mGroupViewListener;
    protected Runnable1<BaseContentListAdapter> mDataChangedListener;
    /**
     * Source groups as last passed to setData; the multi-select methods walk these rather than the
     * flat list, so collapsed documents are counted too.
     */
    private ArrayList<DocGroup> groups; // 源数据
    protected ListItemActionListener longClickListener;
    protected UserContext mUserContext;
    /**
     * Flat rows in display order, holding DocGroup headers, ViewBindDataDoc rows and GroupFooter
     * markers; adapter positions index straight into it.
     */
    protected List<Object> itemList; // 列表数据
    /**
     * Groups whose documents are currently spliced into itemList; membership is tested with
     * contains, so it relies on DocGroup equality.
     */
    protected ArrayList<DocGroup> expandedItems = new ArrayList<>();//展开项目
    protected OnScrollListener mOnScrollListener;
    /** 是否处于多选模式 */
    private boolean mIsMultiSelectMode;
    /** 用户选中了的文档 */
    protected ArrayList<ViewBindDataDoc> mSelectedDocs = new ArrayList<>();

    /**
     * Holds a packed ARGB color int parsed from a hex string, not a resource id.
     */
    protected int progressColorResId = Color.parseColor("#a2a2a2");

    /**
     * The user context is read once here, so later changes to the app's user context are not seen
     * by this adapter.
     */
    public BaseDocGroupsAdapter(Context context) {
        mContext = context;
        // 获取当前用户数据
        mUserContext = SeismicApp.instance().getUserContext();
        itemList = new ArrayList<>();
    }

    public void setLongClickListener(ListItemActionListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemList.get(position) instanceof DocGroup) {
            return VIEW_TYPE_GROUP_HEADER;
        } else if (itemList.get(position) instanceof ViewBindDataDoc) {
            return VIEW_TYPE_CONTENT;
        } else if (itemList.get(position) instanceof GroupFooter) {
            return VIEW_TYPE_GROUP_FOOTER;
        }
        // Any other entry class falls back to the default RecyclerView view type.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_group_header, parent, false);
            return new GroupHeaderHolder(view);
        } else if (viewType == VIEW_TYPE_GROUP_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_group_footer, parent, false);
            return new GroupFooterHolder(view);
        }
        // Every type except header and footer, including the default type, goes to the subclass.
        return createChildViewHolder(parent, viewType);
    }

    abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_GROUP_HEADER) {
            ((GroupHeaderHolder) holder).setData((DocGroup) itemList.get(position), position);
        } else if(getItemViewType(position) == VIEW_TYPE_GROUP_FOOTER){
            ((GroupFooterHolder) holder).onExpandStateChanged(isExpanded(((GroupFooter) itemList.get(position)).group));
        }else {
            // The owning group is found by scanning back from this row to the nearest header.
            DocGroup docGroup = getBelongGroupInfo(position);
            onBindChildViewHolder(holder, docGroup, position);
        }
    }

    /**
     * Returns the group only when the row at this position is itself a header; out-of-range
     * positions and non-header rows give null.
     */
    public DocGroup getGroupInfo(int position) {
        if (itemList == null || position < 0 || position > itemList.size() - 1) {
            return null;
        }
        Object item = itemList.get(position);

        if (item instanceof DocGroup) {
            return (DocGroup) item;
        }
        return null;
    }

    /**
     * Walks backwards from the position until it hits a header; for the flat list [A, a1, a2,
     * FooterA], position 2 checks a2, then a1, then returns A at 0. A footer row also resolves to
     * its own group.
     */
    public DocGroup getBelongGroupInfo(int position) {
        if (itemList == null || position < 0 || position > itemList.size() - 1) {
            return null;
        }
        while (position >= 0) {
            Object item = itemList.get(position);

            if (item instanceof DocGroup) {
                return (DocGroup) item;
            }
            position --;
        }
        return null;
    }

    abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, DocGroup docGroup, int position);

    public ArrayList<DocGroup> getData() {
        return groups;
    }

    /**
     * Rebuilds the flat list with all groups expanded. For group A with docs a1 and a2 and group B
     * with none, itemList becomes [A, a1, a2, FooterA, B, FooterB]. Passing null clears the rows
     * but leaves groups null. No notify call is made here, so the caller has to refresh the view.
     */
    public void setData(ArrayList<DocGroup> data) {
        expandedItems.clear();
        groups = data;

        if (data != null) {
            itemList.clear();
            // Every group starts expanded, which matches the flat list built just below, where all
            // documents are inserted.
            expandedItems.addAll(data);
            for(int i=0; i<data.size();i++){
                itemList.add(data.get(i));
                itemList.addAll(data.get(i).getDocs());
                itemList.add(new GroupFooter(data.get(i)));
            }
        } else {
            if (itemList == null) {
                return;
            }
            itemList.clear();
        }
    }

    @Override
    public int getItemCount() {
        if (itemList == null) {
            return 0;
        }
        return itemList.size();
    }

    /**
     * The id is just the position, so it changes whenever rows are inserted or removed above an
     * item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDocViewListener(DocViewListener listener) {
        mDocViewListener = listener;
    }

    public void setGroupViewListener(GroupViewListener listener) {
        mGroupViewListener = listener;
    }

    /**
     * Binds a group header and toggles the group when the arrow icon is tapped; the tag lets code
     * that holds the item view reach this holder.
     */
    public class GroupHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView ivArrow;
        public TextView tv_group_name;
        public TextView tv_group_type_name;
        private DocGroup group;
        private DocGroup data;

        public GroupHeaderHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_expand);
            tv_group_name = (TextView) itemView.findViewById(R.id.tv_group_name);
            tv_group_type_name = (TextView) itemView.findViewById(R.id.tv_group_type_name);
            ivArrow.setOnClickListener(this);
        }

        private void onExpandStateChanged(boolean isExpanded) {
            if(isExpanded){
                ivArrow.setImageResource(R.mipmap.grouping_collapse);
            }else {
                ivArrow.setImageResource(R.mipmap.grouping_expand);
            }
        }

        /**
         * position must be this header's index in itemList, because isExpanded(int) looks up the
         * entry there.
         */
        public void setData(DocGroup data, int position) {
            group = data;
            // A null name shows a dash and an empty type label; a non-null name also needs a
            // non-null type name, which is upper-cased.
            if(group.getGroupName() == null){
                tv_group_name.setText("-");
                tv_group_type_name.setText(null);
            }else {
                tv_group_name.setText(this.group.getGroupName());
                tv_group_type_name.setText(this.group.getGroupTypeName().toUpperCase());
            }

            // Groups without documents hide the arrow but keep its space, since there is nothing
            // to expand.
            if (group.getDocs() == null || group.getDocs().size() <= 0) {
                ivArrow.setVisibility(View.INVISIBLE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
                // Rotation is reset so a recycled view does not keep an angle left over from an
                // earlier binding.
                ivArrow.setRotation(0);
                if (isExpanded(position)) {
                    onExpandStateChanged(true);
                } else {
                    onExpandStateChanged(false);
                }
            }
        }

        public DocGroup getGroup() {
            return group;
        }

        /**
         * The position is read at click time, not the bound one, because expanding or collapsing
         * earlier groups shifts this header.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer attached to a row, for example during
            // removal, so there is nothing to toggle.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (isExpanded(position)) {
                collapseGroup(position);
                onExpandStateChanged(false);
            } else {
                expandGroup(position);
                onExpandStateChanged(true);
            }
        }
    }

    /**
     * Only headers can be expanded; any other row at the position gives false.
     */
    protected boolean isExpanded(int position) {
        Object item = itemList.get(position);
        if (item instanceof DocGroup) {
            return expandedItems.contains(item);
        }
        return false;
    }

    protected boolean isExpanded(DocGroup docGroup) {
        return expandedItems.contains(docGroup);
    }

    /**
     * Subclasses override these two hooks to hide the footer divider in either state; both show it
     * by default.
     */
    protected boolean showGroupBottomDividerWhenExpanded(){
        return true;
    }
    protected boolean showGroupBottomDividerWhenCollapsed(){
        return true;
    }

    /**
     * Binds the footer row after each group, whose only job is the divider's visibility for the
     * group's expand state.
     */
    public class GroupFooterHolder extends RecyclerView.ViewHolder{

        public View group_bottom_divider;

        public GroupFooterHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            group_bottom_divider = itemView.findViewById(R.id.group_bottom_divider);
        }

        private void onExpandStateChanged(boolean isExpanded) {
            if(isExpanded){
                group_bottom_divider.setVisibility(showGroupBottomDividerWhenExpanded()?View.VISIBLE:View.INVISIBLE);
            }else {
                group_bottom_divider.setVisibility(showGroupBottomDividerWhenCollapsed()?View.VISIBLE:View.INVISIBLE);
            }
        }
    }

    private void rotationExpandIcon(final boolean isExpanded, final ImageView target, float fromValue, float toValue){
        target.clearAnimation();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromValue, toValue);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                target.setRotation(value);
                if (animation.getAnimatedFraction() >= 1) {
                    target.setRotation(0);
                    if(isExpanded){
                        target.setImageResource(R.mipmap.grouping_collapse);
                    }else {
                        target.setImageResource(R.mipmap.grouping_expand);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Case-insensitive substring test; "Report" matches filter "port". Neither argument may be
     * null.
     */
    protected boolean checkContentKeyword(String content, String filter) {
        String contentLower = content.toLowerCase();
        String filterLower = filter.toLowerCase();
        if (contentLower.contains(filterLower)) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isNonSupport(ViewBindDataDoc data) {
        DocumentUtil.getDocumentType(data);
        return false;
    }

    /** 文档名点击回调 */
    public interface DocViewListener {
        void onDocItemClick(ViewBindDataDoc doc);

        void onMoreActionClick(ViewBindDataDoc doc);
    }

    public interface GroupViewListener {
        void onGroupClick(DocGroup docGroup, boolean isExpand);
    }

    /**
     * Treats the service as offline whenever the service monitor reports it unavailable.
     */
    protected boolean isInOffline(){
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Finds every document row with this version id, sets its status and redraws just that row. If
     * a matching document cannot be downloaded, the scan stops and no later row is updated.
     */
    public void updateDocsDownloadStatus(String versionId, int downloadStatus) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof ViewBindDataDoc) {
                ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(i);
                if (versionId.equals(doc.getVersionId())) {
                    if(!DocumentUtil.isCanDownload(doc, doc.isFromLibrary())){
                        return;
                    }
                    doc.setDownloadStatus(downloadStatus);
                    notifyItemChanged(i);
                }

            }
        }
    }

    @Override
    public boolean isMultiSelectMode() {
        return mIsMultiSelectMode;
    }

    /** 多选列表操作回调 */
    protected MultiSelectActionListener mMultiSelectActionListener;

    @Override
    public void setMultiSelectActionListener(MultiSelectActionListener multiSelectActionListener) {
        mMultiSelectActionListener = multiSelectActionListener;
    }

    /**
     * Entering multi-select redraws every row so the selection controls appear; leaving it goes
     * through deselectAll, which clears the selection and also redraws.
     */
    @Override
    public void setMultiSelectMode(boolean isMultiSelect) {
        mIsMultiSelectMode = isMultiSelect;
        // 退出多选状态 清空所有选中项目
        if (isMultiSelect) {
            notifyDataSetChanged();
        } else {
            deselectAll();
        }
    }

    /**
     * True only if every document in every source group is selected, whether or not its group is
     * expanded; with no groups at all, or only empty groups, it returns true, and with null groups
     * it returns false.
     */
    @Override
    public boolean isSelectedAll() {
        if (groups == null) {
            return false;
        }
        for (int j = 0; j < groups.size(); j++) {
            ArrayList<ViewBindDataDoc> docs = groups.get(j).getDocs();
            for (int i = 0; i < docs.size(); i++) {
                if (docs.get(i).getSelectType() != SelectStatus.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Marks every document in all groups selected and adds each one to mSelectedDocs once; the
     * contains check keeps repeated calls from adding duplicates.
     */
    @Override
    public void selectAll() {
        if (groups == null) {
            return;
        }
        for (int j = 0; j < groups.size(); j++) {
            ArrayList<ViewBindDataDoc> docs = groups.get(j).getDocs();
            for (int i = 0; i < docs.size(); i++) {
                docs.get(i).setSelectType(SelectStatus.selected);
                if (!mSelectedDocs.contains(docs.get(i))) {
                    mSelectedDocs.add(docs.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Resets only the documents recorded in mSelectedDocs, then empties it and redraws every row.
     */
    @Override
    public void deselectAll() {
        for (int i = 0; i < mSelectedDocs.size(); i++) {
            mSelectedDocs.get(i).setSelectType(SelectStatus.unSelect);
        }
        mSelectedDocs.clear();
        notifyDataSetChanged();
    }

    @Override
    public void removeSelectedItems() {
    }

    /** 获取所有选中项目 */
    @Override
    public ViewBindDataSet getSelectedItems() {
        // The result wraps the adapter's own mSelectedDocs list as passed to setDocs.
        ViewBindDataSet viewBindDataSet = new ViewBindDataSet();
        viewBindDataSet.setDocs(mSelectedDocs);
        return viewBindDataSet;
    }

    /** 项目的选中状态改变时的回调事件 */
    protected void notifyItemSelectChange(Object item) {
        // Selection changes are reported only when a listener is set and the item is a document;
        // the current select type decides between the select and deselect callbacks.
        if (mMultiSelectActionListener == null) {
            return;
        }
        if (item instanceof ViewBindDataDoc) {
            ViewBindDataDoc vd = (ViewBindDataDoc) item;
            if (vd.getSelectType() == SelectStatus.selected) {
                mMultiSelectActionListener.onDocSelect(vd);
            } else {
                mMultiSelectActionListener.onDocDeselect(vd);
            }
        }
    }

    /**
     * Redraws every row that equals the given document, so a document shown more than once is
     * refreshed at each place.
     */
    protected void notifyItemSelected(ViewBindDataDoc doc) {
        for (int i = 0; i < itemList.size(); i++) {
            Object item = itemList.get(i);
            if (!(item instanceof ViewBindDataDoc)) {
                continue;
            }
            if (doc.equals(item)) {
                notifyItemChanged(i);
            }

        }
    }

    /**
     * Finds a group's header position by equality with each flat row; -1 when the group is not in
     * the list.
     */
    public int getGroupAdapterPos(DocGroup docGroup) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).equals(docGroup)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Marks the end of a group in the flat list; onBindViewHolder reads group to decide the
     * divider state.
     */
    public static class GroupFooter{
        private DocGroup group;
        public GroupFooter(DocGroup group) {
            this.group = group;
        }

        public DocGroup getGroup() {
            return group;
        }
    }

    /**
     * The position must be a header whose group is expanded, since its documents are assumed to
     * sit right after it.
     */
    public void collapseGroup(int groupAdapterPos){
        DocGroup docGroup = (DocGroup) itemList.get(groupAdapterPos);
        // For header A at 0 with two docs, i starts at 2 and removes index 2 then 1, leaving [A,
        // FooterA]; removing from the end keeps the lower indices valid.
        int i = groupAdapterPos + docGroup.getDocs().size();
        while (i > groupAdapterPos) {
            itemList.remove(i);
            i--;
        }
        expandedItems.remove(docGroup);
        // The removed range starts after the header and covers exactly the group's document count,
        // matching the rows deleted above.
        notifyItemRangeRemoved(groupAdapterPos + 1, docGroup.getDocs().size());
        if(mGroupViewListener != null) {
            mGroupViewListener.onGroupClick(docGroup, false);
        }
    }

    /**
     * The position must be a header whose group is collapsed, or its documents would be inserted a
     * second time.
     */
    protected void expandGroup(int groupAdapterPos){
        boolean shouldScroll2Top = false;
        // Size minus 2 means only this group's footer follows, so this is the last group; in [A,
        // FooterA, B, FooterB], expanding B at 2 asks the listener to scroll to 3 so the new
        // documents are brought into view.
        if(groupAdapterPos == itemList.size() - 2){
            shouldScroll2Top = true;
        }

        DocGroup docGroup = (DocGroup)itemList.get(groupAdapterPos);
        // Documents go right after the header and before the footer, restoring the order setData
        // built.
        itemList.addAll(groupAdapterPos + 1, docGroup.getDocs());
        notifyItemRangeInserted(groupAdapterPos + 1, docGroup.getDocs().size());
        // The contains check keeps the expanded set free of duplicates, so one remove in
        // collapseGroup is enough.
        if (!expandedItems.contains(docGroup)) {
            expandedItems.add(docGroup);
        }

        if(shouldScroll2Top){
            if(mOnScrollListener != null) {
                mOnScrollListener.scrollTo(groupAdapterPos + 1);
            }
        }
        if(mGroupViewListener != null) {
            mGroupViewListener.onGroupClick(docGroup, true);
        }
    }

    /**
     * Lets the host scroll its list to an adapter position once the last group is expanded.
     */
    public interface OnScrollListener{
        abstract void scrollTo(int position);
    }

    // 下载进度
    public void updateDocDownloadProgress(String versionID,int progress){
        // For each row with this version id, stores the progress and derives the status: 100 or
        // more marks it downloaded, 0 to 99 marks it downloading, and a negative value leaves the
        // status unchanged. As in updateDocsDownloadStatus, a non-downloadable match stops the
        // scan.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof ViewBindDataDoc) {
                ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(i);
                if(versionID.equals(doc.getVersionId())){
                    if(!DocumentUtil.isCanDownload(doc, doc.isFromLibrary())){
                        return;
                    }
                    doc.setDownloadProgressAndStatus(progress);
                    if (progress >= 100) {
                        doc.setDownloadStatus(ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADED);
                    } else if (progress >= 0) {
                        doc.setDownloadStatus(ViewBindDataDoc.DOWNLOAD_STATUS_DOWNLOADING);
                    }
                    notifyItemChanged(i);
                }
            }
        }
    }
    public void setOnScrollListener(OnScrollListener onScrollListener){
        mOnScrollListener = onScrollListener;
    }

    /** 执行下载队列中下载状态的改变 */
    public void onDocDownloadingStatusChanged(String docId, DocDownloadingStatus status) {
        // Applies a download-queue status to rows whose version id equals docId, redrawing each
        // changed row; a non-downloadable match ends the scan early.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof ViewBindDataDoc) {
                ViewBindDataDoc doc = (ViewBindDataDoc) itemList.get(i);
                if(docId.equals(doc.getVersionId())){
                    if(!DocumentUtil.isCanDownload(doc, doc.isFromLibrary())){
                        return;
                    }
                    doc.setDownloadStatus(status);
                    notifyItemChanged(i);
                }

            }
        }
    }
}
