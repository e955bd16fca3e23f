package com.jalvovel.zenvovia.newsearch;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchParams;

import java.util.ArrayList;

/**
 * Holds the latest search request. Observers receive a new SearchParams on each query.
 */
public class SearchViewModel extends AndroidViewModel {
    private final MutableLiveData<SearchParams> mSearchKeyData = new MutableLiveData<>();

    public SearchViewModel(Application application) {
        super(application);
    }

    /**
     * Builds a fresh SearchParams every time, so no earlier paging or sort values carry over.
     * appType is also stored as the default app type. setValue must run on the main thread.
     */
    public void query(String searchItem, SearchAppType appType, String folderPath, ArrayList<SearchFacet> customProperties, boolean searchInResult) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchTerm(searchItem);
        searchParams.setAppType(appType);
        searchParams.setDefaultAppType(appType);
        searchParams.setFolderPath(folderPath);
        searchParams.setCustomProperties(customProperties);
        searchParams.setAvailable(searchInResult);

        mSearchKeyData.setValue(searchParams);
    }

    /**
     * Exposed as read-only LiveData so that only query() can publish.
     */
    public LiveData<SearchParams> register() {
        return mSearchKeyData;
    }

}
