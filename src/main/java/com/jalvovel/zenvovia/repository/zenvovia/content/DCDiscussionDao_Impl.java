/*
 * Writes and reads doc_center_discussion rows through Room. The insertion adapter turns the
 * discussion list into text with DiscussionListConverter and stores it with INSERT OR REPLACE.
 * getDiscuss runs its query on the calling thread and rebuilds the list with the same converter.
 * Each lookup acquires a pooled RoomSQLiteQuery and must release it once the cursor is closed.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalvovel.zenvovia.repository.zenvovia.content.converter.DiscussionListConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DCDiscussionDao_Impl implements DCDiscussionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDCDiscussion;

  private final DiscussionListConverter __discussionListConverter = new DiscussionListConverter();

  public DCDiscussionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDCDiscussion = new EntityInsertionAdapter<EntityDCDiscussion>(__db) {
      @Override
      public String createQuery() {
        // When an insert conflicts with an existing unique key, the stored row is replaced, so
        // inserting again for that key acts as an update.
        return "INSERT OR REPLACE INTO `doc_center_discussion`(`profileVersionId`,`zenvoViaFullPath`,`discussions`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCDiscussion value) {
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
        // A null result from toStr becomes SQL NULL and comes back as null through getString into
        // toValues.
        final String _tmp = __discussionListConverter.toStr(value.getDiscussions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(EntityDCDiscussion entityDCDiscussion) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached; an exception
    // from the adapter rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDCDiscussion.insert(entityDCDiscussion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityDCDiscussion getDiscuss(String profileVersionId, String zenvoViaFullPath) {
    final String _sql = "SELECT * FROM doc_center_discussion WHERE doc_center_discussion.zenvoViaFullPath = ? AND doc_center_discussion.profileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Index 1 binds the path and index 2 the id, following the order of the WHERE clause rather
    // than the order of the parameters.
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
      final int _cursorIndexOfDiscussions = _cursor.getColumnIndexOrThrow("discussions");
      final EntityDCDiscussion _result;
      // When no row matches, the method returns null instead of an empty entity; any rows after
      // the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new EntityDCDiscussion();
        _result.setProfileVersionId(_cursor.getString(_cursorIndexOfProfileVersionId));
        _result.setZenvoViaFullPath(_cursor.getString(_cursorIndexOfZenvoViaFullPath));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDiscussions);
        _result.setDiscussions(__discussionListConverter.toValues(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, and the query object returns to Room's pool only after its
      // results are no longer read.
      _statement.release();
    }
  }
}
