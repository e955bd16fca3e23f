/*
 * Stores and reads top-performer records in the profile_top_performer table through Room. The
 * constructor prepares one insertion adapter whose INSERT OR REPLACE statement binds the profile
 * id, start time, end time and the performer list, which TopPerformerConverter writes as JSON
 * text. getTopPerformers selects on those same three key columns and rebuilds the record, parsing
 * the text back into a list. Both paths share the RoomDatabase and the one converter instance.
 * Only insert runs inside a transaction.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class TopPerformerDao_Impl implements TopPerformerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLDTopPerformer;

  /**
   * One converter serves both the insert binding and the read path, so what is written as JSON is
   * read back with the same type.
   */
  private final TopPerformerConverter __topPerformerConverter = new TopPerformerConverter();

  public TopPerformerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLDTopPerformer = new EntityInsertionAdapter<LDTopPerformer>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes 1 to 4 used in bind below. With OR REPLACE, a
        // new row that conflicts with an existing one on a unique or primary key replaces it
        // instead of failing.
        return "INSERT OR REPLACE INTO `profile_top_performer`(`profileId`,`startTime`,`endTime`,`performers`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LDTopPerformer value) {
        // Each null field is bound as SQL NULL through bindNull, and only non-null values go
        // through bindString.
        if (value.getProfileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileId());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndTime());
        }
        final String _tmp;
        // The performer list is stored as one JSON string, and a null result from the converter is
        // bound as NULL.
        _tmp = __topPerformerConverter.toStr(value.getPerformers());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(LDTopPerformer topPerformer) {
    // The row is committed only if the adapter returns without throwing. endTransaction in finally
    // closes the transaction either way and rolls back when setTransactionSuccessful was not
    // reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLDTopPerformer.insert(topPerformer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LDTopPerformer getTopPerformers(String profileId, String startTime, String endTime) {
    // Each key is matched by plain equality, so the times must be the exact strings used at
    // insert. A null argument is bound as NULL, and since NULL = NULL is not true in SQL, a call
    // such as getTopPerformers("p1", null, "t1") finds no row.
    final String _sql = "SELECT * FROM profile_top_performer WHERE profile_top_performer.profileId = ? AND profile_top_performer.startTime = ?  AND profile_top_performer.endTime = ? ";
    // The 3 is the number of ? placeholders. The statement is taken from Room's shared pool and is
    // given back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 3;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, and a missing column throws before any row is read.
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfPerformers = _cursor.getColumnIndexOrThrow("performers");
      final LDTopPerformer _result;
      // Only the first matching row is used; with no match the method returns null, which callers
      // must expect.
      if (_cursor.moveToFirst()) {
        _result = new LDTopPerformer();
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.setProfileId(_tmpProfileId);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final ArrayList<EntityTopPerformer> _tmpPerformers;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPerformers);
        // A NULL or empty performers column becomes an empty list through the converter.
        _tmpPerformers = __topPerformerConverter.toValues(_tmp);
        _result.setPerformers(_tmpPerformers);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
