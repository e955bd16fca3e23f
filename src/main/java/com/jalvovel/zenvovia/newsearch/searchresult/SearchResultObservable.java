/*
 * Carries one search outcome for the results LiveData: the content result, the people result and
 * the error, each of which may be null; the fields are set only in the constructor.
 */
package com.jalvovel.zenvovia.newsearch.searchresult;

import com.zenvovia.common.domain.search.SearchSeeAllResult;

class SearchResultObservable {

    private SearchSeeAllResult mResult;
    private SearchSeeAllResult mUsersResult;
    private Throwable mThrowable;

    SearchResultObservable(SearchSeeAllResult result, SearchSeeAllResult usersResult, Throwable th) {
        mResult = result;
        mUsersResult = usersResult;
        mThrowable = th;
    }

    public SearchSeeAllResult getResult() {
        return mResult;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public SearchSeeAllResult getUsersResult() {
        return mUsersResult;
    }
}
