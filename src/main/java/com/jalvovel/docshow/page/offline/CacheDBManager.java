/*
 * Keeps one lazily opened, SQLCipher-encrypted Room database for the HTTP cache in a static field;
 * getDB builds it on first use, and close releases it so the next getDB reopens it, both
 * synchronized on the class.
 */
package com.jalvovel.docshow.page.offline;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import net.sqlcipher.database.SupportFactory;

public class CacheDBManager {
    private static HttpCacheDB _authDB = null;
    private static final String DB_NAME = "vrm2_http_cache";


    synchronized public static HttpCacheDB getDB() {
        if ( _authDB != null ) {
            return _authDB;
        }
        // The key comes from stored preferences and must match the one the existing database file
        // was created with.
        byte[] key = SafeAppPrefs.get().getDBKey().getBytes();
         SupportFactory factory = new SupportFactory( key );
        RoomDatabase.Builder< HttpCacheDB > builder = Room.databaseBuilder( AppContext.instance(), HttpCacheDB.class, DB_NAME );
        builder.openHelperFactory( factory );
        _authDB = builder.build();

        return _authDB;
    }

    synchronized public static void close() {
        if ( _authDB != null ) {
            _authDB.close();
        }
        // Reset so the next getDB builds a fresh instance.
        _authDB = null;
    }

}
