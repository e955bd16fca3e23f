/*
 * Implements WorkSpace2Dao on a Room database. It moves workspace content, content details, user
 * spaces, per-file deliveries, actions and custom properties, contextual infos and offline-folder
 * records between entity objects and SQLite tables. Writes go through an INSERT OR REPLACE
 * insertion adapter per entity or through shared prepared statements for the fixed deletes and
 * updates. Reads bind their arguments into pooled RoomSQLiteQuery objects and copy cursor columns
 * into entities by column name. Structured values pass through the converter fields, which turn
 * objects into strings on write and back on read, so each converter's write and read methods must
 * stay paired. Every write runs in its own transaction that rolls back if an exception escapes
 * before it is marked successful; reads open none.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.ActionConverter;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WsConvert;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.converter.FileConverter;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.converter.VersionConverter;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.converter.VersionV2Converter;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.ContextualType;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.DeliveryConverter;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomPropertyConverter;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.EntityCustomProperty;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every insertion adapter and shared statement as a final field built once in the
 * constructor, so the SQL of each fixed write is compiled when first needed and then reused across
 * calls. Only the two IN-list deletes compile a statement per call, and the reads take a pooled
 * query object per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkSpace2Dao_Impl implements WorkSpace2Dao {
  // Database behind all reads and writes here. It supplies transactions, cursors and compiled
  // statements, and RoomDatabase checks on query and transaction calls that they are not made on
  // the main thread unless the database was built to allow that.
  private final RoomDatabase __db;

  // Writes user_space rows of Tenant, Id and Type; used only by insertUserSpace.
  private final EntityInsertionAdapter<EntityUserSpace> __insertionAdapterOfEntityUserSpace;

  // Writes the 52-column ws_content_v2 rows that getContent, getContentByVersionId,
  // getFolderContents and getRootContents read back. Its bind order has to match the column list
  // in its query text.
  private final EntityInsertionAdapter<EntityWSContentV2> __insertionAdapterOfEntityWSContentV2;

  // Writes ws2_content_detail rows. The last three columns are objects stored as strings by the
  // file, version and versionV2 converters.
  private final EntityInsertionAdapter<EntityWS2Detail> __insertionAdapterOfEntityWS2Detail;

  // Writes ws2_delivery rows for saveDeliveries; the delivery options go through
  // __deliveryConverter.
  private final EntityInsertionAdapter<EntityRawDelivery> __insertionAdapterOfEntityRawDelivery;

  // Writes ws2_action rows for saveActions. The actions value is stored as one string made by
  // __actionConverter.
  private final EntityInsertionAdapter<EntityContentAction> __insertionAdapterOfEntityContentAction;

  // Writes ws2_custom_properties rows for saveWorkspaceCustomProperties, serializing the
  // properties through __customPropertyConverter.
  private final EntityInsertionAdapter<EntityCustomProperty> __insertionAdapterOfEntityCustomProperty;

  // Writes contextual_info rows. The list of contextual types is stored as a single string made by
  // __wsConvert.
  private final EntityInsertionAdapter<EntityContextualInfo> __insertionAdapterOfEntityContextualInfo;

  // Writes one ws_folder_offline row per call, for saveFolderOfflineInfo.
  private final EntityInsertionAdapter<EntityFolderOfflineInfo> __insertionAdapterOfEntityFolderOfflineInfo;

  // Deletes rows whose Parent equals one id; backs the one-argument deleteDirectChildren.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDirectChildren;

  // Same delete narrowed by DataType, for the two-argument deleteDirectChildren. The _1 suffix
  // only keeps the two fields apart.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDirectChildren_1;

  // Sets Name on the ws_content_v2 row with a given Id; backs rename.
  private final SharedSQLiteStatement __preparedStmtOfRename;

  // Removes the delivery row matching file, tenant and space together; backs deleteDelivery.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDelivery;

  // Removes the ws2_action row matching file, tenant and space; backs deleteAction.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAction;

  // Removes the ws2_custom_properties row matching file, tenant and space; backs
  // deleteWorkspaceCustomProperties.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkspaceCustomProperties;

  // Deletes offline-folder rows whose path contains the given text anywhere; backs
  // removeFolderOfflineInfo.
  private final SharedSQLiteStatement __preparedStmtOfRemoveFolderOfflineInfo;

  // Sets downloadStatus on the offline-folder row with one folderId; backs
  // updateFolderDownloadStatus.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderDownloadStatus;

  // Used by the content adapter, the contextual-info adapter and every read of ws_content_v2 and
  // contextual_info. Its write methods convertToString and convertContextualType must produce
  // strings that its read methods revertToString, revertToEntityWsProperty and
  // revertContextualType accept, or stored rows stop reading back.
  private final WsConvert __wsConvert = new WsConvert();

  // Turns the detail's file object into a string on insert with toStr and back in getWS2Detail
  // with toObject.
  private final FileConverter __fileConverter = new FileConverter();

  // Paired toStr and toObject for the detail's version column.
  private final VersionConverter __versionConverter = new VersionConverter();

  // Paired toStr and toObject for the detail's versionInfoV2 column, kept apart from the plain
  // version converter.
  private final VersionV2Converter __versionV2Converter = new VersionV2Converter();

  // Stores delivery options as a string with toStr and rebuilds them in getDelivery with toValues.
  private final DeliveryConverter __deliveryConverter = new DeliveryConverter();

  // Same toStr and toValues pairing for ws2_action's actions column, read back in getAction.
  private final ActionConverter __actionConverter = new ActionConverter();

  // Same pairing for the customProperties column, read back in getWorkspaceCustomProperties.
  private final CustomPropertyConverter __customPropertyConverter = new CustomPropertyConverter();

  // Builds every adapter and shared statement against the given database. No SQL runs here: each
  // object only supplies its query text when a statement is first acquired.
  public WorkSpace2Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityUserSpace = new EntityInsertionAdapter<EntityUserSpace>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with an existing one on a primary key or
        // unique constraint deletes the old row and inserts this one. Re-saving a space therefore
        // updates it rather than failing with a constraint error.
        return "INSERT OR REPLACE INTO `user_space`(`Tenant`,`Id`,`Type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityUserSpace value) {
        // Each placeholder gets either SQL NULL or the string; nulls go through bindNull because
        // bindString expects a non-null value. Parameter indexes start at 1 and follow the column
        // order in the query text above.
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    // Maps an EntityWSContentV2 to one row. Flags become 0 or 1, primitive counts are bound as
    // longs, and Collaborators, Creator, LastModifiedBy, LockedBy and Owner go through
    // __wsConvert. Nullable strings and the boxed Size become NULL when absent.
    this.__insertionAdapterOfEntityWSContentV2 = new EntityInsertionAdapter<EntityWSContentV2>(__db) {
      @Override
      public String createQuery() {
        // Fifty-two columns and fifty-two placeholders. A column added here needs a matching bind
        // index below and a matching read in each ws_content_v2 query method, or values land in
        // the wrong column.
        return "INSERT OR REPLACE INTO `ws_content_v2`(`CanEdit`,`CollaboratorCount`,`Collaborators`,`ContextType`,`ContextTypeDisplayName`,`CreateTime`,`Creator`,`Description`,`DocCount`,`FolderCount`,`Format`,`HasNewExternalVersion`,`Id`,`IsContainSharedShortcut`,`IsDeleted`,`IsFolder`,`IsGlobal`,`IsLocked`,`IsMyFile`,`IsShareToMe`,`IsSharedToOthers`,`IsUniquePermission`,`IsAddToWKS`,`LastModified`,`LastModifiedBy`,`LockedBy`,`LockedDate`,`MaterializedPath`,`MediaServiceUrl`,`Name`,`NameInitials`,`OriginContentId`,`Owner`,`Parent`,`ShareLink`,`SharedToUserId`,`Size`,`SourceBlobId`,`Status`,`SystemType`,`ThumbnailId`,`ThumbnailUrl`,`Type`,`Url`,`UrlMode`,`UserRole`,`VersionId`,`VersionNumber`,`VersionType`,`invisible`,`DataType`,`SyncConfigId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWSContentV2 value) {
        // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and false 0.
        // The read side treats any nonzero value as true.
        final int _tmp;
        _tmp = value.getCanEdit() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // CollaboratorCount is a primitive int, so it has no null case and is always bound as a
        // number.
        stmt.bindLong(2, value.getCollaboratorCount());
        // The collaborator value is serialized by __wsConvert.convertToString, and a null result
        // from the converter puts NULL in the column. The reads turn it back with revertToString.
        final String _tmp_1 = __wsConvert.convertToString(value.getCollaborators());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getContextType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContextType());
        }
        if (value.getContextTypeDisplayName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContextTypeDisplayName());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreateTime());
        }
        // Creator uses the same convertToString call on write, but the reads rebuild it with
        // revertToEntityWsProperty, so those two methods must round-trip the same string format.
        final String _tmp_2 = __wsConvert.convertToString(value.getCreator());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // DocCount and FolderCount are primitives bound at 9 and 10 without null checks.
        stmt.bindLong(9, value.getDocCount());
        stmt.bindLong(10, value.getFolderCount());
        if (value.getFormat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFormat());
        }
        final int _tmp_3;
        // This flag's getter is isHasNewExternalVersion, unlike the get-prefixed getters of the
        // other flags; position 12 still maps to the HasNewExternalVersion column.
        _tmp_3 = value.isHasNewExternalVersion() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        // Id is bound at 13. getContent, rename and multiDelete all select rows by this column.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
        // Positions 14 through 23 hold ten flags written as 1 or 0 in the column-list order:
        // IsContainSharedShortcut, IsDeleted, IsFolder, IsGlobal, IsLocked, IsMyFile, IsShareToMe,
        // IsSharedToOthers, IsUniquePermission, IsAddToWKS. Swapping two of these lines would
        // silently swap the stored flags.
        final int _tmp_4;
        _tmp_4 = value.getIsContainSharedShortcut() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIsDeleted() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getIsFolder() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getIsGlobal() ? 1 : 0;
        stmt.bindLong(17, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getIsLocked() ? 1 : 0;
        stmt.bindLong(18, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getIsMyFile() ? 1 : 0;
        stmt.bindLong(19, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getIsShareToMe() ? 1 : 0;
        stmt.bindLong(20, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getIsSharedToOthers() ? 1 : 0;
        stmt.bindLong(21, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getIsUniquePermission() ? 1 : 0;
        stmt.bindLong(22, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getIsAddToWKS() ? 1 : 0;
        stmt.bindLong(23, _tmp_13);
        if (value.getLastModified() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastModified());
        }
        // LastModifiedBy and LockedBy, at 25 and 26, are serialized the same way as Creator and
        // read back with revertToEntityWsProperty.
        final String _tmp_14 = __wsConvert.convertToString(value.getLastModifiedBy());
        if (_tmp_14 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_14);
        }
        final String _tmp_15 = __wsConvert.convertToString(value.getLockedBy());
        if (_tmp_15 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_15);
        }
        if (value.getLockedDate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLockedDate());
        }
        if (value.getMaterializedPath() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMaterializedPath());
        }
        if (value.getMediaServiceUrl() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMediaServiceUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getName());
        }
        if (value.getNameInitials() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getNameInitials());
        }
        if (value.getOriginContentId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOriginContentId());
        }
        // Owner at 33 is the last field routed through __wsConvert on write.
        final String _tmp_16 = __wsConvert.convertToString(value.getOwner());
        if (_tmp_16 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_16);
        }
        // Parent at 34 is the column that deleteDirectChildren, multiDeleteDirectChildren and
        // getFolderContents match on. A null parent is stored as NULL, which none of those
        // equality tests can match later.
        if (value.getParent() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getParent());
        }
        if (value.getShareLink() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getShareLink());
        }
        if (value.getSharedToUserId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSharedToUserId());
        }
        // Size is a boxed Long, so a missing size is stored as NULL rather than 0. The read
        // methods test isNull before getLong to keep that difference.
        if (value.getSize() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getSize());
        }
        if (value.getSourceBlobId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getSourceBlobId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getStatus());
        }
        if (value.getSystemType() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSystemType());
        }
        if (value.getThumbnailId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getThumbnailId());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getThumbnailUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getUrl());
        }
        if (value.getUrlMode() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getUrlMode());
        }
        if (value.getUserRole() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUserRole());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getVersionId());
        }
        // VersionNumber is a primitive int and is always bound, so this column never receives NULL
        // from this adapter.
        stmt.bindLong(48, value.getVersionNumber());
        if (value.getVersionType() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getVersionType());
        }
        final int _tmp_17;
        // invisible at 50 is the last flag, written as 1 or 0 like the others.
        _tmp_17 = value.getInvisible() ? 1 : 0;
        stmt.bindLong(50, _tmp_17);
        // DataType at 51 is the column that getRootContents and the two-argument
        // deleteDirectChildren filter on.
        if (value.getDataType() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDataType());
        }
        // SyncConfigId fills the final placeholder, 52, closing the bind list.
        if (value.getSyncConfigId() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getSyncConfigId());
        }
      }
    };
    // Maps an EntityWS2Detail to one row of eight columns: five plain strings, then three objects
    // serialized by their own converters.
    this.__insertionAdapterOfEntityWS2Detail = new EntityInsertionAdapter<EntityWS2Detail>(__db) {
      @Override
      public String createQuery() {
        // Replaces an existing row that collides on a key. getWS2Detail later finds rows by
        // tenant, userId, contentId and versionId together.
        return "INSERT OR REPLACE INTO `ws2_content_detail`(`tenant`,`userId`,`contentId`,`versionId`,`spaceId`,`file`,`version`,`versionInfoV2`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityWS2Detail value) {
        // tenant, userId, contentId, versionId and spaceId are bound in query order at 1 to 5,
        // each as NULL when absent.
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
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
        if (value.getSpaceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpaceId());
        }
        // The file object becomes a string through __fileConverter.toStr, and a null result is
        // stored as NULL. getWS2Detail rebuilds it with toObject.
        final String _tmp = __fileConverter.toStr(value.getFile());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // version and versionInfoV2 use separate converters, so the two version shapes sit in
        // separate columns and are read back independently.
        final String _tmp_1 = __versionConverter.toStr(value.getVersion());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = __versionV2Converter.toStr(value.getVersionInfoV2());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    // Maps an EntityRawDelivery to a ws2_delivery row identified by file, tenant and space.
    this.__insertionAdapterOfEntityRawDelivery = new EntityInsertionAdapter<EntityRawDelivery>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ws2_delivery`(`FileId`,`Tenant`,`SpaceId`,`DeliveryOptions`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityRawDelivery value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getTenant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTenant());
        }
        if (value.getSpaceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpaceId());
        }
        // The delivery options are stored as one string; getDelivery turns it back with
        // __deliveryConverter.toValues.
        final String _tmp = __deliveryConverter.toStr(value.getDeliveryOptions());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Maps an EntityContentAction to a ws2_action row with the same file, tenant and space layout
    // as deliveries.
    this.__insertionAdapterOfEntityContentAction = new EntityInsertionAdapter<EntityContentAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ws2_action`(`FileId`,`Tenant`,`SpaceId`,`actions`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityContentAction value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getTenant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTenant());
        }
        if (value.getSpaceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpaceId());
        }
        // The actions value is written with __actionConverter.toStr and read in getAction with
        // toValues.
        final String _tmp = __actionConverter.toStr(value.getActions());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Maps an EntityCustomProperty to a ws2_custom_properties row, again identified by file,
    // tenant and space.
    this.__insertionAdapterOfEntityCustomProperty = new EntityInsertionAdapter<EntityCustomProperty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ws2_custom_properties`(`FileId`,`Tenant`,`SpaceId`,`customProperties`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityCustomProperty value) {
        if (value.getFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileId());
        }
        if (value.getTenant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTenant());
        }
        if (value.getSpaceId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSpaceId());
        }
        // customProperties is serialized by __customPropertyConverter.toStr;
        // getWorkspaceCustomProperties reverses it with toValues.
        final String _tmp = __customPropertyConverter.toStr(value.getCustomProperties());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Maps an EntityContextualInfo to a contextual_info row; getContextualInfos reads these back
    // by SpaceId.
    this.__insertionAdapterOfEntityContextualInfo = new EntityInsertionAdapter<EntityContextualInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contextual_info`(`SpaceId`,`SystemType`,`SystemTypeDisplayName`,`ContextualTypes`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityContextualInfo value) {
        if (value.getSpaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSpaceId());
        }
        if (value.getSystemType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSystemType());
        }
        if (value.getSystemTypeDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSystemTypeDisplayName());
        }
        // The contextual-type list is written with convertContextualType and read with
        // revertContextualType, both on __wsConvert.
        final String _tmp = __wsConvert.convertContextualType(value.getContextualTypes());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Maps an EntityFolderOfflineInfo to a ws_folder_offline row of four strings.
    this.__insertionAdapterOfEntityFolderOfflineInfo = new EntityInsertionAdapter<EntityFolderOfflineInfo>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, saving a record that collides on the table's key overwrites the
        // stored path and downloadStatus instead of adding a second row.
        return "INSERT OR REPLACE INTO `ws_folder_offline`(`parentId`,`folderId`,`path`,`downloadStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityFolderOfflineInfo value) {
        if (value.getParentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getParentId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFolderId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getDownloadStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadStatus());
        }
      }
    };
    // Removes only rows whose Parent equals the bound id; rows further down the tree keep their
    // own Parent and stay. Binding NULL removes nothing, since Parent = NULL is never true in SQL.
    this.__preparedStmtOfDeleteDirectChildren = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ws_content_v2 WHERE ws_content_v2.Parent = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDirectChildren_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // DataType is compared with = as well, so a row is removed only when both its Parent and
        // its DataType match.
        final String _query = "DELETE FROM ws_content_v2 WHERE ws_content_v2.Parent = ? AND ws_content_v2.DataType =?";
        return _query;
      }
    };
    this.__preparedStmtOfRename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes Name only. The SQL takes the new name first and the id second, which is why
        // rename binds in that order.
        final String _query = "UPDATE ws_content_v2 SET Name=? WHERE Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDelivery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // FileId, Tenant and SpaceId must all match. getDelivery ignores SpaceId, so deleting
        // needs more keys than reading.
        final String _query = "DELETE FROM ws2_delivery WHERE ws2_delivery.FileId = ? AND ws2_delivery.Tenant = ? AND ws2_delivery.SpaceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same three-key match as the delivery delete, on ws2_action.
        final String _query = "DELETE FROM ws2_action WHERE ws2_action.FileId = ? AND ws2_action.Tenant = ? AND ws2_action.SpaceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkspaceCustomProperties = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same three-key match, on ws2_custom_properties.
        final String _query = "DELETE FROM ws2_custom_properties WHERE ws2_custom_properties.FileId = ? AND ws2_custom_properties.Tenant = ? AND ws2_custom_properties.SpaceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFolderOfflineInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // '%' || ? || '%' wraps the argument in wildcards, so a row goes when its path contains
        // the argument anywhere: 'a/b' matches both 'a/b' and 'x/a/bc'. SQLite's LIKE ignores
        // ASCII case by default, and a % or _ inside the argument also acts as a wildcard.
        final String _query = "DELETE FROM ws_folder_offline WHERE path LIKE '%' || ? || '%' ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only downloadStatus changes; the new status is bound first and the folder id second,
        // following the placeholder order.
        final String _query = "UPDATE ws_folder_offline SET downloadStatus=? WHERE ws_folder_offline.folderId = ?";
        return _query;
      }
    };
  }

  // Saves the whole list in one transaction through the shared adapter. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written:
  // with three spaces and a failure on the second, none are kept.
  @Override
  public void insertUserSpace(final List<EntityUserSpace> list) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes one INSERT per element while reusing a single compiled
      // statement, so a long list costs one compile.
      __insertionAdapterOfEntityUserSpace.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is closed on success and failure alike.
      // It commits only when setTransactionSuccessful was reached first.
      __db.endTransaction();
    }
  }

  // Same all-or-nothing batch write for content rows. A row whose key already exists is replaced,
  // not duplicated.
  @Override
  public void insertWS2Contents(final List<EntityWSContentV2> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityWSContentV2.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes a single detail inside its own transaction; a stored detail with the same key is
  // replaced.
  @Override
  public void insertWS2Detail(final EntityWS2Detail ws2Detail) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityWS2Detail.insert(ws2Detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the action row for one file in one tenant and space. The shared statement is acquired
  // before the transaction begins and released after it ends, and the release sits in finally so a
  // failed bind or delete still frees it.
  @Override
  public void deleteAction(final String fileId, final String tenantId, final String spaceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAction.acquire();
    __db.beginTransaction();
    try {
      // Arguments follow the placeholder order FileId, Tenant, SpaceId. A null argument binds
      // NULL, which the = test never matches, so nothing is deleted.
      int _argIndex = 1;
      if (fileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileId);
      }
      _argIndex = 2;
      if (tenantId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tenantId);
      }
      _argIndex = 3;
      if (spaceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, spaceId);
      }
      // executeUpdateDelete returns the number of rows removed, but the count is dropped, so
      // callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and marks the cached statement free for the next
      // acquire.
      __preparedStmtOfDeleteAction.release(_stmt);
    }
  }

  // Deletes the delivery row for one file, tenant and space, following the same acquire, bind,
  // execute and release order as deleteAction.
  @Override
  public void deleteDelivery(final String fileId, final String tenantId, final String spaceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDelivery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileId);
      }
      _argIndex = 2;
      if (tenantId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tenantId);
      }
      _argIndex = 3;
      if (spaceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, spaceId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDelivery.release(_stmt);
    }
  }

  // Clears the immediate contents of one folder from ws_content_v2 with the Parent-only statement.
  // The two-argument overload limits the delete to one DataType.
  @Override
  public void deleteDirectChildren(final String parent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDirectChildren.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Passing null binds NULL and deletes nothing, so rows stored with a NULL Parent cannot be
      // cleared through this method.
      if (parent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, parent);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDirectChildren.release(_stmt);
    }
  }

  // Deletes the custom-property row for a file, tenant and space, with the same three-key match
  // and statement handling as deleteAction.
  @Override
  public void deleteWorkspaceCustomProperties(final String fileId, final String tenantId,
      final String spaceId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkspaceCustomProperties.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileId);
      }
      _argIndex = 2;
      if (tenantId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tenantId);
      }
      _argIndex = 3;
      if (spaceId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, spaceId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWorkspaceCustomProperties.release(_stmt);
    }
  }

  // Looks up the action row by tenant and file id only. If the same file has rows under several
  // SpaceIds, only the first row the cursor yields is used, and with no ORDER BY SQLite picks that
  // order. Returns null when nothing matches.
  @Override
  public EntityContentAction getAction(final String tenantId, final String fileId) {
    final String _sql = "SELECT * FROM ws2_action WHERE ws2_action.Tenant = ? AND ws2_action.FileId = ?";
    // Takes a pooled query object sized for two arguments; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    _argIndex = 2;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    // The read runs outside any transaction opened here. The cursor is closed in finally even if
    // mapping throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is missing, so renaming a table column breaks this
      // read rather than yielding nulls.
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("FileId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("Tenant");
      final int _cursorIndexOfSpaceId = _cursor.getColumnIndexOrThrow("SpaceId");
      final int _cursorIndexOfActions = _cursor.getColumnIndexOrThrow("actions");
      final EntityContentAction _result;
      // moveToFirst returns false on an empty result, which sends the method to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new EntityContentAction();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpSpaceId;
        _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        _result.setSpaceId(_tmpSpaceId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfActions);
        // The actions string goes through __actionConverter.toValues, the counterpart of the
        // adapter's toStr.
        _result.setActions(__actionConverter.toValues(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both sit in finally, so the pool gets its
      // object back even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the content row with the given Id, or null when none exists. All 52 columns are copied
  // into a fresh entity: flags through != 0, serialized fields through __wsConvert, and Size
  // keeping NULL as null.
  @Override
  public EntityWSContentV2 getContent(final String id) {
    final String _sql = "SELECT * FROM ws_content_v2 WHERE ws_content_v2.Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // All 52 positions are resolved before any row is read. SELECT * must return each of these
      // names, or getColumnIndexOrThrow throws.
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfCollaboratorCount = _cursor.getColumnIndexOrThrow("CollaboratorCount");
      final int _cursorIndexOfCollaborators = _cursor.getColumnIndexOrThrow("Collaborators");
      final int _cursorIndexOfContextType = _cursor.getColumnIndexOrThrow("ContextType");
      final int _cursorIndexOfContextTypeDisplayName = _cursor.getColumnIndexOrThrow("ContextTypeDisplayName");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("CreateTime");
      final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("Creator");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfDocCount = _cursor.getColumnIndexOrThrow("DocCount");
      final int _cursorIndexOfFolderCount = _cursor.getColumnIndexOrThrow("FolderCount");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("IsDeleted");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsMyFile = _cursor.getColumnIndexOrThrow("IsMyFile");
      final int _cursorIndexOfIsShareToMe = _cursor.getColumnIndexOrThrow("IsShareToMe");
      final int _cursorIndexOfIsSharedToOthers = _cursor.getColumnIndexOrThrow("IsSharedToOthers");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfIsAddToWKS = _cursor.getColumnIndexOrThrow("IsAddToWKS");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLastModifiedBy = _cursor.getColumnIndexOrThrow("LastModifiedBy");
      final int _cursorIndexOfLockedBy = _cursor.getColumnIndexOrThrow("LockedBy");
      final int _cursorIndexOfLockedDate = _cursor.getColumnIndexOrThrow("LockedDate");
      final int _cursorIndexOfMaterializedPath = _cursor.getColumnIndexOrThrow("MaterializedPath");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNameInitials = _cursor.getColumnIndexOrThrow("NameInitials");
      final int _cursorIndexOfOriginContentId = _cursor.getColumnIndexOrThrow("OriginContentId");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("Parent");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharedToUserId = _cursor.getColumnIndexOrThrow("SharedToUserId");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailId = _cursor.getColumnIndexOrThrow("ThumbnailId");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("ThumbnailUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfUserRole = _cursor.getColumnIndexOrThrow("UserRole");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfInvisible = _cursor.getColumnIndexOrThrow("invisible");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("DataType");
      final int _cursorIndexOfSyncConfigId = _cursor.getColumnIndexOrThrow("SyncConfigId");
      final EntityWSContentV2 _result;
      // Only the first row is mapped; if several rows shared an Id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new EntityWSContentV2();
        // Flags come back as integers. 1 maps to true and 0 to false, and any other nonzero value,
        // such as 2, also maps to true.
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _result.setCanEdit(_tmpCanEdit);
        final int _tmpCollaboratorCount;
        _tmpCollaboratorCount = _cursor.getInt(_cursorIndexOfCollaboratorCount);
        _result.setCollaboratorCount(_tmpCollaboratorCount);
        final String _tmpCollaborators;
        _tmpCollaborators = _cursor.getString(_cursorIndexOfCollaborators);
        // Collaborators is read with revertToString, the inverse of the convertToString used on
        // write.
        _result.setCollaborators(__wsConvert.revertToString(_tmpCollaborators));
        final String _tmpContextType;
        _tmpContextType = _cursor.getString(_cursorIndexOfContextType);
        _result.setContextType(_tmpContextType);
        final String _tmpContextTypeDisplayName;
        _tmpContextTypeDisplayName = _cursor.getString(_cursorIndexOfContextTypeDisplayName);
        _result.setContextTypeDisplayName(_tmpContextTypeDisplayName);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        // Creator, LastModifiedBy, LockedBy and Owner are read with revertToEntityWsProperty,
        // while all five serialized fields are written with convertToString. These overloads must
        // agree on one format.
        _result.setCreator(__wsConvert.revertToEntityWsProperty(_tmpCreator));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpDocCount;
        _tmpDocCount = _cursor.getInt(_cursorIndexOfDocCount);
        _result.setDocCount(_tmpDocCount);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _result.setFolderCount(_tmpFolderCount);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _result.setFormat(_tmpFormat);
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _result.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _result.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _result.setIsDeleted(_tmpIsDeleted);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        _result.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsGlobal;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_5 != 0;
        _result.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsLocked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_6 != 0;
        _result.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsMyFile;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMyFile);
        _tmpIsMyFile = _tmp_7 != 0;
        _result.setIsMyFile(_tmpIsMyFile);
        final boolean _tmpIsShareToMe;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShareToMe);
        _tmpIsShareToMe = _tmp_8 != 0;
        _result.setIsShareToMe(_tmpIsShareToMe);
        final boolean _tmpIsSharedToOthers;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSharedToOthers);
        _tmpIsSharedToOthers = _tmp_9 != 0;
        _result.setIsSharedToOthers(_tmpIsSharedToOthers);
        final boolean _tmpIsUniquePermission;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_10 != 0;
        _result.setIsUniquePermission(_tmpIsUniquePermission);
        final boolean _tmpIsAddToWKS;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddToWKS);
        _tmpIsAddToWKS = _tmp_11 != 0;
        _result.setIsAddToWKS(_tmpIsAddToWKS);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final String _tmpLastModifiedBy;
        _tmpLastModifiedBy = _cursor.getString(_cursorIndexOfLastModifiedBy);
        _result.setLastModifiedBy(__wsConvert.revertToEntityWsProperty(_tmpLastModifiedBy));
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _result.setLockedBy(__wsConvert.revertToEntityWsProperty(_tmpLockedBy));
        final String _tmpLockedDate;
        _tmpLockedDate = _cursor.getString(_cursorIndexOfLockedDate);
        _result.setLockedDate(_tmpLockedDate);
        final String _tmpMaterializedPath;
        _tmpMaterializedPath = _cursor.getString(_cursorIndexOfMaterializedPath);
        _result.setMaterializedPath(_tmpMaterializedPath);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _result.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNameInitials;
        _tmpNameInitials = _cursor.getString(_cursorIndexOfNameInitials);
        _result.setNameInitials(_tmpNameInitials);
        final String _tmpOriginContentId;
        _tmpOriginContentId = _cursor.getString(_cursorIndexOfOriginContentId);
        _result.setOriginContentId(_tmpOriginContentId);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _result.setOwner(__wsConvert.revertToEntityWsProperty(_tmpOwner));
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _result.setParent(_tmpParent);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _result.setShareLink(_tmpShareLink);
        final String _tmpSharedToUserId;
        _tmpSharedToUserId = _cursor.getString(_cursorIndexOfSharedToUserId);
        _result.setSharedToUserId(_tmpSharedToUserId);
        final Long _tmpSize;
        // isNull is checked first so a NULL size comes back as null instead of being read as a
        // number. A stored 0 comes back as 0L.
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        _result.setSize(_tmpSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _result.setSourceBlobId(_tmpSourceBlobId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSystemType;
        _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
        _result.setSystemType(_tmpSystemType);
        final String _tmpThumbnailId;
        _tmpThumbnailId = _cursor.getString(_cursorIndexOfThumbnailId);
        _result.setThumbnailId(_tmpThumbnailId);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _result.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _result.setUrlMode(_tmpUrlMode);
        final String _tmpUserRole;
        _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        _result.setUserRole(_tmpUserRole);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _result.setVersionId(_tmpVersionId);
        final int _tmpVersionNumber;
        // VersionNumber is read with getInt to match the primitive int field.
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        _result.setVersionNumber(_tmpVersionNumber);
        final String _tmpVersionType;
        _tmpVersionType = _cursor.getString(_cursorIndexOfVersionType);
        _result.setVersionType(_tmpVersionType);
        final boolean _tmpInvisible;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfInvisible);
        _tmpInvisible = _tmp_12 != 0;
        _result.setInvisible(_tmpInvisible);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _result.setDataType(_tmpDataType);
        final String _tmpSyncConfigId;
        _tmpSyncConfigId = _cursor.getString(_cursorIndexOfSyncConfigId);
        _result.setSyncConfigId(_tmpSyncConfigId);
      } else {
        // No matching row yields null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getContent, but the match is on VersionId. Version ids are not checked for
  // uniqueness here. If several rows share one, only the first row the cursor returns is mapped,
  // in an order SQLite chooses because the query has no ORDER BY.
  @Override
  public EntityWSContentV2 getContentByVersionId(final String id) {
    final String _sql = "SELECT * FROM ws_content_v2 WHERE ws_content_v2.VersionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfCollaboratorCount = _cursor.getColumnIndexOrThrow("CollaboratorCount");
      final int _cursorIndexOfCollaborators = _cursor.getColumnIndexOrThrow("Collaborators");
      final int _cursorIndexOfContextType = _cursor.getColumnIndexOrThrow("ContextType");
      final int _cursorIndexOfContextTypeDisplayName = _cursor.getColumnIndexOrThrow("ContextTypeDisplayName");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("CreateTime");
      final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("Creator");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfDocCount = _cursor.getColumnIndexOrThrow("DocCount");
      final int _cursorIndexOfFolderCount = _cursor.getColumnIndexOrThrow("FolderCount");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("IsDeleted");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsMyFile = _cursor.getColumnIndexOrThrow("IsMyFile");
      final int _cursorIndexOfIsShareToMe = _cursor.getColumnIndexOrThrow("IsShareToMe");
      final int _cursorIndexOfIsSharedToOthers = _cursor.getColumnIndexOrThrow("IsSharedToOthers");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfIsAddToWKS = _cursor.getColumnIndexOrThrow("IsAddToWKS");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLastModifiedBy = _cursor.getColumnIndexOrThrow("LastModifiedBy");
      final int _cursorIndexOfLockedBy = _cursor.getColumnIndexOrThrow("LockedBy");
      final int _cursorIndexOfLockedDate = _cursor.getColumnIndexOrThrow("LockedDate");
      final int _cursorIndexOfMaterializedPath = _cursor.getColumnIndexOrThrow("MaterializedPath");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNameInitials = _cursor.getColumnIndexOrThrow("NameInitials");
      final int _cursorIndexOfOriginContentId = _cursor.getColumnIndexOrThrow("OriginContentId");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("Parent");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharedToUserId = _cursor.getColumnIndexOrThrow("SharedToUserId");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailId = _cursor.getColumnIndexOrThrow("ThumbnailId");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("ThumbnailUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfUserRole = _cursor.getColumnIndexOrThrow("UserRole");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfInvisible = _cursor.getColumnIndexOrThrow("invisible");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("DataType");
      final int _cursorIndexOfSyncConfigId = _cursor.getColumnIndexOrThrow("SyncConfigId");
      final EntityWSContentV2 _result;
      // An empty result leaves _result null; otherwise one entity is built from the first row.
      if(_cursor.moveToFirst()) {
        _result = new EntityWSContentV2();
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _result.setCanEdit(_tmpCanEdit);
        final int _tmpCollaboratorCount;
        _tmpCollaboratorCount = _cursor.getInt(_cursorIndexOfCollaboratorCount);
        _result.setCollaboratorCount(_tmpCollaboratorCount);
        final String _tmpCollaborators;
        _tmpCollaborators = _cursor.getString(_cursorIndexOfCollaborators);
        _result.setCollaborators(__wsConvert.revertToString(_tmpCollaborators));
        final String _tmpContextType;
        _tmpContextType = _cursor.getString(_cursorIndexOfContextType);
        _result.setContextType(_tmpContextType);
        final String _tmpContextTypeDisplayName;
        _tmpContextTypeDisplayName = _cursor.getString(_cursorIndexOfContextTypeDisplayName);
        _result.setContextTypeDisplayName(_tmpContextTypeDisplayName);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        // Creator is rebuilt from its stored string by revertToEntityWsProperty. A change to how
        // the adapter serializes it has to be carried into this read and the three other content
        // reads.
        _result.setCreator(__wsConvert.revertToEntityWsProperty(_tmpCreator));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpDocCount;
        _tmpDocCount = _cursor.getInt(_cursorIndexOfDocCount);
        _result.setDocCount(_tmpDocCount);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _result.setFolderCount(_tmpFolderCount);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _result.setFormat(_tmpFormat);
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _result.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _result.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _result.setIsDeleted(_tmpIsDeleted);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        _result.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsGlobal;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_5 != 0;
        _result.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsLocked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_6 != 0;
        _result.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsMyFile;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMyFile);
        _tmpIsMyFile = _tmp_7 != 0;
        _result.setIsMyFile(_tmpIsMyFile);
        final boolean _tmpIsShareToMe;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShareToMe);
        _tmpIsShareToMe = _tmp_8 != 0;
        _result.setIsShareToMe(_tmpIsShareToMe);
        final boolean _tmpIsSharedToOthers;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSharedToOthers);
        _tmpIsSharedToOthers = _tmp_9 != 0;
        _result.setIsSharedToOthers(_tmpIsSharedToOthers);
        final boolean _tmpIsUniquePermission;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_10 != 0;
        _result.setIsUniquePermission(_tmpIsUniquePermission);
        final boolean _tmpIsAddToWKS;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddToWKS);
        _tmpIsAddToWKS = _tmp_11 != 0;
        _result.setIsAddToWKS(_tmpIsAddToWKS);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final String _tmpLastModifiedBy;
        _tmpLastModifiedBy = _cursor.getString(_cursorIndexOfLastModifiedBy);
        _result.setLastModifiedBy(__wsConvert.revertToEntityWsProperty(_tmpLastModifiedBy));
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _result.setLockedBy(__wsConvert.revertToEntityWsProperty(_tmpLockedBy));
        final String _tmpLockedDate;
        _tmpLockedDate = _cursor.getString(_cursorIndexOfLockedDate);
        _result.setLockedDate(_tmpLockedDate);
        final String _tmpMaterializedPath;
        _tmpMaterializedPath = _cursor.getString(_cursorIndexOfMaterializedPath);
        _result.setMaterializedPath(_tmpMaterializedPath);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _result.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNameInitials;
        _tmpNameInitials = _cursor.getString(_cursorIndexOfNameInitials);
        _result.setNameInitials(_tmpNameInitials);
        final String _tmpOriginContentId;
        _tmpOriginContentId = _cursor.getString(_cursorIndexOfOriginContentId);
        _result.setOriginContentId(_tmpOriginContentId);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _result.setOwner(__wsConvert.revertToEntityWsProperty(_tmpOwner));
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _result.setParent(_tmpParent);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _result.setShareLink(_tmpShareLink);
        final String _tmpSharedToUserId;
        _tmpSharedToUserId = _cursor.getString(_cursorIndexOfSharedToUserId);
        _result.setSharedToUserId(_tmpSharedToUserId);
        // Size stays null when the column is NULL, matching how the adapter stored a null Long.
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        _result.setSize(_tmpSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _result.setSourceBlobId(_tmpSourceBlobId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSystemType;
        _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
        _result.setSystemType(_tmpSystemType);
        final String _tmpThumbnailId;
        _tmpThumbnailId = _cursor.getString(_cursorIndexOfThumbnailId);
        _result.setThumbnailId(_tmpThumbnailId);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _result.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _result.setUrlMode(_tmpUrlMode);
        final String _tmpUserRole;
        _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        _result.setUserRole(_tmpUserRole);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _result.setVersionId(_tmpVersionId);
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        _result.setVersionNumber(_tmpVersionNumber);
        final String _tmpVersionType;
        _tmpVersionType = _cursor.getString(_cursorIndexOfVersionType);
        _result.setVersionType(_tmpVersionType);
        final boolean _tmpInvisible;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfInvisible);
        _tmpInvisible = _tmp_12 != 0;
        _result.setInvisible(_tmpInvisible);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _result.setDataType(_tmpDataType);
        final String _tmpSyncConfigId;
        _tmpSyncConfigId = _cursor.getString(_cursorIndexOfSyncConfigId);
        _result.setSyncConfigId(_tmpSyncConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose Parent equals the argument, one level of a folder; rows below them are
  // not included. The list follows cursor order and is empty, never null, when nothing matches. A
  // null parent also gives an empty list because Parent = NULL matches no row.
  @Override
  public List<EntityWSContentV2> getFolderContents(final String parent) {
    final String _sql = "SELECT * FROM ws_content_v2 WHERE ws_content_v2.Parent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parent);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfCollaboratorCount = _cursor.getColumnIndexOrThrow("CollaboratorCount");
      final int _cursorIndexOfCollaborators = _cursor.getColumnIndexOrThrow("Collaborators");
      final int _cursorIndexOfContextType = _cursor.getColumnIndexOrThrow("ContextType");
      final int _cursorIndexOfContextTypeDisplayName = _cursor.getColumnIndexOrThrow("ContextTypeDisplayName");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("CreateTime");
      final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("Creator");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfDocCount = _cursor.getColumnIndexOrThrow("DocCount");
      final int _cursorIndexOfFolderCount = _cursor.getColumnIndexOrThrow("FolderCount");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("IsDeleted");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsMyFile = _cursor.getColumnIndexOrThrow("IsMyFile");
      final int _cursorIndexOfIsShareToMe = _cursor.getColumnIndexOrThrow("IsShareToMe");
      final int _cursorIndexOfIsSharedToOthers = _cursor.getColumnIndexOrThrow("IsSharedToOthers");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfIsAddToWKS = _cursor.getColumnIndexOrThrow("IsAddToWKS");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLastModifiedBy = _cursor.getColumnIndexOrThrow("LastModifiedBy");
      final int _cursorIndexOfLockedBy = _cursor.getColumnIndexOrThrow("LockedBy");
      final int _cursorIndexOfLockedDate = _cursor.getColumnIndexOrThrow("LockedDate");
      final int _cursorIndexOfMaterializedPath = _cursor.getColumnIndexOrThrow("MaterializedPath");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNameInitials = _cursor.getColumnIndexOrThrow("NameInitials");
      final int _cursorIndexOfOriginContentId = _cursor.getColumnIndexOrThrow("OriginContentId");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("Parent");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharedToUserId = _cursor.getColumnIndexOrThrow("SharedToUserId");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailId = _cursor.getColumnIndexOrThrow("ThumbnailId");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("ThumbnailUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfUserRole = _cursor.getColumnIndexOrThrow("UserRole");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfInvisible = _cursor.getColumnIndexOrThrow("invisible");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("DataType");
      final int _cursorIndexOfSyncConfigId = _cursor.getColumnIndexOrThrow("SyncConfigId");
      // getCount sizes the list up front so it does not have to grow while rows are added.
      final List<EntityWSContentV2> _result = new ArrayList<EntityWSContentV2>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances to each row and ends
      // the loop when rows run out.
      while(_cursor.moveToNext()) {
        final EntityWSContentV2 _item;
        // A new entity per row, so no object is shared between list items.
        _item = new EntityWSContentV2();
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _item.setCanEdit(_tmpCanEdit);
        final int _tmpCollaboratorCount;
        _tmpCollaboratorCount = _cursor.getInt(_cursorIndexOfCollaboratorCount);
        _item.setCollaboratorCount(_tmpCollaboratorCount);
        final String _tmpCollaborators;
        _tmpCollaborators = _cursor.getString(_cursorIndexOfCollaborators);
        _item.setCollaborators(__wsConvert.revertToString(_tmpCollaborators));
        final String _tmpContextType;
        _tmpContextType = _cursor.getString(_cursorIndexOfContextType);
        _item.setContextType(_tmpContextType);
        final String _tmpContextTypeDisplayName;
        _tmpContextTypeDisplayName = _cursor.getString(_cursorIndexOfContextTypeDisplayName);
        _item.setContextTypeDisplayName(_tmpContextTypeDisplayName);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _item.setCreator(__wsConvert.revertToEntityWsProperty(_tmpCreator));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpDocCount;
        _tmpDocCount = _cursor.getInt(_cursorIndexOfDocCount);
        _item.setDocCount(_tmpDocCount);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _item.setFolderCount(_tmpFolderCount);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _item.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _item.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _item.setIsDeleted(_tmpIsDeleted);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        _item.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsGlobal;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_5 != 0;
        _item.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsLocked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_6 != 0;
        _item.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsMyFile;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMyFile);
        _tmpIsMyFile = _tmp_7 != 0;
        _item.setIsMyFile(_tmpIsMyFile);
        final boolean _tmpIsShareToMe;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShareToMe);
        _tmpIsShareToMe = _tmp_8 != 0;
        _item.setIsShareToMe(_tmpIsShareToMe);
        final boolean _tmpIsSharedToOthers;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSharedToOthers);
        _tmpIsSharedToOthers = _tmp_9 != 0;
        _item.setIsSharedToOthers(_tmpIsSharedToOthers);
        final boolean _tmpIsUniquePermission;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_10 != 0;
        _item.setIsUniquePermission(_tmpIsUniquePermission);
        final boolean _tmpIsAddToWKS;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddToWKS);
        _tmpIsAddToWKS = _tmp_11 != 0;
        _item.setIsAddToWKS(_tmpIsAddToWKS);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final String _tmpLastModifiedBy;
        _tmpLastModifiedBy = _cursor.getString(_cursorIndexOfLastModifiedBy);
        _item.setLastModifiedBy(__wsConvert.revertToEntityWsProperty(_tmpLastModifiedBy));
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _item.setLockedBy(__wsConvert.revertToEntityWsProperty(_tmpLockedBy));
        final String _tmpLockedDate;
        _tmpLockedDate = _cursor.getString(_cursorIndexOfLockedDate);
        _item.setLockedDate(_tmpLockedDate);
        final String _tmpMaterializedPath;
        _tmpMaterializedPath = _cursor.getString(_cursorIndexOfMaterializedPath);
        _item.setMaterializedPath(_tmpMaterializedPath);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _item.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNameInitials;
        _tmpNameInitials = _cursor.getString(_cursorIndexOfNameInitials);
        _item.setNameInitials(_tmpNameInitials);
        final String _tmpOriginContentId;
        _tmpOriginContentId = _cursor.getString(_cursorIndexOfOriginContentId);
        _item.setOriginContentId(_tmpOriginContentId);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _item.setOwner(__wsConvert.revertToEntityWsProperty(_tmpOwner));
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _item.setShareLink(_tmpShareLink);
        final String _tmpSharedToUserId;
        _tmpSharedToUserId = _cursor.getString(_cursorIndexOfSharedToUserId);
        _item.setSharedToUserId(_tmpSharedToUserId);
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        _item.setSize(_tmpSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _item.setSourceBlobId(_tmpSourceBlobId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSystemType;
        _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
        _item.setSystemType(_tmpSystemType);
        final String _tmpThumbnailId;
        _tmpThumbnailId = _cursor.getString(_cursorIndexOfThumbnailId);
        _item.setThumbnailId(_tmpThumbnailId);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _item.setUrlMode(_tmpUrlMode);
        final String _tmpUserRole;
        _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        _item.setUserRole(_tmpUserRole);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _item.setVersionId(_tmpVersionId);
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        _item.setVersionNumber(_tmpVersionNumber);
        final String _tmpVersionType;
        _tmpVersionType = _cursor.getString(_cursorIndexOfVersionType);
        _item.setVersionType(_tmpVersionType);
        final boolean _tmpInvisible;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfInvisible);
        _tmpInvisible = _tmp_12 != 0;
        _item.setInvisible(_tmpInvisible);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final String _tmpSyncConfigId;
        _tmpSyncConfigId = _cursor.getString(_cursorIndexOfSyncConfigId);
        _item.setSyncConfigId(_tmpSyncConfigId);
        // Each mapped row is appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on DataType only: every ws_content_v2 row with that DataType is returned whatever its
  // Parent. A null dataType returns an empty list.
  @Override
  public List<EntityWSContentV2> getRootContents(final String dataType) {
    final String _sql = "SELECT * FROM ws_content_v2 WHERE ws_content_v2.DataType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dataType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCanEdit = _cursor.getColumnIndexOrThrow("CanEdit");
      final int _cursorIndexOfCollaboratorCount = _cursor.getColumnIndexOrThrow("CollaboratorCount");
      final int _cursorIndexOfCollaborators = _cursor.getColumnIndexOrThrow("Collaborators");
      final int _cursorIndexOfContextType = _cursor.getColumnIndexOrThrow("ContextType");
      final int _cursorIndexOfContextTypeDisplayName = _cursor.getColumnIndexOrThrow("ContextTypeDisplayName");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("CreateTime");
      final int _cursorIndexOfCreator = _cursor.getColumnIndexOrThrow("Creator");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("Description");
      final int _cursorIndexOfDocCount = _cursor.getColumnIndexOrThrow("DocCount");
      final int _cursorIndexOfFolderCount = _cursor.getColumnIndexOrThrow("FolderCount");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("Format");
      final int _cursorIndexOfHasNewExternalVersion = _cursor.getColumnIndexOrThrow("HasNewExternalVersion");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfIsContainSharedShortcut = _cursor.getColumnIndexOrThrow("IsContainSharedShortcut");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("IsDeleted");
      final int _cursorIndexOfIsFolder = _cursor.getColumnIndexOrThrow("IsFolder");
      final int _cursorIndexOfIsGlobal = _cursor.getColumnIndexOrThrow("IsGlobal");
      final int _cursorIndexOfIsLocked = _cursor.getColumnIndexOrThrow("IsLocked");
      final int _cursorIndexOfIsMyFile = _cursor.getColumnIndexOrThrow("IsMyFile");
      final int _cursorIndexOfIsShareToMe = _cursor.getColumnIndexOrThrow("IsShareToMe");
      final int _cursorIndexOfIsSharedToOthers = _cursor.getColumnIndexOrThrow("IsSharedToOthers");
      final int _cursorIndexOfIsUniquePermission = _cursor.getColumnIndexOrThrow("IsUniquePermission");
      final int _cursorIndexOfIsAddToWKS = _cursor.getColumnIndexOrThrow("IsAddToWKS");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("LastModified");
      final int _cursorIndexOfLastModifiedBy = _cursor.getColumnIndexOrThrow("LastModifiedBy");
      final int _cursorIndexOfLockedBy = _cursor.getColumnIndexOrThrow("LockedBy");
      final int _cursorIndexOfLockedDate = _cursor.getColumnIndexOrThrow("LockedDate");
      final int _cursorIndexOfMaterializedPath = _cursor.getColumnIndexOrThrow("MaterializedPath");
      final int _cursorIndexOfMediaServiceUrl = _cursor.getColumnIndexOrThrow("MediaServiceUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
      final int _cursorIndexOfNameInitials = _cursor.getColumnIndexOrThrow("NameInitials");
      final int _cursorIndexOfOriginContentId = _cursor.getColumnIndexOrThrow("OriginContentId");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("Owner");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("Parent");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("ShareLink");
      final int _cursorIndexOfSharedToUserId = _cursor.getColumnIndexOrThrow("SharedToUserId");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("Size");
      final int _cursorIndexOfSourceBlobId = _cursor.getColumnIndexOrThrow("SourceBlobId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("Status");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfThumbnailId = _cursor.getColumnIndexOrThrow("ThumbnailId");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("ThumbnailUrl");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("Url");
      final int _cursorIndexOfUrlMode = _cursor.getColumnIndexOrThrow("UrlMode");
      final int _cursorIndexOfUserRole = _cursor.getColumnIndexOrThrow("UserRole");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("VersionId");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("VersionNumber");
      final int _cursorIndexOfVersionType = _cursor.getColumnIndexOrThrow("VersionType");
      final int _cursorIndexOfInvisible = _cursor.getColumnIndexOrThrow("invisible");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("DataType");
      final int _cursorIndexOfSyncConfigId = _cursor.getColumnIndexOrThrow("SyncConfigId");
      // Sized from getCount, so an empty result gives an empty list rather than null.
      final List<EntityWSContentV2> _result = new ArrayList<EntityWSContentV2>(_cursor.getCount());
      // The per-row mapping below must stay in step with the adapter's 52 binds and with the three
      // other content reads.
      while(_cursor.moveToNext()) {
        final EntityWSContentV2 _item;
        _item = new EntityWSContentV2();
        final boolean _tmpCanEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _tmpCanEdit = _tmp != 0;
        _item.setCanEdit(_tmpCanEdit);
        final int _tmpCollaboratorCount;
        _tmpCollaboratorCount = _cursor.getInt(_cursorIndexOfCollaboratorCount);
        _item.setCollaboratorCount(_tmpCollaboratorCount);
        final String _tmpCollaborators;
        _tmpCollaborators = _cursor.getString(_cursorIndexOfCollaborators);
        _item.setCollaborators(__wsConvert.revertToString(_tmpCollaborators));
        final String _tmpContextType;
        _tmpContextType = _cursor.getString(_cursorIndexOfContextType);
        _item.setContextType(_tmpContextType);
        final String _tmpContextTypeDisplayName;
        _tmpContextTypeDisplayName = _cursor.getString(_cursorIndexOfContextTypeDisplayName);
        _item.setContextTypeDisplayName(_tmpContextTypeDisplayName);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpCreator;
        _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
        _item.setCreator(__wsConvert.revertToEntityWsProperty(_tmpCreator));
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpDocCount;
        _tmpDocCount = _cursor.getInt(_cursorIndexOfDocCount);
        _item.setDocCount(_tmpDocCount);
        final int _tmpFolderCount;
        _tmpFolderCount = _cursor.getInt(_cursorIndexOfFolderCount);
        _item.setFolderCount(_tmpFolderCount);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        _item.setFormat(_tmpFormat);
        final boolean _tmpHasNewExternalVersion;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNewExternalVersion);
        _tmpHasNewExternalVersion = _tmp_1 != 0;
        _item.setHasNewExternalVersion(_tmpHasNewExternalVersion);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsContainSharedShortcut;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainSharedShortcut);
        _tmpIsContainSharedShortcut = _tmp_2 != 0;
        _item.setIsContainSharedShortcut(_tmpIsContainSharedShortcut);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _item.setIsDeleted(_tmpIsDeleted);
        final boolean _tmpIsFolder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFolder);
        _tmpIsFolder = _tmp_4 != 0;
        _item.setIsFolder(_tmpIsFolder);
        final boolean _tmpIsGlobal;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGlobal);
        _tmpIsGlobal = _tmp_5 != 0;
        _item.setIsGlobal(_tmpIsGlobal);
        final boolean _tmpIsLocked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_6 != 0;
        _item.setIsLocked(_tmpIsLocked);
        final boolean _tmpIsMyFile;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMyFile);
        _tmpIsMyFile = _tmp_7 != 0;
        _item.setIsMyFile(_tmpIsMyFile);
        final boolean _tmpIsShareToMe;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsShareToMe);
        _tmpIsShareToMe = _tmp_8 != 0;
        _item.setIsShareToMe(_tmpIsShareToMe);
        final boolean _tmpIsSharedToOthers;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSharedToOthers);
        _tmpIsSharedToOthers = _tmp_9 != 0;
        _item.setIsSharedToOthers(_tmpIsSharedToOthers);
        final boolean _tmpIsUniquePermission;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsUniquePermission);
        _tmpIsUniquePermission = _tmp_10 != 0;
        _item.setIsUniquePermission(_tmpIsUniquePermission);
        final boolean _tmpIsAddToWKS;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAddToWKS);
        _tmpIsAddToWKS = _tmp_11 != 0;
        _item.setIsAddToWKS(_tmpIsAddToWKS);
        final String _tmpLastModified;
        _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        _item.setLastModified(_tmpLastModified);
        final String _tmpLastModifiedBy;
        _tmpLastModifiedBy = _cursor.getString(_cursorIndexOfLastModifiedBy);
        _item.setLastModifiedBy(__wsConvert.revertToEntityWsProperty(_tmpLastModifiedBy));
        final String _tmpLockedBy;
        _tmpLockedBy = _cursor.getString(_cursorIndexOfLockedBy);
        _item.setLockedBy(__wsConvert.revertToEntityWsProperty(_tmpLockedBy));
        final String _tmpLockedDate;
        _tmpLockedDate = _cursor.getString(_cursorIndexOfLockedDate);
        _item.setLockedDate(_tmpLockedDate);
        final String _tmpMaterializedPath;
        _tmpMaterializedPath = _cursor.getString(_cursorIndexOfMaterializedPath);
        _item.setMaterializedPath(_tmpMaterializedPath);
        final String _tmpMediaServiceUrl;
        _tmpMediaServiceUrl = _cursor.getString(_cursorIndexOfMediaServiceUrl);
        _item.setMediaServiceUrl(_tmpMediaServiceUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNameInitials;
        _tmpNameInitials = _cursor.getString(_cursorIndexOfNameInitials);
        _item.setNameInitials(_tmpNameInitials);
        final String _tmpOriginContentId;
        _tmpOriginContentId = _cursor.getString(_cursorIndexOfOriginContentId);
        _item.setOriginContentId(_tmpOriginContentId);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _item.setOwner(__wsConvert.revertToEntityWsProperty(_tmpOwner));
        final String _tmpParent;
        _tmpParent = _cursor.getString(_cursorIndexOfParent);
        _item.setParent(_tmpParent);
        final String _tmpShareLink;
        _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
        _item.setShareLink(_tmpShareLink);
        final String _tmpSharedToUserId;
        _tmpSharedToUserId = _cursor.getString(_cursorIndexOfSharedToUserId);
        _item.setSharedToUserId(_tmpSharedToUserId);
        final Long _tmpSize;
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        _item.setSize(_tmpSize);
        final String _tmpSourceBlobId;
        _tmpSourceBlobId = _cursor.getString(_cursorIndexOfSourceBlobId);
        _item.setSourceBlobId(_tmpSourceBlobId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSystemType;
        _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
        _item.setSystemType(_tmpSystemType);
        final String _tmpThumbnailId;
        _tmpThumbnailId = _cursor.getString(_cursorIndexOfThumbnailId);
        _item.setThumbnailId(_tmpThumbnailId);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpUrlMode;
        _tmpUrlMode = _cursor.getString(_cursorIndexOfUrlMode);
        _item.setUrlMode(_tmpUrlMode);
        final String _tmpUserRole;
        _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        _item.setUserRole(_tmpUserRole);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _item.setVersionId(_tmpVersionId);
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        _item.setVersionNumber(_tmpVersionNumber);
        final String _tmpVersionType;
        _tmpVersionType = _cursor.getString(_cursorIndexOfVersionType);
        _item.setVersionType(_tmpVersionType);
        final boolean _tmpInvisible;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfInvisible);
        _tmpInvisible = _tmp_12 != 0;
        _item.setInvisible(_tmpInvisible);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final String _tmpSyncConfigId;
        _tmpSyncConfigId = _cursor.getString(_cursorIndexOfSyncConfigId);
        _item.setSyncConfigId(_tmpSyncConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the stored detail for one content version of one user in one tenant. All four keys must
  // match, and a null key matches nothing. spaceId is stored but plays no part in the lookup.
  // Returns null when no row matches.
  @Override
  public EntityWS2Detail getWS2Detail(final String tenant, final String userId, final String id,
      final String versionId) {
    final String _sql = "SELECT * FROM ws2_content_detail WHERE ws2_content_detail.tenant =? AND ws2_content_detail.userId =? AND ws2_content_detail.contentId = ? AND ws2_content_detail.versionId =?";
    // Four arguments, bound below in placeholder order: tenant, userId, contentId, versionId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 4;
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("versionId");
      final int _cursorIndexOfSpaceId = _cursor.getColumnIndexOrThrow("spaceId");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfVersionInfoV2 = _cursor.getColumnIndexOrThrow("versionInfoV2");
      final EntityWS2Detail _result;
      if(_cursor.moveToFirst()) {
        _result = new EntityWS2Detail();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpContentId;
        _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        _result.setContentId(_tmpContentId);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _result.setVersionId(_tmpVersionId);
        final String _tmpSpaceId;
        _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        _result.setSpaceId(_tmpSpaceId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFile);
        // The three object columns go back through toObject of the converters that stored them, so
        // each toObject must accept what the matching toStr wrote.
        _result.setFile(__fileConverter.toObject(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(__versionConverter.toObject(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfVersionInfoV2);
        _result.setVersionInfoV2(__versionV2Converter.toObject(_tmp_2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the delivery row for a tenant and file. SpaceId is not part of the match, so when one
  // file has rows in several spaces only the first returned row is mapped. Returns null when none
  // match.
  @Override
  public EntityRawDelivery getDelivery(final String tenantId, final String fileId) {
    final String _sql = "SELECT * FROM ws2_delivery WHERE ws2_delivery.Tenant = ? AND ws2_delivery.FileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    _argIndex = 2;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("FileId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("Tenant");
      final int _cursorIndexOfSpaceId = _cursor.getColumnIndexOrThrow("SpaceId");
      final int _cursorIndexOfDeliveryOptions = _cursor.getColumnIndexOrThrow("DeliveryOptions");
      final EntityRawDelivery _result;
      if(_cursor.moveToFirst()) {
        _result = new EntityRawDelivery();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpSpaceId;
        _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        _result.setSpaceId(_tmpSpaceId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDeliveryOptions);
        // The options are rebuilt by __deliveryConverter.toValues from the string the adapter
        // stored.
        _result.setDeliveryOptions(__deliveryConverter.toValues(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes direct children of parent that also have the given DataType, leaving other children of
  // the same parent in place. With children of DataType X and Y under one parent, calling it with
  // X removes only the X rows.
  @Override
  public void deleteDirectChildren(final String parent, final String dataType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDirectChildren_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (parent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, parent);
      }
      _argIndex = 2;
      if (dataType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, dataType);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDirectChildren_1.release(_stmt);
    }
  }

  // Saves a batch of action rows in one transaction; rows matching an existing key are replaced.
  @Override
  public void saveActions(final List<EntityContentAction> action) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityContentAction.insert(action);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same batch write for delivery rows, rolled back as a whole if any insert throws.
  @Override
  public void saveDeliveries(final List<EntityRawDelivery> delivery) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityRawDelivery.insert(delivery);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Takes an ArrayList rather than a List because the interface method it overrides declares that
  // type. The rows are saved in one transaction.
  @Override
  public void saveWorkspaceCustomProperties(final ArrayList<EntityCustomProperty> customProperties) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityCustomProperty.insert(customProperties);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the custom-property row for a tenant and file and, like getAction and getDelivery,
  // ignores SpaceId. Returns null when no row matches.
  @Override
  public EntityCustomProperty getWorkspaceCustomProperties(final String tenantId,
      final String fileId) {
    final String _sql = "SELECT * FROM ws2_custom_properties WHERE ws2_custom_properties.Tenant = ? AND ws2_custom_properties.FileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    _argIndex = 2;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("FileId");
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("Tenant");
      final int _cursorIndexOfSpaceId = _cursor.getColumnIndexOrThrow("SpaceId");
      final int _cursorIndexOfCustomProperties = _cursor.getColumnIndexOrThrow("customProperties");
      final EntityCustomProperty _result;
      if(_cursor.moveToFirst()) {
        _result = new EntityCustomProperty();
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpSpaceId;
        _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        _result.setSpaceId(_tmpSpaceId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCustomProperties);
        // customProperties is rebuilt by __customPropertyConverter.toValues.
        _result.setCustomProperties(__customPropertyConverter.toValues(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Saves all contextual infos in one transaction. A row that collides on the table's key replaces
  // the stored one.
  @Override
  public void saveContextualInfos(final List<EntityContextualInfo> contextualInfos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityContextualInfo.insert(contextualInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns all contextual_info rows for a space, or an empty list when none exist. Entities are
  // built with the four-argument constructor rather than setters, so the argument order must match
  // that constructor.
  @Override
  public List<EntityContextualInfo> getContextualInfos(final String spaceId) {
    final String _sql = "SELECT * FROM contextual_info WHERE contextual_info.SpaceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (spaceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, spaceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSpaceId = _cursor.getColumnIndexOrThrow("SpaceId");
      final int _cursorIndexOfSystemType = _cursor.getColumnIndexOrThrow("SystemType");
      final int _cursorIndexOfSystemTypeDisplayName = _cursor.getColumnIndexOrThrow("SystemTypeDisplayName");
      final int _cursorIndexOfContextualTypes = _cursor.getColumnIndexOrThrow("ContextualTypes");
      final List<EntityContextualInfo> _result = new ArrayList<EntityContextualInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityContextualInfo _item;
        final String _tmpSpaceId;
        _tmpSpaceId = _cursor.getString(_cursorIndexOfSpaceId);
        final String _tmpSystemType;
        _tmpSystemType = _cursor.getString(_cursorIndexOfSystemType);
        final String _tmpSystemTypeDisplayName;
        _tmpSystemTypeDisplayName = _cursor.getString(_cursorIndexOfSystemTypeDisplayName);
        final String _tmpContextualTypes;
        _tmpContextualTypes = _cursor.getString(_cursorIndexOfContextualTypes);
        final ArrayList<ContextualType> _tmpContextualTypes1;
        // The stored string becomes an ArrayList of ContextualType through revertContextualType,
        // the reverse of the adapter's convertContextualType.
        _tmpContextualTypes1 = __wsConvert.revertContextualType(_tmpContextualTypes);
        _item = new EntityContextualInfo(_tmpSpaceId,_tmpSystemType,_tmpSystemTypeDisplayName,_tmpContextualTypes1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes one offline-folder record inside its own transaction; a record with the same key
  // replaces the old one.
  @Override
  public void saveFolderOfflineInfo(EntityFolderOfflineInfo folderOfflineInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityFolderOfflineInfo.insert(folderOfflineInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every ws_content_v2 row whose Id is in the list. The SQL gets one placeholder per id:
  // for ids a, b, c it reads DELETE FROM ws_content_v2 WHERE Id in (?,?,?) with a, b, c bound at 1
  // to 3. Rows that point at a deleted Id through Parent are not touched.
  @Override
  public void multiDelete(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ws_content_v2 WHERE Id in (");
    // ids must be non-null because size() is called on it. Its size fixes the number of
    // placeholders, so the loop below binds exactly that many values.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count varies; it is not one of the shared
    // statements.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null entry binds NULL, which IN never matches, so it removes nothing while the other ids
    // still apply.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction covers only the delete; building the SQL and binding happen before it
    // starts.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the direct children of several folders at once. For parentIds p1 and p2 the SQL reads
  // DELETE FROM ws_content_v2 WHERE ws_content_v2.Parent IN( ?,?) with p1 and p2 bound in list
  // order. The parent rows themselves and deeper descendants stay.
  @Override
  public void multiDeleteDirectChildren(final List<String> parentIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ws_content_v2 WHERE ws_content_v2.Parent IN( ");
    final int _inputSize = parentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : parentIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets Name on the row whose Id is fileId. The parameters arrive as fileId then name but are
  // bound as name then fileId, following SET Name=? WHERE Id = ?. An unknown Id changes nothing
  // and gives no signal.
  @Override
  public void rename(final String fileId, final String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRename.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (fileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRename.release(_stmt);
    }
  }

  // Returns every offline-folder record whose path contains the argument as a substring. For
  // 'a/b', the records 'a/b', 'a/b/c' and 'x/a/b' all match. A null path matches nothing because
  // concatenating NULL yields NULL.
  @Override
  public List<EntityFolderOfflineInfo> getCurrentFolderOfflineInfo(String path) {
    final String _sql = "SELECT * FROM ws_folder_offline WHERE path LIKE '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
      final List<EntityFolderOfflineInfo> _result = new ArrayList<EntityFolderOfflineInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityFolderOfflineInfo _item;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
        // Built with the four-argument constructor; parentId, folderId, path and downloadStatus
        // must stay in this order.
        _item = new EntityFolderOfflineInfo(_tmpParentId,_tmpFolderId,_tmpPath,_tmpDownloadStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one record by exact folderId. If several rows shared it, only the first returned
  // would be mapped. Returns null when none exist.
  @Override
  public EntityFolderOfflineInfo getCurrentFolderOfflineInfoByFolderId(String folderId) {
    final String _sql = "SELECT * FROM ws_folder_offline WHERE folderId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
      final EntityFolderOfflineInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
        _result = new EntityFolderOfflineInfo(_tmpParentId,_tmpFolderId,_tmpPath,_tmpDownloadStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes with the same substring match as getCurrentFolderOfflineInfo, so for a given path it
  // removes exactly the rows that call would return. A short argument such as 'a' matches every
  // path containing that letter.
  @Override
  public void removeFolderOfflineInfo(String path) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFolderOfflineInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, path);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFolderOfflineInfo.release(_stmt);
    }
  }

  // Changes the status of the record with this folderId. The status is bound first to follow the
  // SQL, and a folderId with no record changes nothing.
  @Override
  public void updateFolderDownloadStatus(String folderId, String downloadStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (downloadStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, downloadStatus);
      }
      _argIndex = 2;
      if (folderId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, folderId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderDownloadStatus.release(_stmt);
    }
  }

  // Returns all user_space rows for a tenant in cursor order, built through setters. The list is
  // empty when none match or when tenant is null.
  @Override
  public List<EntityUserSpace> getUserSpace(final String tenant) {
    final String _sql = "SELECT * FROM user_space WHERE user_space.Tenant = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("Tenant");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
      final List<EntityUserSpace> _result = new ArrayList<EntityUserSpace>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityUserSpace _item;
        _item = new EntityUserSpace();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _item.setTenant(_tmpTenant);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
