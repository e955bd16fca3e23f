/*
 * Shows the user's favorite documents in a swipeable list and lets them search, open and
 * unfavorite them. onViewCreated builds the views, then firstLoadData creates the repository and
 * loadData fetches favorites on an io thread, handing them to onFavoritesLoaded on the main
 * thread, which keeps only visible entries and fills the adapter. Searching, swiping and selecting
 * work on favoriteDataList, and rows marked for removal collect in selectFavoriteDataList, which
 * deleteFavorite sends to the server as one request. Display and network events are observed
 * between onResume and onStop to reload or re-filter, while a view-scoped observer toggles edit
 * controls. repoContentDiscovery is set only in firstLoadData, so loadData and deleteFavorite need
 * onViewCreated to have run first.
 */
package com.jalvovel.zenvovia.zenvovia.v1;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.zenvovia.v1.adapter.FavoriteAdapter;
import com.jalvovel.zenvovia.zenvovia.v1.model.CDSModelConvert;
import com.jalvovel.zenvovia.zenvovia.v1.model.EntityUIFavorite;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.RecycleViewWithHorizontalSlide;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavorites extends BaseFragment {

    /**
     * One shared instance kept by newInstance until that fragment is destroyed, so every caller
     * gets the same fragment and the same list state.
     */
    private static FragmentFavorites mFragmentRecent;

    private EditText searchText;
    private RecycleViewWithHorizontalSlide recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FavoriteAdapter favoriteAdapter;
    private ImageButton unFavoriteBtn;
    private ImageView ivClearInput;
    private ProgressBar loadingProgress;

    /**
     * Every visible favorite from the latest successful load. filterData and
     * refreshAndNotifyDataChange build subsets from it without changing it, and only a confirmed
     * delete removes entries outside a reload.
     */
    private List<EntityUIFavorite> favoriteDataList = new ArrayList<>();
    /**
     * Favorites marked for removal. selectStateChange adds without duplicates, but removeAt and
     * onItemRemoveFavorite add directly. It is cleared only after a successful delete and pruned
     * on each load.
     */
    private ArrayList<EntityUIFavorite> selectFavoriteDataList = new ArrayList<>();
    private RepoContentDiscovery repoContentDiscovery;
    /**
     * offset and limit go unchanged to every fetch and nothing here changes them, so each load
     * asks for at most 100 favorites starting at 0.
     */
    private int offset = 0;
    private int limit = 100;

    /**
     * Receives display_online_content events as untyped values. onDisplayChanged acts only on
     * Boolean payloads.
     */
    private Observer displayObserver = value -> onDisplayChanged(value);
    /**
     * Reacts to network changes after onResume. When the connection returns it reloads from
     * scratch, so favorites hidden at load time can come back. On loss it
     * re-applies visibility so offline-only rules take effect.
     */
    private Observer<Boolean> netObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean value) {
            if (value) {
                loadData(true);
            } else {
                if (favoriteAdapter != null) {
                    refreshAndNotifyDataChange(!SeismicServiceMonitor.isServiceAvailable(),
                            mSharePrefs.getIsofflinedocshow());
                }
            }
        }
    };

    private CDSUtil mCDSUtil;
    private SaveSharedPreferences mSharePrefs;

    /**
     * Fields start null on each new instance, so both checks pass here. The preferences use the
     * application context, so construction does not need an attached fragment.
     */
    public FragmentFavorites() {
        if (null == mSharePrefs) {
            mSharePrefs = new SaveSharedPreferences(AppContext.instance());
        }
        if( mCDSUtil == null )
            mCDSUtil = new CDSUtil();
    }

    /**
     * Wrapped so deleteFavorite can use it as a map function. An exception here surfaces from
     * blockingGet, which stops deleteFavorite before any request is sent.
     */
    private EntityContentDiscoveryFavorite convertToApiFavorite(EntityUIFavorite favorite) throws Exception {
        return mCDSUtil.convertToAPIFavorite(favorite);
    }

    /**
     * Pull-to-refresh path. It passes isRefresh true, while the first load passes false.
     */
    private void refreshData() {
        loadData(true);
    }

    private void initView(View parent) {
        searchText = parent.findViewById(R.id.start_search);
        // Stays disabled until onFavoritesLoaded finishes a load. A failed load leaves search
        // disabled.
        searchText.setEnabled(false);
        searchText.setHint(String.format("%s %s",
                getString(com.jalvovel.zenvovia.zenvovia.R.string.searching_hint),
                getString(com.jalvovel.zenvovia.zenvovia.R.string.cds_favorites)));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change re-filters the adapter from favoriteDataList, so typing never
                // loses entries from the full list.
                filterData(s.toString());
            }
        });
        ivClearInput = parent.findViewById(R.id.iv_clear_input);
        ivClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        unFavoriteBtn = parent.findViewById(R.id.un_vector);
        // Hidden until at least one favorite is selected. displayAllUnFavoriteBtnOrNot switches it
        // afterwards.
        unFavoriteBtn.setVisibility(View.GONE);
        unFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFavorite();
            }
        });

        loadingProgress = parent.findViewById(com.jalvovel.zenvovia.zenvovia.R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);
        refreshLayout = parent.findViewById(R.id.pull_to_refresh);
        refreshLayout.setOnRefreshListener(() -> refreshData());

        recyclerView = parent.findViewById(com.jalvovel.zenvovia.zenvovia.R.id.recycler_view);
        EmptyDataLayout emptyDataLayout = parent.findViewById(com.jalvovel.zenvovia.zenvovia.R.id.empty_view);
        recyclerView.setEmptyView(emptyDataLayout);
        recyclerView.setItemOpenListener(new RecycleViewWithHorizontalSlide.ItemStateChangeListener() {
            @Override
            public void openAt(int position) {
                // The adapter tracks which rows have their slide menu open. onFavoritesLoaded
                // clears these positions because they no longer match a replaced list.
                favoriteAdapter.addOpenPosition(position);
            }

            @Override
            public void closeAt(int position) {
                favoriteAdapter.removeOpenPosition(position);
            }

            @Override
            public void removeAt(int position) {
                // The row is rebound in place; deleteFavorite refreshes the whole list once the
                // server confirms the removal.
                selectFavoriteDataList.add(favoriteAdapter.getItem(position));
                favoriteAdapter.notifyItemChanged(position);
                deleteFavorite();
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = new ColorDrawable(getResources().getColor(R.color.list_divider));
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Swiping starts enabled only when the device is connected. After that, setEditEnabled
        // follows the network events observed in onViewCreated.
        recyclerView.setSlideEnable(NetUtil.isNetworkConnected());
        favoriteAdapter = new FavoriteAdapter(new FavoriteAdapter.ItemActionListener() {
            @Override
            public void onItemClick(EntityUIFavorite doc) {
                openDocNode(doc);
            }

            @Override
            public void onItemRemoveFavorite(EntityUIFavorite doc) {
                selectFavoriteDataList.add(doc);
                deleteFavorite();
            }

            @Override
            public void selectStateChange(View view, EntityUIFavorite doc, boolean slide) {
                // slide true means the row joins the selection and its slide view is closed. False
                // removes it from the selection, if present.
                if (slide) {
                    if (!selectFavoriteDataList.contains(doc)) {
                        selectFavoriteDataList.add(doc);
                    }
                    recyclerView.closeWithListener(view);
                } else {
                    if (selectFavoriteDataList.contains(doc)) {
                        selectFavoriteDataList.remove(doc);
                    }
                }
                // Keeps the bulk remove button in step with the selection size after every change.
                displayAllUnFavoriteBtnOrNot();
            }
        });
        favoriteAdapter.bindRecycleView(recyclerView);
    }

    private void addVisibleFavorite(EntityContentDiscoveryFavorite favorite) throws Exception {
        // Visibility is decided once, from service availability and the offline-doc preference at
        // load time. Hidden favorites never enter favoriteDataList, so later re-filtering cannot
        // show them.
        EntityUIFavorite uiFavorite = CDSModelConvert.convertToEntityUIFavorite(favorite,
                !SeismicServiceMonitor.isServiceAvailable(),
                mSharePrefs.getIsofflinedocshow());
        if (uiFavorite.isVisible()) {
            favoriteDataList.add(uiFavorite);
        }
    }

    private void removeStaleSelection(EntityUIFavorite favorite) throws Exception {
        // contains and remove use EntityUIFavorite.equals. A selection therefore survives a reload
        // only if the freshly built entry compares equal to the selected one.
        if (!favoriteDataList.contains(favorite)) {
            selectFavoriteDataList.remove(favorite);
        }
    }

    /**
     * Returns the cached fragment. After onDestroy clears the cache, the next call builds a new
     * one.
     */
    public static FragmentFavorites newInstance() {
        if (mFragmentRecent == null) {
            mFragmentRecent = new FragmentFavorites();
        }
        return mFragmentRecent;
    }

    /**
     * Takes a raw List, and each element is cast to EntityContentDiscoveryFavorite. The list is
     * rebuilt before selections are pruned, so pruning compares against the new data. Then open
     * rows are reset, the adapter gets the full list, and the refresh indicator, spinner and
     * search field are restored.
     */
    private void onFavoritesLoaded(List favorites) throws Exception {
        mCDSUtil.updateEntityContentDiscoveryFavorite(favorites);
        if (null == favoriteDataList) {
            favoriteDataList = new ArrayList<>();
        }
        favoriteDataList.clear();
        // fromIterable with forEach runs synchronously here on the main thread, so
        // favoriteDataList is complete before the next line runs.
        Observable.fromIterable(favorites).forEach(e -> addVisibleFavorite((EntityContentDiscoveryFavorite) e));
        // Iterates over a copy because removeStaleSelection removes from selectFavoriteDataList.
        // Iterating the live list while removing from it could throw
        // ConcurrentModificationException.
        Observable.fromIterable(new ArrayList<EntityUIFavorite>(selectFavoriteDataList)).forEach(e -> removeStaleSelection(e));
        displayAllUnFavoriteBtnOrNot();
        favoriteAdapter.clearOpenPosition();
        favoriteAdapter.setObjectList(favoriteDataList);
        favoriteAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        loadingProgress.setVisibility(View.GONE);
        searchText.setEnabled(true);
    }

    private void onDisplayChanged(Object obj) {
        // The event's Boolean takes the place of the stored offline-doc preference for this
        // re-filter only. Service availability is still read live.
        if (obj instanceof Boolean) {
            refreshAndNotifyDataChange(!SeismicServiceMonitor.isServiceAvailable(),
                    (Boolean)obj);
        }
    }

    private void registerNetChange() {
        // Forever observers ignore the fragment lifecycle, so onStop removes both of them
        // explicitly.
        LiveEventBus.get("display_online_content").observeForever(displayObserver);
        SeismicServiceMonitor.networkChangedEvent().observeForever(netObserver);
    }

    /**
     * Driven by network change events. false turns off swipe, selection and the remove button and
     * greys the button. true turns them back on and tints it black.
     */
    private void setEditEnabled(Boolean editable) {
        recyclerView.setSlideEnable(editable);
        favoriteAdapter.setSelectEnable(editable);
        unFavoriteBtn.setEnabled(editable);
        unFavoriteBtn.setColorFilter(editable ? Color.BLACK : Color.LTGRAY);
    }

    public void deleteFavorite() {
        if (null == selectFavoriteDataList || selectFavoriteDataList.size() == 0) {
            return;
        }
        // Checked before the loading dialog appears. Offline, the user gets a toast and the
        // selection stays for a later attempt.
        if ( !SeismicServiceMonitor.isServiceAvailable() ) {
            UIViewUtils.showToast(getContext(), getString(R.string.error_connection_lost_txt));
            return;
        }
        // The dialog is shown first. The selection is then converted to API favorites
        // synchronously on the calling thread through blockingGet, and only the delete request
        // runs on io. AutoDispose drops the result if the lifecycle scope ends first.
        LoadingProgress.showLoadingProgress(getActivity(),
                getString(com.jalvovel.zenvovia.zenvovia.R.string.delete));
        ((ObservableSubscribeProxy) repoContentDiscovery.deleteRemoveFromFavorites(getUserContext().getCredential().getTenant(),
                Observable.fromIterable(selectFavoriteDataList)
                        .map(f -> convertToApiFavorite(f))
                        .toList().blockingGet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
        )
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                // A false result leaves the selection intact. The loading dialog
                                // is dismissed for every result.
                                if (success) {
                                    // removeAll matches by equals. The adapter then gets the whole
                                    // remaining list, so the rows shown are no longer narrowed by
                                    // any search text.
                                    favoriteDataList.removeAll(selectFavoriteDataList);
                                    favoriteAdapter.setObjectList(favoriteDataList);
                                    favoriteAdapter.notifyDataSetChanged();
                                    selectFavoriteDataList.clear();
                                    displayAllUnFavoriteBtnOrNot();
                                    Toast.makeText(getContext(),
                                            getString(com.jalvovel.zenvovia.zenvovia.R.string.cds_delete_success),
                                            Toast.LENGTH_LONG).show();
                                }
                                LoadingProgress.dismissLoadingProgress();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                // Errors leave both the selection and the list untouched, so the
                                // same favorites can be deleted again.
                                Utility.showToastForKnownError(error, true);
                                LoadingProgress.dismissLoadingProgress();
                            }
                        }
                );
    }

    public void displayAllUnFavoriteBtnOrNot() {
        if (selectFavoriteDataList.size() > 0) {
            unFavoriteBtn.setVisibility(View.VISIBLE);
        } else {
            unFavoriteBtn.setVisibility(View.GONE);
        }
    }

    public void filterData(String filterText) {
        // A null filter is ignored. With no loaded favorites the adapter is left as it is.
        if (null == filterText) {
            return;
        }
        if (favoriteDataList != null && favoriteDataList.size() > 0) {
            List<EntityUIFavorite> filterList = new ArrayList<>();
            for (int i = 0; i < favoriteDataList.size(); i++) {
                EntityUIFavorite fav = favoriteDataList.get(i);
                // Case-insensitive substring match on the name, lowercased with the default locale
                // on both sides. For example, filter "Plan" matches "Q3 planning".
                if (fav.getName().toLowerCase().contains(filterText.toLowerCase())) {
                    filterList.add(fav);
                }
            }
            favoriteAdapter.setObjectList(filterList);
            favoriteAdapter.notifyDataSetChanged();
        }
    }

    protected void firstLoadData() {
        // The repository is built from the current user credential and kept for every later load
        // and delete. The full-screen spinner appears only on this first load, and later refreshes
        // use the pull-to-refresh indicator.
        repoContentDiscovery = new RepoContentDiscovery(getUserCredential());
        loadingProgress.setVisibility(View.VISIBLE);
        loadData(false);
    }

    /**
     * isRefresh goes straight to the repository. Results arrive on the main thread and are bound
     * to the fragment lifecycle through AutoDispose. Success goes to onFavoritesLoaded.
     */
    public void loadData(boolean isRefresh) {
        ((ObservableSubscribeProxy) repoContentDiscovery.getContentDiscoveryFavorites(
                getUserContext().getCredential().getTenant(), offset, limit, isRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
        )
                .subscribe((Consumer<List>) list -> onFavoritesLoaded(list),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                // A failed load only resets the progress indicators. The previous
                                // list stays in place and search keeps its current state.
                                refreshLayout.setRefreshing(false);
                                loadingProgress.setVisibility(View.GONE);
                            }
                        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it takes no layout parameters from the
        // container.
        return inflater.inflate(R.layout.fragment_favotites, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, so events arriving while the fragment is stopped
        // are missed. The network observer reloads on its next connected event.
        registerNetChange();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the two forever observers added in onResume. The view-scoped network observer
        // from onViewCreated is removed by LiveData on its own.
        LiveEventBus.get("display_online_content").removeObserver(displayObserver);
        SeismicServiceMonitor.networkChangedEvent().removeObserver(netObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it points to this instance, so destroying a different instance
        // keeps the cached one.
        if (mFragmentRecent == this) {
            mFragmentRecent = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must exist before firstLoadData uses loadingProgress and the adapter. The observer
        // uses the view lifecycle owner, so LiveData detaches it when the view is destroyed.
        initView(view);
        firstLoadData();
        SeismicServiceMonitor.networkChangedEvent().observe(getViewLifecycleOwner(), enabled -> setEditEnabled(enabled));
        super.onViewCreated(view, savedInstanceState);
    }

    public void openDocNode(EntityUIFavorite doc) {
        // Clicks do nothing unless the host is MainActivity, because OpenDocTask needs it.
        if (getActivity() instanceof MainActivity) {
            PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
                @Override
                public void granted() {
                    // Runs only after storage permission is granted. WorkSpace favorites also pass
                    // the content object id with a fixed WorkSpace type, while others omit it and
                    // map appType through CDSUtil.
                    AsyncTaskInstrumentation.execute(new OpenDocTask((MainActivity) getActivity()), new DocumentInfo[]{
                        "WorkSpace".equals(doc.getAppType()) ?
                            new DocumentInfo(doc.getContentObjectId(),
                                    doc.getProfileVersionId(),
                                    doc.getContentObjectVersionId(),
                                    doc.getFullPathId(),
                                    SearchAppType.WorkSpace) :
                            new DocumentInfo(doc.getProfileVersionId(),
                                    doc.getContentObjectVersionId(),
                                    doc.getFullPathId(),
                                    mCDSUtil.getAppType(doc.getAppType()))});
                }
            });
        }
    }

    /**
     * Re-filters favoriteDataList by download status and connection state, then shows the result
     * without applying the search text. It can only hide loaded entries, and an empty list leaves
     * the adapter unchanged.
     */
    public void refreshAndNotifyDataChange(boolean serviceDown, boolean isOfflineDoc) {
        if (favoriteDataList != null && !favoriteDataList.isEmpty()) {
            ArrayList<EntityUIFavorite> list = new ArrayList<>();
            for (EntityUIFavorite f : favoriteDataList) {
                if (CDSUtil.checkVisible(f.getDownloadStatus(), serviceDown, isOfflineDoc)) {
                    list.add(f);
                }
            }
            favoriteAdapter.setObjectList(list);
            favoriteAdapter.notifyDataSetChanged();
        }
    }
}
