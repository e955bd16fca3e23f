/*
 * Re-keys SQLCipher databases in the app's database directory from a password chosen by file-name
 * prefix to the key from SafeAppPrefs. run lists the database files by prefix, skipping SQLite
 * side files, and passes each to tryChangeDbPwd, which opens it with the old password and changes
 * it. A failure on one file is logged and the rest still run. needRun allows it only for a stored
 * migration version above 0 and below this task's code.
 */
package com.jalvovel.zenvovia.common.upgrade.task;

import android.content.Context;

import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import java.io.File;
import java.io.FilenameFilter;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库密码修改的更新任务
 */
public class Migration_DbPwdChange extends UpgradeTask {
    // 更新任务代号
    private static final int migrationVersionCode = 1120700131;

    // 尝试更改数据密码
    private void tryChangeDbPwd(String newPwd, File dbFile) throws Exception {
            // Prefixes map to old passwords: "v2_" and "vrm_" share the first, "vrm2_" the second
            // and "vrm3_" the third.
            String oldPwd = null;
            if (dbFile.getName().startsWith("v2_") || dbFile.getName().startsWith("vrm_")) {
                oldPwd = "<LEGACY_DB_PASSWORD_1>";
            } else if (dbFile.getName().startsWith("vrm2_")) {
                oldPwd = "<LEGACY_DB_PASSWORD_2>";
            } else if (dbFile.getName().startsWith("vrm3_")) {
                oldPwd = "<LEGACY_DB_PASSWORD_3>";
            }
            // A file with no known prefix is left unchanged.
            if (oldPwd == null) return;

        SQLiteDatabase db = null;
        try {
            // Opening with the wrong old password throws, and run logs it; finally closes the
            // database even when changePassword fails.
            db = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(),
                    oldPwd, null);
            db.changePassword(newPwd);
        } finally {
            if (db != null) {
                db.close();
            }

        }
    }

    /**
     * 是否需要执行更新方法
     * @return boolean
     */
    @Override
    public boolean needRun() {
        // Example: a stored version of 1120700100 runs this task, while 0 or 1120700131 skips it.
        return AppPrefs.getLastMigrationVersion() < migrationVersionCode
                    && AppPrefs.getLastMigrationVersion() > 0;
    }

    /**
     * 更新run
     */
    @Override
    public void run() {
        final Context ctx = AppContext.instance();
        // The name is a dummy; only its parent, the databases directory, is used.
        File f = ctx.getDatabasePath("no-meaning");
        File dbDir = f.getParentFile();
        File[] dbFiles = dbDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                boolean knownPrefix = s.startsWith("v2_") ||
                        s.startsWith("vrm_") ||
                        s.startsWith("vrm2_app_atom") ||
                        s.startsWith("vrm3_app_log");
                if (!knownPrefix) return false;
                // Drops "-shm", "-wal" and "-journal" side files so only main database files are
                // re-keyed.
                return !(s.contains("-shm") ||
                        s.contains("-wal") ||
                        s.contains("-journal"));
            }
        });

        String newPwd = SafeAppPrefs.get().getDBKey();
        for (File dbFile : dbFiles) {
            // Catching Throwable per file keeps one bad database from stopping the others.
            try {
                tryChangeDbPwd(newPwd, dbFile);
            } catch (Throwable ex) {
                SMLog.e("APP_UPGRADE", ex, "tryChangeDBPwd failed DB[%s]", dbFile.getName());
            }
        }
    }
}
