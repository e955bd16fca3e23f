/*
 * A Room data-access implementation for announcements. saveAll inserts rows through a prepared
 * INSERT OR ABORT statement inside one transaction. getAllViewedNews runs a fixed query and maps
 * each cursor row into a new EntityNewsInfo. The column order in the insert and the column names
 * in the read both mirror the entity's fields.
 */
package com.jalvovel.zenvovia.repository.news;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class INewsDao_Impl implements INewsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntityNewsInfo> __insertionAdapterOfEntityNewsInfo;

  public INewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once and binds each entity into the same insert SQL; bind must fill all
    // eight placeholders in the order the query lists the columns.
    this.__insertionAdapterOfEntityNewsInfo = new EntityInsertionAdapter<EntityNewsInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw instead of replacing or skipping the
        // existing row.
        return "INSERT OR ABORT INTO `announcement`(`DateCreated`,`Description`,`EndDate`,`Id`,`StartDate`,`Status`,`Title`,`isViewed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityNewsInfo value) {
        // Null strings are bound as SQL NULL because bindString does not accept null.
        if (value.getDateCreated() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateCreated());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndDate());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the reader turns any non-zero value back into true.
        _tmp = value.isStatus() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        final int _tmp_1;
        _tmp_1 = value.isViewed() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
  }

  @Override
  public void saveAll(EntityNewsInfo... newsInfo) {
    // The transaction makes a multi-row insert all-or-nothing. If one row aborts,
    // setTransactionSuccessful is skipped, and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityNewsInfo.insert(newsInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityNewsInfo[] getAllViewedNews() {
    // DateCreated is stored as text, so rows sort by string comparison, not by parsed date.
    final String _sql = "select * from announcement where isViewed = 1 order by announcement.DateCreated";
    // No bind arguments are used; the pooled statement must be released once the read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking columns up by name throws if a column is missing, instead of silently reading the
      // wrong one.
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("EndDate");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("StartDate");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfIsViewed = _cursor.getColumnIndexOrThrow("isViewed");
      // Sized from getCount before iterating, so the array holds exactly one entry per row; no
      // rows gives an empty array, not null.
      final EntityNewsInfo[] _result = new EntityNewsInfo[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EntityNewsInfo _item;
        _item = new EntityNewsInfo();
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        _item.setStatus(_tmpStatus);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final boolean _tmpIsViewed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsViewed);
        _tmpIsViewed = _tmp_1 != 0;
        _item.setViewed(_tmpIsViewed);
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
