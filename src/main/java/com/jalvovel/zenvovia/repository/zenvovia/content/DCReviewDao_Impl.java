/*
 * Writes and reads doc_center_review rows through Room. ReviewListConverter flattens review lists
 * to text for an INSERT OR REPLACE statement, and getReview rebuilds them with the same converter
 * while querying on the calling thread. Each lookup acquires a pooled RoomSQLiteQuery, binds both
 * keys, maps at most one row and releases the query when done.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalvovel.zenvovia.repository.zenvovia.content.converter.ReviewListConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DCReviewDao_Impl implements DCReviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDCReview;

  /**
   * A single converter serves both directions, which keeps the stored text format the same for
   * writes and reads.
   */
  private final ReviewListConverter __reviewListConverter = new ReviewListConverter();

  public DCReviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDCReview = new EntityInsertionAdapter<EntityDCReview>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `doc_center_review`(`profileVersionId`,`zenvoViaFullPath`,`reviews`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCReview value) {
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
        // If toStr returns null, the column gets SQL NULL instead of a string.
        final String _tmp = __reviewListConverter.toStr(value.getReviews());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntityDCReview entityDCReview) {
    // The transaction commits only when setTransactionSuccessful is reached; otherwise
    // endTransaction discards the insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDCReview.insert(entityDCReview);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityDCReview getReview(String profileVersionId, String zenvoViaFullPath) {
    final String _sql = "SELECT * FROM doc_center_review WHERE doc_center_review.zenvoViaFullPath = ? AND doc_center_review.profileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binding follows the order of the WHERE clause, path first and id second; swapping these
    // indexes would compare each value with the wrong column.
    int _argIndex = 1;
    if (zenvoViaFullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zenvoViaFullPath);
    }
    _argIndex = 2;
    // A null profileVersionId binds SQL NULL, and because NULL never equals NULL in SQL, the query
    // then finds nothing and the method returns null.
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
      final EntityDCReview _result;
      // No matching row gives null; when several rows match, only the first is mapped.
      if(_cursor.moveToFirst()) {
        _result = new EntityDCReview();
        _result.setProfileVersionId(_cursor.getString(_cursorIndexOfProfileVersionId));
        _result.setZenvoViaFullPath(_cursor.getString(_cursorIndexOfZenvoViaFullPath));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReviews);
        _result.setReviews(__reviewListConverter.toValues(_tmp));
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
