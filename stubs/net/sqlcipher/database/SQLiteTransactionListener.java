// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteTransactionListener (the served SQLCipher
// package needs native libraries).
package net.sqlcipher.database;

/** Told when a transaction begins, commits or rolls back. */
public interface SQLiteTransactionListener {

    void onBegin();

    void onCommit();

    void onRollback();
}
