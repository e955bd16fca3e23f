/*
 * Stores and loads EntityDCDocument rows in the doc_center_document table through Room. Writes go
 * through three paths, each inside a begin, mark-successful, end transaction: one
 * insert-or-replace adapter that binds all 74 columns, one reusable statement that updates a
 * single column by VersionId, and one that deletes the rows of a folder. Reads bind their
 * parameters into pooled queries, copy each cursor row field by field into a new entity, and then
 * close the cursor and release the query in finally blocks. One read is wrapped in an RxJava
 * Observable that Room runs again when the table changes. The same three converter instances turn
 * the converted columns into strings for writes and back into values for every read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.jalvovel.zenvovia.repository.zenvovia.content.converter.CustomPropertyConverter;
import com.jalvovel.zenvovia.repository.zenvovia.content.converter.DeliveryOptionConverter;
import com.jalvovel.zenvovia.repository.zenvovia.content.converter.ThumbnailBlobIdsConverter;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements each DAO method directly on the RoomDatabase it is given. Every field is final and
 * set in the constructor, so the instance holds no per-call state. Each method opens and closes
 * its own cursor, transaction or pooled statement.
 */
public final class DCDocumentDao_Impl implements DCDocumentDao {
  /**
   * The single route to SQLite for this class. Every transaction, query and shared statement below
   * is opened on this object, so all methods share its connections and its table-change tracking.
   * getDocObservable depends on that tracking to know when to run its query again.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by both insertAll overloads. The field is declared
   * with a raw type, but the object is an EntityInsertionAdapter<EntityDCDocument>. The element
   * type is therefore checked only when the anonymous bind method receives each value at run time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityDCDocument;

  /**
   * One instance per DAO. bind calls toStr on it for column 9 (jsonCustomProperties), and every
   * read path calls toValues on it for the same column. Because writes and reads share this
   * instance, the stored text format comes from one place.
   */
  private final CustomPropertyConverter __customPropertyConverter = new CustomPropertyConverter();

  /**
   * Handles column 10 (jsonDeliveryOptions). bind uses toStr to store the options and every read
   * uses toValues to rebuild them. The instance is kept for the life of the DAO rather than
   * created per row.
   */
  private final DeliveryOptionConverter __deliveryOptionConverter = new DeliveryOptionConverter();

  /**
   * Handles column 45 (ThumbnailBlobIds). bind calls toStr on it, while the reads call toValue, in
   * the singular. It is a different converter from the other two, so the column has its own string
   * format, separate from the plain ThumbnailBlobId text in column 44.
   */
  private final ThumbnailBlobIdsConverter __thumbnailBlobIdsConverter = new ThumbnailBlobIdsConverter();

  /**
   * Holder for the compiled UPDATE statement. acquire() hands out the shared compiled statement,
   * and release() must follow every acquire. updateMP4ProgressiveBlobId does this in its finally
   * block, so the statement is returned even when the update throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMP4ProgressiveBlobId;

  /**
   * Holder for the compiled DELETE statement. It is used only by deleteDirectSubDocuments, which
   * pairs acquire() with release() around one transaction. Its WHERE clause matches the one in
   * getDirectSubDocuments, so the rows it removes are the rows that query returns.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDirectSubDocuments;

  /**
   * Builds the insertion adapter and the two shared statement holders, and runs no SQL. Each
   * createQuery() below only supplies the SQL text, which is compiled when the adapter or
   * statement is first used on __db.
   */
  public DCDocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one EntityDCDocument per insert. The adapter calls bind once for each element that
    // insertAll passes, using the same compiled statement each time.
    this.__insertionAdapterOfEntityDCDocument = new EntityInsertionAdapter<EntityDCDocument>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing row on the table's primary
        // key or a unique constraint replaces that row instead of failing, so insertAll also acts
        // as an update. The column order here fixes the bind positions in bind(): Badges is 1,
        // VersionId is 42, ParentFolderPath is 71 and httpTimestamp is 74. Adding, removing or
        // moving a column needs the same change in both places, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `doc_center_document`(`Badges`,`CheckedOutByUserId`,`CheckedOutByUserName`,`CheckedOutTime`,`CID`,`ContentSnippet`,`CreatedDate`,`CustomPropertyXml`,`jsonCustomProperties`,`jsonDeliveryOptions`,`Description`,`ZenvoViaParentId`,`DocumentId`,`EnablePageStreaming`,`ExternalVersion`,`Format`,`FullPath`,`HighlightedDesc`,`HighlightedDocName`,`HitByFullTextSearch`,`HitResultName`,`Published`,`Dynamic`,`CheckedOut`,`Favorite`,`MarkedAsNew`,`Shared`,`LastModifiedDate`,`LastViewed`,`MajorVersion`,`MinorVersion`,`MediaServiceUrl`,`MP4ProgressiveBlobId`,`MP4ProgressiveSize`,`SourceBlobId`,`Type`,`Size`,`VersionLastModified`,`PublishTime`,`NativeFormat`,`MediaServciceUrl`,`VersionId`,`VersionNotes`,`ThumbnailBlobId`,`ThumbnailBlobIds`,`Tags`,`Name`,`Origin_Link`,`Origin_Type`,`OriginUrl`,`OwnerName`,`Rating`,`OfflineOptions`,`ObjectType`,`NumOfRequested`,`PreviewOptions`,`OfflineContentExpiredTimeSeconds`,`OfflineContentEndOfExpiredDate`,`Url`,`UrlMode`,`VersionExpirationDate`,`WorkflowStatus`,`ArticleZipBlobId`,`convertedPDFId`,`convertedBlobId`,`jsonDiscussions`,`jsonReviews`,`UniversalLink`,`VersionDateCreated`,`ProfileVersionId`,`ParentFolderPath`,`AppDataLocation`,`ZenvoViaFullPath`,`httpTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 74 in the order of the column list above. Fields of a reference type
      // bind NULL when the getter returns null. Fields of a primitive type, such as the flags,
      // counts and sizes, are always bound as numbers, so this path never stores NULL for them.
      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDCDocument value) {
        // Each String field follows this pattern: a null getter result becomes SQL NULL rather
        // than the text "null" or an empty string. For example, a document with no badges stores
        // NULL in column 1, and the reads later return null for it.
        if (value.getBadges() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBadges());
        }
        if (value.getCheckedOutByUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCheckedOutByUserId());
        }
        if (value.getCheckedOutByUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCheckedOutByUserName());
        }
        if (value.getCheckedOutTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCheckedOutTime());
        }
        if (value.getCID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCID());
        }
        if (value.getContentSnippet() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentSnippet());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedDate());
        }
        if (value.getCustomPropertyXml() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCustomPropertyXml());
        }
        // For the converted columns, the converter's output decides whether NULL is stored, not
        // the entity field. If toStr returns null, column 9 is NULL; otherwise the returned text
        // is stored. The reads send whatever text or null they find back through toValues.
        final String _tmp;
        _tmp = __customPropertyConverter.toStr(value.getJsonCustomProperties());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1;
        // Column 10 is handled the same way through the delivery-option converter: the converter's
        // string is stored, or NULL when it returns null. The converter is the same instance the
        // reads use, so the format round-trips.
        _tmp_1 = __deliveryOptionConverter.toStr(value.getJsonDeliveryOptions());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getZenvoViaParentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZenvoViaParentId());
        }
        if (value.getDocumentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocumentId());
        }
        // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and false
        // becomes 0. The reads turn any non-zero value back into true, so a stored 1 reads as
        // true.
        final int _tmp_2;
        _tmp_2 = value.isEnablePageStreaming() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        if (value.getExternalVersion() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExternalVersion());
        }
        // Format is a primitive int and is widened to long for bindLong, so it is always stored as
        // a number. An entity whose format was never set stores whatever default the entity holds,
        // not NULL.
        stmt.bindLong(16, value.getFormat());
        if (value.getFullPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFullPath());
        }
        if (value.getHighlightedDesc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getHighlightedDesc());
        }
        if (value.getHighlightedDocName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHighlightedDocName());
        }
        // Column 20 uses the same 1/0 mapping. The search-hit flag is stored on every insert, so a
        // document inserted with false overwrites a true value in a row it replaces.
        final int _tmp_3;
        _tmp_3 = value.isHitByFullTextSearch() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        if (value.getHitResultName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHitResultName());
        }
        // Columns 22 to 27 are six consecutive flags, each written as 1 or 0 from its getter.
        // Their positions must stay in step with Published, Dynamic, CheckedOut, Favorite,
        // MarkedAsNew and Shared in the column list.
        final int _tmp_4;
        _tmp_4 = value.isPublished() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDynamic() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isCheckedOut() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isMarkedAsNew() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isShared() ? 1 : 0;
        stmt.bindLong(27, _tmp_9);
        if (value.getLastModifiedDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastModifiedDate());
        }
        if (value.getLastViewed() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLastViewed());
        }
        // MajorVersion and MinorVersion are ints stored in columns 30 and 31 with no null case.
        // For example, version 2.5 stores 2 and 5 as separate integers, and the reads rebuild both
        // with getInt.
        stmt.bindLong(30, value.getMajorVersion());
        stmt.bindLong(31, value.getMinorVersion());
        if (value.getMediaServiceUrl() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMediaServiceUrl());
        }
        // Column 33 holds the value that updateMP4ProgressiveBlobId later overwrites by VersionId.
        // A null here stores NULL, and that method can also set the column to NULL on its own.
        if (value.getMP4ProgressiveBlobId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMP4ProgressiveBlobId());
        }
        // MP4ProgressiveSize is a long bound unchanged, so sizes above the int range are kept. The
        // reads use getLong for it, not getInt, which avoids truncation.
        stmt.bindLong(34, value.getMP4ProgressiveSize());
        if (value.getSourceBlobId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getSourceBlobId());
        }
        // Type is an int and Size is a long, stored in columns 36 and 37. Size is read back with
        // getLong, so a value such as 5,000,000,000 survives the round trip, while Type uses
        // getInt.
        stmt.bindLong(36, value.getType());
        stmt.bindLong(37, value.getSize());
        if (value.getVersionLastModified() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getVersionLastModified());
        }
        if (value.getPublishTime() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getPublishTime());
        }
        if (value.getNativeFormat() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getNativeFormat());
        }
        // Column 41 (MediaServciceUrl) is a separate column from MediaServiceUrl in column 32.
        // Each getter is bound on its own, so the two can hold different values and neither is
        // derived from the other.
        if (value.getMediaServciceUrl() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMediaServciceUrl());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getVersionId());
        }
        if (value.getVersionNotes() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getVersionNotes());
        }
        if (value.getThumbnailBlobId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getThumbnailBlobId());
        }
        final String _tmp_10;
        // The ThumbnailBlobIds value goes through its converter before binding, while the plain
        // ThumbnailBlobId in column 44 is stored as given. A null result from toStr stores NULL in
        // column 45.
        _tmp_10 = __thumbnailBlobIdsConverter.toStr(value.getThumbnailBlobIds());
        if (_tmp_10 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_10);
        }
        if (value.getTags() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getTags());
        }
        if (value.getName() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getName());
        }
        if (value.getOrigin_Link() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getOrigin_Link());
        }
        if (value.getOrigin_Type() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getOrigin_Type());
        }
        if (value.getOriginUrl() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getOriginUrl());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getOwnerName());
        }
        // Rating is a float widened to double for bindDouble. Every float is exactly representable
        // as a double, so reading it back with getFloat returns the same value: 4.5f is stored as
        // 4.5 and read back as 4.5f.
        stmt.bindDouble(52, value.getRating());
        // Columns 53 to 56 are int option and count fields bound as longs, and column 57 is a long
        // number of seconds. None of them has a null case, so each insert stores a number for all
        // five.
        stmt.bindLong(53, value.getOfflineOptions());
        stmt.bindLong(54, value.getObjectType());
        stmt.bindLong(55, value.getNumOfRequested());
        stmt.bindLong(56, value.getPreviewOptions());
        stmt.bindLong(57, value.getOfflineContentExpiredTimeSeconds());
        if (value.getOfflineContentEndOfExpiredDate() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getOfflineContentEndOfExpiredDate());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getUrl());
        }
        if (value.getUrlMode() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getUrlMode());
        }
        if (value.getVersionExpirationDate() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getVersionExpirationDate());
        }
        if (value.getWorkflowStatus() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getWorkflowStatus());
        }
        if (value.getArticleZipBlobId() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getArticleZipBlobId());
        }
        if (value.getConvertedPDFId() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getConvertedPDFId());
        }
        if (value.getConvertedBlobId() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getConvertedBlobId());
        }
        if (value.getJsonDiscussions() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getJsonDiscussions());
        }
        if (value.getJsonReviews() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getJsonReviews());
        }
        if (value.getUniversalLink() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getUniversalLink());
        }
        if (value.getVersionDateCreated() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getVersionDateCreated());
        }
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getProfileVersionId());
        }
        if (value.getParentFolderPath() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getParentFolderPath());
        }
        // AppDataLocation is a primitive int, so column 72 is always a number. The reads turn it
        // back into an int with getInt.
        stmt.bindLong(72, value.getAppDataLocation());
        if (value.getZenvoViaFullPath() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getZenvoViaFullPath());
        }
        // httpTimestamp is the last of the 74 positions and is bound as a long with no null case.
        // A new field added after it needs position 75 here and a matching column and placeholder
        // in createQuery.
        stmt.bindLong(74, value.getHttpTimestamp());
      }
    };
    // Supplies the UPDATE text for the shared statement. The statement is compiled once and reused
    // for every updateMP4ProgressiveBlobId call.
    this.__preparedStmtOfUpdateMP4ProgressiveBlobId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET placeholder is argument 1 and the WHERE placeholder is argument 2. The WHERE
        // clause filters only on VersionId, so every row with that VersionId is updated, whatever
        // its ProfileVersionId.
        final String _query = "UPDATE doc_center_document SET MP4ProgressiveBlobId = ? WHERE doc_center_document.VersionId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDirectSubDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ParentFolderPath is argument 1 and ProfileVersionId is argument 2. Only rows whose
        // ParentFolderPath equals the folder exactly are deleted, so rows in deeper folders, which
        // carry a different ParentFolderPath, stay.
        final String _query = "DELETE FROM doc_center_document WHERE doc_center_document.ParentFolderPath = ? AND doc_center_document.ProfileVersionId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the given entities as one all-or-nothing batch. If bind throws for any element,
   * including a NullPointerException for a null element when bind calls its getters, the
   * transaction is never marked successful, and no element of the batch is written.
   */
  @Override
  public void insertAll(final EntityDCDocument... documents) {
    // Wraps the whole batch in one transaction, so the rows are committed together in a single
    // commit rather than one per row.
    __db.beginTransaction();
    try {
      // The adapter binds each element in turn and runs the INSERT OR REPLACE. An empty array runs
      // nothing, and the transaction still commits cleanly.
      __insertionAdapterOfEntityDCDocument.insert(documents);
      // Reached only when every insert succeeded. Without this call, endTransaction would roll
      // back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs. It commits if the transaction was marked successful and rolls back if it was
      // not, for example when an exception skipped the line above.
      __db.endTransaction();
    }
  }

  /**
   * Sets MP4ProgressiveBlobId on the rows matching VersionId. The Java parameters come VersionId
   * first, but the binding below follows the SQL placeholder order, not the parameter order.
   */
  @Override
  public void updateMP4ProgressiveBlobId(final String VersionId, final String MP4ProgressiveBlobId) {
    // Takes the shared compiled statement before the transaction starts. It is handed back only in
    // the finally block, so this method holds it until the update has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMP4ProgressiveBlobId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new value goes to argument 1, the SET placeholder. A null MP4ProgressiveBlobId sets
      // the column to NULL for every matching row.
      if (MP4ProgressiveBlobId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, MP4ProgressiveBlobId);
      }
      _argIndex = 2;
      // VersionId goes to argument 2, the WHERE placeholder. A null VersionId makes the condition
      // "VersionId = NULL", which SQL never treats as true, so the call changes no rows and raises
      // no error.
      if (VersionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, VersionId);
      }
      // The count of changed rows is returned by executeUpdateDelete and discarded. An unknown
      // VersionId is therefore silent: zero rows change and the method returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, on success and on failure. Skipping this
      // would leave the shared statement marked as in use.
      __preparedStmtOfUpdateMP4ProgressiveBlobId.release(_stmt);
    }
  }

  /**
   * The same one-transaction batch insert as the array overload, taking a List. An empty list
   * commits an empty transaction, and a failure partway through rolls back every row of the list.
   */
  @Override
  public void insertAll(final List<EntityDCDocument> documents) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDCDocument.insert(documents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows that getDirectSubDocuments would return for the same arguments. Here too the
   * Java parameters come profileId first, while the SQL wants the folder first.
   */
  @Override
  public void deleteDirectSubDocuments(final String profileId, final String currentFolder) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDirectSubDocuments.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // currentFolder is bound to argument 1 (ParentFolderPath). A null folder compares as "=
      // NULL", which matches no rows, so nothing is deleted.
      if (currentFolder == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, currentFolder);
      }
      _argIndex = 2;
      // profileId is bound to argument 2 (ProfileVersionId). Rows with the same folder path under
      // another profile are left alone.
      if (profileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileId);
      }
      // The number of deleted rows is discarded. Deleting an empty or unknown folder completes
      // normally with zero rows affected.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared DELETE statement after the transaction ends, whether it committed or
      // rolled back.
      __preparedStmtOfDeleteDirectSubDocuments.release(_stmt);
    }
  }

  /**
   * Runs a query that the caller builds. It therefore uses the lenient row mapper below instead of
   * fixed column indices, so a query that selects only some columns still works. For example,
   * selecting only Name and DocumentId yields entities with just those two fields set.
   */
  @Override
  public EntityDCDocument[] localSearch(final SupportSQLiteQuery _statement) {
    // The caller owns the SupportSQLiteQuery, so this method neither acquires nor releases it. It
    // only opens and closes the cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The array is sized from the cursor's row count before reading. For example, a query
      // matching 4 rows gives a length-4 array, and no match gives an empty array, not null.
      final EntityDCDocument[] _result = new EntityDCDocument[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EntityDCDocument _item;
        // Maps the current row through the lenient mapper. A result column whose name matches no
        // entity column is ignored, and an entity column missing from the result keeps its
        // default.
        _item = __entityCursorConverter_comSeismicZenvoviaRepositoryZenvoviaContentEntityDCDocument(_cursor);
        _result[_index] = _item;
        _index ++;
      }
      // Rows appear in the order the caller's SQL returns them. No sorting happens here.
      return _result;
    } finally {
      // Only the cursor is closed. The query object belongs to the caller and may be reused.
      _cursor.close();
    }
  }

  /**
   * Returns the document at one full path within one profile, or null when there is none. If
   * several rows match, only the first returned by SQLite is mapped.
   */
  @Override
  public EntityDCDocument getDocument(final String profileId, final String path) {
    // Matches on ZenvoViaFullPath, not on FullPath. The two are separate columns, so a lookup by
    // the other path value finds nothing.
    final String _sql = "SELECT * FROM doc_center_document WHERE doc_center_document.ZenvoViaFullPath = ? AND doc_center_document.ProfileVersionId = ?";
    // Takes a pooled query object sized for 2 arguments. It must be released, which the finally
    // block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // path fills argument 1 and profileId fills argument 2, matching the placeholder order. A null
    // for either makes "= NULL", which matches nothing, so the method returns null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Runs on the calling thread. This method does no threading of its own.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a name is missing. SELECT * returns every table column,
      // so this succeeds as long as the table has all 74 columns named here.
      final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("Badges");
      final int _cursorIndexOfCheckedOutByUserId = _cursor.getColumnIndexOrThrow("CheckedOutByUserId");
      final int _cursorIndexOfCheckedOutByUserName = _cursor.getColumnIndexOrThrow("CheckedOutByUserName");
      final int _cursorIndexOfCheckedOutTime = _cursor.getColumnIndexOrThrow("CheckedOutTime");
      final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
      final int _cursorIndexOfContentSnippet = _cursor.getColumnIndexOrThrow("ContentSnippet");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfCustomPropertyXml = _cursor.getColumnIndexOrThrow("CustomPropertyXml");
      final int _cursorIndexOfJsonCustomProperties = _cursor.getColumnIndexOrThrow("jsonCustomProperties");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("DocumentId");
      final int _cursorIndexOfEnablePageStreaming = _cursor.getColumnIndexOrThrow("EnablePageStreaming");
      final int _cursorIndexOfExternalVersion = _cursor.getColumnIndexOrThrow("ExternalVersion");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHighlightedDesc = _cursor.getColumnIndexOrThrow("HighlightedDesc");
      final int _cursorIndexOfHighlightedDocName = _cursor.getColumnIndexOrThrow("HighlightedDocName");
      final int _cursorIndexOfHitByFullTextSearch = _cursor.getColumnIndexOrThrow("HitByFullTextSearch");
      final int _cursorIndexOfHitResultName = _cursor.getColumnIndexOrThrow("HitResultName");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("Published");
      final int _cursorIndexOfDynamic = _cursor.getColumnIndexOrThrow("Dynamic");
      final int _cursorIndexOfCheckedOut = _cursor.getColumnIndexOrThrow("CheckedOut");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("Favorite");
      final int _cursorIndexOfMarkedAsNew = _cursor.getColumnIndexOrThrow("MarkedAsNew");
      final int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("Shared");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfLastViewed = _cursor.getColumnIndexOrThrow("LastViewed");
      final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
      final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfMP4ProgressiveSize = _cursor.getColumnIndexOrThrow("MP4ProgressiveSize");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final int _cursorIndexOfMediaServciceUrl = _cursor.getColumnIndexOrThrow("MediaServciceUrl");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNotes = _cursor.getColumnIndexOrThrow("VersionNotes");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailBlobIds = _cursor.getColumnIndexOrThrow("ThumbnailBlobIds");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("Origin_Link");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("Origin_Type");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfNumOfRequested = _cursor.getColumnIndexOrThrow("NumOfRequested");
      final int _cursorIndexOfPreviewOptions = _cursor.getColumnIndexOrThrow("PreviewOptions");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfWorkflowStatus = _cursor.getColumnIndexOrThrow("WorkflowStatus");
      final int _cursorIndexOfArticleZipBlobId = _cursor.getColumnIndexOrThrow("ArticleZipBlobId");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfConvertedBlobId = _cursor.getColumnIndexOrThrow("convertedBlobId");
      final int _cursorIndexOfJsonDiscussions = _cursor.getColumnIndexOrThrow("jsonDiscussions");
      final int _cursorIndexOfJsonReviews = _cursor.getColumnIndexOrThrow("jsonReviews");
      final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityDCDocument _result;
      // Only the first row is used. moveToFirst returns false on an empty result, which leads to
      // the null return below.
      if(_cursor.moveToFirst()) {
        final EntityDCDocument _tmp;
        // A fresh entity is built for each call. Nothing is cached, so two calls return two
        // separate objects.
        _tmp = new EntityDCDocument();
        final String _tmpBadges;
        _tmpBadges = _cursor.getString(_cursorIndexOfBadges);
        _tmp.setBadges(_tmpBadges);
        final String _tmpCheckedOutByUserId;
        _tmpCheckedOutByUserId = _cursor.getString(_cursorIndexOfCheckedOutByUserId);
        _tmp.setCheckedOutByUserId(_tmpCheckedOutByUserId);
        final String _tmpCheckedOutByUserName;
        _tmpCheckedOutByUserName = _cursor.getString(_cursorIndexOfCheckedOutByUserName);
        _tmp.setCheckedOutByUserName(_tmpCheckedOutByUserName);
        final String _tmpCheckedOutTime;
        _tmpCheckedOutTime = _cursor.getString(_cursorIndexOfCheckedOutTime);
        _tmp.setCheckedOutTime(_tmpCheckedOutTime);
        final String _tmpCID;
        _tmpCID = _cursor.getString(_cursorIndexOfCID);
        _tmp.setCID(_tmpCID);
        final String _tmpContentSnippet;
        _tmpContentSnippet = _cursor.getString(_cursorIndexOfContentSnippet);
        _tmp.setContentSnippet(_tmpContentSnippet);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _tmp.setCreatedDate(_tmpCreatedDate);
        final String _tmpCustomPropertyXml;
        _tmpCustomPropertyXml = _cursor.getString(_cursorIndexOfCustomPropertyXml);
        _tmp.setCustomPropertyXml(_tmpCustomPropertyXml);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJsonCustomProperties);
        // The raw text of jsonCustomProperties, or null for SQL NULL, is passed to toValues. The
        // entity receives whatever the converter returns for that input.
        _tmp.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfJsonDeliveryOptions);
        _tmp.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_2));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _tmp.setDescription(_tmpDescription);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _tmp.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentId;
        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        _tmp.setDocumentId(_tmpDocumentId);
        // The flag is read as an int and turned into a boolean with "!= 0". A stored 1 reads as
        // true and 0 as false, and getInt on SQL NULL gives 0 on Android's SQLite cursor, so NULL
        // also reads as false.
        final boolean _tmpEnablePageStreaming;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnablePageStreaming);
        _tmpEnablePageStreaming = _tmp_3 != 0;
        _tmp.setEnablePageStreaming(_tmpEnablePageStreaming);
        final String _tmpExternalVersion;
        _tmpExternalVersion = _cursor.getString(_cursorIndexOfExternalVersion);
        _tmp.setExternalVersion(_tmpExternalVersion);
        final int _tmpFormat;
        // getInt on Format reads the number stored by bind. For an integer column, SQL NULL reads
        // as 0 here rather than raising an error.
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        _tmp.setFormat(_tmpFormat);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _tmp.setFullPath(_tmpFullPath);
        final String _tmpHighlightedDesc;
        _tmpHighlightedDesc = _cursor.getString(_cursorIndexOfHighlightedDesc);
        _tmp.setHighlightedDesc(_tmpHighlightedDesc);
        final String _tmpHighlightedDocName;
        _tmpHighlightedDocName = _cursor.getString(_cursorIndexOfHighlightedDocName);
        _tmp.setHighlightedDocName(_tmpHighlightedDocName);
        final boolean _tmpHitByFullTextSearch;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHitByFullTextSearch);
        _tmpHitByFullTextSearch = _tmp_4 != 0;
        _tmp.setHitByFullTextSearch(_tmpHitByFullTextSearch);
        final String _tmpHitResultName;
        _tmpHitResultName = _cursor.getString(_cursorIndexOfHitResultName);
        _tmp.setHitResultName(_tmpHitResultName);
        final boolean _tmpPublished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_5 != 0;
        _tmp.setPublished(_tmpPublished);
        final boolean _tmpDynamic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp_6 != 0;
        _tmp.setDynamic(_tmpDynamic);
        final boolean _tmpCheckedOut;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCheckedOut);
        _tmpCheckedOut = _tmp_7 != 0;
        _tmp.setCheckedOut(_tmpCheckedOut);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _tmp.setFavorite(_tmpFavorite);
        final boolean _tmpMarkedAsNew;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfMarkedAsNew);
        _tmpMarkedAsNew = _tmp_9 != 0;
        _tmp.setMarkedAsNew(_tmpMarkedAsNew);
        final boolean _tmpShared;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_10 != 0;
        _tmp.setShared(_tmpShared);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _tmp.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpLastViewed;
        _tmpLastViewed = _cursor.getString(_cursorIndexOfLastViewed);
        _tmp.setLastViewed(_tmpLastViewed);
        final int _tmpMajorVersion;
        _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
        _tmp.setMajorVersion(_tmpMajorVersion);
        final int _tmpMinorVersion;
        _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
        _tmp.setMinorVersion(_tmpMinorVersion);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _tmp.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        _tmp.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final long _tmpMP4ProgressiveSize;
        // MP4ProgressiveSize is read with getLong to match the long stored by bind. getInt would
        // cut off values above 2,147,483,647.
        _tmpMP4ProgressiveSize = _cursor.getLong(_cursorIndexOfMP4ProgressiveSize);
        _tmp.setMP4ProgressiveSize(_tmpMP4ProgressiveSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _tmp.setSourceBlobId(_tmpSourceBlobId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _tmp.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _tmp.setSize(_tmpSize);
        final String _tmpVersionLastModified;
        _tmpVersionLastModified = _cursor.getString(_cursorIndexOfVersionLastModified);
        _tmp.setVersionLastModified(_tmpVersionLastModified);
        final String _tmpPublishTime;
        _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        _tmp.setPublishTime(_tmpPublishTime);
        final String _tmpNativeFormat;
        _tmpNativeFormat = _cursor.getString(_cursorIndexOfNativeFormat);
        _tmp.setNativeFormat(_tmpNativeFormat);
        final String _tmpMediaServciceUrl;
        _tmpMediaServciceUrl = _cursor.getString(_cursorIndexOfMediaServciceUrl);
        _tmp.setMediaServciceUrl(_tmpMediaServciceUrl);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _tmp.setVersionId(_tmpVersionId);
        final String _tmpVersionNotes;
        _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
        _tmp.setVersionNotes(_tmpVersionNotes);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _tmp.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailBlobIds);
        // ThumbnailBlobIds is turned back with toValue, the counterpart of the toStr used in bind.
        // The plain ThumbnailBlobId text above is copied without conversion.
        _tmp.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_11));
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _tmp.setTags(_tmpTags);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _tmp.setName(_tmpName);
        final String _tmpOrigin_Link;
        _tmpOrigin_Link = _cursor.getString(_cursorIndexOfOriginLink);
        _tmp.setOrigin_Link(_tmpOrigin_Link);
        final String _tmpOrigin_Type;
        _tmpOrigin_Type = _cursor.getString(_cursorIndexOfOriginType);
        _tmp.setOrigin_Type(_tmpOrigin_Type);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _tmp.setOriginUrl(_tmpOriginUrl);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        _tmp.setOwnerName(_tmpOwnerName);
        final float _tmpRating;
        // Rating is read with getFloat. A rating written from a float comes back as the same
        // float, because it was widened exactly to double when stored.
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _tmp.setRating(_tmpRating);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _tmp.setOfflineOptions(_tmpOfflineOptions);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _tmp.setObjectType(_tmpObjectType);
        final int _tmpNumOfRequested;
        _tmpNumOfRequested = _cursor.getInt(_cursorIndexOfNumOfRequested);
        _tmp.setNumOfRequested(_tmpNumOfRequested);
        final int _tmpPreviewOptions;
        _tmpPreviewOptions = _cursor.getInt(_cursorIndexOfPreviewOptions);
        _tmp.setPreviewOptions(_tmpPreviewOptions);
        final long _tmpOfflineContentExpiredTimeSeconds;
        _tmpOfflineContentExpiredTimeSeconds = _cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds);
        _tmp.setOfflineContentExpiredTimeSeconds(_tmpOfflineContentExpiredTimeSeconds);
        final String _tmpOfflineContentEndOfExpiredDate;
        _tmpOfflineContentEndOfExpiredDate = _cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate);
        _tmp.setOfflineContentEndOfExpiredDate(_tmpOfflineContentEndOfExpiredDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _tmp.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _tmp.setUrlMode(_tmpUrlMode);
        final String _tmpVersionExpirationDate;
        _tmpVersionExpirationDate = _cursor.getString(_cursorIndexOfVersionExpirationDate);
        _tmp.setVersionExpirationDate(_tmpVersionExpirationDate);
        final String _tmpWorkflowStatus;
        _tmpWorkflowStatus = _cursor.getString(_cursorIndexOfWorkflowStatus);
        _tmp.setWorkflowStatus(_tmpWorkflowStatus);
        final String _tmpArticleZipBlobId;
        _tmpArticleZipBlobId = _cursor.getString(_cursorIndexOfArticleZipBlobId);
        _tmp.setArticleZipBlobId(_tmpArticleZipBlobId);
        final String _tmpConvertedPDFId;
        _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
        _tmp.setConvertedPDFId(_tmpConvertedPDFId);
        final String _tmpConvertedBlobId;
        _tmpConvertedBlobId = _cursor.getString(_cursorIndexOfConvertedBlobId);
        _tmp.setConvertedBlobId(_tmpConvertedBlobId);
        final String _tmpJsonDiscussions;
        _tmpJsonDiscussions = _cursor.getString(_cursorIndexOfJsonDiscussions);
        _tmp.setJsonDiscussions(_tmpJsonDiscussions);
        final String _tmpJsonReviews;
        _tmpJsonReviews = _cursor.getString(_cursorIndexOfJsonReviews);
        _tmp.setJsonReviews(_tmpJsonReviews);
        final String _tmpUniversalLink;
        _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
        _tmp.setUniversalLink(_tmpUniversalLink);
        final String _tmpVersionDateCreated;
        _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
        _tmp.setVersionDateCreated(_tmpVersionDateCreated);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _tmp.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _tmp.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _tmp.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _tmp.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _tmp.setHttpTimestamp(_tmpHttpTimestamp);
        // Every column has been copied by this point, so the returned entity reflects the whole
        // stored row.
        _result = _tmp;
      } else {
        // No row matched, so callers of getDocument must handle null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when
      // mapping throws, for example if getColumnIndexOrThrow finds no column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in one folder of one profile, as an array that may be empty but is never
   * null. These are the same rows deleteDirectSubDocuments removes for the same arguments.
   */
  @Override
  public EntityDCDocument[] getDirectSubDocuments(final String profileId, final String currentFolder) {
    // The match on ParentFolderPath is exact. A document two levels down has a different
    // ParentFolderPath and is not returned.
    final String _sql = "SELECT * FROM doc_center_document WHERE doc_center_document.ParentFolderPath = ? AND doc_center_document.ProfileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // currentFolder goes to argument 1 although it is the second Java parameter. Swapping the two
    // here would search the folder column for the profile id and return nothing.
    if (currentFolder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentFolder);
    }
    _argIndex = 2;
    // profileId fills argument 2, which keeps folders with the same path under different profiles
    // apart.
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The 74 column positions are found once, before the loop, and reused for every row rather
      // than looked up again per row.
      final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("Badges");
      final int _cursorIndexOfCheckedOutByUserId = _cursor.getColumnIndexOrThrow("CheckedOutByUserId");
      final int _cursorIndexOfCheckedOutByUserName = _cursor.getColumnIndexOrThrow("CheckedOutByUserName");
      final int _cursorIndexOfCheckedOutTime = _cursor.getColumnIndexOrThrow("CheckedOutTime");
      final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
      final int _cursorIndexOfContentSnippet = _cursor.getColumnIndexOrThrow("ContentSnippet");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfCustomPropertyXml = _cursor.getColumnIndexOrThrow("CustomPropertyXml");
      final int _cursorIndexOfJsonCustomProperties = _cursor.getColumnIndexOrThrow("jsonCustomProperties");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("DocumentId");
      final int _cursorIndexOfEnablePageStreaming = _cursor.getColumnIndexOrThrow("EnablePageStreaming");
      final int _cursorIndexOfExternalVersion = _cursor.getColumnIndexOrThrow("ExternalVersion");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHighlightedDesc = _cursor.getColumnIndexOrThrow("HighlightedDesc");
      final int _cursorIndexOfHighlightedDocName = _cursor.getColumnIndexOrThrow("HighlightedDocName");
      final int _cursorIndexOfHitByFullTextSearch = _cursor.getColumnIndexOrThrow("HitByFullTextSearch");
      final int _cursorIndexOfHitResultName = _cursor.getColumnIndexOrThrow("HitResultName");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("Published");
      final int _cursorIndexOfDynamic = _cursor.getColumnIndexOrThrow("Dynamic");
      final int _cursorIndexOfCheckedOut = _cursor.getColumnIndexOrThrow("CheckedOut");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("Favorite");
      final int _cursorIndexOfMarkedAsNew = _cursor.getColumnIndexOrThrow("MarkedAsNew");
      final int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("Shared");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfLastViewed = _cursor.getColumnIndexOrThrow("LastViewed");
      final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
      final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfMP4ProgressiveSize = _cursor.getColumnIndexOrThrow("MP4ProgressiveSize");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final int _cursorIndexOfMediaServciceUrl = _cursor.getColumnIndexOrThrow("MediaServciceUrl");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNotes = _cursor.getColumnIndexOrThrow("VersionNotes");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailBlobIds = _cursor.getColumnIndexOrThrow("ThumbnailBlobIds");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("Origin_Link");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("Origin_Type");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfNumOfRequested = _cursor.getColumnIndexOrThrow("NumOfRequested");
      final int _cursorIndexOfPreviewOptions = _cursor.getColumnIndexOrThrow("PreviewOptions");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfWorkflowStatus = _cursor.getColumnIndexOrThrow("WorkflowStatus");
      final int _cursorIndexOfArticleZipBlobId = _cursor.getColumnIndexOrThrow("ArticleZipBlobId");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfConvertedBlobId = _cursor.getColumnIndexOrThrow("convertedBlobId");
      final int _cursorIndexOfJsonDiscussions = _cursor.getColumnIndexOrThrow("jsonDiscussions");
      final int _cursorIndexOfJsonReviews = _cursor.getColumnIndexOrThrow("jsonReviews");
      final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      // The array is allocated from getCount. Three matching rows give a length-3 array, and an
      // empty folder gives a length-0 array.
      final EntityDCDocument[] _result = new EntityDCDocument[_cursor.getCount()];
      int _index = 0;
      // moveToNext starts before the first row, so the loop visits each row exactly once,
      // including the first.
      while(_cursor.moveToNext()) {
        final EntityDCDocument _item;
        _item = new EntityDCDocument();
        final String _tmpBadges;
        _tmpBadges = _cursor.getString(_cursorIndexOfBadges);
        _item.setBadges(_tmpBadges);
        final String _tmpCheckedOutByUserId;
        _tmpCheckedOutByUserId = _cursor.getString(_cursorIndexOfCheckedOutByUserId);
        _item.setCheckedOutByUserId(_tmpCheckedOutByUserId);
        final String _tmpCheckedOutByUserName;
        _tmpCheckedOutByUserName = _cursor.getString(_cursorIndexOfCheckedOutByUserName);
        _item.setCheckedOutByUserName(_tmpCheckedOutByUserName);
        final String _tmpCheckedOutTime;
        _tmpCheckedOutTime = _cursor.getString(_cursorIndexOfCheckedOutTime);
        _item.setCheckedOutTime(_tmpCheckedOutTime);
        final String _tmpCID;
        _tmpCID = _cursor.getString(_cursorIndexOfCID);
        _item.setCID(_tmpCID);
        final String _tmpContentSnippet;
        _tmpContentSnippet = _cursor.getString(_cursorIndexOfContentSnippet);
        _item.setContentSnippet(_tmpContentSnippet);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpCustomPropertyXml;
        _tmpCustomPropertyXml = _cursor.getString(_cursorIndexOfCustomPropertyXml);
        _item.setCustomPropertyXml(_tmpCustomPropertyXml);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJsonCustomProperties);
        // Each row's jsonCustomProperties text is converted separately, so one row's value never
        // carries over into the next entity.
        _item.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJsonDeliveryOptions);
        _item.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_1));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _item.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentId;
        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        _item.setDocumentId(_tmpDocumentId);
        final boolean _tmpEnablePageStreaming;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnablePageStreaming);
        _tmpEnablePageStreaming = _tmp_2 != 0;
        _item.setEnablePageStreaming(_tmpEnablePageStreaming);
        final String _tmpExternalVersion;
        _tmpExternalVersion = _cursor.getString(_cursorIndexOfExternalVersion);
        _item.setExternalVersion(_tmpExternalVersion);
        final int _tmpFormat;
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpHighlightedDesc;
        _tmpHighlightedDesc = _cursor.getString(_cursorIndexOfHighlightedDesc);
        _item.setHighlightedDesc(_tmpHighlightedDesc);
        final String _tmpHighlightedDocName;
        _tmpHighlightedDocName = _cursor.getString(_cursorIndexOfHighlightedDocName);
        _item.setHighlightedDocName(_tmpHighlightedDocName);
        final boolean _tmpHitByFullTextSearch;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHitByFullTextSearch);
        _tmpHitByFullTextSearch = _tmp_3 != 0;
        _item.setHitByFullTextSearch(_tmpHitByFullTextSearch);
        final String _tmpHitResultName;
        _tmpHitResultName = _cursor.getString(_cursorIndexOfHitResultName);
        _item.setHitResultName(_tmpHitResultName);
        final boolean _tmpPublished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_4 != 0;
        _item.setPublished(_tmpPublished);
        final boolean _tmpDynamic;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp_5 != 0;
        _item.setDynamic(_tmpDynamic);
        final boolean _tmpCheckedOut;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCheckedOut);
        _tmpCheckedOut = _tmp_6 != 0;
        _item.setCheckedOut(_tmpCheckedOut);
        final boolean _tmpFavorite;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_7 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpMarkedAsNew;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMarkedAsNew);
        _tmpMarkedAsNew = _tmp_8 != 0;
        _item.setMarkedAsNew(_tmpMarkedAsNew);
        final boolean _tmpShared;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_9 != 0;
        _item.setShared(_tmpShared);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpLastViewed;
        _tmpLastViewed = _cursor.getString(_cursorIndexOfLastViewed);
        _item.setLastViewed(_tmpLastViewed);
        final int _tmpMajorVersion;
        // MajorVersion and MinorVersion are read with getInt, matching the ints that bind stores
        // in columns 30 and 31.
        _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
        _item.setMajorVersion(_tmpMajorVersion);
        final int _tmpMinorVersion;
        _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
        _item.setMinorVersion(_tmpMinorVersion);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _item.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        _item.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final long _tmpMP4ProgressiveSize;
        _tmpMP4ProgressiveSize = _cursor.getLong(_cursorIndexOfMP4ProgressiveSize);
        _item.setMP4ProgressiveSize(_tmpMP4ProgressiveSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _item.setSourceBlobId(_tmpSourceBlobId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpVersionLastModified;
        _tmpVersionLastModified = _cursor.getString(_cursorIndexOfVersionLastModified);
        _item.setVersionLastModified(_tmpVersionLastModified);
        final String _tmpPublishTime;
        _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        _item.setPublishTime(_tmpPublishTime);
        final String _tmpNativeFormat;
        _tmpNativeFormat = _cursor.getString(_cursorIndexOfNativeFormat);
        _item.setNativeFormat(_tmpNativeFormat);
        final String _tmpMediaServciceUrl;
        _tmpMediaServciceUrl = _cursor.getString(_cursorIndexOfMediaServciceUrl);
        _item.setMediaServciceUrl(_tmpMediaServciceUrl);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _item.setVersionId(_tmpVersionId);
        final String _tmpVersionNotes;
        _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
        _item.setVersionNotes(_tmpVersionNotes);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _item.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfThumbnailBlobIds);
        _item.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_10));
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpOrigin_Link;
        _tmpOrigin_Link = _cursor.getString(_cursorIndexOfOriginLink);
        _item.setOrigin_Link(_tmpOrigin_Link);
        final String _tmpOrigin_Type;
        _tmpOrigin_Type = _cursor.getString(_cursorIndexOfOriginType);
        _item.setOrigin_Type(_tmpOrigin_Type);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _item.setOriginUrl(_tmpOriginUrl);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        _item.setOwnerName(_tmpOwnerName);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _item.setOfflineOptions(_tmpOfflineOptions);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _item.setObjectType(_tmpObjectType);
        final int _tmpNumOfRequested;
        _tmpNumOfRequested = _cursor.getInt(_cursorIndexOfNumOfRequested);
        _item.setNumOfRequested(_tmpNumOfRequested);
        final int _tmpPreviewOptions;
        _tmpPreviewOptions = _cursor.getInt(_cursorIndexOfPreviewOptions);
        _item.setPreviewOptions(_tmpPreviewOptions);
        final long _tmpOfflineContentExpiredTimeSeconds;
        _tmpOfflineContentExpiredTimeSeconds = _cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds);
        _item.setOfflineContentExpiredTimeSeconds(_tmpOfflineContentExpiredTimeSeconds);
        final String _tmpOfflineContentEndOfExpiredDate;
        _tmpOfflineContentEndOfExpiredDate = _cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate);
        _item.setOfflineContentEndOfExpiredDate(_tmpOfflineContentEndOfExpiredDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _item.setUrlMode(_tmpUrlMode);
        final String _tmpVersionExpirationDate;
        _tmpVersionExpirationDate = _cursor.getString(_cursorIndexOfVersionExpirationDate);
        _item.setVersionExpirationDate(_tmpVersionExpirationDate);
        final String _tmpWorkflowStatus;
        _tmpWorkflowStatus = _cursor.getString(_cursorIndexOfWorkflowStatus);
        _item.setWorkflowStatus(_tmpWorkflowStatus);
        final String _tmpArticleZipBlobId;
        _tmpArticleZipBlobId = _cursor.getString(_cursorIndexOfArticleZipBlobId);
        _item.setArticleZipBlobId(_tmpArticleZipBlobId);
        final String _tmpConvertedPDFId;
        _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
        _item.setConvertedPDFId(_tmpConvertedPDFId);
        final String _tmpConvertedBlobId;
        _tmpConvertedBlobId = _cursor.getString(_cursorIndexOfConvertedBlobId);
        _item.setConvertedBlobId(_tmpConvertedBlobId);
        final String _tmpJsonDiscussions;
        _tmpJsonDiscussions = _cursor.getString(_cursorIndexOfJsonDiscussions);
        _item.setJsonDiscussions(_tmpJsonDiscussions);
        final String _tmpJsonReviews;
        _tmpJsonReviews = _cursor.getString(_cursorIndexOfJsonReviews);
        _item.setJsonReviews(_tmpJsonReviews);
        final String _tmpUniversalLink;
        _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
        _item.setUniversalLink(_tmpUniversalLink);
        final String _tmpVersionDateCreated;
        _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
        _item.setVersionDateCreated(_tmpVersionDateCreated);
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
        // _index grows in step with the rows read, so the array is filled from position 0 in the
        // cursor's order.
        _result[_index] = _item;
        _index ++;
      }
      // The order of the array follows whatever order SQLite returns. The query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including a throw from
      // one of the setters.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by VersionId inside one profile. It returns the first match or null.
   */
  @Override
  public EntityDCDocument getDocumentByVersion(final String profileId, final String versionId) {
    // Unlike updateMP4ProgressiveBlobId, which filters on VersionId alone, this query also
    // requires ProfileVersionId, so it cannot return another profile's row.
    final String _sql = "SELECT * FROM doc_center_document WHERE doc_center_document.VersionId = ? AND doc_center_document.ProfileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // versionId fills argument 1 and profileId fills argument 2. A null versionId matches nothing
    // and the method returns null.
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // Reads through the same database and connection rules as the other lookups. No transaction is
    // opened, since this is a single SELECT.
    final Cursor _cursor = __db.query(_statement);
    try {
      // A missing column causes an IllegalArgumentException here, before any row is read, so a
      // schema mismatch fails fast rather than returning a partly filled entity.
      final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("Badges");
      final int _cursorIndexOfCheckedOutByUserId = _cursor.getColumnIndexOrThrow("CheckedOutByUserId");
      final int _cursorIndexOfCheckedOutByUserName = _cursor.getColumnIndexOrThrow("CheckedOutByUserName");
      final int _cursorIndexOfCheckedOutTime = _cursor.getColumnIndexOrThrow("CheckedOutTime");
      final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
      final int _cursorIndexOfContentSnippet = _cursor.getColumnIndexOrThrow("ContentSnippet");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfCustomPropertyXml = _cursor.getColumnIndexOrThrow("CustomPropertyXml");
      final int _cursorIndexOfJsonCustomProperties = _cursor.getColumnIndexOrThrow("jsonCustomProperties");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("DocumentId");
      final int _cursorIndexOfEnablePageStreaming = _cursor.getColumnIndexOrThrow("EnablePageStreaming");
      final int _cursorIndexOfExternalVersion = _cursor.getColumnIndexOrThrow("ExternalVersion");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHighlightedDesc = _cursor.getColumnIndexOrThrow("HighlightedDesc");
      final int _cursorIndexOfHighlightedDocName = _cursor.getColumnIndexOrThrow("HighlightedDocName");
      final int _cursorIndexOfHitByFullTextSearch = _cursor.getColumnIndexOrThrow("HitByFullTextSearch");
      final int _cursorIndexOfHitResultName = _cursor.getColumnIndexOrThrow("HitResultName");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("Published");
      final int _cursorIndexOfDynamic = _cursor.getColumnIndexOrThrow("Dynamic");
      final int _cursorIndexOfCheckedOut = _cursor.getColumnIndexOrThrow("CheckedOut");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("Favorite");
      final int _cursorIndexOfMarkedAsNew = _cursor.getColumnIndexOrThrow("MarkedAsNew");
      final int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("Shared");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfLastViewed = _cursor.getColumnIndexOrThrow("LastViewed");
      final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
      final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfMP4ProgressiveSize = _cursor.getColumnIndexOrThrow("MP4ProgressiveSize");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final int _cursorIndexOfMediaServciceUrl = _cursor.getColumnIndexOrThrow("MediaServciceUrl");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNotes = _cursor.getColumnIndexOrThrow("VersionNotes");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailBlobIds = _cursor.getColumnIndexOrThrow("ThumbnailBlobIds");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("Origin_Link");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("Origin_Type");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfNumOfRequested = _cursor.getColumnIndexOrThrow("NumOfRequested");
      final int _cursorIndexOfPreviewOptions = _cursor.getColumnIndexOrThrow("PreviewOptions");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfWorkflowStatus = _cursor.getColumnIndexOrThrow("WorkflowStatus");
      final int _cursorIndexOfArticleZipBlobId = _cursor.getColumnIndexOrThrow("ArticleZipBlobId");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfConvertedBlobId = _cursor.getColumnIndexOrThrow("convertedBlobId");
      final int _cursorIndexOfJsonDiscussions = _cursor.getColumnIndexOrThrow("jsonDiscussions");
      final int _cursorIndexOfJsonReviews = _cursor.getColumnIndexOrThrow("jsonReviews");
      final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityDCDocument _result;
      // If two rows share a VersionId within the profile, only the first is mapped. Which one
      // comes first depends on SQLite, because the query sets no order.
      if(_cursor.moveToFirst()) {
        final EntityDCDocument _tmp;
        _tmp = new EntityDCDocument();
        final String _tmpBadges;
        _tmpBadges = _cursor.getString(_cursorIndexOfBadges);
        _tmp.setBadges(_tmpBadges);
        final String _tmpCheckedOutByUserId;
        _tmpCheckedOutByUserId = _cursor.getString(_cursorIndexOfCheckedOutByUserId);
        _tmp.setCheckedOutByUserId(_tmpCheckedOutByUserId);
        final String _tmpCheckedOutByUserName;
        _tmpCheckedOutByUserName = _cursor.getString(_cursorIndexOfCheckedOutByUserName);
        _tmp.setCheckedOutByUserName(_tmpCheckedOutByUserName);
        final String _tmpCheckedOutTime;
        _tmpCheckedOutTime = _cursor.getString(_cursorIndexOfCheckedOutTime);
        _tmp.setCheckedOutTime(_tmpCheckedOutTime);
        final String _tmpCID;
        _tmpCID = _cursor.getString(_cursorIndexOfCID);
        _tmp.setCID(_tmpCID);
        final String _tmpContentSnippet;
        _tmpContentSnippet = _cursor.getString(_cursorIndexOfContentSnippet);
        _tmp.setContentSnippet(_tmpContentSnippet);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _tmp.setCreatedDate(_tmpCreatedDate);
        final String _tmpCustomPropertyXml;
        _tmpCustomPropertyXml = _cursor.getString(_cursorIndexOfCustomPropertyXml);
        _tmp.setCustomPropertyXml(_tmpCustomPropertyXml);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJsonCustomProperties);
        _tmp.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfJsonDeliveryOptions);
        _tmp.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_2));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _tmp.setDescription(_tmpDescription);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _tmp.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentId;
        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        _tmp.setDocumentId(_tmpDocumentId);
        final boolean _tmpEnablePageStreaming;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnablePageStreaming);
        _tmpEnablePageStreaming = _tmp_3 != 0;
        _tmp.setEnablePageStreaming(_tmpEnablePageStreaming);
        final String _tmpExternalVersion;
        _tmpExternalVersion = _cursor.getString(_cursorIndexOfExternalVersion);
        _tmp.setExternalVersion(_tmpExternalVersion);
        final int _tmpFormat;
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        _tmp.setFormat(_tmpFormat);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _tmp.setFullPath(_tmpFullPath);
        final String _tmpHighlightedDesc;
        _tmpHighlightedDesc = _cursor.getString(_cursorIndexOfHighlightedDesc);
        _tmp.setHighlightedDesc(_tmpHighlightedDesc);
        final String _tmpHighlightedDocName;
        _tmpHighlightedDocName = _cursor.getString(_cursorIndexOfHighlightedDocName);
        _tmp.setHighlightedDocName(_tmpHighlightedDocName);
        final boolean _tmpHitByFullTextSearch;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHitByFullTextSearch);
        _tmpHitByFullTextSearch = _tmp_4 != 0;
        _tmp.setHitByFullTextSearch(_tmpHitByFullTextSearch);
        final String _tmpHitResultName;
        _tmpHitResultName = _cursor.getString(_cursorIndexOfHitResultName);
        _tmp.setHitResultName(_tmpHitResultName);
        final boolean _tmpPublished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_5 != 0;
        _tmp.setPublished(_tmpPublished);
        final boolean _tmpDynamic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp_6 != 0;
        _tmp.setDynamic(_tmpDynamic);
        final boolean _tmpCheckedOut;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCheckedOut);
        _tmpCheckedOut = _tmp_7 != 0;
        _tmp.setCheckedOut(_tmpCheckedOut);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _tmp.setFavorite(_tmpFavorite);
        final boolean _tmpMarkedAsNew;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfMarkedAsNew);
        _tmpMarkedAsNew = _tmp_9 != 0;
        _tmp.setMarkedAsNew(_tmpMarkedAsNew);
        final boolean _tmpShared;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_10 != 0;
        _tmp.setShared(_tmpShared);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _tmp.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpLastViewed;
        _tmpLastViewed = _cursor.getString(_cursorIndexOfLastViewed);
        _tmp.setLastViewed(_tmpLastViewed);
        final int _tmpMajorVersion;
        _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
        _tmp.setMajorVersion(_tmpMajorVersion);
        final int _tmpMinorVersion;
        _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
        _tmp.setMinorVersion(_tmpMinorVersion);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _tmp.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        // This reads the MP4ProgressiveBlobId last written by insertAll or
        // updateMP4ProgressiveBlobId. After an update that bound null, it reads back as null.
        _tmp.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final long _tmpMP4ProgressiveSize;
        _tmpMP4ProgressiveSize = _cursor.getLong(_cursorIndexOfMP4ProgressiveSize);
        _tmp.setMP4ProgressiveSize(_tmpMP4ProgressiveSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _tmp.setSourceBlobId(_tmpSourceBlobId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _tmp.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _tmp.setSize(_tmpSize);
        final String _tmpVersionLastModified;
        _tmpVersionLastModified = _cursor.getString(_cursorIndexOfVersionLastModified);
        _tmp.setVersionLastModified(_tmpVersionLastModified);
        final String _tmpPublishTime;
        _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        _tmp.setPublishTime(_tmpPublishTime);
        final String _tmpNativeFormat;
        _tmpNativeFormat = _cursor.getString(_cursorIndexOfNativeFormat);
        _tmp.setNativeFormat(_tmpNativeFormat);
        final String _tmpMediaServciceUrl;
        _tmpMediaServciceUrl = _cursor.getString(_cursorIndexOfMediaServciceUrl);
        _tmp.setMediaServciceUrl(_tmpMediaServciceUrl);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        // VersionId is copied back from the row, so it equals the versionId searched for.
        _tmp.setVersionId(_tmpVersionId);
        final String _tmpVersionNotes;
        _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
        _tmp.setVersionNotes(_tmpVersionNotes);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _tmp.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailBlobIds);
        _tmp.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_11));
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _tmp.setTags(_tmpTags);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _tmp.setName(_tmpName);
        final String _tmpOrigin_Link;
        _tmpOrigin_Link = _cursor.getString(_cursorIndexOfOriginLink);
        _tmp.setOrigin_Link(_tmpOrigin_Link);
        final String _tmpOrigin_Type;
        _tmpOrigin_Type = _cursor.getString(_cursorIndexOfOriginType);
        _tmp.setOrigin_Type(_tmpOrigin_Type);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _tmp.setOriginUrl(_tmpOriginUrl);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        _tmp.setOwnerName(_tmpOwnerName);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _tmp.setRating(_tmpRating);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _tmp.setOfflineOptions(_tmpOfflineOptions);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _tmp.setObjectType(_tmpObjectType);
        final int _tmpNumOfRequested;
        _tmpNumOfRequested = _cursor.getInt(_cursorIndexOfNumOfRequested);
        _tmp.setNumOfRequested(_tmpNumOfRequested);
        final int _tmpPreviewOptions;
        _tmpPreviewOptions = _cursor.getInt(_cursorIndexOfPreviewOptions);
        _tmp.setPreviewOptions(_tmpPreviewOptions);
        final long _tmpOfflineContentExpiredTimeSeconds;
        _tmpOfflineContentExpiredTimeSeconds = _cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds);
        _tmp.setOfflineContentExpiredTimeSeconds(_tmpOfflineContentExpiredTimeSeconds);
        final String _tmpOfflineContentEndOfExpiredDate;
        _tmpOfflineContentEndOfExpiredDate = _cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate);
        _tmp.setOfflineContentEndOfExpiredDate(_tmpOfflineContentEndOfExpiredDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _tmp.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _tmp.setUrlMode(_tmpUrlMode);
        final String _tmpVersionExpirationDate;
        _tmpVersionExpirationDate = _cursor.getString(_cursorIndexOfVersionExpirationDate);
        _tmp.setVersionExpirationDate(_tmpVersionExpirationDate);
        final String _tmpWorkflowStatus;
        _tmpWorkflowStatus = _cursor.getString(_cursorIndexOfWorkflowStatus);
        _tmp.setWorkflowStatus(_tmpWorkflowStatus);
        final String _tmpArticleZipBlobId;
        _tmpArticleZipBlobId = _cursor.getString(_cursorIndexOfArticleZipBlobId);
        _tmp.setArticleZipBlobId(_tmpArticleZipBlobId);
        final String _tmpConvertedPDFId;
        _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
        _tmp.setConvertedPDFId(_tmpConvertedPDFId);
        final String _tmpConvertedBlobId;
        _tmpConvertedBlobId = _cursor.getString(_cursorIndexOfConvertedBlobId);
        _tmp.setConvertedBlobId(_tmpConvertedBlobId);
        final String _tmpJsonDiscussions;
        _tmpJsonDiscussions = _cursor.getString(_cursorIndexOfJsonDiscussions);
        _tmp.setJsonDiscussions(_tmpJsonDiscussions);
        final String _tmpJsonReviews;
        _tmpJsonReviews = _cursor.getString(_cursorIndexOfJsonReviews);
        _tmp.setJsonReviews(_tmpJsonReviews);
        final String _tmpUniversalLink;
        _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
        _tmp.setUniversalLink(_tmpUniversalLink);
        final String _tmpVersionDateCreated;
        _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
        _tmp.setVersionDateCreated(_tmpVersionDateCreated);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _tmp.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _tmp.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _tmp.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _tmp.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _tmp.setHttpTimestamp(_tmpHttpTimestamp);
        _result = _tmp;
      } else {
        // No row matched, either because the version is not stored or because either argument was
        // null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query goes back to Room, and both always happen,
      // whether the method returns normally or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same query as getDocument, but returns an Observable that runs the lookup again
   * whenever Room reports a change to doc_center_document. insertAll, updateMP4ProgressiveBlobId
   * and deleteDirectSubDocuments all write that table, so each of them can cause a new run.
   */
  @Override
  public Observable<EntityDCDocument> getDocObservable(final String profileId, final String path) {
    final String _sql = "SELECT * FROM doc_center_document WHERE doc_center_document.ZenvoViaFullPath = ? AND doc_center_document.ProfileVersionId = ?";
    // The pooled query is acquired and bound once, here, and reused by every run of call() below.
    // It cannot be released after each run, because the next run needs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // path and profileId are bound now, at subscription setup, and stay fixed for the life of this
    // Observable. To follow another path, call this method again.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // The array names the tables whose changes trigger a new run. Only doc_center_document is
    // listed, so writes to other tables do not cause a new query.
    return RxRoom.createObservable(__db, new String[] {"doc_center_document"}, new Callable<EntityDCDocument>() {
      @Override
      public EntityDCDocument call() throws Exception {
        // Reuses the bound statement for a new cursor on each run, so every run sees the table as
        // it is at that time.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up again on each run, because each run opens a new cursor.
          final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("Badges");
          final int _cursorIndexOfCheckedOutByUserId = _cursor.getColumnIndexOrThrow("CheckedOutByUserId");
          final int _cursorIndexOfCheckedOutByUserName = _cursor.getColumnIndexOrThrow("CheckedOutByUserName");
          final int _cursorIndexOfCheckedOutTime = _cursor.getColumnIndexOrThrow("CheckedOutTime");
          final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
          final int _cursorIndexOfContentSnippet = _cursor.getColumnIndexOrThrow("ContentSnippet");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
          final int _cursorIndexOfCustomPropertyXml = _cursor.getColumnIndexOrThrow("CustomPropertyXml");
          final int _cursorIndexOfJsonCustomProperties = _cursor.getColumnIndexOrThrow("jsonCustomProperties");
          final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
          final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
          final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("DocumentId");
          final int _cursorIndexOfEnablePageStreaming = _cursor.getColumnIndexOrThrow("EnablePageStreaming");
          final int _cursorIndexOfExternalVersion = _cursor.getColumnIndexOrThrow("ExternalVersion");
          final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
          final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
          final int _cursorIndexOfHighlightedDesc = _cursor.getColumnIndexOrThrow("HighlightedDesc");
          final int _cursorIndexOfHighlightedDocName = _cursor.getColumnIndexOrThrow("HighlightedDocName");
          final int _cursorIndexOfHitByFullTextSearch = _cursor.getColumnIndexOrThrow("HitByFullTextSearch");
          final int _cursorIndexOfHitResultName = _cursor.getColumnIndexOrThrow("HitResultName");
          final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("Published");
          final int _cursorIndexOfDynamic = _cursor.getColumnIndexOrThrow("Dynamic");
          final int _cursorIndexOfCheckedOut = _cursor.getColumnIndexOrThrow("CheckedOut");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("Favorite");
          final int _cursorIndexOfMarkedAsNew = _cursor.getColumnIndexOrThrow("MarkedAsNew");
          final int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("Shared");
          final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
          final int _cursorIndexOfLastViewed = _cursor.getColumnIndexOrThrow("LastViewed");
          final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
          final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
          final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
          final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
          final int _cursorIndexOfMP4ProgressiveSize = _cursor.getColumnIndexOrThrow("MP4ProgressiveSize");
          final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
          final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
          final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
          final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
          final int _cursorIndexOfMediaServciceUrl = _cursor.getColumnIndexOrThrow("MediaServciceUrl");
          final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
          final int _cursorIndexOfVersionNotes = _cursor.getColumnIndexOrThrow("VersionNotes");
          final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
          final int _cursorIndexOfThumbnailBlobIds = _cursor.getColumnIndexOrThrow("ThumbnailBlobIds");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("Origin_Link");
          final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("Origin_Type");
          final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
          final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
          final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
          final int _cursorIndexOfNumOfRequested = _cursor.getColumnIndexOrThrow("NumOfRequested");
          final int _cursorIndexOfPreviewOptions = _cursor.getColumnIndexOrThrow("PreviewOptions");
          final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
          final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
          final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
          final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
          final int _cursorIndexOfWorkflowStatus = _cursor.getColumnIndexOrThrow("WorkflowStatus");
          final int _cursorIndexOfArticleZipBlobId = _cursor.getColumnIndexOrThrow("ArticleZipBlobId");
          final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
          final int _cursorIndexOfConvertedBlobId = _cursor.getColumnIndexOrThrow("convertedBlobId");
          final int _cursorIndexOfJsonDiscussions = _cursor.getColumnIndexOrThrow("jsonDiscussions");
          final int _cursorIndexOfJsonReviews = _cursor.getColumnIndexOrThrow("jsonReviews");
          final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
          final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
          final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
          final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
          final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
          final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
          final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
          final EntityDCDocument _result;
          // As in getDocument, only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            final EntityDCDocument _tmp;
            _tmp = new EntityDCDocument();
            final String _tmpBadges;
            _tmpBadges = _cursor.getString(_cursorIndexOfBadges);
            _tmp.setBadges(_tmpBadges);
            final String _tmpCheckedOutByUserId;
            _tmpCheckedOutByUserId = _cursor.getString(_cursorIndexOfCheckedOutByUserId);
            _tmp.setCheckedOutByUserId(_tmpCheckedOutByUserId);
            final String _tmpCheckedOutByUserName;
            _tmpCheckedOutByUserName = _cursor.getString(_cursorIndexOfCheckedOutByUserName);
            _tmp.setCheckedOutByUserName(_tmpCheckedOutByUserName);
            final String _tmpCheckedOutTime;
            _tmpCheckedOutTime = _cursor.getString(_cursorIndexOfCheckedOutTime);
            _tmp.setCheckedOutTime(_tmpCheckedOutTime);
            final String _tmpCID;
            _tmpCID = _cursor.getString(_cursorIndexOfCID);
            _tmp.setCID(_tmpCID);
            final String _tmpContentSnippet;
            _tmpContentSnippet = _cursor.getString(_cursorIndexOfContentSnippet);
            _tmp.setContentSnippet(_tmpContentSnippet);
            final String _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            _tmp.setCreatedDate(_tmpCreatedDate);
            final String _tmpCustomPropertyXml;
            _tmpCustomPropertyXml = _cursor.getString(_cursorIndexOfCustomPropertyXml);
            _tmp.setCustomPropertyXml(_tmpCustomPropertyXml);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfJsonCustomProperties);
            _tmp.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp_1));
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfJsonDeliveryOptions);
            _tmp.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_2));
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _tmp.setDescription(_tmpDescription);
            final String _tmpZenvoViaParentId;
            _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
            _tmp.setZenvoViaParentId(_tmpZenvoViaParentId);
            final String _tmpDocumentId;
            _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            _tmp.setDocumentId(_tmpDocumentId);
            final boolean _tmpEnablePageStreaming;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEnablePageStreaming);
            _tmpEnablePageStreaming = _tmp_3 != 0;
            _tmp.setEnablePageStreaming(_tmpEnablePageStreaming);
            final String _tmpExternalVersion;
            _tmpExternalVersion = _cursor.getString(_cursorIndexOfExternalVersion);
            _tmp.setExternalVersion(_tmpExternalVersion);
            final int _tmpFormat;
            _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
            _tmp.setFormat(_tmpFormat);
            final String _tmpFullPath;
            _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
            _tmp.setFullPath(_tmpFullPath);
            final String _tmpHighlightedDesc;
            _tmpHighlightedDesc = _cursor.getString(_cursorIndexOfHighlightedDesc);
            _tmp.setHighlightedDesc(_tmpHighlightedDesc);
            final String _tmpHighlightedDocName;
            _tmpHighlightedDocName = _cursor.getString(_cursorIndexOfHighlightedDocName);
            _tmp.setHighlightedDocName(_tmpHighlightedDocName);
            final boolean _tmpHitByFullTextSearch;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHitByFullTextSearch);
            _tmpHitByFullTextSearch = _tmp_4 != 0;
            _tmp.setHitByFullTextSearch(_tmpHitByFullTextSearch);
            final String _tmpHitResultName;
            _tmpHitResultName = _cursor.getString(_cursorIndexOfHitResultName);
            _tmp.setHitResultName(_tmpHitResultName);
            final boolean _tmpPublished;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPublished);
            _tmpPublished = _tmp_5 != 0;
            _tmp.setPublished(_tmpPublished);
            final boolean _tmpDynamic;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDynamic);
            _tmpDynamic = _tmp_6 != 0;
            _tmp.setDynamic(_tmpDynamic);
            final boolean _tmpCheckedOut;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCheckedOut);
            _tmpCheckedOut = _tmp_7 != 0;
            _tmp.setCheckedOut(_tmpCheckedOut);
            final boolean _tmpFavorite;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_8 != 0;
            _tmp.setFavorite(_tmpFavorite);
            final boolean _tmpMarkedAsNew;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfMarkedAsNew);
            _tmpMarkedAsNew = _tmp_9 != 0;
            _tmp.setMarkedAsNew(_tmpMarkedAsNew);
            final boolean _tmpShared;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfShared);
            _tmpShared = _tmp_10 != 0;
            _tmp.setShared(_tmpShared);
            final String _tmpLastModifiedDate;
            _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
            _tmp.setLastModifiedDate(_tmpLastModifiedDate);
            final String _tmpLastViewed;
            _tmpLastViewed = _cursor.getString(_cursorIndexOfLastViewed);
            _tmp.setLastViewed(_tmpLastViewed);
            final int _tmpMajorVersion;
            _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
            _tmp.setMajorVersion(_tmpMajorVersion);
            final int _tmpMinorVersion;
            _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
            _tmp.setMinorVersion(_tmpMinorVersion);
            final String _tmpMediaServiceUrl;
            _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
            _tmp.setMediaServiceUrl(_tmpMediaServiceUrl);
            final String _tmpMP4ProgressiveBlobId;
            _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
            _tmp.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
            final long _tmpMP4ProgressiveSize;
            _tmpMP4ProgressiveSize = _cursor.getLong(_cursorIndexOfMP4ProgressiveSize);
            _tmp.setMP4ProgressiveSize(_tmpMP4ProgressiveSize);
            final String _tmpSourceBlobId;
            _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
            _tmp.setSourceBlobId(_tmpSourceBlobId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _tmp.setType(_tmpType);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _tmp.setSize(_tmpSize);
            final String _tmpVersionLastModified;
            _tmpVersionLastModified = _cursor.getString(_cursorIndexOfVersionLastModified);
            _tmp.setVersionLastModified(_tmpVersionLastModified);
            final String _tmpPublishTime;
            _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
            _tmp.setPublishTime(_tmpPublishTime);
            final String _tmpNativeFormat;
            _tmpNativeFormat = _cursor.getString(_cursorIndexOfNativeFormat);
            _tmp.setNativeFormat(_tmpNativeFormat);
            final String _tmpMediaServciceUrl;
            _tmpMediaServciceUrl = _cursor.getString(_cursorIndexOfMediaServciceUrl);
            _tmp.setMediaServciceUrl(_tmpMediaServciceUrl);
            final String _tmpVersionId;
            _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
            _tmp.setVersionId(_tmpVersionId);
            final String _tmpVersionNotes;
            _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
            _tmp.setVersionNotes(_tmpVersionNotes);
            final String _tmpThumbnailBlobId;
            _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
            _tmp.setThumbnailBlobId(_tmpThumbnailBlobId);
            final String _tmp_11;
            _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailBlobIds);
            _tmp.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_11));
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _tmp.setTags(_tmpTags);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmp.setName(_tmpName);
            final String _tmpOrigin_Link;
            _tmpOrigin_Link = _cursor.getString(_cursorIndexOfOriginLink);
            _tmp.setOrigin_Link(_tmpOrigin_Link);
            final String _tmpOrigin_Type;
            _tmpOrigin_Type = _cursor.getString(_cursorIndexOfOriginType);
            _tmp.setOrigin_Type(_tmpOrigin_Type);
            final String _tmpOriginUrl;
            _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
            _tmp.setOriginUrl(_tmpOriginUrl);
            final String _tmpOwnerName;
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            _tmp.setOwnerName(_tmpOwnerName);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _tmp.setRating(_tmpRating);
            final int _tmpOfflineOptions;
            _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
            _tmp.setOfflineOptions(_tmpOfflineOptions);
            final int _tmpObjectType;
            _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
            _tmp.setObjectType(_tmpObjectType);
            final int _tmpNumOfRequested;
            _tmpNumOfRequested = _cursor.getInt(_cursorIndexOfNumOfRequested);
            _tmp.setNumOfRequested(_tmpNumOfRequested);
            final int _tmpPreviewOptions;
            _tmpPreviewOptions = _cursor.getInt(_cursorIndexOfPreviewOptions);
            _tmp.setPreviewOptions(_tmpPreviewOptions);
            final long _tmpOfflineContentExpiredTimeSeconds;
            _tmpOfflineContentExpiredTimeSeconds = _cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds);
            _tmp.setOfflineContentExpiredTimeSeconds(_tmpOfflineContentExpiredTimeSeconds);
            final String _tmpOfflineContentEndOfExpiredDate;
            _tmpOfflineContentEndOfExpiredDate = _cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate);
            _tmp.setOfflineContentEndOfExpiredDate(_tmpOfflineContentEndOfExpiredDate);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _tmp.setUrl(_tmpUrl);
            final String _tmpUrlMode;
            _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
            _tmp.setUrlMode(_tmpUrlMode);
            final String _tmpVersionExpirationDate;
            _tmpVersionExpirationDate = _cursor.getString(_cursorIndexOfVersionExpirationDate);
            _tmp.setVersionExpirationDate(_tmpVersionExpirationDate);
            final String _tmpWorkflowStatus;
            _tmpWorkflowStatus = _cursor.getString(_cursorIndexOfWorkflowStatus);
            _tmp.setWorkflowStatus(_tmpWorkflowStatus);
            final String _tmpArticleZipBlobId;
            _tmpArticleZipBlobId = _cursor.getString(_cursorIndexOfArticleZipBlobId);
            _tmp.setArticleZipBlobId(_tmpArticleZipBlobId);
            final String _tmpConvertedPDFId;
            _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
            _tmp.setConvertedPDFId(_tmpConvertedPDFId);
            final String _tmpConvertedBlobId;
            _tmpConvertedBlobId = _cursor.getString(_cursorIndexOfConvertedBlobId);
            _tmp.setConvertedBlobId(_tmpConvertedBlobId);
            final String _tmpJsonDiscussions;
            _tmpJsonDiscussions = _cursor.getString(_cursorIndexOfJsonDiscussions);
            _tmp.setJsonDiscussions(_tmpJsonDiscussions);
            final String _tmpJsonReviews;
            _tmpJsonReviews = _cursor.getString(_cursorIndexOfJsonReviews);
            _tmp.setJsonReviews(_tmpJsonReviews);
            final String _tmpUniversalLink;
            _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
            _tmp.setUniversalLink(_tmpUniversalLink);
            final String _tmpVersionDateCreated;
            _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
            _tmp.setVersionDateCreated(_tmpVersionDateCreated);
            final String _tmpProfileVersionId;
            _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
            _tmp.setProfileVersionId(_tmpProfileVersionId);
            final String _tmpParentFolderPath;
            _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
            _tmp.setParentFolderPath(_tmpParentFolderPath);
            final int _tmpAppDataLocation;
            _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
            _tmp.setAppDataLocation(_tmpAppDataLocation);
            final String _tmpZenvoViaFullPath;
            _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
            _tmp.setZenvoViaFullPath(_tmpZenvoViaFullPath);
            final long _tmpHttpTimestamp;
            _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
            _tmp.setHttpTimestamp(_tmpHttpTimestamp);
            // Each run builds a new entity, so values from earlier runs are not changed in place.
            _result = _tmp;
          } else {
            // The lookup found no row at this moment, for example right after
            // deleteDirectSubDocuments removed it.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays acquired because later
          // runs still use it.
          _cursor.close();
        }
      }

      // Releases the pooled query when this Callable is finalized by the garbage collector.
      // Release therefore happens at some point after the Observable is no longer referenced, not
      // when a subscriber disposes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one row by DocumentId inside one profile. It returns the first match or null.
   */
  @Override
  public EntityDCDocument getDocumentByDocumentId(final String profileId, final String documentId) {
    // Filters on DocumentId and ProfileVersionId. A DocumentId stored under several profiles
    // returns only the row for the requested profile.
    final String _sql = "SELECT * FROM doc_center_document WHERE doc_center_document.DocumentId = ? AND doc_center_document.ProfileVersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // documentId fills argument 1 and profileId fills argument 2. A null in either position
    // matches nothing, and the result is null.
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    // A single SELECT with no surrounding transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The first name lookup that fails throws before any row is mapped.
      final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("Badges");
      final int _cursorIndexOfCheckedOutByUserId = _cursor.getColumnIndexOrThrow("CheckedOutByUserId");
      final int _cursorIndexOfCheckedOutByUserName = _cursor.getColumnIndexOrThrow("CheckedOutByUserName");
      final int _cursorIndexOfCheckedOutTime = _cursor.getColumnIndexOrThrow("CheckedOutTime");
      final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
      final int _cursorIndexOfContentSnippet = _cursor.getColumnIndexOrThrow("ContentSnippet");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfCustomPropertyXml = _cursor.getColumnIndexOrThrow("CustomPropertyXml");
      final int _cursorIndexOfJsonCustomProperties = _cursor.getColumnIndexOrThrow("jsonCustomProperties");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("DocumentId");
      final int _cursorIndexOfEnablePageStreaming = _cursor.getColumnIndexOrThrow("EnablePageStreaming");
      final int _cursorIndexOfExternalVersion = _cursor.getColumnIndexOrThrow("ExternalVersion");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHighlightedDesc = _cursor.getColumnIndexOrThrow("HighlightedDesc");
      final int _cursorIndexOfHighlightedDocName = _cursor.getColumnIndexOrThrow("HighlightedDocName");
      final int _cursorIndexOfHitByFullTextSearch = _cursor.getColumnIndexOrThrow("HitByFullTextSearch");
      final int _cursorIndexOfHitResultName = _cursor.getColumnIndexOrThrow("HitResultName");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("Published");
      final int _cursorIndexOfDynamic = _cursor.getColumnIndexOrThrow("Dynamic");
      final int _cursorIndexOfCheckedOut = _cursor.getColumnIndexOrThrow("CheckedOut");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("Favorite");
      final int _cursorIndexOfMarkedAsNew = _cursor.getColumnIndexOrThrow("MarkedAsNew");
      final int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("Shared");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfLastViewed = _cursor.getColumnIndexOrThrow("LastViewed");
      final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
      final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfMP4ProgressiveSize = _cursor.getColumnIndexOrThrow("MP4ProgressiveSize");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final int _cursorIndexOfMediaServciceUrl = _cursor.getColumnIndexOrThrow("MediaServciceUrl");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNotes = _cursor.getColumnIndexOrThrow("VersionNotes");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailBlobIds = _cursor.getColumnIndexOrThrow("ThumbnailBlobIds");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("Origin_Link");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("Origin_Type");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfNumOfRequested = _cursor.getColumnIndexOrThrow("NumOfRequested");
      final int _cursorIndexOfPreviewOptions = _cursor.getColumnIndexOrThrow("PreviewOptions");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfWorkflowStatus = _cursor.getColumnIndexOrThrow("WorkflowStatus");
      final int _cursorIndexOfArticleZipBlobId = _cursor.getColumnIndexOrThrow("ArticleZipBlobId");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfConvertedBlobId = _cursor.getColumnIndexOrThrow("convertedBlobId");
      final int _cursorIndexOfJsonDiscussions = _cursor.getColumnIndexOrThrow("jsonDiscussions");
      final int _cursorIndexOfJsonReviews = _cursor.getColumnIndexOrThrow("jsonReviews");
      final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      final EntityDCDocument _result;
      // If more than one row shares the DocumentId within the profile, only the first one SQLite
      // returns is mapped.
      if(_cursor.moveToFirst()) {
        final EntityDCDocument _tmp;
        _tmp = new EntityDCDocument();
        final String _tmpBadges;
        _tmpBadges = _cursor.getString(_cursorIndexOfBadges);
        _tmp.setBadges(_tmpBadges);
        final String _tmpCheckedOutByUserId;
        _tmpCheckedOutByUserId = _cursor.getString(_cursorIndexOfCheckedOutByUserId);
        _tmp.setCheckedOutByUserId(_tmpCheckedOutByUserId);
        final String _tmpCheckedOutByUserName;
        _tmpCheckedOutByUserName = _cursor.getString(_cursorIndexOfCheckedOutByUserName);
        _tmp.setCheckedOutByUserName(_tmpCheckedOutByUserName);
        final String _tmpCheckedOutTime;
        _tmpCheckedOutTime = _cursor.getString(_cursorIndexOfCheckedOutTime);
        _tmp.setCheckedOutTime(_tmpCheckedOutTime);
        final String _tmpCID;
        _tmpCID = _cursor.getString(_cursorIndexOfCID);
        _tmp.setCID(_tmpCID);
        final String _tmpContentSnippet;
        _tmpContentSnippet = _cursor.getString(_cursorIndexOfContentSnippet);
        _tmp.setContentSnippet(_tmpContentSnippet);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _tmp.setCreatedDate(_tmpCreatedDate);
        final String _tmpCustomPropertyXml;
        _tmpCustomPropertyXml = _cursor.getString(_cursorIndexOfCustomPropertyXml);
        _tmp.setCustomPropertyXml(_tmpCustomPropertyXml);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJsonCustomProperties);
        _tmp.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfJsonDeliveryOptions);
        _tmp.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_2));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _tmp.setDescription(_tmpDescription);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _tmp.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentId;
        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        // DocumentId is copied back from the row and equals the documentId searched for, since the
        // match is exact equality.
        _tmp.setDocumentId(_tmpDocumentId);
        final boolean _tmpEnablePageStreaming;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEnablePageStreaming);
        _tmpEnablePageStreaming = _tmp_3 != 0;
        _tmp.setEnablePageStreaming(_tmpEnablePageStreaming);
        final String _tmpExternalVersion;
        _tmpExternalVersion = _cursor.getString(_cursorIndexOfExternalVersion);
        _tmp.setExternalVersion(_tmpExternalVersion);
        final int _tmpFormat;
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        _tmp.setFormat(_tmpFormat);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _tmp.setFullPath(_tmpFullPath);
        final String _tmpHighlightedDesc;
        _tmpHighlightedDesc = _cursor.getString(_cursorIndexOfHighlightedDesc);
        _tmp.setHighlightedDesc(_tmpHighlightedDesc);
        final String _tmpHighlightedDocName;
        _tmpHighlightedDocName = _cursor.getString(_cursorIndexOfHighlightedDocName);
        _tmp.setHighlightedDocName(_tmpHighlightedDocName);
        final boolean _tmpHitByFullTextSearch;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHitByFullTextSearch);
        _tmpHitByFullTextSearch = _tmp_4 != 0;
        _tmp.setHitByFullTextSearch(_tmpHitByFullTextSearch);
        final String _tmpHitResultName;
        _tmpHitResultName = _cursor.getString(_cursorIndexOfHitResultName);
        _tmp.setHitResultName(_tmpHitResultName);
        final boolean _tmpPublished;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_5 != 0;
        _tmp.setPublished(_tmpPublished);
        final boolean _tmpDynamic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp_6 != 0;
        _tmp.setDynamic(_tmpDynamic);
        final boolean _tmpCheckedOut;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCheckedOut);
        _tmpCheckedOut = _tmp_7 != 0;
        _tmp.setCheckedOut(_tmpCheckedOut);
        final boolean _tmpFavorite;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_8 != 0;
        _tmp.setFavorite(_tmpFavorite);
        final boolean _tmpMarkedAsNew;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfMarkedAsNew);
        _tmpMarkedAsNew = _tmp_9 != 0;
        _tmp.setMarkedAsNew(_tmpMarkedAsNew);
        final boolean _tmpShared;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_10 != 0;
        _tmp.setShared(_tmpShared);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _tmp.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpLastViewed;
        _tmpLastViewed = _cursor.getString(_cursorIndexOfLastViewed);
        _tmp.setLastViewed(_tmpLastViewed);
        final int _tmpMajorVersion;
        _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
        _tmp.setMajorVersion(_tmpMajorVersion);
        final int _tmpMinorVersion;
        _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
        _tmp.setMinorVersion(_tmpMinorVersion);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _tmp.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        _tmp.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final long _tmpMP4ProgressiveSize;
        _tmpMP4ProgressiveSize = _cursor.getLong(_cursorIndexOfMP4ProgressiveSize);
        _tmp.setMP4ProgressiveSize(_tmpMP4ProgressiveSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _tmp.setSourceBlobId(_tmpSourceBlobId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _tmp.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _tmp.setSize(_tmpSize);
        final String _tmpVersionLastModified;
        _tmpVersionLastModified = _cursor.getString(_cursorIndexOfVersionLastModified);
        _tmp.setVersionLastModified(_tmpVersionLastModified);
        final String _tmpPublishTime;
        _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        _tmp.setPublishTime(_tmpPublishTime);
        final String _tmpNativeFormat;
        _tmpNativeFormat = _cursor.getString(_cursorIndexOfNativeFormat);
        _tmp.setNativeFormat(_tmpNativeFormat);
        final String _tmpMediaServciceUrl;
        _tmpMediaServciceUrl = _cursor.getString(_cursorIndexOfMediaServciceUrl);
        _tmp.setMediaServciceUrl(_tmpMediaServciceUrl);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _tmp.setVersionId(_tmpVersionId);
        final String _tmpVersionNotes;
        _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
        _tmp.setVersionNotes(_tmpVersionNotes);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _tmp.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfThumbnailBlobIds);
        _tmp.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_11));
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _tmp.setTags(_tmpTags);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _tmp.setName(_tmpName);
        final String _tmpOrigin_Link;
        _tmpOrigin_Link = _cursor.getString(_cursorIndexOfOriginLink);
        _tmp.setOrigin_Link(_tmpOrigin_Link);
        final String _tmpOrigin_Type;
        _tmpOrigin_Type = _cursor.getString(_cursorIndexOfOriginType);
        _tmp.setOrigin_Type(_tmpOrigin_Type);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _tmp.setOriginUrl(_tmpOriginUrl);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        _tmp.setOwnerName(_tmpOwnerName);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _tmp.setRating(_tmpRating);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _tmp.setOfflineOptions(_tmpOfflineOptions);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _tmp.setObjectType(_tmpObjectType);
        final int _tmpNumOfRequested;
        _tmpNumOfRequested = _cursor.getInt(_cursorIndexOfNumOfRequested);
        _tmp.setNumOfRequested(_tmpNumOfRequested);
        final int _tmpPreviewOptions;
        _tmpPreviewOptions = _cursor.getInt(_cursorIndexOfPreviewOptions);
        _tmp.setPreviewOptions(_tmpPreviewOptions);
        final long _tmpOfflineContentExpiredTimeSeconds;
        _tmpOfflineContentExpiredTimeSeconds = _cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds);
        _tmp.setOfflineContentExpiredTimeSeconds(_tmpOfflineContentExpiredTimeSeconds);
        final String _tmpOfflineContentEndOfExpiredDate;
        _tmpOfflineContentEndOfExpiredDate = _cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate);
        _tmp.setOfflineContentEndOfExpiredDate(_tmpOfflineContentEndOfExpiredDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _tmp.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _tmp.setUrlMode(_tmpUrlMode);
        final String _tmpVersionExpirationDate;
        _tmpVersionExpirationDate = _cursor.getString(_cursorIndexOfVersionExpirationDate);
        _tmp.setVersionExpirationDate(_tmpVersionExpirationDate);
        final String _tmpWorkflowStatus;
        _tmpWorkflowStatus = _cursor.getString(_cursorIndexOfWorkflowStatus);
        _tmp.setWorkflowStatus(_tmpWorkflowStatus);
        final String _tmpArticleZipBlobId;
        _tmpArticleZipBlobId = _cursor.getString(_cursorIndexOfArticleZipBlobId);
        _tmp.setArticleZipBlobId(_tmpArticleZipBlobId);
        final String _tmpConvertedPDFId;
        _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
        _tmp.setConvertedPDFId(_tmpConvertedPDFId);
        final String _tmpConvertedBlobId;
        _tmpConvertedBlobId = _cursor.getString(_cursorIndexOfConvertedBlobId);
        _tmp.setConvertedBlobId(_tmpConvertedBlobId);
        final String _tmpJsonDiscussions;
        _tmpJsonDiscussions = _cursor.getString(_cursorIndexOfJsonDiscussions);
        _tmp.setJsonDiscussions(_tmpJsonDiscussions);
        final String _tmpJsonReviews;
        _tmpJsonReviews = _cursor.getString(_cursorIndexOfJsonReviews);
        _tmp.setJsonReviews(_tmpJsonReviews);
        final String _tmpUniversalLink;
        _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
        _tmp.setUniversalLink(_tmpUniversalLink);
        final String _tmpVersionDateCreated;
        _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
        _tmp.setVersionDateCreated(_tmpVersionDateCreated);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _tmp.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpParentFolderPath;
        _tmpParentFolderPath = _cursor.getString(_cursorIndexOfParentFolderPath);
        _tmp.setParentFolderPath(_tmpParentFolderPath);
        final int _tmpAppDataLocation;
        _tmpAppDataLocation = _cursor.getInt(_cursorIndexOfAppDataLocation);
        _tmp.setAppDataLocation(_tmpAppDataLocation);
        final String _tmpZenvoViaFullPath;
        _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
        _tmp.setZenvoViaFullPath(_tmpZenvoViaFullPath);
        final long _tmpHttpTimestamp;
        _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
        _tmp.setHttpTimestamp(_tmpHttpTimestamp);
        _result = _tmp;
      } else {
        // Null when the document is not stored for that profile.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in every case, including a throw while
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of the table across all profiles into memory at once. The array length equals
   * the row count at query time.
   */
  @Override
  public EntityDCDocument[] getAllDocuments() {
    final String _sql = "SELECT * FROM doc_center_document";
    // The SQL has no placeholders, so the pooled query is acquired with 0 arguments and nothing is
    // bound before running it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Opens a cursor over the whole table with no filter or ORDER BY.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each of the 74 names is checked before any row is read. A table missing one of them throws
      // here instead of returning partly mapped rows.
      final int _cursorIndexOfBadges = _cursor.getColumnIndexOrThrow("Badges");
      final int _cursorIndexOfCheckedOutByUserId = _cursor.getColumnIndexOrThrow("CheckedOutByUserId");
      final int _cursorIndexOfCheckedOutByUserName = _cursor.getColumnIndexOrThrow("CheckedOutByUserName");
      final int _cursorIndexOfCheckedOutTime = _cursor.getColumnIndexOrThrow("CheckedOutTime");
      final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
      final int _cursorIndexOfContentSnippet = _cursor.getColumnIndexOrThrow("ContentSnippet");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("CreatedDate");
      final int _cursorIndexOfCustomPropertyXml = _cursor.getColumnIndexOrThrow("CustomPropertyXml");
      final int _cursorIndexOfJsonCustomProperties = _cursor.getColumnIndexOrThrow("jsonCustomProperties");
      final int _cursorIndexOfJsonDeliveryOptions = _cursor.getColumnIndexOrThrow("jsonDeliveryOptions");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfZenvoViaParentId = _cursor.getColumnIndexOrThrow("ZenvoViaParentId");
      final int _cursorIndexOfDocumentId = _cursor.getColumnIndexOrThrow("DocumentId");
      final int _cursorIndexOfEnablePageStreaming = _cursor.getColumnIndexOrThrow("EnablePageStreaming");
      final int _cursorIndexOfExternalVersion = _cursor.getColumnIndexOrThrow("ExternalVersion");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
      final int _cursorIndexOfHighlightedDesc = _cursor.getColumnIndexOrThrow("HighlightedDesc");
      final int _cursorIndexOfHighlightedDocName = _cursor.getColumnIndexOrThrow("HighlightedDocName");
      final int _cursorIndexOfHitByFullTextSearch = _cursor.getColumnIndexOrThrow("HitByFullTextSearch");
      final int _cursorIndexOfHitResultName = _cursor.getColumnIndexOrThrow("HitResultName");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("Published");
      final int _cursorIndexOfDynamic = _cursor.getColumnIndexOrThrow("Dynamic");
      final int _cursorIndexOfCheckedOut = _cursor.getColumnIndexOrThrow("CheckedOut");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("Favorite");
      final int _cursorIndexOfMarkedAsNew = _cursor.getColumnIndexOrThrow("MarkedAsNew");
      final int _cursorIndexOfShared = _cursor.getColumnIndexOrThrow("Shared");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("LastModifiedDate");
      final int _cursorIndexOfLastViewed = _cursor.getColumnIndexOrThrow("LastViewed");
      final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
      final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfMP4ProgressiveBlobId = _cursor.getColumnIndexOrThrow("MP4ProgressiveBlobId");
      final int _cursorIndexOfMP4ProgressiveSize = _cursor.getColumnIndexOrThrow("MP4ProgressiveSize");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfVersionLastModified = _cursor.getColumnIndexOrThrow("VersionLastModified");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
      final int _cursorIndexOfNativeFormat = _cursor.getColumnIndexOrThrow("NativeFormat");
      final int _cursorIndexOfMediaServciceUrl = _cursor.getColumnIndexOrThrow("MediaServciceUrl");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNotes = _cursor.getColumnIndexOrThrow("VersionNotes");
      final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
      final int _cursorIndexOfThumbnailBlobIds = _cursor.getColumnIndexOrThrow("ThumbnailBlobIds");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("Tags");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfOriginLink = _cursor.getColumnIndexOrThrow("Origin_Link");
      final int _cursorIndexOfOriginType = _cursor.getColumnIndexOrThrow("Origin_Type");
      final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
      final int _cursorIndexOfOfflineOptions = _cursor.getColumnIndexOrThrow("OfflineOptions");
      final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
      final int _cursorIndexOfNumOfRequested = _cursor.getColumnIndexOrThrow("NumOfRequested");
      final int _cursorIndexOfPreviewOptions = _cursor.getColumnIndexOrThrow("PreviewOptions");
      final int _cursorIndexOfOfflineContentExpiredTimeSeconds = _cursor.getColumnIndexOrThrow("OfflineContentExpiredTimeSeconds");
      final int _cursorIndexOfOfflineContentEndOfExpiredDate = _cursor.getColumnIndexOrThrow("OfflineContentEndOfExpiredDate");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfVersionExpirationDate = _cursor.getColumnIndexOrThrow("VersionExpirationDate");
      final int _cursorIndexOfWorkflowStatus = _cursor.getColumnIndexOrThrow("WorkflowStatus");
      final int _cursorIndexOfArticleZipBlobId = _cursor.getColumnIndexOrThrow("ArticleZipBlobId");
      final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
      final int _cursorIndexOfConvertedBlobId = _cursor.getColumnIndexOrThrow("convertedBlobId");
      final int _cursorIndexOfJsonDiscussions = _cursor.getColumnIndexOrThrow("jsonDiscussions");
      final int _cursorIndexOfJsonReviews = _cursor.getColumnIndexOrThrow("jsonReviews");
      final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
      final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
      final int _cursorIndexOfParentFolderPath = _cursor.getColumnIndexOrThrow("ParentFolderPath");
      final int _cursorIndexOfAppDataLocation = _cursor.getColumnIndexOrThrow("AppDataLocation");
      final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("ZenvoViaFullPath");
      final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
      // An empty table gives a length-0 array, never null.
      final EntityDCDocument[] _result = new EntityDCDocument[_cursor.getCount()];
      int _index = 0;
      // Visits every row once, building a separate entity for each.
      while(_cursor.moveToNext()) {
        final EntityDCDocument _item;
        _item = new EntityDCDocument();
        final String _tmpBadges;
        _tmpBadges = _cursor.getString(_cursorIndexOfBadges);
        _item.setBadges(_tmpBadges);
        final String _tmpCheckedOutByUserId;
        _tmpCheckedOutByUserId = _cursor.getString(_cursorIndexOfCheckedOutByUserId);
        _item.setCheckedOutByUserId(_tmpCheckedOutByUserId);
        final String _tmpCheckedOutByUserName;
        _tmpCheckedOutByUserName = _cursor.getString(_cursorIndexOfCheckedOutByUserName);
        _item.setCheckedOutByUserName(_tmpCheckedOutByUserName);
        final String _tmpCheckedOutTime;
        _tmpCheckedOutTime = _cursor.getString(_cursorIndexOfCheckedOutTime);
        _item.setCheckedOutTime(_tmpCheckedOutTime);
        final String _tmpCID;
        _tmpCID = _cursor.getString(_cursorIndexOfCID);
        _item.setCID(_tmpCID);
        final String _tmpContentSnippet;
        _tmpContentSnippet = _cursor.getString(_cursorIndexOfContentSnippet);
        _item.setContentSnippet(_tmpContentSnippet);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpCustomPropertyXml;
        _tmpCustomPropertyXml = _cursor.getString(_cursorIndexOfCustomPropertyXml);
        _item.setCustomPropertyXml(_tmpCustomPropertyXml);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfJsonCustomProperties);
        // Each row's jsonCustomProperties text goes through the shared converter, the same
        // instance bind used to write it.
        _item.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfJsonDeliveryOptions);
        _item.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_1));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpZenvoViaParentId;
        _tmpZenvoViaParentId = _cursor.getString(_cursorIndexOfZenvoViaParentId);
        _item.setZenvoViaParentId(_tmpZenvoViaParentId);
        final String _tmpDocumentId;
        _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        _item.setDocumentId(_tmpDocumentId);
        final boolean _tmpEnablePageStreaming;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnablePageStreaming);
        _tmpEnablePageStreaming = _tmp_2 != 0;
        _item.setEnablePageStreaming(_tmpEnablePageStreaming);
        final String _tmpExternalVersion;
        _tmpExternalVersion = _cursor.getString(_cursorIndexOfExternalVersion);
        _item.setExternalVersion(_tmpExternalVersion);
        final int _tmpFormat;
        _tmpFormat = _cursor.getInt(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _item.setFullPath(_tmpFullPath);
        final String _tmpHighlightedDesc;
        _tmpHighlightedDesc = _cursor.getString(_cursorIndexOfHighlightedDesc);
        _item.setHighlightedDesc(_tmpHighlightedDesc);
        final String _tmpHighlightedDocName;
        _tmpHighlightedDocName = _cursor.getString(_cursorIndexOfHighlightedDocName);
        _item.setHighlightedDocName(_tmpHighlightedDocName);
        final boolean _tmpHitByFullTextSearch;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHitByFullTextSearch);
        _tmpHitByFullTextSearch = _tmp_3 != 0;
        _item.setHitByFullTextSearch(_tmpHitByFullTextSearch);
        final String _tmpHitResultName;
        _tmpHitResultName = _cursor.getString(_cursorIndexOfHitResultName);
        _item.setHitResultName(_tmpHitResultName);
        final boolean _tmpPublished;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_4 != 0;
        _item.setPublished(_tmpPublished);
        final boolean _tmpDynamic;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp_5 != 0;
        _item.setDynamic(_tmpDynamic);
        final boolean _tmpCheckedOut;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCheckedOut);
        _tmpCheckedOut = _tmp_6 != 0;
        _item.setCheckedOut(_tmpCheckedOut);
        final boolean _tmpFavorite;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_7 != 0;
        _item.setFavorite(_tmpFavorite);
        final boolean _tmpMarkedAsNew;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMarkedAsNew);
        _tmpMarkedAsNew = _tmp_8 != 0;
        _item.setMarkedAsNew(_tmpMarkedAsNew);
        final boolean _tmpShared;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfShared);
        _tmpShared = _tmp_9 != 0;
        _item.setShared(_tmpShared);
        final String _tmpLastModifiedDate;
        _tmpLastModifiedDate = _cursor.getString(_cursorIndexOfLastModifiedDate);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        final String _tmpLastViewed;
        _tmpLastViewed = _cursor.getString(_cursorIndexOfLastViewed);
        _item.setLastViewed(_tmpLastViewed);
        final int _tmpMajorVersion;
        _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
        _item.setMajorVersion(_tmpMajorVersion);
        final int _tmpMinorVersion;
        _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
        _item.setMinorVersion(_tmpMinorVersion);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _item.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpMP4ProgressiveBlobId;
        _tmpMP4ProgressiveBlobId = _cursor.getString(_cursorIndexOfMP4ProgressiveBlobId);
        _item.setMP4ProgressiveBlobId(_tmpMP4ProgressiveBlobId);
        final long _tmpMP4ProgressiveSize;
        _tmpMP4ProgressiveSize = _cursor.getLong(_cursorIndexOfMP4ProgressiveSize);
        _item.setMP4ProgressiveSize(_tmpMP4ProgressiveSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _item.setSourceBlobId(_tmpSourceBlobId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpVersionLastModified;
        _tmpVersionLastModified = _cursor.getString(_cursorIndexOfVersionLastModified);
        _item.setVersionLastModified(_tmpVersionLastModified);
        final String _tmpPublishTime;
        _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        _item.setPublishTime(_tmpPublishTime);
        final String _tmpNativeFormat;
        _tmpNativeFormat = _cursor.getString(_cursorIndexOfNativeFormat);
        _item.setNativeFormat(_tmpNativeFormat);
        final String _tmpMediaServciceUrl;
        _tmpMediaServciceUrl = _cursor.getString(_cursorIndexOfMediaServciceUrl);
        _item.setMediaServciceUrl(_tmpMediaServciceUrl);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _item.setVersionId(_tmpVersionId);
        final String _tmpVersionNotes;
        _tmpVersionNotes = _cursor.getString(_cursorIndexOfVersionNotes);
        _item.setVersionNotes(_tmpVersionNotes);
        final String _tmpThumbnailBlobId;
        _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
        _item.setThumbnailBlobId(_tmpThumbnailBlobId);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfThumbnailBlobIds);
        // ThumbnailBlobIds is converted per row with toValue, which reverses the toStr used when
        // the row was written.
        _item.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_10));
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpOrigin_Link;
        _tmpOrigin_Link = _cursor.getString(_cursorIndexOfOriginLink);
        _item.setOrigin_Link(_tmpOrigin_Link);
        final String _tmpOrigin_Type;
        _tmpOrigin_Type = _cursor.getString(_cursorIndexOfOriginType);
        _item.setOrigin_Type(_tmpOrigin_Type);
        final String _tmpOriginUrl;
        _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
        _item.setOriginUrl(_tmpOriginUrl);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        _item.setOwnerName(_tmpOwnerName);
        final float _tmpRating;
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        final int _tmpOfflineOptions;
        _tmpOfflineOptions = _cursor.getInt(_cursorIndexOfOfflineOptions);
        _item.setOfflineOptions(_tmpOfflineOptions);
        final int _tmpObjectType;
        _tmpObjectType = _cursor.getInt(_cursorIndexOfObjectType);
        _item.setObjectType(_tmpObjectType);
        final int _tmpNumOfRequested;
        _tmpNumOfRequested = _cursor.getInt(_cursorIndexOfNumOfRequested);
        _item.setNumOfRequested(_tmpNumOfRequested);
        final int _tmpPreviewOptions;
        _tmpPreviewOptions = _cursor.getInt(_cursorIndexOfPreviewOptions);
        _item.setPreviewOptions(_tmpPreviewOptions);
        final long _tmpOfflineContentExpiredTimeSeconds;
        _tmpOfflineContentExpiredTimeSeconds = _cursor.getLong(_cursorIndexOfOfflineContentExpiredTimeSeconds);
        _item.setOfflineContentExpiredTimeSeconds(_tmpOfflineContentExpiredTimeSeconds);
        final String _tmpOfflineContentEndOfExpiredDate;
        _tmpOfflineContentEndOfExpiredDate = _cursor.getString(_cursorIndexOfOfflineContentEndOfExpiredDate);
        _item.setOfflineContentEndOfExpiredDate(_tmpOfflineContentEndOfExpiredDate);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _item.setUrlMode(_tmpUrlMode);
        final String _tmpVersionExpirationDate;
        _tmpVersionExpirationDate = _cursor.getString(_cursorIndexOfVersionExpirationDate);
        _item.setVersionExpirationDate(_tmpVersionExpirationDate);
        final String _tmpWorkflowStatus;
        _tmpWorkflowStatus = _cursor.getString(_cursorIndexOfWorkflowStatus);
        _item.setWorkflowStatus(_tmpWorkflowStatus);
        final String _tmpArticleZipBlobId;
        _tmpArticleZipBlobId = _cursor.getString(_cursorIndexOfArticleZipBlobId);
        _item.setArticleZipBlobId(_tmpArticleZipBlobId);
        final String _tmpConvertedPDFId;
        _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
        _item.setConvertedPDFId(_tmpConvertedPDFId);
        final String _tmpConvertedBlobId;
        _tmpConvertedBlobId = _cursor.getString(_cursorIndexOfConvertedBlobId);
        _item.setConvertedBlobId(_tmpConvertedBlobId);
        final String _tmpJsonDiscussions;
        _tmpJsonDiscussions = _cursor.getString(_cursorIndexOfJsonDiscussions);
        _item.setJsonDiscussions(_tmpJsonDiscussions);
        final String _tmpJsonReviews;
        _tmpJsonReviews = _cursor.getString(_cursorIndexOfJsonReviews);
        _item.setJsonReviews(_tmpJsonReviews);
        final String _tmpUniversalLink;
        _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
        _item.setUniversalLink(_tmpUniversalLink);
        final String _tmpVersionDateCreated;
        _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
        _item.setVersionDateCreated(_tmpVersionDateCreated);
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
        // Rows fill the array in cursor order starting at position 0, so the array has no gaps.
        _result[_index] = _item;
        _index ++;
      }
      // The whole result is returned at once. Nothing is loaded lazily.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // Only columns present in the cursor are copied; absent ones keep the entity's defaults.
  private EntityDCDocument __entityCursorConverter_comSeismicZenvoviaRepositoryZenvoviaContentEntityDCDocument(
      final Cursor cursor) {
    // The entity starts from its no-argument constructor, so every field the cursor lacks keeps
    // the value that constructor gives it.
    final EntityDCDocument _entity = new EntityDCDocument();
    // One index variable is reused for all 74 lookups. Each block overwrites it before testing it,
    // so a value from one column never leaks into the next.
    int _entityFieldIndex;

    // getColumnIndex returns -1 for an unknown name instead of throwing, which is what lets
    // localSearch accept queries that select only some columns.
    _entityFieldIndex = cursor.getColumnIndex("Badges");
    if (_entityFieldIndex != -1) {
      _entity.setBadges(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("CheckedOutByUserId");
    if (_entityFieldIndex != -1) {
      _entity.setCheckedOutByUserId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("CheckedOutByUserName");
    if (_entityFieldIndex != -1) {
      _entity.setCheckedOutByUserName(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("CheckedOutTime");
    if (_entityFieldIndex != -1) {
      _entity.setCheckedOutTime(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("CID");
    if (_entityFieldIndex != -1) {
      _entity.setCID(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ContentSnippet");
    if (_entityFieldIndex != -1) {
      _entity.setContentSnippet(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("CreatedDate");
    if (_entityFieldIndex != -1) {
      _entity.setCreatedDate(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("CustomPropertyXml");
    if (_entityFieldIndex != -1) {
      _entity.setCustomPropertyXml(cursor.getString(_entityFieldIndex));
    }
    // The converter runs only if the column is present. A query that omits jsonCustomProperties
    // leaves the entity's default untouched rather than passing null to toValues.
    _entityFieldIndex = cursor.getColumnIndex("jsonCustomProperties");
    if (_entityFieldIndex != -1) {
      final String _tmp;
      _tmp = cursor.getString(_entityFieldIndex);
      _entity.setJsonCustomProperties(__customPropertyConverter.toValues(_tmp));
    }
    // jsonDeliveryOptions follows the same rule: converted when the column is present and skipped
    // entirely when it is absent.
    _entityFieldIndex = cursor.getColumnIndex("jsonDeliveryOptions");
    if (_entityFieldIndex != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_entityFieldIndex);
      _entity.setJsonDeliveryOptions(__deliveryOptionConverter.toValues(_tmp_1));
    }
    _entityFieldIndex = cursor.getColumnIndex("Description");
    if (_entityFieldIndex != -1) {
      _entity.setDescription(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ZenvoViaParentId");
    if (_entityFieldIndex != -1) {
      _entity.setZenvoViaParentId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("DocumentId");
    if (_entityFieldIndex != -1) {
      _entity.setDocumentId(cursor.getString(_entityFieldIndex));
    }
    // Flags are decoded inline with "!= 0". A present column holding 1 gives true, while an absent
    // column leaves the entity's default flag value.
    _entityFieldIndex = cursor.getColumnIndex("EnablePageStreaming");
    if (_entityFieldIndex != -1) {
      _entity.setEnablePageStreaming(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("ExternalVersion");
    if (_entityFieldIndex != -1) {
      _entity.setExternalVersion(cursor.getString(_entityFieldIndex));
    }
    // A present Format column is read with getInt, as in the fixed-index reads. An absent one
    // leaves the default.
    _entityFieldIndex = cursor.getColumnIndex("Format");
    if (_entityFieldIndex != -1) {
      _entity.setFormat(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("FullPath");
    if (_entityFieldIndex != -1) {
      _entity.setFullPath(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("HighlightedDesc");
    if (_entityFieldIndex != -1) {
      _entity.setHighlightedDesc(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("HighlightedDocName");
    if (_entityFieldIndex != -1) {
      _entity.setHighlightedDocName(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("HitByFullTextSearch");
    if (_entityFieldIndex != -1) {
      _entity.setHitByFullTextSearch(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("HitResultName");
    if (_entityFieldIndex != -1) {
      _entity.setHitResultName(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("Published");
    if (_entityFieldIndex != -1) {
      _entity.setPublished(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("Dynamic");
    if (_entityFieldIndex != -1) {
      _entity.setDynamic(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("CheckedOut");
    if (_entityFieldIndex != -1) {
      _entity.setCheckedOut(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("Favorite");
    if (_entityFieldIndex != -1) {
      _entity.setFavorite(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("MarkedAsNew");
    if (_entityFieldIndex != -1) {
      _entity.setMarkedAsNew(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("Shared");
    if (_entityFieldIndex != -1) {
      _entity.setShared(cursor.getInt(_entityFieldIndex) != 0);
    }
    _entityFieldIndex = cursor.getColumnIndex("LastModifiedDate");
    if (_entityFieldIndex != -1) {
      _entity.setLastModifiedDate(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("LastViewed");
    if (_entityFieldIndex != -1) {
      _entity.setLastViewed(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("MajorVersion");
    if (_entityFieldIndex != -1) {
      _entity.setMajorVersion(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("MinorVersion");
    if (_entityFieldIndex != -1) {
      _entity.setMinorVersion(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("MediaServiceUrl");
    if (_entityFieldIndex != -1) {
      _entity.setMediaServiceUrl(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("MP4ProgressiveBlobId");
    if (_entityFieldIndex != -1) {
      _entity.setMP4ProgressiveBlobId(cursor.getString(_entityFieldIndex));
    }
    // MP4ProgressiveSize is read with getLong when present, so large sizes survive here just as in
    // the fixed-index reads.
    _entityFieldIndex = cursor.getColumnIndex("MP4ProgressiveSize");
    if (_entityFieldIndex != -1) {
      _entity.setMP4ProgressiveSize(cursor.getLong(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("SourceBlobId");
    if (_entityFieldIndex != -1) {
      _entity.setSourceBlobId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("Type");
    if (_entityFieldIndex != -1) {
      _entity.setType(cursor.getInt(_entityFieldIndex));
    }
    // Size is read as a long, matching bindLong in bind, so values above the int range are kept.
    _entityFieldIndex = cursor.getColumnIndex("Size");
    if (_entityFieldIndex != -1) {
      _entity.setSize(cursor.getLong(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("VersionLastModified");
    if (_entityFieldIndex != -1) {
      _entity.setVersionLastModified(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("PublishTime");
    if (_entityFieldIndex != -1) {
      _entity.setPublishTime(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("NativeFormat");
    if (_entityFieldIndex != -1) {
      _entity.setNativeFormat(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("MediaServciceUrl");
    if (_entityFieldIndex != -1) {
      _entity.setMediaServciceUrl(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("VersionId");
    if (_entityFieldIndex != -1) {
      _entity.setVersionId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("VersionNotes");
    if (_entityFieldIndex != -1) {
      _entity.setVersionNotes(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ThumbnailBlobId");
    if (_entityFieldIndex != -1) {
      _entity.setThumbnailBlobId(cursor.getString(_entityFieldIndex));
    }
    // ThumbnailBlobIds goes through toValue only when the column is selected. Otherwise the
    // entity's own default stays.
    _entityFieldIndex = cursor.getColumnIndex("ThumbnailBlobIds");
    if (_entityFieldIndex != -1) {
      final String _tmp_11;
      _tmp_11 = cursor.getString(_entityFieldIndex);
      _entity.setThumbnailBlobIds(__thumbnailBlobIdsConverter.toValue(_tmp_11));
    }
    _entityFieldIndex = cursor.getColumnIndex("Tags");
    if (_entityFieldIndex != -1) {
      _entity.setTags(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("Name");
    if (_entityFieldIndex != -1) {
      _entity.setName(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("Origin_Link");
    if (_entityFieldIndex != -1) {
      _entity.setOrigin_Link(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("Origin_Type");
    if (_entityFieldIndex != -1) {
      _entity.setOrigin_Type(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("OriginUrl");
    if (_entityFieldIndex != -1) {
      _entity.setOriginUrl(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("OwnerName");
    if (_entityFieldIndex != -1) {
      _entity.setOwnerName(cursor.getString(_entityFieldIndex));
    }
    // A present Rating is read with getFloat. An absent one leaves the default, which the method
    // does not set itself.
    _entityFieldIndex = cursor.getColumnIndex("Rating");
    if (_entityFieldIndex != -1) {
      _entity.setRating(cursor.getFloat(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("OfflineOptions");
    if (_entityFieldIndex != -1) {
      _entity.setOfflineOptions(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ObjectType");
    if (_entityFieldIndex != -1) {
      _entity.setObjectType(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("NumOfRequested");
    if (_entityFieldIndex != -1) {
      _entity.setNumOfRequested(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("PreviewOptions");
    if (_entityFieldIndex != -1) {
      _entity.setPreviewOptions(cursor.getInt(_entityFieldIndex));
    }
    // OfflineContentExpiredTimeSeconds is read as a long, matching how bind stored it.
    _entityFieldIndex = cursor.getColumnIndex("OfflineContentExpiredTimeSeconds");
    if (_entityFieldIndex != -1) {
      _entity.setOfflineContentExpiredTimeSeconds(cursor.getLong(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("OfflineContentEndOfExpiredDate");
    if (_entityFieldIndex != -1) {
      _entity.setOfflineContentEndOfExpiredDate(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("Url");
    if (_entityFieldIndex != -1) {
      _entity.setUrl(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("UrlMode");
    if (_entityFieldIndex != -1) {
      _entity.setUrlMode(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("VersionExpirationDate");
    if (_entityFieldIndex != -1) {
      _entity.setVersionExpirationDate(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("WorkflowStatus");
    if (_entityFieldIndex != -1) {
      _entity.setWorkflowStatus(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ArticleZipBlobId");
    if (_entityFieldIndex != -1) {
      _entity.setArticleZipBlobId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("convertedPDFId");
    if (_entityFieldIndex != -1) {
      _entity.setConvertedPDFId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("convertedBlobId");
    if (_entityFieldIndex != -1) {
      _entity.setConvertedBlobId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("jsonDiscussions");
    if (_entityFieldIndex != -1) {
      _entity.setJsonDiscussions(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("jsonReviews");
    if (_entityFieldIndex != -1) {
      _entity.setJsonReviews(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("UniversalLink");
    if (_entityFieldIndex != -1) {
      _entity.setUniversalLink(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("VersionDateCreated");
    if (_entityFieldIndex != -1) {
      _entity.setVersionDateCreated(cursor.getString(_entityFieldIndex));
    }
    // ProfileVersionId is copied only when selected. A custom query that leaves it out returns
    // entities that cannot be told apart by profile.
    _entityFieldIndex = cursor.getColumnIndex("ProfileVersionId");
    if (_entityFieldIndex != -1) {
      _entity.setProfileVersionId(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ParentFolderPath");
    if (_entityFieldIndex != -1) {
      _entity.setParentFolderPath(cursor.getString(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("AppDataLocation");
    if (_entityFieldIndex != -1) {
      _entity.setAppDataLocation(cursor.getInt(_entityFieldIndex));
    }
    _entityFieldIndex = cursor.getColumnIndex("ZenvoViaFullPath");
    if (_entityFieldIndex != -1) {
      _entity.setZenvoViaFullPath(cursor.getString(_entityFieldIndex));
    }
    // httpTimestamp is the last column checked. A column added to the table also needs a block
    // here, or localSearch will never fill it.
    _entityFieldIndex = cursor.getColumnIndex("httpTimestamp");
    if (_entityFieldIndex != -1) {
      _entity.setHttpTimestamp(cursor.getLong(_entityFieldIndex));
    }
    // Returns the entity for the cursor's current row only. The caller moves the cursor and
    // collects the results.
    return _entity;
  }
}
