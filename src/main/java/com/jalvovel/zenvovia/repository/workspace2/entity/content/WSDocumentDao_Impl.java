/*
 * Saves and loads WSDocument rows in the SQLite table ws_content_detail_v2 through Room. The
 * constructor builds one insertion adapter, whose INSERT OR REPLACE statement and bind method map
 * the document's 31 fields to numbered placeholders; insertWSDocument runs that adapter inside a
 * transaction. getDocumentById selects by Id and fills a new WSDocument from the first row, using
 * the same column-to-field mapping in reverse. Both paths share one WsConvert instance, which
 * turns the EntityWsProperty fields and the version-editing field into strings and back. Booleans
 * are stored as the integers 1 and 0.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;

/**
 * Implements WSDocumentDao over the RoomDatabase given to the constructor. Apart from the adapter
 * and the converter built at construction, it keeps no state between calls.
 */
public final class WSDocumentDao_Impl implements WSDocumentDao {

    /**
     * Database handle used both to open the insert transaction and to run the select query.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insertWSDocument call.
     */
    private final EntityInsertionAdapter<WSDocument> __insertionAdapterOfWSDocument;

    /**
     * One converter shared by the write path and the read path, so each value written by a convert
     * method is read back through the matching revert method.
     */
    private final WsConvert __wsConvert = new WsConvert();

    public WSDocumentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWSDocument = new EntityInsertionAdapter<WSDocument>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 31 placeholders must stay in the same order as the bind
                // indexes below. Adding a column means adding both a name here and a bind call
                // with the next index. On a unique-constraint conflict, SQLite's OR REPLACE
                // deletes the clashing row and inserts this one.
                return "INSERT OR REPLACE INTO `ws_content_detail_v2`(`Id`,`Name`,`OriginContentId`,`Type`,`Description`,`ShareLink`,`LastModified`,`LastModifiedBy`,`Creator`,`Owner`,`Parent`,`IsLocked`,`LockedBy`,`LockedDate`,`IsFollowed`,`IsInheritFollowed`,`IsUniquePermission`,`IsShareToMe`,`IsSharedToOthers`,`HasNewExternalVersion`,`IsGlobal`,`VersionId`,`Format`,`IsSharedToMe`,`Status`,`VersionEditing`,`ExternalContentId`,`ExternalContentSourceUrl`,`SyncConfigId`,`LatestVersionId`,`IsAddToWKS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WSDocument value) {
                // Nullable strings go through bindNull, because Android's bindString rejects a
                // null value with an IllegalArgumentException. The same null check repeats for
                // every String column.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getOriginContentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOriginContentId());
                }
                // Type is read as a primitive int, so it can't be null and is bound directly as a
                // long.
                stmt.bindLong(4, value.getType());
                if (value.getDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDescription());
                }
                if (value.getShareLink() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getShareLink());
                }
                if (value.getLastModified() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLastModified());
                }

                // The converter's result is checked for null like any plain string. A null from
                // convertToString stores NULL in LastModifiedBy.
                final String __tmp = __wsConvert.convertToString(value.getLastModifiedBy());
                if (__tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, __tmp);
                }

                // Creator and Owner, just below, use the same conversion as LastModifiedBy, so all
                // three columns hold the same string form.
                final String __tmp_1 = __wsConvert.convertToString(value.getCreator());
                if (__tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, __tmp_1);
                }

                final String __tmp_2 = __wsConvert.convertToString(value.getOwner());
                if (__tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, __tmp_2);
                }
                if (value.getParent() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getParent());
                }
                // Booleans become integers: true binds 1 and false binds 0. The read path turns
                // any nonzero value back into true.
                final int __tmp_3 = value.getIsLocked() ? 1 : 0;
                stmt.bindLong(12, __tmp_3);
                if (value.getLockedBy() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLockedBy());
                }
                if (value.getLockedDate() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLockedDate());
                }
                final int __tmp_4 = value.getIsFollowed() ? 1 : 0;
                stmt.bindLong(15, __tmp_4);
                final int __tmp_5 = value.getIsInheritFollowed() ? 1 : 0;
                stmt.bindLong(16, __tmp_5);
                final int __tmp_6 = value.getIsUniquePermission() ? 1 : 0;
                stmt.bindLong(17, __tmp_6);
                final int __tmp_7 = value.getIsShareToMe() ? 1 : 0;
                stmt.bindLong(18, __tmp_7);
                final int __tmp_8 = value.getIsSharedToOthers() ? 1 : 0;
                stmt.bindLong(19, __tmp_8);
                final int __tmp_9 = value.getHasNewExternalVersion() ? 1 : 0;
                stmt.bindLong(20, __tmp_9);
                final int __tmp_10 = value.getIsGlobal() ? 1 : 0;
                stmt.bindLong(21, __tmp_10);
                if (value.getVersionId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getVersionId());
                }
                if (value.getFormat() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFormat());
                }
                final int __tmp_11 = value.getIsSharedToMe() ? 1 : 0;
                stmt.bindLong(24, __tmp_11);
                if (value.getStatus() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getStatus());
                }

                // Version editing has its own pair of converter methods, and
                // revertToVersionEditing must read back what this writes.
                final String __tmp_12 = __wsConvert.convertVersionEditingToString(value.getVersionEditing());
                if (__tmp_12 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, __tmp_12);
                }
                if (value.getExternalContentId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getExternalContentId());
                }
                if (value.getExternalContentSourceUrl() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getExternalContentSourceUrl());
                }
                if (value.getSyncConfigId() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getSyncConfigId());
                }
                if (value.getLatestVersionId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getLatestVersionId());
                }
                // Index 31 is the last placeholder, so it must match the final column, IsAddToWKS.
                final int __tmp_13 = value.getIsAddToWKS() ? 1 : 0;
                stmt.bindLong(31, __tmp_13);
            }
        };
    }

    @Override
    public void insertWSDocument(final WSDocument wsDocument) {
        // The transaction wraps the single insert, so it either commits fully or not at all.
        this.__db.beginTransaction();
        try {
            // If binding or insertion throws, setTransactionSuccessful below is skipped.
            __insertionAdapterOfWSDocument.insert(wsDocument);
            // Marks success only after the insert returns, so endTransaction commits. Without this
            // call, endTransaction rolls the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs even on an exception, so the transaction never stays open on the database.
            this.__db.endTransaction();
        }
    }

    @Override
    public WSDocument getDocumentById(String idParam) {
        // A single placeholder is filled with idParam below.
        final String _sql = "SELECT * FROM ws_content_detail_v2 WHERE ws_content_detail_v2.Id = ?";
        // Takes a pooled query object sized for one argument. It is handed back with release in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Since Id = NULL is never true in SQL, no row matches and the
        // method returns null.
        if (idParam == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idParam);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Looks up each column index by name once, before reading any row, so the order of
            // SELECT * columns doesn't matter. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing, so renaming a column breaks here.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfOriginContentId = _cursor.getColumnIndexOrThrow("OriginContentId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
            final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
            final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
            final int _cursorIndexOfLastModifiedBy = _cursor.getColumnIndexOrThrow("LastModifiedBy");
            final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("Creator");
            final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
            final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("Parent");
            final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
            final int _cursorIndexOfLockedBy = _cursor.getColumnIndexOrThrow("LockedBy");
            final int _cursorIndexOfLockedDate = _cursor.getColumnIndexOrThrow("LockedDate");
            final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("IsFollowed");
            final int _cursorIndexOfIsInheritFollowed = _cursor.getColumnIndexOrThrow("IsInheritFollowed");
            final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
            final int _cursorIndexOfIsShareToMe = _cursor.getColumnIndexOrThrow("IsShareToMe");
            final int _cursorIndexOfIsSharedToOthers = _cursor.getColumnIndexOrThrow("IsSharedToOthers");
            final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
            final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
            final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
            final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
            final int _cursorIndexOfIsSharedToMe = _cursor.getColumnIndexOrThrow("IsSharedToMe");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
            final int _cursorIndexOfVersionEditing = _cursor.getColumnIndexOrThrow("VersionEditing");
            final int _cursorIndexOfExternalContentId = _cursor.getColumnIndexOrThrow("ExternalContentId");
            final int _cursorIndexOfExternalContentSourceUrl = _cursor.getColumnIndexOrThrow("ExternalContentSourceUrl");
            final int _cursorIndexOfSyncConfigId = _cursor.getColumnIndexOrThrow("SyncConfigId");
            final int _cursorIndexOfLatestVersionId = _cursor.getColumnIndexOrThrow("LatestVersionId");
            final int _cursorIndexOfIsAddToWKS = _cursor.getColumnIndexOrThrow("IsAddToWKS");
            final WSDocument _result;
            // Reads only the first row. Further matches are ignored, and an empty result leaves
            // _result null.
            if (_cursor.moveToFirst()) {
                _result = new WSDocument();
                final String _tmpId;
                // getString returns null for a NULL column, so nullable strings pass straight to
                // the setters.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpOriginContentId;
                _tmpOriginContentId = _cursor.getString(_cursorIndexOfOriginContentId);
                _result.setOriginContentId(_tmpOriginContentId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpShareLink;
                _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
                _result.setShareLink(_tmpShareLink);
                final String _tmpLastModified;
                _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
                _result.setLastModified(_tmpLastModified);
                final EntityWsProperty _tmpLastModifiedBy;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLastModifiedBy);
                // Rebuilds the EntityWsProperty from the stored string with the reverse of
                // convertToString.
                _tmpLastModifiedBy = __wsConvert.revertToEntityWsProperty(_tmp);
                _result.setLastModifiedBy(_tmpLastModifiedBy);
                final EntityWsProperty _tmpCreator;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfCreator);
                _tmpCreator = __wsConvert.revertToEntityWsProperty(_tmp_1);
                _result.setCreator(_tmpCreator);
                final EntityWsProperty _tmpOwner;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfOwner);
                _tmpOwner = __wsConvert.revertToEntityWsProperty(_tmp_2);
                _result.setOwner(_tmpOwner);
                final String _tmpParent;
                _tmpParent = _cursor.getString(_cursorIndexOfParent);
                _result.setParent(_tmpParent);
                final boolean _tmpIsLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocked);
                // Any nonzero integer counts as true: a stored 1 gives true and a stored 0 gives
                // false.
                _tmpIsLocked = _tmp_3 != 0;
                _result.setIsLocked(_tmpIsLocked);
                final String _tmpLockedBy;
                _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
                _result.setLockedBy(_tmpLockedBy);
                final String _tmpLockedDate;
                _tmpLockedDate = _cursor.getString(_cursorIndexOfLockedDate);
                _result.setLockedDate(_tmpLockedDate);
                final boolean _tmpIsFollowed;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsFollowed);
                _tmpIsFollowed = _tmp_4 != 0;
                _result.setIsFollowed(_tmpIsFollowed);
                final boolean _tmpIsInheritFollowed;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsInheritFollowed);
                _tmpIsInheritFollowed = _tmp_5 != 0;
                _result.setIsInheritFollowed(_tmpIsInheritFollowed);
                final boolean _tmpIsUniquePermission;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
                _tmpIsUniquePermission = _tmp_6 != 0;
                _result.setIsUniquePermission(_tmpIsUniquePermission);
                final boolean _tmpIsShareToMe;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsShareToMe);
                _tmpIsShareToMe = _tmp_7 != 0;
                _result.setIsShareToMe(_tmpIsShareToMe);
                final boolean _tmpIsSharedToOthers;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsSharedToOthers);
                _tmpIsSharedToOthers = _tmp_8 != 0;
                _result.setIsSharedToOthers(_tmpIsSharedToOthers);
                final boolean _tmpHasNewExternalVersion;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
                _tmpHasNewExternalVersion = _tmp_9 != 0;
                _result.setHasNewExternalVersion(_tmpHasNewExternalVersion);
                final boolean _tmpIsGlobal;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsGlobal);
                _tmpIsGlobal = _tmp_10 != 0;
                _result.setIsGlobal(_tmpIsGlobal);
                final String _tmpVersionId;
                _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
                _result.setVersionId(_tmpVersionId);
                final String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                _result.setFormat(_tmpFormat);
                final boolean _tmpIsSharedToMe;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsSharedToMe);
                _tmpIsSharedToMe = _tmp_11 != 0;
                _result.setIsSharedToMe(_tmpIsSharedToMe);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfVersionEditing);
                // Reads the version-editing text and hands it back through the converter's
                // matching revert method.
                _result.setVersionEditing(__wsConvert.revertToVersionEditing(_tmp_12));
                final String _tmpExternalContentId;
                _tmpExternalContentId = _cursor.getString(_cursorIndexOfExternalContentId);
                _result.setExternalContentId(_tmpExternalContentId);
                final String _tmpExternalContentSourceUrl;
                _tmpExternalContentSourceUrl = _cursor.getString(_cursorIndexOfExternalContentSourceUrl);
                _result.setExternalContentSourceUrl(_tmpExternalContentSourceUrl);
                final String _tmpSyncConfigId;
                _tmpSyncConfigId = _cursor.getString(_cursorIndexOfSyncConfigId);
                _result.setSyncConfigId(_tmpSyncConfigId);
                final String _tmpLatestVersionId;
                _tmpLatestVersionId = _cursor.getString(_cursorIndexOfLatestVersionId);
                _result.setLatestVersionId(_tmpLatestVersionId);
                final boolean _tmpIsAddToWKS;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsAddToWKS);
                _tmpIsAddToWKS = _tmp_13 != 0;
                _result.setIsAddToWKS(_tmpIsAddToWKS);
            } else {
                // No matching row, including the null-id case, so the caller gets null rather than
                // an empty document.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to Room's pool even when reading a row
            // throws. _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }
}
