/*
 * Room database exposing the HTTP cache DAO; Room generates the implementation.
 */
package com.jalvovel.docshow.page.offline;

import androidx.room.RoomDatabase;

public abstract class HttpCacheDB extends RoomDatabase {
    public abstract IHttpCacheDao httpCacheDao();
}
