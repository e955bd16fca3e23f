/*
 * Static helpers that wrap SQLCipher database calls in transactions and cursor handling: a table
 * dump to the debug log, two transaction runners that commit only when the supplied work returns
 * normally, a query that feeds each row to a callback, and an insert-or-update. Every method that
 * calls beginTransaction pairs it with endTransaction in a finally block, so a thrown exception
 * still ends the transaction. Cursors are closed in finally blocks too. Inserts and updates go
 * through the New Relic SQLiteInstrumentation helpers when the runtime object is a platform
 * SQLiteDatabase, and straight to SQLCipher otherwise.
 */
package com.jalvovel.zenvovia.foundation;

import android.content.ContentValues;
import android.database.Cursor;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteTransactionListener;

@Instrumented
public class SqliteDBUtils {

    /**
     * Logs every row of tableName at debug level as one block per row. Each block is headed by the
     * 0-based cursor position and lists each column as name=value. The query selects all columns
     * with no filter or ordering. Any exception is printed and swallowed, so the closing banner is
     * still logged.
     */
    public static void debugDump(SQLiteDatabase db, String tableName) {
        SMLog.d("DBTableDump", "================================================");
        SMLog.d("DBTableDump", "============Table name: " + tableName);
        SMLog.d("DBTableDump", "================================================");


        // The transaction is never marked successful, so endTransaction ends it without a commit;
        // the dump only reads.
        db.beginTransaction();
        Cursor cur = null;
        try {
            cur = db.query(tableName, null,
                    null, null,
                    null, null,
                    null);

            // An empty table leaves moveToFirst false, so only the banners are logged.
            if (cur != null && cur.moveToFirst()) {
                String[] columnNames = cur.getColumnNames();
                int length = columnNames.length;
                do {
                    SMLog.d("DBTableDump", "-------> " + cur.getPosition() + " {");
                    for (int i = 0; i < length; i++) {
                        String value;
                        try {
                            value = cur.getString(i);
                        } catch (SQLiteException e) {
                            // assume that if the getString threw this exception then the column is not
                            // representable by a string, e.g. it is a BLOB.
                            value = "<unprintable>";
                        }
                        SMLog.d("DBTableDump", "   " + columnNames[i] + "=" + value);
                    }
                    SMLog.d("DBTableDump", "<--------- }");
                } while (cur.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.endTransaction();
        }
        SMLog.d("DBTableDump", "==============end of " + tableName + "===================");
    }


    /**
     * Runs obj inside a transaction and returns its result. setTransactionSuccessful runs only
     * after call() returns. If call() throws, that step is skipped, endTransaction rolls the work
     * back, and the same exception reaches the caller.
     */
    public static <T> T execTransaction(SQLiteDatabase db, FunctionObj<T> obj) {
        T ret;
        db.beginTransaction();
        try {
            ret = obj.call();
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            throw ex;
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Runs the query and calls callback once per row, with the cursor on that row and the total
     * row count as the second argument. Returns that count. It returns 0 when there are no rows or
     * when anything fails, such as a null cursor or an exception from the callback; failures are
     * printed and swallowed, so a 0 covers both cases. Example: 3 matching rows give three
     * callbacks, each receiving 3, then a return of 3.
     */
    public static int queryRecords(SQLiteDatabase db,
                                   String table,
                                   String[] columns,
                                   String selection,
                                   String[] selectionArgs,
                                   String groupBy,
                                   String having,
                                   String orderBy,
                                   Runnable2<Cursor, Integer> callback) {
        int ret = 0;
        Cursor cursor = null;
        try {
            cursor = db.query(table,
                    columns,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy);
            if (cursor.moveToFirst()) {
                int count = cursor.getCount();
                ret = count;
                do {
                    // The loop advances the cursor after each call, so a callback that moves the
                    // cursor changes which rows are visited.
                    callback.run(cursor, count);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Inserts values into tableName or, when the insert is ignored, applies them as an update.
     * Both steps run in one transaction whose listener logs begin, commit and rollback at debug
     * level. Returns true when the insert produced a row id or the update reported a non-negative
     * count.
     */
    public static boolean upsertRecord(SQLiteDatabase db, String tableName, ContentValues values) {
        db.beginTransactionWithListener(new SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                SMLog.d("onBegin", "");
            }

            @Override
            public void onCommit() {
                SMLog.d("onCommit", "");
            }

            @Override
            public void onRollback() {
                SMLog.d("onRollback", "onRollback");
            }
        });
        try {

        // With CONFLICT_IGNORE a conflicting insert is skipped instead of failing.
        // insertWithOnConflict then returns -1, as it also does on other errors, and that is what
        // triggers the update below.
        long insertRowId = (Object) db instanceof android.database.sqlite.SQLiteDatabase ?
                SQLiteInstrumentation.insertWithOnConflict(
                ((android.database.sqlite.SQLiteDatabase)(Object)db),
                tableName,
                null,
                values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE)
                : db.insertWithOnConflict(tableName,
                null,
                values,
                net.sqlcipher.database.SQLiteDatabase.CONFLICT_IGNORE);
        boolean inserted = insertRowId >= 0;
        boolean updated = false;
        // only fall back to an update when the insert did not succeed
        if (!inserted) {
            // The update passes a null where clause and no arguments, so it writes values to every
            // row of tableName, not only to a conflicting one.
            int updatedRows = (Object) db instanceof android.database.sqlite.SQLiteDatabase ?
                    SQLiteInstrumentation.updateWithOnConflict(
                            ((android.database.sqlite.SQLiteDatabase)(Object)db),
                            tableName,
                            values,
                            null,
                            null,
                            android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE)
                    : db.updateWithOnConflict(tableName,
                    values,
                    null,
                    null,
                    net.sqlcipher.database.SQLiteDatabase.CONFLICT_IGNORE);
            // update returns the number of rows changed, so this is true even when 0 rows changed.
            updated = updatedRows >= 0;
        }
        // The commit is skipped if the insert or update throws; endTransaction still runs in the
        // finally block.
        db.setTransactionSuccessful();
        return inserted || updated;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same commit rule as the result-returning overload: the transaction is marked successful only
     * if runnable.run() returns, and any exception is rethrown after endTransaction.
     */
    public static void execTransaction(SQLiteDatabase db, Runnable runnable) {
        db.beginTransaction();
        try {
            runnable.run();
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            throw ex;
        } finally {
            db.endTransaction();
        }
    }
}
