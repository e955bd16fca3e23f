/*
 * Shows a list of folders and documents in one RecyclerView, which swaps between a list adapter
 * and a tile adapter, and can also show a grouping page that sorts the current documents by a
 * chosen group type. A host page is found in the parent fragment or the activity. It supplies the
 * profile version id, opens documents and drives the multi-select UI. Broadcasts about service
 * availability and about download status, progress and primary downloads are passed on to the list
 * adapter, the tile adapter and the grouping page. The setup order is: newInstance stores the
 * config, onCreateView builds the views and registers the receivers, and firstOnActivityCreated
 * builds the tile adapter, finds the host and applies the view type again. mIMultiSelectAdapter
 * points at whichever adapter last got a long press, and every multi-select call goes to that
 * adapter.
 */
package com.jalvovel.zenvovia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.CommonActions;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.DocumentAction;
import com.zenvovia.common.domain.search.BasePage;
import com.zenvovia.common.folder.FolderLocalPropertyManager;
import com.zenvovia.common.folder.FolderTileViewDetailChangedReceiver;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ValueComeFrom;
import com.zenvovia.common.model.ViewBindDataSetV1;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListHeaderBar;
import com.zenvovia.common.view.ContentListHeaderMenuController;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.zenvovia.common.view.loading.ImageType;
import com.zenvovia.common.view.menu.MenuOption;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.adapter.BaseContentListAdapterV1;
import com.jalvovel.zenvovia.adapter.ContentListTileViewAdapterV1;
import com.jalvovel.zenvovia.adapter.DocListAdapterActionListenerV1;
import com.jalvovel.zenvovia.adapter.IMultiSelectAdapterV1;
import com.jalvovel.zenvovia.adapter.LibraryRecyclerViewAdapterV1;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsUtils;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.delivery.AsyncLoadDocDeliveryShowMenuPopupTaskV1;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DiskSpaceChecker;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.group.BaseDocGroupsAdapterV1;
import com.jalvovel.zenvovia.group.DocGroupListLayoutV1;
import com.jalvovel.zenvovia.group.GroupTypeV1;
import com.jalvovel.zenvovia.group.model.DocGroupV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectListViewV1;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.search.ContentListHostPageV1;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.MarginBottomItemDecoration;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.ModelUtils;

import java.util.ArrayList;

public class SearchFragmentV1 extends BaseFragment implements MultiSelectListViewV1{

    private static final String LOG_TAG = "SearchFragment";

    /**
     * Item decoration for tile mode. It adds top padding only above the item at adapter position
     * 0, so the first row sits below the header.
     */
    public class ListItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The padding is read once from the app resources when the decoration is built;
         * initContentListViewType then reuses the same instance.
         */
        private int divider = AppContext.instance().getResources().getDimensionPixelSize(R.dimen.newscenter_list_padding_top);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // getChildAdapterPosition returns NO_POSITION (-1) for a view that is leaving the
            // list, so such a view gets no extra offset.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.top = divider;
            }
        }
    }

    /**
     * Grouping state for the current documents: a snapshot of the documents, the selected group
     * type, the group types on offer and the popup. It uses the visible flag from BasePage, and
     * reads the outer fragment's list adapter, host, empty view and refresh layout.
     */
    class ContentGroupListPage extends BasePage {
        /**
         * A null snapshot means no grouping session is active. initDataAndViewForGrouping fills it
         * only when it is null, and cancelling or regrouping clears it again.
         */
        private ArrayList<DocumentDocNodeV1> mDocsToGrouping;
        private GroupTypeV1 mSelectedGroupType;
        private ArrayList<GroupTypeV1> mGroupTypes;
        private MenuOptionPopup mPopupGrouping;

        private DocGroupListLayoutV1 layout_group_list;

        /**
         * Uses the session snapshot when there is one. Otherwise it builds a fresh document list
         * without storing it, so the popup can show its options before any group type has been
         * picked.
         */
        private ArrayList<GroupTypeV1> calcGroupTypesByDocs(){
            ArrayList<DocumentDocNodeV1> docsForGrouping = mDocsToGrouping;
            if(docsForGrouping == null){
                docsForGrouping = calcDocListForGrouping();
            }
            return GroupTypeV1.calcGroupTypesByDocs(mPageContainer.getProfileVersionId(), docsForGrouping);
        }

        /**
         * Takes a shallow copy of the list adapter's documents, so later changes to the adapter's
         * list do not change the set being grouped. The node objects themselves are still shared.
         * While the service is unavailable, only visible documents are kept: for example, 5
         * documents with 2 hidden give 3 documents to group. It returns null when the adapter has
         * no document list.
         */
        private ArrayList<DocumentDocNodeV1> calcDocListForGrouping(){
            ArrayList<DocumentDocNodeV1> rt = null;
            rt = mFolderDocListAdapter.getDocuments();
            if(rt == null){
                return null;
            }
            ArrayList<DocumentDocNodeV1> rtClone = (ArrayList<DocumentDocNodeV1>) rt.clone();
            if(!SeismicServiceMonitor.isServiceAvailable()){
                ArrayList<DocumentDocNodeV1> docsForGrouping = new ArrayList<>();
                for(int i = 0; i < rtClone.size(); i++){
                   if(rtClone.get(i).isVisible()){
                       docsForGrouping.add(rtClone.get(i));
                   }
                }
                rt = docsForGrouping;
            } else {
                rt = rtClone;
            }
            return rt;
        }

        /**
         * The early return keeps the snapshot fixed for the whole session, even if the adapter
         * changes, until cancelGroupingAndHideView or reGroupUseNewDocs clears it. Pull-to-refresh
         * is turned off while grouped results are shown.
         */
        private void initDataAndViewForGrouping(){
            if(mDocsToGrouping != null){
                return;
            }
            mDocsToGrouping = calcDocListForGrouping();
            mGroupTypes = calcGroupTypesByDocs();
            // When the popup already exists, its options are refreshed from the new snapshot so
            // they match the documents that will be grouped.
            if(mPopupGrouping != null){
                mPopupGrouping.setOptions(mGroupTypes == null ? null : mGroupTypes.toArray());
            }
            mSwipeRefreshLayout.setEnabled(false);
        }

        /**
         * A null type is ignored. An empty snapshot, or a grouping that returns no groups, shows
         * the shared empty view instead of the group list.
         */
        private void groupDocs(GroupTypeV1 groupType){
            if(groupType == null){
                return;
            }
            if(mDocsToGrouping == null || mDocsToGrouping.isEmpty()){
                showGroupListNoDataView();
                return;
            }
            ArrayList<DocGroupV1> groups = groupType.group(mDocsToGrouping,
                    mPageContainer.getProfileVersionId());
            if(groups == null || groups.isEmpty()){
                showGroupListNoDataView();
            } else {
                showGroupListDataView();
                layout_group_list.setData(groups);
            }
        }

        /**
         * The list or tile type is applied before the layout is shown, so the groups draw in the
         * same mode as the main list.
         */
        private void showGroupListDataView(){
            layout_group_list.setListViewType(mContentListShowType);
            layout_group_list.setVisibility(View.VISIBLE);
            view_doc_list_empty.setVisibility(View.INVISIBLE);
        }

        private void showGroupListNoDataView(){
            layout_group_list.setVisibility(View.INVISIBLE);
            view_doc_list_empty.setVisibility(View.VISIBLE);
        }

        /**
         * The popup is built lazily and its listeners are attached only once. resetToInitialView
         * sets it back to null, which makes the next call build it again.
         */
        private void showPopupGrouping(){
            if(mPopupGrouping == null){
                mPopupGrouping = new MenuOptionPopup(getActivity());
                mPopupGrouping.clearOptionSelection();
                mPopupGrouping.setTitle(getString(R.string.popup_title_grouping));
                mPopupGrouping.setBottomButtonText(getString(R.string.popup_title_cancel_grouping));
                mPopupGrouping.setBottomButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bottom button dismisses the popup and ends the grouping session. It
                        // only becomes visible after a type has been picked.
                        mPopupGrouping.dismiss();
                        cancelGroupingAndHideView();
                    }
                });
                mPopupGrouping.setItemClickListener(new MenuOptionPopup.ItemClickListener<GroupTypeV1>() {
                    @Override
                    public void onOptionItemClick(int position, GroupTypeV1 item) {
                        // Picking the type that is already selected (compared by reference) does
                        // nothing, so the snapshot is not grouped again.
                        if(mSelectedGroupType == item){
                            return;
                        }
                        mSelectedGroupType = item;
                        // The page is marked visible before grouping, so that later cancel,
                        // regroup and multi-select calls treat the grouped view as the active one.
                        setPageVisible(true);
                        mPopupGrouping.setSelectedOption(item);
                        mPopupGrouping.setBottomButtonVisible(true);
                        initDataAndViewForGrouping();
                        groupDocs(item);
                    }
                });
                mPopupGrouping.setNameProvider(new MenuOptionPopup.NameProvider<GroupTypeV1>() {
                    @Override
                    public String getName(GroupTypeV1 item) {
                        return item.getGroupTypeName();
                    }
                });
            }
            // With no session open, the options are worked out from the adapter's current
            // documents just to fill the popup. Nothing is stored, and no session starts until a
            // type is picked.
            if(mGroupTypes == null){
                ArrayList<GroupTypeV1> groupTypes = calcGroupTypesByDocs();
                mPopupGrouping.setOptions(groupTypes == null ? null : groupTypes.toArray());
            }
            // If no group type fits the documents, a toast is shown and the popup stays closed.
            if(!mPopupGrouping.hasOptions()){
                UIViewUtils.showToast(getActivity(),
                        getString(R.string.tips_grouping_no_group_type));
                return;
            }
            mPopupGrouping.showPopupWindow();
        }

        /**
         * Lets the anonymous long-click listener in initView set the outer fragment's field, not a
         * field of this page.
         */
        final SearchFragmentV1 getOuter(){
            return SearchFragmentV1.this;
        }

        /**
         * Does nothing when the page is hidden. Otherwise it clears all session state and shows
         * the empty view only when the list adapter has no items. onDocListEmptyStateChange must
         * come after setPageVisible(false), because it returns early while the page is visible.
         */
        public void cancelGroupingAndHideView(){
            if(!isPageVisible()){
                return;
            }
            mSelectedGroupType = null;
            setPageVisible(false);
            mDocsToGrouping = null;
            mGroupTypes = null;
            layout_group_list.setVisibility(View.INVISIBLE);
            layout_group_list.setData(null);
            if(mPopupGrouping != null){
                mPopupGrouping.setBottomButtonVisible(false);
                mPopupGrouping.clearOptionSelection();
            }
            if( mFolderDocListAdapter.getItemCount() > 0 ){
                view_doc_list_empty.setVisibility(View.INVISIBLE);
            } else {
                view_doc_list_empty.setVisibility(View.VISIBLE);
            }
            mSwipeRefreshLayout.setEnabled(true);
            onDocListEmptyStateChange();
        }

        /**
         * Adds the same bottom-margin decoration the main list gets in multi-select mode, but to
         * the group list's RecyclerView.
         */
        public void enterMultiSelect() {
            layout_group_list.getRecyclerView().addItemDecoration(
                    multiSelectModeDecoration);
        }

        public void exitMultiSelect() {
            layout_group_list.getRecyclerView().removeItemDecoration(
                    multiSelectModeDecoration);
        }

        /**
         * The page starts hidden. A long press on a grouped item makes the group list's adapter
         * the multi-select target before multi-select starts.
         */
        public void initView(View view){
            this.setPageVisible(false);
            layout_group_list = (DocGroupListLayoutV1) view.findViewById(R.id.layout_group_list);
            layout_group_list.setDocViewListener(new DocItemViewActionListener());
            layout_group_list.setItemLongClickListener(new ListItemActionListener() {

                @Override
                public boolean onActionHappen(int position) {
                    getOuter().mIMultiSelectAdapter = layout_group_list.getAdapter();
                    onShowMultiSelectEvent();
                    return true;
                }
            });
        }

        /**
         * Applies to the grouped view the same status update that notifyDocRemoveOfflineInList
         * sends to the outer adapters.
         */
        public void notifyDocRemoveOffline(String docVId){
            layout_group_list.getAdapter().updateDocsDownloadStatus(docVId, 4);
        }

        /**
         * 同步文档下载状态
         */
        public void onDocDownloadingStatusChanged(String docVersionId, DocDownloadingStatus pStatus){
            layout_group_list.onDocDownloadingStatusChanged(docVersionId, pStatus);
        }

        /**
         * The null check covers network changes that arrive before initView has bound the layout.
         */
        public void onNetworkChange(boolean state) {
            if(layout_group_list != null){
                layout_group_list.onNetworkChanged();
            }
        }

        /**
         * While grouping is visible, drops the old snapshot and takes a new one from the list
         * adapter. It also recomputes the types and popup options, then groups again with the type
         * picked earlier.
         */
        public void reGroupUseNewDocs(){
            if(!isPageVisible()){
                return;
            }
            mDocsToGrouping = null;
            initDataAndViewForGrouping();
            groupDocs(mSelectedGroupType);
        }

        /**
         * Dropping the popup forces it to be rebuilt with fresh options. The cancel step only does
         * work if the grouping page was visible.
         */
        public void resetToInitialView(){
            mPopupGrouping = null;
            cancelGroupingAndHideView();
        }

        public void setListViewType(ContentListViewType contentListShowType) {
            layout_group_list.setListViewType(contentListShowType);
        }

        /**
         * 同步文档下载进度
         */
        public void updateDocDownloadProgress(String docVersionId, int progress){
            layout_group_list.updateDocDownloadProgress(docVersionId, progress);
        }
    }

    /**
     * Set in firstOnActivityCreated. It stays null if neither the parent fragment nor the activity
     * implements ContentListHostPageV1.
     */
    private ContentListHostPageV1 mPageContainer;

    /**
     * Injected through setFolderDocListAdapter. The tile adapter and the grouping page both take
     * their data from this adapter.
     */
    private LibraryRecyclerViewAdapterV1 mFolderDocListAdapter;
    private ContentListViewType mContentListShowType;

    /**
     * Cached heights in pixels used by canListScroll. Zero means not measured yet; once a value is
     * non-zero it is reused.
     */
    private int mListViewHeight;
    private int mListViewItemHeight;
    private int mListViewTileItemHeight;
    private View.OnClickListener mSortClickListener;
    /**
     * Compared with 0. A non-zero value shrinks the header estimate in canListScroll and keeps the
     * header bar hidden in onDocListEmptyStateChange.
     */
    private int searchBarLayoutVisibility = 0;

    /**
     * Set by setEnableGrouping. A long press on sort opens the grouping popup only while this is
     * true.
     */
    private boolean mEnableGrouping = false;
    private ContentGroupListPage mGroupPage = new ContentGroupListPage();
    /**
     * The target of every MultiSelectListViewV1 call. It is set to the list adapter, the tile
     * adapter or the group list adapter, whichever got the long press.
     */
    private IMultiSelectAdapterV1 mIMultiSelectAdapter;

    private RecyclerView mFolderDocListView;
    private ContentListHeaderMenuController headerBarLayout;
    private EmptyDataLayout view_doc_list_empty;

    /**
     * Set by initContentListViewType to the adapter currently attached to mFolderDocListView.
     */
    private BaseContentListAdapterV1 currentAdapter;

    public BaseContentListAdapterV1 getCurrentAdapter() {
        return currentAdapter;
    }


    @Override
    protected void firstOnActivityCreated() {
        // The steps run in this order: the first-load action, then the tile adapter and its
        // listeners, then the folder-detail receiver, then host lookup. Last, the view type is
        // applied again, because the earlier call from initView returned early in tile mode before
        // the tile adapter existed.
        super.firstOnActivityCreated();
        if(mFirstLoadAction != null){
            mFirstLoadAction.run();
        }

        mContentListTileAdapter = new ContentListTileViewAdapterV1(getActivity());
        // This only logs the case where the config was lost, for example after the fragment was
        // recreated from saved state; setup still goes on.
        if(mFolderType == null){
            SMLog.e(LOG_TAG,
                    String.format("PageStatusWrong isRecoverFromPreviousState = %s, mFolderFullPath = %s,mFolderType = %s, mFirstLoadAction = %s",
                            isRecoverFromPreviousState, mFolderFullPath, mFolderType, mFirstLoadAction));
        }
        mContentListTileAdapter.setLongClickListener(new ListItemActionListener() {

            @Override
            public boolean onActionHappen(int position) {
                mIMultiSelectAdapter = mContentListTileAdapter;
                onShowMultiSelectEvent();
                return true;
            }
        });
        mContentListTileAdapter.setProgressColorResId(Utility.getCustomColor());
        // The tile action listener is optional. When it is given, it also gets a reference to the
        // tile adapter so it can act on tile items.
        if(mTileListActionListener != null){
            mTileListActionListener.setAdapter(mContentListTileAdapter);
            mContentListTileAdapter.setViewItemViewClickListener(mTileListActionListener);
            mContentListTileAdapter.setOnItemClickListener(mTileListActionListener);
        }
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        FolderLocalPropertyManager.registerTileViewInfoChanged(
                mFolderTileViewDetailChangedReceiver = new FolderTileViewDetailChangedReceiver() {

                    @Override
                    public void onTileViewDetailChanged(String changedFolderId) {
                        if(mContentListTileAdapter == null){
                            return;
                        }
                        // Only redraws when the changed folder is one of the tile items, which
                        // avoids rebinding the whole tile list for folders that are not shown.
                        if(mContentListTileAdapter.containsFolder(changedFolderId)){
                            mContentListTileAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // The parent fragment is checked before the activity. If neither is a
        // ContentListHostPageV1, mPageContainer stays null.
        if(getParentFragment() instanceof ContentListHostPageV1){
            mPageContainer = (ContentListHostPageV1) getParentFragment();
        } else if (getActivity() instanceof ContentListHostPageV1){
            mPageContainer = (ContentListHostPageV1) getActivity();
        }
        // Multi-select defaults to the list adapter until some long press picks a different one.
        mIMultiSelectAdapter = mFolderDocListAdapter;
        initContentListViewType();
    }

    /**
     * 初始化ListView，处理列表显示类型
     */
    private void initContentListViewType(){
        // Returns early until both the activity and the list view exist. This is why both initView
        // and firstOnActivityCreated call this method.
        if(getActivity() == null || mFolderDocListView == null){
            return;
        }
        if(headerBarLayout != null){
            headerBarLayout.setContentListShowType(mContentListShowType);
        }
        if(mContentListShowType == ContentListViewType.Tile){
            // The tile adapter is built in firstOnActivityCreated, which runs this again.
            if (mContentListTileAdapter == null){
                return;
            }
            if (null == tileViewItemDecoration){
                tileViewItemDecoration = new ListItemDecoration();
            }
            // Removing before adding keeps exactly one copy of the decoration, even though this
            // method runs more than once in tile mode.
            mFolderDocListView.removeItemDecoration(tileViewItemDecoration);
            mFolderDocListView.addItemDecoration(tileViewItemDecoration);
            // The tile adapter is reloaded from the list adapter's folders and documents on every
            // switch into tile mode.
            mContentListTileAdapter.setData(mFolderDocListAdapter.getFolders(),
                    mFolderDocListAdapter.getDocuments());
            mFolderDocListView.setAdapter(mContentListTileAdapter);
            currentAdapter = mContentListTileAdapter;

        } else {// 其他类型都是列表显示
            // Every mode other than Tile uses the list adapter. The tile padding is removed if it
            // was ever created.
            if (null != tileViewItemDecoration){
                mFolderDocListView.removeItemDecoration(tileViewItemDecoration);
            }
            mFolderDocListView.setAdapter(mFolderDocListAdapter);
            currentAdapter = mFolderDocListAdapter;
        }
    }

    /**
     * The adapter must not be null, because its long-click listener is set on the next lines. If
     * the list view already exists, the new adapter is attached at once.
     */
    public void setFolderDocListAdapter(LibraryRecyclerViewAdapterV1 folderDocListAdapter) {
        if (mFolderDocListView != null) {
            mFolderDocListView.setAdapter(folderDocListAdapter);
        }

        mFolderDocListAdapter = folderDocListAdapter;

        mFolderDocListAdapter.setLongClickListener(new ListItemActionListener() {

            @Override
            public boolean onActionHappen(int position) {
                // A long press in the list adapter makes it the multi-select target before
                // multi-select starts.
                mIMultiSelectAdapter = mFolderDocListAdapter;
                onShowMultiSelectEvent();
                return true;
            }
        });
    }

    public ContentListViewType getContentListShowType() {
        return mContentListShowType;
    }

    public CentralEventsUtils.ViewMode getViewModel() {
        // Only Tile maps to TILE. list, and any other view type, map to LIST.
        ContentListViewType viewType = headerBarLayout.getViewType();
        switch (viewType) {
            case list:
                return CentralEventsUtils.ViewMode.LIST;
            case Tile:
                return CentralEventsUtils.ViewMode.TILE;
            default:
                return CentralEventsUtils.ViewMode.LIST;
        }
    }

    /**
     * 重新计算列表是否可以滚动
     */
    public boolean canPageScroll() {
        // Returns false until onCreateView has created the list view.
        if (mFolderDocListView != null) {
            return canListScroll(mFolderDocListView);
        } else {
            return false;
        }

    }

    /**
     * Estimates the content height as item count times the height of the first visible child, and
     * compares it with the screen height minus a 151dp header. The search bar height is also
     * subtracted when searchBarLayoutVisibility is non-zero. Example at 3x density: the header is
     * 453px, so on a 1920px screen 10 items of 200px give 2000 >= 1467, which returns true.
     */
    private boolean canListScroll(RecyclerView listView) {
        if (listView == null) {
            return false;
        }
        if (!(listView.getLayoutManager() instanceof LinearLayoutManager)){
            return false;
        }
        LinearLayoutManager llm = (LinearLayoutManager) listView.getLayoutManager();
        // The available height is computed once and cached. Later calls do not change it even if
        // the search bar's visibility changes.
        if (mListViewHeight == 0) {
            int headerHeight = CommonUtils.dip2pxInt(context, 151);
            if (searchBarLayoutVisibility != 0) {
                headerHeight -= getResources().getDimensionPixelSize(R.dimen.search_bar_height);
            }
            mListViewHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight()
                    - headerHeight;
        }
        int itemCount = llm.getItemCount();
        ContentListViewType showType = headerBarLayout.getViewType();
        if (showType == ContentListViewType.list) {
            // The first child is measured only when there are items and a child has been laid out.
            // Until then the cached height stays 0, the product is 0, and the method returns false
            // for any positive list height.
            if (mListViewItemHeight == 0 && itemCount > 0) {
                View firstChildView = llm.getChildAt(0);

                if (firstChildView != null) {
                    mListViewItemHeight = firstChildView.getHeight();
                }
            }
            return itemCount * mListViewItemHeight >= mListViewHeight;
        } else {
            // Tile rows get their own cache, because their height differs from list rows and each
            // mode needs its own estimate.
            if (mListViewTileItemHeight == 0 && itemCount > 0) {
                View firstChildView = llm.getChildAt(0);
                if (firstChildView != null) {
                    mListViewTileItemHeight = firstChildView.getHeight();
                }
            }
            return itemCount * mListViewTileItemHeight >= mListViewHeight;
        }
    }

    private void initHeaderBar(View view) {
        final ContentListHeaderBar headerBar = (ContentListHeaderBar) view.findViewById(R.id.search_bar);
        headerBarLayout = new ContentListHeaderMenuController(headerBar);
        // The header starts hidden; onDocListEmptyStateChange shows it once the list has visible
        // items.
        headerBarLayout.hideLayout(true);
        headerBarLayout.setSortClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sort listener is read when the click happens, so
                // setSearchBarSortClickListener may be called after the header is built.
                if (mSortClickListener != null) {
                    mSortClickListener.onClick(v);
                }
            }
        });
        headerBarLayout.setSortLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Opens the grouping popup when grouping is enabled. If not, a toast is shown only
                // in the Home folder, and any other folder does nothing. The long press is always
                // consumed.
                if (mEnableGrouping) {
                    mGroupPage.showPopupGrouping();
                } else if (mFolderType == FolderType.Home) {
                    UIViewUtils.showToast(v.getContext(),
                            getString(R.string.tips_home_have_no_grouping));
                }
                return true;
            }
        });
        headerBarLayout.setListShowTypeChangeListener(new Runnable1<ContentListViewType>() {
            @Override
            public void run(final ContentListViewType contentListViewType) {
                // A visible grouping page switches along with the main list, so both keep the same
                // list or tile mode.
                if (mGroupPage.isPageVisible()) {
                    mGroupPage.setListViewType(contentListViewType);
                }
                setContentListViewType(contentListViewType);
                // 保存用户选择的显示模式
                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {

                    @Override
                    public void run() {
                        // Without a host the profile id stays null; the choice is still saved,
                        // with a null profile id.
                        String profileId = null;
                        if (mPageContainer != null) {
                            profileId = getUserContext().getZenvoVia()
                                    .getProfileIdByProfileVersionId(
                                            mPageContainer.getProfileVersionId());
                        } else {
                            SMLog.e(LOG_TAG, "mPageContainer is null");
                        }
                        // Runs on an IO-bound background task, so saving the preference does not
                        // block the UI thread that changed the view.
                        FolderLocalPropertyManager.instance().saveFolderListShowType(profileId,
                                mFolderType, mFolderFullPath, contentListViewType,
                                ValueComeFrom.UserChoose);
                    }
                });
            }

        });
    }

    private void initView(View view) {
        // 头部导航条初始化
        initHeaderBar(view);

        // 初始化显示文件夹为空视图
        view_doc_list_empty = (EmptyDataLayout) view.findViewById(R.id.view_doc_list_empty);
        view_doc_list_empty.setTips(getString(R.string.empty_folder_tips));
        view_doc_list_empty.setImage(R.mipmap.empty_folder);

        // 初始化显示文件夹及文档的列表
        mFolderDocListView = (RecyclerView) view.findViewById(R.id.folderdetails_listview);
        // The layout manager is set before any adapter. canListScroll also needs a
        // LinearLayoutManager, or it returns false.
        mFolderDocListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initContentListViewType();

        ((SimpleItemAnimator) mFolderDocListView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 初始化下拉刷新列表
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.doc_list_refresh);
        // The listener may still be null here. setSwipeRefreshLayoutListener stores it and applies
        // it to the layout whenever it is called.
        mSwipeRefreshLayout.setOnRefreshListener(mSwipeRefreshListener);

        // 初始化分组页
        mGroupPage.initView(view);

        // 注册广播
        registReciever();


    }

    /**
     * The flag makes sure the receivers are registered only once for each fragment instance, even
     * if the view is created again. One receiver listens on two channels: a global registration
     * for the block and service-availability actions, and LocalBroadcastManager for download
     * events.
     */
    private void registReciever() {
        // Registered once per fragment; onDestroy undoes it.
        if (mReceiverRegistered) {
            return;
        }
        mReceiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonActions.BLOCK_ACTION);
        // 注册网络状态变化广播
        filter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
        getActivity().registerReceiver(docReceiver, filter);

        // 注册文档下载广播，LocalBroadcastManager只用于应用内
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
        intentFilter.addAction("com.jalvovel.zenvovia.business.BC.downloading_progress");
        intentFilter.addAction("com.jalvovel.zenvovia.business.BC.download_primary");
        // Download status, progress and primary-download events come only through the in-app
        // LocalBroadcastManager channel.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(docReceiver, intentFilter);
    }

    /**
     * 处理网络状态及文档下载广播消息
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress arrives as a double that is scaled by 100 and cut to an int. For example,
            // 0.427 becomes 42, and a missing extra becomes 0.
            if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_progress")) {
                String versionId = intent
                        .getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                int progress = (int) (100 * intent
                        .getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0));
                updateDownloadProgress(versionId, progress);
            } else if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.download_primary")) {
                DownloadDocInfo downloadNode = (DownloadDocInfo) intent
                        .getSerializableExtra("com.jalvovel.zenvovia.business.EK.download_node");
                // A primary-download broadcast passes its serialized node directly to
                // DocOfflineManager to take the document offline.
                DocOfflineManager.instance().takeOffline(downloadNode, getUserContext());
            } else if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_status_changed")) {
                String versionId = intent
                        .getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                DocDownloadingStatus status = (DocDownloadingStatus) intent
                        .getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status");
                onDocDownloadingStatusChanged(versionId, status);
            } else if (intent.getAction()
                    .equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
                //网络状态变化
                if(!SeismicServiceMonitor.isServiceAvailable()){
                    // The flag passed on is "is offline", so the service being unavailable maps to
                    // true.
                    networkChangeRefresh(true);
                } else {
                    networkChangeRefresh(false);
                }
            }
        }
    };
    /**
     * The activity captured in onCreateView. It is used for dp conversion and for unregistering in
     * onDestroy.
     */
    private Context context;
    private Runnable mFirstLoadAction;
    private FolderType mFolderType;
    private String mFolderFullPath;
    private boolean replaceHeaderBarMenuView;
    private DocListAdapterActionListenerV1 mTileListActionListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mSwipeRefreshListener;
    private ContentListTileViewAdapterV1 mContentListTileAdapter;
    /**
     * A 60dp bottom margin. It is added to whichever list is showing when multi-select starts, and
     * removed when multi-select ends.
     */
    private MarginBottomItemDecoration multiSelectModeDecoration = new MarginBottomItemDecoration(
            (int) (CommonUtils.dip2px(AppContext.instance(), 60)));
    /**
     * Only used in the log message in firstOnActivityCreated.
     */
    private boolean isRecoverFromPreviousState = false;
    private FolderTileViewDetailChangedReceiver mFolderTileViewDetailChangedReceiver;
    /**
     * @param mFolderType  folder type.
     * @param tileAction   action listener for tile mode docs.
     */
    public static SearchFragmentV1 newInstance(FolderType mFolderType, String mFolderFullPath,
            boolean replaceHeaderBarMenuView, DocListAdapterActionListenerV1 listAction,
            DocListAdapterActionListenerV1 tileAction, Runnable mFirstLoadAction){
        // The config is held in plain fields, not in an arguments Bundle. A fragment that the
        // system recreates from saved state therefore starts with these values null, and
        // firstOnActivityCreated logs that when mFolderType is null.
        SearchFragmentV1 fg = new SearchFragmentV1();
        fg.mTileListActionListener = tileAction;
        fg.mFirstLoadAction = mFirstLoadAction;
        fg.mFolderType = mFolderType;
        fg.mFolderFullPath = mFolderFullPath;
        fg.replaceHeaderBarMenuView = replaceHeaderBarMenuView;
        return fg;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A non-null savedInstanceState means the fragment is being restored, not created fresh.
        isRecoverFromPreviousState = savedInstanceState != null;
        context = getActivity();
        mSharePrefs = new SaveSharedPreferences(context);
        View view = inflater.inflate(R.layout.fragment_search_v1, container, false);
        initView(view);
        return view;
    }

    /**
     * 设置下拉刷新的监听器
     *
     * @param mSwipeRefreshListener 下拉刷新的监听器
     */
    public void setSwipeRefreshLayoutListener(SwipeRefreshLayout.OnRefreshListener mSwipeRefreshListener) {
        // Applies the listener now if the view exists, and stores it so initView can apply it
        // later otherwise.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(mSwipeRefreshListener);
        }
        this.mSwipeRefreshListener = mSwipeRefreshListener;
    }

    public void setRefreshing(boolean isRefreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }


    public void setSearchBarSortClickListener(View.OnClickListener mSortClickListener) {
        this.mSortClickListener = mSortClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both channels are unregistered together because registReciever registered the same
        // receiver on both.
        if(context != null && docReceiver != null){
            context.unregisterReceiver(docReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(docReceiver);
        }
        FolderLocalPropertyManager.unregisterTileViewInfoChanged(mFolderTileViewDetailChangedReceiver);
    }

    public void notifyAllListDownloadStart(DocumentDocNodeV1 docNode) {
        // Marks the document as waiting to download in the list and tile adapters. The grouped
        // view is updated separately through changeAdapterData.
        notifyDocDownloadStartInList(mFolderDocListAdapter, docNode);
        notifyDocDownloadStartInList(mContentListTileAdapter, docNode);
    }

    public void notifyAllListRemoveOffline(String versionId){
        notifyDocRemoveOfflineInList(mFolderDocListAdapter, versionId);
        // The removal goes to all three views: the list, the grouped page and the tiles.
        mGroupPage.notifyDocRemoveOffline(versionId);
        notifyDocRemoveOfflineInList(mContentListTileAdapter, versionId);
    }

    /**
     * docNode must not be null. A linear scan by version id updates only the first match.
     * getAdapterIndex turns the document's index in getDocuments into the adapter position that
     * notifyItemChanged needs.
     */
    private void notifyDocDownloadStartInList(BaseContentListAdapterV1 contentListAdapter, DocumentDocNodeV1 docNode){
        if(contentListAdapter == null){
            return;
        }
        ArrayList<DocumentDocNodeV1> docs = contentListAdapter.getDocuments();
        if(docs == null || docs.isEmpty()){
            return;
        }
        for(int i = 0; i < docs.size(); i++){
            if(docNode.getVersionId().equals(docs.get(i).getVersionId())){
                docs.get(i).setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOAD_WAITING);
                contentListAdapter.notifyItemChanged(contentListAdapter.getAdapterIndex(i));
                break;
            }
        }
    }

    private void notifyDocRemoveOfflineInList(BaseContentListAdapterV1 contentListAdapter,
            String docVId) {
        if(contentListAdapter == null){
            return;
        }
        contentListAdapter.updateDocsDownloadStatus(docVId, 4);
    }

    /**
     * 网络状态改变，处理文档栏、分组视图、离线文档全部文档状态是否可置灰
     */
    @Override
    public void networkChangeRefresh(boolean isOffline) {
        // Both adapters get the new offline state and a full rebind, because the state changes how
        // every row is drawn. The group page refreshes its own rows.
        SMLog.d(LOG_TAG, "networkChangeRefresh state = " + isOffline);
        if(mFolderDocListAdapter != null){
            mFolderDocListAdapter.setOfflineState(isOffline);
            mFolderDocListAdapter.notifyDataSetChanged();
        }
        if(mContentListTileAdapter != null){
            mContentListTileAdapter.setOfflineState(isOffline);
            mContentListTileAdapter.notifyDataSetChanged();
        }
        mGroupPage.onNetworkChange(isOffline);
    }

    public void updateAllDocListDownloadStatus(boolean pOfflineContent) {
    }

    /**
     * 同步文档下载状态
     */
    private void onDocDownloadingStatusChanged(String versionId,
            DocDownloadingStatus downloadStatus) {
        // 同步分组视图
        mGroupPage.onDocDownloadingStatusChanged(versionId, downloadStatus);
        // 同步文档列表
        if (mFolderDocListAdapter != null) {
            // Each adapter is updated only if it exists; the group page above is always updated,
            // whatever the adapters' state.
            mFolderDocListAdapter.updateDocsDownloadStatus(versionId, downloadStatus);
        }
        // 同步文档矩阵
        if (mContentListTileAdapter != null) {
            mContentListTileAdapter.updateDocsDownloadStatus(versionId, downloadStatus);
        }
    }

    /**
     * 同步文档的下载进度状态
     */
    private void updateDownloadProgress(String versionId, int progress) {
        // Only the tile adapter and the grouped view are sent progress here; the list adapter gets
        // no progress from this method.
        if (mContentListTileAdapter != null) {
            mContentListTileAdapter.updateDocDownloadProgress(versionId, progress);
        }
        mGroupPage.updateDocDownloadProgress(versionId, progress);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public void cancelGroupingAndHideView(){
        // Public entry so the host can end a grouping session; it does nothing if grouping is not
        // showing.
        mGroupPage.cancelGroupingAndHideView();
    }

    private void showDocListViewMode(){
        // Turns sort back on and redraws the list after a reset.
        headerBarLayout.setSortEnabled(true);
        if(mFolderDocListAdapter != null) {
            mFolderDocListAdapter.notifyDataSetChanged();
        }
    }

    public void hideNoDataView() {
        if (view_doc_list_empty != null) {
            view_doc_list_empty.setVisibility(View.INVISIBLE);
        }
    }

    private void onShowMultiSelectEvent() {
        // Does nothing when multi-select is turned off. The caller must set mIMultiSelectAdapter
        // first, and a host is needed to show the multi-select UI.
        if (!mMultiSelectEnabled) {
            return;
        }
        enterMultiSelect();
        mPageContainer.showMultiSelectUI(this);
    }

    @Override
    public void enterMultiSelect(){
        // Calling this again while already in multi-select returns at once, so listeners and
        // decorations are not added twice. The decoration goes on the grouped list when it is
        // visible, otherwise on the main list.
        if(mIMultiSelectAdapter.isMultiSelectMode()){
            return;
        }
        mIMultiSelectAdapter.setMultiSelectMode(true);
        mIMultiSelectAdapter.setMultiSelectActionListener(mPageContainer.getMultiSelectActionListener());

        headerBarLayout.hideAll(true);
        mSwipeRefreshLayout.setEnabled(false);

        if (mGroupPage.isPageVisible()) {
            mGroupPage.enterMultiSelect();
        } else {
            mFolderDocListView.addItemDecoration(
                    multiSelectModeDecoration);
        }
    }

    @Override
    public void deselectAll() {
        mIMultiSelectAdapter.deselectAll();
    }

    @Override
    public boolean isSelectAll() {
        return mIMultiSelectAdapter.isSelectedAll();
    }

    @Override
    public void selectAll() {
        mIMultiSelectAdapter.selectAll();
    }

    @Override
    public void exitMultiSelect(){
        // Clears multi-select on the current target, shows the header again and turns refresh back
        // on. Which list loses the decoration depends on whether grouping is visible at the time
        // of exit.
        mIMultiSelectAdapter.setMultiSelectMode(false);
        headerBarLayout.hideAll(false);
        mSwipeRefreshLayout.setEnabled(true);
        if (mGroupPage.isPageVisible()) {
            mGroupPage.exitMultiSelect();
        } else {
            mFolderDocListView.removeItemDecoration(
                    multiSelectModeDecoration);
        }
    }

    @Override
    public ViewBindDataSetV1 getSelectedItems() {
        return mIMultiSelectAdapter.getSelectedItems();
    }

    @Override
    public void removeSelectedItems() {
        mIMultiSelectAdapter.removeSelectedItems();
    }

    public void resetToInitialView() {
        // Both adapters must exist, so this needs firstOnActivityCreated to have run. It clears
        // grouping and all data, hides the header and the empty view, then turns sort back on.
        mGroupPage.resetToInitialView();
        mFolderDocListAdapter.setData(null, null);
        mFolderDocListAdapter.notifyDataSetChanged();
        mContentListTileAdapter.setData(null, null);
        mContentListTileAdapter.notifyDataSetChanged();
        headerBarLayout.hideLayout(true);
        hideNoDataView();
        showDocListViewMode();
    }

    public void setContentListViewType(ContentListViewType showType){
        // The first call with any type goes through, because mContentListShowType starts as null.
        if(showType == mContentListShowType){
            // 之前的显示方式和新的显示方式相同，不需要作其他改变
            return;
        }
        mContentListShowType = showType;
        initContentListViewType();
    }

    public void onHeaderBarMenuViewReplaced(){
        // Swaps the header menu for the view the host provides, so a host must be set.
        headerBarLayout.replaceView(mPageContainer.getReplacedContentListHeaderBarMenuView());
    }

    public void reGroupUseNewDocs(){
        mGroupPage.reGroupUseNewDocs();
    }

    public void setEnableGrouping(boolean enableGrouping){
        mEnableGrouping = enableGrouping;
    }

    public void setMultiSelectEnabled(boolean multiSelectEnabled){
        mMultiSelectEnabled = multiSelectEnabled;
    }

    /**
     * Only the tile adapter gets the new data, and always on the UI thread. It is skipped until
     * firstOnActivityCreated has built the adapter.
     */
    public void onContentListDataChanged(final ArrayList<FolderDocNodeV1> folders, final ArrayList<DocumentDocNodeV1> docs){
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                if(mContentListTileAdapter == null){
                    return;
                }
                mContentListTileAdapter.setData(folders, docs);
                mContentListTileAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onDocListEmptyStateChange(){
        // While grouping is visible, the grouping page controls the empty view, so this method
        // leaves it alone.
        if( mGroupPage.isPageVisible() ){
            return;
        }
        if(view_doc_list_empty == null){
            return;
        }

        if( !mFolderDocListAdapter.hasVisibleItem() ){
            view_doc_list_empty.setVisibility(View.VISIBLE);
            headerBarLayout.hideLayout(true);
        } else {
            view_doc_list_empty.setVisibility(View.INVISIBLE);
            // The header bar is shown again only when searchBarLayoutVisibility is 0, even if
            // there are visible items.
            if(searchBarLayoutVisibility == 0){
                headerBarLayout.hideLayout(false);
            }
        }
    }

    /**
     * Runs only during a grouping session with a selected type. It groups the snapshot again and
     * flattens the groups into a list of documents. If a document with the changed node's version
     * id is found, that entry is replaced and the group adapter gets a full refresh; otherwise
     * nothing is redrawn.
     */
    private void changeAdapterData(DocumentDocNodeV1 docNode) {
        if (mIMultiSelectAdapter == null) {
            return;
        }
        if(mGroupPage == null || mGroupPage.mDocsToGrouping == null || mGroupPage.mSelectedGroupType == null){
            return;
        }
        ArrayList<DocumentDocNodeV1> nodes = mGroupPage.mDocsToGrouping;
        ArrayList<DocGroupV1> groups = mGroupPage.mSelectedGroupType.group(nodes,
                mPageContainer.getProfileVersionId());

        if (groups == null || groups.size() == 0) {
            return;
        }

        ArrayList< DocumentDocNodeV1 > groupDocs = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            groupDocs.addAll(groups.get(i).getDocs());
        }

        if (groupDocs.isEmpty()) {
            return;
        }

        // Only the first document with the matching version id is replaced before the loop stops.
        for (int i = 0; i < groupDocs.size(); i++) {
            if (groupDocs.get(i).getVersionId().equals(docNode.getVersionId())) {
                groupDocs.set(i, docNode);
                mGroupPage.layout_group_list.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }


    private SaveSharedPreferences mSharePrefs;
    /**
     * Guard flag read by registReciever to prevent registering twice.
     */
    private boolean mReceiverRegistered = false;
    private ListItemDecoration tileViewItemDecoration;
    /**
     * Starts true; setMultiSelectEnabled(false) makes long presses do nothing.
     */
    private boolean mMultiSelectEnabled = true;

    @Instrumented
    private class DocItemViewActionListener implements BaseDocGroupsAdapterV1.DocViewListener {

        @Override
        public void onDocItemClick(DocumentDocNodeV1 viewBindDataDoc) {
            // Expired documents show a toast instead of opening.
            if (viewBindDataDoc.isExpire()) {
                UIViewUtils.showToast(context,
                        getString(R.string.document_expired_text));
            } else {
                mPageContainer.openDocNode(viewBindDataDoc,
                        viewBindDataDoc.getDownloadStatus(), false, ImageType.STATICIMAGE);
            }
        }

        @Override
        public void onMoreActionClick(DocumentDocNodeV1 viewBindDataDoc) {
            if (viewBindDataDoc.isExpire()) {
                UIViewUtils.showToast(getActivity(),
                        getString(R.string.document_expired_text));
                return;
            }
            // Each action pair becomes a menu option, using the pair's second value as the label
            // and its first value as the bound action.
            ArrayList<Pair<DocumentAction, String>> menuOptions = viewBindDataDoc.getActionList(getActivity());
            MenuOption[] menuOptionArray = new MenuOption[menuOptions.size()];
            for (int i = 0; i < menuOptions.size(); i++) {
                menuOptionArray[i] = new MenuOption(menuOptions.get(i).second, menuOptions.get(i).first);
            }
            final MenuOptionPopup<MenuOption> popup = new MenuOptionPopup<>(
                    getActivity(), viewBindDataDoc.getName(), viewBindDataDoc.getDocTypeResource(), true);
            popup.setHighlightSelectedItem(false);
            popup.setOptions(menuOptionArray);
            popup.setItemClickListener(new MenuOptionPopup.ItemClickListener() {
                @Override
                public void onOptionItemClick(int position, Object item) {
                    if (item instanceof MenuOption) {
                        MenuOption option = (MenuOption) item;
                        if (option.getBindData() instanceof DocumentAction) {
                            DocumentAction action = (DocumentAction) option
                                    .getBindData();
                            // Only Detail and Take Offline are handled here. Any other
                            // DocumentAction does nothing in this listener.
                            switch (action) {
                                case Option_Detail:
                                    onShowDetailClick(viewBindDataDoc);
                                    break;
                                case Option_Take_Offline:
                                    onTakeOfflineClick(viewBindDataDoc);
                                    break;
                            }
                        }
                    }
                }
            });

            // When the task reports an updated document, that update is passed to
            // changeAdapterData so the grouped view shows it.
            AsyncLoadDocDeliveryShowMenuPopupTaskV1 task = new AsyncLoadDocDeliveryShowMenuPopupTaskV1(getActivity(), popup, viewBindDataDoc, new Runnable1<DocumentDocNodeV1>() {
                @Override
                public void run(DocumentDocNodeV1 documentDocNode) {
                    changeAdapterData(documentDocNode);
                }
            });

            // Delivery options are loaded in the background when the document has none, or when it
            // is in the Home folder with offline options equal to 0. Otherwise the cached options
            // are added to the popup directly, without a network task.
            boolean shouldLoadDeliveryAsync = (viewBindDataDoc.getDeliveryOptions() == null ||
                    viewBindDataDoc.getDeliveryOptions().isEmpty())
                    || (mFolderType == FolderType.Home && viewBindDataDoc.getOfflineOptions() == 0)
                    ;
            if (!shouldLoadDeliveryAsync) {
                task.appendAndShowDelivers(getActivity(), viewBindDataDoc, popup);
            } else {

                // The task is started with the profile version id and the document's full path as
                // its parameters.
                AsyncTaskInstrumentation.execute(task, mPageContainer.getProfileVersionId(),
                        viewBindDataDoc.getZenvoViaFullPath());

            }
        }

        public void onShowDetailClick(final DocumentDocNodeV1 viewBindDataDoc) {

            // While online, this always opens details. Offline, only downloaded documents open
            // details; all others are opened with openDocNode instead.
            if (SeismicServiceMonitor.isServiceAvailable()) {
                mPageContainer.intentToDocDetail(viewBindDataDoc, true);
            } else {
                if (viewBindDataDoc.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED) {
                    mPageContainer.intentToDocDetail(viewBindDataDoc, true);
                } else {
                    mPageContainer.openDocNode(viewBindDataDoc,
                            viewBindDataDoc.getDownloadStatus(), false, ImageType.STATICIMAGE);
                }
            }
        }

        public void onTakeOfflineClick(final DocumentDocNodeV1 viewBindDataDoc) {

            // The profile version id is set on the document before any offline step reads it.
            viewBindDataDoc.setProfileVersionId(mPageContainer.getProfileVersionId());
            // For a downloaded document this removes it: the download record for this version is
            // deleted, and the files are deleted only when no record for this user still points at
            // its show id. Then the status is set back to allowed, the grouped view is refreshed,
            // and the removal is announced through DocDownloadingQueue.
            if (viewBindDataDoc.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED) {
                DownloadOperation.deleteDownloadRecorder(viewBindDataDoc.getVersionId(),
                        UserInfoPrefs.instance().getUserId());
                if (!DownloadOperation.hasRecordDownloadDoc(viewBindDataDoc.getShowId(),
                        UserInfoPrefs.instance().getUserId())) {
                    LocalFileStore store = LocalFileStore.sharedInstance();
                    store.deleteDocumentFile(viewBindDataDoc.getDocId());
                    store.deleteDocumentFile(viewBindDataDoc.getShowId());
                }
                viewBindDataDoc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_ALLOW);

                changeAdapterData(viewBindDataDoc);

                DocDownloadingQueue.notifyDocRemoveOffline(viewBindDataDoc.getVersionId());
            } else {
                // Starting a download needs the service; offline, only a toast is shown.
                if(! SeismicServiceMonitor.isServiceAvailable()){
                    UIViewUtils.showToast(getContext(), getString(R.string.network_not_available));
                    return;
                }

                // The steps are chained: a disk-space warning for the document's size, then the
                // storage permission, and only if the permission is granted does the download
                // start.
                DiskSpaceChecker.waningUserIfNecessary(getActivity(), viewBindDataDoc.getSize(), new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
                            @Override
                            public void granted() {
                                beginDownload(viewBindDataDoc);
                            }
                        });
                    }
                });

            }
        }

        private void beginDownload(DocumentDocNodeV1 viewBindDataDoc) {
            // Queues the download first, then marks the document as waiting and updates the
            // grouped, list and tile views, so each of them shows the waiting state.
            DocOfflineManager.instance().takeOffline(ModelUtils.fromDocNode(viewBindDataDoc), getUserContext());

            viewBindDataDoc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOAD_WAITING);

            changeAdapterData(viewBindDataDoc);

            notifyAllListDownloadStart(viewBindDataDoc);
        }

    }
}
