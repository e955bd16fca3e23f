/*
 * Runs searches for the results screen and publishes each outcome on one LiveData as a
 * SearchResultObservable. createSearchParam builds the request JSON, and initData or reloadData
 * hand it to requestData. requestData chooses a content search, a people search, or one followed
 * by the other, then converts the repository results and subscribes, cancelling any earlier
 * request. The params of the last request, held in lastSearchParams, decide three things: whether
 * the cycle id is renewed, whether the second search runs, and whether earlier results on the
 * LiveData are reused with their app-type facets merged into the new ones.
 */
package com.jalvovel.zenvovia.newsearch.searchresult;

import android.app.Application;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchFilterProperty;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchSeeAllResult;
import com.zenvovia.common.domain.search.SearchUser;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedFolder;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.network.lifecycle.LifecycleTransformer;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.newsearch.RepoNewSearch;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntityQueryState;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchResult;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.UUID;

public class SearchResultsViewModel extends AndroidViewModel {

    public static final String CONTENT_PROFILES = "ContentProfiles";
    public static final String FILTER = "Filter";
    private static final String APP_TYPES = "AppTypes";
    private static final String APP_TYPE = "AppType";
    private static final String CUSTOM_PROPERTIES = "CustomProperties";
    private static final String CONTENT_TYPE = "Content";
    private static final String CONTENT_TYPES = "ContentTypes";
    private static final String QUERY_STATE = "QueryState";
    private static final String PEOPLE_TYPE = "People";
    private static final String SEARCH_TERM = "SearchTerm";

    /**
     * Shared by every request with the same search term; cycleId replaces it when the term
     * changes.
     */
    private String mCycleId;
    /**
     * Params of the last request that completed, failed or was disposed (set in doFinally), or
     * those given to updateLastParams; null before either happens.
     */
    private JsonObject lastSearchParams;
    private RepoNewSearch mSearch;
    /**
     * Holds the newest request only; subscribe disposes the old one before storing a new one.
     */
    private Disposable mDisposable;
    private MutableLiveData<SearchResultObservable> mObservableResults;
    private UserContext mUserContext;

    public SearchResultsViewModel(Application application) {
        super(application);
        mUserContext = SeismicApp.instance().getUserContext();
        mSearch = new RepoNewSearch(mUserContext.getCredential());
    }

    /**
     * Appends the values of the first argument's AppTypes facet to the AppTypes facet of the
     * second, mutating the second; callers use both directions. Nothing happens if the first is
     * null or has a total count of zero, or if either result lacks that facet.
     */
    private void addAppTypes(SearchSeeAllResult content, SearchSeeAllResult user) {
        if (content == null || content.getTotalCount() == 0) {
            return;
        }
        SearchFacet facet = findAppType(content);
        if (facet == null) {
            return;
        }
        SearchFacet userFacet = findAppType(user);
        if (userFacet == null) {
            return;
        }
        userFacet.getValues().addAll(facet.getValues());
    }

    /**
     * Adds a rule excluding items whose Asset Type property is Email Template; createSearchParam
     * applies it to every request it builds.
     */
    private static void addSeismicPropertiesFilter(JsonObject filter) {
        JsonObject object = new JsonObject();
        object.addProperty("PropName", "Asset Type");
        JsonArray array = new JsonArray();
        array.add("Email Template");
        object.add("ExcludeValues", array);
        JsonArray array1 = new JsonArray();
        array1.add(object);
        filter.add("SeismicProperties", array1);
    }

    /**
     * Throws NullPointerException if the params have no Filter object or no AppType in it.
     */
    private String appType(JsonObject searchParams) {
        return searchParams.getAsJsonObject(FILTER).get(APP_TYPE).getAsString();
    }

    /**
     * Runs the people search after a content search, passing on the content result's query state,
     * and pairs both results under the Content and People keys.
     */
    private ObservableSource<ArrayMap<String, EntitySearchResult>> searchUsersWithContent(String cycleId, JsonObject searchParams, EntitySearchResult result) throws Exception {
        return mSearch.searchUsers(cycleId, convertToUserJson(searchParams, result.getQueryState()))
                .map(userResult -> {
                    ArrayMap<String, EntitySearchResult> map = new ArrayMap<>();
                    map.put(CONTENT_TYPE, result);
                    map.put(PEOPLE_TYPE, userResult);
                    return map;
                });
    }

    /**
     * Null map values are skipped, so a missing side stays absent from the converted map.
     */
    private Function<ArrayMap<String, EntitySearchResult>, ArrayMap<String, SearchSeeAllResult>> convertModel() {
        return results -> {
            ArrayMap<String, SearchSeeAllResult> searchResultMap = new ArrayMap<>();
            for (String key : results.keySet()) {
                EntitySearchResult entityResult = results.get(key);
                if (entityResult == null) {
                    continue;
                }
                searchResultMap.put(key, convertModel(entityResult));
            }
            return searchResultMap;
        };
    }

    /**
     * Works on a deep copy, so the caller's params, which may later be kept in lastSearchParams,
     * are left unchanged. The copy must have a Filter object. With a null queryState, the copy
     * keeps any QueryState the original already had.
     */
    private JsonObject convertSearchJson(JsonObject origin, SearchAppType appType, EntityQueryState queryState) {
        JsonObject copy = origin.deepCopy();
        JsonObject filter = copy.getAsJsonObject(FILTER);
        filter.addProperty(APP_TYPE, appType.name());
        if (queryState != null) {
            copy.add(QUERY_STATE, GSonUtils.toJsonTree(queryState));
        }
        return copy;
    }

    private JsonObject convertToAllJson(JsonObject origin, EntityQueryState queryState) {
        return convertSearchJson(origin, SearchAppType.All, queryState);
    }

    private JsonObject convertToUserJson(JsonObject origin, EntityQueryState queryState) {
        return convertSearchJson(origin, SearchAppType.People, queryState);
    }

    /**
     * Returns null when the params carry no search term; requestData answers that with an all-null
     * result and no network call.
     */
    public static JsonObject createSearchParam(SearchParams params, ArrayList<SearchFilterProperty> filterProperties, String profileVersionId, String... excludeAppTypes) {
        String searchTerm = params.getSearchTerm();
        if (searchTerm == null) {
            return null;
        }
        JsonObject res = new JsonObject();
        res.addProperty(SEARCH_TERM, searchTerm);
        res.addProperty("Sort", params.getSortType().name());
        res.addProperty("HighlightPreTag", "<b>");
        res.addProperty("HighlightPostTag", "</b>");
        res.addProperty("IncludeAppTypeFacet", true);
        res.addProperty("DisableDidYouMean", false);
        res.addProperty("EnableMultiFacetSearch", true);
        JsonObject page = new JsonObject();
        page.addProperty("PageIndex", params.getPageIndex());
        page.addProperty("PageSize", params.getPageSize());
        res.add("Page", page);
        if (params.getQueryState() != null) {
            res.add(QUERY_STATE, GSonUtils.toJsonTree(params.getQueryState()));
        }
        JsonObject filter = new JsonObject();
        filter.addProperty(APP_TYPE, params.getAppType().name());
        filter.addProperty("ExcludeFolder", params.isExcludeFolder());
        // With collections enabled, folders are excluded from All and ZenvoVia searches even when
        // the caller asked for them.
        if (!params.isExcludeFolder() && (params.getAppType() == SearchAppType.All || params.getAppType() == SearchAppType.ZenvoVia) && FeatureFlagManager.get().collectionEnable().blockingFirst()) {
            filter.addProperty("ExcludeFolder", true);
        }
        JsonArray excludedAppTypes = new JsonArray();
        // ControlCenter is always excluded; caller-supplied types are appended after it as given.
        excludedAppTypes.add("ControlCenter");
        if (excludeAppTypes != null) {
            for (String at : excludeAppTypes) {
                excludedAppTypes.add(at);
            }
        }
        SearchAppType newsType = SearchAppType.NewsCenter;
        // NewsCenter is excluded unless the caller already excluded it or its flag is on.
        // blockingSingle(false) treats an empty flag stream as off and, like blockingFirst above,
        // blocks the calling thread.
        if (!excludedAppTypes.contains(new JsonPrimitive(newsType.name())) && !FeatureFlagManager.get().newsCenterEnable().blockingSingle(false)) {
            excludedAppTypes.add(newsType.name());
        }
        filter.add("ExcludedAppTypes", excludedAppTypes);
        String folderPath = params.getFolderPath();
        // A folder path scopes the search. For ZenvoVia, the profile version id is attached too.
        // An All search is narrowed to the params' default app type.
        if (!TextUtils.isEmpty(folderPath)) {
            JsonObject folder = new JsonObject();
            folder.addProperty("FolderPath", folderPath);
            if (params.getAppType().equals(SearchAppType.ZenvoVia)) {
                folder.addProperty("ProfileVersionId", profileVersionId);
            }
            filter.add("Folder", folder);
            if (params.getAppType().equals(SearchAppType.All)) {
                filter.addProperty(APP_TYPE, params.getDefaultAppType().name());
            }
        }
        // A non-null list replaces the custom properties stored in params itself, so the caller's
        // SearchParams is changed; each entry becomes a facet built from its group and property.
        // An empty list clears them.
        if (filterProperties != null) {
            ArrayList<SearchFacet> properties = new ArrayList<>();
            SearchFacet facet;
            for (SearchFilterProperty property : filterProperties) {
                facet = new SearchFacet(property.getGroup(), property.getProperty());
                properties.add(facet);
            }
            params.setCustomProperties(properties);
        }
        ArrayList<SearchFacet> customProperties = params.getCustomProperties();
        if (customProperties != null && customProperties.size() > 0) {
            JsonArray ptp = new JsonArray();
            JsonArray ctp = new JsonArray();
            JsonArray ctpv = new JsonArray();
            int len = customProperties.size();
            // ContentTypes and ContentProfiles facets contribute only their first value's value,
            // so they need at least one value. Any other key becomes a PropName entry with all its
            // value keys. Example: ContentTypes [x, y] and Region with keys [EU, US] give
            // ContentTypes [x] and CustomProperties [{PropName: Region, Values: [EU, US]}].
            for (int i = 0; i < len; i++) {
                JsonObject ptpItem = new JsonObject();
                SearchFacet facet = customProperties.get(i);
                if (facet.getKey().equals(CONTENT_TYPES)) {
                    ctp.add(facet.getValues().get(0).getValue());
                } else if (facet.getKey().equals(CONTENT_PROFILES)) {
                    ctpv.add(facet.getValues().get(0).getValue());
                } else {
                    ptpItem.addProperty("PropName", facet.getKey());
                    ptpItem.add("Values", toValues(facet.getValueKeys()));
                    ptp.add(ptpItem);
                }
            }
            // Empty groups are left out; their absence is what needLastResults, requestDataAndUser
            // and requestUserAndData treat as no content filters.
            if (ctp.size() > 0) {
                filter.add(CONTENT_TYPES, ctp);
            }
            if (ctpv.size() > 0) {
                filter.add(CONTENT_PROFILES, ctpv);
            }
            if (ptp.size() > 0) {
                filter.add(CUSTOM_PROPERTIES, ptp);
            }
        }
        addSeismicPropertiesFilter(filter);
        res.add(FILTER, filter);
        return res;
    }

    /**
     * A new random id is made only when there are no earlier params or the search term differs.
     * Paging or filtering the same term keeps the id. Example: "abc" page 0 and then "abc" page 1
     * share an id, while "abd" gets a new one.
     */
    private String cycleId(JsonObject searchParams) {
        if (lastSearchParams == null ||
                !searchParams.get(SEARCH_TERM).getAsString().equals(
                        lastSearchParams.get(SEARCH_TERM).getAsString())
        ) {
            mCycleId = UUID.randomUUID().toString();
        }
        return mCycleId;
    }

    /**
     * Returns the first facet keyed AppTypes, or null if there is none or the result has no
     * facets.
     */
    private SearchFacet findAppType(SearchSeeAllResult result) {
        if (result == null || result.getFacets() == null) {
            return null;
        }
        ArrayList<SearchFacet> facets = result.getFacets();
        for (SearchFacet f : facets) {
            if (f.getKey().equals(APP_TYPES)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Runs the All content search after a people search, passing on the people result's query
     * state, and pairs both results under the Content and People keys.
     */
    private ObservableSource<ArrayMap<String, EntitySearchResult>> searchAllWithPeople(String cycleId, JsonObject searchParams, EntitySearchResult result) throws Exception {
        return mSearch.searchAll(cycleId, convertToAllJson(searchParams, result.getQueryState()))
                .map(allResult -> {
                    ArrayMap<String, EntitySearchResult> map = new ArrayMap<>();
                    map.put(CONTENT_TYPE, allResult);
                    map.put(PEOPLE_TYPE, result);
                    return map;
                });
    }

    /**
     * Runs from onNext, before doFinally updates lastSearchParams. At that point lastSearchParams
     * still holds the previous request's params, and getResult and getUsersResult still return the
     * previously posted results.
     */
    private SearchResultObservable initObservable(JsonObject searchParams,
                                                  ArrayMap<String, SearchSeeAllResult> results, Throwable th) {
        if (th != null) {
            th.printStackTrace();
        }
        SearchSeeAllResult result = null, usersResult = null;
        boolean reusedResult = false;
        if (results != null) {
            result = results.get(CONTENT_TYPE);
            usersResult = results.get(PEOPLE_TYPE);
            // Only people came back. If the term is unchanged and no content filters are set, the
            // previous content result is reused and its app-type values are appended to the new
            // people result.
            if (result == null && usersResult != null && needLastResults(searchParams)) {
                addAppTypes(getResult(), usersResult);
                result = getResult();
                reusedResult = true;
            }
            // The mirror case: the previous people result is reused and its app-type values are
            // appended to the new content result.
            if (result != null && usersResult == null && needLastResults(searchParams)) {
                addAppTypes(getUsersResult(), result);
                usersResult = getUsersResult();
                reusedResult = true;
            }
            // Both sides are fresh. The other side's app-type values are appended to the facet of
            // the side being searched: people for a people search, content otherwise.
            if (result != null && usersResult != null && !reusedResult) {
                if (isPeopleType(searchParams)) {
                    addAppTypes(result, usersResult);
                } else {
                    addAppTypes(usersResult, result);
                }
            }
        }
        return new SearchResultObservable(result, usersResult, th);
    }

    private boolean isEmpty(JsonArray array) {
        return array == null || array.size() == 0;
    }

    private boolean isPeopleType(JsonObject searchParams) {
        return SearchAppType.People.name().equals(appType(searchParams));
    }

    private void setLastSearchParams(JsonObject params) throws Exception {
        lastSearchParams = params;
    }

    /**
     * LiveData.setValue must run on the main thread, so results have to arrive there.
     */
    private void postResults(MutableLiveData<SearchResultObservable> liveData, JsonObject searchParams, ArrayMap<String, SearchSeeAllResult> results) throws Exception {
        SearchResultObservable observable = initObservable(searchParams, results, null);
        liveData.setValue(observable);
    }

    /**
     * Posts both sides as null together with the error; initObservable also prints the stack
     * trace.
     */
    private void postError(MutableLiveData<SearchResultObservable> liveData, JsonObject searchParams, Throwable throwable) throws Exception {
        SearchResultObservable observable = initObservable(searchParams, null, throwable);
        liveData.setValue(observable);
    }

    /**
     * True only when earlier params exist with the same search term and the new Filter has no
     * content type, content profile or custom property entries. In that case the previous results
     * still match. Requires a Filter object in searchParams.
     */
    private boolean needLastResults(JsonObject searchParams) {
        boolean need = false;
        if (lastSearchParams != null && searchKey(lastSearchParams).equals(searchKey(searchParams))) {
            JsonObject filter = searchParams.getAsJsonObject(FILTER);
            JsonArray contentTypes = filter.getAsJsonArray(CONTENT_TYPES);
            JsonArray ctpv = filter.getAsJsonArray(CONTENT_PROFILES);
            JsonArray customPropsAry = filter.getAsJsonArray(CUSTOM_PROPERTIES);
            need = isEmpty(contentTypes) && isEmpty(customPropsAry) && isEmpty(ctpv);
        }
        return need;
    }

    private int pageIndex(JsonObject searchParams) {
        return searchParams.getAsJsonObject("Page").get("PageIndex").getAsInt();
    }

    /**
     * The second search is chained with flatMap, so it starts only after the first succeeds, and
     * an error in either ends the stream with a single error post.
     */
    private void requestData(MutableLiveData<SearchResultObservable> liveData, JsonObject searchParams) {
        if (liveData == null) return;
        if (searchParams == null) {
            liveData.setValue(initObservable(searchParams, null, null));
            return;
        }
        String cycleId = cycleId(searchParams);
        Observable<ArrayMap<String, EntitySearchResult>> observable;
        if (!isPeopleType(searchParams)) {
            Observable<EntitySearchResult> requestSingle = mSearch.searchAll(cycleId, searchParams);
            Observable<ArrayMap<String, EntitySearchResult>> ob;
            if (requestDataAndUser(searchParams)) {
                ob = requestSingle.flatMap(result -> searchUsersWithContent(cycleId, searchParams, result));
            } else {
                ob = requestSingle
                        .map(result -> {
                            ArrayMap<String, EntitySearchResult> map = new ArrayMap<>();
                            map.put(CONTENT_TYPE, result);
                            return map;
                        });
            }
            observable = ob;
        } else {
            // Uses a People copy of the params; with a null query state, the copy keeps the
            // original's QueryState.
            Observable<EntitySearchResult> requestSingle = mSearch.searchUsers(cycleId, convertToUserJson(searchParams, null));
            Observable<ArrayMap<String, EntitySearchResult>> ob;
            if (requestUserAndData(searchParams)) {
                ob = requestSingle.flatMap(result -> searchAllWithPeople(cycleId, searchParams, result));
            } else {
                ob = requestSingle
                        .map(result -> {
                            ArrayMap<String, EntitySearchResult> map = new ArrayMap<>();
                            map.put(PEOPLE_TYPE, result);
                            return map;
                        });
            }
            observable = ob;
        }
        // Results pass through the lifecycle transformer and are then converted from repository
        // entities to SearchSeeAllResult before reaching the LiveData.
        subscribe(searchParams, observable.compose(new LifecycleTransformer.Builder<ArrayMap<String, EntitySearchResult>, ArrayMap<String, EntitySearchResult>>().builder())
                .map(convertModel()), liveData);
    }

    /**
     * Decides whether a content search also fetches people. This needs the user's include-people
     * preference and the first page (PageIndex 0). Three cases always refetch people: a new term,
     * no previous params, or a previous people search. For the same term after a content search,
     * people are refetched only without content filters. Example: the same term on page 0 with
     * ContentTypes [x] gives false, so only content is searched.
     */
    private boolean requestDataAndUser(JsonObject searchParams) {
        boolean searchPeople = UserPrefs.instance(mUserContext.getUserId())
                .getSearchIncludePeople();

        if (!searchPeople) {
            return false;
        }
        if (pageIndex(searchParams) != 0) {
            return false;
        }
        if (lastSearchParams == null || !searchKey(lastSearchParams).equals(searchKey(searchParams))
                || isPeopleType(lastSearchParams)
        ) {
            return true;
        }
        // have only filter changes
        JsonObject filter = searchParams.getAsJsonObject(FILTER);
        JsonArray contentTypes = filter.getAsJsonArray(CONTENT_TYPES);
        JsonArray ctpv = filter.getAsJsonArray(CONTENT_PROFILES);
        JsonArray customPropsAry = filter.getAsJsonArray(CUSTOM_PROPERTIES);
        return isEmpty(contentTypes) && isEmpty(customPropsAry) && isEmpty(ctpv);
    }

    /**
     * Decides whether a people search also fetches content. This needs the first page, the same
     * term as before, a previous search that was itself a people search, and no content filters;
     * the include-people preference is not checked. Switching from a content search to people with
     * the same term gives false, and initObservable may then reuse the earlier content result.
     */
    private boolean requestUserAndData(JsonObject searchParams) {
        if (pageIndex(searchParams) != 0) {
            return false;
        }
        boolean needRequest = lastSearchParams != null && searchKey(lastSearchParams).equals(searchKey(searchParams))
                && isPeopleType(lastSearchParams);
        if (!needRequest) {
            return false;
        } else {
            JsonObject filter = searchParams.getAsJsonObject(FILTER);
            JsonArray contentTypes = filter.getAsJsonArray(CONTENT_TYPES);
            JsonArray ctpv = filter.getAsJsonArray(CONTENT_PROFILES);
            JsonArray customPropsAry = filter.getAsJsonArray(CUSTOM_PROPERTIES);
            return isEmpty(contentTypes) && isEmpty(customPropsAry) && isEmpty(ctpv);
        }
    }

    /**
     * Throws if the params have no SearchTerm; createSearchParam always sets one.
     */
    private String searchKey(JsonObject searchParams) {
        return searchParams.get(SEARCH_TERM).getAsString();
    }

    /**
     * Disposing the previous request means only the newest one can post. doFinally also runs on
     * that disposal, so lastSearchParams becomes the disposed request's params. Because doFinally
     * runs after onNext, result handling still compares against the earlier params.
     */
    private void subscribe(JsonObject searchParams, Observable<ArrayMap<String, SearchSeeAllResult>> ob, MutableLiveData<SearchResultObservable> liveData) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = ob.doFinally(() -> setLastSearchParams(searchParams))
                .subscribe(results -> postResults(liveData, searchParams, results),
                        ex -> postError(liveData, searchParams, ex));
    }

    /**
     * Each value key becomes a JSON string; a null list throws NullPointerException.
     */
    private static JsonArray toValues(ArrayList<String> params) {
        JsonArray array = new JsonArray();
        for (String p : params) {
            array.add(p);
        }
        return array;
    }

    /**
     * Null until the first request made with non-null params.
     */
    public String getCycleId() {
        return mCycleId;
    }

    /**
     * Reads the value currently on the LiveData, which is the last posted result. initData must
     * have run first, because mObservableResults is null before that.
     */
    SearchSeeAllResult getResult() {
        SearchResultObservable observable = mObservableResults.getValue();
        return observable != null ? observable.getResult() : null;
    }

    SearchSeeAllResult getUsersResult() {
        SearchResultObservable observable = mObservableResults.getValue();
        return observable != null ? observable.getUsersResult() : null;
    }

    /**
     * Each call creates a new LiveData, and any earlier request is disposed once this one
     * subscribes, so the old LiveData gets no further updates. reloadData reuses the LiveData made
     * here.
     */
    public LiveData<SearchResultObservable> initData(JsonObject searchParams) {
        mObservableResults = new MutableLiveData<>();
        requestData(mObservableResults, searchParams);
        return mObservableResults;
    }

    /**
     * Returns the previous content result only when needLastResults holds, otherwise null.
     */
    SearchSeeAllResult lastResults(JsonObject searchParams) {
        if (needLastResults(searchParams)) {
            return getResult();
        } else {
            return null;
        }
    }

    /**
     * Applies the same rule as lastResults to the previous people result.
     */
    SearchSeeAllResult lastUserResults(JsonObject searchParams) {
        if (needLastResults(searchParams)) {
            return getUsersResult();
        } else {
            return null;
        }
    }

    /**
     * Does nothing until initData has created the LiveData.
     */
    public void reloadData(JsonObject searchParams) {
        if (mObservableResults != null) {
            requestData(mObservableResults, searchParams);
        }
    }

    /**
     * Sets the params that later requests compare against without running a search. This affects
     * cycle id reuse, both second-search decisions and result reuse.
     */
    void updateLastParams(JsonObject searchParams) {
        this.lastSearchParams = searchParams;
    }

    /**
     * Copies the scalar fields and parses the facet, folder, document and user lists with
     * GSonUtils.getList, placing each in a new ArrayList held by the returned model.
     */
    public static SearchSeeAllResult convertModel(EntitySearchResult result) {
        SearchSeeAllResult searchResult = new SearchSeeAllResult();
        searchResult.setActualSearchTerm(result.getActualSearchTerm());
        searchResult.setDidYouMean(result.getDidYouMean());
        searchResult.setSearchId(result.getSearchId());
        searchResult.setSearchQueryId(result.getSearchQueryId());
        searchResult.setSearchCycleId(result.getSearchCycleId());
        searchResult.setQueryState(result.getQueryState());
        searchResult.setTotalCount(result.getTotalCount());
        searchResult.setFacets(new ArrayList<>(GSonUtils.getList(result.getFacets(), SearchFacet.class)));
        searchResult.setFolders(new ArrayList<>(GSonUtils.getList(result.getFolders(), SearchedFolder.class)));
        searchResult.setDocuments(new ArrayList<>(GSonUtils.getList(result.getDocuments(), SearchedDocument.class)));
        searchResult.setUsers(new ArrayList<>(GSonUtils.getList(result.getUsers(), SearchUser.class)));
        return searchResult;
    }
}
