// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (the served SQLCipher package
// needs native libraries).
package net.sqlcipher.database;

import android.database.SQLException;

/** An SQLite error reported by the database. */
public class SQLiteException extends SQLException {

    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }
}
