/*
 * Serves content-discovery data (profiles, search facets, frequently used contents, favorites,
 * recent contents and home page info) for one user credential. For each call it chooses between
 * the network APIs and that user's local database. Most public getters take a fromServer flag. The
 * server branch fetches through ContentDiscoveryApi or MobileBackEndApi and caches the response
 * before emitting it. The cache branch reads a DAO, usually on Schedulers.io(). Some favorites and
 * recent-content paths fall back from one source to the other on an error or an empty cache, and
 * their cache readers report an empty cache by throwing NoSuchElementException.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao;
import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.mobilebackend.MobileBackEndApi;
import com.jalvovel.zenvovia.repository.model.filter.FormatFilter;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.MaybeEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to a single UserCredential, and the DAOs and API clients it builds in the
 * constructor are shared by every later call.
 */
@Instrumented
public class RepoContentDiscovery extends BaseRepository {

    /**
     * Supplies the user id for the database, UserPrefs and recent-content requests, and the tenant
     * for the service-address lookup in getHomePageInfo.
     */
    private UserCredential credential;
    private ContentDiscoveryProfileDao contentDiscoveryProfileDao;
    private SearchFacetDao searchFacetDao;
    
    private YourFrequentlyUsedContentsDao frequentlyUsedContentsDao;
    private ContentDiscoveryApi contentDiscoveryApi;
    private MobileBackEndApi mobileBackEndApi;

    /**
     * Holds both the favorites and the recent-contents tables used below.
     */
    private DocNodeDao docNodeDao;


    /**
     * All DAOs come from the one database that UserDBManager returns for this user id, so every
     * cache read and write in this class goes there.
     */
    public RepoContentDiscovery(UserCredential credential) {
        this.credential = credential;
        UserDB userDB = UserDBManager.getUserDB(credential.getUserId());
        frequentlyUsedContentsDao = userDB.newYourFrequentlyUsedContentsDao();
        contentDiscoveryProfileDao = userDB.newContentDiscoveryProfileDao();
        searchFacetDao = userDB.newSearchFacetDao();
        contentDiscoveryApi = new ContentDiscoveryApi(this.credential);
        mobileBackEndApi = new MobileBackEndApi(this.credential);
        docNodeDao = userDB.newDocNodeDao();
    }


    /**
     * Runs synchronously on the caller's thread, wrapping the whole list and its tenant id into a
     * single record; mergeProfiles uses it to persist merged results.
     */
    public void saveProfiles(String tenantId, ArrayList<EntityProfile> profiles) {
        EntityContentDiscoveryProfile profile = new EntityContentDiscoveryProfile();
        profile.setTenantId(tenantId);
        profile.setProfiles(profiles);
        contentDiscoveryProfileDao.insert(profile);
    }


    /**
     * Same insert as saveProfiles, but run on Schedulers.io() so the caller's thread never touches
     * the database; failures are only printed.
     */
    public void saveEntityProfiles(final String tenantId, ArrayList<EntityProfile> list) {
        // The list is only carried through the stream, so the DAO insert in accept runs on an io
        // thread rather than the caller's.
        Observable.just(list)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArrayList<EntityProfile>>() {
                    @Override
                    public void accept(ArrayList<EntityProfile> entityProfiles) throws Exception {
                        EntityContentDiscoveryProfile profile = new EntityContentDiscoveryProfile();
                        profile.setTenantId(tenantId);
                        profile.setProfiles(entityProfiles);
                        contentDiscoveryProfileDao.insert(profile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * A missing record yields an empty list rather than null, so the cache branch emits an empty
     * list instead of failing; the Integer argument is unused.
     */
    private ArrayList<EntityProfile>
    loadCachedProfiles(final String tenantId, Integer ignore) throws Exception{
        EntityContentDiscoveryProfile records = contentDiscoveryProfileDao.getProfiles(tenantId);
        ArrayList<EntityProfile> result = new ArrayList<>();
        if (records != null) {
            result = records.getProfiles();
        }
        return result;
    }


    /**
     * Wrapping the flag in Observable.just(...).flatMap defers the choice of source until
     * subscription, and every new subscription runs it again.
     */
    public Observable<ArrayList<EntityProfile>> getProfileSummary(final String tenantId,
                                                                  final boolean loadFromServer) {
        return Observable.just(loadFromServer).flatMap(new Function<Boolean, ObservableSource<ArrayList<EntityProfile>>>() {
            @Override
            public ObservableSource<ArrayList<EntityProfile>> apply(Boolean fromRemote) throws Exception {
                return chooseProfileSummary(tenantId, fromRemote);
            }
        });
    }

    /**
     * Merges by EntityProfile.equals: matches keep the cached order but the server instance, and
     * unmatched server profiles are appended only when the server list is longer. Example: cached
     * [A,B] and server [B,C,D] give [B,C,D]; cached [A,B,C] and server [C,D] give [C], because 2
     * is not greater than 3. With no cached record, the server list is saved and emitted
     * unchanged.
     */
    private ObservableSource<ArrayList<EntityProfile>> mergeProfiles(final String tenantId,
                                                      final ArrayList<EntityProfile> fromServer)
                                                      throws Exception{
        EntityContentDiscoveryProfile contentDiscoveryProfile =
                                        contentDiscoveryProfileDao.getProfiles(tenantId);
        if (contentDiscoveryProfile == null) {
            saveProfiles(tenantId, fromServer);
            return Observable.just(fromServer);
        }
        ArrayList<EntityProfile> fromDB = contentDiscoveryProfile.getProfiles();
        ArrayList<EntityProfile> profileMerged = new ArrayList<>();
        for (EntityProfile cachedProfile : fromDB) {
            for (EntityProfile serverProfile : fromServer) {
                // Adds the server instance, not the cached one, so fields refreshed by the server
                // survive while position follows the cache.
                if (cachedProfile.equals(serverProfile)) {
                    profileMerged.add(serverProfile);
                }
            }
        }
        // New server profiles are added only in this case, and after all matched ones, so they
        // always end up at the tail.
        if (fromServer.size() > fromDB.size()) {
            for (EntityProfile serverProfile : fromServer) {
                if (!fromDB.contains(serverProfile))
                    profileMerged.add(serverProfile);
            }
        }
        // The merged list overwrites what is stored for the tenant, so cached profiles with no
        // server match drop out of the cache as well.
        saveProfiles(tenantId, profileMerged);
        return Observable.just(profileMerged);
    }

    private ObservableSource<ArrayList<EntityProfile>>
    chooseProfileSummary(final String tenantId, Boolean server) throws Exception {
        // observeOn(Schedulers.io()) moves the merge, with its DAO read and insert, off whatever
        // thread the API emits on.
        if (server) {
            return contentDiscoveryApi.getProfileSummary(tenantId)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<ArrayList<EntityProfile>, ObservableSource<ArrayList<EntityProfile>>>() {
                        @Override
                        public ObservableSource<ArrayList<EntityProfile>>
                        apply(ArrayList<EntityProfile> entityProfiles) throws Exception {
                            return mergeProfiles(tenantId, entityProfiles);
                        }
                    });
        } else {
            // The emitted 0 is only a trigger; observeOn makes the map and its DAO query run on an
            // io thread.
            return Observable.just(0).observeOn(Schedulers.io()).map(new Function<Integer, ArrayList<EntityProfile>>() {
                @Override
                public ArrayList<EntityProfile> apply(Integer ignore) throws Exception {
                    return loadCachedProfiles(tenantId, ignore);
                }
            });
        }
    }


    /**
     * Stores the tenant's whole facet list as one EntitySearchFacet row; SearchFacetDao_Impl turns
     * the list into JSON text.
     */
    private void saveFacets(String tenantId, ArrayList<EntityFacet> facets) {
        EntitySearchFacet searchFacet = new EntitySearchFacet();
        searchFacet.setTenantId(tenantId);
        searchFacet.setFacets(facets);
        searchFacetDao.insert(searchFacet);
    }


    /**
     * When no row exists, getSearchFacets returns null, so getFacets throws a NullPointerException
     * and the cache branch emits an error.
     */
    private
    ArrayList<EntityFacet> loadCachedSearchFacets(String tenantId, Integer ignore) throws Exception {
        EntitySearchFacet searchFacet = searchFacetDao.getSearchFacets(tenantId);
        return searchFacet.getFacets();
    }


    /**
     * The same deferred pattern as getProfileSummary: the source is picked at subscription time
     * from isServer.
     */
    public Observable<ArrayList<EntityFacet>> getSearchFacets(final String tenantId,
                                                              final boolean isServer) {
        return Observable.just(isServer).flatMap(new Function<Boolean, ObservableSource<ArrayList<EntityFacet>>>() {
            @Override
            public ObservableSource<ArrayList<EntityFacet>> apply(Boolean fromRemote) throws Exception {
                return chooseSearchFacets(tenantId, fromRemote);
            }
        });
    }


    private ObservableSource<ArrayList<EntityFacet>>
    chooseSearchFacets(final String tenantId, Boolean server) throws Exception {
        if (server) {
            // Each server response is saved for the tenant on an io thread and then emitted
            // unchanged.
            return contentDiscoveryApi.getSearchFacets(tenantId)
                    .observeOn(Schedulers.io())
                    .map(new Function<ArrayList<EntityFacet>, ArrayList<EntityFacet>>() {
                        @Override
                        public ArrayList<EntityFacet> apply(ArrayList<EntityFacet> facets) throws Exception {
                            return storeSearchFacets(tenantId, facets);
                        }
                    });
        } else {
            return Observable.just(0).observeOn(Schedulers.io()).map(new Function<Integer, ArrayList<EntityFacet>>() {
                @Override
                public ArrayList<EntityFacet> apply(Integer ignore) throws Exception {
                    return loadCachedSearchFacets(tenantId, ignore);
                }
            });
        }
    }


    /**
     * Lets a lambda or caller use the cache write without declaring a checked exception; any
     * throwable is rethrown as-is, not wrapped.
     */
    public ArrayList<EntityFacet> storeSearchFacets(String tenantId, ArrayList<EntityFacet> value) {
        try {
            return cacheSearchFacets(tenantId, value);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private ArrayList<EntityFacet>
    cacheSearchFacets(String tenantId, ArrayList<EntityFacet> facets) throws Exception {
        saveFacets(tenantId, facets);
        return facets;
    }

    /**
     * Sets the tenant id on the caller's object itself before inserting, so the emitted object
     * also carries it.
     */
    private void saveYourFrequentlyUsedContents(String tenantId, YourFrequentlyUsedContents contents) {
        contents.setTenantId(tenantId);
        frequentlyUsedContentsDao.insert(contents);
    }


    private YourFrequentlyUsedContents
    putYourFrequentlyUsed(String tenantId, YourFrequentlyUsedContents frequentlyUsedContents) throws Exception{
        saveYourFrequentlyUsedContents(tenantId, frequentlyUsedContents);
        return frequentlyUsedContents;
    }


    /**
     * The server branch caches each response; the cache branch reads on Schedulers.io().
     * selectedFacetIndex only affects the server request.
     */
    private ObservableSource<YourFrequentlyUsedContents>
    chooseYourFrequentlyUsed(final String tenantId,
                             int selectedFacetIndex,
                             Boolean server) throws Exception {
        if (server) {
            return contentDiscoveryApi.getYourFrequentlyUsed(tenantId, selectedFacetIndex)
                                .observeOn(Schedulers.io())
                                .map(new Function<YourFrequentlyUsedContents, YourFrequentlyUsedContents>() {
                                    @Override
                                    public YourFrequentlyUsedContents apply(YourFrequentlyUsedContents contents) throws Exception {
                                        return storeYourFrequentlyUsed(tenantId, contents);
                                    }
                                });
        } else {
            // The 0 is only a trigger; the DAO lookup runs on an io thread, and the integer is
            // passed along but unused.
            return Observable.just(0).observeOn(Schedulers.io()).map(new Function<Integer, YourFrequentlyUsedContents>() {
                        @Override
                        public YourFrequentlyUsedContents apply(Integer integer) throws Exception {
                            return loadCachedYourFrequentlyUsed(tenantId, integer);
                        }
                    });
        }
    }

    /**
     * Returns whatever the DAO gives; if that is null, RxJava 2's map rejects it and the stream
     * ends with a NullPointerException.
     */
    private YourFrequentlyUsedContents
    loadCachedYourFrequentlyUsed(String tenantId, Integer ignore) throws Exception {
        return frequentlyUsedContentsDao.getYourFrequentlyUsedContents(tenantId);
    }


    /**
     * Used by the server branch so each response is cached before it is emitted; throwables pass
     * through unwrapped.
     */
    public YourFrequentlyUsedContents storeYourFrequentlyUsed(String tenantId, YourFrequentlyUsedContents contents) {
        try {
            return putYourFrequentlyUsed(tenantId, contents);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    public Observable<YourFrequentlyUsedContents>
    getYourFrequentlyUsed(final String tenantId,
                          final int selectedFacetIndex,
                          final boolean fromServer) {
        // Defers the choice of source to subscription time; the facet index is captured and sent
        // only with the server request.
        return Observable.just(fromServer).flatMap(new Function<Boolean, ObservableSource<YourFrequentlyUsedContents>>() {
            @Override
            public ObservableSource<YourFrequentlyUsedContents> apply(Boolean fromRemote) throws Exception {
                return chooseYourFrequentlyUsed(tenantId, selectedFacetIndex, fromRemote);
            }
        });
    }

    /**
     * The error is dropped and the cache is read instead; an empty cache replaces the original
     * error with NoSuchElementException.
     */
    private List favoritesFallback(String tenantId, Throwable error) throws Exception {
        return favoritesCache(tenantId);
    }

    /**
     * An empty list is reported as NoSuchElementException rather than returned, so callers on the
     * fallback paths see an error when nothing is cached.
     */
    private List<EntityContentDiscoveryFavorite> favoritesCache(String tenantId) {
        List<EntityContentDiscoveryFavorite> result = docNodeDao.getContentDiscoveryFavorite(tenantId);
        if (result.size() > 0) return result;
        throw new NoSuchElementException();
    }

    /**
     * Cache-first: reads the tenant's favorites on an io thread and goes to the server only when
     * the cache is null or empty, or when any error occurs.
     */
    public Observable<List<EntityContentDiscoveryFavorite>>
    getContentDiscoveryFavoritesImpl(final String tenantId,
                                     final int offset,
                                     final int requestCount,
                                     boolean fromServer) {
        if (!fromServer) {
            return Observable.just(0)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<List<EntityContentDiscoveryFavorite>>>() {
                        @Override
                        public ObservableSource<List<EntityContentDiscoveryFavorite>> apply(Integer integer) throws Exception {
                            List<EntityContentDiscoveryFavorite> result =
                                    docNodeDao.getContentDiscoveryFavorite(tenantId);
                            // An empty cache falls through to the server, whose result is then
                            // also written to the cache by getContentDiscoveryFavoritesFromServer.
                            if (result == null || result.size() == 0) {
                                return getContentDiscoveryFavoritesFromServer(tenantId, offset, requestCount);

                            } else {
                                return Observable.just(result);
                            }
                        }
                    }).onErrorReturn(new Function<Throwable, List<EntityContentDiscoveryFavorite>>() {
                        @Override
                        public List<EntityContentDiscoveryFavorite> apply(Throwable throwable) throws Exception {
                            return getContentDiscoveryFavoritesFromServer(tenantId, offset, requestCount)
                                    .blockingFirst();
                        }
                    });
        } else {
            // The server branch has no cache fallback here; failures reach the subscriber
            // directly.
            return getContentDiscoveryFavoritesFromServer(tenantId, offset, requestCount);
        }
    }

    private Observable<List<EntityContentDiscoveryFavorite>>
    getContentDiscoveryFavoritesFromServer(final String tenantId, int offset, int requestCount) {
        // The offset and count go only to the request; the cache is always read whole per tenant.
        return contentDiscoveryApi.getContentDiscoveryFavorites(tenantId, offset, requestCount)
                .map(new Function<List<EntityContentDiscoveryFavorite>, List<EntityContentDiscoveryFavorite>>() {
                    @Override
                    public List<EntityContentDiscoveryFavorite>
                    apply(List<EntityContentDiscoveryFavorite> contentObjectList) throws Exception {
                        // Only a non-null, non-empty response is tenant-stamped and inserted; null
                        // or empty lists pass through without touching the database.
                        if (contentObjectList != null && contentObjectList.size() > 0) {
                            for (EntityContentDiscoveryFavorite obj : contentObjectList) {
                                obj.setTenantId(tenantId);
                            }
                            docNodeDao.insertContentDiscoveryFavoriteList(contentObjectList);
                        }

                        return contentObjectList;
                    }
                });
    }

    public Observable<List<EntityContentDiscoveryFavorite>> getContentDiscoveryFavorites(final String tenantId,
                                                                                         final int offset,
                                                                                         final int count,
                                                                                         final boolean fromServer) {
        // Public entry point: each emitted list, from cache or server, is passed through
        // FormatFilter.filter() before reaching the caller.
        return getContentDiscoveryFavoritesImpl(tenantId, offset, count, fromServer)
                .map(FormatFilter.<EntityContentDiscoveryFavorite>filter());

    }


    /**
     * Server-first with a cache fallback on error, the reverse of
     * getContentDiscoveryFavoritesImpl; on the cache branch an empty cache errors with
     * NoSuchElementException.
     */
    public Observable<List<EntityContentDiscoveryFavorite>> getCdsFavorites(String tenantId,
                                                                            int offset,
                                                                            int requestCount,
                                                                            boolean fromServer) {
        if (fromServer) {
            return getContentDiscoveryFavoritesFromServer(tenantId, offset, requestCount)
                    .onErrorReturn(new Function<Throwable, List<EntityContentDiscoveryFavorite>>() {
                        @Override
                        public List<EntityContentDiscoveryFavorite> apply(Throwable error) throws Exception {
                            return favoritesFallback(tenantId, error);
                        }
                    });
        } else {
            return Observable.just(0).observeOn(Schedulers.io()).map(new Function<Integer, List<EntityContentDiscoveryFavorite>>() {
                @Override
                public List<EntityContentDiscoveryFavorite> apply(Integer integer) throws Exception {
                    return loadCachedFavorites(tenantId, integer);
                }
            });
        }
    }


    public Observable<Boolean>
    deleteRemoveFromFavorites(final String tenantId,
                              final List<EntityContentDiscoveryFavorite> favorites) {
        // The cast requires favorites to be an ArrayList (or null); any other List implementation
        // throws ClassCastException here, before any Observable is built.
        String removeParams = createRemoveParams((ArrayList<EntityContentDiscoveryFavorite>)favorites);
        // No favorites, or no usable JSON, emits false without calling the server.
        if (removeParams == null || removeParams.trim().equals("")) {
            return Observable.just(false);
        }
        return contentDiscoveryApi.deleteRemoveFromFavorites(tenantId, removeParams)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean b) throws Exception {
                        // Local rows are removed only after the server reports success, so a false
                        // or failed response leaves the cache unchanged.
                        if (b) {
                            docNodeDao.removeFavorite(favorites);
                        }
                        return b;
                    }
                });

    }


    /**
     * Builds a JSON array with one object per favorite holding its ContentObjectId, FullPathId,
     * ProfileVersionId and AppType. For example, two favorites give "[{...},{...}]". A null or
     * empty list, or a JSONException midway, returns null.
     */
    private String createRemoveParams(ArrayList<EntityContentDiscoveryFavorite> items) {
        String result = null;
        if (items != null && items.size() != 0) {
            try {
                JSONArray contentObjectIds = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject contentObjectId = new JSONObject();
                    EntityContentDiscoveryFavorite item = items.get(i);
                    contentObjectId.put("ContentObjectId", item.getContentObjectId());
                    contentObjectId.put("FullPathId", item.getFullPathId());
                    contentObjectId.put("ProfileVersionId", item.getProfileVersionId());
                    contentObjectId.put("AppType", item.getAppType());
                    contentObjectIds.put(contentObjectId);
                }
                if (contentObjectIds.length() > 0) {
                    result = JSONArrayInstrumentation.toString(contentObjectIds);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Passes straight through to the API; added favorites are not written to the local cache here.
     */
    public Observable<ArrayList<EntityContentDiscoveryFavorite>>
    postAddToFavorites(String tenantId, String params) {
        return contentDiscoveryApi.postAddToFavorites(tenantId, params);
    }


    public Observable<EntityHomePageInfo> getHomePageInfo(boolean fromServer) {
        Maybe<EntityHomePageInfo> cachedHomePageInfo;
        if (fromServer) {
            // An empty Maybe makes switchIfEmpty always take the network path when fromServer is
            // true.
            cachedHomePageInfo = Maybe.empty();
        } else {
            // Deferred: the prefs are read only when the result is subscribed.
            cachedHomePageInfo = Maybe.create(emitter -> emitCachedHomePageInfo(emitter));
        }

        RepoSds repoSds = new RepoSds();
        return cachedHomePageInfo
                .onErrorComplete()
                .toObservable()
                .switchIfEmpty(repoSds.tenantOfflineService(this.credential.getTenant())
                    .onErrorResumeNext(repoSds.tenantService(this.credential.getTenant()))
                    .flatMap(new Function<EntityServiceAddress, ObservableSource<? extends EntityHomePageInfo>>() {
                        @Override
                        public ObservableSource<? extends EntityHomePageInfo>
                        apply(EntityServiceAddress entityServiceAddress)  {

                            // The home page request goes to the address stored under the "cds" key
                            // of the service-address map.
                            String cdsAddress = entityServiceAddress.getServiceAddress().get("cds");
                            return contentDiscoveryApi.getHomePageInfo(cdsAddress)
                                    .doOnNext(new Consumer<EntityHomePageInfo>() {
                                        @Override
                                        public void accept(EntityHomePageInfo entityHomePageInfo) throws Exception {
                                            String homePageInfoJson = GSonUtils.toStr(entityHomePageInfo);
                                            UserPrefs.instance(credential.getUserId()).
                                                    saveNewHomePageV2EditInfo(homePageInfoJson);
                                        }
                                    });
                        }
                    }));
    }


    // Emits the home page info cached in the user prefs, or completes empty when none is cached.
    private void emitCachedHomePageInfo(MaybeEmitter<EntityHomePageInfo> emitter) throws Exception {
        try {
            String cached = UserPrefs.instance(credential.getUserId()).getNewHomePageV2EditInfo();
            if (cached != null) {
                emitter.onSuccess(GSonUtils.toJavaObject(cached, EntityHomePageInfo.class));
            } else {
                emitter.onComplete();
            }
        } catch (Throwable error) {
            emitter.onError(error);
        }
    }



    /**
     * The server branch uses the credential's own user id and falls back to the cache on error;
     * the cache branch errors with NoSuchElementException when nothing is cached.
     */
    public Observable<List<EntityRecentContent>>
    getLandingPageRecentContents(final String tenantId, final int offset, final int count,
                                 final boolean fromServer) {
        if (fromServer) {
            return fetchRecentContents(tenantId, credential.getUserId(), offset, count);
        } else {
            // The emitted DAO is only a trigger for the io-thread map; recentContentsCache reads
            // through the docNodeDao field.
            return Observable.just(docNodeDao).observeOn(Schedulers.io())
                    .map(new Function<DocNodeDao, List<EntityRecentContent>>() {
                        @Override
                        public List<EntityRecentContent> apply(DocNodeDao docNodeDao) throws Exception {
                            return loadRecentContentsFromDao(tenantId, docNodeDao);
                        }
                    });
        }
    }

    private Observable<List<EntityRecentContent>> fetchRecentContents(final String tenantId,
                                                                     String userId,
                                                                     int offset,
                                                                     int count) {
        // Responses are stamped and cached by storeRecentContents; any failure, including one
        // while caching, is replaced by the cached list.
        return mobileBackEndApi.getRecentContents(tenantId, userId, offset, count)
                .map(new Function<List<EntityRecentContent>, List<EntityRecentContent>>() {
                    @Override
                    public List<EntityRecentContent> apply(List<EntityRecentContent> recentContents) throws Exception {
                        return storeRecentContents(tenantId, recentContents);
                    }
                })
                .onErrorReturn(new Function<Throwable, List<EntityRecentContent>>() {
                    @Override
                    public List<EntityRecentContent> apply(Throwable error) throws Exception {
                        return recentContentsFallback(tenantId, error);
                    }
                });
    }

    /**
     * Both arguments after the tenant id are unused; the shared cache reader decides the result.
     */
    private List loadRecentContentsFromDao(String tenantId, DocNodeDao docNodeDao) throws Exception {
        return recentContentsCache(tenantId);
    }

    private List recentContentsFallback(String tenantId, Throwable error) throws Exception {
        return recentContentsCache(tenantId);
    }

    /**
     * As with favoritesCache, an empty result becomes NoSuchElementException so the fallback paths
     * fail rather than emit an empty list.
     */
    private List<EntityRecentContent> recentContentsCache(String tenantId) {
        List<EntityRecentContent> result = docNodeDao.getRecentContents(tenantId);
        if (result.size() > 0) return result;
        throw new NoSuchElementException();
    }

    /**
     * The raw list must hold only EntityRecentContent, or the cast loop throws ClassCastException;
     * an empty list writes nothing and is returned as-is.
     */
    private List cacheRecentContents(String tenantId, List recentContents) throws Exception {
        if (recentContents.size() > 0) {
            for (EntityRecentContent recentContent : (List<EntityRecentContent>)recentContents) {
                recentContent.setTenantId(tenantId);
            }
            docNodeDao.insertRecentContent((List<EntityRecentContent>)recentContents);
        }
        return recentContents;
    }

    private Observable<List<EntityRecentContent>>
    getRecentContentFromServer(final String tenantId, final String userId, int offset, int count) {
        // Stamps and stores non-empty responses like cacheRecentContents, but has no error
        // fallback, so failures reach the caller.
        return mobileBackEndApi.getRecentContents(tenantId, userId, offset, count)
                .map(new Function<List<EntityRecentContent>, List<EntityRecentContent>>() {
                    @Override
                    public List<EntityRecentContent> apply(List<EntityRecentContent> EntityHomeContents) throws Exception {
                        if (EntityHomeContents.size() > 0) {
                            for (EntityRecentContent content : EntityHomeContents) {
                                content.setTenantId(tenantId);
                            }
                            docNodeDao.insertRecentContent(EntityHomeContents);
                        }

                        return EntityHomeContents;
                    }
                });
    }


    /**
     * Public wrapper that rethrows any throwable from the cache write unchanged and undeclared.
     */
    public List storeRecentContents(String tenantId, List recentContents) {
        try {
            return cacheRecentContents(tenantId, recentContents);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }


    private Observable<List<EntityRecentContent>>
    getRecentContentsImpl(final String tenantId, final String userId, final
                          int offset, final int count, boolean fromServer) {
        // The server branch has no fallback; the cache branch below falls back to the server on an
        // empty cache or on any error.
        if (fromServer) {
            return getRecentContentFromServer(tenantId, userId, offset, count);
        } else {
            // There is no observeOn here, so the DAO query runs on the subscribing thread unless
            // the caller adds subscribeOn.
            return Observable.just(0)
                    .flatMap(new Function<Integer, ObservableSource<List<EntityRecentContent>>>() {
                        @Override
                        public ObservableSource<List<EntityRecentContent>> apply(Integer integer) throws Exception {
                            List<EntityRecentContent> result = docNodeDao.getRecentContents(tenantId);
                            if (result == null || result.size() == 0) {
                                return getRecentContentFromServer(tenantId, userId, offset, count);
                            } else {
                                return Observable.just(result);
                            }
                        }
                    }).onErrorReturn(new Function<Throwable, List<EntityRecentContent>>() {
                        @Override
                        public List<EntityRecentContent> apply(Throwable throwable) throws Exception {
                            // Blocks the current thread until the retry's first list arrives; if
                            // it fails, that error reaches the subscriber.
                            return getRecentContentFromServer(tenantId, userId, offset, count)
                                    .blockingFirst();
                        }
                    });
        }
    }


    /**
     * Unlike getLandingPageRecentContents, the user id here comes from the caller, and every
     * emitted list is passed through FormatFilter.filter().
     */
    public Observable<List<EntityRecentContent>>
    getRecentContents(String tenantId, String userId, int offset,
                      int count, boolean fromServer) {
        return getRecentContentsImpl(tenantId, userId, offset, count, fromServer)
                .map(FormatFilter.<EntityRecentContent>filter());

    }


    /**
     * The Integer argument is unused; an empty cache surfaces as NoSuchElementException from
     * favoritesCache.
     */
    private List<EntityContentDiscoveryFavorite> loadCachedFavorites(String tenantId, Integer ignore) throws Exception{
        return favoritesCache(tenantId);
    }


    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable
        // propagates as-is; the method never returns normally, which is why callers write throw
        // before it.
        throw (T) thrown;
    }
}
