/*
 * Room-backed storage for EntityContentProfile rows in the content_profile table. An insertion
 * adapter and a shared DELETE statement are built once in the constructor and reused on each call.
 * saveAll and deleteAll each run in their own transaction. getProfile and readAll run one SELECT,
 * copy cursor columns into new entities field by field, and free the cursor and pooled query in
 * finally blocks. Booleans are stored as 1 or 0, and nullable strings are bound as SQL NULL.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ContentProfileDao_Impl implements ContentProfileDao {
  private final RoomDatabase __db;

  /**
   * Binds all nine columns of one entity per row; it is reused for every profile passed to
   * saveAll.
   */
  private final EntityInsertionAdapter<EntityContentProfile> __insertionAdapterOfEntityContentProfile;

  /**
   * A reusable prepared DELETE; acquire and release must be paired, as deleteAll does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityContentProfile = new EntityInsertionAdapter<EntityContentProfile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets saveAll refresh existing rows: an entity that clashes on a unique key
        // overwrites the stored row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `content_profile`(`Id`,`ProfileId`,`ProfileName`,`TeamSiteId`,`LastModifyTime`,`predicted`,`Name`,`isDefault`,`httpTimestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityContentProfile value) {
        // Each string column is checked separately because bindString does not accept null; a
        // missing value is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProfileId());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileName());
        }
        if (value.getTeamSiteId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeamSiteId());
        }
        if (value.getLastModifyTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastModifyTime());
        }
        final int _tmp;
        // predicted and isDefault are saved as 1 or 0, and the read paths treat any nonzero value
        // as true.
        _tmp = value.isPredicted() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        final int _tmp_1;
        _tmp_1 = value.isDefault() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // httpTimestamp is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(9, value.getHttpTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_profile";
        return _query;
      }
    };
  }

  @Override
  public void saveAll(EntityContentProfile... profiles) {
    // All profiles go in one transaction, so if any row fails, every row of the call is rolled
    // back. An empty array commits an empty transaction and changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityContentProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction opens and released only after it ends, so
    // it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public EntityContentProfile getProfile(String profileId) {
    // The argument is matched against the Id column, not ProfileId, so callers must pass the row
    // id.
    final String _sql = "SELECT * FROM content_profile WHERE content_profile.Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding null yields "Id = NULL", which SQL never treats as true, so a null argument always
    // returns null.
    if (profileId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before reading rows; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ProfileId");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("ProfileName");
      final int _cursorIndexOfTeamSiteId = _cursor.getColumnIndexOrThrow("TeamSiteId");
      final int _cursorIndexOfLastModifyTime = _cursor.getColumnIndexOrThrow("LastModifyTime");
      final int _cursorIndexOfPredicted = _cursor.getColumnIndexOrThrow("predicted");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityContentProfile _result;
      // Only the first row is mapped; when nothing matches, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new EntityContentProfile();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.setProfileId(_tmpProfileId);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _result.setProfileName(_tmpProfileName);
        final String _tmpTeamSiteId;
        _tmpTeamSiteId = _cursor.getString(_cursorIndexOfTeamSiteId);
        _result.setTeamSiteId(_tmpTeamSiteId);
        final String _tmpLastModifyTime;
        _tmpLastModifyTime = _cursor.getString(_cursorIndexOfLastModifyTime);
        _result.setLastModifyTime(_tmpLastModifyTime);
        final boolean _tmpPredicted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPredicted);
        _tmpPredicted = _tmp != 0;
        _result.setPredicted(_tmpPredicted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        // The stored flag is written through setDefault, the setter behind isDefault().
        _result.setDefault(_tmpIsDefault);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _result.setHttpTimestamp(_tmpHttpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every path, including when a
      // read throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntityContentProfile[] readAll() {
    // Rows come back sorted by Name under SQLite's default text ordering, not by Id.
    final String _sql = "SELECT * FROM content_profile order by content_profile.Name";
    // Zero argument slots, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ProfileId");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("ProfileName");
      final int _cursorIndexOfTeamSiteId = _cursor.getColumnIndexOrThrow("TeamSiteId");
      final int _cursorIndexOfLastModifyTime = _cursor.getColumnIndexOrThrow("LastModifyTime");
      final int _cursorIndexOfPredicted = _cursor.getColumnIndexOrThrow("predicted");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      // The array is sized from the row count, so each row fills one slot in order. An empty table
      // gives a zero-length array, not null.
      final EntityContentProfile[] _result = new EntityContentProfile[_cursor.getCount()];
      int _index = 0;
      // The cursor starts before the first row, so moveToNext visits row 0 first and stops after
      // the last.
      while(_cursor.moveToNext()) {
        final EntityContentProfile _item;
        _item = new EntityContentProfile();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _item.setProfileId(_tmpProfileId);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _item.setProfileName(_tmpProfileName);
        final String _tmpTeamSiteId;
        _tmpTeamSiteId = _cursor.getString(_cursorIndexOfTeamSiteId);
        _item.setTeamSiteId(_tmpTeamSiteId);
        final String _tmpLastModifyTime;
        _tmpLastModifyTime = _cursor.getString(_cursorIndexOfLastModifyTime);
        _item.setLastModifyTime(_tmpLastModifyTime);
        final boolean _tmpPredicted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPredicted);
        _tmpPredicted = _tmp != 0;
        _item.setPredicted(_tmpPredicted);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _item.setDefault(_tmpIsDefault);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _item.setHttpTimestamp(_tmpHttpTimestamp);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
