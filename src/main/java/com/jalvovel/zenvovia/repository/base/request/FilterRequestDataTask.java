/*
 * Request task for filterable lists: it reuses the cache-or-network logic of RequestDataTask and
 * passes each emitted list through FormatFilter.filter before subscribers see it.
 */
package com.jalvovel.zenvovia.repository.base.request;

import com.jalvovel.zenvovia.repository.model.filter.FilterList;
import com.jalvovel.zenvovia.repository.model.filter.FormatFilter;
import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;

import io.reactivex.Observable;

public class FilterRequestDataTask<F extends FormatInfo, T extends FilterList<F>> extends RequestDataTask<T> {
    public FilterRequestDataTask(CacheData<T> cacheData, Observable<T> networkObservable) {
        super(cacheData, networkObservable);
    }

    @Override
    public Observable<T> getData(boolean isNetworkAlways) {
        // Filtering runs after saveCache in the network path, so the cache keeps the unfiltered
        // list.
        return super.getData(isNetworkAlways).map(FormatFilter::filter);
    }
}
