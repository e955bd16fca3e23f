/*
 * Room implementation of the text-log DAO over the app_text_log table, holding one insert adapter,
 * one delete adapter and two reusable delete statements, all built once in the constructor. Every
 * write runs inside its own transaction that commits only once setTransactionSuccessful has been
 * reached, so an exception leaves the batch unapplied. Reads map cursor rows back to EntityTextLog
 * by column name. The logId and httpTimestamp columns let callers trim the log either by key or by
 * time.
 */
package com.jalvovel.zenvovia.repository.log.textlog;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ITextLogDao_Impl implements ITextLogDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEntityTextLog;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEntityTextLog;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllBefore;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllEqualOrLessThan;

    public ITextLogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityTextLog = new EntityInsertionAdapter<EntityTextLog>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a logId of 0 into NULL, so an entity that never had an id set is
                // inserted without an explicit key, while a nonzero id overwrites any row already
                // holding that key because of OR REPLACE.
                return "INSERT OR REPLACE INTO `app_text_log`(`logId`,`text`,`httpTimestamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityTextLog value) {
                stmt.bindLong(1, value.getLogId());
                // text may be null and is then stored as SQL NULL instead of being passed to
                // bindString.
                if (value.getText() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getText());
                }
                // httpTimestamp is not declared on EntityTextLog itself; it comes from the base
                // entity's getter.
                stmt.bindLong(3, value.getHttpTimestamp());
            }
        };
        this.__deletionAdapterOfEntityTextLog = new EntityDeletionOrUpdateAdapter<EntityTextLog>(__db) {
            @Override
            public String createQuery() {
                // Only logId is matched, so the other fields of an entity passed for deletion do
                // not matter.
                return "DELETE FROM `app_text_log` WHERE `logId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityTextLog value) {
                stmt.bindLong(1, value.getLogId());
            }
        };
        // Compiled once and reused across calls through acquire and release.
        this.__preparedStmtOfDeleteAllBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Strict less-than: with cutoff 1000 a row stamped 999 is deleted and one stamped
                // 1000 is kept.
                final String _query = "DELETE FROM app_text_log WHERE app_text_log.httpTimestamp < ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllEqualOrLessThan = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Inclusive bound: logId 5 removes every row with key 1 through 5 and keeps 6 and
                // up.
                final String _query = "DELETE FROM app_text_log WHERE app_text_log.logId <= ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final EntityTextLog... users) {
        __db.beginTransaction();
        try {
            // The whole array is inserted in one transaction, so a failure on any element rolls
            // back the elements already written in this call.
            __insertionAdapterOfEntityTextLog.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAllBefore(final long logTimestamp) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBefore.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, logTimestamp);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is released only after the transaction ends, so it is not handed to
            // another caller while still in use here.
            __preparedStmtOfDeleteAllBefore.release(_stmt);
        }
    }

    @Override
    public int deleteAllEqualOrLessThan(final long logId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEqualOrLessThan.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, logId);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllEqualOrLessThan.release(_stmt);
        }
    }

    @Override
    public int deleteLogs(final EntityTextLog... users) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple deletes each entity by its logId and sums the affected rows; ids not
            // present in the table add zero.
            _total +=__deletionAdapterOfEntityTextLog.handleMultiple(users);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteLogs(final long[] users) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM app_text_log WHERE app_text_log.logId IN (");
        final int _inputSize = users.length;
        // One placeholder per id, for example three ids give "IN (?,?,?)", bound below in array
        // order starting at index 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : users) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EntityTextLog[] getLogs(final int limit) {
        // Rows come back lowest key first; SQLite treats a negative limit as no limit.
        final String _sql = "SELECT * FROM app_text_log  ORDER BY app_text_log.logId ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("logId");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
            final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
            // The array is sized from the cursor count, so the result is never null and an empty
            // table yields a zero-length array.
            final EntityTextLog[] _result = new EntityTextLog[_cursor.getCount()];
            int _index = 0;
            while(_cursor.moveToNext()) {
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                // text goes in through the constructor while id and timestamp are applied with
                // setters afterwards.
                final EntityTextLog _item = new EntityTextLog(_tmpText);
                final long _tmpLogId;
                _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
                _item.setLogId(_tmpLogId);
                final long _tmpHttpTimestamp;
                _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
                _item.setHttpTimestamp(_tmpHttpTimestamp);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            // Cursor and pooled query are freed even when a column lookup or read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
