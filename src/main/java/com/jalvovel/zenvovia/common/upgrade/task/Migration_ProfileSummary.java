/*
 * Deletes all stored content-discovery profile rows for the current user, if a user ID and user
 * database exist.
 */
package com.jalvovel.zenvovia.common.upgrade.task;

import android.text.TextUtils;

import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

/**
 * 清空内容发现Profile数据的升级任务
 */
public class Migration_ProfileSummary extends UpgradeTask {
    // 更新任务代号
    private static final int migrationVersionCode = 1120700268;

    /**
     * 是否需要执行更新方法
     * @return boolean
     */
    @Override
    public boolean needRun() {
        // A stored migration version of 0 or below, or at or above this task's code, skips it.
        return AppPrefs.getLastMigrationVersion() > 0
                && AppPrefs.getLastMigrationVersion() < migrationVersionCode;
    }

    /**
     * 更新run
     */
    @Override
    public void run() {
        String userId = UserInfoPrefs.instance().getUserId();
        if (TextUtils.isEmpty(userId)) return;
        UserDB db = UserDBManager.getUserDB(userId);
        if (db == null) return;
        // Removes every row of that table for this user.
        db.newContentDiscoveryProfileDao().deleteAll();
    }
}
