/*
 * Persists DCFolder objects in the dc_folder table through Room and reads one back by id. The
 * constructor's insertion adapter binds the eight string properties to eight columns in a fixed
 * order under INSERT OR REPLACE. getFolder maps the same columns back by name, so adding a
 * property means changing the insert SQL, the bind method and the read mapping together.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DCFolderDetailDao_Impl implements DCFolderDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDCFolder;

  public DCFolderDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDCFolder = new EntityInsertionAdapter<DCFolder>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list sets the 1-based indexes used in bind: Id is index 1 and
        // MetaData is index 8.
        return "INSERT OR REPLACE INTO `dc_folder`(`Id`,`Name`,`TeamSiteId`,`ProfileId`,`ZenvoViaFullName`,`Type`,`ShareLink`,`MetaData`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DCFolder value) {
        // Each property is null-checked because bindString rejects null; null values are stored as
        // SQL NULL and read back as null.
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
        if (value.getTeamSiteId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeamSiteId());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileId());
        }
        if (value.getZenvoViaFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZenvoViaFullName());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShareLink());
        }
        if (value.getMetaData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMetaData());
        }
      }
    };
  }

  @Override
  public void insert(DCFolder dcFolder) {
    // Running the insert in a transaction makes it all-or-nothing: endTransaction rolls back
    // unless setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDCFolder.insert(dcFolder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DCFolder getFolder(String id) {
    // The filter names dc_folder.id while the column is declared as Id; SQLite compares
    // identifiers case-insensitively, so this still matches the Id column.
    final String _sql = "SELECT * FROM dc_folder WHERE dc_folder.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds SQL NULL, and because NULL = NULL is not true in SQL, such a lookup matches
    // no row and the method returns null.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name from the SELECT * result, and getColumnIndexOrThrow
      // throws if the table lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfTeamSiteId = _cursor.getColumnIndexOrThrow("TeamSiteId");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ProfileId");
      final int _cursorIndexOfZenvoViaFullName = _cursor.getColumnIndexOrThrow("ZenvoViaFullName");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfMetaData = _cursor.getColumnIndexOrThrow("MetaData");
      final DCFolder _result;
      // If several rows match, only the first is mapped; if none matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DCFolder();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTeamSiteId;
        _tmpTeamSiteId = _cursor.getString(_cursorIndexOfTeamSiteId);
        _result.setTeamSiteId(_tmpTeamSiteId);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.setProfileId(_tmpProfileId);
        final String _tmpZenvoViaFullName;
        _tmpZenvoViaFullName = _cursor.getString(_cursorIndexOfZenvoViaFullName);
        _result.setZenvoViaFullName(_tmpZenvoViaFullName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _result.setShareLink(_tmpShareLink);
        final String _tmpMetaData;
        _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData);
        _result.setMetaData(_tmpMetaData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to Room's pool only after the cursor is closed, and because this
      // sits in finally it also happens when mapping throws.
      _statement.release();
    }
  }
}
