/*
 * Stores and reads top-view content records in the profile_performer_top_view table through Room,
 * keyed by tenant name, user id, start time and end time. The constructor prepares an INSERT OR
 * REPLACE adapter that binds those four strings plus the views list, which
 * TopViewDocumentConverter writes as JSON text. getTopViewDocuments selects on the same four
 * columns and parses the views text back into TopViewDocument items. Both paths use the shared
 * database and converter, and only insert is wrapped in a transaction.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class TopViewDocumentDao_Impl implements TopViewDocumentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTopViewContent;

  /**
   * The same converter instance serializes on insert and parses on read, so both sides agree on
   * the JSON type.
   */
  private final TopViewDocumentConverter __topViewDocumentConverter = new TopViewDocumentConverter();

  public TopViewDocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopViewContent = new EntityInsertionAdapter<TopViewContent>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the bind indexes 1 to 5 used in bind. A row that conflicts on a
        // unique or primary key replaces the stored one instead of failing.
        return "INSERT OR REPLACE INTO `profile_performer_top_view`(`tenantName`,`userId`,`startTime`,`endTime`,`views`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopViewContent value) {
        // Each null key is bound with bindNull, so only non-null strings reach bindString.
        if (value.getTenantName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndTime());
        }
        final String _tmp;
        // The whole list of TopViewDocument items is stored as one JSON string, and a null
        // converter result is bound as NULL.
        _tmp = __topViewDocumentConverter.toStr(value.getViews());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(TopViewContent contents) {
    // The write commits only if the adapter returns without throwing. endTransaction in finally
    // closes the transaction in every case and rolls back when setTransactionSuccessful was not
    // reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopViewContent.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TopViewContent getTopViewDocuments(String tenantName, String userId, String startTime,
      String endTime) {
    // The match uses exact equality on all four strings, so the time values must be the same text
    // used when inserting. A null argument is bound as NULL and never matches, because NULL = NULL
    // is not true in SQL.
    final String _sql = "SELECT * FROM profile_performer_top_view WHERE profile_performer_top_view.tenantName = ? AND profile_performer_top_view.userId = ?  AND profile_performer_top_view.startTime = ?  AND profile_performer_top_view.endTime = ? ";
    // The 4 is the number of placeholders. The statement comes from Room's pool and goes back
    // through release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (tenantName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantName);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 4;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column is found by name, and an absent column throws before any value is read.
      final int _cursorIndexOfTenantName = _cursor.getColumnIndexOrThrow("tenantName");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
      final TopViewContent _result;
      // Only the first row is used. With no row the method returns null, so callers must handle a
      // null result.
      if (_cursor.moveToFirst()) {
        _result = new TopViewContent();
        final String _tmpTenantName;
        _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
        _result.setTenantName(_tmpTenantName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final ArrayList<TopViewDocument> _tmpViews;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViews);
        // A NULL or empty views column is turned into an empty list by the converter.
        _tmpViews = __topViewDocumentConverter.toValues(_tmp);
        _result.setViews(_tmpViews);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
