/*
 * Implements IHttpCacheDao over the http_response_cache table through the RoomDatabase it is
 * given. add binds each entity's twelve fields to one reusable INSERT OR REPLACE statement inside
 * a transaction, so an entry whose url already exists replaces the old row. get and getAll run
 * SELECT queries and copy each cursor row back into a new EntityHttpCache through its setters.
 * Write positions in bind follow the column list of the insert query, while reads find columns by
 * name, so both must change together with the table definition.
 */
package com.jalvovel.docshow.page.offline;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class IHttpCacheDao_Impl implements IHttpCacheDao {
    /**
     * Database every query and transaction here runs against; HttpCacheDB_Impl.httpCacheDao passes
     * itself in.
     */
    private final RoomDatabase __db;
    /**
     * Holds the insert SQL and the bind logic; one adapter serves every add call for the life of
     * this DAO.
     */
    private final EntityInsertionAdapter<EntityHttpCache> __insertionAdapterOfEntityHttpCache;

    public IHttpCacheDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfEntityHttpCache = new EntityInsertionAdapter<EntityHttpCache>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, EntityHttpCache entityHttpCache) {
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
                // Numeric fields use bindLong with no null check, matching their NOT NULL INTEGER
                // columns.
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
                // OR REPLACE makes a second entry for the same url overwrite the first row instead
                // of failing on the primary key.
                return "INSERT OR REPLACE INTO `http_response_cache`(`url`,`requestMethod`,`protocol`,`code`,`message`,`contentType`,`varyHeadersJson`,`responseHeadersJson`,`sentRequestMillis`,`receivedResponseMillis`,`bodyFile`,`httpTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override // com.jalvovel.docshow.page.offline.IHttpCacheDao
    public void add(EntityHttpCache... caches) {
        // All entities in one call share this transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so
        // add(a, b) with b failing stores neither.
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
        // url is the primary key, so at most one row can match; the second argument declares one
        // placeholder to bind.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM http_response_cache WHERE http_response_cache.url = ?  ORDER BY http_response_cache.receivedResponseMillis DESC LIMIT 1", 1);
        // A null url binds NULL, and url = NULL is never true in SQL, so no row matches and the
        // method returns null.
        if (url == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, url);
        }
        Cursor cursor = this.__db.query(roomQuery);
        try {
            // Column indexes are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws if the result lacks a column.
            int cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            int cursorIndexOfRequestMethod = cursor.getColumnIndexOrThrow("requestMethod");
            int cursorIndexOfProtocol = cursor.getColumnIndexOrThrow("protocol");
            int cursorIndexOfCode = cursor.getColumnIndexOrThrow("code");
            int cursorIndexOfMessage = cursor.getColumnIndexOrThrow("message");
            int cursorIndexOfContentType = cursor.getColumnIndexOrThrow("contentType");
            int cursorIndexOfVaryHeadersJson = cursor.getColumnIndexOrThrow("varyHeadersJson");
            int cursorIndexOfResponseHeadersJson = cursor.getColumnIndexOrThrow("responseHeadersJson");
            int cursorIndexOfSentRequestMillis = cursor.getColumnIndexOrThrow("sentRequestMillis");
            int cursorIndexOfReceivedResponseMillis = cursor.getColumnIndexOrThrow("receivedResponseMillis");
            int cursorIndexOfBodyFile = cursor.getColumnIndexOrThrow("bodyFile");
            int cursorIndexOfHttpTimestamp = cursor.getColumnIndexOrThrow("httpTimestamp");
            // Stays null when the cursor is empty, which is what callers receive for a url with no
            // entry.
            EntityHttpCache entityHttpCache = null;
            if (cursor.moveToFirst()) {
                entityHttpCache = new EntityHttpCache();
                entityHttpCache.setUrl(cursor.getString(cursorIndexOfUrl));
                entityHttpCache.setRequestMethod(cursor.getString(cursorIndexOfRequestMethod));
                entityHttpCache.setProtocol(cursor.getString(cursorIndexOfProtocol));
                entityHttpCache.setCode(cursor.getInt(cursorIndexOfCode));
                entityHttpCache.setMessage(cursor.getString(cursorIndexOfMessage));
                entityHttpCache.setContentType(cursor.getString(cursorIndexOfContentType));
                entityHttpCache.setVaryHeadersJson(cursor.getString(cursorIndexOfVaryHeadersJson));
                entityHttpCache.setResponseHeadersJson(cursor.getString(cursorIndexOfResponseHeadersJson));
                entityHttpCache.setSentRequestMillis(cursor.getLong(cursorIndexOfSentRequestMillis));
                entityHttpCache.setReceivedResponseMillis(cursor.getLong(cursorIndexOfReceivedResponseMillis));
                entityHttpCache.setBodyFile(cursor.getString(cursorIndexOfBodyFile));
                entityHttpCache.setHttpTimestamp(cursor.getLong(cursorIndexOfHttpTimestamp));
            }
            return entityHttpCache;
        } finally {
            // Runs even if mapping throws: the cursor is closed and the query is released back to
            // Room's reusable pool.
            cursor.close();
            roomQuery.release();
        }
    }

    @Override // com.jalvovel.docshow.page.offline.IHttpCacheDao
    public EntityHttpCache[] getAll() {
        // Returns every row, oldest receivedResponseMillis first; the query has no placeholders,
        // hence 0.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM http_response_cache  ORDER BY http_response_cache.receivedResponseMillis ASC", 0);
        Cursor cursor = this.__db.query(roomQuery);
        try {
            int cursorIndexOfUrl = cursor.getColumnIndexOrThrow("url");
            int cursorIndexOfRequestMethod = cursor.getColumnIndexOrThrow("requestMethod");
            int cursorIndexOfProtocol = cursor.getColumnIndexOrThrow("protocol");
            int cursorIndexOfCode = cursor.getColumnIndexOrThrow("code");
            int cursorIndexOfMessage = cursor.getColumnIndexOrThrow("message");
            int cursorIndexOfContentType = cursor.getColumnIndexOrThrow("contentType");
            int cursorIndexOfVaryHeadersJson = cursor.getColumnIndexOrThrow("varyHeadersJson");
            int cursorIndexOfResponseHeadersJson = cursor.getColumnIndexOrThrow("responseHeadersJson");
            int cursorIndexOfSentRequestMillis = cursor.getColumnIndexOrThrow("sentRequestMillis");
            int cursorIndexOfReceivedResponseMillis = cursor.getColumnIndexOrThrow("receivedResponseMillis");
            int cursorIndexOfBodyFile = cursor.getColumnIndexOrThrow("bodyFile");
            int cursorIndexOfHttpTimestamp = cursor.getColumnIndexOrThrow("httpTimestamp");
            // Sized from getCount so each row fills one slot; an empty table yields a zero-length
            // array, not null.
            EntityHttpCache[] caches = new EntityHttpCache[cursor.getCount()];
            int i = 0;
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0 and
            // i tracks the matching array slot; with three rows, slots 0, 1 and 2 are filled and i
            // ends at 3.
            while (cursor.moveToNext()) {
                EntityHttpCache entityHttpCache = new EntityHttpCache();
                entityHttpCache.setUrl(cursor.getString(cursorIndexOfUrl));
                entityHttpCache.setRequestMethod(cursor.getString(cursorIndexOfRequestMethod));
                entityHttpCache.setProtocol(cursor.getString(cursorIndexOfProtocol));
                entityHttpCache.setCode(cursor.getInt(cursorIndexOfCode));
                entityHttpCache.setMessage(cursor.getString(cursorIndexOfMessage));
                entityHttpCache.setContentType(cursor.getString(cursorIndexOfContentType));
                entityHttpCache.setVaryHeadersJson(cursor.getString(cursorIndexOfVaryHeadersJson));
                entityHttpCache.setResponseHeadersJson(cursor.getString(cursorIndexOfResponseHeadersJson));
                entityHttpCache.setSentRequestMillis(cursor.getLong(cursorIndexOfSentRequestMillis));
                entityHttpCache.setReceivedResponseMillis(cursor.getLong(cursorIndexOfReceivedResponseMillis));
                entityHttpCache.setBodyFile(cursor.getString(cursorIndexOfBodyFile));
                entityHttpCache.setHttpTimestamp(cursor.getLong(cursorIndexOfHttpTimestamp));
                caches[i] = entityHttpCache;
                i++;
            }
            return caches;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }
}
