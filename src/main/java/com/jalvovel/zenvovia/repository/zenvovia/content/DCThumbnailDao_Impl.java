/*
 * Writes and reads rows of the doc_center_thumbnail table through Room. The constructor builds an
 * insertion adapter whose bind step fills the three placeholders of an INSERT OR REPLACE from the
 * entity, turning the thumbnail into a string with ThumbnailConverter, and insert runs that
 * adapter inside a transaction. getThumbnail binds the path and profile version id into a prepared
 * query. It returns an Observable that reruns the query whenever Room reports a change to the
 * table, rebuilding the thumbnail from its string with the same converter.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.zenvovia.content.converter.ThumbnailConverter;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DCThumbnailDao_Impl implements DCThumbnailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDCThumbnail;

  // One converter instance serves both the bind step and the read step, so a thumbnail read back
  // goes through the inverse of the conversion used to store it.
  private final ThumbnailConverter __thumbnailConverter = new ThumbnailConverter();

  public DCThumbnailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDCThumbnail = new EntityInsertionAdapter<EntityDCThumbnail>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCThumbnail value) {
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
        final String _tmp;
        _tmp = __thumbnailConverter.toStr(value.getThumbnail());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }

      @Override
      public String createQuery() {
        // When a uniqueness constraint on the table conflicts, OR REPLACE deletes the old row and
        // inserts this one instead of failing the insert.
        return "INSERT OR REPLACE INTO `doc_center_thumbnail`(`profileVersionId`,`zenvoViaFullPath`,`thumbnail`) VALUES (?,?,?)";
      }
    };
  }

  @Override
  public void insert(final EntityDCThumbnail thumbnail) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back; only reaching setTransactionSuccessful lets endTransaction commit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDCThumbnail.insert(thumbnail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<EntityDCThumbnail> getThumbnail(final String profileVersionId,
      final String zenvoViaFullPath) {
    // The path is placeholder 1 and the profile version id is placeholder 2, the reverse of the
    // parameter order, which is why the binds below handle the path first.
    final String _sql = "SELECT * FROM doc_center_thumbnail WHERE doc_center_thumbnail.zenvoViaFullPath = ? AND doc_center_thumbnail.profileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    // Room reruns this callable after each change it sees to doc_center_thumbnail, so subscribers
    // get a fresh value after every insert through this DAO.
    return RxRoom.createObservable(__db, new String[]{"doc_center_thumbnail"}, new Callable<EntityDCThumbnail>() {
      @Override
      public EntityDCThumbnail call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
          final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("zenvoViaFullPath");
          final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
          final EntityDCThumbnail _result;
          // Only the first matching row is read; with no matching row the result is null.
          if(_cursor.moveToFirst()) {
            _result = new EntityDCThumbnail();
            final String _tmpProfileVersionId;
            _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
            _result.setProfileVersionId(_tmpProfileVersionId);
            final String _tmpZenvoViaFullPath;
            _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
            _result.setZenvoViaFullPath(_tmpZenvoViaFullPath);
            final EntityThumbnail _tmpThumbnail;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfThumbnail);
            // Reverses the string conversion done at insert time to restore the thumbnail.
            _tmpThumbnail = __thumbnailConverter.toValue(_tmp);
            _result.setThumbnail(_tmpThumbnail);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
