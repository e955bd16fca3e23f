/*
 * Stores and reads top-view records in the profile_top_view table through Room, keyed by profile
 * id, user id, start time and end time. The constructor prepares an INSERT OR REPLACE adapter that
 * binds those four strings and the views list, written as JSON text by TopViewConverter.
 * getTopView selects on the same four columns and turns the views text back into a list of
 * EntityTopView. The database and converter are shared by both paths, and only insert runs in a
 * transaction.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class TopViewDao_Impl implements TopViewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLDTopView;

  /**
   * One converter handles both writing and reading the views column, so the JSON shape stays the
   * same in both directions.
   */
  private final TopViewConverter __topViewConverter = new TopViewConverter();

  public TopViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLDTopView = new EntityInsertionAdapter<LDTopView>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the bind indexes 1 to 5 used in bind. A row that conflicts with an
        // existing one on a unique or primary key replaces it rather than making the insert fail.
        return "INSERT OR REPLACE INTO `profile_top_view`(`profileId`,`userId`,`startTime`,`endTime`,`views`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LDTopView value) {
        // Each nullable key is bound as SQL NULL through bindNull; only non-null values go to
        // bindString.
        if (value.getProfileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileId());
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
        // The views list is stored as one JSON string, and a null converter result is bound as
        // NULL.
        _tmp = __topViewConverter.toStr(value.getViews());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(LDTopView view) {
    // The insert commits only when the adapter call returns normally. endTransaction in finally
    // ends the transaction in every case and rolls back if setTransactionSuccessful was skipped by
    // an exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLDTopView.insert(view);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LDTopView getTopView(String profileId, String userId, String startTime, String endTime) {
    // All four keys are compared by exact string equality. A null argument is bound as NULL, and
    // because NULL = NULL is not true in SQL, getTopView("p1", null, "t0", "t1") matches nothing,
    // even when a row was stored with a NULL userId.
    final String _sql = "SELECT * FROM profile_top_view WHERE profile_top_view.profileId = ? AND profile_top_view.userId = ?  AND profile_top_view.startTime = ?  AND profile_top_view.endTime = ? ";
    // The 4 is the placeholder count. The pooled statement is returned with release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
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
      // Column indexes are resolved by name, and a column missing from the table throws here.
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
      final LDTopView _result;
      // Only the first matching row is read. With no match the result is null, so callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        _result = new LDTopView();
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.setProfileId(_tmpProfileId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final ArrayList<EntityTopView> _tmpViews;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfViews);
        // A NULL or empty views column becomes an empty list rather than null.
        _tmpViews = __topViewConverter.toValues(_tmp);
        _result.setViews(_tmpViews);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }
}
