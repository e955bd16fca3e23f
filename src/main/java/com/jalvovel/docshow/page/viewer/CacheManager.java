/*
 * Contract for storing and reading objects by string key, typed by the caller.
 */
package com.jalvovel.docshow.page.viewer;

public interface CacheManager {
    <T> void setCache(String key, T instance);
    <T> T getCache(String key);
}
