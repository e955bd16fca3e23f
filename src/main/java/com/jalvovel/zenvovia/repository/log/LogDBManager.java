/*
 * Lazily opens one process-wide encrypted Room database for logs, named vrm3_app_log. Every caller
 * gets that same instance until close() discards it. Both methods synchronize on the class, so
 * opening and closing cannot interleave. After close, the next getLogDB builds a fresh instance
 * and reads the key again.
 */
package com.jalvovel.zenvovia.repository.log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import net.sqlcipher.database.SupportFactory;

public class LogDBManager {
    private static final String DB_PREFIX_ROOM = "vrm3_";
    private static LogDB logDB;
    public synchronized static LogDB getLogDB() {
        if(logDB != null) {
            return logDB;
        }
        // The log database is encrypted with SQLCipher using the stored DB key
        byte[] passphrase = SafeAppPrefs.get().getDBKey().getBytes();
        SupportFactory factory = new SupportFactory(passphrase);
        RoomDatabase.Builder builder = Room.databaseBuilder(AppContext.instance(), LogDB.class, DB_PREFIX_ROOM + "app_log");
        builder.openHelperFactory(factory);
        logDB = (LogDB) builder.build();

        return logDB;
    }

    public synchronized static void close() {
        if(logDB != null) {
            logDB.close();
        }
        logDB = null;
    }
}
