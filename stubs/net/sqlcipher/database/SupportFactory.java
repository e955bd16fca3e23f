// Stand-in for SQLCipher's net.sqlcipher.database.SupportFactory (the served SQLCipher package
// needs native libraries). It hands on to Room's framework open-helper factory; the platform SQLite
// cannot encrypt, so the passphrase is not applied.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/** Room open-helper factory for the app's databases. */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return factory.create(configuration);
    }
}
