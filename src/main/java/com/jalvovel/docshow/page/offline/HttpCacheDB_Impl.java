/*
 * Sets up the SQLite storage behind HttpCacheDB: one table, http_response_cache, keyed by url,
 * plus room_master_table holding the schema identity hash. createOpenHelper gives Room a delegate
 * that creates, drops and checks the cache table. On open, that delegate also records the
 * database, starts the invalidation tracker and runs the registered callbacks. Each execSQL call
 * goes through SQLiteInstrumentation when the handle is a platform SQLiteDatabase, and straight to
 * the handle otherwise. clearAllTables empties the table in a transaction, then checkpoints and
 * vacuums, and httpCacheDao lazily creates one DAO per database instance.
 */
package com.jalvovel.docshow.page.offline;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@Instrumented
public final class HttpCacheDB_Impl extends HttpCacheDB {
    /**
     * DAO cache filled on the first httpCacheDao call; volatile so the unlocked null check there
     * never sees a half-built instance.
     */
    private volatile IHttpCacheDao _iHttpCacheDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The identity hash passed to RoomOpenHelper must match the one written into room_master_table below.
        // If the schema changes without both being updated, opening an existing database is
        // rejected.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs only when the database file is first created, in this order: the cache table,
            // then the master table, then the identity row; IF NOT EXISTS lets the statements run
            // without error on a file that already has the tables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Checked once and reused for all three statements: a platform SQLiteDatabase is
                // passed to SQLiteInstrumentation.execSQL, any other SupportSQLiteDatabase runs
                // its own execSQL, and the SQL is identical on both paths.
                boolean isPlatformDatabase = (Object) db instanceof SQLiteDatabase;
                if (!isPlatformDatabase) {
                    // url is the TEXT primary key; code, both millis columns and httpTimestamp are
                    // NOT NULL and every other column may be NULL; validateMigration and the bind
                    // order in IHttpCacheDao_Impl must agree with this definition.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `http_response_cache` (`url` TEXT NOT NULL, `requestMethod` TEXT, `protocol` TEXT, `code` INTEGER NOT NULL, `message` TEXT, `contentType` TEXT, `varyHeadersJson` TEXT, `responseHeadersJson` TEXT, `sentRequestMillis` INTEGER NOT NULL, `receivedResponseMillis` INTEGER NOT NULL, `bodyFile` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                            "CREATE TABLE IF NOT EXISTS `http_response_cache` (`url` TEXT NOT NULL, `requestMethod` TEXT, `protocol` TEXT, `code` INTEGER NOT NULL, `message` TEXT, `contentType` TEXT, `varyHeadersJson` TEXT, `responseHeadersJson` TEXT, `sentRequestMillis` INTEGER NOT NULL, `receivedResponseMillis` INTEGER NOT NULL, `bodyFile` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                }
                if (!isPlatformDatabase) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if (!isPlatformDatabase) {
                    // INSERT OR REPLACE on a fixed id keeps room_master_table at one row, so
                    // running this again overwrites the hash instead of adding a second row.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d6188aa8e54e60c700fcc2e9ebb13ec2\")");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d6188aa8e54e60c700fcc2e9ebb13ec2\")");
                }
            }

            // Drops only the cache table and leaves room_master_table in place.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                if (!((Object) db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS `http_response_cache`");
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,
                            "DROP TABLE IF EXISTS `http_response_cache`");
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // mCallbacks is null when no RoomDatabase.Callback was registered, so it is
                // checked before looping; callbacks run in list order.
                if (HttpCacheDB_Impl.this.mCallbacks != null) {
                    int size = HttpCacheDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) HttpCacheDB_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // mDatabase has to be set before internalInitInvalidationTracker works on this
                // handle, and callbacks run last so they see a database that is fully set up.
                HttpCacheDB_Impl.this.mDatabase = db;
                HttpCacheDB_Impl.this.internalInitInvalidationTracker(db);
                if (HttpCacheDB_Impl.this.mCallbacks != null) {
                    int size = HttpCacheDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) HttpCacheDB_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Each Column gives its name, SQL type, NOT NULL flag and primary key position;
                // url is position 1, and 0 marks a column outside the key.
                HashMap columns = new HashMap(12);
                columns.put("url", new TableInfo.Column("url", "TEXT", true, 1));
                columns.put("requestMethod", new TableInfo.Column("requestMethod", "TEXT", false, 0));
                columns.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
                columns.put("code", new TableInfo.Column("code", "INTEGER", true, 0));
                columns.put("message", new TableInfo.Column("message", "TEXT", false, 0));
                columns.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
                columns.put("varyHeadersJson", new TableInfo.Column("varyHeadersJson", "TEXT", false, 0));
                columns.put("responseHeadersJson", new TableInfo.Column("responseHeadersJson", "TEXT", false, 0));
                columns.put("sentRequestMillis", new TableInfo.Column("sentRequestMillis", "INTEGER", true, 0));
                columns.put("receivedResponseMillis", new TableInfo.Column("receivedResponseMillis", "INTEGER", true, 0));
                columns.put("bodyFile", new TableInfo.Column("bodyFile", "TEXT", false, 0));
                columns.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
                // No foreign keys or indices are expected, so an existing table that has any of
                // them fails the comparison below.
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo expected = new TableInfo("http_response_cache", columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(db, "http_response_cache");
                // Any difference fails the check: if a migration left code nullable, the existing
                // code column reads notNull false, equals returns false, and opening throws with
                // both table descriptions in the message.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle http_response_cache(com.jalvovel.docshow.page.offline.EntityHttpCache).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
            }
        }, "d6188aa8e54e60c700fcc2e9ebb13ec2", "37cd81dd70e970479927c47dfde3786b");
        // The helper is built from the caller's context and database name with openHelperCallback
        // attached, so the create, open and validation steps above all run through it.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelperCallback);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only http_response_cache is named, so tracker observers are told about changes to that
        // table alone.
        return new InvalidationTracker(this, "http_response_cache");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete, checkpoint and vacuum below
        // all block.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the delete back.
            super.beginTransaction();
            String deleteSql = "DELETE FROM `http_response_cache`";
            if (!((Object) writableDatabase instanceof SQLiteDatabase)) {
                writableDatabase.execSQL(deleteSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) writableDatabase, deleteSql);
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies write-ahead log contents into the main file; the returned
            // cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped while the caller
            // still holds an outer one; otherwise it rebuilds the file to reclaim the space the
            // delete freed.
            if (!writableDatabase.inTransaction()) {
                String vacuumSql = "VACUUM";
                if (!((Object) writableDatabase instanceof SQLiteDatabase)) {
                    writableDatabase.execSQL(vacuumSql);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) writableDatabase, vacuumSql);
                }
            }
        }
    }

    @Override // com.jalvovel.docshow.page.offline.HttpCacheDB
    public IHttpCacheDao httpCacheDao() {
        IHttpCacheDao iHttpCacheDao;
        // Fast path once the DAO exists; the synchronized recheck ensures two threads racing on
        // the first call still create only one IHttpCacheDao_Impl.
        if (this._iHttpCacheDao != null) {
            return this._iHttpCacheDao;
        }
        synchronized (this) {
            if (this._iHttpCacheDao == null) {
                this._iHttpCacheDao = new IHttpCacheDao_Impl(this);
            }
            iHttpCacheDao = this._iHttpCacheDao;
        }
        return iHttpCacheDao;
    }
}
