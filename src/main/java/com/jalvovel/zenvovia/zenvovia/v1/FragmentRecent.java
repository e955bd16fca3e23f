/*
 * Shows the user's recent content as a list split into today, last-seven-days and last-thirty-days
 * sections, with a name filter typed into a search box. loadData fetches entries from
 * RepoContentDiscovery and converts them into a master list of EntityUIRecent. notifyGroupDataList
 * sorts that list, buckets it with calculateTime and flattens it into section headers followed by
 * items for RecentAdapter. Each item's visibility depends on service availability and an
 * offline-display preference; display events and network-change events recompute it, and hidden
 * items are left out of grouping. onViewCreated must run initView and then firstLoadData before
 * any loadData call, because loading uses the views and the repository those two methods create.
 */
package com.jalvovel.zenvovia.zenvovia.v1;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.zenvovia.v1.adapter.RecentAdapter;
import com.jalvovel.zenvovia.zenvovia.v1.model.CDSModelConvert;
import com.jalvovel.zenvovia.zenvovia.v1.model.EntityUIRecent;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.RecycleViewWithHorizontalSlide;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRecent extends BaseFragment {

    private ImageView ivClearInput;
    private EditText searchText;
    private ProgressBar loadingProgress;
    private SwipeRefreshLayout refreshLayout;
    private RecycleViewWithHorizontalSlide recyclerView;
    private RecentAdapter recentAdapter;
    /**
     * Holds every converted item from the last successful load, hidden ones included. Grouping it
     * through setDataAndNotifyDataChange sorts this list in place by adding time, while filterData
     * groups a new sublist and leaves this order alone.
     */
    private List<EntityUIRecent> entityContentDiscoveryRecentList;//For Recents data
    private RepoContentDiscovery repoContentDiscovery;

    /**
     * Both values go unchanged into every getRecentContents call, so each load asks for the same
     * window of at most 100 entries starting at 0.
     */
    private int offset = 0;
    private int limit = 100;

    private SaveSharedPreferences mSharePrefs;
    private CDSUtil mCDSUtil;

    /**
     * Receives "display_online_content" bus events; handleDisplayEvent acts only on Boolean
     * payloads.
     */
    private Observer mDisplay;
    private Observer<Boolean> mNetChange;

    /**
     * Backs newInstance; onDestroy clears it only when it still points at the destroyed fragment.
     */
    private static FragmentRecent mFragmentRecent;
    /**
     * The last flattened list given to the adapter: String section headers mixed with
     * EntityUIRecent rows.
     */
    private List<Object> groupDataList;
    /**
     * Written by onScrolled from the sign of dy and read by onScrollStateChanged once scrolling
     * goes idle.
     */
    private boolean isSlidingUpward;

    /**
     * Builds both observers once per instance. The null checks always pass here because field
     * initialisers leave these fields null.
     */
    public FragmentRecent() {
        mDisplay = this::handleDisplayEvent;
        mNetChange = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // On a false value only visibility is recomputed, and only once initView has
                // created the adapter. On true, rows already shown get a visibility pass, while an
                // empty adapter triggers a forced reload.
                if (!aBoolean) {
                    if (recentAdapter != null)
                        refreshAndNotifyDataChange(!SeismicServiceMonitor.isServiceAvailable(),mSharePrefs.getIsofflinedocshow());
                } else {
                    if (recentAdapter.getItemCount() > 0)
                        refreshAndNotifyDataChange(!SeismicServiceMonitor.isServiceAvailable(),mSharePrefs.getIsofflinedocshow());
                    else
                        loadData(true);
                }
            }
        };
        if (mSharePrefs == null)
            mSharePrefs = new SaveSharedPreferences(AppContext.instance());
        if (mCDSUtil == null)
            mCDSUtil = new CDSUtil();
    }

    private void initView(View rootView) {
        searchText = rootView.findViewById(com.jalvovel.zenvovia.R.id.start_search);
        // Stays disabled until the first onNext in loadData, so typing cannot start before the
        // master list exists.
        searchText.setEnabled(false);
        String hint = getString(R.string.searching_hint);
        String cdsRecent = getString(R.string.cds_recents);
        searchText.setHint(hint + " " + cdsRecent);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit regroups from the master list. An empty string matches every name,
                // because contains("") is true, so deleting the text restores the full grouping.
                filterData(s.toString());
            }
        });

        // clear function
        ivClearInput = rootView.findViewById(com.jalvovel.zenvovia.R.id.iv_clear_input);
        ivClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which runs filterData("") and brings
                // back every visible item.
                searchText.setText("");
            }
        });
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);
        SwipeRefreshLayout refreshLayout = rootView.findViewById(com.jalvovel.zenvovia.R.id.pull_to_refresh);
        this.refreshLayout = refreshLayout;
        // A pull gesture reloads with forceRefresh set to true; loadData's callbacks stop the
        // refresh spinner.
        this.refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        recyclerView = rootView.findViewById(R.id.recycler_view);
        EmptyDataLayout emptyDataLayout = rootView.findViewById(R.id.empty_view);
        recyclerView.setEmptyView(emptyDataLayout);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the completely visible position, so a half-shown last row does not count as
                // reaching the bottom.
                int lastVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();


                // LOADING is set only when scrolling has stopped, the last fully visible position
                // is the last item, and the last scroll moved the content upward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == mLinearLayoutManager.getItemCount() - 1 && isSlidingUpward) {
                    // Only the adapter state changes here. It goes back to IDEAL when a later
                    // loadData call reaches onNext or onError.
                    recentAdapter.setState(RecentAdapter.LOADING);
                    recentAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //to record is sliding upward
                if (dy > 0) {
                    isSlidingUpward = true;
                } else {
                    isSlidingUpward = false;
                }
            }
        });

        // Item taps go to openDocNode, which opens the document only after storage permission is
        // granted.
        recentAdapter = new RecentAdapter(new RecentAdapter.ClickItemListener() {
            @Override
            public void openDocument(EntityUIRecent document) {
                openDocNode(document);
            }
        });
        recyclerView.setAdapter(recentAdapter);
    }


    /**
     * Any payload that is not a Boolean is ignored. The Boolean becomes displayShow, and offline
     * is taken as the inverse of SeismicServiceMonitor.isServiceAvailable().
     */
    private void handleDisplayEvent(Object o) {
        if (o instanceof Boolean) {
            boolean enable = (boolean) o;
            refreshAndNotifyDataChange(!SeismicServiceMonitor.isServiceAvailable(), enable);
        }
    }

    /**
     * Returns one shared instance until that fragment is destroyed, so all callers get the same
     * fragment and its loaded state.
     */
    public static FragmentRecent newInstance() {
        if (mFragmentRecent == null) {
            mFragmentRecent = new FragmentRecent();
        }

        return mFragmentRecent;
    }

    /**
     * Sorts dataList in place, newest adding time first; the comparator returns 0 when either date
     * fails to parse. Visible items are then bucketed by calculateTime's label, and items whose
     * date cannot be parsed land under a null key that is never read, so they drop out. The result
     * is today's header and rows, then last seven, then last thirty, and it is never null. An
     * empty or null input gives an empty list.
     */
    private List<Object> notifyGroupDataList(List<EntityUIRecent> dataList) {
        List<Object> objectList = new ArrayList<>();
        Map<String, ArrayList<EntityUIRecent>> groupList = new HashMap<>();
        if (dataList != null && dataList.size() > 0) {
            //descending order sorting
            Collections.sort(dataList, (e1, e2) -> {
                Date recent1 = DateUtil.parseGMT2Date(e1.getAddingTime());
                Date recent2 = DateUtil.parseGMT2Date(e2.getAddingTime());
                if (recent1 != null && recent2 != null){
                    return Long.compare(recent2.getTime(), recent1.getTime());
                }else {
                    return 0;
                }

            });
            for (int i=0; i<dataList.size(); i++){
                EntityUIRecent entityUIRecent = dataList.get(i);
                if (entityUIRecent.isVisible()){
                    String groupItem = calculateTime(entityUIRecent);
                    ArrayList<EntityUIRecent> entityUIRecents = groupList.get(groupItem);
                    if (entityUIRecents == null){
                        entityUIRecents = new ArrayList<>();
                        groupList.put(groupItem, entityUIRecents);
                    }
                    entityUIRecents.add(entityUIRecent);
                }
            }

            String today = getString(R.string.sort_today);
            ArrayList<EntityUIRecent> todayList = groupList.get(today);
            if (todayList != null && todayList.size() > 0){
                objectList.add(today);
                objectList.addAll(todayList);
            }
            String last7 = getString(R.string.sort_last_seven_days);
            ArrayList<EntityUIRecent> last7List = groupList.get(last7);
            if (last7List != null && last7List.size() > 0){
                objectList.add(last7);
                objectList.addAll(last7List);
            }
            String last30 = getString(R.string.sort_last_thirty_days);
            ArrayList<EntityUIRecent> last30List = groupList.get(last30);
            if (last30List != null && last30List.size() > 0){
                // The thirty-day bucket also catches anything older, so filter keeps only items
                // under 30 days. An item 45 days old gets the thirty-day label here but is
                // rejected.
                List<EntityUIRecent> newLast30List = new ArrayList<>();
                for (EntityUIRecent entityUIRecentLast: last30List){
                    if (filter(entityUIRecentLast)){
                        newLast30List.add(entityUIRecentLast);
                    }
                }
                // The header appears only when at least one item survives the filter, so an
                // old-only bucket adds nothing at all.
                if (!newLast30List.isEmpty()){
                    objectList.add(last30);
                }
                objectList.addAll(newLast30List);
            }
        }
        return objectList;

    }

    /**
     * Returns true only when the adding time parses and TimeUtils.getDayDiffer gives less than 30.
     * A null entity, an unparseable date or a ParseException all return false.
     */
    private boolean filter(EntityUIRecent entityUIRecent) {
        if (entityUIRecent != null) {
            try {
                Date addDate = DateUtil.parseGMT2Date(entityUIRecent.getAddingTime());
                if (addDate == null) {
                    return false;
                }
                int differDay = TimeUtils.getDayDiffer(new Date(addDate.getTime()), new Date());

                return differDay < 30;

            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Maps the day difference to a section label: 0 gives today, and any other value up to 7 gives
     * last seven days, so a difference of 7 stays in that section while 8 moves to last thirty. A
     * null entity or a failed parse returns null.
     */
    private String calculateTime(EntityUIRecent entityUIRecent) {
        if (entityUIRecent != null) {
            try {
                Date addDate = DateUtil.parseGMT2Date(entityUIRecent.getAddingTime());
                if (addDate == null) {
                    return null;
                }

                int differDay = TimeUtils.getDayDiffer(new Date(addDate.getTime()), new Date());
                String result = "";
                if (differDay == 0) {
                    result = getString(R.string.sort_today);
                } else if (differDay <= 7) {
                    result = getString(R.string.sort_last_seven_days);
                } else {
                    result = getString(R.string.sort_last_thirty_days);
                }

                return result;
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * observeForever ties neither observer to the lifecycle, so onStop must remove both. onResume
     * calls this again on every return to the foreground.
     */
    private void registerNetChange() {
        LiveEventBus.get("display_online_content").observeForever(mDisplay);
        SeismicServiceMonitor.networkChangedEvent().observeForever(mNetChange);

    }



    /**
     * Matches names case-insensitively by substring, so the key "q3" matches "Sales Q3 Deck".
     * Items with null names never match. A null key, or a master list that is null or empty,
     * leaves the adapter unchanged. Matches are grouped from a new list, so hidden items are still
     * dropped and the master order is untouched.
     */
    public void filterData(String key) {
        if (key == null) {
            return;
        } else {
            if (entityContentDiscoveryRecentList != null && entityContentDiscoveryRecentList.size() > 0) {
                List<EntityUIRecent> group = new ArrayList<>();
                for (int i = 0; i < entityContentDiscoveryRecentList.size(); i++) {
                    EntityUIRecent entityUIRecent = entityContentDiscoveryRecentList.get(i);
                    if (entityUIRecent.getName() != null && entityUIRecent.getName().toLowerCase().contains(key.toLowerCase())) {
                        group.add(entityUIRecent);
                    }
                }

                List<Object> objectList = notifyGroupDataList(group);
                if (objectList != null){
                    recentAdapter.setObjectList(objectList);
                    recentAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void refreshData() {
        loadData(true);
    }

    /**
     * Creates the repository that loadData needs, so this has to run before any refresh, network
     * or scroll path reaches loadData. The progress bar is shown only for this first load.
     */
    protected void firstLoadData() {
        repoContentDiscovery = new RepoContentDiscovery(this.getUserCredential());
        loadingProgress.setVisibility(View.VISIBLE);
        loadData(false);
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread. AutoDispose ties the
     * subscription to this fragment's lifecycle, so callbacks are not delivered after the matching
     * lifecycle event.
     */
    public void loadData(boolean forceRefresh) {
        repoContentDiscovery
                .getRecentContents(getUserContext().getCredential().getTenant(), getUserContext().getUserId(), offset, limit, forceRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new io.reactivex.Observer<List<EntityRecentContent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(List<EntityRecentContent> recentContents) {
                        if (entityContentDiscoveryRecentList == null){
                            entityContentDiscoveryRecentList = new ArrayList<>();
                        }
                        // Each emission replaces the whole list rather than appending, since
                        // offset never advances.
                        entityContentDiscoveryRecentList.clear();

                        for (EntityRecentContent entityContentDiscoveryRecent : recentContents) {
                            entityContentDiscoveryRecentList
                                    .add(CDSModelConvert.convertToEntityUIRecent(entityContentDiscoveryRecent,
                                            !SeismicServiceMonitor.isServiceAvailable(),mSharePrefs.getIsofflinedocshow()));
                        }
                        loadingProgress.setVisibility(View.GONE);

                        setDataAndNotifyDataChange();

                        refreshLayout.setRefreshing(false);

                        recentAdapter.setState(RecentAdapter.IDEAL);
                        // Only the last row is refreshed after the state reset back to IDEAL.
                        recentAdapter.notifyItemChanged(recentAdapter.getItemCount() - 1);

                        // Search is enabled only after data has arrived; onError leaves it as it
                        // was.
                        searchText.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        recentAdapter.setState(RecentAdapter.IDEAL);
                        recentAdapter.notifyItemChanged(recentAdapter.getItemCount() - 1);
                        loadingProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(com.jalvovel.zenvovia.R.layout.fragment_recent, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removals in onStop, so the forever-observers are attached only between
        // resume and stop.
        registerNetChange();
    }

    @Override
    public void onStop() {
        super.onStop();
        LiveEventBus.get("display_online_content").removeObserver(mDisplay);
        SeismicServiceMonitor.networkChangedEvent().removeObserver(mNetChange);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares against this instance so that destroying an older fragment cannot clear a newer
        // singleton.
        if (mFragmentRecent == this) {
            mFragmentRecent = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs first because firstLoadData shows loadingProgress and loadData's callbacks
        // use the adapter, refresh layout and search box.
        initView(view);
        firstLoadData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing unless the host is MainActivity. Once storage permission is granted, an
     * OpenDocTask receives a DocumentInfo. WorkSpace items also carry the content object id and
     * SearchAppType.WorkSpace; every other type is mapped through CDSUtil.getAppType without that
     * id.
     */
    public void openDocNode(EntityUIRecent entityUIRecent) {

        if (getActivity() instanceof MainActivity) {
            PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
                @Override
                public void granted() {
                    AsyncTaskInstrumentation.execute(new OpenDocTask((MainActivity) getActivity()),
                            "WorkSpace".equals(entityUIRecent.getAppType())
                                    ? new DocumentInfo(entityUIRecent.getContentObjectId(),
                                    entityUIRecent.getProfileVersionId(),
                                    entityUIRecent.getContentObjectVersionId(),
                                    entityUIRecent.getFullPathId(),
                                    SearchAppType.WorkSpace)
                                    : new DocumentInfo(entityUIRecent.getProfileVersionId(),
                                    entityUIRecent.getContentObjectVersionId(),
                                    entityUIRecent.getFullPathId(),
                                    mCDSUtil.getAppType(entityUIRecent.getAppType())));
                }
            });

        }
    }

    /**
     * Returns early when nothing is loaded. Otherwise every item's visibility is recomputed by
     * CDSUtil.checkVisible from its download status, the offline flag and displayShow, and the
     * master list is regrouped, so any filter text currently typed is not reapplied.
     */
    public void refreshAndNotifyDataChange(boolean offline, boolean displayShow) {
        if (entityContentDiscoveryRecentList == null) {
            return;
        }
        if (entityContentDiscoveryRecentList.isEmpty()) {
            return;
        }
        for (EntityUIRecent entityUIRecent : entityContentDiscoveryRecentList) {
            entityUIRecent.setVisible(CDSUtil.checkVisible(entityUIRecent.getDownloadStatus(), offline, displayShow));
        }
        setDataAndNotifyDataChange();
    }

    /**
     * Regroups the full master list, sorting it in place, and replaces all adapter contents.
     * notifyGroupDataList never returns null, so the adapter is updated whenever the master list
     * exists.
     */
    public void setDataAndNotifyDataChange() {
        if (entityContentDiscoveryRecentList != null) {
            groupDataList = notifyGroupDataList(entityContentDiscoveryRecentList);
            if (groupDataList != null) {
                recentAdapter.setObjectList(groupDataList);
                recentAdapter.notifyDataSetChanged();
            }
        }
    }
}
