/*
 * Keeps string key/value pairs per object ID, with one row per pair of object ID and key and a
 * text tag for each value's type. Reads stream rows through record receivers. The IKVReceiver
 * overload gathers each row's fields and makes a single onKeyValue call when that row ends.
 */
package com.jalvovel.zenvovia.repository;

import android.content.ContentValues;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

@Instrumented
public class ObjKeyValueDBTable extends DatabaseTable
{
    private static final String TABLE_NAME = "obj_kv";

    // enums
    public enum ValType { String, }
    // fields
    public static final String FIELD_ObjID = "obj_id";
    public static final String FIELD_Key = "key";
    public static final String FIELD_Value = "value";
    public static final String FIELD_ValueType = "value_type";

    /**
     * A double-brace initializer that registers four TEXT columns.
     */
    private DBColumnsInfo columnsInfo = new DBColumnsInfo() {{
        column(FIELD_ObjID, SqliteDataType.TEXT);
        column(FIELD_Key, SqliteDataType.TEXT);
        column(FIELD_Value, SqliteDataType.TEXT);
        column(FIELD_ValueType, SqliteDataType.TEXT);
    }};

    @Override
    public String tableName()
    {
        return TABLE_NAME;
    }

    @Override
    public DBColumnsInfo getColumnsInfo()
    {
        return columnsInfo;
    }

    public ObjKeyValueDBTable(SQLiteDatabase db)
    {
        super(db);
    }

    @Override
    public void createTableIfNecessary()
    {
        CreateTableSQL ctsql = getDefaultCreateTableSQL();
        // Replace-on-conflict means that writing an existing pair of object ID and key overwrites
        // its value and type.
        ctsql.addTableConstraint(String.format(Locale.US, "PRIMARY KEY (%s, %s) ON CONFLICT REPLACE",
                FIELD_ObjID, FIELD_Key));
        db().execSQL(ctsql.toString());
    }

    public interface IKVReceiver
    {
        void onKeyValue(String objID, String key, Object value, String valueType, boolean isNULLValue);
    }

    /**
     * Adapts the generic per-field row stream into one callback per key/value row.
     */
    public void getKeyValues(String objID, final IKVReceiver receiver)
    {
        getKeyValues(objID, new IRecordsReceiver()
        {
            // Fields are buffered per row because column values arrive one at a time and must be
            // joined before the receiver is called.
            private String _objID;
            private String _key;
            private Object _value;
            private boolean _isNULLValue;
            private String _valueType;

            @Override
            public void onStartRecord(long rowID)
            {
                super.onStartRecord(rowID);

                // Resetting at each row keeps a column that is missing from one row from carrying
                // over the previous row's value; _objID is not reset.
                _key = null;
                _value = null;
                _isNULLValue = false;
                _valueType = null;
            }

            @Override
            public void onEndRecord(long rowID)
            {
                super.onEndRecord(rowID);

                // Fires once per row, after all of its fields have arrived, with the buffered
                // values.
                receiver.onKeyValue(_objID, _key, _value, _valueType, _isNULLValue);
            }

            @Override
            public void onFieldValue(long rowID, String name, Object obj, boolean isNULL)
            {
                // Column names other than these four are ignored.
                switch (name)
                {
                    case FIELD_ObjID:
                        _objID = FieldValueHelper.getAsString(obj, isNULL);
                        break;
                    case FIELD_Key:
                        _key = FieldValueHelper.getAsString(obj, isNULL);
                        break;
                    case FIELD_Value:
                        // value keeps its storage class, no conversion needed
                        _value = obj;
                        // The NULL flag travels with the raw value, so the receiver can pass both
                        // on to FieldValueHelper.
                        _isNULLValue = isNULL;
                        break;
                    case FIELD_ValueType:
                        _valueType = FieldValueHelper.getAsString(obj, isNULL);
                        break;
                }
            }
        });
    }

    public void getKeyValues(String objID, IRecordsReceiver receiver)
    {
        // Filters on object ID alone, so every key of that object is delivered.
        getRecords(new String[] {FIELD_ObjID}, new String[] {objID}, receiver);
    }

    public void getValueByKey(String objID, String key, IRecordReceiver receiver)
    {
        getRecord(new String[] {FIELD_ObjID, FIELD_Key}, new String[] {objID, key}, receiver);
    }

    public int removeKV(String objID, String key)
    {
        // Deletes by the full key pair, so at most one row matches.
        return removeRecords(new String[] {FIELD_ObjID, FIELD_Key}, new String[] {objID, key});
    }

    public void replaceKV(ContentValues values)
    {
        replaceRecord(values);
    }
}
