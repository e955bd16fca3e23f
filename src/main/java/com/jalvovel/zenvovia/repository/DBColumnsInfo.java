/*
 * Keeps a table's columns in the order column(...) was called, each stored as an anonymous
 * IDBColumnInfo that returns the given name, type and constraint. The name arrays follow that
 * order, and the rowid variant shifts it by one. createCursorFields builds one DBCursorField per
 * given name on a cursor.
 */
package com.jalvovel.zenvovia.repository;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered column set of a DatabaseTable; subclasses list their columns with column(...) in an
 * instance initializer.
 */
public class DBColumnsInfo {

    private final List<IDBColumnInfo> columns = new ArrayList<>();

    protected void column(String name, SqliteDataType dataType) {
        // A column without a constraint gets None, which CreateTableSQL writes as nothing.
        column(name, dataType, DBColumnConstraint.None);
    }

    protected void column(final String name, final SqliteDataType dataType, final DBColumnConstraint constraint) {
        columns.add(new IDBColumnInfo() {
            @Override
            public String columnName() {
                return name;
            }

            @Override
            public SqliteDataType dataType() {
                return dataType;
            }

            @Override
            public DBColumnConstraint columnConstraint() {
                return constraint;
            }
        });
    }

    public List<IDBColumnInfo> getColumns() {
        // Returns the internal list itself, so changes to it change this column set.
        return columns;
    }

    public String[] columnNameList() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = columns.get(i).columnName();
        }
        return names;
    }

    /**
     * The column names with rowid in front, as callRecordsReceiverFromCursor expects them.
     */
    public String[] columnNameListWithRawID() {
        // Columns a and b give [DatabaseTable.FIELD_RAW_ID, a, b]; the array is one longer than
        // the column count.
        String[] names = new String[columns.size() + 1];
        names[0] = DatabaseTable.FIELD_RAW_ID;
        System.arraycopy(columnNameList(), 0, names, 1, columns.size());
        return names;
    }

    public DBCursorField[] createCursorFields(List<String> columnNames, Cursor cursor) {
        DBCursorField[] fields = new DBCursorField[columnNames.size()];
        for (int i = 0; i < fields.length; i++) {
            // Each field looks up its column index once here; a name the cursor lacks gives index
            // -1.
            fields[i] = new DBCursorField(cursor, columnNames.get(i));
        }
        return fields;
    }
}
