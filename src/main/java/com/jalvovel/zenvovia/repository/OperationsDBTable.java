/*
 * Stores operations keyed by operation ID; each row holds an action, a creation date and fifteen
 * generic text parameters. Lookups, counts and deletes either match the ID alone or build an
 * equality filter from parallel arrays of column names and values. Those arrays are paired by
 * position.
 */
package com.jalvovel.zenvovia.repository;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class OperationsDBTable extends DatabaseTable {

    public enum Action {
        OpenDoc,
        DeliverDoc
    }

    private static final String TABLE_NAME = "operations";

    // fields
    public static final String FIELD_OperationID = "operation_id";
    public static final String FIELD_Action      = "action";
    public static final String FIELD_CreatedDate = "created_date";
    public static final String FIELD_Param01      = "param01";
    public static final String FIELD_Param02      = "param02";
    public static final String FIELD_Param03      = "param03";
    public static final String FIELD_Param04      = "param04";
    public static final String FIELD_Param05      = "param05";
    public static final String FIELD_Param06      = "param06";
    public static final String FIELD_Param07      = "param07";
    public static final String FIELD_Param08      = "param08";
    public static final String FIELD_Param09      = "param09";
    public static final String FIELD_Param10      = "param10";
    public static final String FIELD_Param11      = "param11";
    public static final String FIELD_Param12      = "param12";
    public static final String FIELD_Param13      = "param13";
    public static final String FIELD_Param14      = "param14";
    public static final String FIELD_Param15      = "param15";

    private DBColumnsInfo columnsInfo = new DBColumnsInfo() {{
        // The column-level primary key with replace-on-conflict means that writing an existing
        // operation ID overwrites that row.
        column(FIELD_OperationID, SqliteDataType.TEXT, DBColumnConstraint.PrimaryKeyOnConflictReplace);
        column(FIELD_Action, SqliteDataType.TEXT);
        column(FIELD_CreatedDate, SqliteDataType.TEXT);
        // These generic parameter slots are all TEXT, so numeric values come back as strings and
        // need FieldValueHelper to parse them.
        column(FIELD_Param01, SqliteDataType.TEXT);
        column(FIELD_Param02, SqliteDataType.TEXT);
        column(FIELD_Param03, SqliteDataType.TEXT);
        column(FIELD_Param04, SqliteDataType.TEXT);
        column(FIELD_Param05, SqliteDataType.TEXT);
        column(FIELD_Param06, SqliteDataType.TEXT);
        column(FIELD_Param07, SqliteDataType.TEXT);
        column(FIELD_Param08, SqliteDataType.TEXT);
        column(FIELD_Param09, SqliteDataType.TEXT);
        column(FIELD_Param10, SqliteDataType.TEXT);
        column(FIELD_Param11, SqliteDataType.TEXT);
        column(FIELD_Param12, SqliteDataType.TEXT);
        column(FIELD_Param13, SqliteDataType.TEXT);
        column(FIELD_Param14, SqliteDataType.TEXT);
        column(FIELD_Param15, SqliteDataType.TEXT);
    }};

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    @Override
    public DBColumnsInfo getColumnsInfo() {
        return columnsInfo;
    }

    public OperationsDBTable(SQLiteDatabase db) {
        super(db);
    }

    public void replaceOperation(ContentValues values) {
        // Inserts a row or overwrites one by operation ID, relying on the replace-on-conflict key.
        replaceRecord(values);
    }

    public void getOperation(String operationID, IRecordReceiver receiver) {
        // Matches on operation ID only, so at most one row is returned.
        getRecord(FIELD_OperationID, operationID, receiver);
    }

    public void getOperation(String[] columns, String[] whereValues, IRecordReceiver receiver) {
        getRecord(columns, whereValues, receiver);
    }

    public void getOperations(String[] keys, String[] values, IRecordsReceiver receiver)
    {
        getRecords(keys, values, receiver);
    }

    public void getOperations(String[] keys, String[] values, String orderBy, IRecordsReceiver receiver) {
        // Unlike the shorter overload, this builds the WHERE clause itself and passes an ordering
        // with no grouping. orderBy is an SQL ORDER BY fragment, for example FIELD_CreatedDate + "
        // DESC".
        getRecords(getColumnsInfo().columnNameListWithRawID(), new SQLExprBuilder().multipleFieldEquals(keys).toString(), values,
                NO_GroupBy, NO_Having, orderBy, receiver);
    }

    public long countOperations(String[] keys, String[] values) {
        // Uses the same equality builder as the ordered query, so the same key and value pairs
        // count exactly the rows that query returns.
        return countRecords(new SQLExprBuilder().multipleFieldEquals(keys).toString(), values);
    }

    public int deleteOperation(String operationID) {
        return removeRecords(FIELD_OperationID, operationID);
    }

    public int deleteOperations(String[] keys, String[] values) {
        // Deletes every row that matches all the pairs, returning the count from removeRecords.
        return removeRecords(keys, values);
    }
}
