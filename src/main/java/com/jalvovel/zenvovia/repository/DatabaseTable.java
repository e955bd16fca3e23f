/*
 * Abstract base for one table in a SQLCipher database: a subclass names the table and describes
 * its columns, and this class turns that into CREATE TABLE SQL, counts, queries, inserts,
 * replaces, updates, upserts and deletes on the connection passed to the constructor. Query
 * results are pushed to receivers rather than returned. An IRecordsReceiver gets onBegin, then
 * onStartRecord, one onFieldValue per column and onEndRecord for each row, then onEnd; an
 * IRecordReceiver gets only the first row. Each statement sent through execSQL, insert, replace,
 * update or delete goes through the instrumentation wrapper when the connection is a platform
 * SQLiteDatabase.
 */
package com.jalvovel.zenvovia.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.FunctionObj;
import com.jalvovel.zenvovia.foundation.SqliteDBUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.util.Arrays;
import java.util.Locale;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

@Instrumented
public abstract class DatabaseTable {
  /**
   * These null constants name omitted query or delete arguments at call sites; for each of them,
   * null means no such clause.
   */
  public static final String NO_WhereClause = null;
  public static final String[] NO_SelectionArgs = null;
  public static final String NO_Selection = null;
  public static final String NO_GroupBy = null;
  public static final String NO_Having = null;
  public static final String NO_OrderBy = null;
  public static final String[] NO_WhereArgs = null;
  public static final String SELECT_ALL_COLUMNS = "*";
  /**
   * SQLite's implicit row identifier column; the record readers look it up by this name and report
   * it as the record key, not as a field.
   */
  public static final String FIELD_RAW_ID = "rowid";
  public static final long INVALID_RAW_ID = -1;
  public static final int INT_TRUE = 1;
  /**
   * A where clause of "1" is true for every row, so removeAllAndReturnCount deletes all rows and
   * gets back the number removed.
   */
  public static final String WHERE_CLAUSE_REMOVE_ALL_AND_RETURN_COUNT = "1";
  /**
   * The one connection used by every operation; it is set only in the constructor, and
   * checkInstanceStatus fails if it is null.
   */
  private SQLiteDatabase _mDataBase;

  /**
   * Rejects a null connection up front, so later methods start with a usable handle.
   */
  public DatabaseTable(SQLiteDatabase db) {
    if (db == null) {
      throw new IllegalArgumentException("DataCacheDBTable db should NOT be null.");
    }
    _mDataBase = db;
  }

  public abstract DBColumnsInfo getColumnsInfo();

  public abstract String tableName();

  /**
   * Does nothing, not even onBegin or onEnd, when the cursor is null or empty. Each receiver
   * callback runs through callAndEatAllException, so a throwing receiver cannot stop iteration or
   * skip onEnd. columns must be non-null and non-empty because its first element is inspected.
   */
  protected void callRecordsReceiverFromCursor(final String[] columns, final IRecordsReceiver recordsReceiver, Cursor cursor) {
    if (cursor != null && cursor.moveToFirst()) {
      CommonUtils.callAndEatAllException(new FunctionObj<Void>() {
        @Override
        public Void call() {
          recordsReceiver.onBegin();
          return null;
        }
      });
      // The rowid is read on its own and removed from the field list, so it reaches the receiver
      // as the record key and not as a field value.
      final DBCursorField cursorRawID = new DBCursorField(cursor, FIELD_RAW_ID);
      final DBCursorField[] recordFields = getColumnsInfo().createCursorFields(Arrays.asList(columnNamesWithoutRawID(columns)), cursor);

      // For two rows with rowids 7 and 9, the receiver sees onStartRecord(7), the fields of row 7
      // and onEndRecord(7), then the same three steps for 9.
      do {
        final long rawID = cursorRawID.getLong(INVALID_RAW_ID);
        CommonUtils.callAndEatAllException(new FunctionObj<Void>() {
          @Override
          public Void call() {
            recordsReceiver.onStartRecord(rawID);
            return null;
          }
        });
        // Field failures are swallowed inside callReceiverOnFieldValue, so one unreadable column
        // does not drop the rest of the record.
        for (DBCursorField field :
            recordFields) {
          callReceiverOnFieldValue(cursor, rawID, field, recordsReceiver);
        }
        CommonUtils.callAndEatAllException(new FunctionObj<Void>() {
          @Override
          public Void call() {
            recordsReceiver.onEndRecord(rawID);
            return null;
          }
        });
      } while (cursor.moveToNext());
      CommonUtils.callAndEatAllException(new FunctionObj<Void>() {
        @Override
        public Void call() {
          recordsReceiver.onEnd();
          return null;
        }
      });
    }
  }

  /**
   * Strips rowid only when it is the first name: {"rowid","name"} becomes {"name"}, while
   * {"name","rowid"} is returned unchanged. An empty array throws ArrayIndexOutOfBoundsException.
   */
  private static String[] columnNamesWithoutRawID(String[] columns) {
    if (TextUtils.equals(columns[0], FIELD_RAW_ID)) {
      return Arrays.copyOfRange(columns, 1, columns.length);
    } else {
      return columns;
    }
  }

  /**
   * Guard run before reads and most writes; its message tells callers not to keep a table object
   * beyond the connection it was built on.
   */
  void checkInstanceStatus() {
    if (_mDataBase == null) {
      throw new RuntimeException("Used without available database connection. Please do NOT save DataCacheDBTable instance.");
    }
  }

  /**
   * Deletes every row with a plain DELETE. It calls neither checkInstanceStatus nor
   * safeBeginTransaction, so it runs inside whatever transaction the caller has open.
   */
  public void clearAll() {
    String sql = "DELETE FROM " + tableName();
    if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
      db().execSQL(sql);
    } else {
      SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db(), sql);
    }
  }

  /**
   * Returns 0 both for no matches and on any failure, and only prints the stack trace, so callers
   * cannot tell an error from an empty result.
   */
  protected long countRecords(String whereClause, String[] bindings) {
    checkInstanceStatus();
    long count = 0;
    try {
      count = queryNumEntries(db(), tableName(), whereClause, bindings);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return count;
  }

  /**
   * Builds the count query by hand. Table T with selection "a = ?" gives "select count(*) from T
   * where a = ?", and a null or empty selection counts all rows.
   */
  private static long queryNumEntries(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
    StringBuilder sql = new StringBuilder();
    sql.append("select count(*) from ").append(table);
    if (!TextUtils.isEmpty(selection)) {
      sql.append(" where ").append(selection);
    }
    return DatabaseUtils.longForQuery(db, sql.toString(), selectionArgs);
  }

  /**
   * Logs, then executes the SQL from getDefaultCreateTableSQL; whether an existing table is
   * tolerated depends on the SQL that CreateTableSQL produces.
   */
  public void createTableIfNecessary() {
    String tableCreationSQL = getDefaultCreateTableSQL().toString();
    SMLog.d("CreateTableSQL", tableCreationSQL);

    if (!((Object) _mDataBase instanceof android.database.sqlite.SQLiteDatabase)) {
      _mDataBase.execSQL(tableCreationSQL);
    } else {
      SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) _mDataBase, tableCreationSQL);
    }
  }

  /**
   * Subclasses may override this to change the schema; by default it adds each column in the order
   * getColumns returns them.
   */
  protected CreateTableSQL getDefaultCreateTableSQL() {
    final CreateTableSQL createSQL = new CreateTableSQL(tableName());
    DBColumnsInfo columnsInfo = getColumnsInfo();
    for (IDBColumnInfo col : columnsInfo.getColumns()) {
      createSQL.addColumn(col);
    }
    return createSQL;
  }

  SQLiteDatabase db() {
    return _mDataBase;
  }

  /**
   * Logs every row and column through SMLog. A column that getString cannot read is printed as a
   * marker, while any other error is printed and ends the dump early; the cursor is closed in
   * finally either way.
   */
  public void debugDump() {
    SMLog.d("DBTableDump", "================================================");
    SMLog.d("DBTableDump", "============Table name: " + tableName());
    SMLog.d("DBTableDump", "================================================");
    checkInstanceStatus();

    Cursor cursor = null;
    try {
      cursor = db().query(tableName(), null, NO_Selection, NO_WhereArgs, NO_GroupBy, NO_Having, NO_OrderBy);
      if (cursor != null && cursor.moveToFirst()) {
        String[] colNames = cursor.getColumnNames();
        int columnCount = colNames.length;
        do {
          SMLog.d("DBTableDump", "-------> " + cursor.getPosition() + " {");

          int i = 0;
          for (; i < columnCount; i++) {
            String data;
            try {
              data = cursor.getString(i);
            } catch (SQLiteException e) {
              data = "<unprintable>";
            }
            SMLog.d("DBTableDump", "   " + colNames[i] + "=" + data);
          }
          SMLog.d("DBTableDump", "<--------- }");
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    SMLog.d("DBTableDump", "==============end of " + tableName() + "===================");
  }

  /**
   * Uses the connection passed in rather than the held one and skips checkInstanceStatus, so it
   * can act on a different database handle.
   */
  public void dropTable(SQLiteDatabase db) {
    DBHelper.safeDropTable(db, tableName());
  }

  /**
   * Looks the row up by rowid through getRecord and logs each column. If no row has that rowid,
   * only the header line is logged.
   */
  public void dumpRecord(final long rawID) {
    SMLog.d("RecordDump", String.format(Locale.US, "%s:%d -> ", tableName(), rawID));
    getRecord(FIELD_RAW_ID, String.valueOf(rawID), new IRecordReceiver() {
      @Override
      public void onFieldValue(String name, Object fieldValue, boolean isNullValue) {
        SMLog.d("RecordDump", String.format(Locale.US, "%s : %s", name, FieldValueHelper.getAsString(fieldValue, isNullValue)));
      }
    });
  }

  /**
   * Public together with safeBeginTransaction and setTransactionSuccessful so callers can group
   * several writes. Each begin needs exactly one endTransaction, and changes persist only if
   * setTransactionSuccessful ran first.
   */
  public void endTransaction() {
    _mDataBase.endTransaction();
  }

  public <T> T execTransaction(FunctionObj<T> action) {
    return SqliteDBUtils.execTransaction(db(), action);
  }

  public void getAllRecords(IRecordsReceiver recordsReceiver) {
    getRecords(getColumnsInfo().columnNameListWithRawID(), NO_Selection, NO_SelectionArgs, NO_GroupBy, NO_Having, NO_OrderBy, recordsReceiver);
  }

  protected void getRecord(String columnName, String columnValue, final IRecordReceiver recordReceiver) {
    getRecord(new String[]{columnName}, new String[]{columnValue}, recordReceiver);
  }

  /**
   * Reports only the first matching row: onStartRecord, then one onFieldValue per column in
   * getColumnsInfo order, with no end callback. A null among columnValues logs an error and
   * returns before querying, so the receiver hears nothing. Values bind in the same order as
   * columnNames. Query exceptions propagate to the caller, with the cursor closed in finally.
   */
  protected void getRecord(String[] columnNames, String[] columnValues, final IRecordReceiver recordReceiver) {
    if (ArrayUtils.contains(columnValues, null)) {
      SMLog.e("DatabaseTable", "binding value is null!");
      return;
    }
    checkInstanceStatus();
    Cursor cursor = null;
    try {
      cursor = db().query(tableName(), getColumnsInfo().columnNameList(), new SQLExprBuilder()
              .multipleFieldEquals(columnNames).toString(), columnValues, NO_GroupBy, NO_Having, NO_OrderBy);
      if (cursor != null && cursor.moveToFirst()) {
        CommonUtils.callAndEatAllException(new FunctionObj<Void>() {
          @Override
          public Void call() {
            recordReceiver.onStartRecord();
            return null;
          }
        });
        for (IDBColumnInfo colInfo :
            getColumnsInfo().getColumns()) {
          // The value's type comes from the column metadata, not from the cursor, so a column
          // declared NULL always reports null.
          callReceiverOnFieldValue(cursor, colInfo.columnName(), colInfo.dataType(), recordReceiver);
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  public void getRecords(String[] columnNames, String[] columnValues, IRecordsReceiver recordsReceiver) {
    getRecords(getColumnsInfo().columnNameListWithRawID(), new SQLExprBuilder().multipleFieldEquals(columnNames).toString(),
        columnValues, NO_GroupBy, NO_Having, NO_OrderBy, recordsReceiver);
  }

  /**
   * A null columnsToReturn means every column plus rowid. A null binding aborts before the query,
   * and any query or read exception is printed and swallowed. In both cases the receiver gets no
   * callbacks, which looks the same as an empty result.
   */
  public void getRecords(final String[] columnsToReturn, String selection, String[] selectionArgs, String groupBy, String having
      , String orderBy, IRecordsReceiver recordsReceiver) {
    if (ArrayUtils.contains(selectionArgs, null)) {
      SMLog.e("DatabaseTable", "binding value is null!");
      return;
    }
    checkInstanceStatus();
    Cursor cursor = null;
    try {
      String[] columns = (columnsToReturn != null) ? columnsToReturn : getColumnsInfo().columnNameListWithRawID();
      cursor = db().query(tableName(), columns, selection, selectionArgs, groupBy, having, orderBy);
      callRecordsReceiverFromCursor(columns, recordsReceiver, cursor);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Runs caller-written SQL; columnsToReturn names the result columns to report and must be
   * non-null and non-empty. Errors are printed and swallowed, as in getRecords.
   */
  public void getRecordsBySql(String[] columnsToReturn, String sql, String[] selectionArgs, IRecordsReceiver recordsReceiver) {
    if (ArrayUtils.contains(selectionArgs, null)) {
      SMLog.e("DatabaseTable", "binding value is null!");
      return;
    }
    checkInstanceStatus();
    Cursor cursor = null;
    try {
      cursor = db().rawQuery(sql, selectionArgs);
      callRecordsReceiverFromCursor(columnsToReturn, recordsReceiver, cursor);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }



  /**
   * Puts rowid first: {"name","size"} becomes {"rowid","name","size"}, and null becomes every
   * column plus rowid. A list holding rowid at another position, such as {"name","rowid"}, gets a
   * second rowid prepended.
   */
  public void getRecordsWithRawID(String[] columnsToReturn, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, IRecordsReceiver recordsReceiver) {
    String[] columnsToRead;
    if (columnsToReturn != null) {
      if (!TextUtils.equals(columnsToReturn[0], FIELD_RAW_ID)) {
        columnsToRead = ArrayUtils.concatAll(new String[]{FIELD_RAW_ID}, columnsToReturn);
      } else {
        columnsToRead = columnsToReturn;
      }
    } else {
      columnsToRead = getColumnsInfo().columnNameListWithRawID();
    }

    getRecords(columnsToRead, selection, selectionArgs, groupBy, having, orderBy, recordsReceiver);
  }

  /**
   * Inserts in its own transaction and returns insert's result, which is the new row id or -1 on
   * error. If insert throws, setTransactionSuccessful is skipped, endTransaction rolls back, and
   * the exception reaches the caller.
   */
  protected long insertRecord(ContentValues values) {
    long rowID = 0;
    safeBeginTransaction();

    try {
      if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
        rowID = db().insert(tableName(), null, values);
      } else {
        rowID = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db(), tableName(), null, values);
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
    return rowID;
  }

  protected int removeAllAndReturnCount() {
    return removeRecords(WHERE_CLAUSE_REMOVE_ALL_AND_RETURN_COUNT, NO_WhereArgs);
  }

  /**
   * A null where clause also deletes every row; the count is discarded.
   */
  protected void removeAllRecords() {
    removeRecords(NO_WhereClause, NO_WhereArgs);
  }

  protected int removeRecords(String columName, String columValue) {
    return removeRecords(new String[]{columName}, new String[]{columValue});
  }

  protected int removeRecords(String[] columnNames, String[] columnValues) {
    return removeRecords(new SQLExprBuilder().multipleFieldEquals(columnNames).toString(), columnValues);
  }

  /**
   * REPLACE removes any row that conflicts on a unique key and inserts values in its place,
   * returning the new row id. Transaction handling is the same as in insertRecord.
   */
  protected long replaceRecord(ContentValues values) {
    long rowID = 0;
    safeBeginTransaction();

    try {
      if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
        rowID = db().replace(tableName(), null, values);
      } else {
        rowID = SQLiteInstrumentation.replace((android.database.sqlite.SQLiteDatabase) (Object) db(), tableName(), null, values);
      }

      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
    return rowID;
  }

  public void safeBeginTransaction() {
    checkInstanceStatus();

    _mDataBase.beginTransaction();
  }

  public void setTransactionSuccessful() {
    _mDataBase.setTransactionSuccessful();
  }

  /**
   * With CONFLICT_IGNORE, a row whose update would break a constraint is left as it was instead of
   * failing the statement. The result is the number of rows actually changed, and 0 when nothing
   * matches.
   */
  protected int updateRecord(ContentValues values, String[] columnNames, String[] columnValues) {
    int numRecords = 0;
    safeBeginTransaction();

    try {
      String whereClause = new SQLExprBuilder().multipleFieldEquals(columnNames).toString();
      if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
        numRecords = db().updateWithOnConflict(tableName(), values, whereClause, columnValues, SQLiteDatabase.CONFLICT_IGNORE);
      } else {
        numRecords = SQLiteInstrumentation.updateWithOnConflict((android.database.sqlite.SQLiteDatabase) (Object) db(), tableName(), values, whereClause, columnValues, SQLiteDatabase.CONFLICT_IGNORE);
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
    return numRecords;
  }

  /**
   * The update and any insert run in one transaction and commit together. Any update count other
   * than exactly one, including several matched rows, leads to an insert. Returns false only when
   * that insert gives a negative row id.
   */
  protected boolean upsertRecord(ContentValues values, String[] columName, String[] columValue) {
    boolean ret;
    safeBeginTransaction();
    try {
      String whereClause = new SQLExprBuilder().multipleFieldEquals(columName).toString();
      int numRecords;
      if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
        numRecords = db().updateWithOnConflict(tableName(), values, whereClause, columValue, SQLiteDatabase.CONFLICT_IGNORE);
      } else {
        numRecords = SQLiteInstrumentation.updateWithOnConflict((android.database.sqlite.SQLiteDatabase) (Object) db(), tableName(), values, whereClause, columValue, SQLiteDatabase.CONFLICT_IGNORE);
      }
      ret = true;
      // nothing updated: insert a new record instead
      if (numRecords != 1) {
        long rowID;
        if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
          rowID = db().insert(tableName(), null, values);
        } else {
          rowID = SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db(), tableName(), null, values);
        }
        if (rowID < 0) {
          ret = false;
        }
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
    return ret;
  }

  /**
   * On any exception the method prints it and returns 0; because setTransactionSuccessful was
   * skipped, endTransaction in finally rolls the delete back. A null whereClause deletes every
   * row.
   */
  public int removeRecords(String whereClause, String[] whereArgs) {
    int count = 0;
    safeBeginTransaction();

    try {
      if (!((Object) db() instanceof android.database.sqlite.SQLiteDatabase)) {
        count = db().delete(tableName(), whereClause, whereArgs);
      } else {
        count = SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db(), tableName(), whereClause, whereArgs);
      }

      setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    } finally {
      endTransaction();
    }
    return count;
  }

  /**
   * Reads each value by column name according to its declared type; a column declared NULL reports
   * null without touching the cursor. Exceptions are printed per field, so the caller's loop goes
   * on, and an unlisted type reports nothing.
   */
  private static void callReceiverOnFieldValue(Cursor cursor, String name, SqliteDataType dataType, IRecordReceiver recordReceiver) {
    try {
      switch (dataType) {
        case NULL:
          recordReceiver.onFieldValue(name, null, true);
          break;
        case INTEGER:
          recordReceiver.onFieldValue(name, DBCursorField.getLong(cursor, name), false);
          break;
        case REAL:
          recordReceiver.onFieldValue(name, DBCursorField.getDouble(cursor, name), false);
          break;
        case TEXT:
          recordReceiver.onFieldValue(name, DBCursorField.getString(cursor, name), false);
          break;
        case BLOB:
          recordReceiver.onFieldValue(name, DBCursorField.getBlob(cursor, name), false);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same type mapping as the single-record version, but it reads through the DBCursorField bound
   * to the column and tags each value with the row's rowid.
   */
  private static void callReceiverOnFieldValue(Cursor cursor, long rawID, DBCursorField field, IRecordsReceiver recordReceiver) {
    try {
      switch (field.getDataType()) {
        case NULL:
          recordReceiver.onFieldValue(rawID, field.fieldName(), null, true);
          break;
        case INTEGER:
          recordReceiver.onFieldValue(rawID, field.fieldName(), field.getLong(), false);
          break;
        case REAL:
          recordReceiver.onFieldValue(rawID, field.fieldName(), field.getDouble(), false);
          break;
        case TEXT:
          recordReceiver.onFieldValue(rawID, field.fieldName(), field.getString(), false);
          break;
        case BLOB:
          recordReceiver.onFieldValue(rawID, field.fieldName(), field.getBlob(), false);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
