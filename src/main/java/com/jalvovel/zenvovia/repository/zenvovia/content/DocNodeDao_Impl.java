/*
 * Reads and writes four SQLite tables through Room: a profile table, cached folder listings,
 * content favorites and recent content. Each write goes through an adapter built once in the
 * constructor, which pairs an INSERT OR REPLACE statement with a bind method that copies entity
 * getters into numbered placeholders; each public insert method wraps its adapter call in a
 * transaction. Each read method acquires a pooled RoomSQLiteQuery, binds its arguments, walks the
 * cursor to rebuild entities, then closes the cursor and releases the query in finally. Composite
 * values such as landing folders, settings, folder items and delivery option lists are stored as
 * strings through converter objects, so each write conversion and its read counterpart must stay
 * paired. Favorites are removed through a separate delete adapter that matches on three key
 * columns.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.contentdiscovery.ConvertType;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Convert;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.CustomProperty;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.LandingDocument;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.LandingFolder;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.ProfileSettings;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.TypeConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DocNodeDao on one RoomDatabase. All adapters and queries below share that handle, so
 * the writes and reads here see the same tables and transactions.
 */
public final class DocNodeDao_Impl implements DocNodeDao {

    /**
     * Database handle used by every adapter and query. Transactions begun on it in the insert and
     * remove methods cover the adapter calls made between beginTransaction and endTransaction.
     */
    private final RoomDatabase __db;

    /**
     * Converter for the profile table: its toInt and toBoolean methods carry the four flags to
     * integers and back, and its convert and revert methods carry the list and settings fields to
     * strings and back. bind and getProfile must use matching pairs of these methods.
     */
    private final TypeConvert __typeConvert = new TypeConvert();

    /**
     * Converter for the folder listing's Items column: convertToString produces the stored string
     * on write and revertToString rebuilds the items on read.
     */
    private final Convert __convert = new Convert();

    /**
     * Writes one profile row per insert call; it is kept in a final field so the same adapter
     * serves every call to insertProfile.
     */
    private final EntityInsertionAdapter __insertionAdapterOfProfile;

    /**
     * Writes one cached folder listing per insert call, used only by insertFolderItems.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEntityFolderItemsResponseModel;


    /**
     * Converter shared by the favorites and recent content tables for their three delivery option
     * columns: convertToString on write, revertToValue on read.
     */
    private final ConvertType __convertType = new ConvertType();

    /**
     * Writes favorites; insert is handed a whole list, one row per element.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEntityContentDiscoveryFavorite;

    /**
     * Writes recent content rows; insert is handed a whole list, one row per element.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEntityRecentContent;

    /**
     * Deletes favorites by key; used only by removeFavorite.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEntityContentDiscoveryFavorite;

    /**
     * Builds all five adapters against the given database. Nothing runs against the database here;
     * each adapter only describes its SQL in createQuery and its binding in bind.
     */
    public DocNodeDao_Impl(RoomDatabase __db) {
        this.__db = __db;

        this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {

            @Override
            public String createQuery() {
                // The 15 placeholders map by position onto the column list, so bind below must
                // fill positions 1 to 15 in exactly this order; a swapped position would store a
                // value in the wrong column with no error. OR REPLACE makes SQLite delete a stored
                // row that clashes on a unique or primary key and insert this one in its place.
                return "INSERT OR REPLACE INTO `doc_center_profile_new`(`EnableLandingPage`,`EnableNewLandingPage`,`IsPublished`,`IsPredict`,`LandingFolders`,`LandingDocuments`,`CustomProperties`,`Id`,`Name`,`ProfileId`,`ProfileName`,`TeamSiteId`,`LastModifyTime`,`PublishTime`,`Settings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Profile value) {
                // Positions 1 to 4 are the four flags, each passed through the converter's toInt;
                // bindLong widens the result to long.
                stmt.bindLong(1, __typeConvert.toInt(value.getEnableLandingPage()));

                stmt.bindLong(2, __typeConvert.toInt(value.getEnableNewLandingPage()));

                stmt.bindLong(3, __typeConvert.toInt(value.getIsPublished()));

                stmt.bindLong(4, __typeConvert.toInt(value.getIsPredict()));

                // Position 5 holds the serialized landing folder list. A null result binds SQL
                // NULL instead of being passed to bindString, which does not take null.
                String _tmp = __typeConvert.convertLandingFolders(value.getLandingFolders());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }

                // Positions 6 and 7 follow the same pattern for landing documents and custom
                // properties, each through its own convert method.
                String _tmp_1 = __typeConvert.convertLandingDocuments(value.getLandingDocuments());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }

                String _tmp_2 = __typeConvert.convertCustomProperties(value.getCustomProperties());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }

                // Positions 8 to 14 are plain strings copied as they are, each binding NULL when
                // its getter returns null.
                if (value.getId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getId());
                }

                if (value.getName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getName());
                }

                if (value.getProfileId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProfileId());
                }

                if (value.getProfileName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getProfileName());
                }

                if (value.getTeamSiteId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTeamSiteId());
                }

                if (value.getLastModifyTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLastModifyTime());
                }

                if (value.getPublishTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPublishTime());
                }

                // The settings object is serialized last because Settings is the last column in
                // the insert list.
                String _tmp_3 = __typeConvert.convertSettings(value.getSettings());
                if (_tmp_3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_3);
                }
            }
        };
        // Adapter for cached folder listings; unlike the profile adapter it converts only one
        // field, Items, through __convert.
        this.__insertionAdapterOfEntityFolderItemsResponseModel = new EntityInsertionAdapter<EntityFolderItemsResponseModel>(__db) {

            @Override
            public String createQuery() {
                // Stores one folder listing keyed by profileVersionId and zenvoViaFullPath. Items
                // is kept as a single serialized string built by Convert.
                return "INSERT OR REPLACE INTO `folder_items_new`(`profileVersionId`,`zenvoViaFullPath`,`Items`) VALUES (?,?,?)";
            }

            // A listing saved with a null profileVersionId or path stores NULL in that column, and
            // getFolderItems can never find it again because its WHERE compares with =.
            @Override
            public void bind(SupportSQLiteStatement stmt, EntityFolderItemsResponseModel value) {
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

                // Items goes through __convert rather than __typeConvert; getFolderItems must read
                // it back with revertToString from the same converter.
                String _tmp = __convert.convertToString(value.getItems());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };

        // Favorites adapter with 23 columns; the columns named here and those read in
        // getContentDiscoveryFavorite must stay the same set.
        this.__insertionAdapterOfEntityContentDiscoveryFavorite = new EntityInsertionAdapter<EntityContentDiscoveryFavorite>(__db) {
            @Override
            public String createQuery() {
                // Bind positions follow this list: FullPath at 16, IsFavorite at 17, then the
                // three key columns at 18 to 20 and the three delivery option columns at 21 to 23.
                return "INSERT OR REPLACE INTO `content_discovery_favorite`(`tenantId`,`TeamsiteId`,`AppType`,`ContentProfileId`,`CId`,`ContentObjectVersionId`,`ProfileName`,`ObjectType`,`ContentObjectType`,`Format`,`Name`,`ThumbnailDownloadUrl`,`PublishTime`,`OriginUrl`,`AddingTime`,`FullPath`,`IsFavorite`,`ContentObjectId`,`ProfileVersionId`,`FullPathId`,`DeliveryOptions`,`DeliveryOptionBlacklist`,`DeliveryOptionWhitelist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityContentDiscoveryFavorite value) {
                // Positions 1 to 16 are strings bound straight from getters in column order, NULL
                // when a getter returns null.
                if (value.getTenantId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTenantId());
                }

                if (value.getTeamsiteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTeamsiteId());
                }

                if (value.getAppType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAppType());
                }

                if (value.getContentProfileId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContentProfileId());
                }

                if (value.getCId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCId());
                }

                if (value.getContentObjectVersionId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContentObjectVersionId());
                }

                if (value.getProfileName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getProfileName());
                }

                if (value.getObjectType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getObjectType());
                }

                if (value.getContentObjectType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContentObjectType());
                }

                if (value.getFormat() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFormat());
                }

                if (value.getName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getName());
                }

                if (value.getThumbnailDownloadUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getThumbnailDownloadUrl());
                }

                if (value.getPublishTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPublishTime());
                }

                if (value.getOriginUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOriginUrl());
                }
                if (value.getAddingTime() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getAddingTime());
                }
                if (value.getFullPath() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getFullPath());
                }

                // IsFavorite is the only numeric column in this table: 1 for true, 0 for false.
                // getContentDiscoveryFavorite turns any non-zero value back into true.
                stmt.bindLong(17, value.getIsFavorite() ? 1 : 0);

                // ContentObjectId, ProfileVersionId and FullPathId at 18 to 20 are the columns the
                // delete adapter matches on; a row stored with any of them NULL never matches that
                // delete's = conditions.
                if (value.getContentObjectId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getContentObjectId());
                }

                if (value.getProfileVersionId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getProfileVersionId());
                }

                if (value.getFullPathId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFullPathId());
                }

                // The three delivery option lists at 21 to 23 go through __convertType; a null
                // string result binds NULL.
                String _tmp = __convertType.convertToString(value.getDeliveryOptions());
                if (_tmp == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp);
                }

                String _tmp1 = __convertType.convertToString(value.getDeliveryOptionBlacklist());
                if (_tmp1 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp1);
                }

                String _tmp2 = __convertType.convertToString(value.getDeliveryOptionWhitelist());
                if (_tmp2 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp2);
                }
            }
        };

        // Recent content adapter with 31 columns; it has no IsFavorite flag, and every field is
        // either a string or a converted list.
        this.__insertionAdapterOfEntityRecentContent = new EntityInsertionAdapter<EntityRecentContent>(__db) {
            @Override
            public String createQuery() {
                // Column order differs from the favorites table (contentObjectId at 6, fullPathId
                // before fullPath at 22 and 23), so bind positions here cannot be copied from the
                // favorites adapter.
                return "INSERT OR REPLACE INTO `recent_content`(`tenantId`,`teamsiteId`,`appType`,`contentProfileId`,`cId`,`contentObjectId`,`contentObjectVersionId`,`profileName`,`objectType`,`contentObjectType`,`format`,`name`,`thumbnailDownloadUrl`,`thumbnailBlobId`,`sourceBlobId`,`containerName`,`publishTime`,`modifiedDate`,`url`,`originUrl`,`addingTime`,`fullPathId`,`fullPath`,`originLibraryContentId`,`originLibraryContentVersionId`,`description`,`size`,`profileVersionId`,`deliveryOptionList`,`deliveryOptionBlacklist`,`deliveryOptionWhitelist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityRecentContent value) {
                // Positions 1 to 28 are strings bound straight from getters in column order, NULL
                // when a getter returns null.
                if (value.getTenantId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTenantId());
                }

                if (value.getTeamsiteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTeamsiteId());
                }

                if (value.getAppType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAppType());
                }

                if (value.getContentProfileId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContentProfileId());
                }

                if (value.getCId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCId());
                }

                if (value.getContentObjectId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContentObjectId());
                }

                if (value.getContentObjectVersionId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getContentObjectVersionId());
                }

                if (value.getProfileName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProfileName());
                }

                if (value.getObjectType() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getObjectType());
                }

                if (value.getContentObjectType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getContentObjectType());
                }

                if (value.getFormat() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getFormat());
                }

                if (value.getName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getName());
                }

                if (value.getThumbnailDownloadUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getThumbnailDownloadUrl());
                }

                // thumbnailBlobId, sourceBlobId and containerName at 14 to 16, and modifiedDate
                // and url at 18 and 19, are columns that only this table has.
                if (value.getThumbnailBlobId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getThumbnailBlobId());
                }

                if (value.getSourceBlobId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSourceBlobId());
                }

                if (value.getContainerName() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContainerName());
                }
                if (value.getPublishTime() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPublishTime());
                }
                if (value.getModifiedDate() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getModifiedDate());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUrl());
                }

                if (value.getOriginUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getOriginUrl());
                }
                if (value.getAddingTime() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAddingTime());
                }
                if (value.getFullPathId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getFullPathId());
                }
                if (value.getFullPath() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFullPath());
                }
                if (value.getOriginLibraryContentId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getOriginLibraryContentId());
                }

                if (value.getOriginLibraryContentVersionId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getOriginLibraryContentVersionId());
                }

                if (value.getDescription() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getDescription());
                }

                // size is bound with bindString like the other fields, so the column holds
                // whatever text the getter returns rather than a number.
                if (value.getSize() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getSize());
                }

                if (value.getProfileVersionId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getProfileVersionId());
                }

                // The first delivery option list comes from getDeliveryOptionList, where the
                // favorites adapter uses getDeliveryOptions; both pass through the same
                // convertToString.
                String _tmp = __convertType.convertToString(value.getDeliveryOptionList());
                if (_tmp == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp);
                }

                String _tmp1 = __convertType.convertToString(value.getDeliveryOptionBlacklist());
                if (_tmp1 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp1);
                }

                String _tmp2 = __convertType.convertToString(value.getDeliveryOptionWhitelist());
                if (_tmp2 == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp2);
                }
            }
        };

        // Deletes by the three-column key only. The other 20 fields of the given entity are not
        // read, so any object carrying the right key values removes the stored row.
        this.__deletionAdapterOfEntityContentDiscoveryFavorite = new EntityDeletionOrUpdateAdapter<EntityContentDiscoveryFavorite>(__db) {
            @Override
            public String createQuery() {
                // All three conditions use =, so a NULL bound at any position compares as unknown
                // and that entity deletes no rows.
                return "DELETE FROM `content_discovery_favorite` WHERE `ContentObjectId` = ? AND `ProfileVersionId` = ? AND `FullPathId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityContentDiscoveryFavorite value) {
                // Bind positions must follow the WHERE order: ContentObjectId at 1,
                // ProfileVersionId at 2, FullPathId at 3.
                if (value.getContentObjectId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentObjectId());
                }

                if (value.getProfileVersionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProfileVersionId());
                }

                if (value.getFullPathId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullPathId());
                }
            }
        };
    }

    /**
     * Saves one profile inside a transaction. If insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back, so the caller gets the exception and no partial row
     * is left.
     */
    @Override
    public void insertProfile(Profile profile) {
        __db.beginTransaction();
        try {

            __insertionAdapterOfProfile.insert(profile);
            // Success must be marked after the insert and before endTransaction; without this call
            // endTransaction would roll the write back even when it worked.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the profile whose Id equals id, or null when none matches.
     */
    @Override
    public Profile getProfile(String id) {
        final String _sql = "SELECT * FROM doc_center_profile_new WHERE doc_center_profile_new.Id=?";
        // Acquires a pooled query sized for one argument; the finally block must release it so it
        // goes back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and Id=NULL is never true in SQL, so a null id always yields null
        // rather than a row with a null Id.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Reads run outside any transaction; the cursor must be closed on every path, which the
        // finally block below does.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once by name before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // for example when the table predates the Settings column.
            final int _cursorIndexOfEnableLandingPage = _cursor.getColumnIndexOrThrow("EnableLandingPage");
            final int _cursorIndexOfEnableNewLandingPage = _cursor.getColumnIndexOrThrow("EnableNewLandingPage");
            final int _cursorIndexOfIsPublished = _cursor.getColumnIndexOrThrow("IsPublished");
            final int _cursorIndexOfIsPredict = _cursor.getColumnIndexOrThrow("IsPredict");
            final int _cursorIndexOfLandingFolders = _cursor.getColumnIndexOrThrow("LandingFolders");
            final int _cursorIndexOfLandingDocuments = _cursor.getColumnIndexOrThrow("LandingDocuments");
            final int _cursorIndexOfCustomProperties = _cursor.getColumnIndexOrThrow("CustomProperties");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("ProfileId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("ProfileName");
            final int _cursorIndexOfTeamSiteId = _cursor.getColumnIndexOrThrow("TeamSiteId");
            final int _cursorIndexOfLastModifyTime = _cursor.getColumnIndexOrThrow("LastModifyTime");
            final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
            final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("Settings");
            final Profile _result;
            // moveToFirst is false on an empty result, which gives null. If several rows share the
            // Id, only the first the cursor returns is used.
            if (_cursor.moveToFirst()) {
                final boolean _tmpEnableLandingPage;
                final int _tmp;
                // Each flag is read as an int and passed to the converter's toBoolean, the
                // counterpart of the toInt used in bind.
                _tmp = _cursor.getInt(_cursorIndexOfEnableLandingPage);
                _tmpEnableLandingPage = __typeConvert.toBoolean(_tmp);
                final boolean _tmpEnableNewLandingPage;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEnableNewLandingPage);
                _tmpEnableNewLandingPage = __typeConvert.toBoolean(_tmp_1);
                final boolean _tmpIsPublished;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsPublished);
                _tmpIsPublished = __typeConvert.toBoolean(_tmp_2);
                final boolean _tmpIsPredict;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsPredict);
                _tmpIsPredict = __typeConvert.toBoolean(_tmp_3);
                final ArrayList<LandingFolder> _tmpLandingFolders;
                final String _tmp_4;
                // Stored strings go back through the revert methods, each the counterpart of the
                // convert method used for the same column in bind. getString returns null for a
                // NULL column, and that null is passed on to the converter unchanged.
                _tmp_4 = _cursor.getString(_cursorIndexOfLandingFolders);
                _tmpLandingFolders = __typeConvert.revertLandingFolders(_tmp_4);
                final ArrayList<LandingDocument> _tmpLandingDocuments;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfLandingDocuments);
                _tmpLandingDocuments = __typeConvert.revertLandingDocuments(_tmp_5);
                final ArrayList<CustomProperty> _tmpCustomProperties;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCustomProperties);
                _tmpCustomProperties = __typeConvert.revertCustomProperties(_tmp_6);
                final String _tmpId;
                // Plain string columns are copied without conversion; a NULL column becomes a null
                // field.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpProfileId;
                _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                final String _tmpTeamSiteId;
                _tmpTeamSiteId = _cursor.getString(_cursorIndexOfTeamSiteId);
                final String _tmpLastModifyTime;
                _tmpLastModifyTime = _cursor.getString(_cursorIndexOfLastModifyTime);
                final String _tmpPublishTime;
                _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
                final ProfileSettings _tmpSettings;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfSettings);
                _tmpSettings = __typeConvert.revertSettings(_tmp_7);
                // Profile is built through its constructor, so the argument order here must match
                // that constructor's parameter order exactly; two swapped string arguments would
                // compile and silently mix fields.
                _result = new Profile(_tmpEnableLandingPage, _tmpEnableNewLandingPage, _tmpIsPublished, _tmpIsPredict, _tmpLandingFolders, _tmpLandingDocuments, _tmpCustomProperties, _tmpId, _tmpName, _tmpProfileId, _tmpProfileName, _tmpTeamSiteId, _tmpLastModifyTime, _tmpPublishTime, _tmpSettings);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both run even when a column lookup throws, so neither the cursor nor the pooled
            // query object is leaked.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Saves one listing in its own transaction; a later save that clashes on the table's key
     * replaces the stored row through OR REPLACE.
     */
    @Override
    public void insertFolderItems(EntityFolderItemsResponseModel entityFolderItemsResponseModel) {
        __db.beginTransaction();
        try {
            this.__insertionAdapterOfEntityFolderItemsResponseModel.insert(entityFolderItemsResponseModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Looks up a cached listing by path and profile version; returns null when no row matches or
     * when either argument is null.
     */
    @Override
    public EntityFolderItemsResponseModel getFolderItems(String profileVersionId, String folderPath) {
        final String _sql = "SELECT * FROM folder_items_new WHERE folder_items_new.zenvoViaFullPath=? AND folder_items_new.profileVersionId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The SQL names zenvoViaFullPath first, so folderPath is bound to 1 and profileVersionId
        // to 2, the reverse of the parameter order. Example: getFolderItems("v1", "/a") binds "/a"
        // to 1 and "v1" to 2.
        int _argIndex = 1;
        if (folderPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderPath);
        }
        _argIndex = 2;
        if (profileVersionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileVersionId);
        }
        // The query runs directly on __db with no transaction; the cursor is closed and the
        // statement released in finally.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
            final int _cursorIndexOfZenvoViaFullPath = _cursor.getColumnIndexOrThrow("zenvoViaFullPath");
            final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("Items");
            final EntityFolderItemsResponseModel _result;
            // Only the first matching row is read; on an empty result the method returns null,
            // never an empty entity.
            if (_cursor.moveToFirst()) {
                // Unlike Profile, this entity is built with a no-argument constructor and setters,
                // so the order of the steps below does not matter.
                _result = new EntityFolderItemsResponseModel();
                final String _tmpProfileVersionId;
                _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
                _result.setProfileVersionId(_tmpProfileVersionId);
                final String _tmpZenvoViaFullPath;
                _tmpZenvoViaFullPath = _cursor.getString(_cursorIndexOfZenvoViaFullPath);
                _result.setZenvoViaFullPath(_tmpZenvoViaFullPath);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfItems);
                // revertToString undoes the convertToString used in the insert adapter, turning
                // the stored Items string back into the items.
                _result.setItems(__convert.revertToString(_tmp));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts the whole list in one transaction, so if any row fails none of them stay. An empty
     * list inserts nothing and still commits the empty transaction.
     */
    @Override
    public void insertRecentContent(List<EntityRecentContent> entityRecentContentList) {
        __db.beginTransaction();
        try {
            // One adapter call loops over the list, binding and executing the same prepared insert
            // once per element.
            __insertionAdapterOfEntityRecentContent.insert(entityRecentContentList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Returns every recent content row for tenantId in whatever order SQLite yields, since there
     * is no ORDER BY. The result is an empty list, never null, when nothing matches; a null
     * tenantId matches no rows.
     */
    @Override
    public List<EntityRecentContent> getRecentContents(String tenantId) {
        final String _sql = "SELECT * FROM recent_content WHERE tenantId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tenantId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tenantId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes use this table's lower camel case column names, matching the column list in
            // the recent content insert adapter.
            final int _cursorIndexOftenantId = _cursor.getColumnIndexOrThrow("tenantId");
            final int _cursorIndexOfteamsiteId = _cursor.getColumnIndexOrThrow("teamsiteId");
            final int _cursorIndexOfappType = _cursor.getColumnIndexOrThrow("appType");
            final int _cursorIndexOfcontentProfileId = _cursor.getColumnIndexOrThrow("contentProfileId");
            final int _cursorIndexOfcId = _cursor.getColumnIndexOrThrow("cId");
            final int _cursorIndexOfcontentObjectId = _cursor.getColumnIndexOrThrow("contentObjectId");
            final int _cursorIndexOfcontentObjectVersionId = _cursor.getColumnIndexOrThrow("contentObjectVersionId");
            final int _cursorIndexOfprofileName = _cursor.getColumnIndexOrThrow("profileName");
            final int _cursorIndexOfobjectType = _cursor.getColumnIndexOrThrow("objectType");
            final int _cursorIndexOfcontentObjectType = _cursor.getColumnIndexOrThrow("contentObjectType");
            final int _cursorIndexOfformat = _cursor.getColumnIndexOrThrow("format");
            final int _cursorIndexOfname = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfthumbnailDownloadUrl = _cursor.getColumnIndexOrThrow("thumbnailDownloadUrl");
            final int _cursorIndexOfthumbnailBlobId = _cursor.getColumnIndexOrThrow("thumbnailBlobId");
            final int _cursorIndexOfsourceBlobId = _cursor.getColumnIndexOrThrow("sourceBlobId");
            final int _cursorIndexOfcontainerName = _cursor.getColumnIndexOrThrow("containerName");
            final int _cursorIndexOfpublishTime = _cursor.getColumnIndexOrThrow("publishTime");
            final int _cursorIndexOfmodifiedDate = _cursor.getColumnIndexOrThrow("modifiedDate");
            final int _cursorIndexOfurl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOforiginUrl = _cursor.getColumnIndexOrThrow("originUrl");
            final int _cursorIndexOfaddingTime = _cursor.getColumnIndexOrThrow("addingTime");
            final int _cursorIndexOffullPathId = _cursor.getColumnIndexOrThrow("fullPathId");
            final int _cursorIndexOffullPath = _cursor.getColumnIndexOrThrow("fullPath");
            final int _cursorIndexOforiginLibraryContentId = _cursor.getColumnIndexOrThrow("originLibraryContentId");
            final int _cursorIndexOforiginLibraryContentVersionId = _cursor.getColumnIndexOrThrow("originLibraryContentVersionId");
            final int _cursorIndexOfdescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfsize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfprofileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
            final int _cursorIndexOfdeliveryOptionList = _cursor.getColumnIndexOrThrow("deliveryOptionList");
            final int _cursorIndexOfdeliveryOptionBlacklist = _cursor.getColumnIndexOrThrow("deliveryOptionBlacklist");
            final int _cursorIndexOfdeliveryOptionWhitelist = _cursor.getColumnIndexOrThrow("deliveryOptionWhitelist");
            // Presizes the list to the row count. The cursor starts before the first row, so
            // moveToNext visits each row once; example: three matching rows give capacity 3 and
            // three items.
            final List<EntityRecentContent> _result = new ArrayList<EntityRecentContent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityRecentContent _item;
                // Each row gets a fresh entity filled through setters; a NULL column becomes a
                // null field.
                _item = new EntityRecentContent();
                final String _tmptenantId;
                _tmptenantId = _cursor.getString(_cursorIndexOftenantId);
                _item.setTenantId(_tmptenantId);
                final String _tmpteamsiteId;
                _tmpteamsiteId = _cursor.getString(_cursorIndexOfteamsiteId);
                _item.setTeamsiteId(_tmpteamsiteId);
                final String _tmpappType;
                _tmpappType = _cursor.getString(_cursorIndexOfappType);
                _item.setAppType(_tmpappType);
                final String _tmpcontentProfileId;
                _tmpcontentProfileId = _cursor.getString(_cursorIndexOfcontentProfileId);
                _item.setContentProfileId(_tmpcontentProfileId);
                final String _tmpcId;
                _tmpcId = _cursor.getString(_cursorIndexOfcId);
                _item.setCId(_tmpcId);
                final String _tmpcontentObjectId;
                _tmpcontentObjectId = _cursor.getString(_cursorIndexOfcontentObjectId);
                _item.setContentObjectId(_tmpcontentObjectId);
                final String _tmpcontentObjectVersionId;
                _tmpcontentObjectVersionId = _cursor.getString(_cursorIndexOfcontentObjectVersionId);
                _item.setContentObjectVersionId(_tmpcontentObjectVersionId);
                final String _tmpprofileName;
                _tmpprofileName = _cursor.getString(_cursorIndexOfprofileName);
                _item.setProfileName(_tmpprofileName);
                final String _tmpobjectType;
                _tmpobjectType = _cursor.getString(_cursorIndexOfobjectType);
                _item.setObjectType(_tmpobjectType);
                final String _tmpcontentObjectType;
                _tmpcontentObjectType = _cursor.getString(_cursorIndexOfcontentObjectType);
                _item.setContentObjectType(_tmpcontentObjectType);
                final String _tmpformat;
                _tmpformat = _cursor.getString(_cursorIndexOfformat);
                _item.setFormat(_tmpformat);
                final String _tmpname;
                _tmpname = _cursor.getString(_cursorIndexOfname);
                _item.setName(_tmpname);
                final String _tmpthumbnailDownloadUrl;
                _tmpthumbnailDownloadUrl = _cursor.getString(_cursorIndexOfthumbnailDownloadUrl);
                _item.setThumbnailDownloadUrl(_tmpthumbnailDownloadUrl);
                final String _tmpthumbnailBlobId;
                _tmpthumbnailBlobId = _cursor.getString(_cursorIndexOfthumbnailBlobId);
                _item.setThumbnailBlobId(_tmpthumbnailBlobId);
                final String _tmpsourceBlobId;
                _tmpsourceBlobId = _cursor.getString(_cursorIndexOfsourceBlobId);
                _item.setSourceBlobId(_tmpsourceBlobId);
                final String _tmpcontainerName;
                _tmpcontainerName = _cursor.getString(_cursorIndexOfcontainerName);
                _item.setContainerName(_tmpcontainerName);
                final String _tmppublishTime;
                _tmppublishTime = _cursor.getString(_cursorIndexOfpublishTime);
                _item.setPublishTime(_tmppublishTime);
                final String _tmpmodifiedDate;
                _tmpmodifiedDate = _cursor.getString(_cursorIndexOfmodifiedDate);
                _item.setModifiedDate(_tmpmodifiedDate);
                final String _tmpurl;
                _tmpurl = _cursor.getString(_cursorIndexOfurl);
                _item.setUrl(_tmpurl);
                final String _tmporiginUrl;
                _tmporiginUrl = _cursor.getString(_cursorIndexOforiginUrl);
                _item.setOriginUrl(_tmporiginUrl);
                final String _tmpaddingTime;
                _tmpaddingTime = _cursor.getString(_cursorIndexOfaddingTime);
                _item.setAddingTime(_tmpaddingTime);
                final String _tmpfullPathId;
                _tmpfullPathId = _cursor.getString(_cursorIndexOffullPathId);
                _item.setFullPathId(_tmpfullPathId);
                final String _tmpfullPath;
                _tmpfullPath = _cursor.getString(_cursorIndexOffullPath);
                _item.setFullPath(_tmpfullPath);
                final String _tmporiginLibraryContentId;
                _tmporiginLibraryContentId = _cursor.getString(_cursorIndexOforiginLibraryContentId);
                _item.setOriginLibraryContentId(_tmporiginLibraryContentId);
                final String _tmporiginLibraryContentVersionId;
                _tmporiginLibraryContentVersionId = _cursor.getString(_cursorIndexOforiginLibraryContentVersionId);
                _item.setOriginLibraryContentVersionId(_tmporiginLibraryContentVersionId);
                final String _tmpdescription;
                _tmpdescription = _cursor.getString(_cursorIndexOfdescription);
                _item.setDescription(_tmpdescription);
                final String _tmpsize;
                _tmpsize = _cursor.getString(_cursorIndexOfsize);
                _item.setSize(_tmpsize);
                final String _tmpprofileVersionId;
                _tmpprofileVersionId = _cursor.getString(_cursorIndexOfprofileVersionId);
                _item.setProfileVersionId(_tmpprofileVersionId);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfdeliveryOptionList);
                // The three delivery option columns are decoded with revertToValue, the
                // counterpart of the convertToString used in the recent content adapter.
                _item.setDeliveryOptionList(__convertType.revertToValue(_tmp));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfdeliveryOptionBlacklist);
                _item.setDeliveryOptionBlacklist(__convertType.revertToValue(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfdeliveryOptionWhitelist);
                _item.setDeliveryOptionWhitelist(__convertType.revertToValue(_tmp_2));
                _result.add(_item);
            }
            // The list is returned before finally runs, but finally still closes the cursor and
            // releases the statement before control leaves the method.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts all favorites in one transaction, so either all rows are kept or none are; a
     * favorite that clashes on a key with a stored one replaces it.
     */
    @Override
    public void insertContentDiscoveryFavoriteList(
            List<EntityContentDiscoveryFavorite> entityContentDiscoveryFavoriteList) {
        __db.beginTransaction();
        try {
            // The adapter runs its prepared insert once per list element inside the surrounding
            // transaction.
            __insertionAdapterOfEntityContentDiscoveryFavorite.insert(entityContentDiscoveryFavoriteList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every favorite for tenantId, unordered, or an empty list when none match; a null
     * tenantId binds NULL and matches no rows.
     */
    @Override
    public List<EntityContentDiscoveryFavorite> getContentDiscoveryFavorite(String tenantId) {
        final String _sql = "SELECT * FROM content_discovery_favorite where tenantId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tenantId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tenantId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Names use the favorites table's own casing, such as TeamsiteId and AppType, matching
            // the column list in its insert adapter.
            final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
            final int _cursorIndexOfTeamsiteId = _cursor.getColumnIndexOrThrow("TeamsiteId");
            final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("AppType");
            final int _cursorIndexOfContentProfileId = _cursor.getColumnIndexOrThrow("ContentProfileId");
            final int _cursorIndexOfCId = _cursor.getColumnIndexOrThrow("CId");
            final int _cursorIndexOfContentObjectVersionId = _cursor.getColumnIndexOrThrow("ContentObjectVersionId");
            final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("ProfileName");
            final int _cursorIndexOfObjectType = _cursor.getColumnIndexOrThrow("ObjectType");
            final int _cursorIndexOfContentObjectType = _cursor.getColumnIndexOrThrow("ContentObjectType");
            final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfThumbnailDownloadUrl = _cursor.getColumnIndexOrThrow("ThumbnailDownloadUrl");
            final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("PublishTime");
            final int _cursorIndexOfOriginUrl = _cursor.getColumnIndexOrThrow("OriginUrl");
            final int _cursorIndexOfAddingTime = _cursor.getColumnIndexOrThrow("AddingTime");
            final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("FullPath");
            final int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("IsFavorite");
            final int _cursorIndexOfContentObjectId = _cursor.getColumnIndexOrThrow("ContentObjectId");
            final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("ProfileVersionId");
            final int _cursorIndexOfFullPathId = _cursor.getColumnIndexOrThrow("FullPathId");
            final int _cursorIndexOfDeliveryOptions = _cursor.getColumnIndexOrThrow("DeliveryOptions");
            final int _cursorIndexOfDeliveryOptionBlacklist = _cursor.getColumnIndexOrThrow("DeliveryOptionBlacklist");
            final int _cursorIndexOfDeliveryOptionWhitelist = _cursor.getColumnIndexOrThrow("DeliveryOptionWhitelist");
            // Presized to the row count, the list collects one entity per row visited by
            // moveToNext.
            final List<EntityContentDiscoveryFavorite> _result = new ArrayList<EntityContentDiscoveryFavorite>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityContentDiscoveryFavorite _item;
                _item = new EntityContentDiscoveryFavorite();
                final String _tmpTenantId;
                _tmpTenantId = _cursor.getString(_cursorIndexOfTenantId);
                _item.setTenantId(_tmpTenantId);
                final String _tmpTeamsiteId;
                _tmpTeamsiteId = _cursor.getString(_cursorIndexOfTeamsiteId);
                _item.setTeamsiteId(_tmpTeamsiteId);
                final String _tmpAppType;
                _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
                _item.setAppType(_tmpAppType);
                final String _tmpContentProfileId;
                _tmpContentProfileId = _cursor.getString(_cursorIndexOfContentProfileId);
                _item.setContentProfileId(_tmpContentProfileId);
                final String _tmpCId;
                _tmpCId = _cursor.getString(_cursorIndexOfCId);
                _item.setCId(_tmpCId);
                final String _tmpContentObjectVersionId;
                _tmpContentObjectVersionId = _cursor.getString(_cursorIndexOfContentObjectVersionId);
                _item.setContentObjectVersionId(_tmpContentObjectVersionId);
                final String _tmpProfileName;
                _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                _item.setProfileName(_tmpProfileName);
                final String _tmpObjectType;
                _tmpObjectType = _cursor.getString(_cursorIndexOfObjectType);
                _item.setObjectType(_tmpObjectType);
                final String _tmpContentObjectType;
                _tmpContentObjectType = _cursor.getString(_cursorIndexOfContentObjectType);
                _item.setContentObjectType(_tmpContentObjectType);
                final String _tmpFormat;
                _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                _item.setFormat(_tmpFormat);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpThumbnailDownloadUrl;
                _tmpThumbnailDownloadUrl = _cursor.getString(_cursorIndexOfThumbnailDownloadUrl);
                _item.setThumbnailDownloadUrl(_tmpThumbnailDownloadUrl);
                final String _tmpPublishTime;
                _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
                _item.setPublishTime(_tmpPublishTime);
                final String _tmpOriginUrl;
                _tmpOriginUrl = _cursor.getString(_cursorIndexOfOriginUrl);
                _item.setOriginUrl(_tmpOriginUrl);
                final String _tmpAddingTime;
                _tmpAddingTime = _cursor.getString(_cursorIndexOfAddingTime);
                _item.setAddingTime(_tmpAddingTime);
                final String _tmpFullPath;
                _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                _item.setFullPath(_tmpFullPath);
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                // Any non-zero stored value becomes true; for example a stored 1 gives true and a
                // stored 0 gives false.
                _tmpIsFavorite = _tmp != 0;
                _item.setIsFavorite(_tmpIsFavorite);
                final String _tmpContentObjectId;
                _tmpContentObjectId = _cursor.getString(_cursorIndexOfContentObjectId);
                _item.setContentObjectId(_tmpContentObjectId);
                final String _tmpProfileVersionId;
                _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
                _item.setProfileVersionId(_tmpProfileVersionId);
                final String _tmpFullPathId;
                _tmpFullPathId = _cursor.getString(_cursorIndexOfFullPathId);
                _item.setFullPathId(_tmpFullPathId);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryOptions);
                // DeliveryOptions is read back into setDeliveryOptions, while recent content uses
                // its deliveryOptionList column for the same role.
                _item.setDeliveryOptions(__convertType.revertToValue(_tmp_1));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfDeliveryOptionBlacklist);
                _item.setDeliveryOptionBlacklist(__convertType.revertToValue(_tmp_2));
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfDeliveryOptionWhitelist);
                _item.setDeliveryOptionWhitelist(__convertType.revertToValue(_tmp_3));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes each given favorite by its three key columns in one transaction and returns the
     * total number of rows deleted. Example: three favorites of which two are stored, each
     * matching one row, returns 2. An empty list returns 0.
     */
    @Override
    public int removeFavorite(List<EntityContentDiscoveryFavorite> entityContentDiscoveryFavorite) {
        int total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per element and sums the rows each run
            // removed; total starts at 0, so it ends as exactly that sum.
            total = total + __deletionAdapterOfEntityContentDiscoveryFavorite.handleMultiple(entityContentDiscoveryFavorite);
            __db.setTransactionSuccessful();
        } finally {
            // If any delete throws, endTransaction rolls back every delete in the batch and the
            // exception propagates, so the return below is never reached.
            __db.endTransaction();
        }
        // The count can exceed the list size if one key matches several stored rows, or be smaller
        // when some keys match nothing.
        return total;
    }

}
