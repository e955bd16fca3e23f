package com.jalvovel.zenvovia.repository;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.foundation.AppContext;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Base helper for the app's SQLCipher databases, identified by name and version.
 */
@Instrumented
public abstract class DBHelper extends SQLiteOpenHelper {

    /**
     * Name and version go straight to SQLiteOpenHelper, which compares the version with the file
     * to decide on create or upgrade.
     */
    public static class DatabaseID {
        public String name;
        public int version;

        public DatabaseID(String dbName, int dbVersion) {
            name = dbName;
            version = dbVersion;
        }
    }

    private DatabaseID dbID;

    /**
     * A null cursor factory selects the library's default cursors.
     */
    public DBHelper(DatabaseID dbId) {
        super(AppContext.instance(), dbId.name, null, dbId.version);
        this.dbID = dbId;
    }

    /**
     * Only checks whether the file exists; it never opens or creates the database.
     */
    public static boolean dbFileExist(String dbName) {
        return AppContext.instance().getDatabasePath(dbName).exists();
    }

    /**
     * Safely drop a table with name
     * @param db drop the table from db
     * @param tableName name of the table to drop
     */
    public static void safeDropTable(SQLiteDatabase db, String tableName) {
        // tableName is concatenated unquoted, so it must be a plain SQL identifier.
        String sql = "DROP TABLE IF EXISTS " + tableName;
        // The cast goes through Object because the SQLCipher type is not a platform
        // SQLiteDatabase. The instrumented call runs only if the object really is one; otherwise
        // execSQL runs directly.
        if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    public int getDatabaseVersion() {return dbID.version;}
}
