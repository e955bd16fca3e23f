/*
 * Serves data from a cache and a network Observable. By default the cache is read first on an IO
 * thread, and the network is used only when the cache emits nothing. With isNetworkAlways the
 * network goes first and any error falls back to the cache. Network results are saved to the cache
 * before they are emitted.
 */
package com.jalvovel.zenvovia.repository.base.request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public class RequestDataTask<T> {
    private final CacheData<T> mCacheData;
    private final Observable<T> mNetworkObservable;

    public RequestDataTask(CacheData<T> cacheData, Observable<T> networkObservable) {
        mCacheData = cacheData;
        mNetworkObservable = networkObservable;
    }

    public Observable<T> getData(boolean isNetworkAlways) {
        if (isNetworkAlways) {
            return network().onErrorResumeNext(this::fallbackToCache);
        }
        return cache().switchIfEmpty(network());
    }

    private void emitCache(ObservableEmitter<T> e) throws Exception {
        T data = mCacheData.getCache();
        // A null cache value completes the stream empty, which is what makes switchIfEmpty go to
        // the network.
        if (data != null) {
            e.onNext(data);
        }
        e.onComplete();
    }

    private ObservableSource<T> fallbackToCache(Throwable throwable) throws Exception {
        return cache();
    }

    private ObservableSource<T> networkIfAvailable(Boolean isServiceAvailable) throws Exception {
        if (isServiceAvailable) {
            return mNetworkObservable.map(mCacheData::saveCache);
        }
        // When the service is unavailable, the network leg completes empty without an error.
        // Network-always mode then emits nothing and does not read the cache.
        return Observable.empty();
    }

    private Observable<T> cache() {
        return Observable.create(this::emitCache)
                .subscribeOn(Schedulers.io());
    }

    private Observable<T> network() {
        return ServiceAvailableHelper.observeAvailability()
                .flatMap(this::networkIfAvailable);
    }
}
