/*
 * Stores EntitySearchFacet records in the content_discovery_search_facets table through Room. Each
 * record's facet list is kept as one JSON text column produced by SearchFacetConverter. The insert
 * adapter binds the tenant id and that JSON, and getSearchFacets reads the first matching row and
 * turns the JSON back into a list with the same converter.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchFacetDao_Impl implements SearchFacetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntitySearchFacet> __insertionAdapterOfEntitySearchFacet;

  private final SearchFacetConverter __searchFacetConverter = new SearchFacetConverter();

  public SearchFacetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntitySearchFacet = new EntityInsertionAdapter<EntitySearchFacet>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing row replace that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `content_discovery_search_facets`(`tenantId`,`facets`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntitySearchFacet value) {
        // A null tenant id or a null JSON string is bound as SQL NULL rather than passed to
        // bindString.
        if (value.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantId());
        }
        final String _tmp;
        _tmp = __searchFacetConverter.toStr(value.getFacets());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntitySearchFacet value) {
    // endTransaction commits only when setTransactionSuccessful has run, so an exception from the
    // insert rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntitySearchFacet.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntitySearchFacet getSearchFacets(String tenantId) {
    final String _sql = "SELECT * FROM content_discovery_search_facets WHERE content_discovery_search_facets.tenantId = ?";
    // The 1 is the number of bind arguments in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfFacets = _cursor.getColumnIndexOrThrow("facets");
      final EntitySearchFacet _result;
      // Only the first matching row is read, and no row yields null rather than an empty record.
      if(_cursor.moveToFirst()) {
        _result = new EntitySearchFacet();
        _result.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFacets);
        _result.setFacets(__searchFacetConverter.toValues(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even on an exception, closing the cursor and releasing the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
