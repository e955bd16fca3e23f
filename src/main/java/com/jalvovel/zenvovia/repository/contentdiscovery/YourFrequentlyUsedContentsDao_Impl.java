/*
 * Persists and reads YourFrequentlyUsedContents rows in a Room database, one row per tenantId. The
 * insertion adapter binds the entity's fields to an upsert statement. The shared converter turns
 * the item collection into a single string column on write and back into values on read. Each
 * write runs inside its own transaction. Each lookup borrows a pooled query and a cursor, and
 * frees both before returning.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class YourFrequentlyUsedContentsDao_Impl implements YourFrequentlyUsedContentsDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it binds an entity to the four
   * placeholders in the order the column list gives.
   */
  private final EntityInsertionAdapter<YourFrequentlyUsedContents> __insertionAdapterOfYourFrequentlyUsedContents;

  /**
   * The same converter instance serves both directions, toStr on insert and toValues on read, so
   * the Items text format must round-trip through it.
   */
  private final YourFrequentlyUsedContentsConverter __yourFrequentlyUsedContentsConverter = new YourFrequentlyUsedContentsConverter();

  public YourFrequentlyUsedContentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfYourFrequentlyUsedContents = new EntityInsertionAdapter<YourFrequentlyUsedContents>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique key is overwritten instead of failing,
        // so a second insert for the same key replaces the first.
        return "INSERT OR REPLACE INTO `your_frequently_used_contents`(`tenantId`,`TotalCount`,`IsLastPage`,`Items`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YourFrequentlyUsedContents value) {
        if (value.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantId());
        }
        stmt.bindLong(2, value.getTotalCount());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read path maps
        // any nonzero value back to true.
        _tmp = value.isIsLastPage() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        _tmp_1 = __yourFrequentlyUsedContentsConverter.toStr(value.getItems());
        // A null string from the converter is stored as SQL NULL rather than passed to bindString.
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
  }

  @Override
  public void insert(YourFrequentlyUsedContents contents) {
    // The insert runs inside a transaction; if it throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfYourFrequentlyUsedContents.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public YourFrequentlyUsedContents getYourFrequentlyUsedContents(String tenantId) {
    final String _sql = "SELECT * FROM your_frequently_used_contents WHERE your_frequently_used_contents.tenantId = ?";
    // The query object is borrowed from a pool with one argument slot and must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null tenantId binds SQL NULL, and "= NULL" never matches in SQL, so that call returns
    // null.
    if (tenantId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tenantId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfTotalCount = _cursor.getColumnIndexOrThrow("TotalCount");
      final int _cursorIndexOfIsLastPage = _cursor.getColumnIndexOrThrow("IsLastPage");
      final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("Items");
      final YourFrequentlyUsedContents _result;
      // Only the first matching row is read; when no row matches, the method returns null instead
      // of an empty object.
      if(_cursor.moveToFirst()) {
        _result = new YourFrequentlyUsedContents();
        final String _tmpTenantId;
        _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
        _result.setTenantId(_tmpTenantId);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _result.setTotalCount(_tmpTotalCount);
        final boolean _tmpIsLastPage;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLastPage);
        _tmpIsLastPage = _tmp != 0;
        _result.setIsLastPage(_tmpIsLastPage);
        final String _tmpItems;
        _tmpItems = _cursor.getString(_cursorIndexOfItems);
        _result.setItems(__yourFrequentlyUsedContentsConverter.toValues(_tmpItems));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned on every path, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
