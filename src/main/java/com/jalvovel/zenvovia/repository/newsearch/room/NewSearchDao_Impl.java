/*
 * Implements NewSearchDao against a RoomDatabase. Two insertion adapters turn
 * EntitySearchHistoryRecord and EntitySearchContentRecord objects into INSERT OR REPLACE
 * statements, and two shared statements run the deletes. The two reads build fresh RoomSQLiteQuery
 * objects and map cursor rows back into entities. Each write runs in a transaction on __db that is
 * marked successful only after the statement returns, so a thrown exception rolls it back. History
 * stores its folder as three flat columns and its app type through Converters; the content
 * record's search result passes through SearchResultConverter as text in both directions.
 */
package com.jalvovel.zenvovia.repository.newsearch.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchContentRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchInFolder;
import com.jalvovel.zenvovia.repository.newsearch.entity.SearchResultConverter;
import com.jalvovel.zenvovia.repository.roomdb.Converters;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NewSearchDao_Impl implements NewSearchDao {
  /**
   * A single converter instance serves both binding on insert (toStr) and reading (toValue), so
   * the text it writes must be text it can read back.
   */
  private final SearchResultConverter __searchResultConverter = new SearchResultConverter();

  /**
   * All adapters and statements are built on this database, and every method runs its SQL through
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntitySearchHistoryRecord;

  private final EntityInsertionAdapter __insertionAdapterOfEntitySearchContentRecord;

  /**
   * Reuses a compiled statement between calls; each acquire must be paired with a release, which
   * the delete methods do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchContentRecord;

  public NewSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntitySearchHistoryRecord = new EntityInsertionAdapter<EntitySearchHistoryRecord>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes bind positions 1 to 6 in bind below, so adding or moving a
        // column means changing both.
        return "INSERT OR REPLACE INTO `search_history`(`KeyWords`,`AppType`,`httpTimestamp`,`fullPath`,`folderId`,`folderName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntitySearchHistoryRecord value) {
        // A null key word is bound as SQL NULL instead of being passed to bindString.
        if (value.getKeyWords() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyWords());
        }
        final String _tmp;
        // The app type is converted to text by Converters before binding; a null result from the
        // converter is stored as NULL.
        _tmp = Converters.searchAppTypeToString(value.getAppType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The timestamp is bound with bindLong without a null check.
        stmt.bindLong(3, value.getHttpTimestamp());
        // The embedded folder is flattened into columns 4 to 6. A null folder writes NULL to all
        // three, which getSearchHistory reads back as a null folder.
        final EntitySearchInFolder _tmpFolder = value.getFolder();
        if (_tmpFolder != null) {
          if (_tmpFolder.getFullPath() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpFolder.getFullPath());
          }
          if (_tmpFolder.getFolderId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpFolder.getFolderId());
          }
          if (_tmpFolder.getFolderName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpFolder.getFolderName());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    this.__insertionAdapterOfEntitySearchContentRecord = new EntityInsertionAdapter<EntitySearchContentRecord>(__db) {
      @Override
      public String createQuery() {
        // Bind positions 1 to 5 in bind below follow this column order.
        return "INSERT OR REPLACE INTO `search_content_record`(`tenant`,`appType`,`parent`,`index`,`searchResult`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntitySearchContentRecord value) {
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getAppType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppType());
        }
        if (value.getParent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParent());
        }
        // The index is bound as a long without a null check.
        stmt.bindLong(4, value.getIndex());
        final String _tmp;
        // The search result is stored in the converter's string form; if toStr returns null, the
        // column gets NULL.
        _tmp = __searchResultConverter.toStr(value.getSearchResult());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteSearchHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? is the LIMIT offset, which deleteSearchHistory binds at position 1.
        final String _query = "DELETE FROM search_history WHERE search_history.httpTimestamp < (SELECT search_history.httpTimestamp FROM search_history ORDER BY search_history.httpTimestamp DESC LIMIT ?, 1)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSearchContentRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The three ? placeholders are bound as tenant, appType and parent, in that order, by
        // deleteSearchContentRecord.
        final String _query = "DELETE FROM search_content_record WHERE search_content_record.tenant = ? AND search_content_record.appType = ? AND search_content_record.parent = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(EntitySearchHistoryRecord... history) {
    // Every record in the varargs array is written in one transaction. setTransactionSuccessful is
    // reached only if the whole insert returns, and endTransaction in finally then commits or
    // rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitySearchHistoryRecord.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(EntitySearchContentRecord contentRecord) {
    // Same transaction pattern as insertAll, used here for a single record.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitySearchContentRecord.insert(contentRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSearchHistory(int limit) {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchHistory.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // limit is the zero-based offset in the subquery. For example, limit 0 picks the newest
      // timestamp and removes every row older than it.
      _stmt.bindLong(_argIndex, limit);
      // Returns the number of rows removed. This is 0 when the table has no more than limit rows,
      // because the subquery then yields NULL.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSearchHistory.release(_stmt);
    }
  }

  @Override
  public int deleteSearchContentRecord(String tenant, String appType, String parent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchContentRecord.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument is bound as SQL NULL; because the query compares with =, such a call
      // matches and deletes no rows.
      if (tenant == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tenant);
      }
      _argIndex = 2;
      if (appType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appType);
      }
      _argIndex = 3;
      if (parent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, parent);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSearchContentRecord.release(_stmt);
    }
  }

  @Override
  public EntitySearchHistoryRecord[] getSearchHistory(int limit) {
    final String _sql = "SELECT * FROM search_history ORDER BY search_history.httpTimestamp DESC LIMIT ?";
    // Acquires a query with one argument slot. It is released in finally, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing.
      final int _cursorIndexOfKeyWords = _cursor.getColumnIndexOrThrow("KeyWords");
      final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final int _cursorIndexOfFolderName = _cursor.getColumnIndexOrThrow("folderName");
      // Sized from getCount, and each row fills the next slot; an empty table gives an empty
      // array, not null.
      final EntitySearchHistoryRecord[] _result = new EntitySearchHistoryRecord[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EntitySearchHistoryRecord _item;
        final EntitySearchInFolder _tmpFolder;
        // The folder is rebuilt when at least one of its three columns is non-null. A row with all
        // three NULL gets a null folder, which mirrors how a null folder is written.
        if (_cursor.isNull(_cursorIndexOfFullPath) && _cursor.isNull(_cursorIndexOfFolderId) && _cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolder = null;
        } else {
          final String _tmpFullPath;
          _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
          final String _tmpFolderId;
          _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
          final String _tmpFolderName;
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
          // Any of the three folder values can still be null here if only some columns were NULL.
          _tmpFolder = new EntitySearchInFolder(_tmpFullPath,_tmpFolderId,_tmpFolderName);
        }
        _item = new EntitySearchHistoryRecord();
        final String _tmpKeyWords;
        _tmpKeyWords = _cursor.getString(_cursorIndexOfKeyWords);
        _item.setKeyWords(_tmpKeyWords);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAppType);
        // The stored text is mapped back to an app type through Converters, the reverse of the
        // conversion used on insert.
        _item.setAppType(Converters.stringToSearchAppTypeTo(_tmp));
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _item.setHttpTimestamp(_tmpHttpTimestamp);
        _item.setFolder(_tmpFolder);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntitySearchContentRecord> getSearchContentRecord(String tenant, String appType,
      String parent) {
    final String _sql = "SELECT * FROM search_content_record WHERE search_content_record.tenant = ? AND search_content_record.appType = ? AND search_content_record.parent = ?";
    // Three argument slots, bound as tenant, appType and parent to match the order of the ?
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 2;
    if (appType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appType);
    }
    _argIndex = 3;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("appType");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
      final int _cursorIndexOfSearchResult = _cursor.getColumnIndexOrThrow("searchResult");
      // Pre-sized to the row count; when no row matches all three values, an empty list is
      // returned.
      final List<EntitySearchContentRecord> _result = new ArrayList<EntitySearchContentRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntitySearchContentRecord _item;
        _item = new EntitySearchContentRecord();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _item.setTenant(_tmpTenant);
        final String _tmpAppType;
        _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
        _item.setAppType(_tmpAppType);
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final int _tmpIndex;
        // The index column is read with getInt, while the insert binds it with bindLong.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item.setIndex(_tmpIndex);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSearchResult);
        // The stored text becomes a search result again through toValue, the reverse of toStr used
        // when inserting.
        _item.setSearchResult(__searchResultConverter.toValue(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs in finally, so the cursor is closed and the query released even if a
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }
}
