/*
 * Backs the search type-ahead screen. init stores the app type, folder, facet and user context,
 * and builds the two repositories that later calls use. A suggestion request runs on the io
 * scheduler. It first resolves team site ids from the content profiles, which are cached in a
 * static set, then queries suggestions with those ids, trims the list and posts a
 * SearchSuggestResult to suggestResult. Recent searches are read from the repository and posted to
 * refreshTypeAheadList, and onNewSearch writes a history record. The folder and facet chips live
 * in LiveData that the clear methods reset to null.
 */
package com.jalvovel.zenvovia.newsearch.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.collection.ArraySet;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.newsearch.event.SearchEventMgr;
import com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile;
import com.jalvovel.zenvovia.repository.contentprofile.RepoContentProfile;
import com.jalvovel.zenvovia.repository.newsearch.RepoNewSearch;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchAppType;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchInFolder;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchSuggestions;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAhead;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAheadResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchTypeAheadViewModel extends ViewModel {
    private UserContext userContext;
    private RepoNewSearch repoNewSearch;
    private RepoContentProfile repoContentProfile;
    /**
     * Holds only the latest suggestion subscription; onNewSuggestRequest, cancelSearchSuggest and
     * onCleared dispose whatever it holds at that moment.
     */
    private Disposable sugestObservable;
    /**
     * Static, so team site ids fetched once are shared by every instance in the process and reused
     * by later requests; only fetchTeamSiteIds adds to it and nothing here clears it.
     */
    private static Set<String> TEAM_SITE_IDS = new ArraySet<>();
    /**
     * Passed to the repository as the limit on how many history records getRecentSearch turns into
     * type-ahead items.
     */
    private final int RECENT_ITEM_MAX_COUNT = 8;
    private SearchAppType appType;
    private final MutableLiveData<SearchFacet> facet;
    private MutableLiveData<EntitySearchInFolder> folder = new MutableLiveData<>();
    private MutableLiveData<ArrayList<EntitySearchTypeAhead>> refreshTypeAheadList = new MutableLiveData<>();
    private MutableLiveData<SearchSuggestResult> suggestResult = new MutableLiveData<>();


    /**
     * Posted once per finished request: postSuggestResult fills typeAheadResult with a null error,
     * postSuggestError fills the error with a null result, and keywords tell the observer which
     * query the value answers.
     */
    public static class SearchSuggestResult {
        private String keywords;
        private EntitySearchTypeAheadResult typeAheadResult;
        private Throwable Error;

        public SearchSuggestResult(String keywords, EntitySearchTypeAheadResult typeAheadResult, Throwable error) {
            this.keywords = keywords;
            this.typeAheadResult = typeAheadResult;
            Error = error;
        }

        public Throwable getError() {
            return Error;
        }

        public String getKeywords() {
            return keywords;
        }

        public EntitySearchTypeAheadResult getTypeAheadResult() {
            return typeAheadResult;
        }
    }

    public SearchTypeAheadViewModel() {
        facet = new MutableLiveData<>();
    }

    private void postTypeAheadList(ArrayList<EntitySearchTypeAhead> list) throws Exception {
        refreshTypeAheadList.postValue(list);
    }

    /**
     * ZenvoVia, WorkSpace and NewsCenter map to the repository enum value of the same name, while
     * a null app type or any other value falls back to All.
     */
    private EntitySearchAppType convertAppType() {
        EntitySearchAppType appType = EntitySearchAppType.All;
        if (this.appType != null) {
            switch (this.appType) {

                case ZenvoVia: {
                    appType = EntitySearchAppType.ZenvoVia;
                    break;
                }
                case WorkSpace: {
                    appType = EntitySearchAppType.WorkSpace;
                    break;
                }
                case NewsCenter: {
                    appType = EntitySearchAppType.NewsCenter;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return appType;
    }

    // Loads the team site ids from the content profiles when none are cached yet
    private ObservableSource<Set<String>> fetchTeamSiteIds(Set<String> teamSiteIds) throws Exception {
        // requestData always passes the static set, so an empty set means nothing is cached yet;
        // the set returned after fetching is the same static set, so the next request takes the
        // else branch.
        if (teamSiteIds.size() <= 0) {
            return repoContentProfile.profileVersions(SeismicServiceMonitor.isServiceAvailable())
                    .map(new Function<List<EntityContentProfile>, Set<String>>() {
                        @Override
                        public Set<String> apply(List<EntityContentProfile> profiles) {
                            for (EntityContentProfile profile : profiles) {
                                TEAM_SITE_IDS.add(profile.getTeamSiteId());
                            }
                            return TEAM_SITE_IDS;
                        }
                    });

        } else {
            return Observable.just(teamSiteIds);
        }

    }

    private ObservableSource<EntitySearchSuggestions> suggestWithTeamSites(String keywords, Set<String> teamSiteIds) throws Exception {
        return repoNewSearch.suggestWithTeamSiteId(keywords, teamSiteIds);
    }

    private void postSuggestResult(String keywords, EntitySearchTypeAheadResult result) throws Exception {
        suggestResult.postValue(new SearchSuggestResult(keywords, result, null));
    }

    private void postSuggestError(String keywords, Throwable error) throws Exception {
        suggestResult.postValue(new SearchSuggestResult(keywords, null, error));
        error.printStackTrace();

    }

    public void cancelSearchSuggest() {
        // Null until the first request; disposing stops a pending request from posting to
        // suggestResult.
        if (sugestObservable != null) {
            sugestObservable.dispose();
        }
    }

    public void clearFolderChip() {
        // postValue applies the value later on the main thread, so isFolderChipEnabled can still
        // return true right after this call.
        folder.postValue(null);
    }

    public boolean clearFolderChipIfEnable() {
        if (isFolderChipEnabled()) {
            clearFolderChip();
            return true;
        }
        return false;
    }

    public boolean clearSearchFacetIfEnable() {
        if (searchFacetEnabled()) {
            // The event manager is given the facet being removed before the LiveData value is
            // posted as null.
            SearchEventMgr.removeSearchFacet(facet.getValue());
            facet.postValue(null);
            return true;
        }
        return false;
    }

    public SearchAppType getAppType() {
        return appType;
    }

    public MutableLiveData<EntitySearchInFolder> getFolder() {
        return folder;
    }

    public String getFolderId() {
        // Returns null when no folder is set, whereas getFolderPath returns an empty string in
        // that case.
        EntitySearchInFolder folderInFolder = getFolder().getValue();
        return folderInFolder == null ? null : folderInFolder.getFolderId();
    }

    public String getFolderPath() {
        EntitySearchInFolder folderInFolder = getFolder().getValue();
        return folderInFolder == null ? "" : folderInFolder.getFullPath();
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<ArrayList<EntitySearchTypeAhead>> getRecentSearch() {
        // Each call starts a new read whose subscription is not kept, so cancelSearchSuggest and
        // onCleared do not stop it; the same LiveData is returned at once and receives the list
        // when the read finishes.
        repoNewSearch.getRecentSearch(RECENT_ITEM_MAX_COUNT).subscribeOn(Schedulers.io())
                .
                        map(new Function<EntitySearchHistoryRecord[], ArrayList<EntitySearchTypeAhead>>() {
                            @Override
                            public ArrayList<EntitySearchTypeAhead> apply(EntitySearchHistoryRecord[] records) {
                                ArrayList<EntitySearchTypeAhead> list = new ArrayList<>(records.length);
                                for (int i = 0; i < records.length; i++) {
                                    EntitySearchTypeAhead typeAhead = new EntitySearchTypeAhead();
                                    typeAhead.setText(records[i].getKeyWords());
                                    // Each history record becomes one item with source "user", in
                                    // record order; for example, 3 records give a list of 3 items.
                                    typeAhead.setSource("user");
                                    list.add(typeAhead);
                                }
                                return list;
                            }
                        }).subscribe(list -> postTypeAheadList(list),
                e -> {
                    // errors are ignored
                });
        return refreshTypeAheadList;
    }

    public MutableLiveData<SearchFacet> getSearchFacet() {
        return facet;
    }

    public String getUserId() {
        return userContext.getUserId();
    }

    /**
     * Must run before getRecentSearch, onNewSearch, requestData or getUserId, which use the
     * repositories and user context set here; setValue must be called on the main thread, unlike
     * the postValue calls used elsewhere.
     */
    public void init(SearchAppType appType, EntitySearchInFolder inFolder, SearchFacet facet, UserContext userContext) {
        this.appType = appType;
        this.folder.setValue(inFolder);
        this.facet.setValue(facet);
        this.userContext = userContext;
        repoNewSearch = new RepoNewSearch(userContext.getCredential());
        repoContentProfile = new RepoContentProfile(userContext.getCredential());
    }

    public boolean isFolderChipEnabled() {
        return folder.getValue() != null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelSearchSuggest();
    }

    public void onNewSearch(String keywords) {
        if (!TextUtils.isEmpty(keywords)) {
            EntitySearchHistoryRecord historyRecord = new EntitySearchHistoryRecord();
            historyRecord.setKeyWords(keywords);
            // The record stores the current app type as mapped by convertAppType, together with
            // the current folder, which may be null.
            historyRecord.setAppType(convertAppType());
            historyRecord.setFolder(folder.getValue());

            // onErrorComplete drops save errors, and the subscription is not kept.
            repoNewSearch.saveSearchHistory(historyRecord).subscribeOn(Schedulers.io())
                    .onErrorComplete().subscribe();
        }
    }

    public MutableLiveData<SearchSuggestResult> onNewSuggestRequest(String keywords) {
        // Disposing the previous request first means a slower earlier response cannot post after
        // the newer one.
        if (sugestObservable != null) {
            sugestObservable.dispose();
        }

        requestData(keywords);


        return suggestResult;
    }

    public void requestData(String keywords) {

        // Null or empty keywords start nothing, so suggestResult keeps its last value.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        SMLog.d("SearchTypeAheadFragment", "requestData");


        // observeOn moves everything after just onto the io scheduler, so the fetches and the
        // trimming run off the main thread; that is why results are delivered through postValue.
        sugestObservable = Observable.just(TEAM_SITE_IDS).observeOn(Schedulers.io())
                .flatMap(set -> fetchTeamSiteIds(set))
                .flatMap(set -> suggestWithTeamSites(keywords, set))
                .map(suggestions -> {
                            // keep up to 3 content suggestions first, then up to 3 other suggestions
                            List<EntitySearchTypeAhead> allSuggestions = suggestions.getSuggestions();


                            ArrayList<EntitySearchTypeAhead> contentList = new ArrayList<>();
                            ArrayList<EntitySearchTypeAhead> firstList = new ArrayList<>();

                            int contentNum = 0;
                            int firstNum = 0;

                            for (EntitySearchTypeAhead suggestion : allSuggestions) {
                                // For suggestions C1, O1, C2, O2, C3, C4, O3, O4, where C items
                                // have a content property and O items do not, C4 and O4 are
                                // dropped and the result is C1, C2, C3, O1, O2, O3.
                                if (suggestion.getContentProperty() != null) {
                                    if (contentNum < 3) {
                                        contentNum++;
                                        contentList.add(suggestion);
                                    }

                                } else {
                                    if (firstNum < 3) {
                                        firstNum++;
                                        firstList.add(suggestion);
                                    }
                                }

                            }
                            ArrayList<EntitySearchTypeAhead> finalList = new ArrayList<>();
                            finalList.addAll(0, contentList);
                            finalList.addAll(firstList);

                            return new EntitySearchTypeAheadResult(finalList);
                        }
                )
                .subscribe(
                        suggestions -> {
                            postSuggestResult(keywords, suggestions);


                        }
                        ,
                        error -> postSuggestError(keywords, error)
                );

    }

    public boolean searchFacetEnabled() {
        return facet.getValue() != null;
    }

    public void setAppType(SearchAppType appType) {
        this.appType = appType;
    }
}
