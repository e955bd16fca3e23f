/*
 * Base for search-backed content sources: it holds a search repository built from the user's
 * credential, a page size of 40, and a more-pages flag that subclasses set through hasMore after
 * each result. Subclasses map an integer sort choice to a search sort type. They then keep the
 * result order for file-name order, or sort the list locally with the content comparator.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.domain.search.SearchSeeAllResult;
import com.zenvovia.common.domain.search.SearchSortType;
import com.jalvovel.zenvovia.contentpicker.content.ContentComparator;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.newsearch.RepoNewSearch;

import java.util.Collections;
import java.util.List;

public abstract class SearchBaseSource<T> extends ContentSource<T> {
    public static final int PAGE_SIZE = 40;
    protected final RepoNewSearch repoNewSearch;
    protected boolean hasMore = false;

    public SearchBaseSource(LifecycleOwner owner, ContentParams<T> inParams, UserCredential credential) {
        super(owner, inParams);
        repoNewSearch = new RepoNewSearch(credential);
    }

    protected SearchSortType convertToSortType(int type){
        // Only 2 maps to Standard; any other value, including 0 and 1, maps to Newest.
        return type==2 ? SearchSortType.Standard : SearchSortType.Newest;
    }

    protected SearchSeeAllResult hasMore(SearchSeeAllResult result, boolean isFileNameOrder){
        // Paging is reported only for file-name order; e.g. offset 0 with 100 total gives 40 <
        // 100, true, while offset 80 gives 120 < 100, false.
        hasMore = isFileNameOrder && getParams().getOffset() + PAGE_SIZE < result.getTotalCount();
        return result;
    }

    protected List<ContentVo<?>> sortList(List<ContentVo<?>> list, boolean isFileNameOrder ){
        if (!isFileNameOrder) {
            // Sorts in place, so the list passed in must be mutable.
            Collections.sort(list, new ContentComparator(params.getSort(), params.isOrder()));
        }
        return list;
    }


}
