/*
 * Stores and reads rows of the home_content table through Room. The constructor builds two
 * statements before any method runs: an insertion adapter holding an INSERT OR REPLACE, and a
 * shared UPDATE. Both are compiled against the one RoomDatabase kept in __db. insertAll and
 * updateMP4ProgressiveBlobId write inside a transaction that commits only if
 * setTransactionSuccessful is reached. getHomeNode and getHomeNodes bind their keys, run a SELECT,
 * and copy each cursor row column by column onto a new EntityHomeContentNode. Booleans go into the
 * table as 1 or 0 and come back as true for any non-zero value.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class HomeContentDao_Impl implements HomeContentDao {
  /**
   * Database that every statement here is compiled against and every transaction runs on.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert once, then binds one entity's 19 fields in column order for each row it
   * inserts.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityHomeContentNode;

  /**
   * Compiled UPDATE that is handed out by acquire and must be given back with release after each
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMP4ProgressiveBlobId;

  public HomeContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityHomeContentNode = new EntityInsertionAdapter<EntityHomeContentNode>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing primary or unique key replace
        // that row instead of failing, so inserting the same nodes again overwrites them. The 19
        // column names, the 19 placeholders and the bind indices 1 to 19 below must stay in the
        // same order; adding a column means changing all three.
        return "INSERT OR REPLACE INTO `home_content`(`ProfileVersionId`,`ContentId`,`type`,`CreatedDate`,`ZenvoViaFullPath`,`IsContent`,`LastModifiedDate`,`Name`,`ParentProfileObjectId`,`Format`,`IsDynamic`,`MP4ProgressiveBlobId`,`OfflineOptions`,`OriginUrl`,`Size`,`SourceBlobId`,`ThumbnailBlobId`,`VersionId`,`ObjectType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityHomeContentNode value) {
        // Each nullable String takes this shape: a null value is bound explicitly as SQL NULL, and
        // only a non-null value goes to bindString.
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileVersionId());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedDate());
        }
        if (value.getZenvoViaFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZenvoViaFullPath());
        }
        final int _tmp;
        // Stored as 1 for true and 0 for false, which the reads turn back into a boolean with !=
        // 0.
        _tmp = value.getIsContent() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastModifiedDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getParentProfileObjectId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentProfileObjectId());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFormat());
        }
        final int _tmp_1;
        _tmp_1 = value.getIsDynamic() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getMP4ProgressiveBlobId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMP4ProgressiveBlobId());
        }
        // OfflineOptions, Size and ObjectType are bound as integers directly, with no null branch.
        stmt.bindLong(13, value.getOfflineOptions());
        if (value.getOriginUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOriginUrl());
        }
        stmt.bindLong(15, value.getSize());
        if (value.getSourceBlobId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSourceBlobId());
        }
        if (value.getThumbnailBlobId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getThumbnailBlobId());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVersionId());
        }
        // ObjectType takes index 19, the last column in the INSERT list.
        stmt.bindLong(19, value.getObjectType());
      }
    };
    this.__preparedStmtOfUpdateMP4ProgressiveBlobId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose VersionId matches gets the new blob id, so one call may change zero, one
        // or many rows.
        final String _query = "UPDATE home_content SET MP4ProgressiveBlobId = ? WHERE home_content.VersionId =?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so either every row commits or, if any insert
   * throws, endTransaction rolls all of them back. An empty list commits a transaction with no
   * changes.
   */
  @Override
  public void insertAll(List<EntityHomeContentNode> sortFoldersLastParentProfileObjectId) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityHomeContentNode.insert(sortFoldersLastParentProfileObjectId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMP4ProgressiveBlobId(String versionId, String mp4ProgressiveBlobId) {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it is returned even when binding or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMP4ProgressiveBlobId.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the SET value and index 2 is the WHERE value, matching the order of the ? marks
      // in the query.
      int _argIndex = 1;
      if (mp4ProgressiveBlobId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mp4ProgressiveBlobId);
      }
      _argIndex = 2;
      // A null versionId is bound as NULL, and in SQL "VersionId = NULL" is never true, so such a
      // call updates no rows.
      if (versionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, versionId);
      }
      // The count of changed rows that executeUpdateDelete returns is discarded, so callers cannot
      // tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMP4ProgressiveBlobId.release(_stmt);
    }
  }

  @Override
  public EntityHomeContentNode getHomeNode(String profileId, String verionId) {
    // Both conditions must match. A null argument binds NULL and, because SQL equality with NULL
    // is never true, matches nothing, so the method returns null.
    final String _sql = "SELECT * FROM home_content WHERE home_content.ProfileVersionId = ? AND VersionId = ?";
    // Takes a pooled query sized for two arguments; it is released in finally together with
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 2;
    if (verionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, verionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks a named column.
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("ContentId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfIsContent = _cursor.getColumnIndexOrThrow("IsContent");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfParentProfileObjectId = _cursor.getColumnIndexOrThrow("ParentProfileObjectId");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfIsDynamic = _cursor.getColumnIndexOrThrow("IsDynamic");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final EntityHomeContentNode _result;
      // With no matching row, moveToFirst returns false and the result is null. With several
      // matching rows only the first is used, and with no ORDER BY which row comes first is not
      // fixed.
      if(_cursor.moveToFirst()) {
        _result = new EntityHomeContentNode();
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _result.setContentId(_tmpContentId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _result.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final boolean _tmpIsContent;
        final int _tmp;
        // Any non-zero stored value becomes true; for example, 2 reads back as true, and only 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsContent);
        _tmpIsContent = _tmp != 0;
        _result.setIsContent(_tmpIsContent);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _result.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpParentProfileObjectId;
        _tmpParentProfileObjectId = _cursor.getString(_cursorIndexOfParentProfileObjectId);
        _result.setParentProfileObjectId(_tmpParentProfileObjectId);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _result.setFormat(_tmpFormat);
        final boolean _tmpIsDynamic;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDynamic);
        _tmpIsDynamic = _tmp_1 != 0;
        _result.setIsDynamic(_tmpIsDynamic);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        _result.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _result.setOfflineOptions(_tmpOfflineOptions);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _result.setOriginUrl(_tmpOriginUrl);
        final long _tmpSize;
        // Size is read with getLong, so values beyond the int range survive the round trip.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _result.setSourceBlobId(_tmpSourceBlobId);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _result.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _result.setVersionId(_tmpVersionId);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _result.setObjectType(_tmpObjectType);
      } else {
        // Callers must handle null, the result when no row matches both keys.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen in finally, so an exception
      // while mapping does not leave either open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntityHomeContentNode> getHomeNodes(String profileid) {
    // Returns every row for one ProfileVersionId. With no ORDER BY, list order is whatever SQLite
    // produces, and a null profileid matches no rows.
    final String _sql = "SELECT * FROM home_content WHERE home_content.ProfileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("ContentId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfIsContent = _cursor.getColumnIndexOrThrow("IsContent");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfParentProfileObjectId = _cursor.getColumnIndexOrThrow("ParentProfileObjectId");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfIsDynamic = _cursor.getColumnIndexOrThrow("IsDynamic");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      // The list is presized from the row count. No match gives an empty list rather than null.
      final List<EntityHomeContentNode> _result = new ArrayList<EntityHomeContentNode>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final EntityHomeContentNode _item;
        _item = new EntityHomeContentNode();
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _item.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _item.setContentId(_tmpContentId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _item.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final boolean _tmpIsContent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsContent);
        _tmpIsContent = _tmp != 0;
        _item.setIsContent(_tmpIsContent);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpParentProfileObjectId;
        _tmpParentProfileObjectId = _cursor.getString(_cursorIndexOfParentProfileObjectId);
        _item.setParentProfileObjectId(_tmpParentProfileObjectId);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final boolean _tmpIsDynamic;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDynamic);
        _tmpIsDynamic = _tmp_1 != 0;
        _item.setIsDynamic(_tmpIsDynamic);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        _item.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _item.setOfflineOptions(_tmpOfflineOptions);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _item.setOriginUrl(_tmpOriginUrl);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _item.setSourceBlobId(_tmpSourceBlobId);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _item.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _item.setVersionId(_tmpVersionId);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _item.setObjectType(_tmpObjectType);
        // Each row gets its own new entity, so the items in the list share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
