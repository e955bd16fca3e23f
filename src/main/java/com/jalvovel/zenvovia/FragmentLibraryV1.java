/*
 * Shows the current content profile's root folders and documents in a list hosted by a child
 * SearchFragmentV1, loads them off the UI thread and keeps each document's download state current.
 * Every load goes through loadExplorer, which cancels the previous LoadFolderItemsAction under a
 * class-level lock and queues a new one on AsyncTool's IO pool. The action fetches up to 1000
 * items, replaces mFolders and mDocList, and posts onDataLoadingSuccess to the UI thread; failures
 * go through a UIHandler message. Local broadcasts for download status, progress and offline
 * removal, plus display and network observers added in onResume, either update rows or start full
 * reloads. Row clicks, the more-actions menu and taking documents offline are handled by the inner
 * DocListItemActionListener, which counts list positions as folders first, then documents.
 */
package com.jalvovel.zenvovia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.DocumentAction;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.folder.FolderListShowTypeInfo;
import com.zenvovia.common.folder.FolderLocalPropertyManagerV1;
import com.zenvovia.common.logtrack.LogTrack;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocPath;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListHeaderBarMenuView;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.loading.ImageType;
import com.zenvovia.common.view.menu.MenuOption;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.adapter.BaseContentListAdapterV1;
import com.jalvovel.zenvovia.adapter.DocListAdapterActionListenerV1;
import com.jalvovel.zenvovia.adapter.LibraryRecyclerViewAdapterV1;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.SubFolderNavigationManager;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsPosterV3;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsUtils;
import com.jalvovel.zenvovia.business.centralevents.v3.EventV3Model;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.changemsg.DCEvent;
import com.jalvovel.zenvovia.changemsg.DCEventHandler;
import com.jalvovel.zenvovia.data.DataMapper;
import com.jalvovel.zenvovia.delivery.AsyncLoadDocDeliveryShowMenuPopupTaskV1;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.action.CancelableRunnable;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DiskSpaceChecker;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectListViewV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectPageV1;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.zenvovia.ListSortType;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.search.ContentListHostPageV1;
import com.jalvovel.zenvovia.widget.scroll.VerticalScrollableChangedListener;
import com.jalvovel.zenvovia.widget.scroll.VerticalScrollableChangedObservable;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DataLoadMode;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.ModelUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Library (all content) page listing the profile's folders and documents.
 */
public class FragmentLibraryV1 extends BaseFragment implements VerticalScrollableChangedObservable, ContentListHostPageV1
{
    private final String LOG_TAG = "MainAllContent";

    private RepoZenvoVia mZenvoViaRepo;
    private LibraryRecyclerViewAdapterV1 mAdapter;

    /**
     * Current folder and document rows. A successful background load replaces them and the UI
     * thread reads them, so adapter positions count all folders before the first document.
     */
    private ArrayList<FolderDocNodeV1> mFolders;
    private ArrayList<DocumentDocNodeV1> mDocList;


    /**
     * Child fragment that owns the visible list, search bar, sort button and swipe-to-refresh; it
     * is created in InitView and most UI methods call into it.
     */
    private SearchFragmentV1 mSearchFragment;
    /**
     * Profile whose content is shown. It is null until getCurrentProfile or reloadProfileContent
     * sets it, and while it is null getProfileVersionId falls back to shared preferences.
     */
    private ContentProfile mCurrentProfile;

    private ContentSortV1 mContentSort;

    /**
     * Receiver of can-scroll changes. The host page sets it and notifyCanScrollChange reports to
     * it.
     */
    private VerticalScrollableChangedListener mContentCanScrollListener;

    /**
     * Load mode stored by needRefresh and used once by fragmentActivated; null means no reload is
     * pending.
     */
    private DataLoadMode mRefreshLoadMode;

    /**
     * Id of the open performance-tracking action. logDataLoadStart sets it and logDataLoadEnd
     * clears it, so loads that start while one is open reuse the same id.
     */
    private String mDataLoadLogId;
    /**
     * Most recently queued load. It is replaced under the LoadFolderItemsAction class lock so that
     * a newer loadExplorer call can cancel it.
     */
    private LoadFolderItemsAction mLastLoadAction;
    private SaveSharedPreferences mSharePrefs;

    /**
     * Creates the child search fragment, wires it to this page and adds it to its container.
     * initSearchBar and initListView must run after the fragment is created, because both call
     * into it.
     */
    private void InitView(View view)
    {


            // Both listener arguments get a null adapter, so their setAdapter returns early and
            // they hold no lists until an adapter is set. The last Runnable reloads the root
            // listing database-first.
            mSearchFragment = SearchFragmentV1.newInstance(getFolderType(), getFolderPath(), replaceHeaderBarMenuView, new DocListItemActionListener(null), new DocListItemActionListener(null), new Runnable() {
                @Override
                public void run() {
                    loadRootExplorer();
                }
            });
            mSearchFragment.setPageVisible(isPageVisible());
            mSearchFragment.setEnableGrouping(true);
            initSearchBar(view);
            initListView();

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container_search_fragment, mSearchFragment);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            transaction.commitAllowingStateLoss();



    }

    //<get cache entity flow>
    private void InitViewData()
    {
        mZenvoViaRepo = new RepoZenvoVia(getUserCredential());

        mDocList = new ArrayList<>();
        mFolders = new ArrayList<>();

        mSharePrefs = new SaveSharedPreferences(getContext());
    }


    /**
     * Handler for the display_online_content bus event. Only a Boolean payload reloads the current
     * profile; any other value is ignored.
     */
    private void onDisplayContentChanged(Object newValue)
    {
        if(newValue instanceof Boolean) {
            reloadProfileContent(mCurrentProfile);
        }
    }

    /**
     * A document change under this folder path starts a database-first, foreground reload of the
     * current profile.
     */
    private void onDocChangeEventReceived(DCEvent event)
    {
        loadExplorer(null, DataLoadMode.DbFirst, false);
    }

    /**
     * Pushes the current lists into the adapter, redraws every row and gives the same lists to the
     * search fragment, so that its searching and grouping work on the same data.
     */
    private void changeAdapterData()
    {
        mAdapter.setData(mFolders, mDocList);
        mAdapter.notifyDataSetChanged();
        mSearchFragment.onContentListDataChanged(mFolders, mDocList);
    }

    private void dismissLoading()
    {
        if(mSearchFragment != null) {
            mSearchFragment.setRefreshing(false);
        }
    }


    /**
     * Reads the profile from the user context on first use and caches it. Later calls return the
     * cached value until reloadProfileContent replaces it.
     */
    private ContentProfile getCurrentProfile() {
        if (mCurrentProfile == null) {
            mCurrentProfile = getUserContext().getZenvoVia().getCurrentProfile();
        }

        return mCurrentProfile;
    }



    /**
     * Blocks the calling thread until the repository emits its first result for the all-content
     * path, sorted by title, from offset 0 with a page size of 1000, mapped to doc nodes. It
     * returns null if the stream completes without emitting. Passing true for refresh asks the
     * repository for fresh data. In this class it is called only from LoadFolderItemsAction.run on
     * the IO pool.
     */
    protected Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> getFolderItems(boolean refresh)
    {
        // Recreates the repository in case InitViewData has not run yet.
        if(mZenvoViaRepo == null)
        {
            mZenvoViaRepo = new RepoZenvoVia(getUserCredential());
        }

        Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> result =
                mZenvoViaRepo
                        .getFolderItems(getProfileVersionId(),
                                DocPath.ALL_CONTENT.getPath(),
                                ListSortType.Title, true,
                                0,
                                1000,
                                refresh)
                        .map(DataMapper.toDocNode(DocPath.ALL_CONTENT.getPath()))
                        .blockingFirst(null);

        return result;
    }

    //</get cache entity flow>




    private DocumentDocNodeV1 getViewBindDataDocByDocVersionID(String docVersionID)
    {
        if(mDocList == null || docVersionID == null)
        {
            return null;
        }

        for(DocumentDocNodeV1 doc : mDocList)
        {
            if(docVersionID.equalsIgnoreCase(doc.getVersionId()))
            {
                return doc;
            }
        }

        return null;
    }

    /**
     * Builds the list adapter and installs the row listener and the pull-to-refresh handler. The
     * listener is given the adapter so it reads the adapter's own lists, which stay in step after
     * sorting.
     */
    private void initListView()
    {

        mAdapter = new LibraryRecyclerViewAdapterV1(getActivity(), true);
        // Whether the version-created field is hidden depends on getFolderType, which subclasses
        // may override.
        mAdapter.setDisableVersionCreated(new DisableVersionCreatedUseCase().invoke(getFolderType()));
        mAdapter.setProgressColorResId(Utility.getCustomColor());

        mSearchFragment.setFolderDocListAdapter(mAdapter);


        DocListItemActionListener itemViewActionListener = new DocListItemActionListener(mAdapter);
        mAdapter.setOnItemClickListener(itemViewActionListener);
        mAdapter.setViewItemViewClickListener(itemViewActionListener);



        mSearchFragment.setSwipeRefreshLayoutListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Offline state is worked out again on every pull, so the adapter's offline
                // display follows the current service state.
                mAdapter.setOfflineState(!SeismicServiceMonitor.isServiceAvailable());

                // When the service is reachable, a pull forces a refresh with isPullRefresh true.
                // Otherwise it reloads from the database only with isPullRefresh false, so
                // thumbnails are kept and groups are not rebuilt.
                loadExplorer(mCurrentProfile, SeismicServiceMonitor.isServiceAvailable() ? DataLoadMode.Refresh : DataLoadMode.DbOnly, false, SeismicServiceMonitor.isServiceAvailable());
            }
        });
    }

    /**
     * The sort button sorts whichever adapter the search fragment shows at that moment, using this
     * page's lists, then opens the sort window.
     */
    private void initSearchBar(View view)
    {
        mSearchFragment.setSearchBarSortClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The sort click is logged before the window opens.
                UserActionLogManager.onZenvoViaSortIconClick();

                mContentSort.setSortData(mSearchFragment.getCurrentAdapter(), mFolders, mDocList);
                mContentSort.showSortWindow(getActivity(),new DisableVersionCreatedUseCase().invoke(getFolderType()));
            }
        });

    }

    public void reLoadViewData(boolean currentItemDownloadSuccess)
    {


    }

    /**
     * Convenience overload for loads that are not pull refreshes.
     */
    private void loadExplorer(ContentProfile profile, DataLoadMode loadMode, boolean doInBackground)
    {
        loadExplorer(profile, loadMode, doInBackground, false);
    }

    /**
     * Starts a load and cancels any load still queued or running. cancel is called under the same
     * lock that LoadFolderItemsAction.run holds while it checks isCanceled and publishes. Example:
     * if reload A is followed quickly by reload B, A is canceled, and when A's fetch returns later
     * it finds the cancel flag and leaves mFolders alone.
     */
    private void loadExplorer(ContentProfile profile, DataLoadMode loadMode, boolean doInBackground, boolean isPullRefresh)
    {
        synchronized (LoadFolderItemsAction.class)
        {
            // Opens, or reopens, the tracked performance action for this load.
            this.logDataLoadStart();
            if(this.mLastLoadAction != null)
            {
                this.mLastLoadAction.cancel();
                SMLog.d(LOG_TAG, "loadExplorer(), cancel task = mLastLoadAction@" + mLastLoadAction.hashCode());
            }
            this.mLastLoadAction = new LoadFolderItemsAction(profile, doInBackground, loadMode, isPullRefresh);
            SMLog.d(LOG_TAG, "loadExplorer(), new task = mLastLoadAction@" + mLastLoadAction.toString());

            AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, mLastLoadAction);
        }
    }

    /**
     * Shows the spinner, then reloads the current profile database-first.
     */
    private void loadRootExplorer()
    {
        this.showProgressForDataLoading();
        this.loadExplorer(null, DataLoadMode.DbFirst, false);
    }

    /**
     * Starts a new tracked action and keeps its id when none is open. Otherwise it starts the
     * action again under the existing id, so overlapping loads report as one action.
     */
    private void logDataLoadStart()
    {
        if(this.mDataLoadLogId == null)
        {
            this.mDataLoadLogId = LogTrack.instance().onActionStart("performance",
                                    "ZenvoVia_AllContent Load",
                                    LogType.UserAction,
                                    null,
                                    null);
        }
        else
        {
            LogTrack.instance().onActionStart("performance",
                    this.mDataLoadLogId,
                    "ZenvoVia_AllContent Load",
                    LogType.UserAction,
                    null,
                    null);
        }
    }

    /**
     * Ends the open tracked action, if there is one, and clears the id so the next start opens a
     * new action.
     */
    private void logDataLoadEnd()
    {
        if(this.mDataLoadLogId != null)
        {
            LogTrack.instance().onActionEnd(this.mDataLoadLogId, null, null);
            this.mDataLoadLogId = null;
        }
    }

    /**
     * Kept as fields so that onStop removes the same observer instances that onResume added with
     * observeForever.
     */
    private Observer displayObserver = this::onDisplayContentChanged;

    /**
     * Any network change, to connected or to disconnected, reloads the current profile.
     */
    private Observer<Boolean> netObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean connected) {
            reloadProfileContent(mCurrentProfile);
        }
    };



    public static FragmentLibraryV1 newInstance(String title)
    {
        return newInstance(title,false);
    }

    /**
     * The argument bundle is empty. The title and replaceHeaderBarMenuView are set directly on the
     * instance, and InitView reads the flag when it creates the search fragment.
     */
    public static FragmentLibraryV1 newInstance(String title, boolean replaceHeaderBarMenuView)
    {
        FragmentLibraryV1 fragment = new FragmentLibraryV1();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        fragment.setTitle(title);
        fragment.replaceHeaderBarMenuView = replaceHeaderBarMenuView;

        return fragment;
    }

    public FragmentLibraryV1() {
        // Required empty public constructor
    }


    @Override
    public void refreshFragment() {
        super.refreshFragment();
    }

    @Override
    public void backToFront() {
        super.backToFront();
    }

    /**
     * Runs a reload that needRefresh put off while the page was inactive, then clears the mode, so
     * each request reloads at most once.
     */
    public void fragmentActivated() {
        if (mRefreshLoadMode == null) {
            return;
        }

        showProgressForDataLoading();
        loadExplorer(mCurrentProfile, mRefreshLoadMode, false);
        mRefreshLoadMode = null;
    }

    @Override
    public void checkScroll() {
        notifyCanScrollChange();
    }


    /**
     * Activity captured in onCreateView; the row listener uses it for toasts.
     */
    private Context context;



    /**
     * Order matters here. InitViewData creates the lists and repository before InitView builds the
     * search fragment and adapter that use them. The receiver registered at the end is removed
     * again in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        android.view.View view = inflater.inflate(R.layout.fragment_library_layout, null);


        InitViewData();
        InitView(view);


        // Every layout pass checks again whether the list can scroll, because the item count and
        // the view size both change that.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                notifyCanScrollChange();
            }
        });

        // The sort helper reports the chosen sort item for logging and, once sorting is done,
        // returns the sorted adapter.
        mContentSort = new ContentSortV1();
        mContentSort.setOnSortItemClickListener(new ContentSortV1.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(String sortItemName) {
                UserActionLogManager.onZenvoViaSortOptionSelect(sortItemName);
            }
        });
        // After a sort, the search fragment gets the adapter's reordered lists and drops its
        // grouping, which would no longer match the new order.
        mContentSort.setSortDoneListener(new Runnable1<BaseContentListAdapterV1>() {
            @Override
            public void run(BaseContentListAdapterV1 object) {
                if (mSearchFragment != null)
                {
                    mSearchFragment.onContentListDataChanged(object.getFolders(), object.getDocuments());
                    mSearchFragment.cancelGroupingAndHideView();
                }
            }
        });

        // Uses the process-wide local broadcast manager. mEventReceiver acts only on the
        // offline-removal action in this filter.
        IntentFilter filter = new IntentFilter("com.jalvovel.zenvovia.gateway.DataApiConstants.ACTION_DB_REFRESHED");
        filter.addAction("intent_docs_remove_offline");
        LocalBroadcastManager.getInstance(AppContext.instance()).registerReceiver(mEventReceiver, filter);
        return view;
    }

    /**
     * Removes both receivers. LocalBroadcastManager.getInstance keeps one instance per process, so
     * these calls reach the same manager that docReceiver was registered with in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(AppContext.instance()).unregisterReceiver(mEventReceiver);
        LocalBroadcastManager.getInstance(AppContext.instance()).unregisterReceiver(docReceiver);
    }

    /**
     * observeForever ignores the lifecycle, so onStop must remove these observers. Events that
     * arrive while the page is stopped are not seen.
     */
    @Override
    public void onResume() {
        super.onResume();


        LiveEventBus.get("display_online_content").observeForever(displayObserver);
        SeismicServiceMonitor.networkChangedEvent().observeForever(netObserver);
    }


    @Override
    public void onStop() {
        super.onStop();
        LiveEventBus.get("display_online_content").removeObserver(displayObserver);
        SeismicServiceMonitor.networkChangedEvent().removeObserver(netObserver);
    }

    /**
     * Multi-select is handed to a parent page that implements MultiSelectPageV1; without one this
     * returns null.
     */
    @Override
    public MultiSelectActionListenerV1 getMultiSelectActionListener() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MultiSelectPageV1) {
            return ((MultiSelectPageV1) parentFragment).getMultiSelectActionListener();
        }
        return null;
    }

    /**
     * Without such a parent page, the list leaves multi-select mode at once.
     */
    @Override
    public void showMultiSelectUI(MultiSelectListViewV1 multiListView) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MultiSelectPageV1) {
            ((MultiSelectPageV1) parentFragment).setMultiSelectListView(multiListView);
            ((MultiSelectPageV1) parentFragment).enterMultiSelect();
        } else {
            multiListView.exitMultiSelect();
        }
    }

    /**
     * Subclasses may override this to show another folder type. It controls the version-created
     * setting and the sort window.
     */
    protected FolderType getFolderType() {
        return FolderType.Library;
    }

    /**
     * The path used by the search fragment and the change-event handler; getFolderItems always
     * queries the all-content path.
     */
    protected String getFolderPath() {
        return DocPath.ALL_CONTENT.getPath();
    }

    @Override
    public ContentListHeaderBarMenuView getReplacedContentListHeaderBarMenuView() {
        return headerBarMenuView;
    }

    /**
     * Stamps the document with the current profile version id, so the detail page gets it.
     */
    @Override
    public void intentToDocDetail(DocumentDocNodeV1 doc, boolean showDetail) {
        doc.setProfileVersionId(getProfileVersionId());
        ViewDCDocInfoDetailPageV1.gotoPage(getActivity(), doc);
    }

    /**
     * Registers for download status, progress and primary-download broadcasts. It also creates a
     * DCEventHandler, bound to the view lifecycle, that calls onDocChangeEventReceived for changes
     * under this folder path in the current profile.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
        filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_progress");
        filter.addAction("com.jalvovel.zenvovia.business.BC.download_primary");


        LocalBroadcastManager.getInstance(getContext()).registerReceiver(docReceiver, filter);

        // getCurrentProfile may read the profile from the user context here, so that context must
        // already have a profile when the view is created.
        new DCEventHandler(getActivity(), getViewLifecycleOwner(), getUserCredential(), this.getCurrentProfile().getId(), getFolderPath(), this::onDocChangeEventReceived);
    }

    @Override
    public void setContentCanScrollListener(VerticalScrollableChangedListener listener) {
        mContentCanScrollListener = listener;
    }

    /**
     * Does nothing while the fragment is not visible. Otherwise it reports whether the search
     * fragment can scroll, tagged with this instance's hash so that listeners can tell pages
     * apart.
     */
    private void notifyCanScrollChange() {
        if (!isVisible()) {
            return;
        }

        if (mContentCanScrollListener != null) {
            boolean canScroll = mSearchFragment.canPageScroll();
            StringBuilder tag = new StringBuilder("FragmentLibrary@");
            tag.append(this.hashCode());
            mContentCanScrollListener.canScrollChanged(canScroll, tag.toString());
        }
    }

    private void notifyDocListEmptyStateChange() {
        mSearchFragment.onDocListEmptyStateChange();
    }

    /**
     * Switches to the given profile and resets the search view. currentShowType is cleared so the
     * next successful load applies the saved view type again. If profile is null, the load action
     * falls back to getCurrentProfile.
     */
    public void reloadProfileContent(ContentProfile profile)
    {
        mCurrentProfile = profile;
        if (mSearchFragment != null) {
            mSearchFragment.resetToInitialView();
        }

        showProgressForDataLoading();
        currentShowType = null;
        loadExplorer(profile, DataLoadMode.DbFirst, false);
    }

    /**
     * Header menu provided by the host page and handed out through
     * getReplacedContentListHeaderBarMenuView.
     */
    private ContentListHeaderBarMenuView headerBarMenuView;
    boolean replaceHeaderBarMenuView;
    @Override
    public void replaceHeaderBarMenuView(ContentListHeaderBarMenuView headerBarMenuView) {
        this.headerBarMenuView = headerBarMenuView;
        if (mSearchFragment != null) {
            mSearchFragment.onHeaderBarMenuViewReplaced();
        }
    }

    /**
     * View type last applied to the list. While it is null, the next load takes the type from the
     * stored folder settings, or uses list if none is stored.
     */
    private ContentListViewType currentShowType;

    @Override
    public void setPageVisible(boolean visible) {
        super.setPageVisible(visible);
        if (mSearchFragment != null) {
            mSearchFragment.setPageVisible(visible);
        }
    }

    /**
     * Combines the requested mode with any pending one through DataLoadMode.getFinalMode. A null
     * request leaves the pending mode as it is.
     */
    public void needRefresh(DataLoadMode loadMode) {
        if (loadMode == null) {
            return;
        }
        mRefreshLoadMode = loadMode.getFinalMode(mRefreshLoadMode);
    }
    @Override
    public boolean onBackPressed()
    {
        // The search fragment gets the back press first; the base class handles it only if the
        // search fragment returns false.
        if(mSearchFragment.onBackPressed())
        {
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Opens the document only after storage permission is granted. It first stamps the profile
     * version id, then runs OpenDocTask asynchronously with the document's version id and full
     * path.
     */
    @Override
    public void openDocNode(final DocumentDocNodeV1 doc, final int downloadStatus, boolean outBackStack, ImageType type)
    {
        PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
            @Override
            public void granted()
            {
                OpenDocTask openDocTask = new OpenDocTask((BaseActivity)getActivity());
                doc.setProfileVersionId(getProfileVersionId());

                DocumentInfo docInfo = new DocumentInfo(doc.getProfileVersionId(), doc.getVersionId(),
                        doc.getZenvoViaFullPath(), SearchAppType.ZenvoVia);

                AsyncTaskInstrumentation.execute(openDocTask, new DocumentInfo[] { docInfo });
            }
        });
    }

    /**
     * Message codes handled by _handlerCallback on the UI thread.
     */
    private static final int MSG_DATA_LOADING_FAILED = 0;
    private static final int MSG_NEED_REFRESH_DATA = 1;



    /**
     * Runs on the UI thread. It pushes the new lists to the adapter, applies the user's selected
     * sort again and updates the empty state. An exception is logged, and the spinner is hidden
     * whether or not one occurs.
     */
    private void onDataLoadingSuccess()
    {
        try
        {

            changeAdapterData();

            mContentSort.setSortData(mAdapter, mFolders, mDocList);

            mContentSort.sortWithSelectType();

            notifyDocListEmptyStateChange();
        }
        catch (Exception e)
        {
            SMLog.d(LOG_TAG, "onDataLoadingSuccess() data invalid error = " + e);
        }
        finally
        {
            dismissLoading();
        }

    }

    /**
     * Redraws every row after a download status change without sorting again.
     */
    private void refreshForStatusChanged()
    {
        changeAdapterData();
        notifyDocListEmptyStateChange();
    }

    private void onGetDataFailed()
    {
        dismissLoading();
    }

    /**
     * Finds the row whose version id matches exactly, so docVersionID must not be null. A row
     * whose status is none is left as it is. Any other row is marked downloading, with progress
     * scaled from a 0 to 1 fraction to whole percent, so 0.375 becomes 37. Only that row is
     * redrawn, at its index plus the folder count: with 3 folders, document index 2 is adapter
     * position 5.
     */
    private void onDocDownloadingProgressUpdated(String docVersionID, double downloadingProgress)
    {
        if(mDocList == null)
        {
            return;
        }

        DocumentDocNodeV1 temp;
        for(int i = 0; i < mDocList.size(); i++)
        {
            temp = mDocList.get(i);
            if(docVersionID.equals(temp.getVersionId()))
            {
                // status 0: not downloading, progress is ignored
                if(temp.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE)
                {


                }
                else
                {
                    temp.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADING);
                    temp.setDownloadProgressAndStatus((int) (downloadingProgress * 100));
                    changeAdapterData(i + mFolders.size());

                }
                // Version ids are taken as unique, so the search stops at the first match.
                break;
            }
        }
    }

    /**
     * Sends local download broadcasts on by action. Status changes and progress update rows, and a
     * primary-download request passes its download info to the offline manager. Every broadcast is
     * expected to carry an action.
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_status_changed"))
            {
                onDocDownloadingStatusChanged(intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id"), (DocDownloadingStatus) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status"));
            }
            else if(intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_progress"))
            {
                onDocDownloadingProgressUpdated(intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id"), intent.getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0));
            }
            else if(intent.getAction().equals("com.jalvovel.zenvovia.business.BC.download_primary"))
            {
                DownloadDocInfo docDownloadInfo = (DownloadDocInfo) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.download_node");
              DocOfflineManager.instance().takeOffline(docDownloadInfo,getUserContext());

            }

        }

    };

    /**
     * Acts only on the offline-removal action, refreshing the download status of every document.
     */
    private BroadcastReceiver mEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "intent_docs_remove_offline":
                    updateAllDocListStatus();
                    break;
            }
        }
    };


    /**
     * Only finished statuses are acted on, and only for a listed row that is not in the none
     * state. A successful download also refreshes the node from its download record before all
     * rows are redrawn.
     */
    private void onDocDownloadingStatusChanged(String docVersionId, DocDownloadingStatus downloadingStatus)
    {
        if(downloadingStatus.isFinished())
        {
            DocumentDocNodeV1 item = getViewBindDataDocByDocVersionID(docVersionId);
            if(item != null)
            {
                if(item.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_NONE)
                {

                }
                else
                {
                    item.setDownloadStatus(downloadingStatus);

                    if(downloadingStatus == DocDownloadingStatus.SUCCESS)
                    {
                        item.updateFromDownloadRecord();
                    }

                    refreshForStatusChanged();
                }
            }
        }
    }

    /**
     * Uses the loaded profile's id when there is one. Before a profile is known it reads the id
     * saved in shared preferences, and creates the preferences helper on the application context
     * if InitViewData has not run.
     */
    @Override
    public String getProfileVersionId() {
        if (mCurrentProfile != null) {
            return mCurrentProfile.getId();
        }
        else
        {
            if(mSharePrefs == null)
            {
                mSharePrefs = new SaveSharedPreferences(AppContext.instance());
            }
            return mSharePrefs.getProfileVersionId();
        }
    }

    /**
     * Handles row clicks and row menus for a single adapter. It keeps its own references to that
     * adapter's folder and document lists, so positions match what the adapter shows even after
     * sorting. Its fields hide the fragment's mAdapter, mFolders and mDocList.
     */
    @Instrumented
    private class DocListItemActionListener implements DocListAdapterActionListenerV1 {
        private BaseContentListAdapterV1 mAdapter;
        private ArrayList<DocumentDocNodeV1> mDocList;
        private ArrayList<FolderDocNodeV1> mFolders;

        public DocListItemActionListener(LibraryRecyclerViewAdapterV1 adapter) {
            setAdapter(adapter);
        }

        /**
         * Subscribes to the adapter's data changes and copies its current lists right away, so the
         * listener is in step before the first click. A null adapter leaves the fields as they
         * are.
         */
        @Override
        public void setAdapter(BaseContentListAdapterV1 adapter) {
            if (adapter == null) {
                return;
            }

            this.mAdapter = adapter;
            adapter.setOnDataChangedListener(new Runnable1<BaseContentListAdapterV1>() {
                @Override
                public void run(BaseContentListAdapterV1 data) {
                    onDataChanged(data);
                }
            });
            onDataChanged(adapter);
        }

        public void onDataChanged(BaseContentListAdapterV1 adapter) {
            mFolders = adapter.getFolders();
            mDocList = adapter.getDocuments();
        }

        /**
         * Positions count folders first. Positions below the folder count open the sub-folder
         * screen and the rest map to documents: with 2 folders, position 4 is document index 2.
         */
        @Override
        public void onItemViewClicked(final int position, DocNodeV1 doc) {
            if (position < getFoldersCount()) {
                FolderDocNodeV1 folder = mFolders.get(position);
                // Pushes a root entry onto the sub-folder navigation before the sub-folder screen
                // opens.
                SubFolderNavigationManager.instance().addNavigation("ROOT_KEY", getString(R.string.doc_center_all), null);
                ((BaseActivity) getActivity()).intentToSubFolderActivity(mSearchFragment.getContentListShowType(), folder.getZenvoViaFullPath(),
                        folder.getId(), folder.getName(), FolderType.Library);
            } else {
                final DocumentDocNodeV1 data = mDocList.get(position - getFoldersCount());
                // When the service is reachable, the open click is reported on a separate thread,
                // which keeps the network call off the UI thread.
                if (SeismicServiceMonitor.isServiceAvailable()) {
                    new Thread() {
                        @Override
                        public void run() {
                            EventV3Model eventModel = new EventV3Model(SeismicProductType.ZenvoVia, data.getZenvoViaFullPath(), data.getVersionId(), data.getName(), data.getDocumentType().convertToDocumentType(), data.getVersionId());
                            CentralEventsPosterV3.instance(getUserCredential()).reportEvent(new CentralEventsUtils(getUserContext()).getZenvoViaClickJsonObject(eventModel, mAdapter.getItemCount(), mSearchFragment.getViewModel(), mContentSort.getSortType().name(), CentralEventsUtils.ClickType.OPEN));
                        }
                    }.start();
                }

                // Unsupported formats and expired documents show a toast instead of opening.
                if (data.isNotSupportOpen()) {
                    UIViewUtils.showToast(context, context.getString(R.string.format_not_support));
                } else {
                    if (data.isExpire()) {
                        UIViewUtils.showToast(context, getString(R.string.document_expired_text));
                    } else {
                        openDocNode(data, data.getDownloadStatus(), false, ImageType.STATICIMAGE);
                    }
                }
            }
        }

        @Override
        public boolean onMoreActionClick(final int position) {
            if (position < getFoldersCount()) {
                return false;
            }
            final DocumentDocNodeV1 viewBindDataDoc = mDocList.get(position - getFoldersCount());
            boolean expired = viewBindDataDoc.isExpire();
            if (expired) {
                UIViewUtils.showToast(context, getString(R.string.document_expired_text));
                return true;
            }


            ArrayList<Pair<DocumentAction,String>> action = viewBindDataDoc.getActionList(getActivity());

            // Each action pair becomes a MenuOption labelled with the pair's string and bound to
            // its DocumentAction, which the click handler below switches on.
            MenuOption []options = new MenuOption[action.size()];
            for(int i = 0; i < action.size(); i ++)
            {
                options[i] = new MenuOption(action.get(i).second, action.get(i).first);
            }

            MenuOptionPopup<MenuOption> optionPopup =
                    new MenuOptionPopup<>(getActivity(),
                            viewBindDataDoc.getName(),
                            viewBindDataDoc.getDocTypeResource(),
                            true );


            optionPopup.setHighlightSelectedItem(false);
            optionPopup.setOptions(options);
            optionPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener() {
                @Override
                public void onOptionItemClick(int id, Object optionItem) {
                    if (optionItem instanceof MenuOption) {
                        MenuOption menuOption = (MenuOption) optionItem;
                        if (menuOption.getBindData() instanceof DocumentAction) {
                            // Only the detail and take-offline actions are handled here; any other
                            // action is ignored.
                            switch ((DocumentAction) menuOption.getBindData())
                            {
                                case Option_Detail:
                                    onShowDetailClick(position);
                                    break;
                                case Option_Take_Offline:
                                    onTakeOfflineClick(position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });

            // When the delivery task returns an updated node, the first document in this
            // listener's list with the same version id is replaced, and the whole list is redrawn.
            AsyncLoadDocDeliveryShowMenuPopupTaskV1 loadPopMenuTask = new AsyncLoadDocDeliveryShowMenuPopupTaskV1(getActivity(), optionPopup, viewBindDataDoc, new Runnable1<DocumentDocNodeV1>() {
                @Override
                public void run(DocumentDocNodeV1 object) {
                    //update adapter and listener data
                    if (mDocList == null || mDocList.isEmpty()) {
                        return;
                    }
                    for (int i = 0; i < mDocList.size(); i++) {
                        if (mDocList.get(i).getVersionId().equals(object.getVersionId())) {
                            mDocList.set(i, object);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            });

            // Delivery options already on the node are added and shown at once. Otherwise they are
            // fetched asynchronously for this profile and path.
            if (viewBindDataDoc.getDeliveryOptions() != null && !viewBindDataDoc.getDeliveryOptions().isEmpty()) {
                loadPopMenuTask.appendAndShowDelivers(getActivity(), viewBindDataDoc, optionPopup);
            } else {
                AsyncTaskInstrumentation.execute(loadPopMenuTask, getProfileVersionId(), viewBindDataDoc.getZenvoViaFullPath());
            }

            // The delivery click is reported the same way as an open click.
            if (SeismicServiceMonitor.isServiceAvailable()) {
                new Thread() {
                    @Override
                    public void run() {
                        EventV3Model eventModel = new EventV3Model(SeismicProductType.ZenvoVia, viewBindDataDoc.getZenvoViaFullPath(), viewBindDataDoc.getVersionId(), viewBindDataDoc.getName(), viewBindDataDoc.getDocumentType().convertToDocumentType(), viewBindDataDoc.getVersionId());
                        CentralEventsPosterV3.instance(getUserCredential()).reportEvent(new CentralEventsUtils(getUserContext()).getZenvoViaClickJsonObject(eventModel, mAdapter.getItemCount(), mSearchFragment.getViewModel(), mContentSort.getSortType().name(), CentralEventsUtils.ClickType.DELIVER));
                    }
                }.start();
            }

            return true;
        }

        @Override
        public void onShowDetailClick(int position) {
            // Folder positions are ignored.
            if (position >= getFoldersCount()) {
                DocumentDocNodeV1 showItem = mDocList.get(position - getFoldersCount());
                intentToDocDetail(showItem, true);
            }
        }




        @Override
        public void onTakeOfflineClick(int position) {
            // Toggles the document's offline state. A downloaded document is removed; any other
            // document starts a download, but only when the service is reachable and after the
            // disk space and permission steps. The position must be a document position.
            final DocumentDocNodeV1 viewBindDataDoc = mDocList.get(position - getFoldersCount());

            viewBindDataDoc.setProfileVersionId(getProfileVersionId());

            if (viewBindDataDoc.getDownloadStatus() == DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOADED) {
                // Deletes this user's download record for the version. The files are deleted only
                // when no record for the show id remains, so files still used by another record
                // are kept.
                DownloadOperation.deleteDownloadRecorder(viewBindDataDoc.getVersionId(), UserInfoPrefs.instance().getUserId());
                if (!DownloadOperation.hasRecordDownloadDoc(viewBindDataDoc.getShowId(), UserInfoPrefs.instance().getUserId())) {
                    LocalFileStore localFileStore = LocalFileStore.sharedInstance();
                    localFileStore.deleteDocumentFile(viewBindDataDoc.getShowId());
                    localFileStore.deleteDocumentFile(viewBindDataDoc.getDocId());
                }

                // Marks the row as downloadable again, redraws it and broadcasts the removal so
                // other lists can update.
                viewBindDataDoc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_ALLOW);
                changeAdapterData(position);

                DocDownloadingQueue.notifyDocRemoveOffline(viewBindDataDoc.getVersionId());
            } else if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(getContext(), getString(R.string.network_not_available));
            } else {
                //free space to check
                DiskSpaceChecker.waningUserIfNecessary(getActivity(), viewBindDataDoc.getSize(), new Runnable() {
                    @Override
                    public void run() {
                        PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
                            @Override
                            public void granted() {
                                beginDownload(viewBindDataDoc, position);
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onCheckBoxClick(int position) {

        }

        /**
         * Queues the document with the offline manager, marks the row as waiting and tells the
         * search fragment, so that its lists show the same start.
         */
        private void beginDownload(DocumentDocNodeV1 downloadDoc, int position) {
            DownloadDocInfo downloadTarget = ModelUtils.fromDocNode(downloadDoc);
            DocOfflineManager.instance().takeOffline(downloadTarget, getUserContext());

            downloadDoc.setDownloadStatus(DocumentDocNodeV1.DOWNLOAD_STATUS_DOWNLOAD_WAITING);
            changeAdapterData(position);


            if (mSearchFragment != null) {
                DocumentDocNodeV1 viewBindDataDoc = mDocList.get(position - getFoldersCount());
                mSearchFragment.notifyAllListDownloadStart(viewBindDataDoc);
            }
        }

        /**
         * Zero when no folder list is held, so every position then counts as a document.
         */
        private int getFoldersCount() {
            return mFolders == null ? 0 : mFolders.size();
        }
    }

    /**
     * A single load request. The profile is captured when the action is created, so its results
     * can be held back from the UI if the current profile changes before they arrive.
     */
    private class LoadFolderItemsAction extends CancelableRunnable
    {
        private boolean doInBackground;
        private DataLoadMode loadMode;
        private boolean isPullRefresh;

        private ContentListViewType viewType;

        private ContentProfile requestProfile;
        public LoadFolderItemsAction(ContentProfile profile, boolean doInBackground, DataLoadMode loadMode, boolean isPullRefresh)
        {
            super();
            this.doInBackground = doInBackground;
            this.loadMode = loadMode;
            this.isPullRefresh = isPullRefresh;

            // A null profile means the current one, read when the action is created.
            if(profile == null)
            {
                this.requestProfile = getCurrentProfile();
            }
            else
            {
                this.requestProfile = profile;
            }
        }

        @Override
        public void run() {
            try {
                // A pull or a Refresh mode both ask the repository for fresh data.
                boolean refresh = isPullRefresh || loadMode == DataLoadMode.Refresh;
                Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> results =  getFolderItems(refresh);

                synchronized (LoadFolderItemsAction.class)
                {
                    if(this.isCanceled())//if isCanceled
                    {
                        return;
                    }


                    if(doInBackground)
                    {
                        return;
                    }
                    else
                    {
                        if(isPageFinished())
                        {
                           return;
                        }
                        if(getUserContext() == null)
                        {
                            return;
                        }
                    }

                    if(results == null)
                    {
                        _handler.sendEmptyMessage(MSG_DATA_LOADING_FAILED);

                        return;
                    }
                    else
                    {
                        mFolders = results.first;
                        mDocList = results.second;

                        // Sets each document's status up again, passing true for the database flag
                        // when the service is unreachable, and sorts the documents by name.
                        setShowDocsData(mDocList, SeismicServiceMonitor.isServiceAvailable() ? false : true);

                        // mFolders and mDocList are already replaced at this point, but the UI is
                        // not updated if the profile changed in the meantime.
                        if(!requestProfile.getId().equals(getCurrentProfile().getId()))
                        {
                            SMLog.d("getALL-Content", getTitle() + ": requestProfile is not equal current profile");
                            return;
                        }

                        // A pull refresh clears cached thumbnails so that the list loads them
                        // again.
                        if(isPullRefresh)
                        {
                            mAdapter.clearThumbCache();
                        }

                        // The saved view type is looked up on this background thread, and only if
                        // none has been applied yet; it is applied on the UI thread below.
                        if(currentShowType == null) {
                            FolderListShowTypeInfo folderListShowTypeInfo = FolderLocalPropertyManagerV1.instance().getFolderListShowType(requestProfile.getProfileId(), FolderType.Library, null);
                            if (folderListShowTypeInfo != null) {
                                viewType = folderListShowTypeInfo.getViewType();
                            }
                        }

                        // UI work: apply the data and the sort, set the view type once (the saved
                        // type, or list), and rebuild the groups after a pull refresh.
                        RunInUIThread.smartRun(new Runnable() {
                            @Override
                            public void run() {
                                onDataLoadingSuccess();
                                if (mSearchFragment != null && currentShowType == null) {
                                    if (LoadFolderItemsAction.this.viewType != null) {
                                        mSearchFragment.setContentListViewType(LoadFolderItemsAction.this.viewType);
                                    } else {
                                        mSearchFragment.setContentListViewType(ContentListViewType.list);
                                    }
                                    currentShowType = mSearchFragment.getContentListShowType();
                                }
                                if (isPullRefresh && mSearchFragment != null) {
                                    mSearchFragment.reGroupUseNewDocs();
                                }
                            }
                        });
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception, including one from the fetch, is reported as a failed load.
                _handler.sendEmptyMessage(MSG_DATA_LOADING_FAILED);
                CommonUtils.printStackTraceForDebug(e, "AllContent-updatePageStatus()-Error");
            }
            finally
            {
                // mLastLoadAction is cleared only if no newer action has replaced it. The tracked
                // action is ended in both branches.
                if(mLastLoadAction == this)
                {
                    mLastLoadAction = null;
                    logDataLoadEnd();
                }
                else
                {
                    logDataLoadEnd();
                }
            }
        }
    }

    /**
     * Sets each document's status from the source flag and the offline-display preference, then
     * stores a copy sorted by name in mDocList. It returns false and changes nothing for a null
     * list.
     */
    private boolean setShowDocsData(ArrayList<? extends DocumentDocNodeV1> docs, boolean getFromDb) {
        if (docs != null) {
            ArrayList<DocumentDocNodeV1> temp = new ArrayList<DocumentDocNodeV1>();
            boolean displayOfflineContent = mSharePrefs.getIsofflinedocshow();
            for (DocumentDocNodeV1 doc : docs) {
                doc.initDocStatus(getFromDb, displayOfflineContent);
                temp.add(doc);
            }
            // Names compare ignoring case, and unnamed documents come first. For example, the
            // names "b", none and "A" sort as none, "A", "b".
            Collections.sort(temp, new Comparator<DocumentDocNodeV1>() {
                @Override
                public int compare(DocumentDocNodeV1 lhs, DocumentDocNodeV1 rhs) {
                    // Documents with no name sort before named ones and compare as equal to each
                    // other.
                    if (lhs.getName() == null) {
                        return rhs.getName() == null ? 0 : -1;
                    }
                    if (rhs.getName() == null) {
                        return 1;
                    }
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
            mDocList = temp;

            return true;
        }
        return false;
    }


    /**
     * Applies the offline-display preference to every document in the adapter and redraws it, then
     * asks the search fragment to update its own lists the same way.
     */
    private void updateAllDocListStatus() {
        if (mAdapter != null) {
            boolean displayOfflineContent = mSharePrefs.getIsofflinedocshow();
            mAdapter.updateDocsDownloadStatus(displayOfflineContent);

            mAdapter.notifyDataSetChanged();
        }

        if (mSearchFragment != null) {
            mSearchFragment.updateAllDocListDownloadStatus(true);
        }
    }
    private void showProgressForDataLoading() {
        if (mSearchFragment != null) {
            mSearchFragment.setRefreshing(true);
        }
    }

    /**
     * Resets the adapter's data but redraws only the given row, which must be an adapter position
     * that counts folders first.
     */
    private void changeAdapterData(int position)
    {
        mAdapter.setData(mFolders, mDocList);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Runs on the UI thread and maps message codes to the failure and status-refresh handlers.
     */
    private UIHandler.Callback _handlerCallback = new UIHandler.Callback()
    {
        @Override
        public void onHandlerMessage(Object sender, UIHandler handler, Message msg) {
            switch (msg.what) {
                case MSG_DATA_LOADING_FAILED:
                    onGetDataFailed();
                    break;
                case MSG_NEED_REFRESH_DATA:
                    refreshForStatusChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the fragment and the callback through weak references, so a pending message does not
     * keep the fragment alive. _handlerCallback is declared above this field because field
     * initializers run in order, so the callback is already set when this line runs.
     */
    private UIHandler _handler = new UIHandler<FragmentLibraryV1, UIHandler.Callback>(new WeakReference<FragmentLibraryV1>(FragmentLibraryV1.this), new WeakReference<UIHandler.Callback>(_handlerCallback));
}
