/*
 * Hands out one UserDBHelper per user-specific name, each opening a SQLCipher-encrypted file named
 * "v2_" plus that name. Helpers sit in a static map of weak references, so a helper is reused
 * while something still holds it and rebuilt after it is collected. The first creation loads the
 * SQLCipher native libraries once. Each creation moves any older plain file for that name into the
 * encrypted one. The deprecated current-user slot set by switchForUser also holds a strong
 * reference to that user's helper.
 */
package com.jalvovel.zenvovia.repository;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class NamedDB
{
    public static final boolean enabled = true;
    private static final String LOG_TAG = "NamedDB";

    /**
     * Passed as the schema version of every DatabaseID created here.
     */
    private static final int LatestDBVersion = 32;

    /**
     * This strong reference keeps the current user's helper from being collected while the weak
     * cache entry points to it.
     */
    private static UserDBHelper _dbHelper;
    private static String _userSpecificDBName;
    private static boolean initializeSQLCipherDone = false;

    static {
         // The map also serves as the lock for every cache read and write.
         cachedDBHelperInstances = new HashMap<String, WeakReference<UserDBHelper>>();
    }

    private static Map<String, WeakReference<UserDBHelper>> cachedDBHelperInstances;

    private static String PREFIX_DB_NAME = "v2_";

    private NamedDB() { /* used only to ensure instances of this class are not to be created */ }

    @Deprecated
    public synchronized static void switchForUser(String userSpecificDBName)
    {
        // The same name, including both being null, is a no-op, so repeated switches do not churn
        // helpers.
        if(TextUtils.equals(_userSpecificDBName, userSpecificDBName))
            return;

        if(TextUtils.isEmpty(userSpecificDBName)) {
            // An empty or null name clears the current helper, which lets its weak cache entry be
            // collected and later pruned.
            _dbHelper = null;
        }
        else {
            // 这里不用单独直接使用初始化_dbHelper的方式，而从缓存中获取是因为：避免多次调用dbHelper来创建UserDBHelper
            _dbHelper = dbHelper(userSpecificDBName);
        }

        _userSpecificDBName = userSpecificDBName;

        removeReleasedCachedWeakRef();
    }

    /**
     * Double-checked lookup: first a locked read, then a second read and creation inside the map
     * lock, so two threads asking for the same new name get one helper. Empty names return null.
     */
    public static UserDBHelper dbHelper(String userSpecificDBName) {
        if(TextUtils.isEmpty(userSpecificDBName))
            return null;

        UserDBHelper userDBHelper = getCachedUserDBHelper(userSpecificDBName);

        if(null != userDBHelper)
            return userDBHelper;

        synchronized (cachedDBHelperInstances) {
            userDBHelper = getCachedUserDBHelper(userSpecificDBName);

            if (null == userDBHelper){

                // Creation, including any plain-file migration, runs while the map lock is held,
                // so other lookups wait for it.
                userDBHelper = createUserDBHelperByName(userSpecificDBName);

                // Only a weak reference is stored, so a helper nobody else holds can be collected
                // and is rebuilt on the next call.
                cachedDBHelperInstances.put(userSpecificDBName, new WeakReference<UserDBHelper>(userDBHelper));
            }
        }

        return userDBHelper;
    }

    private static UserDBHelper getCachedUserDBHelper(String name) {
        synchronized (cachedDBHelperInstances) {
            WeakReference<UserDBHelper> userDBHelperRef = cachedDBHelperInstances.get(name);
            // A cleared reference yields null just like a missing entry, which sends the caller
            // down the creation path.
            return null != userDBHelperRef ? userDBHelperRef.get() : null;
        }
    }

    @Deprecated
    public synchronized static UserDBHelper dbHelper()
    {
        // just for compatible reason, will remove & only use dbHelper(String userSpecificDBNameSuffix)
        return _dbHelper;
    }

    private static synchronized void initializeSQLCipherIfNeed()
    {
        if(initializeSQLCipherDone)
            return;

        // The native SQLCipher libraries must be loaded before any SQLiteDatabase is opened; the
        // flag makes later calls return at once.
        SQLiteDatabase.loadLibs(AppContext.instance());

        initializeSQLCipherDone = true;
    }

    /**
     * Moves an older plain database named tag.db into the encrypted file, copies the schema
     * version, then deletes the plain file only if the copy succeeded.
     */
    private static synchronized void copyPlanTextDBDataIfNeed(String tag, UserDBHelper newDB){
        SMLog.i(LOG_TAG, "copyPlanTextDBDataIfNeed.");

        // The plain file is looked up as tag.db without the "v2_" prefix, while the encrypted
        // target carries the prefix.
        File versionDBPath = AppContext.instance().getDatabasePath(tag+".db");

        // version1:  no db file
        if(!versionDBPath.exists()){
            SMLog.i(LOG_TAG, "No older unencrypted DB file.");
            return;
        }

        File newDBAbsPath = AppContext.instance().getDatabasePath(newDB.getDatabaseName());

        boolean copied = false;
        try{
            SQLiteDatabase unencryptedDBFile = SQLiteDatabase.openOrCreateDatabase(versionDBPath.getPath(),"",null);
            // Attaches the encrypted target with the stored key, and sqlcipher_export then copies
            // the schema and data from the plain database into it.
            unencryptedDBFile.rawExecSQL(
                    String.format(
                            "ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                            newDBAbsPath.getAbsolutePath(),
                            SafeAppPrefs.get().getDBKey()));

            unencryptedDBFile.rawExecSQL("SELECT sqlcipher_export('encrypted');");
            unencryptedDBFile.rawExecSQL("DETACH DATABASE encrypted;");
            // The schema version is read before closing and written into the encrypted file, so
            // the migrated file reports the same version the plain one had.
            int version = unencryptedDBFile.getVersion();
            unencryptedDBFile.close();

            SQLiteDatabase encryptedDB = SQLiteDatabase.openDatabase(newDBAbsPath.getAbsolutePath(), SafeAppPrefs.get().getDBKey(), null, 0);
            encryptedDB.setVersion(version);
            encryptedDB.close();

            SMLog.i(LOG_TAG, "Copy unencryptedDBFile data to encrypted DB success.");
            copied = true;
        }
        catch(Exception ex){
            ex.printStackTrace();
            SMLog.e(LOG_TAG, ex, "copyPlanTextDBDataIfNeed() failed.");
        }
        finally {
            try
            {
                // Deletion runs only after a successful copy, so a failed copy leaves the plain
                // file for the next creation to retry; exceptions while deleting are ignored.
                if(copied && AppContext.instance().deleteDatabase(versionDBPath.getName()))
                    SMLog.i(LOG_TAG, "delete unencryptedDBFile success.");
            }
            catch (Exception ex){ }
        }
    }

    private static UserDBHelper createUserDBHelperByName(String name){

        final DBHelper.DatabaseID dbID = new DBHelper.DatabaseID(dbFileName(name), LatestDBVersion);

        initializeSQLCipherIfNeed();

        // This first helper only supplies the database file name used by the migration.
        UserDBHelper newDB = new UserDBHelper(dbID);

        // 尝试完成老旧版本数据迁移
        copyPlanTextDBDataIfNeed(name, newDB);

        // use a fresh instance after the migration
        return new UserDBHelper(dbID);
    }

    private static String dbName(String userSpecificDBNameSuffix)
    {
        // For example, suffix "abc" gives "v2_abc", and dbFileName turns that into "v2_abc.db".
        return PREFIX_DB_NAME + userSpecificDBNameSuffix;
    }

    private static String dbFileName(String userSpecificDBNameSuffix) {
        return dbName(userSpecificDBNameSuffix) + ".db";
    }

    // remove those weak ref pointed instance is released
    private static void removeReleasedCachedWeakRef() {

        // Called from switchForUser to prune entries whose helper has been collected, so the map
        // does not keep dead names.
        synchronized (cachedDBHelperInstances) {
            Iterator<Map.Entry<String, WeakReference<UserDBHelper>>> iterator =
                    cachedDBHelperInstances.entrySet().iterator();
            while ( iterator.hasNext() ){
                WeakReference<UserDBHelper> userDBHelperWeakRef = iterator.next().getValue();

                if(null == userDBHelperWeakRef || null == userDBHelperWeakRef.get())
                    iterator.remove();
            }
        }
    }
}
