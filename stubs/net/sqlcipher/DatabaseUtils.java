// Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils (the served SQLCipher package needs native
// libraries).
package net.sqlcipher;

import android.database.Cursor;
import android.database.sqlite.SQLiteDoneException;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    private DatabaseUtils() {
    }

    /** Runs the query and returns the long in the first column of its first row. */
    public static long longForQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
        try (Cursor cursor = db.rawQuery(query, selectionArgs)) {
            if (!cursor.moveToFirst()) {
                throw new SQLiteDoneException();
            }
            return cursor.getLong(0);
        }
    }
}
