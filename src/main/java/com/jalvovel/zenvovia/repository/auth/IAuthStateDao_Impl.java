/*
 * Stores and reads authentication records in the user_auth_data table through Room's RoomDatabase,
 * with one insert, three deletes and three lookups. Each write begins a transaction, marks it
 * successful only after its statement runs and ends it in a finally block, so a thrown exception
 * rolls the change back. Each lookup binds its arguments into a pooled RoomSQLiteQuery, reads at
 * most one row ordered by httpTimestamp descending (the newest record), maps it into an
 * EntityAuthData, then closes the cursor and releases the query in finally. The methods that take
 * an int array build their SQL at call time, with one placeholder per element.
 */
package com.jalvovel.zenvovia.repository.auth;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class IAuthStateDao_Impl implements IAuthStateDao {
  /**
   * Database that every statement and query runs against; transactions on it wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds an EntityAuthData into the insert statement; the constructor builds it once and
   * insertAll reuses it.
   */
  private final EntityInsertionAdapter<EntityAuthData> __insertionAdapterOfEntityAuthData;

  /**
   * Reusable compiled statement that deletes one userId's rows; it is acquired and released around
   * each deleteAll(String) call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable compiled statement that empties the table, used by deleteAll().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public IAuthStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityAuthData = new EntityInsertionAdapter<EntityAuthData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row that conflicts on a key instead of failing.
        // nullif(?, 0) turns a recordId of 0 into NULL, so 0 is never written as the id, while any
        // other value, such as 7, is stored as given.
        return "INSERT OR REPLACE INTO `user_auth_data`(`authType`,`recordId`,`userId`,`tenant`,`authDataJson`,`httpTimestamp`) VALUES (?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityAuthData value) {
        // Parameter indexes follow the column list of the query: 1 authType, 2 recordId, 3 userId,
        // 4 tenant, 5 authDataJson, 6 httpTimestamp. Null strings go through bindNull because
        // bindString does not accept null.
        stmt.bindLong(1, value.getAuthType());
        stmt.bindLong(2, value.getRecordId());
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getTenant() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTenant());
        }
        if (value.getAuthDataJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthDataJson());
        }
        stmt.bindLong(6, value.getHttpTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_auth_data WHERE user_auth_data.userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_auth_data";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(EntityAuthData... entities) {
    // All entities are inserted in one transaction, so if any insert throws, none of them is kept;
    // an empty argument list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityAuthData.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(String userId) {
    // acquire hands out the shared compiled statement, and the release in finally returns it for
    // the next call even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null userId binds NULL, and because userId = NULL is never true in SQL, no row is
      // deleted and the result is 0.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // executeUpdateDelete returns the number of rows removed, which is the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public EntityAuthData getAuthData(String userId) {
    // DESC with LIMIT 1 picks the record with the largest httpTimestamp for this userId, across
    // every tenant and auth type.
    final String _sql = "SELECT * FROM user_auth_data WHERE user_auth_data.userId = ?  ORDER BY user_auth_data.httpTimestamp DESC LIMIT 1";
    // Takes a query from a shared pool sized for one argument; the finally block releases it after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result lacks a column, so a table without one of these
      // six names fails here before any row is read.
      final int _cursorIndexOfAuthType = _cursor.getColumnIndexOrThrow("authType");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfAuthDataJson = _cursor.getColumnIndexOrThrow("authDataJson");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityAuthData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpAuthType;
        _tmpAuthType = _cursor.getInt(_cursorIndexOfAuthType);
        final int _tmpRecordId;
        _tmpRecordId = _cursor.getInt(_cursorIndexOfRecordId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        final String _tmpAuthDataJson;
        _tmpAuthDataJson = _cursor.getString(_cursorIndexOfAuthDataJson);
        // httpTimestamp is not a constructor argument, so it is set on the new object straight
        // after construction.
        _result = new EntityAuthData(_tmpAuthType,_tmpRecordId,_tmpUserId,_tmpTenant,_tmpAuthDataJson);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _result.setHttpTimestamp(_tmpHttpTimestamp);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, 0 for a table that is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  @Override
  public int deleteAll(String tenant, String userId, int[] authTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM user_auth_data WHERE user_auth_data.authType IN (");
    final int _inputSize = authTypes.length;
    // An empty array adds no placeholders and gives "IN ()", which SQLite matches against no row,
    // so nothing is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND user_auth_data.tenant =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND user_auth_data.userId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : authTypes) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Both string indexes are computed from the array size rather than taken from the loop
    // counter; for 3 types they are 4 and 5.
    _argIndex = 1 + _inputSize;
    // As with userId, a null tenant binds NULL, which no row matches with =.
    if (tenant == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tenant);
    }
    _argIndex = 2 + _inputSize;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The transaction begins only after every argument is bound, and covers just the delete.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityAuthData getAuthData(String tenant, String userId, int authType) {
    // Arguments bind in the order of the SQL: userId at 1, tenant at 2, authType at 3, which is
    // not the order of the method parameters.
    final String _sql = "SELECT * FROM user_auth_data WHERE user_auth_data.userId = ?  AND user_auth_data.tenant = ? AND user_auth_data.authType = ? ORDER BY user_auth_data.httpTimestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, authType);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAuthType = _cursor.getColumnIndexOrThrow("authType");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfAuthDataJson = _cursor.getColumnIndexOrThrow("authDataJson");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityAuthData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpAuthType;
        _tmpAuthType = _cursor.getInt(_cursorIndexOfAuthType);
        final int recordId;
        recordId = _cursor.getInt(_cursorIndexOfRecordId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        final String authDataJson;
        authDataJson = _cursor.getString(_cursorIndexOfAuthDataJson);
        _result = new EntityAuthData(_tmpAuthType,recordId,_tmpUserId,_tmpTenant,authDataJson);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _result.setHttpTimestamp(_tmpHttpTimestamp);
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
  public EntityAuthData getAuthData(String tenant, String userId, int[] authTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user_auth_data WHERE user_auth_data.userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append("  AND user_auth_data.tenant = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND user_auth_data.authType IN (");
    final int _inputSize = authTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY user_auth_data.httpTimestamp DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The pool needs the total argument count: two strings plus one per auth type.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 3;
    for (int _item : authTypes) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAuthType = _cursor.getColumnIndexOrThrow("authType");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("recordId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfAuthDataJson = _cursor.getColumnIndexOrThrow("authDataJson");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityAuthData _result;
      if(_cursor.moveToFirst()) {
        final int authType;
        authType = _cursor.getInt(_cursorIndexOfAuthType);
        final int recordId;
        recordId = _cursor.getInt(_cursorIndexOfRecordId);
        final String userId_;
        userId_ = _cursor.getString(_cursorIndexOfUserId);
        final String tenant_;
        tenant_ = _cursor.getString(_cursorIndexOfTenant);
        final String authDataJson;
        authDataJson = _cursor.getString(_cursorIndexOfAuthDataJson);
        _result = new EntityAuthData(authType,recordId,userId_,tenant_,authDataJson);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _result.setHttpTimestamp(_tmpHttpTimestamp);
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
