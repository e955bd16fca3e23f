/*
 * Opens the encrypted AuthDB at most once per process and closes it on request. Both methods lock
 * on the class and share the static instance. The cipher key comes from SafeAppPrefs.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import android.annotation.SuppressLint;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import net.sqlcipher.database.SupportFactory;

/**
 * AuthDB 数据库管理
 */
public class AuthDBManager {

    @SuppressLint("StaticFieldLeak")
    private static AuthDB _authDB;

    private static final String DB_NAME = "vrm2_app_atom";

    /**
     * Process-wide lazy singleton, until close drops it. It is synchronized so that concurrent
     * first calls open only one instance.
     */
    public synchronized static AuthDB getAuthDB() {
        if (_authDB != null)
            return _authDB;

        // This must be the same key the file was created with, or the existing file cannot be
        // opened.
        final byte[] key = SafeAppPrefs.get().getDBKey().getBytes();
        final SupportFactory factory = new SupportFactory(key);
        RoomDatabase.Builder<AuthDB> builder = Room.databaseBuilder(AppContext.instance(), AuthDB.class, DB_NAME);
        // The SQLCipher factory makes Room open the file through SQLCipher, which encrypts its
        // contents with the key.
        builder.openHelperFactory(factory);
        _authDB = builder.build();
        return _authDB;
    }

    public synchronized static void close() {
        if (_authDB != null)
            _authDB.close();
        // The field is reset even when nothing was open, so the next getAuthDB always builds a new
        // instance.
        _authDB = null;
    }
}
