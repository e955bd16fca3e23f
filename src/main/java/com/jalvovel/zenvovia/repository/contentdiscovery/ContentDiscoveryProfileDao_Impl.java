/*
 * Implements ContentDiscoveryProfileDao with Room over the content_discovery_profile table, whose
 * columns are tenantId and profiles. The profiles column holds the profile list as JSON text.
 * Writes go through an insertion adapter and reads through a one-argument query. Both paths use
 * ContentDiscoveryProfileConverter to turn the profile list into text and back. Each write runs
 * inside a database transaction that is marked successful only after the statement completes.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class ContentDiscoveryProfileDao_Impl implements ContentDiscoveryProfileDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntityContentDiscoveryProfile> __insertionAdapterOfEntityContentDiscoveryProfile;

    private final ContentDiscoveryProfileConverter __contentDiscoveryProfileConverter = new ContentDiscoveryProfileConverter();

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ContentDiscoveryProfileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityContentDiscoveryProfile = new EntityInsertionAdapter<EntityContentDiscoveryProfile>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique or primary key is replaced
                // instead of making the insert fail.
                return "INSERT OR REPLACE INTO `content_discovery_profile`(`tenantId`,`profiles`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityContentDiscoveryProfile value) {
                if (value.getTenantId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTenantId());
                }
                final String _tmp = __contentDiscoveryProfileConverter.toStr(value.getProfiles());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM content_discovery_profile";
                return _query;
            }
        };
    }

    @Override
    public void insert(EntityContentDiscoveryProfile profile) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEntityContentDiscoveryProfile.insert(profile);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally, so it
        // returns for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public EntityContentDiscoveryProfile getProfiles(String tenantId) {
        final String _sql = "SELECT * FROM content_discovery_profile WHERE content_discovery_profile.tenantId = ?";
        // Acquired with one argument slot for tenantId; it must be released after use, which the
        // finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tenantId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tenantId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name, and each lookup throws if its column is
            // missing from the result.
            final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
            final int _cursorIndexOfProfiles = _cursor.getColumnIndexOrThrow("profiles");
            final EntityContentDiscoveryProfile _result;
            // Only the first matching row is read. When nothing matches, the method returns null
            // rather than an empty profile.
            if (_cursor.moveToFirst()) {
                _result = new EntityContentDiscoveryProfile();
                final String _tmpTenantId;
                _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
                _result.setTenantId(_tmpTenantId);
                final ArrayList<EntityProfile> _tmpProfiles;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfProfiles);
                // Stored text that is null or empty becomes an empty list through toValues.
                _tmpProfiles = __contentDiscoveryProfileConverter.toValues(_tmp);
                _result.setProfiles(_tmpProfiles);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
