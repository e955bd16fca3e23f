/*
 * Writes and reads doc_center_instruction rows through Room. The entity's list, obtained through
 * getReviews, is turned into text by InstructionListConverter and stored in the reviews column.
 * getInstruction reads that column back through the same converter and setReviews, so the column
 * name and the converter must change together. Lookups run on the caller's thread with a pooled
 * statement that is released in finally.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalvovel.zenvovia.repository.zenvovia.content.converter.InstructionListConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DCInstructionDao_Impl implements DCInstructionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDCInstruction;

  private final InstructionListConverter __instructionListConverter = new InstructionListConverter();

  public DCInstructionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDCInstruction = new EntityInsertionAdapter<EntityDCInstruction>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose unique key conflicts instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `doc_center_instruction`(`profileVersionId`,`zenvoViaFullPath`,`reviews`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCInstruction value) {
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProfileVersionId());
        }
        if (value.getZenvoViaFullPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getZenvoViaFullPath());
        }
        // toStr runs before binding; if it returns null, the column is set to SQL NULL.
        final String _tmp = __instructionListConverter.toStr(value.getReviews());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntityDCInstruction entityDCInstruction) {
    // An exception from the adapter skips setTransactionSuccessful, so endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDCInstruction.insert(entityDCInstruction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityDCInstruction getInstruction(String profileVersionId, String zenvoViaFullPath) {
    final String _sql = "SELECT * FROM doc_center_instruction WHERE doc_center_instruction.zenvoViaFullPath = ? AND doc_center_instruction.profileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments bind in the order of the SQL: the path at index 1, then the id at index 2, the
    // reverse of the parameter list.
    int _argIndex = 1;
    if (zenvoViaFullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zenvoViaFullPath);
    }
    _argIndex = 2;
    if (profileVersionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileVersionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("zenvoViaFullPath");
      final int _cursorIndexOfReviews = _cursor.getColumnIndexOrThrow("reviews");
      final EntityDCInstruction _result;
      // An empty cursor yields null; when several rows match, only the first is used.
      if(_cursor.moveToFirst()) {
        _result = new EntityDCInstruction();
        _result.setProfileVersionId(_cursor.getString(_cursorIndexOfProfileVersionId));
        _result.setZenvoViaFullPath(_cursor.getString(_cursorIndexOfZenvoViaFullPath));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReviews);
        _result.setReviews(__instructionListConverter.toValues(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement returns to Room's pool, even when mapping
      // throws.
      _statement.release();
    }
  }
}
