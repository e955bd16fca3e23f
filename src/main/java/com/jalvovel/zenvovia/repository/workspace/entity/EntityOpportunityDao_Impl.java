/*
 * Implements EntityOpportunityDao against a RoomDatabase. Writes go through an insertion adapter
 * that binds tenantId and the converter's JSON into an INSERT OR REPLACE, run inside a
 * transaction. Reads bind the id into a pooled query, map at most the first cursor row to a new
 * EntityOpportunity, then close the cursor and release the statement.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;

public final class EntityOpportunityDao_Impl implements EntityOpportunityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityOpportunity;

  private final EntityOpportunityConverter __entityOpportunityConverter = new EntityOpportunityConverter();

  public EntityOpportunityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityOpportunity = new EntityInsertionAdapter<EntityOpportunity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `blade_opportunity`(`tenantId`,`opportunities`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityOpportunity value) {
        // Null values go through bindNull, so the string binding only ever sees non-null text.
        if (value.getTenantId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenantId());
        }
        final String _tmp;
        // The Opportunities field is turned into JSON by the same converter that the read path
        // uses to parse it back.
        _tmp = __entityOpportunityConverter.toStr(value.getOpportunities());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntityOpportunity entityOpportunity) {
    // The transaction commits only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityOpportunity.insert(entityOpportunity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityOpportunity getOpportunities(String id) {
    final String _sql = "SELECT * FROM blade_opportunity WHERE blade_opportunity.tenantId = ?";
    // Takes a statement with one bind slot from Room's pool; the finally block returns it through
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so column order in the result does not matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfOpportunities = _cursor.getColumnIndexOrThrow("opportunities");
      final EntityOpportunity _result;
      // Only the first row is read; with tenantId as the primary key at most one row can match,
      // and an empty cursor gives a null result.
      if(_cursor.moveToFirst()) {
        _result = new EntityOpportunity();
        final String _tmpTenantId;
        _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
        _result.setTenantId(_tmpTenantId);
        final Opportunities _tmpOpportunities;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfOpportunities);
        _tmpOpportunities = __entityOpportunityConverter.toValues(_tmp);
        _result.setOpportunities(_tmpOpportunities);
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
