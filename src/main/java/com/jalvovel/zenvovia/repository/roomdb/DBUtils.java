package com.jalvovel.zenvovia.repository.roomdb;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvovel.docshow.page.offline.CacheDBManager;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.log.LogDBManager;

public final class DBUtils {

    private DBUtils() {
    }

    /**
     * Deletes every app database whose name contains "vrm" or "v2_". That covers both
     * "vrm2_app_atom" and the per-user "vrm_" files. The managers' open instances of those files
     * are closed and dropped first, so their next use opens a new file, not the deleted one.
     */
    public static void clearAllDB() {
        UserDBManager.closeAll();
        AuthDBManager.close();
        LogDBManager.close();
        CacheDBManager.close();
        final String[] dbList = AppContext.instance().databaseList();
        if (dbList != null) {
            for (String name : dbList) {
                // Each file is deleted inside its own try, so one failure does not stop the rest.
                try {
                    Log.e("LOGIN_FLOW", "DB file name: " + name);
                    if (name.contains("vrm") || name.contains("v2_")) {
                        boolean result = SQLiteDatabase.deleteDatabase(AppContext.instance().getDatabasePath(name));
                        Log.e("LOGIN_FLOW", "delete file result: " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("LOGIN_FLOW", "delete failed: " + e.getMessage());
                }
            }
        }
    }
}
