/*
 * Implements FeatureManagerDao on a Room database over the feature_manager table, which has the
 * columns tenant, key and feature. Reads run a bound query, map each cursor row to an
 * EntityFeatureManager, and decode the feature column through the shared FeatureConverter. Writes
 * go through one insertion adapter built in the constructor. Each read closes its cursor and
 * releases its statement in a finally block, and saveFeatures wraps the whole batch in a single
 * transaction.
 */
package com.jalvovel.zenvovia.repository.featuremanager.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeature;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeatureManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FeatureManagerDao_Impl implements FeatureManagerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityFeatureManager;

  private final FeatureConverter __featureConverter = new FeatureConverter();

  public FeatureManagerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once and reused for every saveFeatures call; bind fills its three
    // placeholders in the column order tenant, key, feature.
    this.__insertionAdapterOfEntityFeatureManager = new EntityInsertionAdapter<EntityFeatureManager>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a unique constraint overwrite the stored one
        // instead of failing, so saving the same feature again updates it.
        return "INSERT OR REPLACE INTO `feature_manager`(`tenant`,`key`,`feature`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityFeatureManager value) {
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }

        // The feature object is stored as its JSON text; a null feature becomes SQL NULL rather
        // than a string.
        final String _tmp;
        _tmp = __featureConverter.toStr(value.getFeature());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public List<EntityFeatureManager> getFeatures(String tenant) {
    final String _sql = "SELECT * FROM feature_manager WHERE feature_manager.tenant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tenant binds SQL NULL. Because tenant = NULL is never true in SQL, the result is then
    // an empty list.
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final List<EntityFeatureManager> _result = new ArrayList<EntityFeatureManager>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityFeatureManager _item;
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final EntityFeature _tmpFeature;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFeature);
        // The JSON text becomes an EntityFeature again; a NULL column gives a null feature.
        _tmpFeature = __featureConverter.toObject(_tmp);
        _item = new EntityFeatureManager(_tmpTenant,_tmpKey,_tmpFeature);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntityFeatureManager getFeature(String tenant, String key) {
    final String _sql = "SELECT * FROM feature_manager WHERE feature_manager.tenant = ? AND feature_manager.`key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfFeature = _cursor.getColumnIndexOrThrow("feature");
      final EntityFeatureManager _result;
      // Only the first matching row is read. With no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final EntityFeature _tmpFeature;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFeature);
        _tmpFeature = __featureConverter.toObject(_tmp);
        _result = new EntityFeatureManager(_tmpTenant,_tmpKey,_tmpFeature);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveFeatures(List<EntityFeatureManager> data) {
    // All rows are inserted inside one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityFeatureManager.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
