package com.jalvovel.zenvovia.repository.log;

import androidx.room.i_2;
import androidx.room.j_2;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import net.sqlcipher.database.SupportFactory;

public class LogDBManager {
    private static final String DB_PREFIX_ROOM = "vrm3_";
    private static LogDB logDB;
    /**
     * Builds one shared instance lazily. synchronized so concurrent first calls build it only
     * once.
     */
    public synchronized static LogDB getLogDB() {
        if(logDB != null) {
            return logDB;
        }
        // The log database is encrypted with SQLCipher using the stored DB key
        byte[] passphrase = SafeAppPrefs.get().getDBKey().getBytes();
        SupportFactory factory = new SupportFactory(passphrase);
        // Gives the database file name "vrm3_app_log".
        j_2.a builder = i_2.a(AppContext.instance(), LogDB.class, DB_PREFIX_ROOM + "app_log");
        builder.d(factory);
        logDB = (LogDB) builder.b();

        return logDB;
    }
}
