/*
 * Gives callers one entry point for search: network searches and typeahead requests go to
 * NewSearchApi with URLs under the "search" service address. Two local stores live in the user's
 * Room DAO: cached pages of search results and search history. Each network result page is cached
 * under tenant, app type, folder parent and page index. A cache read rebuilds a single result by
 * appending the documents of the other pages to the first record. The cache paths expect the
 * request JSON to hold Filter.AppType and Filter.Folder, and writes also need Page.PageIndex.
 */
package com.jalvovel.zenvovia.repository.newsearch;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchAppType;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchContentRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchResult;
import com.jalvovel.zenvovia.repository.newsearch.entity.SearchConst;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchSuggestions;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAheadResult;
import com.jalvovel.zenvovia.repository.newsearch.room.NewSearchDao;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class RepoNewSearch extends BaseRepository {
    /**
     * Passed to deleteSearchHistory after every history insert.
     */
    private static final int SEARCH_HISTORY_MAX = 100;
    private final NewSearchDao mDao;
    private final NewSearchApi searchApi;
    private final String baseSearchUrl;
    private final UserCredential credential;

    public RepoNewSearch(UserCredential userCredential) {
        credential = userCredential;
        // The DAO comes from the database for the credential's user id, so cached results and
        // history are kept per user.
        mDao = UserDBManager.getUserDB(credential.getUserId()).newSearchDao();
        String searchAddress = MicroServiceConfig.call().getServiceAddress("search");
        // The results, users and typeahead/suggest endpoints are all appended to this base.
        baseSearchUrl = searchAddress + "/api/services/search/v1";
        searchApi = new NewSearchApi(credential);
    }

    /**
     * Called from searchAllWithCache's map, so the page is stored before the result reaches the
     * subscriber.
     */
    private EntitySearchResult cacheSearchResult(JsonObject requestData, EntitySearchResult result) throws Exception {
        return saveSearchResult(requestData, result);
    }

    // Emits the cached pages for this request, merged into the first page's result.
    private void emitCachedSearchResult(JsonObject requestData, ObservableEmitter<EntitySearchResult> emitter) throws Exception {
        // A missing Filter, AppType or Folder key makes get() return null and the next call throw;
        // Observable.create turns that exception into onError.
        JsonObject filterData = requestData.get(SearchConst.FILTER).getAsJsonObject();
        String appType = filterData.get(SearchConst.APP_TYPE).getAsString();
        JsonObject folderData = filterData.get(SearchConst.FOLDER).getAsJsonObject();
        String parent = findParent(appType, folderData);

        // The first record is taken as the base page, so the merge relies on the order in which
        // the DAO returns the records.
        List<EntitySearchContentRecord> records = mDao.getSearchContentRecord(credential.getTenant(), appType, parent);
        int size = records.size();
        if (size > 0) {
            EntitySearchContentRecord parentRecord = records.get(0);
            // Later pages' documents are appended in place to the first record's array: pages of
            // 20, 20 and 5 documents give one result with 45, while folders, facets and TotalCount
            // stay those of the first record.
            if (size > 1) {
                for (int i = 1; i < size; i++) {
                    EntitySearchContentRecord child = records.get(i);
                    parentRecord.getSearchResult().getDocuments().addAll(child.getSearchResult().getDocuments());
                }
            }
            emitter.onNext(parentRecord.getSearchResult());
            emitter.onComplete();
        } else {
            // An empty cache for this key ends the stream with NoSuchElementException instead of
            // emitting an empty result.
            emitter.onError(new NoSuchElementException());
        }
    }

    private int findIndex(JsonObject requestData) {
        // Requires a "Page" object with an integer "PageIndex"; if either is missing this throws,
        // and the write fails.
        return requestData.get("Page").getAsJsonObject().get("PageIndex").getAsInt();
    }

    /**
     * Builds the cache key for the folder being searched. ZenvoVia gives
     * "ProfileVersionId/FolderPath", for example "7/root/docs". WorkSpace gives FolderPath alone.
     * Any other app type gives "", so all of its pages share one key per tenant.
     */
    private String findParent(String appType, JsonObject folderData) {
        if (appType.equals(EntitySearchAppType.ZenvoVia.name())) {
            return folderData.get("ProfileVersionId").getAsString() + "/" + folderData.get("FolderPath").getAsString();
        } else if (appType.equals(EntitySearchAppType.WorkSpace.name())) {
            return folderData.get("FolderPath").getAsString();
        }
        return "";
    }

    /**
     * Stores one page under tenant, app type, parent and page index, then returns the same result
     * unchanged so it can be used inside map(). The first page starts a new search, so the pages
     * cached for that folder by an earlier search are dropped first.
     */
    private EntitySearchResult saveSearchResult(JsonObject requestData, EntitySearchResult result) {
        JsonObject filterData = requestData.get(SearchConst.FILTER).getAsJsonObject();
        String appType = filterData.get(SearchConst.APP_TYPE).getAsString();
        EntitySearchContentRecord entity = new EntitySearchContentRecord();
        entity.setTenant(credential.getTenant());
        entity.setAppType(appType);
        entity.setSearchResult(result);
        entity.setParent(findParent(appType, filterData.get(SearchConst.FOLDER).getAsJsonObject()));
        entity.setIndex(findIndex(requestData));
        // Only page 0 clears the key, so a later page is stored next to the pages already cached
        // for the same search.
        if (entity.getIndex() == 0) mDao.deleteSearchContentRecord(entity.getTenant(), appType, entity.getParent());
        mDao.insert(entity);

        return result;
    }

    public Observable<EntitySearchHistoryRecord[]> getRecentSearch(int count) {
        // The DAO query runs on whatever thread subscribes, because no scheduler is set here;
        // tryOnError drops the error if the subscriber has already disposed.
        return Observable.create(new ObservableOnSubscribe<EntitySearchHistoryRecord[]>() {
            @Override
            public void subscribe(ObservableEmitter<EntitySearchHistoryRecord[]> emitter) {
                try {
                    emitter.onNext(mDao.getSearchHistory(count));
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }
        });
    }

    public String getUserId() {
        return credential.getUserId();
    }

    public Completable saveSearchHistory(EntitySearchHistoryRecord record) {
        // The insert comes before the trim call, so a failure in deleteSearchHistory is reported
        // after the new record has already been written.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                try {
                    mDao.insertAll(record);
                    mDao.deleteSearchHistory(SEARCH_HISTORY_MAX);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }
        });
    }

    /**
     * Plain network search; nothing is cached on this path.
     */
    public Observable<EntitySearchResult> searchAll(String cycleId, JsonObject jsonBody) {
        String url = baseSearchUrl.concat("/results");
        return searchApi.searchAll(url, credential.getUserId(), cycleId, jsonBody);
    }

    /**
     * With fromNetwork, each network page is written to the cache before it is emitted, and a
     * cache write error fails the stream. Otherwise the cached pages are read on Schedulers.io().
     */
    public Observable<EntitySearchResult> searchAllWithCache(boolean fromNetwork, String cycleId, JsonObject jsonBody) {
        if (fromNetwork) {
            // A null result from the network or the cache would fail the map, because RxJava
            // forbids null values.
            return searchAll(cycleId, jsonBody).map(result -> cacheSearchResult(jsonBody, result));
        } else {
            return Observable.<EntitySearchResult>create(emitter -> emitCachedSearchResult(jsonBody, emitter)).subscribeOn(Schedulers.io());
        }
    }

    public Observable<EntitySearchResult> searchUsers(String cycleId, JsonObject jsonBody) {
        // Same request shape as searchAll; user results are never cached.
        String url = baseSearchUrl.concat("/users");
        return searchApi.searchUsers(url, credential.getUserId(), cycleId, jsonBody);
    }

    /**
     * The app type is sent as its enum name, for example "ZenvoVia".
     */
    public Observable<EntitySearchTypeAheadResult> suggest(EntitySearchAppType searchType, String searchTerm) {
        String url = baseSearchUrl.concat("/typeahead/suggest");
        return searchApi.suggest(url, credential.getUserId(), searchType.name(), searchTerm);
    }

    /**
     * Uses the same endpoint as suggest, but sends teamSiteIds instead of apptype and parses the
     * response as EntitySearchSuggestions.
     */
    public Observable<EntitySearchSuggestions> suggestWithTeamSiteId(String searchTerm, Set<String> teamSiteIds) {
        String url = baseSearchUrl.concat("/typeahead/suggest");
        return searchApi.suggestWithTeamSiteId(url, credential.getUserId(),
                searchTerm, teamSiteIds);
    }
}
