/*
 * Stores folder records in the doc_center_folder SQLite table through Room and reads them back.
 * The two insertAll methods write every field of each EntityDCFolder with INSERT OR REPLACE. The
 * two delete methods remove rows by path within one profile, and five readers turn query rows back
 * into entities. Writes use an insertion adapter or one of two reusable statements, all built once
 * in the constructor, and each write runs in a transaction that commits only if nothing throws.
 * Each reader binds its arguments, maps every column by name onto a new entity, rebuilds the
 * nested CustomizedSettingsInfo from three columns, and closes its cursor in a finally block.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked suppression covers the raw EntityInsertionAdapter field below, which holds an
 * adapter typed for EntityDCFolder and is called with arrays and lists of that type.
 */
@SuppressWarnings("unchecked")
public final class DCFolderDao_Impl implements DCFolderDao {
  /**
   * The database that every statement, query and transaction in this class runs against; the
   * constructor passes it to the insertion adapter and to both shared statements so they all work
   * on this same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole EntityDCFolder rows. It is created once and shared by both insertAll overloads,
   * so the column list and the bind order are kept in one place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityDCFolder;

  /**
   * Reusable DELETE keyed on ParentFolderPath and ProfileVersionId. deleteDirectSubFolders
   * acquires it on each call and must release it afterwards so that later calls can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDirectSubFolders;

  /**
   * Reusable DELETE keyed on ZenvoViaFullPath and ProfileVersionId, acquired and released only by
   * deleteFolder.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFolder;

  /**
   * Only stores the database and builds the three statement holders, whose SQL is given through
   * createQuery. No statement is executed here, so constructing the DAO leaves the table
   * unchanged.
   */
  public DCFolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs one SQL text with a bind routine; the adapter runs that routine
    // once for every entity it is asked to insert.
    this.__insertionAdapterOfEntityDCFolder = new EntityInsertionAdapter<EntityDCFolder>(__db) {
      @Override
      public String createQuery() {
        // The 29 listed columns and the 29 placeholders match by position, so bind must set slot n
        // to the value for the n-th column. Adding a field means changing the column list, the
        // placeholders and the bind calls together. With OR REPLACE, a row that breaks a
        // uniqueness constraint on the table replaces the stored row instead of making the insert
        // throw.
        return "INSERT OR REPLACE INTO `doc_center_folder`(`ContentObjectId`,`DateCreated`,`ZenvoViaParentId`,`DocumentFormats`,`Id`,`AllChildrenLoaded`,`ZenvoViaObject`,`DynamicSubFolder`,`PredefinedFolder`,`RootFolder`,`ShortcutOfLibraryObject`,`LastModified`,`LibraryFullPath`,`LibraryParentId`,`Name`,`NativeDocumentFormats`,`ObjectType`,`OriginLink`,`OriginType`,`TotalDocumentCount`,`TotalSubFolderCount`,`ProfileVersionId`,`ParentFolderPath`,`AppDataLocation`,`ZenvoViaFullPath`,`httpTimestamp`,`jsonDeliveryOptions`,`OfflineOption`,`PreviewOption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCFolder value) {
        // A null string field is written as SQL NULL through bindNull rather than handed to
        // bindString. Every nullable string column below follows the same pattern.
        if (value.getContentObjectId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentObjectId());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateCreated());
        }
        if (value.getZenvoViaParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getZenvoViaParentId());
        }
        if (value.getDocumentFormats() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocumentFormats());
        }
        // Id goes into slot 5; like the other string fields, a null Id is stored as NULL and comes
        // back as null from getString.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers'
        // non-zero test and the RootFolder = 1 and PredefinedFolder = 1 filters depend on this
        // encoding.
        final int _tmp;
        _tmp = value.isAllChildrenLoaded() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isZenvoViaObject() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDynamicSubFolder() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isPredefinedFolder() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRootFolder() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isShortcutOfLibraryObject() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        if (value.getLastModified() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastModified());
        }
        if (value.getLibraryFullPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLibraryFullPath());
        }
        if (value.getLibraryParentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLibraryParentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getName());
        }
        if (value.getNativeDocumentFormats() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNativeDocumentFormats());
        }
        // ObjectType comes from a primitive getter, so it is bound directly with no null branch;
        // the int widens to the long that bindLong takes.
        stmt.bindLong(17, value.getObjectType());
        if (value.getOriginLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOriginLink());
        }
        if (value.getOriginType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOriginType());
        }
        // Both counts are bound as plain integers. For example, a folder with 12 documents and 3
        // subfolders stores 12 in slot 20 and 3 in slot 21.
        stmt.bindLong(20, value.getTotalDocumentCount());
        stmt.bindLong(21, value.getTotalSubFolderCount());
        // ProfileVersionId in slot 22 is the column that every query and delete in this class
        // filters on. A folder saved with a null profile is stored as NULL and no profile-filtered
        // method can reach it.
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getProfileVersionId());
        }
        // ParentFolderPath in slot 23 is the key that getDirectSubFolders and
        // deleteDirectSubFolders match against, by exact string equality.
        if (value.getParentFolderPath() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getParentFolderPath());
        }
        // AppDataLocation is another primitive, bound straight into slot 24.
        stmt.bindLong(24, value.getAppDataLocation());
        // ZenvoViaFullPath in slot 25 is the key that getFolder and deleteFolder match against; it
        // must be written exactly as callers will later pass it.
        if (value.getZenvoViaFullPath() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getZenvoViaFullPath());
        }
        // The timestamp is bound as a long and read back with getLong, so its full 64-bit range
        // survives the round trip.
        stmt.bindLong(26, value.getHttpTimestamp());

        // The nested settings object is flattened into the last three columns, slots 27 to 29,
        // rather than stored in a table of its own.
        final CustomizedSettingsInfo _tmpCustomizedSettingsInfo = value.getCustomizedSettingsInfo();
        // When a settings object is present, OfflineOption and PreviewOption are always written as
        // numbers, so those two columns are non-null; the readers use this to tell the case apart
        // from a missing object. For example, settings with null JSON, offline 0 and preview 0
        // store NULL, 0, 0 and are read back as a non-null object with the same values.
        if(_tmpCustomizedSettingsInfo != null) {
            if (_tmpCustomizedSettingsInfo.getJsonDeliveryOptions() == null) {
                stmt.bindNull(27);
            } else {
                stmt.bindString(27, _tmpCustomizedSettingsInfo.getJsonDeliveryOptions());
            }
            stmt.bindLong(28, _tmpCustomizedSettingsInfo.getOfflineOption());
            stmt.bindLong(29, _tmpCustomizedSettingsInfo.getPreviewOption());
        }
        else{
            // A missing settings object puts NULL into all three columns. This is exactly the
            // pattern the readers turn back into a null CustomizedSettingsInfo.
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
        }
      }
    };
    // Placeholder 1 is the parent path and placeholder 2 is the profile id, and
    // deleteDirectSubFolders binds them in that order. The match is exact equality with no prefix
    // matching, so only rows whose stored parent path is the very string given are removed.
    this.__preparedStmtOfDeleteDirectSubFolders = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The query filters only on the two keyed columns; no flag such as RootFolder or
        // PredefinedFolder protects a row from this delete.
        final String _query = "DELETE FROM doc_center_folder WHERE doc_center_folder.ParentFolderPath = ? AND doc_center_folder.ProfileVersionId = ?";
        return _query;
      }
    };
    // Matches ZenvoViaFullPath and ProfileVersionId by exact equality, so only the folder's own
    // row is deleted. Rows that name it as their parent path are left in place by this statement.
    this.__preparedStmtOfDeleteFolder = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM doc_center_folder WHERE doc_center_folder.ZenvoViaFullPath = ? AND doc_center_folder.ProfileVersionId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces each given folder in one transaction, so if any row fails none of the
   * batch is kept. An empty varargs call opens and ends a transaction without writing anything.
   */
  @Override
  public void insertAll(EntityDCFolder... folders) {
    // The transaction opens before the adapter runs so that all rows of the batch are committed
    // together, not one by one.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per array element, in array order.
      __insertionAdapterOfEntityDCFolder.insert(folders);
      // Reached only when every insert returned normally; without this call endTransaction would
      // roll the batch back instead of committing it.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, committed on success and rolled back on an
      // exception, while the exception still propagates to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Behaves like the varargs overload, but for a List. Entities are inserted in list order, so if
   * two in one batch collide on a uniqueness constraint, the later one replaces the earlier one
   * because of OR REPLACE.
   */
  @Override
  public void insertAll(List<EntityDCFolder> folders) {
    __db.beginTransaction();
    try {
      // Same transaction and commit rules as the array overload above; the whole list succeeds or
      // none of it is kept.
      __insertionAdapterOfEntityDCFolder.insert(folders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the rows stored directly under folderPath for one profile. A null argument binds SQL
   * NULL, and since = NULL is never true in SQL, such a call deletes no rows.
   */
  @Override
  public void deleteDirectSubFolders(String profileId, String folderPath) {
    // The shared statement is taken before the transaction begins and given back in finally after
    // endTransaction, so it is returned even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDirectSubFolders.acquire();
    __db.beginTransaction();
    try {
      // The path is bound first because it fills the first placeholder, ParentFolderPath, even
      // though profileId is the first Java parameter. Swapping the two would compare paths against
      // profile ids.
      int _argIndex = 1;
      if (folderPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, folderPath);
      }
      // The profile id fills placeholder 2, ProfileVersionId, so rows of other profiles with the
      // same parent path are kept.
      _argIndex = 2;
      if (profileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileId);
      }
      // The count of deleted rows is not passed back, so the caller cannot tell a delete that
      // matched nothing from one that removed rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement goes back for reuse once
      // the delete is committed or rolled back; the next caller binds fresh values over it.
      __preparedStmtOfDeleteDirectSubFolders.release(_stmt);
    }
  }

  /**
   * Deletes the folder row whose full path and profile both match. A null path or profile deletes
   * nothing, since = NULL never matches, and rows of its subfolders are not touched.
   */
  @Override
  public void deleteFolder(String profileId, String fullPath) {
    // Acquired before the transaction and released in finally after endTransaction, following the
    // same order as deleteDirectSubFolders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolder.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fullPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // fullPath fills placeholder 1 (ZenvoViaFullPath) and profileId fills placeholder 2
        // (ProfileVersionId).
        _stmt.bindString(_argIndex, fullPath);
      }
      // The profile id fills the second placeholder, so a path that exists under several profiles
      // is removed only for this one.
      _argIndex = 2;
      if (profileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileId);
      }
      // Runs inside the transaction opened above, so the delete becomes permanent only through the
      // setTransactionSuccessful call that follows it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFolder.release(_stmt);
    }
  }

  /**
   * Returns every stored folder across all profiles. With an empty table it returns a zero-length
   * array, never null.
   */
  @Override
  public EntityDCFolder[] getAllFolders() {
    final String _sql = "SELECT * FROM doc_center_folder";
    // The query has no arguments, so it is acquired with zero bind slots; release in finally hands
    // it back to Room's query pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor opened here must be closed in finally, even if mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once, before the loop, so each row costs only index reads.
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of these
      // names, which stops the read at once instead of filling wrong fields.
      final int _cursorIndexOfContentObjectId = _cursor.getColumnIndexOrThrow("ContentObjectId");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentFormats = _cursor.getColumnIndexOrThrow("DocumentFormats");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsAllChildrenLoaded = _cursor.getColumnIndexOrThrow("AllChildrenLoaded");
      final int _cursorIndexOfIsZenvoViaObject = _cursor.getColumnIndexOrThrow("ZenvoViaObject");
      final int _cursorIndexOfIsDynamicSubFolder = _cursor.getColumnIndexOrThrow("DynamicSubFolder");
      final int _cursorIndexOfIsPredefinedFolder = _cursor.getColumnIndexOrThrow("PredefinedFolder");
      final int _cursorIndexOfIsRootFolder = _cursor.getColumnIndexOrThrow("RootFolder");
      final int _cursorIndexOfIsShortcutOfLibraryObject = _cursor.getColumnIndexOrThrow("ShortcutOfLibraryObject");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLibraryFullPath = _cursor.getColumnIndexOrThrow("LibraryFullPath");
      final int _cursorIndexOfLibraryParentId = _cursor.getColumnIndexOrThrow("LibraryParentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNativeDocumentFormats = _cursor.getColumnIndexOrThrow("NativeDocumentFormats");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("OriginType");
      final int _cursorIndexOfTotalDocumentCount = _cursor.getColumnIndexOrThrow("TotalDocumentCount");
      final int _cursorIndexOfTotalSubFolderCount = _cursor.getColumnIndexOrThrow("TotalSubFolderCount");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfOfflineOption = _cursor.getColumnIndexOrThrow("OfflineOption");
      final int _cursorIndexOfPreviewOption = _cursor.getColumnIndexOrThrow("PreviewOption");
      final EntityDCFolder[] _result;
      // The array is sized from the row count before the loop and filled through _index, so its
      // length equals the number of rows. For example, 4 rows give a length-4 array with slots 0
      // to 3 set in cursor order.
      _result = new EntityDCFolder[_cursor.getCount()];
      int _index = 0;
      // A fresh cursor sits before the first row, so moveToNext visits each row once and returns
      // false after the last one.
      while (_cursor.moveToNext()) {
        final EntityDCFolder _item;
          final CustomizedSettingsInfo _tmpCustomizedSettingsInfo;

          // The settings object is rebuilt only when at least one of its three columns is
          // non-null; three NULLs, as written for a missing object, give a null reference. For
          // example, NULL, NULL, NULL yields null, while NULL, 1, 0 yields an object with null
          // JSON, offline 1 and preview 0.
          if (_cursor.isNull(_cursorIndexOfJsonDeliveryOptions) &&
                  _cursor.isNull(_cursorIndexOfOfflineOption) &&
                  _cursor.isNull(_cursorIndexOfPreviewOption)) {
              _tmpCustomizedSettingsInfo = null;
          }
          else {
              // A new settings object is created for each row, so no two entities in the result
              // share a settings instance.
              _tmpCustomizedSettingsInfo = new CustomizedSettingsInfo();
              _tmpCustomizedSettingsInfo.setJsonDeliveryOptions(_cursor.getString(_cursorIndexOfJsonDeliveryOptions));
              _tmpCustomizedSettingsInfo.setOfflineOption(_cursor.getInt(_cursorIndexOfOfflineOption));
              _tmpCustomizedSettingsInfo.setPreviewOption(_cursor.getInt(_cursorIndexOfPreviewOption));
          }
        // Every field is copied through the entity's setters in the same column order the adapter
        // writes, one temporary per column.
        _item = new EntityDCFolder();
        final String _tmpContentObjectId;
        _tmpContentObjectId = _cursor.getString(_cursorIndexOfContentObjectId);
        _item.setContentObjectId(_tmpContentObjectId);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _item.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentFormats;
        _tmpDocumentFormats = _cursor.getString(_cursorIndexOfDocumentFormats);
        _item.setDocumentFormats(_tmpDocumentFormats);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsAllChildrenLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAllChildrenLoaded);
        // Any non-zero stored value reads as true, which matches the 1 or 0 written by the
        // adapter; a stored 2 would also read as true.
        _tmpIsAllChildrenLoaded = _tmp != 0;
        _item.setAllChildrenLoaded(_tmpIsAllChildrenLoaded);
        final boolean _tmpIsZenvoViaObject;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsZenvoViaObject);
        _tmpIsZenvoViaObject = _tmp_1 != 0;
        _item.setZenvoViaObject(_tmpIsZenvoViaObject);
        final boolean _tmpIsDynamicSubFolder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDynamicSubFolder);
        _tmpIsDynamicSubFolder = _tmp_2 != 0;
        _item.setDynamicSubFolder(_tmpIsDynamicSubFolder);
        final boolean _tmpIsPredefinedFolder;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredefinedFolder);
        _tmpIsPredefinedFolder = _tmp_3 != 0;
        _item.setPredefinedFolder(_tmpIsPredefinedFolder);
        final boolean _tmpIsRootFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRootFolder);
        _tmpIsRootFolder = _tmp_4 != 0;
        _item.setRootFolder(_tmpIsRootFolder);
        final boolean _tmpIsShortcutOfLibraryObject;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortcutOfLibraryObject);
        _tmpIsShortcutOfLibraryObject = _tmp_5 != 0;
        _item.setShortcutOfLibraryObject(_tmpIsShortcutOfLibraryObject);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final String _tmpLibraryFullPath;
        _tmpLibraryFullPath = _cursor.getString(_cursorIndexOfLibraryFullPath);
        _item.setLibraryFullPath(_tmpLibraryFullPath);
        final String _tmpLibraryParentId;
        _tmpLibraryParentId = _cursor.getString(_cursorIndexOfLibraryParentId);
        _item.setLibraryParentId(_tmpLibraryParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNativeDocumentFormats;
        _tmpNativeDocumentFormats = _cursor.getString(_cursorIndexOfNativeDocumentFormats);
        _item.setNativeDocumentFormats(_tmpNativeDocumentFormats);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _item.setObjectType(_tmpObjectType);
        final String _tmpOriginLink;
        _tmpOriginLink = _cursor.getString(_cursorIndexOfOriginLink);
        _item.setOriginLink(_tmpOriginLink);
        final String _tmpOriginType;
        _tmpOriginType = _cursor.getString(_cursorIndexOfOriginType);
        _item.setOriginType(_tmpOriginType);
        final int _tmpTotalDocumentCount;
        _tmpTotalDocumentCount = _cursor.getInt(_cursorIndexOfTotalDocumentCount);
        _item.setTotalDocumentCount(_tmpTotalDocumentCount);
        final int _tmpTotalSubFolderCount;
        _tmpTotalSubFolderCount = _cursor.getInt(_cursorIndexOfTotalSubFolderCount);
        _item.setTotalSubFolderCount(_tmpTotalSubFolderCount);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _item.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _item.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _item.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _item.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        // getLong matches the long written into slot 26, so the timestamp is not cut down to 32
        // bits on the way back.
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _item.setHttpTimestamp(_tmpHttpTimestamp);
        // Attached after the plain fields; it may be null, following the three-column test at the
        // top of the loop.
        _item.setCustomizedSettingsInfo(_tmpCustomizedSettingsInfo);
        // _index advances once per row, so it ends equal to getCount and never goes past the array
        // bounds.
        _result[_index] = _item;
        _index ++;
      }
      // Returned from inside try; the finally block still closes the cursor and releases the query
      // before the caller receives the array.
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run on every path, including an exception
      // from a column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getAllFolders, limited to rows whose ParentFolderPath equals
   * folderPath within one profile. Returns an empty array when nothing matches, which includes
   * every call where either argument is null.
   */
  @Override
  public EntityDCFolder[] getDirectSubFolders(String profileId, String folderPath) {
    // Has the same WHERE clause as the shared delete statement, so for identical arguments this
    // reads exactly the rows deleteDirectSubFolders would remove.
    final String _sql = "SELECT * FROM doc_center_folder WHERE doc_center_folder.ParentFolderPath = ? AND doc_center_folder.ProfileVersionId = ?";
    // Two bind slots, filled below in placeholder order: path first, then profile, the reverse of
    // the parameter list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null path binds SQL NULL, which the equality test never matches, so the result is then
    // empty rather than all rows.
    if (folderPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderPath);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContentObjectId = _cursor.getColumnIndexOrThrow("ContentObjectId");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentFormats = _cursor.getColumnIndexOrThrow("DocumentFormats");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsAllChildrenLoaded = _cursor.getColumnIndexOrThrow("AllChildrenLoaded");
      final int _cursorIndexOfIsZenvoViaObject = _cursor.getColumnIndexOrThrow("ZenvoViaObject");
      final int _cursorIndexOfIsDynamicSubFolder = _cursor.getColumnIndexOrThrow("DynamicSubFolder");
      final int _cursorIndexOfIsPredefinedFolder = _cursor.getColumnIndexOrThrow("PredefinedFolder");
      final int _cursorIndexOfIsRootFolder = _cursor.getColumnIndexOrThrow("RootFolder");
      final int _cursorIndexOfIsShortcutOfLibraryObject = _cursor.getColumnIndexOrThrow("ShortcutOfLibraryObject");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLibraryFullPath = _cursor.getColumnIndexOrThrow("LibraryFullPath");
      final int _cursorIndexOfLibraryParentId = _cursor.getColumnIndexOrThrow("LibraryParentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNativeDocumentFormats = _cursor.getColumnIndexOrThrow("NativeDocumentFormats");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("OriginType");
      final int _cursorIndexOfTotalDocumentCount = _cursor.getColumnIndexOrThrow("TotalDocumentCount");
      final int _cursorIndexOfTotalSubFolderCount = _cursor.getColumnIndexOrThrow("TotalSubFolderCount");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfOfflineOption = _cursor.getColumnIndexOrThrow("OfflineOption");
      final int _cursorIndexOfPreviewOption = _cursor.getColumnIndexOrThrow("PreviewOption");
      final EntityDCFolder[] _result;
      // Sized from the row count and filled in cursor order, as in getAllFolders.
      _result = new EntityDCFolder[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
          final CustomizedSettingsInfo _tmpCustomizedSettingsInfo;
          // Uses the same three-column null test as the other readers; all five readers repeat it,
          // so they must be changed together if the embedded settings fields change.
          if(_cursor.isNull(_cursorIndexOfJsonDeliveryOptions) &&
                  _cursor.isNull(_cursorIndexOfOfflineOption)  &&
                  _cursor.isNull(_cursorIndexOfPreviewOption) ){
              _tmpCustomizedSettingsInfo = null;
          }
          else {
              _tmpCustomizedSettingsInfo = new CustomizedSettingsInfo();
              _tmpCustomizedSettingsInfo.setJsonDeliveryOptions(_cursor.getString(_cursorIndexOfJsonDeliveryOptions));
              _tmpCustomizedSettingsInfo.setOfflineOption(_cursor.getInt(_cursorIndexOfOfflineOption));
              _tmpCustomizedSettingsInfo.setPreviewOption(_cursor.getInt(_cursorIndexOfPreviewOption));
          }

        final EntityDCFolder _item;
        _item = new EntityDCFolder();
        final String _tmpContentObjectId;
        _tmpContentObjectId = _cursor.getString(_cursorIndexOfContentObjectId);
        _item.setContentObjectId(_tmpContentObjectId);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _item.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentFormats;
        _tmpDocumentFormats = _cursor.getString(_cursorIndexOfDocumentFormats);
        _item.setDocumentFormats(_tmpDocumentFormats);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsAllChildrenLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAllChildrenLoaded);
        _tmpIsAllChildrenLoaded = _tmp != 0;
        _item.setAllChildrenLoaded(_tmpIsAllChildrenLoaded);
        final boolean _tmpIsZenvoViaObject;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsZenvoViaObject);
        _tmpIsZenvoViaObject = _tmp_1 != 0;
        _item.setZenvoViaObject(_tmpIsZenvoViaObject);
        final boolean _tmpIsDynamicSubFolder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDynamicSubFolder);
        _tmpIsDynamicSubFolder = _tmp_2 != 0;
        _item.setDynamicSubFolder(_tmpIsDynamicSubFolder);
        final boolean _tmpIsPredefinedFolder;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredefinedFolder);
        _tmpIsPredefinedFolder = _tmp_3 != 0;
        _item.setPredefinedFolder(_tmpIsPredefinedFolder);
        final boolean _tmpIsRootFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRootFolder);
        _tmpIsRootFolder = _tmp_4 != 0;
        _item.setRootFolder(_tmpIsRootFolder);
        final boolean _tmpIsShortcutOfLibraryObject;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortcutOfLibraryObject);
        _tmpIsShortcutOfLibraryObject = _tmp_5 != 0;
        _item.setShortcutOfLibraryObject(_tmpIsShortcutOfLibraryObject);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final String _tmpLibraryFullPath;
        _tmpLibraryFullPath = _cursor.getString(_cursorIndexOfLibraryFullPath);
        _item.setLibraryFullPath(_tmpLibraryFullPath);
        final String _tmpLibraryParentId;
        _tmpLibraryParentId = _cursor.getString(_cursorIndexOfLibraryParentId);
        _item.setLibraryParentId(_tmpLibraryParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNativeDocumentFormats;
        _tmpNativeDocumentFormats = _cursor.getString(_cursorIndexOfNativeDocumentFormats);
        _item.setNativeDocumentFormats(_tmpNativeDocumentFormats);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _item.setObjectType(_tmpObjectType);
        final String _tmpOriginLink;
        _tmpOriginLink = _cursor.getString(_cursorIndexOfOriginLink);
        _item.setOriginLink(_tmpOriginLink);
        final String _tmpOriginType;
        _tmpOriginType = _cursor.getString(_cursorIndexOfOriginType);
        _item.setOriginType(_tmpOriginType);
        final int _tmpTotalDocumentCount;
        _tmpTotalDocumentCount = _cursor.getInt(_cursorIndexOfTotalDocumentCount);
        _item.setTotalDocumentCount(_tmpTotalDocumentCount);
        final int _tmpTotalSubFolderCount;
        _tmpTotalSubFolderCount = _cursor.getInt(_cursorIndexOfTotalSubFolderCount);
        _item.setTotalSubFolderCount(_tmpTotalSubFolderCount);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _item.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _item.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _item.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _item.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _item.setHttpTimestamp(_tmpHttpTimestamp);
        // Settings are attached last and may be null when all three of their columns were NULL.
        _item.setCustomizedSettingsInfo(_tmpCustomizedSettingsInfo);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one folder by its full path within a profile and returns null when no row matches. If
   * several rows match, only the first one the cursor yields is mapped, and with no ORDER BY
   * SQLite decides which row comes first.
   */
  @Override
  public EntityDCFolder getFolder(String profileId, String fullPath) {
    final String _sql = "SELECT * FROM doc_center_folder WHERE doc_center_folder.ZenvoViaFullPath = ? AND doc_center_folder.ProfileVersionId = ?";
    // Index 1 is ZenvoViaFullPath (fullPath) and index 2 is ProfileVersionId (profileId).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Runs only after both slots are bound; the cursor is closed in finally on every path.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContentObjectId = _cursor.getColumnIndexOrThrow("ContentObjectId");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentFormats = _cursor.getColumnIndexOrThrow("DocumentFormats");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsAllChildrenLoaded = _cursor.getColumnIndexOrThrow("AllChildrenLoaded");
      final int _cursorIndexOfIsZenvoViaObject = _cursor.getColumnIndexOrThrow("ZenvoViaObject");
      final int _cursorIndexOfIsDynamicSubFolder = _cursor.getColumnIndexOrThrow("DynamicSubFolder");
      final int _cursorIndexOfIsPredefinedFolder = _cursor.getColumnIndexOrThrow("PredefinedFolder");
      final int _cursorIndexOfIsRootFolder = _cursor.getColumnIndexOrThrow("RootFolder");
      final int _cursorIndexOfIsShortcutOfLibraryObject = _cursor.getColumnIndexOrThrow("ShortcutOfLibraryObject");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLibraryFullPath = _cursor.getColumnIndexOrThrow("LibraryFullPath");
      final int _cursorIndexOfLibraryParentId = _cursor.getColumnIndexOrThrow("LibraryParentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNativeDocumentFormats = _cursor.getColumnIndexOrThrow("NativeDocumentFormats");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("OriginType");
      final int _cursorIndexOfTotalDocumentCount = _cursor.getColumnIndexOrThrow("TotalDocumentCount");
      final int _cursorIndexOfTotalSubFolderCount = _cursor.getColumnIndexOrThrow("TotalSubFolderCount");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfOfflineOption = _cursor.getColumnIndexOrThrow("OfflineOption");
      final int _cursorIndexOfPreviewOption = _cursor.getColumnIndexOrThrow("PreviewOption");
      final EntityDCFolder _result;
      // moveToFirst returns false for an empty result, which leads to the null return below; any
      // rows after the first are never read.
      if(_cursor.moveToFirst()) {
          final CustomizedSettingsInfo _tmpCustomizedSettingsInfo;
          if(_cursor.isNull(_cursorIndexOfJsonDeliveryOptions) &&
                  _cursor.isNull(_cursorIndexOfOfflineOption)  &&
                  _cursor.isNull(_cursorIndexOfPreviewOption) ){
              _tmpCustomizedSettingsInfo = null;
          }
          else {
              _tmpCustomizedSettingsInfo = new CustomizedSettingsInfo();
              _tmpCustomizedSettingsInfo.setJsonDeliveryOptions(_cursor.getString(_cursorIndexOfJsonDeliveryOptions));
              _tmpCustomizedSettingsInfo.setOfflineOption(_cursor.getInt(_cursorIndexOfOfflineOption));
              _tmpCustomizedSettingsInfo.setPreviewOption(_cursor.getInt(_cursorIndexOfPreviewOption));
          }
        // The entity is built from the first row with the same field-by-field mapping the list
        // readers use.
        _result = new EntityDCFolder();
        final String _tmpContentObjectId;
        _tmpContentObjectId = _cursor.getString(_cursorIndexOfContentObjectId);
        _result.setContentObjectId(_tmpContentObjectId);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _result.setDateCreated(_tmpDateCreated);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _result.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentFormats;
        _tmpDocumentFormats = _cursor.getString(_cursorIndexOfDocumentFormats);
        _result.setDocumentFormats(_tmpDocumentFormats);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsAllChildrenLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAllChildrenLoaded);
        _tmpIsAllChildrenLoaded = _tmp != 0;
        _result.setAllChildrenLoaded(_tmpIsAllChildrenLoaded);
        final boolean _tmpIsZenvoViaObject;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsZenvoViaObject);
        _tmpIsZenvoViaObject = _tmp_1 != 0;
        _result.setZenvoViaObject(_tmpIsZenvoViaObject);
        final boolean _tmpIsDynamicSubFolder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDynamicSubFolder);
        _tmpIsDynamicSubFolder = _tmp_2 != 0;
        _result.setDynamicSubFolder(_tmpIsDynamicSubFolder);
        final boolean _tmpIsPredefinedFolder;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredefinedFolder);
        _tmpIsPredefinedFolder = _tmp_3 != 0;
        _result.setPredefinedFolder(_tmpIsPredefinedFolder);
        final boolean _tmpIsRootFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRootFolder);
        _tmpIsRootFolder = _tmp_4 != 0;
        _result.setRootFolder(_tmpIsRootFolder);
        final boolean _tmpIsShortcutOfLibraryObject;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortcutOfLibraryObject);
        _tmpIsShortcutOfLibraryObject = _tmp_5 != 0;
        _result.setShortcutOfLibraryObject(_tmpIsShortcutOfLibraryObject);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final String _tmpLibraryFullPath;
        _tmpLibraryFullPath = _cursor.getString(_cursorIndexOfLibraryFullPath);
        _result.setLibraryFullPath(_tmpLibraryFullPath);
        final String _tmpLibraryParentId;
        _tmpLibraryParentId = _cursor.getString(_cursorIndexOfLibraryParentId);
        _result.setLibraryParentId(_tmpLibraryParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNativeDocumentFormats;
        _tmpNativeDocumentFormats = _cursor.getString(_cursorIndexOfNativeDocumentFormats);
        _result.setNativeDocumentFormats(_tmpNativeDocumentFormats);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _result.setObjectType(_tmpObjectType);
        final String _tmpOriginLink;
        _tmpOriginLink = _cursor.getString(_cursorIndexOfOriginLink);
        _result.setOriginLink(_tmpOriginLink);
        final String _tmpOriginType;
        _tmpOriginType = _cursor.getString(_cursorIndexOfOriginType);
        _result.setOriginType(_tmpOriginType);
        final int _tmpTotalDocumentCount;
        _tmpTotalDocumentCount = _cursor.getInt(_cursorIndexOfTotalDocumentCount);
        _result.setTotalDocumentCount(_tmpTotalDocumentCount);
        final int _tmpTotalSubFolderCount;
        _tmpTotalSubFolderCount = _cursor.getInt(_cursorIndexOfTotalSubFolderCount);
        _result.setTotalSubFolderCount(_tmpTotalSubFolderCount);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _result.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _result.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _result.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _result.setHttpTimestamp(_tmpHttpTimestamp);
          _result.setCustomizedSettingsInfo(_tmpCustomizedSettingsInfo);
      } else {
        // No matching row: callers get null, not an empty entity, and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every folder flagged as predefined for the profile, as a list rather than an array.
   * When there are none it returns an empty list, never null.
   */
  @Override
  public List<EntityDCFolder> getPreDefinedFolder(String profileId) {
    // PredefinedFolder = 1 depends on the adapter storing true as 1; only the profile id is a
    // bound argument, and a null profile matches nothing.
    final String _sql = "SELECT * FROM doc_center_folder WHERE doc_center_folder.PredefinedFolder = 1 AND doc_center_folder.ProfileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContentObjectId = _cursor.getColumnIndexOrThrow("ContentObjectId");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentFormats = _cursor.getColumnIndexOrThrow("DocumentFormats");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsAllChildrenLoaded = _cursor.getColumnIndexOrThrow("AllChildrenLoaded");
      final int _cursorIndexOfIsZenvoViaObject = _cursor.getColumnIndexOrThrow("ZenvoViaObject");
      final int _cursorIndexOfIsDynamicSubFolder = _cursor.getColumnIndexOrThrow("DynamicSubFolder");
      final int _cursorIndexOfIsPredefinedFolder = _cursor.getColumnIndexOrThrow("PredefinedFolder");
      final int _cursorIndexOfIsRootFolder = _cursor.getColumnIndexOrThrow("RootFolder");
      final int _cursorIndexOfIsShortcutOfLibraryObject = _cursor.getColumnIndexOrThrow("ShortcutOfLibraryObject");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLibraryFullPath = _cursor.getColumnIndexOrThrow("LibraryFullPath");
      final int _cursorIndexOfLibraryParentId = _cursor.getColumnIndexOrThrow("LibraryParentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNativeDocumentFormats = _cursor.getColumnIndexOrThrow("NativeDocumentFormats");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("OriginType");
      final int _cursorIndexOfTotalDocumentCount = _cursor.getColumnIndexOrThrow("TotalDocumentCount");
      final int _cursorIndexOfTotalSubFolderCount = _cursor.getColumnIndexOrThrow("TotalSubFolderCount");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfOfflineOption = _cursor.getColumnIndexOrThrow("OfflineOption");
      final int _cursorIndexOfPreviewOption = _cursor.getColumnIndexOrThrow("PreviewOption");
      // The list's initial capacity is the row count, so it does not need to grow while rows are
      // added; its size still comes only from the add calls.
      final List<EntityDCFolder> _result = new ArrayList<EntityDCFolder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDCFolder _item;
          final CustomizedSettingsInfo _tmpCustomizedSettingsInfo;
          // Same rule as the other readers: the settings object is null only when all three of its
          // columns are NULL.
          if (_cursor.isNull(_cursorIndexOfJsonDeliveryOptions) &&
                  _cursor.isNull(_cursorIndexOfOfflineOption)      &&
                  _cursor.isNull(_cursorIndexOfPreviewOption) ) {
              _tmpCustomizedSettingsInfo = null;
          } else {
              _tmpCustomizedSettingsInfo = new CustomizedSettingsInfo();
              _tmpCustomizedSettingsInfo.setJsonDeliveryOptions(_cursor.getString(_cursorIndexOfJsonDeliveryOptions));
              _tmpCustomizedSettingsInfo.setOfflineOption(_cursor.getInt(_cursorIndexOfOfflineOption));
              _tmpCustomizedSettingsInfo.setPreviewOption(_cursor.getInt(_cursorIndexOfPreviewOption));
          }
        _item = new EntityDCFolder();
        final String _tmpContentObjectId;
        _tmpContentObjectId = _cursor.getString(_cursorIndexOfContentObjectId);
        _item.setContentObjectId(_tmpContentObjectId);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _item.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentFormats;
        _tmpDocumentFormats = _cursor.getString(_cursorIndexOfDocumentFormats);
        _item.setDocumentFormats(_tmpDocumentFormats);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsAllChildrenLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAllChildrenLoaded);
        _tmpIsAllChildrenLoaded = _tmp != 0;
        _item.setAllChildrenLoaded(_tmpIsAllChildrenLoaded);
        final boolean _tmpIsZenvoViaObject;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsZenvoViaObject);
        _tmpIsZenvoViaObject = _tmp_1 != 0;
        _item.setZenvoViaObject(_tmpIsZenvoViaObject);
        final boolean _tmpIsDynamicSubFolder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDynamicSubFolder);
        _tmpIsDynamicSubFolder = _tmp_2 != 0;
        _item.setDynamicSubFolder(_tmpIsDynamicSubFolder);
        final boolean _tmpIsPredefinedFolder;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredefinedFolder);
        _tmpIsPredefinedFolder = _tmp_3 != 0;
        _item.setPredefinedFolder(_tmpIsPredefinedFolder);
        final boolean _tmpIsRootFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRootFolder);
        _tmpIsRootFolder = _tmp_4 != 0;
        _item.setRootFolder(_tmpIsRootFolder);
        final boolean _tmpIsShortcutOfLibraryObject;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortcutOfLibraryObject);
        _tmpIsShortcutOfLibraryObject = _tmp_5 != 0;
        _item.setShortcutOfLibraryObject(_tmpIsShortcutOfLibraryObject);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final String _tmpLibraryFullPath;
        _tmpLibraryFullPath = _cursor.getString(_cursorIndexOfLibraryFullPath);
        _item.setLibraryFullPath(_tmpLibraryFullPath);
        final String _tmpLibraryParentId;
        _tmpLibraryParentId = _cursor.getString(_cursorIndexOfLibraryParentId);
        _item.setLibraryParentId(_tmpLibraryParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNativeDocumentFormats;
        _tmpNativeDocumentFormats = _cursor.getString(_cursorIndexOfNativeDocumentFormats);
        _item.setNativeDocumentFormats(_tmpNativeDocumentFormats);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _item.setObjectType(_tmpObjectType);
        final String _tmpOriginLink;
        _tmpOriginLink = _cursor.getString(_cursorIndexOfOriginLink);
        _item.setOriginLink(_tmpOriginLink);
        final String _tmpOriginType;
        _tmpOriginType = _cursor.getString(_cursorIndexOfOriginType);
        _item.setOriginType(_tmpOriginType);
        final int _tmpTotalDocumentCount;
        _tmpTotalDocumentCount = _cursor.getInt(_cursorIndexOfTotalDocumentCount);
        _item.setTotalDocumentCount(_tmpTotalDocumentCount);
        final int _tmpTotalSubFolderCount;
        _tmpTotalSubFolderCount = _cursor.getInt(_cursorIndexOfTotalSubFolderCount);
        _item.setTotalSubFolderCount(_tmpTotalSubFolderCount);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _item.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _item.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _item.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _item.setZenvoViaFullPath(_tmpZenvoViaFullPath);
          final long _tmpHttpTimestamp;
          _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
          _item.setHttpTimestamp(_tmpHttpTimestamp);
          _item.setCustomizedSettingsInfo(_tmpCustomizedSettingsInfo);
        // Items are appended in cursor order; with no ORDER BY, that is whatever order SQLite
        // returns them in.
        _result.add(_item);
      }
      // Returned from inside try, so the cursor is closed and the query released before the list
      // reaches the caller.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the profile's root folder, meaning the first row with RootFolder = 1 for that profile,
   * or null if none is stored. A null profileId binds NULL and so always yields null.
   */
  @Override
  public EntityDCFolder getRootFolder(String profileId) {
    // RootFolder = 1 relies on the adapter's 1-for-true encoding; the root flag itself is not a
    // bound argument.
    final String _sql = "SELECT * FROM doc_center_folder WHERE doc_center_folder.RootFolder = 1 AND doc_center_folder.ProfileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContentObjectId = _cursor.getColumnIndexOrThrow("ContentObjectId");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentFormats = _cursor.getColumnIndexOrThrow("DocumentFormats");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsAllChildrenLoaded = _cursor.getColumnIndexOrThrow("AllChildrenLoaded");
      final int _cursorIndexOfIsZenvoViaObject = _cursor.getColumnIndexOrThrow("ZenvoViaObject");
      final int _cursorIndexOfIsDynamicSubFolder = _cursor.getColumnIndexOrThrow("DynamicSubFolder");
      final int _cursorIndexOfIsPredefinedFolder = _cursor.getColumnIndexOrThrow("PredefinedFolder");
      final int _cursorIndexOfIsRootFolder = _cursor.getColumnIndexOrThrow("RootFolder");
      final int _cursorIndexOfIsShortcutOfLibraryObject = _cursor.getColumnIndexOrThrow("ShortcutOfLibraryObject");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLibraryFullPath = _cursor.getColumnIndexOrThrow("LibraryFullPath");
      final int _cursorIndexOfLibraryParentId = _cursor.getColumnIndexOrThrow("LibraryParentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNativeDocumentFormats = _cursor.getColumnIndexOrThrow("NativeDocumentFormats");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("OriginType");
      final int _cursorIndexOfTotalDocumentCount = _cursor.getColumnIndexOrThrow("TotalDocumentCount");
      final int _cursorIndexOfTotalSubFolderCount = _cursor.getColumnIndexOrThrow("TotalSubFolderCount");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfOfflineOption = _cursor.getColumnIndexOrThrow("OfflineOption");
      final int _cursorIndexOfPreviewOption = _cursor.getColumnIndexOrThrow("PreviewOption");
      final EntityDCFolder _result;
      // Only the first matching row is mapped; if more than one row of a profile carries the root
      // flag, the rest are ignored.
      if(_cursor.moveToFirst()) {
          final CustomizedSettingsInfo _tmpCustomizedSettingsInfo;
          if(_cursor.isNull(_cursorIndexOfJsonDeliveryOptions) &&
                  _cursor.isNull(_cursorIndexOfOfflineOption)      &&
                  _cursor.isNull(_cursorIndexOfPreviewOption) ) {
              _tmpCustomizedSettingsInfo = null;
          }
          else {
              _tmpCustomizedSettingsInfo = new CustomizedSettingsInfo();
              _tmpCustomizedSettingsInfo.setJsonDeliveryOptions(_cursor.getString(_cursorIndexOfJsonDeliveryOptions));
              _tmpCustomizedSettingsInfo.setOfflineOption(_cursor.getInt(_cursorIndexOfOfflineOption));
              _tmpCustomizedSettingsInfo.setPreviewOption(_cursor.getInt(_cursorIndexOfPreviewOption));
          }
        _result = new EntityDCFolder();
        final String _tmpContentObjectId;
        _tmpContentObjectId = _cursor.getString(_cursorIndexOfContentObjectId);
        _result.setContentObjectId(_tmpContentObjectId);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _result.setDateCreated(_tmpDateCreated);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _result.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentFormats;
        _tmpDocumentFormats = _cursor.getString(_cursorIndexOfDocumentFormats);
        _result.setDocumentFormats(_tmpDocumentFormats);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsAllChildrenLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAllChildrenLoaded);
        _tmpIsAllChildrenLoaded = _tmp != 0;
        _result.setAllChildrenLoaded(_tmpIsAllChildrenLoaded);
        final boolean _tmpIsZenvoViaObject;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsZenvoViaObject);
        _tmpIsZenvoViaObject = _tmp_1 != 0;
        _result.setZenvoViaObject(_tmpIsZenvoViaObject);
        final boolean _tmpIsDynamicSubFolder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDynamicSubFolder);
        _tmpIsDynamicSubFolder = _tmp_2 != 0;
        _result.setDynamicSubFolder(_tmpIsDynamicSubFolder);
        final boolean _tmpIsPredefinedFolder;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredefinedFolder);
        _tmpIsPredefinedFolder = _tmp_3 != 0;
        _result.setPredefinedFolder(_tmpIsPredefinedFolder);
        final boolean _tmpIsRootFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRootFolder);
        _tmpIsRootFolder = _tmp_4 != 0;
        _result.setRootFolder(_tmpIsRootFolder);
        final boolean _tmpIsShortcutOfLibraryObject;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsShortcutOfLibraryObject);
        _tmpIsShortcutOfLibraryObject = _tmp_5 != 0;
        _result.setShortcutOfLibraryObject(_tmpIsShortcutOfLibraryObject);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final String _tmpLibraryFullPath;
        _tmpLibraryFullPath = _cursor.getString(_cursorIndexOfLibraryFullPath);
        _result.setLibraryFullPath(_tmpLibraryFullPath);
        final String _tmpLibraryParentId;
        _tmpLibraryParentId = _cursor.getString(_cursorIndexOfLibraryParentId);
        _result.setLibraryParentId(_tmpLibraryParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNativeDocumentFormats;
        _tmpNativeDocumentFormats = _cursor.getString(_cursorIndexOfNativeDocumentFormats);
        _result.setNativeDocumentFormats(_tmpNativeDocumentFormats);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _result.setObjectType(_tmpObjectType);
        final String _tmpOriginLink;
        _tmpOriginLink = _cursor.getString(_cursorIndexOfOriginLink);
        _result.setOriginLink(_tmpOriginLink);
        final String _tmpOriginType;
        _tmpOriginType = _cursor.getString(_cursorIndexOfOriginType);
        _result.setOriginType(_tmpOriginType);
        final int _tmpTotalDocumentCount;
        _tmpTotalDocumentCount = _cursor.getInt(_cursorIndexOfTotalDocumentCount);
        _result.setTotalDocumentCount(_tmpTotalDocumentCount);
        final int _tmpTotalSubFolderCount;
        _tmpTotalSubFolderCount = _cursor.getInt(_cursorIndexOfTotalSubFolderCount);
        _result.setTotalSubFolderCount(_tmpTotalSubFolderCount);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _result.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _result.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _result.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _result.setHttpTimestamp(_tmpHttpTimestamp);
          _result.setCustomizedSettingsInfo(_tmpCustomizedSettingsInfo);
      } else {
        // No root folder is stored for this profile, so the caller gets null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including the null return and
      // any exception raised while mapping the row.
      _cursor.close();
      _statement.release();
    }
  }
}
