package com.jalvovel.docshow.page.offline;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Generated Room DAO for `http_response_cache`. It binds and reads the twelve columns in table
 * order.
 */
public final class IHttpCacheDao_Impl implements IHttpCacheDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EntityHttpCache> __insertionAdapterOfEntityHttpCache;

    public IHttpCacheDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Bind indexes 1 to 12 follow the column list in createQuery. Reordering either one
        // without the other stores values in the wrong columns.
        this.__insertionAdapterOfEntityHttpCache = new EntityInsertionAdapter<EntityHttpCache>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, EntityHttpCache entityHttpCache) {
                // A null URL is bound as NULL, but `url` is NOT NULL, so the insert fails at the
                // database.
                if (entityHttpCache.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entityHttpCache.getUrl());
                }
                if (entityHttpCache.getRequestMethod() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entityHttpCache.getRequestMethod());
                }
                if (entityHttpCache.getProtocol() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entityHttpCache.getProtocol());
                }
                // The primitive fields are bound directly, since their columns are NOT NULL.
                statement.bindLong(4, entityHttpCache.getCode());
                if (entityHttpCache.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entityHttpCache.getMessage());
                }
                if (entityHttpCache.getContentType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entityHttpCache.getContentType());
                }
                if (entityHttpCache.getVaryHeadersJson() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entityHttpCache.getVaryHeadersJson());
                }
                if (entityHttpCache.getResponseHeadersJson() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entityHttpCache.getResponseHeadersJson());
                }
                statement.bindLong(9, entityHttpCache.getSentRequestMillis());
                statement.bindLong(10, entityHttpCache.getReceivedResponseMillis());
                if (entityHttpCache.getBodyFile() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entityHttpCache.getBodyFile());
                }
                statement.bindLong(12, entityHttpCache.getHttpTimestamp());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means adding an entry with an existing URL overwrites the old row
                // instead of failing.
                return "INSERT OR REPLACE INTO `http_response_cache`(`url`,`requestMethod`,`protocol`,`code`,`message`,`contentType`,`varyHeadersJson`,`responseHeadersJson`,`sentRequestMillis`,`receivedResponseMillis`,`bodyFile`,`httpTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override // com.jalvovel.docshow.page.offline.IHttpCacheDao
    public void add(EntityHttpCache... caches) {
        // All entries in one call are written in a single transaction. If any insert throws, none
        // of them are kept.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEntityHttpCache.insert(caches);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.jalvovel.docshow.page.offline.IHttpCacheDao
    public EntityHttpCache get(String url) {
        // Because `url` is the primary key, at most one row can match, so the ordering and LIMIT 1
        // only ever pick among one row. A null URL is bound as NULL, and `= NULL` matches nothing,
        // so the result is null.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM http_response_cache WHERE http_response_cache.url = ?  ORDER BY http_response_cache.receivedResponseMillis DESC LIMIT 1", 1);
        if (url == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, url);
        }
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("url");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("requestMethod");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("protocol");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("code");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("message");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("contentType");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("varyHeadersJson");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("responseHeadersJson");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("sentRequestMillis");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("receivedResponseMillis");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("bodyFile");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("httpTimestamp");
            // Returns null when no row matches the URL.
            EntityHttpCache entityHttpCache = null;
            if (query.moveToFirst()) {
                entityHttpCache = new EntityHttpCache();
                entityHttpCache.setUrl(query.getString(columnIndexOrThrow));
                entityHttpCache.setRequestMethod(query.getString(columnIndexOrThrow2));
                entityHttpCache.setProtocol(query.getString(columnIndexOrThrow3));
                entityHttpCache.setCode(query.getInt(columnIndexOrThrow4));
                entityHttpCache.setMessage(query.getString(columnIndexOrThrow5));
                entityHttpCache.setContentType(query.getString(columnIndexOrThrow6));
                entityHttpCache.setVaryHeadersJson(query.getString(columnIndexOrThrow7));
                entityHttpCache.setResponseHeadersJson(query.getString(columnIndexOrThrow8));
                entityHttpCache.setSentRequestMillis(query.getLong(columnIndexOrThrow9));
                entityHttpCache.setReceivedResponseMillis(query.getLong(columnIndexOrThrow10));
                entityHttpCache.setBodyFile(query.getString(columnIndexOrThrow11));
                entityHttpCache.setHttpTimestamp(query.getLong(columnIndexOrThrow12));
            }
            return entityHttpCache;
        } finally {
            query.close();
            // Releases the Room query object after the cursor is closed.
            roomQuery.release();
        }
    }

    @Override // com.jalvovel.docshow.page.offline.IHttpCacheDao
    public EntityHttpCache[] getAll() {
        // Oldest received response comes first. An empty table gives an empty array, not null.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM http_response_cache  ORDER BY http_response_cache.receivedResponseMillis ASC", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("url");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("requestMethod");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("protocol");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("code");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("message");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("contentType");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("varyHeadersJson");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("responseHeadersJson");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("sentRequestMillis");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("receivedResponseMillis");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("bodyFile");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("httpTimestamp");
            // The array is sized from the cursor count before iterating, and each row fills the
            // next slot in order.
            EntityHttpCache[] caches = new EntityHttpCache[query.getCount()];
            int i = 0;
            while (query.moveToNext()) {
                EntityHttpCache entityHttpCache = new EntityHttpCache();
                entityHttpCache.setUrl(query.getString(columnIndexOrThrow));
                entityHttpCache.setRequestMethod(query.getString(columnIndexOrThrow2));
                entityHttpCache.setProtocol(query.getString(columnIndexOrThrow3));
                entityHttpCache.setCode(query.getInt(columnIndexOrThrow4));
                entityHttpCache.setMessage(query.getString(columnIndexOrThrow5));
                entityHttpCache.setContentType(query.getString(columnIndexOrThrow6));
                entityHttpCache.setVaryHeadersJson(query.getString(columnIndexOrThrow7));
                entityHttpCache.setResponseHeadersJson(query.getString(columnIndexOrThrow8));
                entityHttpCache.setSentRequestMillis(query.getLong(columnIndexOrThrow9));
                entityHttpCache.setReceivedResponseMillis(query.getLong(columnIndexOrThrow10));
                entityHttpCache.setBodyFile(query.getString(columnIndexOrThrow11));
                entityHttpCache.setHttpTimestamp(query.getLong(columnIndexOrThrow12));
                caches[i] = entityHttpCache;
                i++;
            }
            return caches;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
