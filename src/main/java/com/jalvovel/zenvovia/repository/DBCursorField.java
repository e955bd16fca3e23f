package com.jalvovel.zenvovia.repository;

import android.database.Cursor;

/**
 * One named column of a cursor, its index looked up once; the values are read from the cursor's
 * current row.
 */
public class DBCursorField {

    private final Cursor cursor;
    private final String name;
    private final int index;

    public DBCursorField(Cursor cursor, String name) {
        this.cursor = cursor;
        this.name = name;
        // getColumnIndex gives -1 for a missing column. The index is fixed for the life of this
        // field, so the cursor's columns must not change.
        this.index = cursor.getColumnIndex(name);
    }

    public String fieldName() {
        return name;
    }

    /**
     * The storage class of the value in the current row; a column the cursor lacks reads as NULL.
     */
    public SqliteDataType getDataType() {
        if (index < 0) {
            return SqliteDataType.NULL;
        }
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return SqliteDataType.INTEGER;
            case Cursor.FIELD_TYPE_FLOAT:
                return SqliteDataType.REAL;
            case Cursor.FIELD_TYPE_STRING:
                return SqliteDataType.TEXT;
            case Cursor.FIELD_TYPE_BLOB:
                return SqliteDataType.BLOB;
            // Also covers FIELD_TYPE_NULL.
            default:
                return SqliteDataType.NULL;
        }
    }

    /**
     * Checks neither for a missing column nor for NULL. Use getLong(long) where either can occur.
     */
    public long getLong() {
        return cursor.getLong(index);
    }

    /**
     * Returns defaultValue when the column is missing or NULL in the current row.
     */
    public long getLong(long defaultValue) {
        // index is tested first, so isNull is never called with -1.
        if (index < 0 || cursor.isNull(index)) {
            return defaultValue;
        }
        return cursor.getLong(index);
    }

    public double getDouble() {
        return cursor.getDouble(index);
    }

    public String getString() {
        return cursor.getString(index);
    }

    public byte[] getBlob() {
        return cursor.getBlob(index);
    }

    /**
     * The static readers look the index up on every call and throw IllegalArgumentException when
     * the column is absent.
     */
    public static long getLong(Cursor cursor, String name) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(name));
    }

    public static double getDouble(Cursor cursor, String name) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(name));
    }

    public static String getString(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    public static byte[] getBlob(Cursor cursor, String name) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow(name));
    }
}
