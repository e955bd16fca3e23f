/*
 * Implements the log database on Room. It declares the single app_text_log table at schema version
 * 1, checks an existing table's shape during migration, wires the open helper chain and lazily
 * creates the text log DAO. Each raw SQL statement goes through the instrumentation wrapper when
 * the handle is a platform SQLiteDatabase and runs directly otherwise, so both kinds of handle run
 * the same SQL. The helper factory comes from the configuration, which is where the encrypting
 * factory set by LogDBManager takes effect.
 */
package com.jalvovel.zenvovia.repository.log;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.repository.log.textlog.ITextLogDao;
import com.jalvovel.zenvovia.repository.log.textlog.ITextLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public final class LogDB_Impl extends LogDB {
  /**
   * Cached DAO. It is volatile so the unlocked first check in textLogDao sees a fully built
   * instance.
   */
  private volatile ITextLogDao _iTextLogDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. The two strings after the delegate are the identity hash
    // and legacy hash that Room checks against room_master_table on open, to detect a schema that
    // does not match this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // logId autoincrements, so ids of deleted rows are not reused. httpTimestamp may not be
        // null, while text may be.
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS `app_text_log` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `httpTimestamp` INTEGER NOT NULL)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `app_text_log` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `httpTimestamp` INTEGER NOT NULL)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        // Row 42 stores the identity hash that later opens compare, so it must equal the hash
        // passed to RoomOpenHelper below.
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"59bade01a4fcf390123945e5f8d19f1f\")");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"59bade01a4fcf390123945e5f8d19f1f\")");
        }
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops only app_text_log; room_master_table is not touched here.
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DROP TABLE IF EXISTS `app_text_log`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `app_text_log`");
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Forwards creation to any callbacks registered on the builder, in registration order;
        // LogDBManager registers none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks can already query and observe the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The expected shape must mirror the CREATE TABLE statement above. Any difference from
        // what TableInfo.read reads from _db throws, and the message shows both.
        final HashMap<String, TableInfo.Column> _columnsAppTextLog = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type, not-null flag and primary key position. logId is
        // not-null at position 1, text is nullable and not a key, and httpTimestamp is not-null
        // but not a key.
        _columnsAppTextLog.put("logId", new TableInfo.Column("logId", "INTEGER", true, 1));
        _columnsAppTextLog.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsAppTextLog.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppTextLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppTextLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppTextLog = new TableInfo("app_text_log", _columnsAppTextLog, _foreignKeysAppTextLog, _indicesAppTextLog);
        final TableInfo _existingAppTextLog = TableInfo.read(_db, "app_text_log");
        if (!_infoAppTextLog.equals(_existingAppTextLog)) {
          throw new IllegalStateException("Migration didn't properly handle app_text_log(com.jalvovel.zenvovia.repository.log.textlog.EntityTextLog).\n"
                  + " Expected:\n" + _infoAppTextLog + "\n"
                  + " Found:\n" + _existingAppTextLog);
        }
      }
    }, "59bade01a4fcf390123945e5f8d19f1f", "c18a32a03d6fa461b66384e771a18166");
    // Passes the database name and this callback to the configured factory, so creation, migration
    // checks and open events all run through the delegate above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder_2 = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder_2.name(configuration.name);
    _sqliteConfigBuilder_2.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig_2 = _sqliteConfigBuilder_2.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig_2);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only app_text_log is tracked, so observers of queries on it are told when it changes.
    return new InvalidationTracker(this, "app_text_log");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the database allows it. The delete runs inside a
    // transaction, so it commits or rolls back whole.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
        if (!((Object) _db instanceof SQLiteDatabase)) {
            _db.execSQL("DELETE FROM `app_text_log`");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DELETE FROM `app_text_log`");
        }
      super.setTransactionSuccessful();
    } finally {
      // This block runs even if the delete fails. It ends the transaction and forces a full WAL
      // checkpoint so the deleted pages leave the log file. It then VACUUMs to shrink the file,
      // but skips VACUUM while an outer transaction is still open, because SQLite refuses it
      // there.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
          if (!((Object) _db instanceof SQLiteDatabase)) {
              _db.execSQL("VACUUM");
          } else {
              SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "VACUUM");
          }
      }
    }
  }

  @Override
  public ITextLogDao textLogDao() {
    // Double-checked locking: the common path reads the volatile field without locking, and the
    // lock ensures only one DAO is ever created per database instance.
    if (_iTextLogDao != null) {
      return _iTextLogDao;
    } else {
      synchronized(this) {
        if(_iTextLogDao == null) {
          _iTextLogDao = new ITextLogDao_Impl(this);
        }
        return _iTextLogDao;
      }
    }
  }
}
