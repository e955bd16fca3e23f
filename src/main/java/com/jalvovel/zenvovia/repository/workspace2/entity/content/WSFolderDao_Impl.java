/*
 * Stores folder records in the ws_folder_v2 table and reads one back by Id, mapping all 33 columns
 * to and from a WSFolder. The constructor builds an insertion adapter with an INSERT OR REPLACE
 * statement, and its bind method fills the placeholders in a fixed order. insertWSFolder runs that
 * statement inside a transaction. getFolderById runs a SELECT on the same table and fills a new
 * WSFolder from the first cursor row through its setters. The LastModifiedBy, Creator and Owner
 * columns pass through the shared WsConvert instance as JSON strings in both directions, and
 * boolean fields are stored as 1 or 0.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class WSFolderDao_Impl implements WSFolderDao {
  /**
   * Database used by both the adapter and the query, and the owner of the transaction that
   * insertWSFolder opens.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance shared by bind and getFolderById, so writing and reading the three
   * property columns use the same JSON mapping.
   */
  private final WsConvert __wsConvert = new WsConvert();

  /**
   * Built once in the constructor and reused for every insert, so the SQL text is not rebuilt on
   * each call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWSFolder;

  public WSFolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWSFolder = new EntityInsertionAdapter<WSFolder>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing row on a unique or primary
        // key constraint replace it instead of failing. The column order here fixes the
        // placeholder positions 1 to 33 that bind uses, so adding or moving a column means
        // changing this list, the placeholder count and the bind indexes together.
        return "INSERT OR REPLACE INTO `ws_folder_v2`(`Id`,`Name`,`OriginContentId`,`Type`,`Description`,`MaterializedPath`,`ShareLink`,`LastModified`,`LastModifiedBy`,`Creator`,`CreateTime`,`Owner`,`Parent`,`IsLocked`,`LockedBy`,`LockedDate`,`IsFollowed`,`IsInheritFollowed`,`IsUniquePermission`,`IsSharedToMe`,`IsSharedToOthers`,`ContainShortCut`,`IsGlobal`,`Size`,`EverContainedSubItems`,`FolderCount`,`DocCount`,`ExternalContentId`,`ExternalContentSourceUrl`,`IsAutoUpdateFromExternalSource`,`ExternalContentSourceType`,`SyncConfigId`,`ConnectionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WSFolder value) {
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
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getMaterializedPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMaterializedPath());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShareLink());
        }
        if (value.getLastModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastModified());
        }
        // LastModifiedBy is an object, so it is turned into a JSON string by WsConvert before
        // binding, and a null result is stored as NULL. Creator and Owner below follow the same
        // path.
        final String _tmp = __wsConvert.convertToString(value.getLastModifiedBy());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = __wsConvert.convertToString(value.getCreator());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        final String _tmp_2 = __wsConvert.convertToString(value.getOwner());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        if (value.getParent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getParent());
        }
        // Booleans have no SQL type here and are stored as integers: true binds 1, false binds 0.
        // getFolderById turns any nonzero value back into true.
        final int _tmp_3 = value.getIsLocked() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getLockedBy() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLockedBy());
        }
        if (value.getLockedDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLockedDate());
        }
        final int _tmp_4 = value.getIsFollowed() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        // These flags are read through the entity's Is-prefixed accessors rather than getters, but
        // they are stored the same way, true as 1 and false as 0.
        final int _tmp_5 = value.IsInheritFollowed() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6 = value.IsUniquePermission() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final int _tmp_7 = value.IsSharedToMe() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        final int _tmp_8 = value.IsSharedToOthers() ? 1 : 0;
        stmt.bindLong(21, _tmp_8);
        final int _tmp_9 = value.getContainShortCut() ? 1 : 0;
        stmt.bindLong(22, _tmp_9);
        final int _tmp_10 = value.IsGlobal() ? 1 : 0;
        stmt.bindLong(23, _tmp_10);
        // Size, FolderCount and DocCount are primitive numbers, so they are bound directly with
        // bindLong and need no null check. They are read back with getInt.
        stmt.bindLong(24, value.getSize());
        final int _tmp_11 = value.getEverContainedSubItems() ? 1 : 0;
        stmt.bindLong(25, _tmp_11);
        stmt.bindLong(26, value.getFolderCount());
        stmt.bindLong(27, value.getDocCount());
        if (value.getExternalContentId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExternalContentId());
        }
        if (value.getExternalContentSourceUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getExternalContentSourceUrl());
        }
        // This flag sits at position 30 between two string columns, so its index must stay in step
        // with the column list.
        final int _tmp_12 = value.IsAutoUpdateFromExternalSource() ? 1 : 0;
        stmt.bindLong(30, _tmp_12);
        if (value.getExternalContentSourceType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getExternalContentSourceType());
        }
        if (value.getSyncConfigId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSyncConfigId());
        }
        if (value.getConnectionId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getConnectionId());
        }
      }
    };
  }

  @Override
  public void insertWSFolder(final WSFolder v) {
    // The insert runs in its own transaction. setTransactionSuccessful must come before
    // endTransaction for the row to be committed. If insert throws, the success mark is never set,
    // and endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWSFolder.insert(v);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WSFolder getFolderById(String folderId) {
    // Runs a lookup by exact Id and returns at most one folder, or null when nothing matches.
    final String _sql = "SELECT * FROM ws_folder_v2 WHERE ws_folder_v2.Id = ?";
    // The statement is taken from Room's pool sized for one argument, and it is returned to the
    // pool by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null folderId is bound as NULL. In SQL, Id = NULL is never true, so a null argument always
    // yields no row and a null result.
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    // The query runs outside any transaction. The cursor must be closed, which the finally block
    // guarantees.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before reading. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a listed column, for example after a schema
      // change that drops one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfOriginContentId = _cursor.getColumnIndexOrThrow("OriginContentId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfMaterializedPath = _cursor.getColumnIndexOrThrow("MaterializedPath");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLastModifiedBy = _cursor.getColumnIndexOrThrow("LastModifiedBy");
      final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("Creator");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("CreateTime");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("Parent");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfLockedBy = _cursor.getColumnIndexOrThrow("LockedBy");
      final int _cursorIndexOfLockedDate = _cursor.getColumnIndexOrThrow("LockedDate");
      final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("IsFollowed");
      final int _cursorIndexOfIsInheritFollowed = _cursor.getColumnIndexOrThrow("IsInheritFollowed");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfIsSharedToMe = _cursor.getColumnIndexOrThrow("IsSharedToMe");
      final int _cursorIndexOfIsSharedToOthers = _cursor.getColumnIndexOrThrow("IsSharedToOthers");
      final int _cursorIndexOfContainShortCut = _cursor.getColumnIndexOrThrow("ContainShortCut");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfEverContainedSubItems = _cursor.getColumnIndexOrThrow("EverContainedSubItems");
      final int _cursorIndexOfFolderCount = _cursor.getColumnIndexOrThrow("FolderCount");
      final int _cursorIndexOfDocCount = _cursor.getColumnIndexOrThrow("DocCount");
      final int _cursorIndexOfExternalContentId = _cursor.getColumnIndexOrThrow("ExternalContentId");
      final int _cursorIndexOfExternalContentSourceUrl = _cursor.getColumnIndexOrThrow("ExternalContentSourceUrl");
      final int _cursorIndexOfIsAutoUpdateFromExternalSource = _cursor.getColumnIndexOrThrow("IsAutoUpdateFromExternalSource");
      final int _cursorIndexOfExternalContentSourceType = _cursor.getColumnIndexOrThrow("ExternalContentSourceType");
      final int _cursorIndexOfSyncConfigId = _cursor.getColumnIndexOrThrow("SyncConfigId");
      final int _cursorIndexOfConnectionId = _cursor.getColumnIndexOrThrow("ConnectionId");
      final WSFolder _result;
      // Only the first row is read. An empty cursor leaves moveToFirst false and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final WSFolder _tmpResult;
        _tmpResult = new WSFolder();
        // getString returns null for a NULL column, so missing text fields come back as null on
        // the entity rather than as empty strings.
        _tmpResult.setId(_cursor.getString(_cursorIndexOfId));
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _tmpResult.setName(_tmpName);
        final String _tmpOriginContentId;
        _tmpOriginContentId = _cursor.getString(_cursorIndexOfOriginContentId);
        _tmpResult.setOriginContentId(_tmpOriginContentId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _tmpResult.setType(_tmpType);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _tmpResult.setDescription(_tmpDescription);
        final String _tmpMaterializedPath;
        _tmpMaterializedPath = _cursor.getString(_cursorIndexOfMaterializedPath);
        _tmpResult.setMaterializedPath(_tmpMaterializedPath);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _tmpResult.setShareLink(_tmpShareLink);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _tmpResult.setLastModified(_tmpLastModified);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastModifiedBy);
        // The stored JSON text is parsed back into an EntityWsProperty, reversing the
        // convertToString call made in bind for column 9.
        _tmpResult.setLastModifiedBy(__wsConvert.revertToEntityWsProperty(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCreator);
        _tmpResult.setCreator(__wsConvert.revertToEntityWsProperty(_tmp_1));
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _tmpResult.setCreateTime(_tmpCreateTime);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfOwner);
        _tmpResult.setOwner(__wsConvert.revertToEntityWsProperty(_tmp_2));
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _tmpResult.setParent(_tmpParent);
        final boolean _tmpIsLocked;
        final int _tmp_3;
        // Integer flags become booleans by testing for nonzero: 1 gives true, 0 gives false. A
        // NULL in this column reads as 0 through getInt and so gives false.
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_3 != 0;
        _tmpResult.setIsLocked(_tmpIsLocked);
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _tmpResult.setLockedBy(_tmpLockedBy);
        final String _tmpLockedDate;
        _tmpLockedDate = _cursor.getString(_cursorIndexOfLockedDate);
        _tmpResult.setLockedDate(_tmpLockedDate);
        final boolean _tmpIsFollowed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFollowed);
        _tmpIsFollowed = _tmp_4 != 0;
        _tmpResult.setIsFollowed(_tmpIsFollowed);
        final boolean _tmpIsInheritFollowed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsInheritFollowed);
        _tmpIsInheritFollowed = _tmp_5 != 0;
        _tmpResult.setIsInheritFollowed(_tmpIsInheritFollowed);
        final boolean _tmpIsUniquePermission;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_6 != 0;
        _tmpResult.setIsUniquePermission(_tmpIsUniquePermission);
        final boolean _tmpIsSharedToMe;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSharedToMe);
        _tmpIsSharedToMe = _tmp_7 != 0;
        _tmpResult.setIsSharedToMe(_tmpIsSharedToMe);
        final boolean _tmpIsSharedToOthers;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSharedToOthers);
        _tmpIsSharedToOthers = _tmp_8 != 0;
        _tmpResult.setIsSharedToOthers(_tmpIsSharedToOthers);
        final boolean _tmpContainShortCut;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfContainShortCut);
        _tmpContainShortCut = _tmp_9 != 0;
        _tmpResult.setContainShortCut(_tmpContainShortCut);
        final boolean _tmpIsGlobal;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_10 != 0;
        _tmpResult.setIsGlobal(_tmpIsGlobal);
        final int _tmpSize;
        // Size is read as an int although it was bound through bindLong.
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _tmpResult.setSize(_tmpSize);
        final boolean _tmpEverContainedSubItems;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfEverContainedSubItems);
        _tmpEverContainedSubItems = _tmp_11 != 0;
        _tmpResult.setEverContainedSubItems(_tmpEverContainedSubItems);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _tmpResult.setFolderCount(_tmpFolderCount);
        final int _tmpDocCount;
        _tmpDocCount = _cursor.getInt(_cursorIndexOfDocCount);
        _tmpResult.setDocCount(_tmpDocCount);
        final String _tmpExternalContentId;
        _tmpExternalContentId = _cursor.getString(_cursorIndexOfExternalContentId);
        _tmpResult.setExternalContentId(_tmpExternalContentId);
        final String _tmpExternalContentSourceUrl;
        _tmpExternalContentSourceUrl = _cursor.getString(_cursorIndexOfExternalContentSourceUrl);
        _tmpResult.setExternalContentSourceUrl(_tmpExternalContentSourceUrl);
        final boolean _tmpIsAutoUpdateFromExternalSource;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsAutoUpdateFromExternalSource);
        _tmpIsAutoUpdateFromExternalSource = _tmp_12 != 0;
        _tmpResult.setIsAutoUpdateFromExternalSource(_tmpIsAutoUpdateFromExternalSource);
        final String _tmpExternalContentSourceType;
        _tmpExternalContentSourceType = _cursor.getString(_cursorIndexOfExternalContentSourceType);
        _tmpResult.setExternalContentSourceType(_tmpExternalContentSourceType);
        final String _tmpSyncConfigId;
        _tmpSyncConfigId = _cursor.getString(_cursorIndexOfSyncConfigId);
        _tmpResult.setSyncConfigId(_tmpSyncConfigId);
        final String _tmpConnectionId;
        _tmpConnectionId = _cursor.getString(_cursorIndexOfConnectionId);
        _tmpResult.setConnectionId(_tmpConnectionId);
        _result = _tmpResult;
      } else {
        // No matching row leads here, so callers must handle a null folder.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a setter or the converter
      // throws partway through building the folder. The statement is released only after the
      // cursor is done with it.
      _cursor.close();
      _statement.release();
    }
  }
}
