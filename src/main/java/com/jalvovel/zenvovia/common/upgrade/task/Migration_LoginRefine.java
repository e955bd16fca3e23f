/*
 * Moves two pieces of older login data to their newer stores for the active user. If a credential
 * exists, the old "userinfo_isAllowUpload" flag, when present, is cached as workspace info. Then
 * key-value entries under one fixed namespace are read from the user's database and cached as
 * special workspace IDs. Each step blocks the calling thread until its write completes. needRun
 * allows it only for a stored migration version above 0 and below its code.
 */
package com.jalvovel.zenvovia.common.upgrade.task;

import android.content.SharedPreferences;

import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.FieldValueHelper;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.ObjKeyValueDBTable;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.UserDBHelper;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.userinfo.EntitySpecialWSId;
import com.jalvovel.zenvovia.repository.userinfo.RepoUserService;
import com.jalvovel.zenvovia.repository.workspace.EntityWorkspaceInfo;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 登录功能优化的升级任务
 */
public class Migration_LoginRefine extends UpgradeTask {
    // 更新任务代号
    private static final int migrationVersionCode = 1120700130;

    /**
     * 是否需要执行更新方法
     * @return boolean
     */
    @Override
    public boolean needRun() {
        return AppPrefs.getLastMigrationVersion() < migrationVersionCode
                &&  AppPrefs.getLastMigrationVersion() > 0;
    }

    /**
     * 更新run
     */
    @Override
    public void run() {
        // blockingGet waits for the credential on the calling thread.
        UserCredential userCred =
                LoginManager.getActiveUserCredential().blockingGet();
        // Without an active credential there is no user to migrate.
        if (userCred == null) return;
        SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences shared = prefs.reader();
        // The flag is copied only if the key exists, so a missing key writes nothing, not the
        // default true.
        if (shared.contains("userinfo_isAllowUpload")) {
            boolean isAllowUpload =
                    shared.getBoolean("userinfo_isAllowUpload", true);
            EntityWorkspaceInfo info = new EntityWorkspaceInfo();
            info.setEnableUpload(isAllowUpload);
            new RepoWorkspace(userCred).cacheWSInfo(info).blockingAwait();
        }

        final UserDBHelper dbHelper = NamedDB.dbHelper(userCred.getUserId());
        // No database helper for this user means the second step is skipped.
        if (dbHelper == null) return;

        final Map<String, String> spccIDs = new HashMap<>();
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ObjKeyValueDBTable kvTable = new ObjKeyValueDBTable(db);
        // Every entry under this namespace is collected, with encrypted values turned into
        // strings; a duplicate key keeps the last value.
        kvTable.getKeyValues("6d38d07e-d255-11e6-bf26-cec0c932ce01",
                new ObjKeyValueDBTable.IKVReceiver() {
                    @Override
                    public void onKeyValue(String nameSpace, String key, Object value, String valueType, boolean isEncrypted) {
                        spccIDs.put(key, FieldValueHelper.getAsString(value, isEncrypted));
                    }
                });
        // With no entries there is nothing to cache.
        if (spccIDs.isEmpty()) return;
        RepoUserService repo = new RepoUserService(userCred);
        ArrayList<EntitySpecialWSId> list = new ArrayList<>();
        // Each key becomes the name and its value the ID of one EntitySpecialWSId.
        for (String name : spccIDs.keySet()) {
            list.add(new EntitySpecialWSId(name, spccIDs.get(name)));
        }
        repo.cacheSpecialPersonalContentCollectionIds(list).blockingAwait();
    }
}
