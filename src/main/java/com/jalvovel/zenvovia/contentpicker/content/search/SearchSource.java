/*
 * Supplies content-picker pages for one search tab. dataSource serves the caller's preloaded items
 * once, then pages from the search repository: each response's documents are parsed from JSON,
 * folders are dropped, and the rest become selectable ContentVo lists. searchSource first saves
 * the keyword to history, then runs a full search that also returns facets and the query state.
 * The shared ContentParams carry the page index, which addOffset advances, and the query state,
 * which updateQueryState writes, so both affect the next searchAll request; hasMore compares the
 * page position with the facet count.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.ContentPickerMapper;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.newsearch.searchresult.SearchResultsViewModel;
import com.jalvovel.zenvovia.repository.newsearch.RepoNewSearch;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchAppType;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchResult;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchSource extends ContentSource<SearchContentParams> {
    private RepoNewSearch repoNewSearch;
    /**
     * Count shown in this source's tab title; it can be replaced through setCount.
     */
    private int count;
    private String appType;
    private List<ContentVo<?>> initContentVos;
    /**
     * Stays false until the preloaded items have been served; after that every dataSource call
     * queries the repository.
     */
    private boolean first = false;

    public SearchSource(LifecycleOwner owner, UserContext user, String appTypeStr, int count, ContentParams<SearchContentParams> params, List<ContentVo<?>> initContentVos) {
        super(owner, params);
        repoNewSearch = new RepoNewSearch(user.getCredential());
        this.appType = appTypeStr;
        this.count = count;
        this.initContentVos = initContentVos;
    }

    /**
     * A null app type, or any value not listed in the switch, falls back to All.
     */
    private EntitySearchAppType convertAppType(SearchAppType appType) {
        EntitySearchAppType type = EntitySearchAppType.All;
        if (appType != null) {
            switch (appType) {
                case NewsCenter:
                    type = EntitySearchAppType.NewsCenter;
                    break;
                case ZenvoVia:
                    type = EntitySearchAppType.ZenvoVia;
                    break;
                case WorkSpace:
                    type = EntitySearchAppType.WorkSpace;
                    break;
            }
        }
        return type;
    }

    @Override
    protected void addOffset() {
        // The page index must advance together with the base offset, otherwise the next searchAll
        // would fetch the same page again.
        super.addOffset();
        params.getParamObject().getSearchParams().incrementPageIndex();
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        SearchContentParams contentParams = this.params.getParamObject();
        // With no preloaded items this branch is skipped on the very first call, and the flag
        // stays false, which does not matter because the else branch always searches.
        if (!first && initContentVos != null) {
            first = true;
            return Observable.just(new ContentObservable(SearchSource.super.params.isDirection(), initContentVos, hasMore(contentParams)));
        } else {
            // updateQueryState runs before the documents are flattened, so the query state is
            // stored even when the page holds only folders or is empty; selectability is checked
            // against the current SelectMap filter at the moment each item is mapped.
            return this.repoNewSearch
                    .searchAll(contentParams.getCycleId(), SearchResultsViewModel.createSearchParam(contentParams.getSearchParams(), contentParams.getSelectedTags(), contentParams.getCurrentProfileVersionId(), SeismicProductType.NewsCenter.name()))
                    .map(this::updateQueryState)
                    .flatMapIterable(EntitySearchResult::getDocuments)
                    .map(element -> GSonUtils.fromJson(element, SearchedDocument.class))
                    .filter(doc -> !doc.isFolder())
                    .map(ContentPickerMapper::toContentVo)
                    .map(vo -> vo.setSelectable(SelectMap.call().getFilterCondition().available(vo)))
                    .collect(ArrayList::new, List::add)
                    .map(data -> toContentObservable(contentParams, data))
                    .toObservable();
        }
    }

    private ContentObservable toContentObservable(SearchContentParams params, List data) throws Exception {
        return new ContentObservable(super.params.isDirection(), data, hasMore(params));
    }

    /**
     * Example: pageIndex 0, pageSize 20, facet count 45 gives (0 + 1) * 20 = 20 < 45, so true; at
     * pageIndex 2 it gives 60 < 45, false. A missing search params object or count facet also
     * gives false.
     */
    private boolean hasMore(SearchContentParams params) {
        SearchParams searchParams = params.getSearchParams();
        SearchFacet.ValueItem countFacet = params.getAppTypeCount();
        return searchParams != null
                && countFacet != null
                && ((searchParams.getPageIndex() + 1) * searchParams.getPageSize()) < countFacet.getCount();
    }

    /**
     * blockingGet only walks the in-memory lists of the response, so it returns at once on
     * whatever thread runs the outer map; the direction flag is always true here.
     */
    private SearchContentObservable toSearchContentObservable(SearchContentParams params, EntitySearchResult data) throws Exception {
        List contentVos = Observable.fromIterable(data.getDocuments())
                .map((element) -> GSonUtils.fromJson(element, SearchedDocument.class))
                .filter(doc -> !doc.isFolder())
                .map(ContentPickerMapper::toContentVo)
                .map(vo -> vo.setSelectable(SelectMap.call().getFilterCondition().available(vo)))
                .collect(ArrayList::new, List::add)
                .blockingGet();
        List facets = Observable.fromIterable(data.getFacets())
                .map((element) -> GSonUtils.fromJson(element, SearchFacet.class))
                .collect(ArrayList::new, List::add)
                .blockingGet();
        return new SearchContentObservable(true, contentVos, hasMore(params), facets, data.getQueryState());
    }

    public String getAppType() {
        return appType;
    }

    public int getCount() {
        return count;
    }

    /**
     * Fire-and-forget: the save runs on the io scheduler, and onErrorComplete turns any failure
     * into a silent completion.
     */
    public void saveHistory() {
        SearchParams searchParams = this.params.getParamObject().getSearchParams();
        EntitySearchHistoryRecord record = new EntitySearchHistoryRecord();
        record.setKeyWords(searchParams.getSearchTerm());
        record.setAppType(convertAppType(searchParams.getAppType()));
        repoNewSearch.saveSearchHistory(record)
                .subscribeOn(Schedulers.io())
                .onErrorComplete().subscribe();
    }

    public Observable<SearchContentObservable> searchSource() {
        // History is saved as soon as this method is called, before the returned search is
        // subscribed to, and even if it never is.
        saveHistory();
        SearchContentParams contentParams = this.params.getParamObject();
        return this.repoNewSearch
                .searchAll(contentParams.getCycleId(), SearchResultsViewModel.createSearchParam(contentParams.getSearchParams(), contentParams.getSelectedTags(), contentParams.getCurrentProfileVersionId(), SeismicProductType.NewsCenter.name()))
                .map(data -> toSearchContentObservable(contentParams, data));
    }

    /**
     * Stores the server's query state in the shared search params, which createSearchParam reads
     * when dataSource builds the next page request.
     */
    private EntitySearchResult updateQueryState(EntitySearchResult data) {
        this.params.getParamObject().getSearchParams().setQueryState(data.getQueryState());
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
