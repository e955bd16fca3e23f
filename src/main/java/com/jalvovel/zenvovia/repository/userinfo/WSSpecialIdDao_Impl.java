/*
 * Implements the DAO over the ws_special_id table of a RoomDatabase. The constructor builds one
 * insertion adapter and one shared DELETE statement, and the methods reuse both. insertAll and
 * deleteAll each wrap their write in a transaction, while getAll runs a plain query and maps each
 * cursor row to a new EntitySpecialWSId.
 */
package com.jalvovel.zenvovia.repository.userinfo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WSSpecialIdDao_Impl implements WSSpecialIdDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEntitySpecialWSId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public WSSpecialIdDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Columns are bound by position, so the order Key, Value, httpTimestamp in the SQL must
        // match the indices 1 to 3 used in bind.
        this.__insertionAdapterOfEntitySpecialWSId = new EntityInsertionAdapter<EntitySpecialWSId>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that breaks a unique or primary-key constraint overwrites
                // the existing row instead of failing the insert.
                return "INSERT OR REPLACE INTO `ws_special_id`(`Key`,`Value`,`httpTimestamp`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntitySpecialWSId value) {
                // Null strings are bound as SQL NULL explicitly; the timestamp is a primitive long
                // and is always bound.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
                stmt.bindLong(3, value.getHttpTimestamp());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ws_special_id";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<EntitySpecialWSId> entities) {
        // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the whole list back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEntitySpecialWSId.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        // The statement is acquired before the transaction and released in finally, after
        // endTransaction, so the shared instance is free for the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 for an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<EntitySpecialWSId> getAll() {
        final String _sql = "SELECT * FROM ws_special_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, before
            // any row is read.
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("Key");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("Value");
            final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<EntitySpecialWSId> _result = new ArrayList<EntitySpecialWSId>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EntitySpecialWSId _item;
                _item = new EntitySpecialWSId();
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                _item.setValue(_tmpValue);
                final long _tmpHttpTimestamp;
                _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
                _item.setHttpTimestamp(_tmpHttpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally still happens when mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
