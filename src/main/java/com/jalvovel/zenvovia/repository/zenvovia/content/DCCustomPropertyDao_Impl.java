/*
 * Stores and reads doc_center_custom_property rows through Room. The insertion adapter built in
 * the constructor binds each entity to an INSERT OR REPLACE statement and turns the property list
 * into text with PropertyListConverter. The lookup rebuilds the list with the same converter, so
 * both directions must agree on the text format. RxRoom.createObservable reruns that lookup
 * whenever Room reports the table as changed.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.jalvovel.zenvovia.repository.zenvovia.content.converter.PropertyListConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class DCCustomPropertyDao_Impl implements DCCustomPropertyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDCCustomProperty;

  /**
   * One converter instance is shared by the insert binding and the query mapping.
   */
  private final PropertyListConverter __propertyListConverter = new PropertyListConverter();

  public DCCustomPropertyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDCCustomProperty = new EntityInsertionAdapter<EntityDCCustomProperty>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing unique key overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `doc_center_custom_property`(`profileVersionId`,`zenvoViaFullPath`,`properties`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCCustomProperty value) {
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileVersionId());
        }
        if (value.getZenvoViaFullPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getZenvoViaFullPath());
        }
        // If the converter returns null, the column is stored as SQL NULL, and on read getString
        // hands that null back into toValues.
        final String _tmp = __propertyListConverter.toStr(value.getProperties());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntityDCCustomProperty dcCustomProperty) {
    // Even a single-row insert runs inside a transaction; if the adapter throws before
    // setTransactionSuccessful, endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDCCustomProperty.insert(dcCustomProperty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<EntityDCCustomProperty> getCustomProperty(String profileVersionId,
      String zenvoViaFullPath) {
    final String _sql = "SELECT * FROM doc_center_custom_property WHERE doc_center_custom_property.zenvoViaFullPath = ? AND doc_center_custom_property.profileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL lists zenvoViaFullPath before profileVersionId, so index 1 takes the path even
    // though the method receives the id first; swapping the indexes would compare each value
    // against the wrong column.
    if (zenvoViaFullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zenvoViaFullPath);
    }
    _argIndex = 2;
    if (profileVersionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileVersionId);
    }
    return RxRoom.createObservable(__db, new String[]{"doc_center_custom_property"}, new Callable<EntityDCCustomProperty>() {
      @Override
      public EntityDCCustomProperty call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
          final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("zenvoViaFullPath");
          final int _cursorIndexOfProperties = _cursor.getColumnIndexOrThrow("properties");
          final EntityDCCustomProperty _result;
          // Only the first row is mapped, and an empty result makes the Callable return null.
          if(_cursor.moveToFirst()) {
            _result = new EntityDCCustomProperty();
            _result.setProfileVersionId(_cursor.getString(_cursorIndexOfProfileVersionId));
            _result.setZenvoViaFullPath(_cursor.getString(_cursorIndexOfZenvoViaFullPath));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfProperties);
            _result.setProperties(__propertyListConverter.toValues(_tmp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused on every rerun, so it is released only when this Callable is
      // finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
