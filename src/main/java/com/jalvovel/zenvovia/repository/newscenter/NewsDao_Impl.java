/*
 * Implements NewsDao over the landing_page_news table. The content object is stored as a JSON
 * string produced by the converter. insert binds tenantId and the converted content into an INSERT
 * OR REPLACE inside a transaction. getNews binds tenantId into a pooled query and rebuilds an
 * EntityNews from the first row only, converting the stored string back into content.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class NewsDao_Impl implements NewsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityNews;

  /**
   * A single converter instance serves both the write and the read path, so stored strings are
   * produced and parsed the same way.
   */
  private final NewsConverter __newsConverter = new NewsConverter();

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityNews = new EntityInsertionAdapter<EntityNews>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `landing_page_news`(`tenantId`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityNews value) {
        if (value.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantId());
        }
        final String _tmp;
        // Content is converted before binding; if the conversion yields null, the column is bound
        // as SQL NULL, because bindString does not accept null.
        _tmp = __newsConverter.toStr(value.getContent());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntityNews news) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityNews.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityNews getNews(String tenantId) {
    final String _sql = "SELECT * FROM landing_page_news WHERE landing_page_news.tenantId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tenantId binds NULL, and `tenantId = NULL` matches no row, so getNews then returns
    // null.
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final EntityNews _result;
      // Only the first row is read. When no row matches, the result is null, so callers must
      // handle a missing entry.
      if(_cursor.moveToFirst()) {
        _result = new EntityNews();
        final String _tmpTenantId;
        _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
        _result.setTenantId(_tmpTenantId);
        final ApiDataChannelAggregationContent _tmpContent;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContent);
        // The stored JSON string is parsed back through the same converter used by insert.
        _tmpContent = __newsConverter.toValue(_tmp);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
