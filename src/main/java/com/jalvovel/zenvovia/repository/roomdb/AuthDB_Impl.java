/*
 * Concrete Room implementation of AuthDB, with one table, user_auth_data, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and validates that table
 * and stores the identity hash in room_master_table. The helper comes from the configured factory,
 * so the SQLCipher factory set by AuthDBManager applies. authStateDao lazily builds one DAO per
 * database, and clearAllTables empties the table. Each statement runs through the instrumentation
 * wrapper when the handle is a framework SQLiteDatabase, and directly otherwise.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.repository.auth.IAuthStateDao;
import com.jalvovel.zenvovia.repository.auth.IAuthStateDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthDB_Impl extends AuthDB {
  // volatile lets the unlocked first check in authStateDao see a fully built DAO that another
  // thread published.
  private volatile IAuthStateDao _iAuthStateDao;

  @Override
  public IAuthStateDao authStateDao() {
    if (_iAuthStateDao != null) {
      return _iAuthStateDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from building two
        // DAOs.
        if(_iAuthStateDao == null) {
          _iAuthStateDao = new IAuthStateDao_Impl(this);
        }
        return _iAuthStateDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, because
    // the delete and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // delete back.
      super.beginTransaction();
      if (((Object) _db instanceof SQLiteDatabase)) {
        SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DELETE FROM `user_auth_data`");
      } else {
        _db.execSQL("DELETE FROM `user_auth_data`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint moves write-ahead log content into the main file before VACUUM rebuilds
      // it; the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when this call ran nested in
      // a caller's open transaction.
      if (!_db.inTransaction()) {
        if (((Object) _db instanceof SQLiteDatabase)) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "VACUUM");
        } else {
          _db.execSQL("VACUUM");
        }
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers user_auth_data as the only table whose changes Room reports to observers.
    return new InvalidationTracker(this, "user_auth_data");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate. The first hash after the delegate must equal the one
    // createAllTables writes, because RoomOpenHelper compares it with room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (((Object) _db instanceof SQLiteDatabase)) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS `user_auth_data` (`authType` INTEGER NOT NULL, `recordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `tenant` TEXT, `authDataJson` TEXT, `httpTimestamp` INTEGER NOT NULL)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_auth_data` (`authType` INTEGER NOT NULL, `recordId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `tenant` TEXT, `authDataJson` TEXT, `httpTimestamp` INTEGER NOT NULL)");
        }
        if (((Object) _db instanceof SQLiteDatabase)) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        // INSERT OR REPLACE keeps a single row holding the current hash, so creating the tables
        // again overwrites it rather than adding a duplicate.
        if (((Object) _db instanceof SQLiteDatabase)) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c0bb2ae9a2d5747645be267fbd92cda8\")");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c0bb2ae9a2d5747645be267fbd92cda8\")");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (((Object) _db instanceof SQLiteDatabase)) {
          SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) _db), "DROP TABLE IF EXISTS `user_auth_data`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `user_auth_data`");
        }
      }

      // Forwards the first creation of the file to each callback registered on the builder, in
      // registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker and callbacks run, so code they call can already
        // use this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. It builds the expected schema of user_auth_data and compares it
      // with the schema read from the file.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserAuthData = new HashMap<String, TableInfo.Column>(6);
        _columnsUserAuthData.put("authType", new TableInfo.Column("authType", "INTEGER", true, 0));
        // The fourth argument is the primary-key position: recordId is 1, the only key column, and
        // 0 marks every other column.
        _columnsUserAuthData.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 1));
        _columnsUserAuthData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsUserAuthData.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0));
        _columnsUserAuthData.put("authDataJson", new TableInfo.Column("authDataJson", "TEXT", false, 0));
        _columnsUserAuthData.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAuthData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAuthData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAuthData = new TableInfo("user_auth_data", _columnsUserAuthData, _foreignKeysUserAuthData, _indicesUserAuthData);
        final TableInfo _existingUserAuthData = TableInfo.read(_db, "user_auth_data");
        // A difference in columns, types, nullability, key position, foreign keys or indices
        // throws, and the message prints both schemas.
        if (! _infoUserAuthData.equals(_existingUserAuthData)) {
          throw new IllegalStateException("Migration didn't properly handle user_auth_data(com.jalvovel.zenvovia.repository.auth.EntityAuthData).\n"
                  + " Expected:\n" + _infoUserAuthData + "\n"
                  + " Found:\n" + _existingUserAuthData);
        }
      }
    }, "c0bb2ae9a2d5747645be267fbd92cda8", "624066ec7eccc7e244771de4eb5183f7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from configuration's factory, which for AuthDBManager's build is
    // SQLCipher's SupportFactory.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
