/*
 * Stores and reads workspace content records in the SQLite table workspace_content through Room,
 * mapping each EntityWSContent to 76 columns and back. The constructor sets up one insertion
 * adapter and seven reusable write statements on the shared RoomDatabase. Each write method
 * borrows one of them, binds its arguments, runs it inside a transaction and hands it back. Each
 * read method takes a pooled RoomSQLiteQuery, copies every column of each row into a new entity,
 * and closes its cursor before returning the query to the pool. Flags are stored as 1 or 0, and
 * three list fields and one map field pass through the two converter instances as single strings.
 */
package com.jalvovel.zenvovia.repository.workspace;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent;
import com.jalvovel.zenvovia.repository.workspace.entity.convert.MapConverter;
import com.jalvovel.zenvovia.repository.workspace.entity.convert.StringListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked warning comes from the raw EntityInsertionAdapter field below, whose insert calls
 * receive a typed array or list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WSContentDao_Impl implements WSContentDao {
  // Every statement and query in this class runs on this database, and each write opens and ends
  // its transaction on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the bind logic that fills its 76 placeholders from
  // one entity. Because the field is declared raw, the EntityWSContent type is checked only inside
  // the anonymous subclass.
  private final EntityInsertionAdapter __insertionAdapterOfEntityWSContent;

  // Turns DeliveryOptionIds, Permissions and ContentThumbnailIds into one string column each,
  // using toStr when binding and toValues when reading. One instance serves every method in the
  // class.
  private final StringListConverter __stringListConverter = new StringListConverter();

  // Turns the FolderSummary map into the string stored in the column of the same name, and back
  // again when rows are read.
  private final MapConverter __mapConverter = new MapConverter();

  // UPDATE that sets Name on the row whose Id equals the second argument. It is compiled once and
  // then reused through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNameById;

  // UPDATE that writes IsSharedToOther as 1 or 0 for one Id, using the same integer encoding the
  // insert adapter uses for flags.
  private final SharedSQLiteStatement __preparedStmtOfUpdateShareToOtherById;

  // DELETE limited to rows flagged IsFolder = 1 whose FullPath equals the argument exactly. A
  // non-folder row at the same path is kept.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFolder;

  // Folder-only DELETE keyed on Id. A row with that Id whose IsFolder is 0 stays in the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFolderById;

  // DELETE keyed on Id with no folder check, so it removes the row with that Id whatever its kind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteContentById;

  // DELETE of rows whose ParentId equals the argument. It reaches one level only: rows whose
  // ParentId points at one of those children remain.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDirectChildren;

  // DELETE that tests FullPath by substring. It reaches rows at any depth under a path, and the
  // row whose FullPath is the path itself.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChildren;

  // Only attaches the adapter and the statements to the database. Each SQL string is supplied
  // lazily through its createQuery, when the wrapper first needs a compiled statement.
  public WSContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's insert calls compile the query below, call bind for each entity and execute
    // it. The column list and the indexes in bind must therefore stay in step: a new column needs
    // one more name, one more placeholder and one more bind at the next index.
    this.__insertionAdapterOfEntityWSContent = new EntityInsertionAdapter<EntityWSContent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a primary-key or unique column is deleted and
        // the new row is written in its place. Inserting an entity that is already stored
        // overwrites all 76 columns instead of failing. This column order fixes the bind indexes:
        // Id is 1 and NativeFormat is 76.
        return "INSERT OR REPLACE INTO `workspace_content`(`Id`,`CanEdit`,`ContentSource`,`CreateByUserId`,`CreateFor`,`DateCreated`,`DateLocked`,`DeliveryOptionIds`,`Description`,`ExpireTime`,`ExternalContextInfoId`,`ExtraMetaData`,`Format`,`FolderSummary`,`FullPath`,`HasNewExternalVersion`,`HtmlSiteAccessUrl`,`HtmlSiteStatus`,`IsContainSharedShortcut`,`IsExpired`,`IsFolder`,`IsFollowed`,`IsGlobal`,`IsInheritFollowed`,`IsLatest`,`IsLocked`,`IsSharedToMe`,`IsSharedToOther`,`IsUniquePermission`,`LastModified`,`LockedByUserId`,`Name`,`NeedApprove`,`OfflineContentEndOfExpiredDate`,`OfflineContentExpiredTimeSeconds`,`OnlineEditingUrl`,`OriginCollaborationContentId`,`OriginContentProfileId`,`OriginLibraryContentId`,`OriginLibraryContentVersionId`,`OriginShortcutId`,`OwnerId`,`ParentId`,`Permissions`,`PreviewBlobId`,`Role`,`ShareLink`,`Sharer`,`Size`,`SourceBlobId`,`Status`,`SubTitle`,`SystemType`,`ThumbnailBlobId`,`ThumbnailDownloadUrl`,`Type`,`UpdateByUserId`,`Url`,`UrlMode`,`VersionCreateBy`,`VersionDateCreated`,`VersionExtraMetaData`,`VersionId`,`VersionLastModified`,`VersionNumber`,`VersionType`,`OriginLink`,`ObjectType`,`LastModifiedDate`,`UrlFromOriginLink`,`ContentThumbnailIds`,`MP4ProgressiveBlobId`,`OriginUrl`,`VersionExpirationDate`,`convertedPDFId`,`NativeFormat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 76 in the INSERT's column order. Each nullable string goes through
      // bindNull when it is null, because bindString does not accept a null value.
      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWSContent value) {
        // Position 1 holds Id, the column that getContent, deleteContentById, updateNameById and
        // updateShareToOtherById match on.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // SQLite has no boolean type, so each flag is stored as integer 1 for true and 0 for
        // false. The read methods test the value against zero, so a stored 1 reads back as true.
        final int _tmp;
        _tmp = value.isCanEdit() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getContentSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentSource());
        }
        if (value.getCreateByUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateByUserId());
        }
        if (value.getCreateFor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateFor());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateCreated());
        }
        if (value.getDateLocked() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateLocked());
        }
        // The list is flattened to one string by the shared converter, and a null result from
        // toStr stores SQL NULL. The read methods pass the same column back through toValues.
        final String _tmp_1;
        _tmp_1 = __stringListConverter.toStr(value.getDeliveryOptionIds());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getExpireTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExpireTime());
        }
        if (value.getExternalContextInfoId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExternalContextInfoId());
        }
        if (value.getExtraMetaData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExtraMetaData());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFormat());
        }
        // FolderSummary at position 14 uses the map converter, with the same NULL handling as the
        // list columns.
        final String _tmp_2;
        _tmp_2 = __mapConverter.toStr(value.getFolderSummary());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // FullPath at position 15 is the column that deleteFolder matches exactly and
        // deleteAllChildren matches by substring.
        if (value.getFullPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFullPath());
        }
        // HasNewExternalVersion at 16 is read through an is-prefixed getter, while the flags at 19
        // to 29 use getIs getters. Both forms reduce to 1 or 0 the same way.
        final int _tmp_3;
        _tmp_3 = value.isHasNewExternalVersion() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getHtmlSiteAccessUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHtmlSiteAccessUrl());
        }
        // HtmlSiteStatus at 18 is passed straight to bindLong, so this column is never bound as
        // NULL. The read methods take it back with getInt.
        stmt.bindLong(18, value.getHtmlSiteStatus());
        // Positions 19 to 29 hold eleven consecutive flags in the INSERT's column order. All of
        // them are 0 or 1, so swapping two of these blocks would store each flag in the other's
        // column without any error.
        final int _tmp_4;
        _tmp_4 = value.getIsContainSharedShortcut() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIsExpired() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        final int _tmp_6;
        // IsFolder at 21 is the column that deleteFolder and deleteFolderById require to equal 1,
        // which is the value written here for true.
        _tmp_6 = value.getIsFolder() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getIsFollowed() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getIsGlobal() ? 1 : 0;
        stmt.bindLong(23, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getIsInheritFollowed() ? 1 : 0;
        stmt.bindLong(24, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getIsLatest() ? 1 : 0;
        stmt.bindLong(25, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getIsLocked() ? 1 : 0;
        stmt.bindLong(26, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getIsSharedToMe() ? 1 : 0;
        stmt.bindLong(27, _tmp_12);
        final int _tmp_13;
        // IsSharedToOther at 28 is also rewritten on its own by updateShareToOtherById, which
        // encodes it the same way.
        _tmp_13 = value.getIsSharedToOther() ? 1 : 0;
        stmt.bindLong(28, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getIsUniquePermission() ? 1 : 0;
        stmt.bindLong(29, _tmp_14);
        if (value.getLastModified() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLastModified());
        }
        if (value.getLockedByUserId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLockedByUserId());
        }
        // Name at 32 is the column that updateNameById overwrites without touching the other
        // columns.
        if (value.getName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getName());
        }
        // NeedApprove at 33 is the last flag before the offline-expiry columns and uses the same
        // 1/0 encoding.
        final int _tmp_15;
        _tmp_15 = value.isNeedApprove() ? 1 : 0;
        stmt.bindLong(33, _tmp_15);
        if (value.getOfflineContentEndOfExpiredDate() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOfflineContentEndOfExpiredDate());
        }
        // OfflineContentExpiredTimeSeconds at 35 is numeric and is bound with bindLong. The read
        // methods take it back with getLong.
        stmt.bindLong(35, value.getOfflineContentExpiredTimeSeconds());
        if (value.getOnlineEditingUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOnlineEditingUrl());
        }
        if (value.getOriginCollaborationContentId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOriginCollaborationContentId());
        }
        if (value.getOriginContentProfileId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getOriginContentProfileId());
        }
        if (value.getOriginLibraryContentId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getOriginLibraryContentId());
        }
        if (value.getOriginLibraryContentVersionId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOriginLibraryContentVersionId());
        }
        if (value.getOriginShortcutId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getOriginShortcutId());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getOwnerId());
        }
        // ParentId at 43 is what deleteDirectChildren and getSubContents filter on. A NULL here
        // keeps the row out of both, because equality with NULL is never true in SQL.
        if (value.getParentId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getParentId());
        }
        // Permissions at 44 is another list column that goes through the shared string-list
        // converter.
        final String _tmp_16;
        _tmp_16 = __stringListConverter.toStr(value.getPermissions());
        if (_tmp_16 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_16);
        }
        if (value.getPreviewBlobId() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getPreviewBlobId());
        }
        // Role at 46 is numeric and never NULL. The read methods restore it with getInt.
        stmt.bindLong(46, value.getRole());
        if (value.getShareLink() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getShareLink());
        }
        if (value.getSharer() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getSharer());
        }
        // Size at 49 is bound with bindLong and read back with getLong, so both directions use
        // 64-bit integers.
        stmt.bindLong(49, value.getSize());
        if (value.getSourceBlobId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getSourceBlobId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getStatus());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getSubTitle());
        }
        if (value.getSystemType() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getSystemType());
        }
        if (value.getThumbnailBlobId() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getThumbnailBlobId());
        }
        if (value.getThumbnailDownloadUrl() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getThumbnailDownloadUrl());
        }
        // Type at 56 is numeric, bound directly, and read with getInt.
        stmt.bindLong(56, value.getType());
        if (value.getUpdateByUserId() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getUpdateByUserId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getUrl());
        }
        if (value.getUrlMode() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getUrlMode());
        }
        if (value.getVersionCreateBy() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getVersionCreateBy());
        }
        if (value.getVersionDateCreated() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getVersionDateCreated());
        }
        if (value.getVersionExtraMetaData() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getVersionExtraMetaData());
        }
        // VersionId at 63 is the column that getContentsByVersion matches with LIKE.
        if (value.getVersionId() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getVersionId());
        }
        if (value.getVersionLastModified() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getVersionLastModified());
        }
        // VersionNumber at 65 and VersionType at 66 are bound as numbers without a null check. The
        // read methods take them back with getInt.
        stmt.bindLong(65, value.getVersionNumber());
        stmt.bindLong(66, value.getVersionType());
        if (value.getOriginLink() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getOriginLink());
        }
        // ObjectType at 68 follows the same numeric path as Type and Role.
        stmt.bindLong(68, value.getObjectType());
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getLastModifiedDate());
        }
        if (value.getUrlFromOriginLink() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getUrlFromOriginLink());
        }
        // ContentThumbnailIds at 71 is the third list column that goes through the string-list
        // converter.
        final String _tmp_17;
        _tmp_17 = __stringListConverter.toStr(value.getContentThumbnailIds());
        if (_tmp_17 == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, _tmp_17);
        }
        if (value.getMP4ProgressiveBlobId() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getMP4ProgressiveBlobId());
        }
        if (value.getOriginUrl() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getOriginUrl());
        }
        if (value.getVersionExpirationDate() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindString(74, value.getVersionExpirationDate());
        }
        if (value.getConvertedPDFId() == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.getConvertedPDFId());
        }
        // NativeFormat at 76 fills the last placeholder. A bind at index 77 would fall outside the
        // statement's 76 parameters.
        if (value.getNativeFormat() == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindString(76, value.getNativeFormat());
        }
      }
    };
    // Each statement below carries only its SQL. SharedSQLiteStatement gives out one compiled
    // instance at a time through acquire and builds a separate one if that instance is already in
    // use.
    this.__preparedStmtOfUpdateNameById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new name and placeholder 2 the Id, matching the _argIndex order
        // in updateNameById.
        final String _query = "UPDATE workspace_content SET Name = ? WHERE workspace_content.Id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShareToOtherById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the flag as 1 or 0 and placeholder 2 the Id, matching
        // updateShareToOtherById.
        final String _query = "UPDATE workspace_content SET IsSharedToOther = ? WHERE workspace_content.Id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Requires both an exact FullPath match and IsFolder = 1, so a single call removes at most
        // the folder rows at exactly that path.
        final String _query = "DELETE FROM workspace_content WHERE workspace_content.FullPath = ?  AND workspace_content.IsFolder = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFolderById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same folder check as deleteFolder, keyed on Id. A null Id matches nothing, because Id =
        // NULL is never true.
        final String _query = "DELETE FROM workspace_content WHERE workspace_content.Id = ?  AND workspace_content.IsFolder = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteContentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain Id equality with no other condition. A missing or null Id deletes nothing and
        // raises no error.
        final String _query = "DELETE FROM workspace_content WHERE workspace_content.Id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDirectChildren = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The argument, named fullPath by the calling method, is compared with ParentId. The
        // caller must pass the value that the children store in ParentId.
        final String _query = "DELETE FROM workspace_content WHERE workspace_content.ParentId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllChildren = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The || operators wrap the argument in % on both sides, which turns the test into a
        // substring match. For "/a/b" the pattern becomes "%/a/b%", which matches "/a/b",
        // "/a/b/c/d.txt", "/a/bc" and "/x/a/b". LIKE also ignores ASCII case and treats any % or _
        // inside the argument as a wildcard.
        final String _query = "DELETE FROM workspace_content WHERE workspace_content.FullPath like '%' || ? || '%'";
        return _query;
      }
    };
  }

  // Writes any number of entities in one transaction. If binding or executing any row throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so either
  // all rows are written or none. With no arguments the transaction commits with nothing written.
  @Override
  public void insert(EntityWSContent... data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityWSContent.insert(data);
      // Reached only after every entity has been bound and executed without throwing, and it marks
      // the batch for commit.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so that an exception still closes the transaction: it commits if marked
      // and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // List form of insert with the same all-or-nothing transaction. The adapter walks the list in
  // order, so a later entity with the same key replaces an earlier one in the same batch.
  @Override
  public void insertAll(List<EntityWSContent> data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityWSContent.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path; without this, a failed batch would leave the
      // transaction open on the database.
      __db.endTransaction();
    }
  }

  // Renames one row by binding name to placeholder 1 and id to placeholder 2, then executing and
  // committing. A null name stores NULL. A null id, or an id with no matching row, changes nothing
  // and still commits. The affected-row count is discarded, so the caller is not told whether a
  // row changed.
  @Override
  public void updateNameById(String id, String name) {
    // Reserves the shared compiled statement. The finally block hands it back only after the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // Moves to placeholder 2, the WHERE clause's Id, which comes after the SET value.
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Runs the UPDATE and ignores the number of changed rows it returns.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the compiled statement is not handed to another caller
      // while this transaction is still closing.
      __preparedStmtOfUpdateNameById.release(_stmt);
    }
  }

  // Sets one row's IsSharedToOther flag. The boolean is encoded as 1 or 0, as in the insert
  // adapter, so the read methods' non-zero test returns the same value. An unknown or null id
  // updates nothing.
  @Override
  public void updateShareToOtherById(String id, boolean isSharedToOther) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShareToOtherById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Converts the flag to an integer because SQLite stores no boolean type. true becomes 1,
      // which the readers decode as true.
      _tmp = isSharedToOther ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of changed rows is ignored, as in updateNameById.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShareToOtherById.release(_stmt);
    }
  }

  // Removes the folder row whose FullPath equals the argument. Rows stored under that folder are
  // not removed by this statement. A null path matches nothing.
  @Override
  public void deleteFolder(String fullPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolder.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fullPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fullPath);
      }
      // Deletes at most the folder rows at that exact path. The number removed is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFolder.release(_stmt);
    }
  }

  // Removes the folder row with this Id. If the row has IsFolder = 0, it is left in place and the
  // call still commits.
  @Override
  public void deleteFolderById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolderById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of deleted rows is discarded, so a wrong id goes unnoticed by the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFolderById.release(_stmt);
    }
  }

  // Removes the row with this Id, whether it is a folder or not. Rows whose ParentId pointed at it
  // keep that ParentId.
  @Override
  public void deleteContentById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContentById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // An Id with no row, or a null Id, deletes nothing and completes without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContentById.release(_stmt);
    }
  }

  // Deletes the rows whose ParentId equals the argument. One call removes one level; deeper
  // descendants remain until they are deleted by their own parent value or by the FullPath
  // substring in deleteAllChildren.
  @Override
  public void deleteDirectChildren(String fullPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDirectChildren.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fullPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The string is bound unchanged and compared with ParentId by plain equality, so it must
        // match that column exactly, including case.
        _stmt.bindString(_argIndex, fullPath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDirectChildren.release(_stmt);
    }
  }

  // Deletes every row whose FullPath contains the argument anywhere, in one statement and one
  // transaction. This includes the row at that path and every row beneath it at any depth. A null
  // argument makes the pattern NULL, so nothing is deleted.
  @Override
  public void deleteAllChildren(String fullPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChildren.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fullPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Bound as a raw string and not escaped, so any % or _ in the path also acts as a LIKE
        // wildcard.
        _stmt.bindString(_argIndex, fullPath);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChildren.release(_stmt);
    }
  }

  // Finds a row by Id using LIKE. Without % or _ in the id, this is a match that ignores ASCII
  // case, so "AbC" finds a row stored as "abc". Only the row reached by moveToFirst is mapped, and
  // which row that is depends on SQLite when several match, because there is no ORDER BY. Returns
  // null when no row matches or the id is null.
  @Override
  public EntityWSContent getContentById(String id) {
    final String _sql = "SELECT * FROM workspace_content WHERE workspace_content.Id like ?";
    // Takes a pooled query sized for one argument. The finally block returns it to the pool with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs the query outside any transaction opened here. The cursor is closed in the finally
    // block before the query is released.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if any of the 76 columns is missing, even when the result
      // has no rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfContentSource = _cursor.getColumnIndexOrThrow("ContentSource");
      final int _cursorIndexOfCreateByUserId = _cursor.getColumnIndexOrThrow("CreateByUserId");
      final int _cursorIndexOfCreateFor = _cursor.getColumnIndexOrThrow("CreateFor");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDateLocked = _cursor.getColumnIndexOrThrow("DateLocked");
      final int _cursorIndexOfDeliveryOptionIds = _cursor.getColumnIndexOrThrow("DeliveryOptionIds");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("ExpireTime");
      final int _cursorIndexOfExternalContextInfoId = _cursor.getColumnIndexOrThrow("ExternalContextInfoId");
      final int _cursorIndexOfExtraMetaData = _cursor.getColumnIndexOrThrow("ExtraMetaData");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFolderSummary = _cursor.getColumnIndexOrThrow("FolderSummary");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfHtmlSiteAccessUrl = _cursor.getColumnIndexOrThrow("HtmlSiteAccessUrl");
      final int _cursorIndexOfHtmlSiteStatus = _cursor.getColumnIndexOrThrow("HtmlSiteStatus");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsExpired = _cursor.getColumnIndexOrThrow("IsExpired");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("IsFollowed");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsInheritFollowed = _cursor.getColumnIndexOrThrow("IsInheritFollowed");
      final int _cursorIndexOfIsLatest = _cursor.getColumnIndexOrThrow("IsLatest");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsSharedToMe = _cursor.getColumnIndexOrThrow("IsSharedToMe");
      final int _cursorIndexOfIsSharedToOther = _cursor.getColumnIndexOrThrow("IsSharedToOther");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLockedByUserId = _cursor.getColumnIndexOrThrow("LockedByUserId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNeedApprove = _cursor.getColumnIndexOrThrow("NeedApprove");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOnlineEditingUrl = _cursor.getColumnIndexOrThrow("OnlineEditingUrl");
      final int _cursorIndexOfOriginCollaborationContentId = _cursor.getColumnIndexOrThrow("OriginCollaborationContentId");
      final int _cursorIndexOfOriginContentProfileId = _cursor.getColumnIndexOrThrow("OriginContentProfileId");
      final int _cursorIndexOfOriginLibraryContentId = _cursor.getColumnIndexOrThrow("OriginLibraryContentId");
      final int _cursorIndexOfOriginLibraryContentVersionId = _cursor.getColumnIndexOrThrow("OriginLibraryContentVersionId");
      final int _cursorIndexOfOriginShortcutId = _cursor.getColumnIndexOrThrow("OriginShortcutId");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("OwnerId");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
      final int _cursorIndexOfPermissions = _cursor.getColumnIndexOrThrow("Permissions");
      final int _cursorIndexOfPreviewBlobId = _cursor.getColumnIndexOrThrow("PreviewBlobId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("Role");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharer = _cursor.getColumnIndexOrThrow("Sharer");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSubTitle = _cursor.getColumnIndexOrThrow("SubTitle");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailDownloadUrl = _cursor.getColumnIndexOrThrow("ThumbnailDownloadUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUpdateByUserId = _cursor.getColumnIndexOrThrow("UpdateByUserId");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionCreateBy = _cursor.getColumnIndexOrThrow("VersionCreateBy");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfVersionExtraMetaData = _cursor.getColumnIndexOrThrow("VersionExtraMetaData");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfUrlFromOriginLink = _cursor.getColumnIndexOrThrow("UrlFromOriginLink");
      final int _cursorIndexOfContentThumbnailIds = _cursor.getColumnIndexOrThrow("ContentThumbnailIds");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      // The name is looked up as convertedPDFId, with a lower-case first letter, exactly as it is
      // spelled in the INSERT.
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final EntityWSContent _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new EntityWSContent();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        // Any non-zero integer counts as true, so the 1 written by the insert adapter reads as
        // true and 0 reads as false.
        _tmpCanEdit = _tmp != 0;
        _result.setCanEdit(_tmpCanEdit);
        _result.setContentSource(_cursor.getString(_cursorIndexOfContentSource));
        _result.setCreateByUserId(_cursor.getString(_cursorIndexOfCreateByUserId));
        _result.setCreateFor(_cursor.getString(_cursorIndexOfCreateFor));
        _result.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
        _result.setDateLocked(_cursor.getString(_cursorIndexOfDateLocked));
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfDeliveryOptionIds);
        // The stored string passes through the same converter that produced it, so the list
        // written by insert comes back in the entity.
        _result.setDeliveryOptionIds(__stringListConverter.toValues(_tmpStr));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setExpireTime(_cursor.getString(_cursorIndexOfExpireTime));
        _result.setExternalContextInfoId(_cursor.getString(_cursorIndexOfExternalContextInfoId));
        _result.setExtraMetaData(_cursor.getString(_cursorIndexOfExtraMetaData));
        _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
        final String _tmpStr_1;
        _tmpStr_1 = _cursor.getString(_cursorIndexOfFolderSummary);
        // The FolderSummary string is decoded by the map converter, mirroring the toStr call in
        // bind.
        _result.setFolderSummary(__mapConverter.toValues(_tmpStr_1));
        _result.setFullPath(_cursor.getString(_cursorIndexOfFullPath));
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _result.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        _result.setHtmlSiteAccessUrl(_cursor.getString(_cursorIndexOfHtmlSiteAccessUrl));
        _result.setHtmlSiteStatus(_cursor.getInt(_cursorIndexOfHtmlSiteStatus));
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _result.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpired);
        _tmpIsExpired = _tmp_3 != 0;
        _result.setIsExpired(_tmpIsExpired);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        _result.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsFollowed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowed);
        _tmpIsFollowed = _tmp_5 != 0;
        _result.setIsFollowed(_tmpIsFollowed);
        final boolean _tmpIsGlobal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_6 != 0;
        _result.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsInheritFollowed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInheritFollowed);
        _tmpIsInheritFollowed = _tmp_7 != 0;
        _result.setIsInheritFollowed(_tmpIsInheritFollowed);
        final boolean _tmpIsLatest;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLatest);
        _tmpIsLatest = _tmp_8 != 0;
        _result.setIsLatest(_tmpIsLatest);
        final boolean _tmpIsLocked;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_9 != 0;
        _result.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsSharedToMe;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSharedToMe);
        _tmpIsSharedToMe = _tmp_10 != 0;
        _result.setIsSharedToMe(_tmpIsSharedToMe);
        final boolean _tmpIsSharedToOther;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSharedToOther);
        _tmpIsSharedToOther = _tmp_11 != 0;
        _result.setIsSharedToOther(_tmpIsSharedToOther);
        final boolean _tmpIsUniquePermission;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_12 != 0;
        _result.setIsUniquePermission(_tmpIsUniquePermission);
        _result.setLastModified(_cursor.getString(_cursorIndexOfLastModified));
        _result.setLockedByUserId(_cursor.getString(_cursorIndexOfLockedByUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpNeedApprove;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfNeedApprove);
        _tmpNeedApprove = _tmp_13 != 0;
        _result.setNeedApprove(_tmpNeedApprove);
        _result.setOfflineContentEndOfExpiredDate(_cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate));
        // Read with getLong to match the bindLong used on write, so the full 64-bit value is kept.
        _result.setOfflineContentExpiredTimeSeconds(_cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds));
        _result.setOnlineEditingUrl(_cursor.getString(_cursorIndexOfOnlineEditingUrl));
        _result.setOriginCollaborationContentId(_cursor.getString(_cursorIndexOfOriginCollaborationContentId));
        _result.setOriginContentProfileId(_cursor.getString(_cursorIndexOfOriginContentProfileId));
        _result.setOriginLibraryContentId(_cursor.getString(_cursorIndexOfOriginLibraryContentId));
        _result.setOriginLibraryContentVersionId(_cursor.getString(_cursorIndexOfOriginLibraryContentVersionId));
        _result.setOriginShortcutId(_cursor.getString(_cursorIndexOfOriginShortcutId));
        _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        _result.setParentId(_cursor.getString(_cursorIndexOfParentId));
        final String _tmpStr_2;
        _tmpStr_2 = _cursor.getString(_cursorIndexOfPermissions);
        _result.setPermissions(__stringListConverter.toValues(_tmpStr_2));
        _result.setPreviewBlobId(_cursor.getString(_cursorIndexOfPreviewBlobId));
        _result.setRole(_cursor.getInt(_cursorIndexOfRole));
        _result.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _result.setSharer(_cursor.getString(_cursorIndexOfSharer));
        // Size is also read as a long, mirroring bindLong at position 49.
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setSourceBlobId(_cursor.getString(_cursorIndexOfSourceBlobId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
        _result.setSystemType(_cursor.getString(_cursorIndexOfSystemType));
        _result.setThumbnailBlobId(_cursor.getString(_cursorIndexOfThumbnailBlobId));
        _result.setThumbnailDownloadUrl(_cursor.getString(_cursorIndexOfThumbnailDownloadUrl));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setUpdateByUserId(_cursor.getString(_cursorIndexOfUpdateByUserId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setUrlMode(_cursor.getString(_cursorIndexOfUrlMode));
        _result.setVersionCreateBy(_cursor.getString(_cursorIndexOfVersionCreateBy));
        _result.setVersionDateCreated(_cursor.getString(_cursorIndexOfVersionDateCreated));
        _result.setVersionExtraMetaData(_cursor.getString(_cursorIndexOfVersionExtraMetaData));
        _result.setVersionId(_cursor.getString(_cursorIndexOfVersionId));
        _result.setVersionLastModified(_cursor.getString(_cursorIndexOfVersionLastModified));
        // VersionNumber is read with getInt, so only values within int range come back unchanged.
        _result.setVersionNumber(_cursor.getInt(_cursorIndexOfVersionNumber));
        _result.setVersionType(_cursor.getInt(_cursorIndexOfVersionType));
        _result.setOriginLink(_cursor.getString(_cursorIndexOfOriginLink));
        _result.setObjectType(_cursor.getInt(_cursorIndexOfObjectType));
        _result.setLastModifiedDate(_cursor.getString(_cursorIndexOfLastModifiedDate));
        _result.setUrlFromOriginLink(_cursor.getString(_cursorIndexOfUrlFromOriginLink));
        final String _tmpStr_3;
        _tmpStr_3 = _cursor.getString(_cursorIndexOfContentThumbnailIds);
        _result.setContentThumbnailIds(__stringListConverter.toValues(_tmpStr_3));
        _result.setMP4ProgressiveBlobId(_cursor.getString(_cursorIndexOfMP4ProgressiveBlobId));
        _result.setOriginUrl(_cursor.getString(_cursorIndexOfOriginUrl));
        _result.setVersionExpirationDate(_cursor.getString(_cursorIndexOfVersionExpirationDate));
        _result.setConvertedPDFId(_cursor.getString(_cursorIndexOfConvertedPDFId));
        _result.setNativeFormat(_cursor.getString(_cursorIndexOfNativeFormat));
      } else {
        // null here means that no row matched, so callers must check for it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled query is never reused
      // while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a single entity even though several rows may share a VersionId. Only the first row
  // that matches the version id with LIKE is mapped, and the rest are dropped. Matching ignores
  // ASCII case, % or _ in the argument act as wildcards, and a null argument yields null.
  @Override
  public EntityWSContent getContentsByVersion(String versionId) {
    final String _sql = "SELECT * FROM workspace_content WHERE workspace_content.VersionId like ?";
    // Takes a pooled query for one argument, the version id; it is returned to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looks up the same 76 column names as getContentById, so a schema change must be reflected
      // in every read method.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfContentSource = _cursor.getColumnIndexOrThrow("ContentSource");
      final int _cursorIndexOfCreateByUserId = _cursor.getColumnIndexOrThrow("CreateByUserId");
      final int _cursorIndexOfCreateFor = _cursor.getColumnIndexOrThrow("CreateFor");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDateLocked = _cursor.getColumnIndexOrThrow("DateLocked");
      final int _cursorIndexOfDeliveryOptionIds = _cursor.getColumnIndexOrThrow("DeliveryOptionIds");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("ExpireTime");
      final int _cursorIndexOfExternalContextInfoId = _cursor.getColumnIndexOrThrow("ExternalContextInfoId");
      final int _cursorIndexOfExtraMetaData = _cursor.getColumnIndexOrThrow("ExtraMetaData");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFolderSummary = _cursor.getColumnIndexOrThrow("FolderSummary");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfHtmlSiteAccessUrl = _cursor.getColumnIndexOrThrow("HtmlSiteAccessUrl");
      final int _cursorIndexOfHtmlSiteStatus = _cursor.getColumnIndexOrThrow("HtmlSiteStatus");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsExpired = _cursor.getColumnIndexOrThrow("IsExpired");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("IsFollowed");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsInheritFollowed = _cursor.getColumnIndexOrThrow("IsInheritFollowed");
      final int _cursorIndexOfIsLatest = _cursor.getColumnIndexOrThrow("IsLatest");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsSharedToMe = _cursor.getColumnIndexOrThrow("IsSharedToMe");
      final int _cursorIndexOfIsSharedToOther = _cursor.getColumnIndexOrThrow("IsSharedToOther");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLockedByUserId = _cursor.getColumnIndexOrThrow("LockedByUserId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNeedApprove = _cursor.getColumnIndexOrThrow("NeedApprove");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOnlineEditingUrl = _cursor.getColumnIndexOrThrow("OnlineEditingUrl");
      final int _cursorIndexOfOriginCollaborationContentId = _cursor.getColumnIndexOrThrow("OriginCollaborationContentId");
      final int _cursorIndexOfOriginContentProfileId = _cursor.getColumnIndexOrThrow("OriginContentProfileId");
      final int _cursorIndexOfOriginLibraryContentId = _cursor.getColumnIndexOrThrow("OriginLibraryContentId");
      final int _cursorIndexOfOriginLibraryContentVersionId = _cursor.getColumnIndexOrThrow("OriginLibraryContentVersionId");
      final int _cursorIndexOfOriginShortcutId = _cursor.getColumnIndexOrThrow("OriginShortcutId");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("OwnerId");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
      final int _cursorIndexOfPermissions = _cursor.getColumnIndexOrThrow("Permissions");
      final int _cursorIndexOfPreviewBlobId = _cursor.getColumnIndexOrThrow("PreviewBlobId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("Role");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharer = _cursor.getColumnIndexOrThrow("Sharer");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSubTitle = _cursor.getColumnIndexOrThrow("SubTitle");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailDownloadUrl = _cursor.getColumnIndexOrThrow("ThumbnailDownloadUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUpdateByUserId = _cursor.getColumnIndexOrThrow("UpdateByUserId");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionCreateBy = _cursor.getColumnIndexOrThrow("VersionCreateBy");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfVersionExtraMetaData = _cursor.getColumnIndexOrThrow("VersionExtraMetaData");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfUrlFromOriginLink = _cursor.getColumnIndexOrThrow("UrlFromOriginLink");
      final int _cursorIndexOfContentThumbnailIds = _cursor.getColumnIndexOrThrow("ContentThumbnailIds");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final EntityWSContent _result;
      // With no ORDER BY, which of several rows with the same version is returned is up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new EntityWSContent();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _result.setCanEdit(_tmpCanEdit);
        _result.setContentSource(_cursor.getString(_cursorIndexOfContentSource));
        _result.setCreateByUserId(_cursor.getString(_cursorIndexOfCreateByUserId));
        _result.setCreateFor(_cursor.getString(_cursorIndexOfCreateFor));
        _result.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
        _result.setDateLocked(_cursor.getString(_cursorIndexOfDateLocked));
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfDeliveryOptionIds);
        // DeliveryOptionIds is rebuilt from its stored string by the list converter.
        _result.setDeliveryOptionIds(__stringListConverter.toValues(_tmpStr));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setExpireTime(_cursor.getString(_cursorIndexOfExpireTime));
        _result.setExternalContextInfoId(_cursor.getString(_cursorIndexOfExternalContextInfoId));
        _result.setExtraMetaData(_cursor.getString(_cursorIndexOfExtraMetaData));
        _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
        final String _tmpStr_1;
        _tmpStr_1 = _cursor.getString(_cursorIndexOfFolderSummary);
        _result.setFolderSummary(__mapConverter.toValues(_tmpStr_1));
        _result.setFullPath(_cursor.getString(_cursorIndexOfFullPath));
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _result.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        _result.setHtmlSiteAccessUrl(_cursor.getString(_cursorIndexOfHtmlSiteAccessUrl));
        _result.setHtmlSiteStatus(_cursor.getInt(_cursorIndexOfHtmlSiteStatus));
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _result.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpired);
        _tmpIsExpired = _tmp_3 != 0;
        _result.setIsExpired(_tmpIsExpired);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        _result.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsFollowed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowed);
        _tmpIsFollowed = _tmp_5 != 0;
        _result.setIsFollowed(_tmpIsFollowed);
        final boolean _tmpIsGlobal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_6 != 0;
        _result.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsInheritFollowed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInheritFollowed);
        _tmpIsInheritFollowed = _tmp_7 != 0;
        _result.setIsInheritFollowed(_tmpIsInheritFollowed);
        final boolean _tmpIsLatest;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLatest);
        _tmpIsLatest = _tmp_8 != 0;
        _result.setIsLatest(_tmpIsLatest);
        final boolean _tmpIsLocked;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_9 != 0;
        _result.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsSharedToMe;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSharedToMe);
        _tmpIsSharedToMe = _tmp_10 != 0;
        _result.setIsSharedToMe(_tmpIsSharedToMe);
        final boolean _tmpIsSharedToOther;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSharedToOther);
        _tmpIsSharedToOther = _tmp_11 != 0;
        _result.setIsSharedToOther(_tmpIsSharedToOther);
        final boolean _tmpIsUniquePermission;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_12 != 0;
        _result.setIsUniquePermission(_tmpIsUniquePermission);
        _result.setLastModified(_cursor.getString(_cursorIndexOfLastModified));
        _result.setLockedByUserId(_cursor.getString(_cursorIndexOfLockedByUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpNeedApprove;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfNeedApprove);
        _tmpNeedApprove = _tmp_13 != 0;
        _result.setNeedApprove(_tmpNeedApprove);
        _result.setOfflineContentEndOfExpiredDate(_cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate));
        _result.setOfflineContentExpiredTimeSeconds(_cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds));
        _result.setOnlineEditingUrl(_cursor.getString(_cursorIndexOfOnlineEditingUrl));
        _result.setOriginCollaborationContentId(_cursor.getString(_cursorIndexOfOriginCollaborationContentId));
        _result.setOriginContentProfileId(_cursor.getString(_cursorIndexOfOriginContentProfileId));
        _result.setOriginLibraryContentId(_cursor.getString(_cursorIndexOfOriginLibraryContentId));
        _result.setOriginLibraryContentVersionId(_cursor.getString(_cursorIndexOfOriginLibraryContentVersionId));
        _result.setOriginShortcutId(_cursor.getString(_cursorIndexOfOriginShortcutId));
        _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        _result.setParentId(_cursor.getString(_cursorIndexOfParentId));
        final String _tmpStr_2;
        _tmpStr_2 = _cursor.getString(_cursorIndexOfPermissions);
        _result.setPermissions(__stringListConverter.toValues(_tmpStr_2));
        _result.setPreviewBlobId(_cursor.getString(_cursorIndexOfPreviewBlobId));
        _result.setRole(_cursor.getInt(_cursorIndexOfRole));
        _result.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _result.setSharer(_cursor.getString(_cursorIndexOfSharer));
        // Size comes back as a long, just as getContentById reads it.
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setSourceBlobId(_cursor.getString(_cursorIndexOfSourceBlobId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
        _result.setSystemType(_cursor.getString(_cursorIndexOfSystemType));
        _result.setThumbnailBlobId(_cursor.getString(_cursorIndexOfThumbnailBlobId));
        _result.setThumbnailDownloadUrl(_cursor.getString(_cursorIndexOfThumbnailDownloadUrl));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setUpdateByUserId(_cursor.getString(_cursorIndexOfUpdateByUserId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setUrlMode(_cursor.getString(_cursorIndexOfUrlMode));
        _result.setVersionCreateBy(_cursor.getString(_cursorIndexOfVersionCreateBy));
        _result.setVersionDateCreated(_cursor.getString(_cursorIndexOfVersionDateCreated));
        _result.setVersionExtraMetaData(_cursor.getString(_cursorIndexOfVersionExtraMetaData));
        _result.setVersionId(_cursor.getString(_cursorIndexOfVersionId));
        _result.setVersionLastModified(_cursor.getString(_cursorIndexOfVersionLastModified));
        _result.setVersionNumber(_cursor.getInt(_cursorIndexOfVersionNumber));
        _result.setVersionType(_cursor.getInt(_cursorIndexOfVersionType));
        _result.setOriginLink(_cursor.getString(_cursorIndexOfOriginLink));
        _result.setObjectType(_cursor.getInt(_cursorIndexOfObjectType));
        _result.setLastModifiedDate(_cursor.getString(_cursorIndexOfLastModifiedDate));
        _result.setUrlFromOriginLink(_cursor.getString(_cursorIndexOfUrlFromOriginLink));
        final String _tmpStr_3;
        _tmpStr_3 = _cursor.getString(_cursorIndexOfContentThumbnailIds);
        _result.setContentThumbnailIds(__stringListConverter.toValues(_tmpStr_3));
        _result.setMP4ProgressiveBlobId(_cursor.getString(_cursorIndexOfMP4ProgressiveBlobId));
        _result.setOriginUrl(_cursor.getString(_cursorIndexOfOriginUrl));
        _result.setVersionExpirationDate(_cursor.getString(_cursorIndexOfVersionExpirationDate));
        _result.setConvertedPDFId(_cursor.getString(_cursorIndexOfConvertedPDFId));
        _result.setNativeFormat(_cursor.getString(_cursorIndexOfNativeFormat));
      } else {
        // No row for this version, or a null versionId, gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a row with Id = ?, which compares exactly under SQLite's default BINARY collation unless
  // the column declares another one. So "abc" does not find "ABC", unlike getContentById. Returns
  // null when nothing matches or the id is null.
  @Override
  public EntityWSContent getContent(String id) {
    final String _sql = "SELECT * FROM workspace_content WHERE workspace_content.Id = ?";
    // Pooled one-argument query, released in the finally block after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // These name lookups run before moveToFirst, so a missing column throws even when the id
      // does not exist.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfContentSource = _cursor.getColumnIndexOrThrow("ContentSource");
      final int _cursorIndexOfCreateByUserId = _cursor.getColumnIndexOrThrow("CreateByUserId");
      final int _cursorIndexOfCreateFor = _cursor.getColumnIndexOrThrow("CreateFor");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDateLocked = _cursor.getColumnIndexOrThrow("DateLocked");
      final int _cursorIndexOfDeliveryOptionIds = _cursor.getColumnIndexOrThrow("DeliveryOptionIds");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("ExpireTime");
      final int _cursorIndexOfExternalContextInfoId = _cursor.getColumnIndexOrThrow("ExternalContextInfoId");
      final int _cursorIndexOfExtraMetaData = _cursor.getColumnIndexOrThrow("ExtraMetaData");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFolderSummary = _cursor.getColumnIndexOrThrow("FolderSummary");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfHtmlSiteAccessUrl = _cursor.getColumnIndexOrThrow("HtmlSiteAccessUrl");
      final int _cursorIndexOfHtmlSiteStatus = _cursor.getColumnIndexOrThrow("HtmlSiteStatus");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsExpired = _cursor.getColumnIndexOrThrow("IsExpired");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("IsFollowed");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsInheritFollowed = _cursor.getColumnIndexOrThrow("IsInheritFollowed");
      final int _cursorIndexOfIsLatest = _cursor.getColumnIndexOrThrow("IsLatest");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsSharedToMe = _cursor.getColumnIndexOrThrow("IsSharedToMe");
      final int _cursorIndexOfIsSharedToOther = _cursor.getColumnIndexOrThrow("IsSharedToOther");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLockedByUserId = _cursor.getColumnIndexOrThrow("LockedByUserId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNeedApprove = _cursor.getColumnIndexOrThrow("NeedApprove");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOnlineEditingUrl = _cursor.getColumnIndexOrThrow("OnlineEditingUrl");
      final int _cursorIndexOfOriginCollaborationContentId = _cursor.getColumnIndexOrThrow("OriginCollaborationContentId");
      final int _cursorIndexOfOriginContentProfileId = _cursor.getColumnIndexOrThrow("OriginContentProfileId");
      final int _cursorIndexOfOriginLibraryContentId = _cursor.getColumnIndexOrThrow("OriginLibraryContentId");
      final int _cursorIndexOfOriginLibraryContentVersionId = _cursor.getColumnIndexOrThrow("OriginLibraryContentVersionId");
      final int _cursorIndexOfOriginShortcutId = _cursor.getColumnIndexOrThrow("OriginShortcutId");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("OwnerId");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
      final int _cursorIndexOfPermissions = _cursor.getColumnIndexOrThrow("Permissions");
      final int _cursorIndexOfPreviewBlobId = _cursor.getColumnIndexOrThrow("PreviewBlobId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("Role");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharer = _cursor.getColumnIndexOrThrow("Sharer");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSubTitle = _cursor.getColumnIndexOrThrow("SubTitle");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailDownloadUrl = _cursor.getColumnIndexOrThrow("ThumbnailDownloadUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUpdateByUserId = _cursor.getColumnIndexOrThrow("UpdateByUserId");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionCreateBy = _cursor.getColumnIndexOrThrow("VersionCreateBy");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfVersionExtraMetaData = _cursor.getColumnIndexOrThrow("VersionExtraMetaData");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfUrlFromOriginLink = _cursor.getColumnIndexOrThrow("UrlFromOriginLink");
      final int _cursorIndexOfContentThumbnailIds = _cursor.getColumnIndexOrThrow("ContentThumbnailIds");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final EntityWSContent _result;
      // Only the first row is mapped. Equality on Id normally leaves at most one candidate.
      if(_cursor.moveToFirst()) {
        _result = new EntityWSContent();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _result.setCanEdit(_tmpCanEdit);
        _result.setContentSource(_cursor.getString(_cursorIndexOfContentSource));
        _result.setCreateByUserId(_cursor.getString(_cursorIndexOfCreateByUserId));
        _result.setCreateFor(_cursor.getString(_cursorIndexOfCreateFor));
        _result.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
        _result.setDateLocked(_cursor.getString(_cursorIndexOfDateLocked));
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfDeliveryOptionIds);
        _result.setDeliveryOptionIds(__stringListConverter.toValues(_tmpStr));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setExpireTime(_cursor.getString(_cursorIndexOfExpireTime));
        _result.setExternalContextInfoId(_cursor.getString(_cursorIndexOfExternalContextInfoId));
        _result.setExtraMetaData(_cursor.getString(_cursorIndexOfExtraMetaData));
        _result.setFormat(_cursor.getString(_cursorIndexOfFormat));
        final String _tmpStr_1;
        _tmpStr_1 = _cursor.getString(_cursorIndexOfFolderSummary);
        _result.setFolderSummary(__mapConverter.toValues(_tmpStr_1));
        _result.setFullPath(_cursor.getString(_cursorIndexOfFullPath));
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _result.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        _result.setHtmlSiteAccessUrl(_cursor.getString(_cursorIndexOfHtmlSiteAccessUrl));
        _result.setHtmlSiteStatus(_cursor.getInt(_cursorIndexOfHtmlSiteStatus));
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _result.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpired);
        _tmpIsExpired = _tmp_3 != 0;
        _result.setIsExpired(_tmpIsExpired);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        // IsFolder comes back from the stored 1 or 0; this is the flag the folder-only deletes
        // check.
        _result.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsFollowed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowed);
        _tmpIsFollowed = _tmp_5 != 0;
        _result.setIsFollowed(_tmpIsFollowed);
        final boolean _tmpIsGlobal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_6 != 0;
        _result.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsInheritFollowed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInheritFollowed);
        _tmpIsInheritFollowed = _tmp_7 != 0;
        _result.setIsInheritFollowed(_tmpIsInheritFollowed);
        final boolean _tmpIsLatest;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLatest);
        _tmpIsLatest = _tmp_8 != 0;
        _result.setIsLatest(_tmpIsLatest);
        final boolean _tmpIsLocked;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_9 != 0;
        _result.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsSharedToMe;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSharedToMe);
        _tmpIsSharedToMe = _tmp_10 != 0;
        _result.setIsSharedToMe(_tmpIsSharedToMe);
        final boolean _tmpIsSharedToOther;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSharedToOther);
        _tmpIsSharedToOther = _tmp_11 != 0;
        _result.setIsSharedToOther(_tmpIsSharedToOther);
        final boolean _tmpIsUniquePermission;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_12 != 0;
        _result.setIsUniquePermission(_tmpIsUniquePermission);
        _result.setLastModified(_cursor.getString(_cursorIndexOfLastModified));
        _result.setLockedByUserId(_cursor.getString(_cursorIndexOfLockedByUserId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpNeedApprove;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfNeedApprove);
        _tmpNeedApprove = _tmp_13 != 0;
        _result.setNeedApprove(_tmpNeedApprove);
        _result.setOfflineContentEndOfExpiredDate(_cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate));
        _result.setOfflineContentExpiredTimeSeconds(_cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds));
        _result.setOnlineEditingUrl(_cursor.getString(_cursorIndexOfOnlineEditingUrl));
        _result.setOriginCollaborationContentId(_cursor.getString(_cursorIndexOfOriginCollaborationContentId));
        _result.setOriginContentProfileId(_cursor.getString(_cursorIndexOfOriginContentProfileId));
        _result.setOriginLibraryContentId(_cursor.getString(_cursorIndexOfOriginLibraryContentId));
        _result.setOriginLibraryContentVersionId(_cursor.getString(_cursorIndexOfOriginLibraryContentVersionId));
        _result.setOriginShortcutId(_cursor.getString(_cursorIndexOfOriginShortcutId));
        _result.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        _result.setParentId(_cursor.getString(_cursorIndexOfParentId));
        final String _tmpStr_2;
        _tmpStr_2 = _cursor.getString(_cursorIndexOfPermissions);
        _result.setPermissions(__stringListConverter.toValues(_tmpStr_2));
        _result.setPreviewBlobId(_cursor.getString(_cursorIndexOfPreviewBlobId));
        _result.setRole(_cursor.getInt(_cursorIndexOfRole));
        _result.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _result.setSharer(_cursor.getString(_cursorIndexOfSharer));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setSourceBlobId(_cursor.getString(_cursorIndexOfSourceBlobId));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
        _result.setSystemType(_cursor.getString(_cursorIndexOfSystemType));
        _result.setThumbnailBlobId(_cursor.getString(_cursorIndexOfThumbnailBlobId));
        _result.setThumbnailDownloadUrl(_cursor.getString(_cursorIndexOfThumbnailDownloadUrl));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setUpdateByUserId(_cursor.getString(_cursorIndexOfUpdateByUserId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setUrlMode(_cursor.getString(_cursorIndexOfUrlMode));
        _result.setVersionCreateBy(_cursor.getString(_cursorIndexOfVersionCreateBy));
        _result.setVersionDateCreated(_cursor.getString(_cursorIndexOfVersionDateCreated));
        _result.setVersionExtraMetaData(_cursor.getString(_cursorIndexOfVersionExtraMetaData));
        _result.setVersionId(_cursor.getString(_cursorIndexOfVersionId));
        _result.setVersionLastModified(_cursor.getString(_cursorIndexOfVersionLastModified));
        _result.setVersionNumber(_cursor.getInt(_cursorIndexOfVersionNumber));
        _result.setVersionType(_cursor.getInt(_cursorIndexOfVersionType));
        _result.setOriginLink(_cursor.getString(_cursorIndexOfOriginLink));
        _result.setObjectType(_cursor.getInt(_cursorIndexOfObjectType));
        _result.setLastModifiedDate(_cursor.getString(_cursorIndexOfLastModifiedDate));
        _result.setUrlFromOriginLink(_cursor.getString(_cursorIndexOfUrlFromOriginLink));
        final String _tmpStr_3;
        _tmpStr_3 = _cursor.getString(_cursorIndexOfContentThumbnailIds);
        _result.setContentThumbnailIds(__stringListConverter.toValues(_tmpStr_3));
        _result.setMP4ProgressiveBlobId(_cursor.getString(_cursorIndexOfMP4ProgressiveBlobId));
        _result.setOriginUrl(_cursor.getString(_cursorIndexOfOriginUrl));
        _result.setVersionExpirationDate(_cursor.getString(_cursorIndexOfVersionExpirationDate));
        _result.setConvertedPDFId(_cursor.getString(_cursorIndexOfConvertedPDFId));
        _result.setNativeFormat(_cursor.getString(_cursorIndexOfNativeFormat));
      } else {
        // No row has exactly this Id, so the method returns null without building an entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose ParentId equals parentId, in the order the cursor yields them, as a
  // new list that is never null. The second condition drops rows whose ParentId is the empty
  // string. An empty or null parentId therefore yields an empty list.
  @Override
  public List<EntityWSContent> getSubContents(String parentId) {
    // Traced for an empty parentId: ParentId = '' is true for top-level rows, but ParentId <> ''
    // is false for them, so no row qualifies. For null, ParentId = NULL is never true.
    final String _sql = "SELECT * FROM workspace_content WHERE workspace_content.ParentId = ? AND workspace_content.ParentId <> ''";
    // Takes a pooled query for the single parentId argument; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved once, outside the loop, and reused for every row, so the cost of
      // looking up a name does not grow with the number of rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfContentSource = _cursor.getColumnIndexOrThrow("ContentSource");
      final int _cursorIndexOfCreateByUserId = _cursor.getColumnIndexOrThrow("CreateByUserId");
      final int _cursorIndexOfCreateFor = _cursor.getColumnIndexOrThrow("CreateFor");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("DateCreated");
      final int _cursorIndexOfDateLocked = _cursor.getColumnIndexOrThrow("DateLocked");
      final int _cursorIndexOfDeliveryOptionIds = _cursor.getColumnIndexOrThrow("DeliveryOptionIds");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfExpireTime = _cursor.getColumnIndexOrThrow("ExpireTime");
      final int _cursorIndexOfExternalContextInfoId = _cursor.getColumnIndexOrThrow("ExternalContextInfoId");
      final int _cursorIndexOfExtraMetaData = _cursor.getColumnIndexOrThrow("ExtraMetaData");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFolderSummary = _cursor.getColumnIndexOrThrow("FolderSummary");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfHtmlSiteAccessUrl = _cursor.getColumnIndexOrThrow("HtmlSiteAccessUrl");
      final int _cursorIndexOfHtmlSiteStatus = _cursor.getColumnIndexOrThrow("HtmlSiteStatus");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsExpired = _cursor.getColumnIndexOrThrow("IsExpired");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsFollowed = _cursor.getColumnIndexOrThrow("IsFollowed");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsInheritFollowed = _cursor.getColumnIndexOrThrow("IsInheritFollowed");
      final int _cursorIndexOfIsLatest = _cursor.getColumnIndexOrThrow("IsLatest");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsSharedToMe = _cursor.getColumnIndexOrThrow("IsSharedToMe");
      final int _cursorIndexOfIsSharedToOther = _cursor.getColumnIndexOrThrow("IsSharedToOther");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLockedByUserId = _cursor.getColumnIndexOrThrow("LockedByUserId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNeedApprove = _cursor.getColumnIndexOrThrow("NeedApprove");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOnlineEditingUrl = _cursor.getColumnIndexOrThrow("OnlineEditingUrl");
      final int _cursorIndexOfOriginCollaborationContentId = _cursor.getColumnIndexOrThrow("OriginCollaborationContentId");
      final int _cursorIndexOfOriginContentProfileId = _cursor.getColumnIndexOrThrow("OriginContentProfileId");
      final int _cursorIndexOfOriginLibraryContentId = _cursor.getColumnIndexOrThrow("OriginLibraryContentId");
      final int _cursorIndexOfOriginLibraryContentVersionId = _cursor.getColumnIndexOrThrow("OriginLibraryContentVersionId");
      final int _cursorIndexOfOriginShortcutId = _cursor.getColumnIndexOrThrow("OriginShortcutId");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("OwnerId");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("ParentId");
      final int _cursorIndexOfPermissions = _cursor.getColumnIndexOrThrow("Permissions");
      final int _cursorIndexOfPreviewBlobId = _cursor.getColumnIndexOrThrow("PreviewBlobId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("Role");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharer = _cursor.getColumnIndexOrThrow("Sharer");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSubTitle = _cursor.getColumnIndexOrThrow("SubTitle");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailDownloadUrl = _cursor.getColumnIndexOrThrow("ThumbnailDownloadUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUpdateByUserId = _cursor.getColumnIndexOrThrow("UpdateByUserId");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionCreateBy = _cursor.getColumnIndexOrThrow("VersionCreateBy");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfVersionExtraMetaData = _cursor.getColumnIndexOrThrow("VersionExtraMetaData");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("OriginLink");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfUrlFromOriginLink = _cursor.getColumnIndexOrThrow("UrlFromOriginLink");
      final int _cursorIndexOfContentThumbnailIds = _cursor.getColumnIndexOrThrow("ContentThumbnailIds");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      // The list is sized from getCount so it does not grow while rows are added. An empty result
      // gives an empty list, not null.
      final List<EntityWSContent> _result = new ArrayList<EntityWSContent>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits each row once, the first
      // one included.
      while(_cursor.moveToNext()) {
        final EntityWSContent _item;
        // A new entity is built for each row, so no two list entries are the same object.
        _item = new EntityWSContent();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _item.setCanEdit(_tmpCanEdit);
        _item.setContentSource(_cursor.getString(_cursorIndexOfContentSource));
        _item.setCreateByUserId(_cursor.getString(_cursorIndexOfCreateByUserId));
        _item.setCreateFor(_cursor.getString(_cursorIndexOfCreateFor));
        _item.setDateCreated(_cursor.getString(_cursorIndexOfDateCreated));
        _item.setDateLocked(_cursor.getString(_cursorIndexOfDateLocked));
        final String _tmpStr;
        _tmpStr = _cursor.getString(_cursorIndexOfDeliveryOptionIds);
        _item.setDeliveryOptionIds(__stringListConverter.toValues(_tmpStr));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setExpireTime(_cursor.getString(_cursorIndexOfExpireTime));
        _item.setExternalContextInfoId(_cursor.getString(_cursorIndexOfExternalContextInfoId));
        _item.setExtraMetaData(_cursor.getString(_cursorIndexOfExtraMetaData));
        _item.setFormat(_cursor.getString(_cursorIndexOfFormat));
        final String _tmpStr_1;
        _tmpStr_1 = _cursor.getString(_cursorIndexOfFolderSummary);
        _item.setFolderSummary(__mapConverter.toValues(_tmpStr_1));
        _item.setFullPath(_cursor.getString(_cursorIndexOfFullPath));
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _item.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        _item.setHtmlSiteAccessUrl(_cursor.getString(_cursorIndexOfHtmlSiteAccessUrl));
        _item.setHtmlSiteStatus(_cursor.getInt(_cursorIndexOfHtmlSiteStatus));
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _item.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsExpired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsExpired);
        _tmpIsExpired = _tmp_3 != 0;
        _item.setIsExpired(_tmpIsExpired);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        // IsFolder is decoded per row, so callers can tell folder children from file children in
        // the returned list.
        _item.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsFollowed;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowed);
        _tmpIsFollowed = _tmp_5 != 0;
        _item.setIsFollowed(_tmpIsFollowed);
        final boolean _tmpIsGlobal;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_6 != 0;
        _item.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsInheritFollowed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInheritFollowed);
        _tmpIsInheritFollowed = _tmp_7 != 0;
        _item.setIsInheritFollowed(_tmpIsInheritFollowed);
        final boolean _tmpIsLatest;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLatest);
        _tmpIsLatest = _tmp_8 != 0;
        _item.setIsLatest(_tmpIsLatest);
        final boolean _tmpIsLocked;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_9 != 0;
        _item.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsSharedToMe;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsSharedToMe);
        _tmpIsSharedToMe = _tmp_10 != 0;
        _item.setIsSharedToMe(_tmpIsSharedToMe);
        final boolean _tmpIsSharedToOther;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsSharedToOther);
        _tmpIsSharedToOther = _tmp_11 != 0;
        _item.setIsSharedToOther(_tmpIsSharedToOther);
        final boolean _tmpIsUniquePermission;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_12 != 0;
        _item.setIsUniquePermission(_tmpIsUniquePermission);
        _item.setLastModified(_cursor.getString(_cursorIndexOfLastModified));
        _item.setLockedByUserId(_cursor.getString(_cursorIndexOfLockedByUserId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpNeedApprove;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfNeedApprove);
        _tmpNeedApprove = _tmp_13 != 0;
        _item.setNeedApprove(_tmpNeedApprove);
        _item.setOfflineContentEndOfExpiredDate(_cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate));
        _item.setOfflineContentExpiredTimeSeconds(_cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds));
        _item.setOnlineEditingUrl(_cursor.getString(_cursorIndexOfOnlineEditingUrl));
        _item.setOriginCollaborationContentId(_cursor.getString(_cursorIndexOfOriginCollaborationContentId));
        _item.setOriginContentProfileId(_cursor.getString(_cursorIndexOfOriginContentProfileId));
        _item.setOriginLibraryContentId(_cursor.getString(_cursorIndexOfOriginLibraryContentId));
        _item.setOriginLibraryContentVersionId(_cursor.getString(_cursorIndexOfOriginLibraryContentVersionId));
        _item.setOriginShortcutId(_cursor.getString(_cursorIndexOfOriginShortcutId));
        _item.setOwnerId(_cursor.getString(_cursorIndexOfOwnerId));
        // Every returned item's ParentId equals the requested parentId, because that is the
        // filter.
        _item.setParentId(_cursor.getString(_cursorIndexOfParentId));
        final String _tmpStr_2;
        _tmpStr_2 = _cursor.getString(_cursorIndexOfPermissions);
        _item.setPermissions(__stringListConverter.toValues(_tmpStr_2));
        _item.setPreviewBlobId(_cursor.getString(_cursorIndexOfPreviewBlobId));
        _item.setRole(_cursor.getInt(_cursorIndexOfRole));
        _item.setShareLink(_cursor.getString(_cursorIndexOfShareLink));
        _item.setSharer(_cursor.getString(_cursorIndexOfSharer));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setSourceBlobId(_cursor.getString(_cursorIndexOfSourceBlobId));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
        _item.setSystemType(_cursor.getString(_cursorIndexOfSystemType));
        _item.setThumbnailBlobId(_cursor.getString(_cursorIndexOfThumbnailBlobId));
        _item.setThumbnailDownloadUrl(_cursor.getString(_cursorIndexOfThumbnailDownloadUrl));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setUpdateByUserId(_cursor.getString(_cursorIndexOfUpdateByUserId));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setUrlMode(_cursor.getString(_cursorIndexOfUrlMode));
        _item.setVersionCreateBy(_cursor.getString(_cursorIndexOfVersionCreateBy));
        _item.setVersionDateCreated(_cursor.getString(_cursorIndexOfVersionDateCreated));
        _item.setVersionExtraMetaData(_cursor.getString(_cursorIndexOfVersionExtraMetaData));
        _item.setVersionId(_cursor.getString(_cursorIndexOfVersionId));
        _item.setVersionLastModified(_cursor.getString(_cursorIndexOfVersionLastModified));
        _item.setVersionNumber(_cursor.getInt(_cursorIndexOfVersionNumber));
        _item.setVersionType(_cursor.getInt(_cursorIndexOfVersionType));
        _item.setOriginLink(_cursor.getString(_cursorIndexOfOriginLink));
        _item.setObjectType(_cursor.getInt(_cursorIndexOfObjectType));
        _item.setLastModifiedDate(_cursor.getString(_cursorIndexOfLastModifiedDate));
        _item.setUrlFromOriginLink(_cursor.getString(_cursorIndexOfUrlFromOriginLink));
        final String _tmpStr_3;
        _tmpStr_3 = _cursor.getString(_cursorIndexOfContentThumbnailIds);
        _item.setContentThumbnailIds(__stringListConverter.toValues(_tmpStr_3));
        _item.setMP4ProgressiveBlobId(_cursor.getString(_cursorIndexOfMP4ProgressiveBlobId));
        _item.setOriginUrl(_cursor.getString(_cursorIndexOfOriginUrl));
        _item.setVersionExpirationDate(_cursor.getString(_cursorIndexOfVersionExpirationDate));
        _item.setConvertedPDFId(_cursor.getString(_cursorIndexOfConvertedPDFId));
        _item.setNativeFormat(_cursor.getString(_cursorIndexOfNativeFormat));
        // Rows are appended in cursor order. There is no ORDER BY, so the order is whatever SQLite
        // returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, the same order as in the single-row
      // readers.
      _cursor.close();
      _statement.release();
    }
  }
}
