/*
 * Implements the offline DAO on a RoomDatabase. The constructor prepares one insert adapter and
 * one shared delete statement, kept for the object's lifetime, while the read builds a fresh query
 * on each call. Both writes run in a transaction that commits only once setTransactionSuccessful
 * is reached, so an exception ends it without commit. Every string argument is bound as either
 * NULL or text, and the read maps each cursor row back into an EntityLiveSendOffline through its
 * setters.
 */
package com.jalvovel.zenvovia.repository.livesend;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LiveSendOfflineDao_Impl implements LiveSendOfflineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityLiveSendOffline;

  /**
   * Shared prepared DELETE; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LiveSendOfflineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityLiveSendOffline = new EntityInsertionAdapter<EntityLiveSendOffline>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indexes in bind(), from 1 for deliveryId to 8 for
        // formInputJson; OR REPLACE makes a second insert with the same deliveryId overwrite the
        // earlier row.
        return "INSERT OR REPLACE INTO `livesend_offline`(`deliveryId`,`tenant`,`userId`,`createTime`,`contactListJson`,`optionJson`,`deliveryOptionsOperatorJson`,`formInputJson`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityLiveSendOffline value) {
        // A null getter result is bound with bindNull so the column stores SQL NULL instead of a
        // text value.
        if (value.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeliveryId());
        }
        if (value.getTenant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTenant());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // createTime is a primitive long, so it is always bound; an entity whose time was never
        // set stores 0.
        stmt.bindLong(4, value.getCreateTime());
        if (value.getContactListJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactListJson());
        }
        if (value.getOptionJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOptionJson());
        }
        if (value.getDeliveryOptionsOperatorJson() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeliveryOptionsOperatorJson());
        }
        if (value.getFormInputJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFormInputJson());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for deliveryId; the statement is built once and reused through acquire
        // and release.
        final String _query = "DELETE FROM livesend_offline WHERE livesend_offline.deliveryId= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(EntityLiveSendOffline entityLiveSendOffline) {
    // The single insert runs in a transaction so a thrown error ends it without commit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityLiveSendOffline.insert(entityLiveSendOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String deliveryId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and since deliveryId = NULL is never true in SQL, no row is deleted.
      if (deliveryId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, deliveryId);
      }
      // The count of deleted rows is returned by this call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<EntityLiveSendOffline> getAllItems(String tenant, String userId) {
    final String _sql = "SELECT * FROM livesend_offline WHERE livesend_offline.tenant = ? AND livesend_offline.userId = ?";
    // Two argument slots match the two placeholders; the statement is released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null tenant or userId binds NULL, which no row equals in SQL, so the result is then an
    // empty list.
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is absent from the result.
      final int _cursorIndexOfDeliveryId = _cursor.getColumnIndexOrThrow("deliveryId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfContactListJson = _cursor.getColumnIndexOrThrow("contactListJson");
      final int _cursorIndexOfOptionJson = _cursor.getColumnIndexOrThrow("optionJson");
      final int _cursorIndexOfDeliveryOptionsOperatorJson = _cursor.getColumnIndexOrThrow("deliveryOptionsOperatorJson");
      final int _cursorIndexOfFormInputJson = _cursor.getColumnIndexOrThrow("formInputJson");
      // Sized to the row count so the list does not grow while rows are added.
      final List<EntityLiveSendOffline> _result = new ArrayList<EntityLiveSendOffline>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntityLiveSendOffline _item;
        _item = new EntityLiveSendOffline();
        final String _tmpDeliveryId;
        _tmpDeliveryId = _cursor.getString(_cursorIndexOfDeliveryId);
        _item.setDeliveryId(_tmpDeliveryId);
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _item.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpContactListJson;
        _tmpContactListJson = _cursor.getString(_cursorIndexOfContactListJson);
        _item.setContactListJson(_tmpContactListJson);
        final String _tmpOptionJson;
        _tmpOptionJson = _cursor.getString(_cursorIndexOfOptionJson);
        _item.setOptionJson(_tmpOptionJson);
        final String _tmpDeliveryOptionsOperatorJson;
        _tmpDeliveryOptionsOperatorJson = _cursor.getString(_cursorIndexOfDeliveryOptionsOperatorJson);
        _item.setDeliveryOptionsOperatorJson(_tmpDeliveryOptionsOperatorJson);
        final String _tmpFormInputJson;
        _tmpFormInputJson = _cursor.getString(_cursorIndexOfFormInputJson);
        _item.setFormInputJson(_tmpFormInputJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including when a getter throws mid-loop, so the cursor and the pooled
      // statement are never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
