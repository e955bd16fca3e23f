/*
 * Implements the folder cache on a Room database with two SQLite tables. Writes go through
 * EntityInsertionAdapter objects built once in the constructor. Each binds an entity's fields to
 * an INSERT OR REPLACE and runs inside a transaction, and object-valued columns become strings
 * through the two converters. Reads acquire a pooled RoomSQLiteQuery, bind the single argument and
 * map cursor rows back into entities, always closing the cursor and releasing the statement.
 */
package com.jalvovel.zenvovia.repository.content.ws;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWS2FolderContent;
import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWorkSpaceItems;
import com.jalvovel.zenvovia.repository.content.ws.entity.WS2ItemsConverter;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.ContextualFoldersConverter;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;

import java.util.ArrayList;
import java.util.List;

public final class WS2FolderContentDao_Impl implements WS2FolderContentDao {
    private final RoomDatabase __db;
    /**
     * The adapters hold the insert SQL and binding logic. They are created once in the constructor
     * and reused for every insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEntityWS2FolderContent;
    private final EntityInsertionAdapter __insertionAdapterOfEntityWSContextualFolder;

    /**
     * These convert between entity objects and the string stored in a column. The same instances
     * serve both writes and reads, so the formats match.
     */
    private final WS2ItemsConverter __wS2ItemsConverter = new WS2ItemsConverter();
    private final ContextualFoldersConverter __contextualFoldersConverter = new ContextualFoldersConverter();

    public WS2FolderContentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityWS2FolderContent = new EntityInsertionAdapter<EntityWS2FolderContent>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a primary or unique key overwrite the
                // stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `workspace2_folder_content`(`folderId`,`items`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityWS2FolderContent value) {
                // Placeholders are 1-based. Null values go through bindNull because bindString
                // rejects null.
                if (value.getFolderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFolderId());
                }
                final String _tmp;
                // The whole items object goes into one text column through the converter, and a
                // null result is stored as NULL.
                _tmp = __wS2ItemsConverter.toStr(value.getItems());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
        this.__insertionAdapterOfEntityWSContextualFolder = new EntityInsertionAdapter<EntityWSContextualFolder>(__db) {
            @Override
            public String createQuery() {
                // Each folder takes four columns, and the tenant column is the one
                // getContextualFolders filters on.
                return "INSERT OR REPLACE INTO `workspace_contextual_folder`(`tenant`,`systemType`,`displayName`,`context`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityWSContextualFolder value) {
                if (value.getTenant() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTenant());
                }
                if (value.getSystemType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSystemType());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDisplayName());
                }
                final String _tmp;
                // The context object is stored as a single string produced by the contextual
                // converter.
                _tmp = __contextualFoldersConverter.toStr(value.getContext());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
    }

    @Override
    public void insert(EntityWS2FolderContent itemList) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfEntityWS2FolderContent.insert(itemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<EntityWSContextualFolder> folders) {
        __db.beginTransaction();
        try {
            // All folders of the list are written in one transaction, so a failure on any of them
            // leaves none stored.
            __insertionAdapterOfEntityWSContextualFolder.insert(folders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public EntityWS2FolderContent getFolderContent(String folderId) {
        final String _sql = "SELECT * FROM workspace2_folder_content WHERE workspace2_folder_content.folderId = ?";
        // The statement is taken from a pool sized for one argument and must be released in
        // finally to return to it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (folderId == null) {
            // A null id is bound as NULL. In SQL, column = NULL is never true, so no row matches
            // and null is returned.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name, and getColumnIndexOrThrow throws if the table
            // lacks a column.
            final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
            final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("items");
            final EntityWS2FolderContent _result;
            // Only the first matching row is read. With no row the method returns null, which
            // RepoContent turns into onError.
            if (_cursor.moveToFirst()) {
                final String _tmpFolderId;
                _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
                final EntityWorkSpaceItems _tmpItems;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfItems);
                _tmpItems = __wS2ItemsConverter.toObject(_tmp);
                _result = new EntityWS2FolderContent(_tmpFolderId, _tmpItems);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EntityWSContextualFolder> getContextualFolders(String tenant) {
        final String _sql = "SELECT * FROM workspace_contextual_folder WHERE workspace_contextual_folder.tenant = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tenant == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tenant);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
            final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("systemType");
            final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
            final int _cursorIndexOfContext = _cursor.getColumnIndexOrThrow("context");
            // The list is sized from the row count. The cursor starts before the first row, so
            // moveToNext visits each row once.
            final List<EntityWSContextualFolder> _result = new ArrayList<EntityWSContextualFolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityWSContextualFolder _item;
                _item = new EntityWSContextualFolder();
                final String _tmpTenant;
                _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
                _item.setTenant(_tmpTenant);
                final String _tmpSystemType;
                _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
                _item.setSystemType(_tmpSystemType);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfContext);
                _item.setContext(__contextualFoldersConverter.toObject(_tmp));
                _result.add(_item);
            }
            // An empty result gives an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
