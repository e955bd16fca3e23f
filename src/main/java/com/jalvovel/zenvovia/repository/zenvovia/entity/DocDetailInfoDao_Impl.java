/*
 * Persists and reloads document detail records in the doc_center_doc_detail table through Room's
 * RoomDatabase. The constructor builds a single insertion adapter whose SQL names 42 columns and
 * whose bind step fills the 42 placeholders in that same order, and insert runs that adapter
 * inside a transaction. getDocDetailInfo selects by the Deprecated_ZenvoViaFullPath column and
 * copies the first row back into a new entity, field by field. The two converter fields serve both
 * directions, so whatever text bind stores for an array column must be readable by the matching
 * toValues call on the way back.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalvovel.zenvovia.repository.zenvovia.entity.converter.FormAppConverter;
import com.jalvovel.zenvovia.repository.zenvovia.entity.converter.StringArrayConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DocDetailInfoDao_Impl implements DocDetailInfoDao {
    /**
     * Shared by the insertion adapter, the query and the transaction calls in insert, so every
     * read and write of this DAO goes through this one database.
     */
    private final RoomDatabase __db;

    /**
     * Created once in the constructor and reused for every insert; it owns the INSERT text and the
     * mapping from an entity to statement arguments.
     */
    private final EntityInsertionAdapter<EntityDocDetailInfo> __insertionAdapterOfEntityDocDetailInfo;

    /**
     * Used in bind to flatten DeliveryOptions into a single column string, and in getDocDetailInfo
     * to turn that string back into a String array. Using one instance for both directions keeps
     * the stored format the same between write and read.
     */
    private final StringArrayConverter __stringArrayConverter = new StringArrayConverter();

    /**
     * Plays the same two-way role for the FormApps column, converting between an EntityFormApp
     * array and its stored string.
     */
    private final FormAppConverter __formAppConverter = new FormAppConverter();

    public DocDetailInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is bound to this database. Its anonymous subclass supplies the SQL text and
        // the per-column binding that it runs for each entity passed to insert.
        this.__insertionAdapterOfEntityDocDetailInfo = new EntityInsertionAdapter<EntityDocDetailInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that collides with an existing row on a primary-key
                // or unique constraint deletes that row and stores this one, so insert also serves
                // as an update. The column list and the placeholders are positional: the n-th
                // named column receives whatever bind sets at index n. Adding, removing or moving
                // a column therefore means changing this string and every later bind index
                // together, and the column names on the read side must follow.
                return "INSERT OR REPLACE INTO `doc_center_doc_detail`(`Id`,`Name`,`ContentId`,`VersionId`,`CID`,`VersionExpireOn`,`IsExpired`,`Description`,`OwnerName`,`OwnerId`,`PublishTime`,`Format`,`Deprecated_Format`,`Type`,`Deprecated_Type`,`Deprecated_ObjectType`,`OriginUrl`,`Deprecated_ZenvoViaFullPath`,`MajorVersion`,`MinorVersion`,`Size`,`SourceBlobId`,`SourceUrl`,`ThumbnailBlobId`,`ThumbnailRelativePathWithSignature`,`ThumbnailUrl`,`VersionDateCreated`,`IsFavorite`,`Rating`,`IsDynamic`,`DeliveryOptions`,`UniversalLink`,`FormApps`,`PreviewOption`,`Deprecated_PreviewOption`,`OfflineOption`,`OfflineVideoQuality`,`OfflineExpireOn`,`OfflineExpireAfterSeconds`,`HasInstruction`,`convertedPDFId`,`httpTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityDocDetailInfo value) {
                // Bind indexes start at 1, as in SQLite. Each nullable String field gets an
                // explicit null branch, so a null is stored as SQL NULL rather than handed to
                // bindString; every String column below repeats this pattern.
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
                if (value.getContentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContentId());
                }
                if (value.getVersionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVersionId());
                }
                if (value.getCID() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCID());
                }
                if (value.getVersionExpireOn() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVersionExpireOn());
                }
                // SQLite has no boolean column type, so the flag is stored as an integer: 1 for
                // true and 0 for false. IsFavorite, IsDynamic and HasInstruction below use the
                // same encoding, and getDocDetailInfo decodes it.
                final int _tmp;
                _tmp = value.getIsExpired() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.getDescription() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDescription());
                }
                if (value.getOwnerName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOwnerName());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOwnerId());
                }
                if (value.getPublishTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getPublishTime());
                }
                if (value.getFormat() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getFormat());
                }
                // Numeric values such as Deprecated_Format are bound straight through bindLong
                // with no null branch. getDocDetailInfo reads these columns back with getInt, as
                // it does the other Deprecated_ values and the version numbers.
                stmt.bindLong(13, value.getDeprecated_Format());
                if (value.getType() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getType());
                }
                stmt.bindLong(15, value.getDeprecated_Type());
                stmt.bindLong(16, value.getDeprecated_ObjectType());
                if (value.getOriginUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getOriginUrl());
                }
                if (value.getDeprecated_ZenvoViaFullPath() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDeprecated_ZenvoViaFullPath());
                }
                stmt.bindLong(19, value.getMajorVersion());
                stmt.bindLong(20, value.getMinorVersion());
                // Size is written as a long and later read with getLong, so unlike the columns
                // read with getInt it keeps the full 64-bit range.
                stmt.bindLong(21, value.getSize());
                if (value.getSourceBlobId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSourceBlobId());
                }
                if (value.getSourceUrl() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSourceUrl());
                }
                if (value.getThumbnailBlobId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getThumbnailBlobId());
                }
                if (value.getThumbnailRelativePathWithSignature() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getThumbnailRelativePathWithSignature());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getThumbnailUrl());
                }
                if (value.getVersionDateCreated() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getVersionDateCreated());
                }
                final int _tmp_1;
                _tmp_1 = value.getIsFavorite() ? 1 : 0;
                stmt.bindLong(28, _tmp_1);
                // Rating is bound as a double but read back with getFloat, so only float precision
                // returns to the entity. For example, a rating of 4.5 round-trips exactly, since
                // 4.5 is exact in both types.
                stmt.bindDouble(29, value.getRating());
                final int _tmp_2;
                _tmp_2 = value.getIsDynamic() ? 1 : 0;
                stmt.bindLong(30, _tmp_2);
                final String _tmp_3;
                // DeliveryOptions is flattened to one string by the shared converter, and a null
                // result is stored as SQL NULL. getDocDetailInfo feeds the stored text back
                // through toValues.
                _tmp_3 = __stringArrayConverter.toStr(value.getDeliveryOptions());
                if (_tmp_3 == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp_3);
                }
                if (value.getUniversalLink() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getUniversalLink());
                }
                final String _tmp_4;
                // FormApps follows the same route through the form-app converter, with a null
                // string again stored as SQL NULL.
                _tmp_4 = __formAppConverter.toStr(value.getFormApps());
                if (_tmp_4 == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, _tmp_4);
                }
                if (value.getPreviewOption() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getPreviewOption());
                }
                stmt.bindLong(35, value.getDeprecated_PreviewOption());
                if (value.getOfflineOption() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getOfflineOption());
                }
                if (value.getOfflineVideoQuality() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getOfflineVideoQuality());
                }
                if (value.getOfflineExpireOn() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getOfflineExpireOn());
                }
                // OfflineExpireAfterSeconds is bound without a null branch, next to the string
                // column OfflineExpireOn. The two are separate columns, and nothing here derives
                // one from the other.
                stmt.bindLong(39, value.getOfflineExpireAfterSeconds());
                final int _tmp_5;
                _tmp_5 = value.isHasInstruction() ? 1 : 0;
                stmt.bindLong(40, _tmp_5);
                if (value.getConvertedPDFId() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.getConvertedPDFId());
                }
                // httpTimestamp fills the 42nd and last placeholder. It is bound as a long and
                // read back with getLong, so its full range survives.
                stmt.bindLong(42, value.getHttpTimestamp());
            }
        };
    }

    /**
     * Stores one entity inside its own transaction. If the adapter throws,
     * setTransactionSuccessful is skipped, endTransaction in the finally block rolls the write
     * back, and the exception reaches the caller. Because of OR REPLACE, an entity whose key
     * already exists replaces the stored row instead of failing.
     */
    @Override
    public void insert(EntityDocDetailInfo msg) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfEntityDocDetailInfo.insert(msg);
            // Must run after the insert and before endTransaction; without this mark,
            // endTransaction rolls back instead of committing.
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether the insert succeeded or threw, so the transaction begun above is ended
            // in both cases.
            __db.endTransaction();
        }
    }

    /**
     * Returns the record whose Deprecated_ZenvoViaFullPath equals the argument, or null when none
     * does. A null argument binds SQL NULL, and since NULL = NULL is not true in SQL, it matches
     * no row and yields null. If several rows share the path, only the first row the cursor
     * returns is mapped, and with no ORDER BY that choice is left to SQLite.
     */
    @Override
    public EntityDocDetailInfo getDocDetailInfo(String deprecatedZenvoViaFullPath) {
        // The path is passed as a bound parameter rather than spliced into the SQL, so every
        // character in it is compared literally.
        final String _sql = "SELECT * FROM doc_center_doc_detail WHERE doc_center_doc_detail.Deprecated_ZenvoViaFullPath = ?";
        // The second argument gives the number of placeholders, one here. The acquired statement
        // is given back by release in the finally block, after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deprecatedZenvoViaFullPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deprecatedZenvoViaFullPath);
        }
        // Runs the query with the bound path; the resulting cursor is closed in the finally block
        // whether mapping succeeds or not.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Every column position is resolved by name before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // renamed or dropped column fails here instead of reading the wrong data. The names
            // must match the insert SQL exactly, including the lower-case convertedPDFId and
            // httpTimestamp.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("ContentId");
            final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
            final int _cursorIndexOfCID = _cursor.getColumnIndexOrThrow("CID");
            final int _cursorIndexOfVersionExpireOn = _cursor.getColumnIndexOrThrow("VersionExpireOn");
            final int _cursorIndexOfIsExpired = _cursor.getColumnIndexOrThrow("IsExpired");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
            final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("OwnerName");
            final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("OwnerId");
            final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
            final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
            final int _cursorIndexOfDeprecatedFormat = _cursor.getColumnIndexOrThrow("Deprecated_Format");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfDeprecatedType = _cursor.getColumnIndexOrThrow("Deprecated_Type");
            final int _cursorIndexOfDeprecatedObjectType = _cursor.getColumnIndexOrThrow("Deprecated_ObjectType");
            final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
            final int _cursorIndexOfDeprecatedZenvoViaFullPath = _cursor.getColumnIndexOrThrow("Deprecated_ZenvoViaFullPath");
            final int _cursorIndexOfMajorVersion = _cursor.getColumnIndexOrThrow("MajorVersion");
            final int _cursorIndexOfMinorVersion = _cursor.getColumnIndexOrThrow("MinorVersion");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
            final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
            final int _cursorIndexOfSourceUrl = _cursor.getColumnIndexOrThrow("SourceUrl");
            final int _cursorIndexOfThumbnailBlobId = _cursor.getColumnIndexOrThrow("ThumbnailBlobId");
            final int _cursorIndexOfThumbnailRelativePathWithSignature = _cursor.getColumnIndexOrThrow("ThumbnailRelativePathWithSignature");
            final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("ThumbnailUrl");
            final int _cursorIndexOfVersionDateCreated = _cursor.getColumnIndexOrThrow("VersionDateCreated");
            final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("IsFavorite");
            final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("Rating");
            final int _cursorIndexOfIsDynamic = _cursor.getColumnIndexOrThrow("IsDynamic");
            final int _cursorIndexOfDeliveryOptions = _cursor.getColumnIndexOrThrow("DeliveryOptions");
            final int _cursorIndexOfUniversalLink = _cursor.getColumnIndexOrThrow("UniversalLink");
            final int _cursorIndexOfFormApps = _cursor.getColumnIndexOrThrow("FormApps");
            final int _cursorIndexOfPreviewOption = _cursor.getColumnIndexOrThrow("PreviewOption");
            final int _cursorIndexOfDeprecatedPreviewOption = _cursor.getColumnIndexOrThrow("Deprecated_PreviewOption");
            final int _cursorIndexOfOfflineOption = _cursor.getColumnIndexOrThrow("OfflineOption");
            final int _cursorIndexOfOfflineVideoQuality = _cursor.getColumnIndexOrThrow("OfflineVideoQuality");
            final int _cursorIndexOfOfflineExpireOn = _cursor.getColumnIndexOrThrow("OfflineExpireOn");
            final int _cursorIndexOfOfflineExpireAfterSeconds = _cursor.getColumnIndexOrThrow("OfflineExpireAfterSeconds");
            final int _cursorIndexOfHasInstruction = _cursor.getColumnIndexOrThrow("HasInstruction");
            final int _cursorIndexOfConvertedPDFId = _cursor.getColumnIndexOrThrow("convertedPDFId");
            final int _cursorIndexOfHttpTimestamp = _cursor.getColumnIndexOrThrow("httpTimestamp");
            final EntityDocDetailInfo _result;
            // moveToFirst returns false on an empty result, which leads to the null return below;
            // otherwise only this first row is mapped.
            if (_cursor.moveToFirst()) {
                // A fresh entity is filled through its setters column by column, in the same order
                // as the insert's column list.
                _result = new EntityDocDetailInfo();
                final String _tmpId;
                // Text columns are copied straight into the matching setters with no conversion,
                // as are the other String columns below.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpContentId;
                _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                _result.setContentId(_tmpContentId);
                final String _tmpVersionId;
                _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
                _result.setVersionId(_tmpVersionId);
                final String _tmpCID;
                _tmpCID = _cursor.getString(_cursorIndexOfCID);
                _result.setCID(_tmpCID);
                final String _tmpVersionExpireOn;
                _tmpVersionExpireOn = _cursor.getString(_cursorIndexOfVersionExpireOn);
                _result.setVersionExpireOn(_tmpVersionExpireOn);
                final boolean _tmpIsExpired;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
                // Any non-zero stored value reads as true, so 1 and, for example, 2 both give
                // true, and only 0 gives false. The other three flags are decoded the same way.
                _tmpIsExpired = _tmp != 0;
                _result.setIsExpired(_tmpIsExpired);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpOwnerName;
                _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
                _result.setOwnerName(_tmpOwnerName);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _result.setOwnerId(_tmpOwnerId);
                final String _tmpPublishTime;
                _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
                _result.setPublishTime(_tmpPublishTime);
                final String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                _result.setFormat(_tmpFormat);
                final int _tmpDeprecated_Format;
                _tmpDeprecated_Format = _cursor.getInt(_cursorIndexOfDeprecatedFormat);
                _result.setDeprecated_Format(_tmpDeprecated_Format);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final int _tmpDeprecated_Type;
                _tmpDeprecated_Type = _cursor.getInt(_cursorIndexOfDeprecatedType);
                _result.setDeprecated_Type(_tmpDeprecated_Type);
                final int _tmpDeprecated_ObjectType;
                _tmpDeprecated_ObjectType = _cursor.getInt(_cursorIndexOfDeprecatedObjectType);
                _result.setDeprecated_ObjectType(_tmpDeprecated_ObjectType);
                final String _tmpOriginUrl;
                _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
                _result.setOriginUrl(_tmpOriginUrl);
                final String _tmpDeprecated_ZenvoViaFullPath;
                _tmpDeprecated_ZenvoViaFullPath = _cursor.getString(_cursorIndexOfDeprecatedZenvoViaFullPath);
                _result.setDeprecated_ZenvoViaFullPath(_tmpDeprecated_ZenvoViaFullPath);
                final int _tmpMajorVersion;
                _tmpMajorVersion = _cursor.getInt(_cursorIndexOfMajorVersion);
                _result.setMajorVersion(_tmpMajorVersion);
                final int _tmpMinorVersion;
                _tmpMinorVersion = _cursor.getInt(_cursorIndexOfMinorVersion);
                _result.setMinorVersion(_tmpMinorVersion);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmpSourceBlobId;
                _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
                _result.setSourceBlobId(_tmpSourceBlobId);
                final String _tmpSourceUrl;
                _tmpSourceUrl = _cursor.getString(_cursorIndexOfSourceUrl);
                _result.setSourceUrl(_tmpSourceUrl);
                final String _tmpThumbnailBlobId;
                _tmpThumbnailBlobId = _cursor.getString(_cursorIndexOfThumbnailBlobId);
                _result.setThumbnailBlobId(_tmpThumbnailBlobId);
                final String _tmpThumbnailRelativePathWithSignature;
                _tmpThumbnailRelativePathWithSignature = _cursor.getString(_cursorIndexOfThumbnailRelativePathWithSignature);
                _result.setThumbnailRelativePathWithSignature(_tmpThumbnailRelativePathWithSignature);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                _result.setThumbnailUrl(_tmpThumbnailUrl);
                final String _tmpVersionDateCreated;
                _tmpVersionDateCreated = _cursor.getString(_cursorIndexOfVersionDateCreated);
                _result.setVersionDateCreated(_tmpVersionDateCreated);
                final boolean _tmpIsFavorite;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp_1 != 0;
                _result.setIsFavorite(_tmpIsFavorite);
                final float _tmpRating;
                // Read as a float to suit the float passed to setRating, whatever precision bind
                // wrote.
                _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
                _result.setRating(_tmpRating);
                final boolean _tmpIsDynamic;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDynamic);
                _tmpIsDynamic = _tmp_2 != 0;
                _result.setIsDynamic(_tmpIsDynamic);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryOptions);
                final String[] _tmpDeliveryOptions;
                // The stored text goes back through the same converter that produced it in bind,
                // rebuilding the String array. What a NULL column turns into is decided by
                // toValues.
                _tmpDeliveryOptions = __stringArrayConverter.toValues(_tmp_3);
                _result.setDeliveryOptions(_tmpDeliveryOptions);
                final String _tmpUniversalLink;
                _tmpUniversalLink = _cursor.getString(_cursorIndexOfUniversalLink);
                _result.setUniversalLink(_tmpUniversalLink);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfFormApps);
                final EntityFormApp[] _tmpFormApps;
                // The same reverse conversion for FormApps, giving back an EntityFormApp array
                // from the stored string.
                _tmpFormApps = __formAppConverter.toValues(_tmp_4);
                _result.setFormApps(_tmpFormApps);
                final String _tmpPreviewOption;
                _tmpPreviewOption = _cursor.getString(_cursorIndexOfPreviewOption);
                _result.setPreviewOption(_tmpPreviewOption);
                final int _tmpDeprecated_PreviewOption;
                _tmpDeprecated_PreviewOption = _cursor.getInt(_cursorIndexOfDeprecatedPreviewOption);
                _result.setDeprecated_PreviewOption(_tmpDeprecated_PreviewOption);
                final String _tmpOfflineOption;
                _tmpOfflineOption = _cursor.getString(_cursorIndexOfOfflineOption);
                _result.setOfflineOption(_tmpOfflineOption);
                final String _tmpOfflineVideoQuality;
                _tmpOfflineVideoQuality = _cursor.getString(_cursorIndexOfOfflineVideoQuality);
                _result.setOfflineVideoQuality(_tmpOfflineVideoQuality);
                final String _tmpOfflineExpireOn;
                _tmpOfflineExpireOn = _cursor.getString(_cursorIndexOfOfflineExpireOn);
                _result.setOfflineExpireOn(_tmpOfflineExpireOn);
                final int _tmpOfflineExpireAfterSeconds;
                _tmpOfflineExpireAfterSeconds = _cursor.getInt(_cursorIndexOfOfflineExpireAfterSeconds);
                _result.setOfflineExpireAfterSeconds(_tmpOfflineExpireAfterSeconds);
                final boolean _tmpHasInstruction;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfHasInstruction);
                _tmpHasInstruction = _tmp_5 != 0;
                _result.setHasInstruction(_tmpHasInstruction);
                final String _tmpConvertedPDFId;
                _tmpConvertedPDFId = _cursor.getString(_cursorIndexOfConvertedPDFId);
                _result.setConvertedPDFId(_tmpConvertedPDFId);
                final long _tmpHttpTimestamp;
                _tmpHttpTimestamp = _cursor.getLong(_cursorIndexOfHttpTimestamp);
                _result.setHttpTimestamp(_tmpHttpTimestamp);
            } else {
                // No row matched the path, so callers must be ready for a null result.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and then releases the statement, whether the mapping finished or
            // threw, for instance on a missing column.
            _cursor.close();
            _statement.release();
        }
    }
}
