/*
 * Cache access; the value saveCache returns is what RequestDataTask emits downstream.
 */
package com.jalvovel.zenvovia.repository.base.request;

public interface CacheData<T> {
    T getCache();

    T saveCache(T data);
}
