/*
 * Search screen view that runs a keyword search, splits the result into one tab per app type, and
 * handles recent-search history and filter and sort choices. init must run before doSearch.
 * doSearch checks the network and reuses the cycle id and query state when the term repeats. It
 * then runs an RxJava chain that shows loading, passes the result through SearchContentUpdater,
 * builds the tab sources, and shows them or the empty view. Sort and filter choices live in the
 * SearchSortHolder and FilterList singletons, so they outlast a single search until clearCache
 * resets them, and subscriptions end with the activity's lifecycle through AutoDispose.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchSortType;
import com.google.android.material.tabs.TabLayout;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.search.history.SearchHistoryPopup;
import com.jalvovel.zenvovia.contentpicker.filtersort.FilterSortDialog;
import com.jalvovel.zenvovia.contentpicker.filtersort.filter.FilterList;
import com.jalvovel.zenvovia.contentpicker.filtersort.filter.FilterVo;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.newsearch.RepoNewSearch;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntityQueryState;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SearchContentLayout extends RelativeLayout {

    /**
     * Upper bound on recent search records requested for the history popup.
     */
    private static final int MAX_HISTORY_COUNT = 6;
    /**
     * Set by init, not by the constructors; doSearch refuses to run while this or userContext is
     * null.
     */
    private FragmentActivity context;
    private SearchView searchView;
    private TabLayout tabLayout;
    private RelativeLayout loadingLayout;
    private EmptyDataLayout emptyDataLayout;
    private ViewPager viewPager;
    private SearchVPAdapter searchVPAdapter;
    public SearchContentLayout(Context context) {
        super(context);
        initView(context);
    }

    public SearchContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Facets of the latest result, replaced by cacheObservable and set to null when a search
     * starts; showFilterSortDialog builds filters from it.
     */
    private List<SearchFacet> searchFacets;
    private UserContext userContext;
    private SearchHistoryPopup historyPopup;
    private RepoNewSearch repoNewSearch;
    /**
     * State of the last query; when the next term equals its last search term, its cycle id and
     * the state itself are sent again.
     */
    private EntityQueryState queryState;
    /**
     * Gates the history popup in controlHistory; set through setReady and cleared by quite.
     */
    private boolean ready = false;

    /**
     * Stores the dialog's sort choices in the shared holder, then repeats the search only if the
     * box has text, passing the facets so the filter list is kept rather than cleared.
     */
    private void applySortAndSearch(FilterSortDialog dialog, ArrayList facets) throws Exception {
        SearchSortHolder.call().setSortType(dialog.getSortType());
        SearchSortHolder.call().setFilenameOrder(dialog.isFileNameOrder());
        String query = searchView.getQuery().toString();
        if (!query.isEmpty()) {
            doSearch(query, facets);
            UIViewUtils.hideSoftKeyboard(searchView);
        }
    }

    /**
     * The applied flag is not read. A null selection stops here, while an empty selection still
     * searches with an empty, non-null facet list; each selected filter becomes a facet of its
     * group and property.
     */
    private void onFilterSortApplied(FilterSortDialog dialog, Boolean aBoolean) {
        List<FilterVo> value = FilterList.call().getSelectedLive().getValue();
        if (value == null) return;
        Observable.fromIterable(value)
                .map(filterVo -> new SearchFacet(filterVo.getGroup(), filterVo.getProperty()))
                .collect(ArrayList::new, ArrayList::add)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context)))
                .subscribe((facets) -> applySortAndSearch(dialog, facets),
                        Throwable::printStackTrace);
    }

    private void showHistoryPopup(View anchor, List<String> sites) throws Exception {
        historyPopup.showHistoryList(sites, anchor);
    }

    /**
     * Entering loading hides every other view; leaving it only hides the spinner, since
     * showSearchResults or showEmpty decides what appears next.
     */
    private void updateLoadingState(boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(VISIBLE);
            emptyDataLayout.setVisibility(GONE);
            tabLayout.setVisibility(GONE);
            viewPager.setVisibility(GONE);
        } else {
            loadingLayout.setVisibility(GONE);
        }

    }

    /**
     * Resets the shared filter list and sort holder, and empties the cached facet list in place,
     * which is the same list object the last result returned.
     */
    private void clearCache() {
        FilterList.call().clear();
        SearchSortHolder.call().reset();
        if (searchFacets != null) {
            searchFacets.clear();
        }
    }

    /**
     * Shared by all constructors; the other fields stay null until init.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_content_layout, this, true);
        viewPager = findViewById(R.id.search_vp);
        // Keeps up to three pages on each side of the current tab alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(3);
        loadingLayout = findViewById(R.id.loading_layout);
        emptyDataLayout = findViewById(R.id.empty_layout);
        emptyDataLayout.setTips(context.getString(R.string.search_no_result_tips));
        emptyDataLayout.setImage(R.mipmap.search_no_result);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Builds a new adapter for each search; an empty list means no app-type tabs and falls back to
     * the empty view.
     */
    private void showSearchResults(List<SearchSource> searchList) throws Exception {
        if (searchList.size() > 0) {
            emptyDataLayout.setVisibility(GONE);
            tabLayout.setVisibility(VISIBLE);
            viewPager.setVisibility(VISIBLE);
            searchVPAdapter = new SearchVPAdapter(context, searchList);
            viewPager.setAdapter(searchVPAdapter);
            tabLayout.setupWithViewPager(viewPager, true);
        } else {
            showEmpty();
        }
    }

    private void onSearchError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        showEmpty();
    }

    /**
     * doFinally sits before observeOn, so it may run on whatever thread ends the stream; posting
     * moves the view change onto the UI thread.
     */
    private void controlLoading(boolean value) {
        post(()->updateLoadingState(value));
    }


    /**
     * Converts the search facets, except the app types, into filter groups and their properties.
     * @param value the facets of the last search
     */
    private List<FilterVo> convertToFilters(List<SearchFacet> value) {
        List<FilterVo> filterVoList = new ArrayList<>();
        FilterVo filterVo;
        SearchFacet searchFacet;
        int count;
        // For a facet Type with values A (3) and B (5), the list gets a group entry Type with
        // count 2 and index -1, then A with 3 at index 0 and B with 5 at index 1.
        for (int i = 0; i < value.size(); i ++) {
            searchFacet = value.get(i);
            // App types become tabs, not filters.
            if (searchFacet.getKey().equals("AppTypes")) continue;
            String facetName = searchFacet.getKey();
            count = searchFacet.getValues().size();
            //add group
            filterVoList.add(new FilterVo(facetName, true, "", count, -1));
            //add property
            for (int j = 0; j < count; j++) {
                SearchFacet.ValueItem valueItem = searchFacet.getValues().get(j);
                filterVo = new FilterVo(facetName, false, valueItem.getValue(), valueItem.getCount(), j);
                filterVoList.add(filterVo);
            }

        }
        return filterVoList;
    }


    /**
     * With value true, ready set and no popup shown, loads up to six recent keywords off the main
     * thread and shows them under the anchor; any other call dismisses a popup that is showing, so
     * a second true call while it is open closes it.
     */
    public void controlHistory(boolean value, View anchor) {
        if (value && ready && !historyPopup.isShowing()) {
            repoNewSearch.getRecentSearch(MAX_HISTORY_COUNT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapIterable(Arrays::asList)
                    .map(EntitySearchHistoryRecord::getKeyWords)
                    .collect(ArrayList<String>::new, List::add)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context)))
                    .subscribe((sites) -> showHistoryPopup(anchor, sites),
                            Throwable::printStackTrace);

        } else if (historyPopup.isShowing()) {
            historyPopup.dismiss();
        }
    }

    /**
     * Builds the request for one search: empty folder path, folders excluded, and page size 20,
     * which is reused as the content page size. selectedType fills both the app type and the
     * default app type; countItem and queryState are null for a fresh search over all types.
     */
    private ContentParams<SearchContentParams> createParams(String cycleId, String keyWords,
                                                            SearchAppType selectedType, SearchFacet.ValueItem countItem,
                                                            ArrayList<SearchFacet> searchFacets, SearchSortType sortType,
                                                            EntityQueryState queryState) {
        //create search params
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchTerm(keyWords);
        searchParams.setAppType(selectedType);
        searchParams.setDefaultAppType(selectedType);
        searchParams.setFolderPath("");
        searchParams.setSortType(sortType);
        searchParams.setPageSize(20);
        searchParams.setCustomProperties(searchFacets);
        searchParams.setExcludeFolder(true);
        searchParams.setQueryState(queryState);
        //create search content params
        SearchContentParams params = new SearchContentParams(cycleId, searchParams, countItem, null, "");
        //create content params
        return new ContentParams<>(searchParams.getPageSize(), params);
    }

    private SearchSource createSearchSource(String cycleId, String searchTerm, ArrayList<SearchFacet> searchFacets,
                                            SearchContentObservable s, SearchFacet.ValueItem item) throws Exception {
        // valueOf throws IllegalArgumentException if the facet value is not a SearchAppType
        // constant name, which fails the whole search through onSearchError.
        ContentParams<SearchContentParams> param4App = createParams(cycleId, searchTerm,
                SearchAppType.valueOf(item.getValue()), item,
                searchFacets,SearchSortHolder.call().getSearchSortType(), s.getQueryState());
        // Only the All tab receives the first page already fetched; every other tab gets null.
        return new SearchSource(context, userContext, item.getValue(),
        item.getCount(), param4App, item.getValue().equals("All") ? s.getContentVoList() : null);
    }


    private ObservableSource<ArrayList<SearchSource>> buildSearchSources(String cycleId, String searchTerm, ArrayList<SearchFacet> searchFacets, SearchContentObservable s) throws Exception {
        // No content in the first page means no tabs, and showSearchResults then shows the empty
        // view.
        if (s.getContentVoList().size()==0) {
            return Observable.just(new ArrayList<SearchSource>());
        }
        // Only the AppTypes facet yields tabs, and each value is inserted at index 0, so the order
        // is reversed, e.g. All, Docs, Links becomes Links, Docs, All.
        return Observable.fromIterable(s.getFacets())
                .filter(facet -> facet.getKey().equals("AppTypes"))
                .flatMapIterable(SearchFacet::getValues)
                .map(item -> createSearchSource(cycleId,searchTerm,searchFacets,s,item))
                .collect(ArrayList<SearchSource>::new, (list, source) -> list.add(0, source))
                .toObservable();
    }


    /**
     * Must run before doSearch. Starts a fresh query state, ties the network observer to the
     * activity's lifecycle, and wires history clicks to a search.
     */
    public void init(FragmentActivity inContext, UserContext inUserContext, SearchView inSearchView) {
        this.context = inContext;
        this.userContext = inUserContext;
        searchView = inSearchView;
        repoNewSearch = new RepoNewSearch(userContext.getCredential());
        queryState = new EntityQueryState();
        SeismicServiceMonitor.networkChangedEvent().observe(context, this::onNetworkChanged);
        historyPopup = new SearchHistoryPopup(getContext(), (adapter, view, position) ->
                onHistoryItemClick(inSearchView, adapter, view, position));
    }

    /**
     * Searches with no facets, which clears the filter list, then writes the term into the box
     * without submitting it, so the search is not run twice.
     */
    private void onHistoryItemClick(SearchView searchView, BaseQuickAdapter adapter, View view, int position) {
        String query = (String) adapter.getItem(position);
        doSearch(query);
        historyPopup.dismiss();
        searchView.setQuery(query, false);
        UIViewUtils.hideSoftKeyboard(searchView);
    }

    /**
     * True restores the normal no-result tip; false makes the empty view say the network is
     * unavailable.
     */
    private void onNetworkChanged(Boolean aBoolean) {
        String message = aBoolean ? context.getString(R.string.search_no_result_tips) :
                context.getString(R.string.network_not_available);
        emptyDataLayout.setTips(message);
    }


    /**
     * Caches the facets and query state of s and returns it; a checked exception from caching is
     * rethrown unchanged without being declared.
     */
    public SearchContentObservable rememberObservable(SearchContentObservable s) {
        try {
            cacheObservable(s);
            return s;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps the facets and the query state of the latest search result.
     */
    private SearchContentObservable cacheObservable(SearchContentObservable s) throws Exception {
        searchFacets = s.getFacets();
        queryState = s.getQueryState();
        return s;
    }

    /**
     * Resets filters, sort and facets, shows the empty view, and puts focus and the keyboard back
     * on an empty query.
     */
    public void clearQuery() {
        clearCache();
        showEmpty();
        searchView.setQuery("", false);
        searchView.requestFocus();
        UIViewUtils.showSoftKeyboard(searchView);
    }

    private void hideKeyboard() {
        UIViewUtils.hideSoftKeyboard(searchView);
    }

    /**
     * Nulling the facets keeps the filter dialog from using the previous result until the new one
     * is cached; the keyboard is hidden after a 400 ms delay.
     */
    private void onSearchStart(Disposable subscription) throws Exception {
        //reset the facets info before search
        searchFacets = null;
        controlLoading(true);
        searchView.postDelayed(this::hideKeyboard, 400);
    }

    private void onSearchFinally() throws Exception {
        controlLoading(false);
    }

    /**
     * Clearing ready keeps controlHistory from opening the popup until setReady(true) is called
     * again.
     */
    public void quite() {
        this.clearCache();
        this.ready = false;
        this.historyPopup.dismiss();
        searchView.setQuery("", false);
        searchView.clearFocus();
        UIViewUtils.hideSoftKeyboard(searchView);
    }

    /**
     * A null facet list clears the filter list, so this starts a search without filters.
     */
    public void doSearch(String query) {
        doSearch(query, null);
    }

    public void showEmpty() {
        tabLayout.setVisibility(GONE);
        viewPager.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        emptyDataLayout.setVisibility(VISIBLE);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Returns without a dialog when no filters are cached and no facets are known, e.g. before any
     * result or while a search runs. Each dialog shown adds its own observer on the apply event.
     */
    public void showFilterSortDialog() {
        //get the cached filter list
        List<FilterVo> filterVos = FilterList.call();
        //build the filters from the facets when none are cached
        if (filterVos.size() == 0) {
            if (searchFacets == null) {
                return;
            }
            filterVos = convertToFilters(searchFacets);
        }
        FilterSortDialog dialog = new FilterSortDialog(context, userContext, true,
                SearchSortHolder.call().getSortType(),
                true,
                filterVos);
        dialog.getApplyLiveData().observe(context, aBoolean -> {
            onFilterSortApplied(dialog, aBoolean);
        });
        dialog.show();
    }

    public void doSearch(String query, ArrayList<SearchFacet> searchFacets) {
        //check argument first
        if (context == null || userContext == null) {
            throw new IllegalArgumentException("Must be invoke init first.");
        }
        // This comes before the network check, so filters are cleared even when the search does
        // not run.
        if (searchFacets == null) {
            //no facets given, so the filter list is reset
            FilterList.call().clear();
        }

        //check network
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            showEmpty();
            UIViewUtils.showToast((Activity) context, context.getString(R.string.network_not_available));
            return;
        }

        //using the last term to reserve the queryState
        EntityQueryState cacheQueryState = null;
        String cycleId;
        // query must not be null. A repeated term keeps its cycle id and sends back the stored
        // state; a new term gets a random id and no state.
        if (query.equals(queryState.getLastSearchTerm())) {
            cycleId = queryState.getCycleId();
            cacheQueryState = queryState;
        } else {
            cycleId = UUID.randomUUID().toString();
        }
        // The first request covers all app types with no count item; its result supplies the
        // facets that split the tabs.
        ContentParams<SearchContentParams> params = createParams(cycleId, query,
                SearchAppType.All, null,searchFacets, SearchSortHolder.call().getSearchSortType(), cacheQueryState);
        // The untitled source with count 0 fetches the first page. onSearchStart runs at
        // subscription and onSearchFinally on completion, error or disposal; an error anywhere in
        // the chain ends in onSearchError and the empty view.
        new SearchSource(context, userContext, "", 0, params,
                null).searchSource()
                .doOnSubscribe(this::onSearchStart)
                .doFinally(this::onSearchFinally)

                .map(new SearchContentUpdater(this))
                .flatMap(s -> buildSearchSources(cycleId,query,searchFacets,(SearchContentObservable) s))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context)))
                .subscribe(this::showSearchResults, this::onSearchError);
    }

}
