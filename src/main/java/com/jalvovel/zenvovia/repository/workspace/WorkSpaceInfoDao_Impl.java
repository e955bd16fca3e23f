/*
 * Implements WorkSpaceInfoDao on a RoomDatabase for the workspace_info table. The constructor
 * creates a reusable insert adapter and a shared delete statement, and each write runs inside its
 * own transaction. The read builds an EntityWorkspaceInfo from the first row of a one-row query.
 * Booleans are stored as 1 or 0 and read back as true for any non-zero value. The inherited
 * httpTimestamp travels as a long in the fifth column.
 */
package com.jalvovel.zenvovia.repository.workspace;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

final public class WorkSpaceInfoDao_Impl implements WorkSpaceInfoDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEntityWorkspaceInfo;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public WorkSpaceInfoDao_Impl(
            RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityWorkspaceInfo = new EntityInsertionAdapter<EntityWorkspaceInfo>(__db) {
            public String createQuery() {
                // INSERT OR REPLACE makes a row whose key matches an existing one overwrite it;
                // nullif(?, 0) turns an id of 0 into NULL, so the column gets no explicit value.
                return "INSERT OR REPLACE INTO `workspace_info`(`id`,`EnableUpload`,`EnableComment`,`CanUploadFilesOnMobile`,`httpTimestamp`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, EntityWorkspaceInfo value) {
                // Bind positions follow the column order in createQuery, so both must change
                // together.
                stmt.bindLong(1, value.getId());
                final int _tmp;
                _tmp = value.isEnableUpload() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isEnableComment() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isCanUploadFilesOnMobile() ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                // The timestamp comes from the base entity, so every insert writes it along with
                // the flags.
                stmt.bindLong(5, value.getHttpTimestamp());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM workspace_info";
                return _query;
            }
        };
    }

    public int deleteAll() {
        // The statement is borrowed from the shared holder and released in finally, after the
        // transaction ends, so the next caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 on an empty table.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    public void insertAll(EntityWorkspaceInfo... entityWorkspaceInfos) {
        __db.beginTransaction();
        try {
            // All given entities go in one transaction; if one fails, endTransaction runs without
            // setTransactionSuccessful and none of them are kept.
            __insertionAdapterOfEntityWorkspaceInfo.insert(entityWorkspaceInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public EntityWorkspaceInfo getWSInfo() {
        // LIMIT 1 relies on RepoWorkspace calling deleteAll before insertAll, which keeps at most
        // one row in the table.
        final String _sql = "SELECT * FROM workspace_info LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow fails before any row is read if the table lacks one of the
            // expected columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEnableUpload = _cursor.getColumnIndexOrThrow("EnableUpload");
            final int _cursorIndexOfEnableComment = _cursor.getColumnIndexOrThrow("EnableComment");
            final int _cursorIndexOfCanUploadFilesOnMobile = _cursor.getColumnIndexOrThrow("CanUploadFilesOnMobile");
            final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
            final EntityWorkspaceInfo _result;
            // An empty table returns null, which RepoWorkspace.getCachedWSInfo turns into an empty
            // stream.
            if (_cursor.moveToFirst()) {
                _result = new EntityWorkspaceInfo();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final boolean _tmpEnableUpload;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfEnableUpload);
                // Any non-zero integer reads as true, which matches the 1 or 0 written by bind.
                _tmpEnableUpload = _tmp != 0;
                _result.setEnableUpload(_tmpEnableUpload);
                final boolean _tmpEnableComment;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEnableComment);
                _tmpEnableComment = _tmp_1 != 0;
                _result.setEnableComment(_tmpEnableComment);
                final boolean _tmpCanUploadFilesOnMobile;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfCanUploadFilesOnMobile);
                _tmpCanUploadFilesOnMobile = _tmp_2 != 0;
                _result.setCanUploadFilesOnMobile(_tmpCanUploadFilesOnMobile);
                final long _tmpHttpTimestamp;
                _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
                _result.setHttpTimestamp(_tmpHttpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if reading a column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
