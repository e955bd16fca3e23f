/*
 * Opens and caches one encrypted UserDB per user id, and closes them all on demand. getUserDB and
 * closeAll both lock on dbCache, so a lookup never overlaps a close. Each file uses the same
 * SafeAppPrefs key as AuthDBManager. Moving from version 30 to 31 uses an explicit migration, and
 * other version changes fall back to recreating the file.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;

import java.util.HashMap;

import net.sqlcipher.database.SupportFactory;

/**
 * 用户级别数据库管理
 */
public class UserDBManager {

    /**
     * Open databases keyed by user id, giving one Room instance per user until closeAll drops
     * them.
     */
    private static final HashMap<String, UserDB> dbCache = new HashMap<>();

    public static UserDB getUserDB(String userId) {
        synchronized (dbCache) {
            // A cached instance is returned as is, so every caller for one user shares it until
            // closeAll.
            if (dbCache.containsKey(userId))
                return dbCache.get(userId);
            byte[] key = SafeAppPrefs.get().getDBKey().getBytes();
            final SupportFactory factory = new SupportFactory(key);
            final String DB_PREFIX_ROOM = "vrm_";
            // User id "u9" maps to the file "vrm_u9", which DBUtils.clearAllDB also matches by its
            // "vrm" substring.
            RoomDatabase.Builder<UserDB> builder = Room.databaseBuilder(AppContext.instance(), UserDB.class, DB_PREFIX_ROOM + userId);
            builder.openHelperFactory(factory);
            builder.addMigrations(new Migration30To31());
            // A version change with no registered path deletes and recreates the file, losing its
            // cached rows.
            builder.fallbackToDestructiveMigration();
            UserDB userDB = builder.build();
            dbCache.put(userId, userDB);
            return userDB;
        }

    }

    public static void closeAll() {
        synchronized (dbCache) {
            // Every instance is closed before the map is cleared, so the next getUserDB for any
            // user builds a fresh one.
            for (UserDB userDB : dbCache.values())
                userDB.close();
            dbCache.clear();
        }
    }

    private static class Migration30To31 extends Migration {
        Migration30To31() {
            // Runs when a version-30 file is opened for version 31. Room then validates the result
            // against UserDB's entities, so these statements must match them exactly.
            super(30, 31);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 创建 mb_profiles 表
            database.execSQL("CREATE TABLE IF NOT EXISTS `mb_profiles` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `profileId` TEXT NOT NULL, `profileName` TEXT, `teamSiteId` TEXT, `thumbnailId` TEXT, `description` TEXT, `settings` TEXT, `isPublished` INTEGER NOT NULL, `isPredicted` INTEGER NOT NULL, `createTime` TEXT, `lastModifyTime` TEXT, PRIMARY KEY(`tenant`, `userId`, `id`, `profileId`))");
            // 给 doc_center_profile_new 表增加新字段
            database.execSQL("ALTER TABLE doc_center_profile_new add column EnableNewLandingPage INTEGER DEFAULT 0 NOT NULL");
            // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, hence
            // DEFAULT 0 and DEFAULT ''. Settings stays nullable and needs no default.
            database.execSQL("ALTER TABLE doc_center_profile_new add column PublishTime TEXT DEFAULT '' NOT NULL");
            database.execSQL("ALTER TABLE doc_center_profile_new add column Settings TEXT");
            // 删除 custom_properties 表
            database.execSQL("DROP TABLE custom_properties");
        }
    }
}
