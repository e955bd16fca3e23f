/*
 * Stores per-profile, per-folder display settings in a table keyed by the pair of profile ID and
 * folder path. The column list feeds the base class's default CREATE TABLE statement, which gets a
 * composite primary key added to it. Reads and writes go through the DatabaseTable helpers using
 * that same key pair.
 */
package com.jalvovel.zenvovia.repository;

import android.content.ContentValues;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

@Instrumented
public class FolderLocalPropertyDBTable extends DatabaseTable
{
    private static final String TABLE_NAME = "folder_local_property";
    // fields
    public static final String FIELD_FullPath = "full_path";
    public static final String FIELD_profileId = "profileId";
    public static final String FIELD_ShowType = "list_show_type";
    public static final String FIELD_ValueComeFrom = "value_come_from";

    /**
     * A double-brace initializer: an anonymous subclass whose instance block registers four TEXT
     * columns.
     */
    private DBColumnsInfo columnsInfo = new DBColumnsInfo()
    {
        {
            column(FIELD_FullPath, SqliteDataType.TEXT);
            column(FIELD_profileId, SqliteDataType.TEXT);
            column(FIELD_ShowType, SqliteDataType.TEXT);
            column(FIELD_ValueComeFrom, SqliteDataType.TEXT);
        }
    };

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

    public FolderLocalPropertyDBTable(SQLiteDatabase db)
    {
        super(db);
    }

    @Override
    public void createTableIfNecessary()
    {
        CreateTableSQL ctsql = getDefaultCreateTableSQL();
        // With ON CONFLICT REPLACE, a second insert for the same profile and path overwrites the
        // earlier row instead of failing.
        ctsql.addTableConstraint(String.format(Locale.US, "PRIMARY KEY (%s, %s) ON CONFLICT REPLACE",
                FIELD_profileId, FIELD_FullPath));
        db().execSQL(ctsql.toString());
    }

    /**
     * Both values are matched by equality on the primary key, so at most one row can match.
     */
    public void getShowTypeRecords(String profileId, String folderFullPath, IRecordReceiver receiver){
        getRecord(new String[]{FIELD_profileId, FIELD_FullPath}, new String[]{profileId, folderFullPath}, receiver);
    }

    public void replaceFolderShowType(ContentValues cvCache){
        replaceRecord(cvCache);
    }

    public void updateOrInsert(ContentValues values) {
        String whereCols[] = new String[]{FIELD_profileId, FIELD_FullPath};
        // The key is read from the values being written, so both key fields must be present in
        // them.
        String whereArgs[] = new String[]{values.getAsString(FIELD_profileId), values.getAsString(FIELD_FullPath)};

        // A false result from upsertRecord becomes an unchecked exception, so callers have no
        // return value to check.
        if(!upsertRecord(values, whereCols, whereArgs))
            throw new RuntimeException("updateOrInsert failed!");
    }
}
