/*
 * Declares cache access: store entries, fetch one by url, fetch all.
 */
package com.jalvovel.docshow.page.offline;

public interface IHttpCacheDao {
    void add(EntityHttpCache... caches);

    EntityHttpCache get(String url);

    EntityHttpCache[] getAll();
}
