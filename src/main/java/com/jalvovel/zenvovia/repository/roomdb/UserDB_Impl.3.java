package com.jalvovel.zenvovia.repository.roomdb;

import android.database.sqlite.SQLiteDatabase;
import androidx.room.j_2;
import androidx.room.l_2;
import androidx.room.t.f_2;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database implementation. The open helper built here creates, drops and
 * validates the database tables.
 */
@Instrumented
public final class UserDB_Impl extends UserDB {
  /**
   * Builds the database open helper from the supplied configuration. Every table the entity set
   * needs is created, dropped and checked by the callback object passed to l_2 below.
   */
  @Override
  protected d.r.a.c_2 createOpenHelper(final androidx.room.a configuration) {
    // The callback passed here holds all schema work. The two strings after it must stay paired
    // with this exact schema: the first is the same value written into room_master_table at the
    // end of createAllTables.
    final l_2 _openHelper = new l_2(configuration, new l_2.a(31) {
      // Creates every table on a fresh database. Each statement uses IF NOT EXISTS, so running
      // this against a database that already has some of the tables skips those instead of
      // failing.
      @Override
      public void createAllTables(final d.r.a.b _db) {
        // Computed once and reused by every statement in this method. When the handle is a plain
        // SQLiteDatabase, the SQL goes through SQLiteInstrumentation so the New Relic agent can
        // record it. Any other handle type gets execSQL directly.
        final boolean needSqlLogging = (Object) _db instanceof SQLiteDatabase;
        // Each table has two copies of its CREATE statement, one per branch. A change to a column
        // must be made in both strings, and again in the matching column map in validateMigration,
        // or validation will throw on the next open.
        if (!needSqlLogging) {
          // The primary key is DeliveryOptionId alone, so a second row with the same id conflicts
          // under plain INSERT. INTEGER NOT NULL columns such as HasForm and IsHidden cannot be
          // left null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `delivery_option` (`DeliveryOptionId` TEXT NOT NULL, `Type` INTEGER NOT NULL, `StorageType` INTEGER NOT NULL, `Name` TEXT, `FormFinishButtonText` TEXT, `FormCancelButtonText` TEXT, `HasForm` INTEGER NOT NULL, `FormDefinition` TEXT, `DisableOutmodeSendByEmail` INTEGER NOT NULL, `ChannelType` INTEGER NOT NULL, `IsHidden` INTEGER NOT NULL, `SMTPId` TEXT, `StorageXml` TEXT, `CurrentUserLiveSendNotificationSetting` TEXT, `serialNumber` INTEGER NOT NULL, PRIMARY KEY(`DeliveryOptionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `delivery_option` (`DeliveryOptionId` TEXT NOT NULL, `Type` INTEGER NOT NULL, `StorageType` INTEGER NOT NULL, `Name` TEXT, `FormFinishButtonText` TEXT, `FormCancelButtonText` TEXT, `HasForm` INTEGER NOT NULL, `FormDefinition` TEXT, `DisableOutmodeSendByEmail` INTEGER NOT NULL, `ChannelType` INTEGER NOT NULL, `IsHidden` INTEGER NOT NULL, `SMTPId` TEXT, `StorageXml` TEXT, `CurrentUserLiveSendNotificationSetting` TEXT, `serialNumber` INTEGER NOT NULL, PRIMARY KEY(`DeliveryOptionId`))");
        }
        if (!needSqlLogging) {
          // There is one row per Id. predicted, isDefault and httpTimestamp are NOT NULL. The
          // remaining text columns accept null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_profile` (`Id` TEXT NOT NULL, `ProfileId` TEXT, `ProfileName` TEXT, `TeamSiteId` TEXT, `LastModifyTime` TEXT, `predicted` INTEGER NOT NULL, `Name` TEXT, `isDefault` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_profile` (`Id` TEXT NOT NULL, `ProfileId` TEXT, `ProfileName` TEXT, `TeamSiteId` TEXT, `LastModifyTime` TEXT, `predicted` INTEGER NOT NULL, `Name` TEXT, `isDefault` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // The key is the pair (ZenvoViaFullPath, ProfileVersionId), in that order. The same
          // path may appear once per profile version. Id is NOT NULL here but is not part of the
          // key, so two rows may share an Id. OfflineOption and PreviewOption are the only
          // nullable INTEGER columns in this table.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_folder` (`ContentObjectId` TEXT, `DateCreated` TEXT, `ZenvoViaParentId` TEXT, `DocumentFormats` TEXT, `Id` TEXT NOT NULL, `AllChildrenLoaded` INTEGER NOT NULL, `ZenvoViaObject` INTEGER NOT NULL, `DynamicSubFolder` INTEGER NOT NULL, `PredefinedFolder` INTEGER NOT NULL, `RootFolder` INTEGER NOT NULL, `ShortcutOfLibraryObject` INTEGER NOT NULL, `LastModified` TEXT, `LibraryFullPath` TEXT, `LibraryParentId` TEXT, `Name` TEXT, `NativeDocumentFormats` TEXT, `ObjectType` INTEGER NOT NULL, `OriginLink` TEXT, `OriginType` TEXT, `TotalDocumentCount` INTEGER NOT NULL, `TotalSubFolderCount` INTEGER NOT NULL, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, `jsonDeliveryOptions` TEXT, `OfflineOption` INTEGER, `PreviewOption` INTEGER, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_folder` (`ContentObjectId` TEXT, `DateCreated` TEXT, `ZenvoViaParentId` TEXT, `DocumentFormats` TEXT, `Id` TEXT NOT NULL, `AllChildrenLoaded` INTEGER NOT NULL, `ZenvoViaObject` INTEGER NOT NULL, `DynamicSubFolder` INTEGER NOT NULL, `PredefinedFolder` INTEGER NOT NULL, `RootFolder` INTEGER NOT NULL, `ShortcutOfLibraryObject` INTEGER NOT NULL, `LastModified` TEXT, `LibraryFullPath` TEXT, `LibraryParentId` TEXT, `Name` TEXT, `NativeDocumentFormats` TEXT, `ObjectType` INTEGER NOT NULL, `OriginLink` TEXT, `OriginType` TEXT, `TotalDocumentCount` INTEGER NOT NULL, `TotalSubFolderCount` INTEGER NOT NULL, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, `jsonDeliveryOptions` TEXT, `OfflineOption` INTEGER, `PreviewOption` INTEGER, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        }
        if (!needSqlLogging) {
          // This is the widest table, with 74 columns, keyed like doc_center_folder on
          // (ZenvoViaFullPath, ProfileVersionId). MediaServiceUrl and MediaServciceUrl are two
          // separate columns. Both spellings must be kept exactly as they are, because validation
          // compares by name. Rating is the only REAL column and is NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_document` (`Badges` TEXT, `CheckedOutByUserId` TEXT, `CheckedOutByUserName` TEXT, `CheckedOutTime` TEXT, `CID` TEXT, `ContentSnippet` TEXT, `CreatedDate` TEXT, `CustomPropertyXml` TEXT, `jsonCustomProperties` TEXT, `jsonDeliveryOptions` TEXT, `Description` TEXT, `ZenvoViaParentId` TEXT, `DocumentId` TEXT, `EnablePageStreaming` INTEGER NOT NULL, `ExternalVersion` TEXT, `Format` INTEGER NOT NULL, `FullPath` TEXT, `HighlightedDesc` TEXT, `HighlightedDocName` TEXT, `HitByFullTextSearch` INTEGER NOT NULL, `HitResultName` TEXT, `Published` INTEGER NOT NULL, `Dynamic` INTEGER NOT NULL, `CheckedOut` INTEGER NOT NULL, `Favorite` INTEGER NOT NULL, `MarkedAsNew` INTEGER NOT NULL, `Shared` INTEGER NOT NULL, `LastModifiedDate` TEXT, `LastViewed` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `MediaServiceUrl` TEXT, `MP4ProgressiveBlobId` TEXT, `MP4ProgressiveSize` INTEGER NOT NULL, `SourceBlobId` TEXT, `Type` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `VersionLastModified` TEXT, `PublishTime` TEXT, `NativeFormat` TEXT, `MediaServciceUrl` TEXT, `VersionId` TEXT, `VersionNotes` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailBlobIds` TEXT, `Tags` TEXT, `Name` TEXT, `Origin_Link` TEXT, `Origin_Type` TEXT, `OriginUrl` TEXT, `OwnerName` TEXT, `Rating` REAL NOT NULL, `OfflineOptions` INTEGER NOT NULL, `ObjectType` INTEGER NOT NULL, `NumOfRequested` INTEGER NOT NULL, `PreviewOptions` INTEGER NOT NULL, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionExpirationDate` TEXT, `WorkflowStatus` TEXT, `ArticleZipBlobId` TEXT, `convertedPDFId` TEXT, `convertedBlobId` TEXT, `jsonDiscussions` TEXT, `jsonReviews` TEXT, `UniversalLink` TEXT, `VersionDateCreated` TEXT, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_document` (`Badges` TEXT, `CheckedOutByUserId` TEXT, `CheckedOutByUserName` TEXT, `CheckedOutTime` TEXT, `CID` TEXT, `ContentSnippet` TEXT, `CreatedDate` TEXT, `CustomPropertyXml` TEXT, `jsonCustomProperties` TEXT, `jsonDeliveryOptions` TEXT, `Description` TEXT, `ZenvoViaParentId` TEXT, `DocumentId` TEXT, `EnablePageStreaming` INTEGER NOT NULL, `ExternalVersion` TEXT, `Format` INTEGER NOT NULL, `FullPath` TEXT, `HighlightedDesc` TEXT, `HighlightedDocName` TEXT, `HitByFullTextSearch` INTEGER NOT NULL, `HitResultName` TEXT, `Published` INTEGER NOT NULL, `Dynamic` INTEGER NOT NULL, `CheckedOut` INTEGER NOT NULL, `Favorite` INTEGER NOT NULL, `MarkedAsNew` INTEGER NOT NULL, `Shared` INTEGER NOT NULL, `LastModifiedDate` TEXT, `LastViewed` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `MediaServiceUrl` TEXT, `MP4ProgressiveBlobId` TEXT, `MP4ProgressiveSize` INTEGER NOT NULL, `SourceBlobId` TEXT, `Type` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `VersionLastModified` TEXT, `PublishTime` TEXT, `NativeFormat` TEXT, `MediaServciceUrl` TEXT, `VersionId` TEXT, `VersionNotes` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailBlobIds` TEXT, `Tags` TEXT, `Name` TEXT, `Origin_Link` TEXT, `Origin_Type` TEXT, `OriginUrl` TEXT, `OwnerName` TEXT, `Rating` REAL NOT NULL, `OfflineOptions` INTEGER NOT NULL, `ObjectType` INTEGER NOT NULL, `NumOfRequested` INTEGER NOT NULL, `PreviewOptions` INTEGER NOT NULL, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionExpirationDate` TEXT, `WorkflowStatus` TEXT, `ArticleZipBlobId` TEXT, `convertedPDFId` TEXT, `convertedBlobId` TEXT, `jsonDiscussions` TEXT, `jsonReviews` TEXT, `UniversalLink` TEXT, `VersionDateCreated` TEXT, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        }
        if (!needSqlLogging) {
          // KeyWords is the whole key, so repeating the same keywords addresses the existing row
          // even if AppType or the folder differs.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`KeyWords` TEXT NOT NULL, `AppType` TEXT, `httpTimestamp` INTEGER NOT NULL, `fullPath` TEXT, `folderId` TEXT, `folderName` TEXT, PRIMARY KEY(`KeyWords`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `search_history` (`KeyWords` TEXT NOT NULL, `AppType` TEXT, `httpTimestamp` INTEGER NOT NULL, `fullPath` TEXT, `folderId` TEXT, `folderName` TEXT, PRIMARY KEY(`KeyWords`))");
        }
        if (!needSqlLogging) {
          // The key has four parts, in this order: (tenant, appType, parent, index). index is a
          // keyword in SQLite, so it must stay backquoted in any SQL written against this table.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_content_record` (`tenant` TEXT NOT NULL, `appType` TEXT NOT NULL, `parent` TEXT NOT NULL, `index` INTEGER NOT NULL, `searchResult` TEXT, PRIMARY KEY(`tenant`, `appType`, `parent`, `index`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `search_content_record` (`tenant` TEXT NOT NULL, `appType` TEXT NOT NULL, `parent` TEXT NOT NULL, `index` INTEGER NOT NULL, `searchResult` TEXT, PRIMARY KEY(`tenant`, `appType`, `parent`, `index`))");
        }
        if (!needSqlLogging) {
          // Key is backquoted because it is used as a column name. This is a single key/value row
          // per Key, stamped with httpTimestamp.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_special_id` (`Key` TEXT NOT NULL, `Value` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Key`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_special_id` (`Key` TEXT NOT NULL, `Value` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Key`))");
        }
        if (!needSqlLogging) {
          // This is the only table with an AUTOINCREMENT key. Ids are generated by SQLite and are
          // not reused after deletion, unlike the text keys elsewhere.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EnableUpload` INTEGER NOT NULL, `EnableComment` INTEGER NOT NULL, `CanUploadFilesOnMobile` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EnableUpload` INTEGER NOT NULL, `EnableComment` INTEGER NOT NULL, `CanUploadFilesOnMobile` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL)");
        }
        if (!needSqlLogging) {
          // One row per announcement Id. Status and isViewed are NOT NULL, so an insert must
          // supply them.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `announcement` (`DateCreated` TEXT, `Description` TEXT, `EndDate` TEXT, `Id` TEXT NOT NULL, `StartDate` TEXT, `Status` INTEGER NOT NULL, `Title` TEXT, `isViewed` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `announcement` (`DateCreated` TEXT, `Description` TEXT, `EndDate` TEXT, `Id` TEXT NOT NULL, `StartDate` TEXT, `Status` INTEGER NOT NULL, `Title` TEXT, `isViewed` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // ContentId is the key. ProfileVersionId and ZenvoViaFullPath are nullable here, unlike
          // in the doc_center tables where they form the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `home_content` (`ProfileVersionId` TEXT, `ContentId` TEXT NOT NULL, `type` TEXT, `CreatedDate` TEXT, `ZenvoViaFullPath` TEXT, `IsContent` INTEGER NOT NULL, `LastModifiedDate` TEXT, `Name` TEXT, `ParentProfileObjectId` TEXT, `Format` TEXT, `IsDynamic` INTEGER NOT NULL, `MP4ProgressiveBlobId` TEXT, `OfflineOptions` INTEGER NOT NULL, `OriginUrl` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `ThumbnailBlobId` TEXT, `VersionId` TEXT, `ObjectType` INTEGER NOT NULL, PRIMARY KEY(`ContentId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `home_content` (`ProfileVersionId` TEXT, `ContentId` TEXT NOT NULL, `type` TEXT, `CreatedDate` TEXT, `ZenvoViaFullPath` TEXT, `IsContent` INTEGER NOT NULL, `LastModifiedDate` TEXT, `Name` TEXT, `ParentProfileObjectId` TEXT, `Format` TEXT, `IsDynamic` INTEGER NOT NULL, `MP4ProgressiveBlobId` TEXT, `OfflineOptions` INTEGER NOT NULL, `OriginUrl` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `ThumbnailBlobId` TEXT, `VersionId` TEXT, `ObjectType` INTEGER NOT NULL, PRIMARY KEY(`ContentId`))");
        }
        if (!needSqlLogging) {
          // Keyed on Id alone. Format, Type and PreviewOption are TEXT, while the Deprecated_
          // columns next to them are INTEGER NOT NULL. An insert must therefore still supply a
          // number for each Deprecated_ column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_doc_detail` (`Id` TEXT NOT NULL, `Name` TEXT, `ContentId` TEXT, `VersionId` TEXT, `CID` TEXT, `VersionExpireOn` TEXT, `IsExpired` INTEGER NOT NULL, `Description` TEXT, `OwnerName` TEXT, `OwnerId` TEXT, `PublishTime` TEXT, `Format` TEXT, `Deprecated_Format` INTEGER NOT NULL, `Type` TEXT, `Deprecated_Type` INTEGER NOT NULL, `Deprecated_ObjectType` INTEGER NOT NULL, `OriginUrl` TEXT, `Deprecated_ZenvoViaFullPath` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `SourceUrl` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailRelativePathWithSignature` TEXT, `ThumbnailUrl` TEXT, `VersionDateCreated` TEXT, `IsFavorite` INTEGER NOT NULL, `Rating` REAL NOT NULL, `IsDynamic` INTEGER NOT NULL, `DeliveryOptions` TEXT, `UniversalLink` TEXT, `FormApps` TEXT, `PreviewOption` TEXT, `Deprecated_PreviewOption` INTEGER NOT NULL, `OfflineOption` TEXT, `OfflineVideoQuality` TEXT, `OfflineExpireOn` TEXT, `OfflineExpireAfterSeconds` INTEGER NOT NULL, `HasInstruction` INTEGER NOT NULL, `convertedPDFId` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_doc_detail` (`Id` TEXT NOT NULL, `Name` TEXT, `ContentId` TEXT, `VersionId` TEXT, `CID` TEXT, `VersionExpireOn` TEXT, `IsExpired` INTEGER NOT NULL, `Description` TEXT, `OwnerName` TEXT, `OwnerId` TEXT, `PublishTime` TEXT, `Format` TEXT, `Deprecated_Format` INTEGER NOT NULL, `Type` TEXT, `Deprecated_Type` INTEGER NOT NULL, `Deprecated_ObjectType` INTEGER NOT NULL, `OriginUrl` TEXT, `Deprecated_ZenvoViaFullPath` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `SourceUrl` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailRelativePathWithSignature` TEXT, `ThumbnailUrl` TEXT, `VersionDateCreated` TEXT, `IsFavorite` INTEGER NOT NULL, `Rating` REAL NOT NULL, `IsDynamic` INTEGER NOT NULL, `DeliveryOptions` TEXT, `UniversalLink` TEXT, `FormApps` TEXT, `PreviewOption` TEXT, `Deprecated_PreviewOption` INTEGER NOT NULL, `OfflineOption` TEXT, `OfflineVideoQuality` TEXT, `OfflineExpireOn` TEXT, `OfflineExpireAfterSeconds` INTEGER NOT NULL, `HasInstruction` INTEGER NOT NULL, `convertedPDFId` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // This table and the next three side tables share the key (profileVersionId,
          // zenvoViaFullPath). The column order in the key is the reverse of the order used by
          // doc_center_folder and doc_center_document.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_review` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_review` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        if (!needSqlLogging) {
          // The payload column is named reviews, the same as in doc_center_review. Validation
          // expects that name, so it cannot be renamed on this table alone.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_instruction` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_instruction` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        if (!needSqlLogging) {
          // Same key as the other side tables, with the payload held in discussions.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_discussion` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `discussions` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_discussion` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `discussions` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        if (!needSqlLogging) {
          // 76 columns keyed on Id. IsSharedToOther is singular here, while ws_content_v2 and
          // ws_folder_v2 use IsSharedToOthers. Validation checks each table under its own
          // spelling.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_content` (`Id` TEXT NOT NULL, `CanEdit` INTEGER NOT NULL, `ContentSource` TEXT, `CreateByUserId` TEXT, `CreateFor` TEXT, `DateCreated` TEXT, `DateLocked` TEXT, `DeliveryOptionIds` TEXT, `Description` TEXT, `ExpireTime` TEXT, `ExternalContextInfoId` TEXT, `ExtraMetaData` TEXT, `Format` TEXT, `FolderSummary` TEXT, `FullPath` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `HtmlSiteAccessUrl` TEXT, `HtmlSiteStatus` INTEGER NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsExpired` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsFollowed` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsLatest` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOther` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `LastModified` TEXT, `LockedByUserId` TEXT, `Name` TEXT, `NeedApprove` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OnlineEditingUrl` TEXT, `OriginCollaborationContentId` TEXT, `OriginContentProfileId` TEXT, `OriginLibraryContentId` TEXT, `OriginLibraryContentVersionId` TEXT, `OriginShortcutId` TEXT, `OwnerId` TEXT, `ParentId` TEXT, `Permissions` TEXT, `PreviewBlobId` TEXT, `Role` INTEGER NOT NULL, `ShareLink` TEXT, `Sharer` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `Status` TEXT, `SubTitle` TEXT, `SystemType` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailDownloadUrl` TEXT, `Type` INTEGER NOT NULL, `UpdateByUserId` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionCreateBy` TEXT, `VersionDateCreated` TEXT, `VersionExtraMetaData` TEXT, `VersionId` TEXT, `VersionLastModified` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` INTEGER NOT NULL, `OriginLink` TEXT, `ObjectType` INTEGER NOT NULL, `LastModifiedDate` TEXT, `UrlFromOriginLink` TEXT, `ContentThumbnailIds` TEXT, `MP4ProgressiveBlobId` TEXT, `OriginUrl` TEXT, `VersionExpirationDate` TEXT, `convertedPDFId` TEXT, `NativeFormat` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace_content` (`Id` TEXT NOT NULL, `CanEdit` INTEGER NOT NULL, `ContentSource` TEXT, `CreateByUserId` TEXT, `CreateFor` TEXT, `DateCreated` TEXT, `DateLocked` TEXT, `DeliveryOptionIds` TEXT, `Description` TEXT, `ExpireTime` TEXT, `ExternalContextInfoId` TEXT, `ExtraMetaData` TEXT, `Format` TEXT, `FolderSummary` TEXT, `FullPath` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `HtmlSiteAccessUrl` TEXT, `HtmlSiteStatus` INTEGER NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsExpired` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsFollowed` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsLatest` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOther` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `LastModified` TEXT, `LockedByUserId` TEXT, `Name` TEXT, `NeedApprove` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OnlineEditingUrl` TEXT, `OriginCollaborationContentId` TEXT, `OriginContentProfileId` TEXT, `OriginLibraryContentId` TEXT, `OriginLibraryContentVersionId` TEXT, `OriginShortcutId` TEXT, `OwnerId` TEXT, `ParentId` TEXT, `Permissions` TEXT, `PreviewBlobId` TEXT, `Role` INTEGER NOT NULL, `ShareLink` TEXT, `Sharer` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `Status` TEXT, `SubTitle` TEXT, `SystemType` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailDownloadUrl` TEXT, `Type` INTEGER NOT NULL, `UpdateByUserId` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionCreateBy` TEXT, `VersionDateCreated` TEXT, `VersionExtraMetaData` TEXT, `VersionId` TEXT, `VersionLastModified` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` INTEGER NOT NULL, `OriginLink` TEXT, `ObjectType` INTEGER NOT NULL, `LastModifiedDate` TEXT, `UrlFromOriginLink` TEXT, `ContentThumbnailIds` TEXT, `MP4ProgressiveBlobId` TEXT, `OriginUrl` TEXT, `VersionExpirationDate` TEXT, `convertedPDFId` TEXT, `NativeFormat` TEXT, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // Same two-part key as the other doc_center side tables, with the payload in properties.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_custom_property` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `properties` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_custom_property` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `properties` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        if (!needSqlLogging) {
          // Same two-part key, with the payload in thumbnail.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_thumbnail` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `thumbnail` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_thumbnail` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `thumbnail` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        if (!needSqlLogging) {
          // One row per tenantId. TotalCount and IsLastPage are NOT NULL. Items is nullable.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `your_frequently_used_contents` (`tenantId` TEXT NOT NULL, `TotalCount` INTEGER NOT NULL, `IsLastPage` INTEGER NOT NULL, `Items` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `your_frequently_used_contents` (`tenantId` TEXT NOT NULL, `TotalCount` INTEGER NOT NULL, `IsLastPage` INTEGER NOT NULL, `Items` TEXT, PRIMARY KEY(`tenantId`))");
        }
        if (!needSqlLogging) {
          // deliveryId is the key. createTime is INTEGER NOT NULL, while the JSON payload columns
          // may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `livesend_offline` (`deliveryId` TEXT NOT NULL, `tenant` TEXT, `userId` TEXT, `createTime` INTEGER NOT NULL, `contactListJson` TEXT, `optionJson` TEXT, `deliveryOptionsOperatorJson` TEXT, `formInputJson` TEXT, PRIMARY KEY(`deliveryId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `livesend_offline` (`deliveryId` TEXT NOT NULL, `tenant` TEXT, `userId` TEXT, `createTime` INTEGER NOT NULL, `contactListJson` TEXT, `optionJson` TEXT, `deliveryOptionsOperatorJson` TEXT, `formInputJson` TEXT, PRIMARY KEY(`deliveryId`))");
        }
        if (!needSqlLogging) {
          // Same (profileVersionId, zenvoViaFullPath) key as the side tables. Note the
          // capitalised Items column name.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `folder_items_new` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `Items` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `folder_items_new` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `Items` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        if (!needSqlLogging) {
          // One row per tenantId, holding profiles.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_discovery_profile` (`tenantId` TEXT NOT NULL, `profiles` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_discovery_profile` (`tenantId` TEXT NOT NULL, `profiles` TEXT, PRIMARY KEY(`tenantId`))");
        }
        if (!needSqlLogging) {
          // Every column except Settings is NOT NULL, including the TEXT lists LandingFolders,
          // LandingDocuments and CustomProperties. An insert with any of them null fails with a
          // constraint error.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_profile_new` (`EnableLandingPage` INTEGER NOT NULL, `EnableNewLandingPage` INTEGER NOT NULL, `IsPublished` INTEGER NOT NULL, `IsPredict` INTEGER NOT NULL, `LandingFolders` TEXT NOT NULL, `LandingDocuments` TEXT NOT NULL, `CustomProperties` TEXT NOT NULL, `Id` TEXT NOT NULL, `Name` TEXT NOT NULL, `ProfileId` TEXT NOT NULL, `ProfileName` TEXT NOT NULL, `TeamSiteId` TEXT NOT NULL, `LastModifyTime` TEXT NOT NULL, `PublishTime` TEXT NOT NULL, `Settings` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_profile_new` (`EnableLandingPage` INTEGER NOT NULL, `EnableNewLandingPage` INTEGER NOT NULL, `IsPublished` INTEGER NOT NULL, `IsPredict` INTEGER NOT NULL, `LandingFolders` TEXT NOT NULL, `LandingDocuments` TEXT NOT NULL, `CustomProperties` TEXT NOT NULL, `Id` TEXT NOT NULL, `Name` TEXT NOT NULL, `ProfileId` TEXT NOT NULL, `ProfileName` TEXT NOT NULL, `TeamSiteId` TEXT NOT NULL, `LastModifyTime` TEXT NOT NULL, `PublishTime` TEXT NOT NULL, `Settings` TEXT, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // One row per profileId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_top_performer` (`profileId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `performers` TEXT, PRIMARY KEY(`profileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `profile_top_performer` (`profileId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `performers` TEXT, PRIMARY KEY(`profileId`))");
        }
        if (!needSqlLogging) {
          // The key is profileId only. userId is stored but not part of the key, so a second
          // user's row for the same profile replaces or conflicts with the first.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_top_view` (`profileId` TEXT NOT NULL, `userId` TEXT, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`profileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `profile_top_view` (`profileId` TEXT NOT NULL, `userId` TEXT, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`profileId`))");
        }
        if (!needSqlLogging) {
          // One row per tenantId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `landing_page_news` (`tenantId` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `landing_page_news` (`tenantId` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tenantId`))");
        }
        if (!needSqlLogging) {
          // One row per tenantId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_discovery_search_facets` (`tenantId` TEXT NOT NULL, `facets` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_discovery_search_facets` (`tenantId` TEXT NOT NULL, `facets` TEXT, PRIMARY KEY(`tenantId`))");
        }
        if (!needSqlLogging) {
          // The key has three parts: (ContentObjectId, ProfileVersionId, FullPathId). tenantId is
          // nullable and not part of the key, so rows from different tenants with equal key parts
          // collide.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_discovery_favorite` (`tenantId` TEXT, `TeamsiteId` TEXT, `AppType` TEXT, `ContentProfileId` TEXT, `CId` TEXT, `ContentObjectVersionId` TEXT, `ProfileName` TEXT, `ObjectType` TEXT, `ContentObjectType` TEXT, `Format` TEXT, `Name` TEXT, `ThumbnailDownloadUrl` TEXT, `PublishTime` TEXT, `OriginUrl` TEXT, `AddingTime` TEXT, `FullPath` TEXT, `IsFavorite` INTEGER NOT NULL, `ContentObjectId` TEXT NOT NULL, `ProfileVersionId` TEXT NOT NULL, `FullPathId` TEXT NOT NULL, `DeliveryOptions` TEXT, `DeliveryOptionBlacklist` TEXT, `DeliveryOptionWhitelist` TEXT, PRIMARY KEY(`ContentObjectId`, `ProfileVersionId`, `FullPathId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_discovery_favorite` (`tenantId` TEXT, `TeamsiteId` TEXT, `AppType` TEXT, `ContentProfileId` TEXT, `CId` TEXT, `ContentObjectVersionId` TEXT, `ProfileName` TEXT, `ObjectType` TEXT, `ContentObjectType` TEXT, `Format` TEXT, `Name` TEXT, `ThumbnailDownloadUrl` TEXT, `PublishTime` TEXT, `OriginUrl` TEXT, `AddingTime` TEXT, `FullPath` TEXT, `IsFavorite` INTEGER NOT NULL, `ContentObjectId` TEXT NOT NULL, `ProfileVersionId` TEXT NOT NULL, `FullPathId` TEXT NOT NULL, `DeliveryOptions` TEXT, `DeliveryOptionBlacklist` TEXT, `DeliveryOptionWhitelist` TEXT, PRIMARY KEY(`ContentObjectId`, `ProfileVersionId`, `FullPathId`))");
        }
        if (!needSqlLogging) {
          // One row per tenantId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `blade_opportunity` (`tenantId` TEXT NOT NULL, `opportunities` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `blade_opportunity` (`tenantId` TEXT NOT NULL, `opportunities` TEXT, PRIMARY KEY(`tenantId`))");
        }
        if (!needSqlLogging) {
          // The key is (Tenant, Id).
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_space` (`Tenant` TEXT NOT NULL, `Id` TEXT NOT NULL, `Type` TEXT, PRIMARY KEY(`Tenant`, `Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `user_space` (`Tenant` TEXT NOT NULL, `Id` TEXT NOT NULL, `Type` TEXT, PRIMARY KEY(`Tenant`, `Id`))");
        }
        if (!needSqlLogging) {
          // Keyed on Id. Size is a nullable INTEGER here, while Size is NOT NULL in ws_folder_v2
          // and workspace_content.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_content_v2` (`CanEdit` INTEGER NOT NULL, `CollaboratorCount` INTEGER NOT NULL, `Collaborators` TEXT, `ContextType` TEXT, `ContextTypeDisplayName` TEXT, `CreateTime` TEXT, `Creator` TEXT, `Description` TEXT, `DocCount` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `Format` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `Id` TEXT NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsMyFile` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsAddToWKS` INTEGER NOT NULL, `LastModified` TEXT, `LastModifiedBy` TEXT, `LockedBy` TEXT, `LockedDate` TEXT, `MaterializedPath` TEXT, `MediaServiceUrl` TEXT, `Name` TEXT, `NameInitials` TEXT, `OriginContentId` TEXT, `Owner` TEXT, `Parent` TEXT, `ShareLink` TEXT, `SharedToUserId` TEXT, `Size` INTEGER, `SourceBlobId` TEXT, `Status` TEXT, `SystemType` TEXT, `ThumbnailId` TEXT, `ThumbnailUrl` TEXT, `Type` TEXT, `Url` TEXT, `UrlMode` TEXT, `UserRole` TEXT, `VersionId` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` TEXT, `invisible` INTEGER NOT NULL, `DataType` TEXT, `SyncConfigId` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_content_v2` (`CanEdit` INTEGER NOT NULL, `CollaboratorCount` INTEGER NOT NULL, `Collaborators` TEXT, `ContextType` TEXT, `ContextTypeDisplayName` TEXT, `CreateTime` TEXT, `Creator` TEXT, `Description` TEXT, `DocCount` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `Format` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `Id` TEXT NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsMyFile` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsAddToWKS` INTEGER NOT NULL, `LastModified` TEXT, `LastModifiedBy` TEXT, `LockedBy` TEXT, `LockedDate` TEXT, `MaterializedPath` TEXT, `MediaServiceUrl` TEXT, `Name` TEXT, `NameInitials` TEXT, `OriginContentId` TEXT, `Owner` TEXT, `Parent` TEXT, `ShareLink` TEXT, `SharedToUserId` TEXT, `Size` INTEGER, `SourceBlobId` TEXT, `Status` TEXT, `SystemType` TEXT, `ThumbnailId` TEXT, `ThumbnailUrl` TEXT, `Type` TEXT, `Url` TEXT, `UrlMode` TEXT, `UserRole` TEXT, `VersionId` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` TEXT, `invisible` INTEGER NOT NULL, `DataType` TEXT, `SyncConfigId` TEXT, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // The key order is (FileId, SpaceId, Tenant), which differs from the column order.
          // Validation numbers the key parts by this PRIMARY KEY order: FileId 1, SpaceId 2,
          // Tenant 3.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_delivery` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `DeliveryOptions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_delivery` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `DeliveryOptions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        }
        if (!needSqlLogging) {
          // Same three-part key and ordering as ws2_delivery.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_action` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `actions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_action` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `actions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        }
        if (!needSqlLogging) {
          // SpaceId is the key. All four columns are NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `contextual_info` (`SpaceId` TEXT NOT NULL, `SystemType` TEXT NOT NULL, `SystemTypeDisplayName` TEXT NOT NULL, `ContextualTypes` TEXT NOT NULL, PRIMARY KEY(`SpaceId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `contextual_info` (`SpaceId` TEXT NOT NULL, `SystemType` TEXT NOT NULL, `SystemTypeDisplayName` TEXT NOT NULL, `ContextualTypes` TEXT NOT NULL, PRIMARY KEY(`SpaceId`))");
        }
        if (!needSqlLogging) {
          // The key is (tenant, systemType).
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_contextual_folder` (`tenant` TEXT NOT NULL, `systemType` TEXT NOT NULL, `displayName` TEXT, `context` TEXT, PRIMARY KEY(`tenant`, `systemType`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace_contextual_folder` (`tenant` TEXT NOT NULL, `systemType` TEXT NOT NULL, `displayName` TEXT, `context` TEXT, PRIMARY KEY(`tenant`, `systemType`))");
        }
        if (!needSqlLogging) {
          // Same three-part key and ordering as ws2_delivery.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_custom_properties` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `customProperties` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_custom_properties` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `customProperties` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        }
        if (!needSqlLogging) {
          // One row per folderId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace2_folder_content` (`folderId` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`folderId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace2_folder_content` (`folderId` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`folderId`))");
        }
        if (!needSqlLogging) {
          // The key is folderId. parentId is nullable, so a row may have no parent recorded.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_folder_offline` (`parentId` TEXT, `folderId` TEXT NOT NULL, `path` TEXT, `downloadStatus` TEXT, PRIMARY KEY(`folderId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_folder_offline` (`parentId` TEXT, `folderId` TEXT NOT NULL, `path` TEXT, `downloadStatus` TEXT, PRIMARY KEY(`folderId`))");
        }
        if (!needSqlLogging) {
          // The key is (tenant, key). feature is NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `feature_manager` (`tenant` TEXT NOT NULL, `key` TEXT NOT NULL, `feature` TEXT NOT NULL, PRIMARY KEY(`tenant`, `key`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `feature_manager` (`tenant` TEXT NOT NULL, `key` TEXT NOT NULL, `feature` TEXT NOT NULL, PRIMARY KEY(`tenant`, `key`))");
        }
        if (!needSqlLogging) {
          // The key is (tenant, versionId). publishTime is INTEGER here, unlike the TEXT time
          // columns elsewhere.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `news_center_stories` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `name` TEXT, `publishTime` INTEGER NOT NULL, `newsStory` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `news_center_stories` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `name` TEXT, `publishTime` INTEGER NOT NULL, `newsStory` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        }
        if (!needSqlLogging) {
          // order is a keyword in SQLite and must stay backquoted in any hand-written query.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `news_center_channel` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `order` INTEGER NOT NULL, `isSubscribed` INTEGER NOT NULL, `newsChannel` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `news_center_channel` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `order` INTEGER NOT NULL, `isSubscribed` INTEGER NOT NULL, `newsChannel` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        }
        if (!needSqlLogging) {
          // This table has only the two key columns. A duplicate channel/story pair is a key
          // conflict, so the pair cannot be stored twice.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `news_center_channel_story_refs` (`channelVersionId` TEXT NOT NULL, `storyVersionId` TEXT NOT NULL, PRIMARY KEY(`channelVersionId`, `storyVersionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `news_center_channel_story_refs` (`channelVersionId` TEXT NOT NULL, `storyVersionId` TEXT NOT NULL, PRIMARY KEY(`channelVersionId`, `storyVersionId`))");
        }
        if (!needSqlLogging) {
          // The key is (tenantName, userId).
          _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_performer_top_view` (`tenantName` TEXT NOT NULL, `userId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`tenantName`, `userId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `profile_performer_top_view` (`tenantName` TEXT NOT NULL, `userId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`tenantName`, `userId`))");
        }
        if (!needSqlLogging) {
          // The key has four parts: (tenant, userId, contentId, versionId). spaceId is NOT NULL
          // but is outside the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_content_detail` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `spaceId` TEXT NOT NULL, `file` TEXT, `version` TEXT, `versionInfoV2` TEXT, PRIMARY KEY(`tenant`, `userId`, `contentId`, `versionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_content_detail` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `spaceId` TEXT NOT NULL, `file` TEXT, `version` TEXT, `versionInfoV2` TEXT, PRIMARY KEY(`tenant`, `userId`, `contentId`, `versionId`))");
        }
        if (!needSqlLogging) {
          // Keyed on Id. Most flag and count columns are INTEGER NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_folder_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` TEXT, `Description` TEXT, `MaterializedPath` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `CreateTime` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `ContainShortCut` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `EverContainedSubItems` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `DocCount` INTEGER NOT NULL, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `IsAutoUpdateFromExternalSource` INTEGER NOT NULL, `ExternalContentSourceType` TEXT, `SyncConfigId` TEXT, `ConnectionId` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_folder_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` TEXT, `Description` TEXT, `MaterializedPath` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `CreateTime` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `ContainShortCut` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `EverContainedSubItems` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `DocCount` INTEGER NOT NULL, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `IsAutoUpdateFromExternalSource` INTEGER NOT NULL, `ExternalContentSourceType` TEXT, `SyncConfigId` TEXT, `ConnectionId` TEXT, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // Holds both IsShareToMe and IsSharedToMe as separate NOT NULL columns. Both must be
          // supplied on insert.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_content_detail_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` INTEGER NOT NULL, `Description` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `HasNewExternalVersion` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `VersionId` TEXT, `Format` TEXT, `IsSharedToMe` INTEGER NOT NULL, `Status` TEXT, `VersionEditing` TEXT, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `SyncConfigId` TEXT, `LatestVersionId` TEXT, `IsAddToWKS` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_content_detail_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` INTEGER NOT NULL, `Description` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `HasNewExternalVersion` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `VersionId` TEXT, `Format` TEXT, `IsSharedToMe` INTEGER NOT NULL, `Status` TEXT, `VersionEditing` TEXT, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `SyncConfigId` TEXT, `LatestVersionId` TEXT, `IsAddToWKS` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // Keyed on Id. All other columns are nullable TEXT.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `dc_folder` (`Id` TEXT NOT NULL, `Name` TEXT, `TeamSiteId` TEXT, `ProfileId` TEXT, `ZenvoViaFullName` TEXT, `Type` TEXT, `ShareLink` TEXT, `MetaData` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `dc_folder` (`Id` TEXT NOT NULL, `Name` TEXT, `TeamSiteId` TEXT, `ProfileId` TEXT, `ZenvoViaFullName` TEXT, `Type` TEXT, `ShareLink` TEXT, `MetaData` TEXT, PRIMARY KEY(`Id`))");
        }
        if (!needSqlLogging) {
          // The key is (profileVersionId, fullPathId), with profileVersionId first even though it
          // appears later in the column list.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_content` (`tenantId` TEXT, `teamsiteId` TEXT, `appType` TEXT, `contentProfileId` TEXT, `cId` TEXT, `contentObjectId` TEXT, `contentObjectVersionId` TEXT, `profileName` TEXT, `objectType` TEXT, `contentObjectType` TEXT, `format` TEXT, `name` TEXT, `thumbnailDownloadUrl` TEXT, `thumbnailBlobId` TEXT, `sourceBlobId` TEXT, `containerName` TEXT, `publishTime` TEXT, `modifiedDate` TEXT, `url` TEXT, `originUrl` TEXT, `addingTime` TEXT, `fullPathId` TEXT NOT NULL, `fullPath` TEXT, `originLibraryContentId` TEXT, `originLibraryContentVersionId` TEXT, `description` TEXT, `size` TEXT, `profileVersionId` TEXT NOT NULL, `deliveryOptionList` TEXT, `deliveryOptionBlacklist` TEXT, `deliveryOptionWhitelist` TEXT, PRIMARY KEY(`profileVersionId`, `fullPathId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `recent_content` (`tenantId` TEXT, `teamsiteId` TEXT, `appType` TEXT, `contentProfileId` TEXT, `cId` TEXT, `contentObjectId` TEXT, `contentObjectVersionId` TEXT, `profileName` TEXT, `objectType` TEXT, `contentObjectType` TEXT, `format` TEXT, `name` TEXT, `thumbnailDownloadUrl` TEXT, `thumbnailBlobId` TEXT, `sourceBlobId` TEXT, `containerName` TEXT, `publishTime` TEXT, `modifiedDate` TEXT, `url` TEXT, `originUrl` TEXT, `addingTime` TEXT, `fullPathId` TEXT NOT NULL, `fullPath` TEXT, `originLibraryContentId` TEXT, `originLibraryContentVersionId` TEXT, `description` TEXT, `size` TEXT, `profileVersionId` TEXT NOT NULL, `deliveryOptionList` TEXT, `deliveryOptionBlacklist` TEXT, `deliveryOptionWhitelist` TEXT, PRIMARY KEY(`profileVersionId`, `fullPathId`))");
        }
        if (!needSqlLogging) {
          // The mb_profile tables in this group use a four-part key ending in an id column.
          // fullPath is NOT NULL but is outside the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_folder_items` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `folderId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `folderId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_folder_items` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `folderId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `folderId`))");
        }
        if (!needSqlLogging) {
          // Same shape as mb_profile_folder_items, keyed on itemId.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_item_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `itemInfo` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `itemId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_item_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `itemInfo` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `itemId`))");
        }
        if (!needSqlLogging) {
          // Keyed on (tenant, userId, profileVersionId, fileId). fullPath is required but is not
          // in the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_files_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `info` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_files_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `info` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        }
        if (!needSqlLogging) {
          // Same key as mb_profile_files_info.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_all_details` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_all_details` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        }
        if (!needSqlLogging) {
          // Unlike the four tables above, fullPath is the fifth key part here, so the same file
          // under two paths produces two rows.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_discussions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `askExperts` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_discussions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `askExperts` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        }
        if (!needSqlLogging) {
          // Five-part key including fullPath, like mb_profile_discussions.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_reviews` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_reviews` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        }
        if (!needSqlLogging) {
          // Five-part key including fullPath.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_instructions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `instructions` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_instructions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `instructions` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        }
        if (!needSqlLogging) {
          // The key is (tenant, userId, id, profileId). order is a required INTEGER and is not
          // part of the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profiles` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `profileId` TEXT NOT NULL, `profileName` TEXT, `teamSiteId` TEXT, `thumbnailId` TEXT, `description` TEXT, `settings` TEXT, `isPublished` INTEGER NOT NULL, `isPredicted` INTEGER NOT NULL, `createTime` TEXT, `lastModifyTime` TEXT, PRIMARY KEY(`tenant`, `userId`, `id`, `profileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profiles` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `profileId` TEXT NOT NULL, `profileName` TEXT, `teamSiteId` TEXT, `thumbnailId` TEXT, `description` TEXT, `settings` TEXT, `isPublished` INTEGER NOT NULL, `isPredicted` INTEGER NOT NULL, `createTime` TEXT, `lastModifyTime` TEXT, PRIMARY KEY(`tenant`, `userId`, `id`, `profileId`))");
        }
        if (!needSqlLogging) {
          // This table is created last, after all entity tables. Its single row (id 42) stores the
          // identity string.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!needSqlLogging) {
          // INSERT OR REPLACE keeps exactly one row at id 42, so repeated runs overwrite the row
          // rather than fail. The string written here must equal the first string argument passed
          // to l_2 together with this callback.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f1962f2ae9a0ebaa80d5d65ded73daf9\")");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f1962f2ae9a0ebaa80d5d65ded73daf9\")");
        }
      }

      // Drops every table that createAllTables creates, except room_master_table. IF EXISTS lets
      // this run on a partly built database without failing. Every column map below has an empty
      // foreign-key set, so the drop order carries no constraint.
      @Override
      public void dropAllTables(final d.r.a.b _db) {
        // This is the same logging switch as in createAllTables. Plain SQLiteDatabase handles are
        // routed through the instrumentation wrapper.
        final boolean needSqlLogging = (Object) _db instanceof SQLiteDatabase;
        if (!needSqlLogging) {
          // A table added to createAllTables must also get a drop here, or it survives a
          // destructive reset with its old shape.
          _db.execSQL("DROP TABLE IF EXISTS `delivery_option`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `delivery_option`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `content_profile`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `content_profile`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_folder`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_folder`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_document`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_document`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `search_history`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `search_content_record`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `search_content_record`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws_special_id`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws_special_id`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `workspace_info`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `workspace_info`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `announcement`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `announcement`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `home_content`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `home_content`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_doc_detail`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_doc_detail`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_review`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_review`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_instruction`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_instruction`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_discussion`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_discussion`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `workspace_content`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `workspace_content`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_custom_property`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_custom_property`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_thumbnail`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_thumbnail`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `your_frequently_used_contents`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `your_frequently_used_contents`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `livesend_offline`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `livesend_offline`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `folder_items_new`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `folder_items_new`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `content_discovery_profile`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `content_discovery_profile`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `doc_center_profile_new`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `doc_center_profile_new`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `profile_top_performer`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `profile_top_performer`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `profile_top_view`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `profile_top_view`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `landing_page_news`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `landing_page_news`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `content_discovery_search_facets`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `content_discovery_search_facets`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `content_discovery_favorite`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `content_discovery_favorite`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `blade_opportunity`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `blade_opportunity`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `user_space`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `user_space`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws_content_v2`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws_content_v2`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws2_delivery`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws2_delivery`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws2_action`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws2_action`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `contextual_info`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `contextual_info`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `workspace_contextual_folder`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `workspace_contextual_folder`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws2_custom_properties`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws2_custom_properties`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `workspace2_folder_content`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `workspace2_folder_content`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws_folder_offline`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws_folder_offline`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `feature_manager`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `feature_manager`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `news_center_stories`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `news_center_stories`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `news_center_channel`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `news_center_channel`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `news_center_channel_story_refs`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `news_center_channel_story_refs`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `profile_performer_top_view`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `profile_performer_top_view`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws2_content_detail`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws2_content_detail`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws_folder_v2`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws_folder_v2`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `ws_content_detail_v2`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `ws_content_detail_v2`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `dc_folder`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `dc_folder`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `recent_content`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `recent_content`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_folder_items`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_folder_items`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_item_info`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_item_info`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_files_info`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_files_info`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_all_details`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_all_details`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_discussions`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_discussions`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_reviews`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_reviews`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profile_instructions`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profile_instructions`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profiles`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profiles`");
        }
      }

      // Runs only after the tables are created. Registered callbacks are notified in list order
      // with the new handle.
      @Override
      protected void onCreate(final d.r.a.b _db) {
        // mCallbacks may be null when no callbacks were registered. In that case nothing is
        // called.
        if (UserDB_Impl.this.mCallbacks != null) {
          // The size is read once before looping, so callbacks added during the loop are not
          // called in this pass.
          for (int _i = 0, _size = UserDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((j_2.b) UserDB_Impl.this.mCallbacks.get(_i)).a(_db);
          }
        }
      }

      // Runs on every open. The order matters: mDatabase is set first so that the invalidation
      // tracker and the callbacks see the open handle.
      @Override
      public void onOpen(final d.r.a.b _db) {
        UserDB_Impl.this.mDatabase = _db;
        // This step runs before the user callbacks, so any table change those callbacks make is
        // already tracked.
        UserDB_Impl.this.internalInitInvalidationTracker(_db);
        if (UserDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((j_2.b) UserDB_Impl.this.mCallbacks.get(_i)).b(_db);
          }
        }
      }

      // Rebuilds the expected shape of each table in code and compares it with what the open
      // database reports for the same name. The first mismatch throws IllegalStateException,
      // listing both shapes, and tables after it are not checked.
      @Override
      protected void validateMigration(final d.r.a.b _db) {
        // Each map's initial capacity equals its column count: 15 here, matching the 15 columns of
        // delivery_option.
        final HashMap<String, f_2.a> _columnsDeliveryOption = new HashMap<String, f_2.a>(15);
        // The third argument mirrors NOT NULL, and the fourth gives the column's position in
        // PRIMARY KEY, with 0 meaning not a key part. DeliveryOptionId is the only key column, so
        // it gets 1.
        _columnsDeliveryOption.put("DeliveryOptionId", new f_2.a("DeliveryOptionId", "TEXT", true, 1));
        _columnsDeliveryOption.put("Type", new f_2.a("Type", "INTEGER", true, 0));
        _columnsDeliveryOption.put("StorageType", new f_2.a("StorageType", "INTEGER", true, 0));
        // Name is nullable in the CREATE statement, so it is marked false here. Flipping either
        // side alone makes validation throw.
        _columnsDeliveryOption.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsDeliveryOption.put("FormFinishButtonText", new f_2.a("FormFinishButtonText", "TEXT", false, 0));
        _columnsDeliveryOption.put("FormCancelButtonText", new f_2.a("FormCancelButtonText", "TEXT", false, 0));
        _columnsDeliveryOption.put("HasForm", new f_2.a("HasForm", "INTEGER", true, 0));
        _columnsDeliveryOption.put("FormDefinition", new f_2.a("FormDefinition", "TEXT", false, 0));
        _columnsDeliveryOption.put("DisableOutmodeSendByEmail", new f_2.a("DisableOutmodeSendByEmail", "INTEGER", true, 0));
        _columnsDeliveryOption.put("ChannelType", new f_2.a("ChannelType", "INTEGER", true, 0));
        _columnsDeliveryOption.put("IsHidden", new f_2.a("IsHidden", "INTEGER", true, 0));
        _columnsDeliveryOption.put("SMTPId", new f_2.a("SMTPId", "TEXT", false, 0));
        _columnsDeliveryOption.put("StorageXml", new f_2.a("StorageXml", "TEXT", false, 0));
        _columnsDeliveryOption.put("CurrentUserLiveSendNotificationSetting", new f_2.a("CurrentUserLiveSendNotificationSetting", "TEXT", false, 0));
        _columnsDeliveryOption.put("serialNumber", new f_2.a("serialNumber", "INTEGER", true, 0));
        // These tables declare no foreign keys or indices, so both sets are empty. Adding an index
        // to a CREATE statement requires a matching entry here.
        final HashSet<f_2.b> _foreignKeysDeliveryOption = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesDeliveryOption = new HashSet<f_2.d_2>(0);
        final f_2 _infoDeliveryOption = new f_2("delivery_option", _columnsDeliveryOption, _foreignKeysDeliveryOption, _indicesDeliveryOption);
        // Reads the live table under this name for the comparison below.
        final f_2 _existingDeliveryOption = f_2.a(_db, "delivery_option");
        // The comparison is strict. A column type, nullability or key position that differs from
        // the map fails the open.
        if (!_infoDeliveryOption.equals(_existingDeliveryOption)) {
          throw new IllegalStateException("Migration didn't properly handle delivery_option(com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption).\n"
                  + " Expected:\n" + _infoDeliveryOption + "\n"
                  + " Found:\n" + _existingDeliveryOption);
        }
        final HashMap<String, f_2.a> _columnsContentProfile = new HashMap<String, f_2.a>(9);
        _columnsContentProfile.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsContentProfile.put("ProfileId", new f_2.a("ProfileId", "TEXT", false, 0));
        _columnsContentProfile.put("ProfileName", new f_2.a("ProfileName", "TEXT", false, 0));
        _columnsContentProfile.put("TeamSiteId", new f_2.a("TeamSiteId", "TEXT", false, 0));
        _columnsContentProfile.put("LastModifyTime", new f_2.a("LastModifyTime", "TEXT", false, 0));
        _columnsContentProfile.put("predicted", new f_2.a("predicted", "INTEGER", true, 0));
        _columnsContentProfile.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsContentProfile.put("isDefault", new f_2.a("isDefault", "INTEGER", true, 0));
        _columnsContentProfile.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysContentProfile = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesContentProfile = new HashSet<f_2.d_2>(0);
        final f_2 _infoContentProfile = new f_2("content_profile", _columnsContentProfile, _foreignKeysContentProfile, _indicesContentProfile);
        final f_2 _existingContentProfile = f_2.a(_db, "content_profile");
        if (!_infoContentProfile.equals(_existingContentProfile)) {
          throw new IllegalStateException("Migration didn't properly handle content_profile(com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile).\n"
                  + " Expected:\n" + _infoContentProfile + "\n"
                  + " Found:\n" + _existingContentProfile);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaFolder = new HashMap<String, f_2.a>(29);
        _columnsZenvoViaFolder.put("ContentObjectId", new f_2.a("ContentObjectId", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("DateCreated", new f_2.a("DateCreated", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("ZenvoViaParentId", new f_2.a("ZenvoViaParentId", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("DocumentFormats", new f_2.a("DocumentFormats", "TEXT", false, 0));
        // Id is NOT NULL (true) but has key position 0, because only ZenvoViaFullPath and
        // ProfileVersionId form the key.
        _columnsZenvoViaFolder.put("Id", new f_2.a("Id", "TEXT", true, 0));
        _columnsZenvoViaFolder.put("AllChildrenLoaded", new f_2.a("AllChildrenLoaded", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("ZenvoViaObject", new f_2.a("ZenvoViaObject", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("DynamicSubFolder", new f_2.a("DynamicSubFolder", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("PredefinedFolder", new f_2.a("PredefinedFolder", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("RootFolder", new f_2.a("RootFolder", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("ShortcutOfLibraryObject", new f_2.a("ShortcutOfLibraryObject", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("LastModified", new f_2.a("LastModified", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("LibraryFullPath", new f_2.a("LibraryFullPath", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("LibraryParentId", new f_2.a("LibraryParentId", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("NativeDocumentFormats", new f_2.a("NativeDocumentFormats", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("ObjectType", new f_2.a("ObjectType", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("OriginLink", new f_2.a("OriginLink", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("OriginType", new f_2.a("OriginType", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("TotalDocumentCount", new f_2.a("TotalDocumentCount", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("TotalSubFolderCount", new f_2.a("TotalSubFolderCount", "INTEGER", true, 0));
        // Key positions follow PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`):
        // ZenvoViaFullPath is 1 and ProfileVersionId is 2, regardless of where each appears in
        // the column list.
        _columnsZenvoViaFolder.put("ProfileVersionId", new f_2.a("ProfileVersionId", "TEXT", true, 2));
        _columnsZenvoViaFolder.put("ParentFolderPath", new f_2.a("ParentFolderPath", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("AppDataLocation", new f_2.a("AppDataLocation", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("ZenvoViaFullPath", new f_2.a("ZenvoViaFullPath", "TEXT", true, 1));
        _columnsZenvoViaFolder.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("jsonDeliveryOptions", new f_2.a("jsonDeliveryOptions", "TEXT", false, 0));
        // These two INTEGER columns have no NOT NULL in the CREATE statement, so they are false
        // here.
        _columnsZenvoViaFolder.put("OfflineOption", new f_2.a("OfflineOption", "INTEGER", false, 0));
        _columnsZenvoViaFolder.put("PreviewOption", new f_2.a("PreviewOption", "INTEGER", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaFolder = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaFolder = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaFolder = new f_2("doc_center_folder", _columnsZenvoViaFolder, _foreignKeysZenvoViaFolder, _indicesZenvoViaFolder);
        final f_2 _existingZenvoViaFolder = f_2.a(_db, "doc_center_folder");
        if (!_infoZenvoViaFolder.equals(_existingZenvoViaFolder)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_folder(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder).\n"
                  + " Expected:\n" + _infoZenvoViaFolder + "\n"
                  + " Found:\n" + _existingZenvoViaFolder);
        }
        // The capacity of 74 matches the 74 columns of doc_center_document.
        final HashMap<String, f_2.a> _columnsZenvoViaDocument = new HashMap<String, f_2.a>(74);
        _columnsZenvoViaDocument.put("Badges", new f_2.a("Badges", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CheckedOutByUserId", new f_2.a("CheckedOutByUserId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CheckedOutByUserName", new f_2.a("CheckedOutByUserName", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CheckedOutTime", new f_2.a("CheckedOutTime", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CID", new f_2.a("CID", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ContentSnippet", new f_2.a("ContentSnippet", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CreatedDate", new f_2.a("CreatedDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CustomPropertyXml", new f_2.a("CustomPropertyXml", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonCustomProperties", new f_2.a("jsonCustomProperties", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonDeliveryOptions", new f_2.a("jsonDeliveryOptions", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ZenvoViaParentId", new f_2.a("ZenvoViaParentId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("DocumentId", new f_2.a("DocumentId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("EnablePageStreaming", new f_2.a("EnablePageStreaming", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("ExternalVersion", new f_2.a("ExternalVersion", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Format", new f_2.a("Format", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("FullPath", new f_2.a("FullPath", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("HighlightedDesc", new f_2.a("HighlightedDesc", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("HighlightedDocName", new f_2.a("HighlightedDocName", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("HitByFullTextSearch", new f_2.a("HitByFullTextSearch", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("HitResultName", new f_2.a("HitResultName", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Published", new f_2.a("Published", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Dynamic", new f_2.a("Dynamic", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("CheckedOut", new f_2.a("CheckedOut", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Favorite", new f_2.a("Favorite", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("MarkedAsNew", new f_2.a("MarkedAsNew", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Shared", new f_2.a("Shared", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("LastModifiedDate", new f_2.a("LastModifiedDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("LastViewed", new f_2.a("LastViewed", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MajorVersion", new f_2.a("MajorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("MinorVersion", new f_2.a("MinorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("MediaServiceUrl", new f_2.a("MediaServiceUrl", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MP4ProgressiveBlobId", new f_2.a("MP4ProgressiveBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MP4ProgressiveSize", new f_2.a("MP4ProgressiveSize", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("SourceBlobId", new f_2.a("SourceBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Type", new f_2.a("Type", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Size", new f_2.a("Size", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("VersionLastModified", new f_2.a("VersionLastModified", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("PublishTime", new f_2.a("PublishTime", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("NativeFormat", new f_2.a("NativeFormat", "TEXT", false, 0));
        // This misspelled column name is real and must match the CREATE statement exactly.
        _columnsZenvoViaDocument.put("MediaServciceUrl", new f_2.a("MediaServciceUrl", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionId", new f_2.a("VersionId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionNotes", new f_2.a("VersionNotes", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ThumbnailBlobId", new f_2.a("ThumbnailBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ThumbnailBlobIds", new f_2.a("ThumbnailBlobIds", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Tags", new f_2.a("Tags", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Origin_Link", new f_2.a("Origin_Link", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Origin_Type", new f_2.a("Origin_Type", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("OriginUrl", new f_2.a("OriginUrl", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("OwnerName", new f_2.a("OwnerName", "TEXT", false, 0));
        // The REAL type must match the CREATE statement. A change to INTEGER on either side alone
        // fails validation.
        _columnsZenvoViaDocument.put("Rating", new f_2.a("Rating", "REAL", true, 0));
        _columnsZenvoViaDocument.put("OfflineOptions", new f_2.a("OfflineOptions", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("ObjectType", new f_2.a("ObjectType", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("NumOfRequested", new f_2.a("NumOfRequested", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("PreviewOptions", new f_2.a("PreviewOptions", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("OfflineContentExpiredTimeSeconds", new f_2.a("OfflineContentExpiredTimeSeconds", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("OfflineContentEndOfExpiredDate", new f_2.a("OfflineContentEndOfExpiredDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Url", new f_2.a("Url", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("UrlMode", new f_2.a("UrlMode", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionExpirationDate", new f_2.a("VersionExpirationDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("WorkflowStatus", new f_2.a("WorkflowStatus", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ArticleZipBlobId", new f_2.a("ArticleZipBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("convertedPDFId", new f_2.a("convertedPDFId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("convertedBlobId", new f_2.a("convertedBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonDiscussions", new f_2.a("jsonDiscussions", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonReviews", new f_2.a("jsonReviews", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("UniversalLink", new f_2.a("UniversalLink", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionDateCreated", new f_2.a("VersionDateCreated", "TEXT", false, 0));
        // Same key numbering as doc_center_folder: ProfileVersionId is 2 and ZenvoViaFullPath is
        // 1 (the line below).
        _columnsZenvoViaDocument.put("ProfileVersionId", new f_2.a("ProfileVersionId", "TEXT", true, 2));
        _columnsZenvoViaDocument.put("ParentFolderPath", new f_2.a("ParentFolderPath", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("AppDataLocation", new f_2.a("AppDataLocation", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("ZenvoViaFullPath", new f_2.a("ZenvoViaFullPath", "TEXT", true, 1));
        _columnsZenvoViaDocument.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaDocument = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaDocument = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaDocument = new f_2("doc_center_document", _columnsZenvoViaDocument, _foreignKeysZenvoViaDocument, _indicesZenvoViaDocument);
        final f_2 _existingZenvoViaDocument = f_2.a(_db, "doc_center_document");
        if (!_infoZenvoViaDocument.equals(_existingZenvoViaDocument)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_document(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument).\n"
                  + " Expected:\n" + _infoZenvoViaDocument + "\n"
                  + " Found:\n" + _existingZenvoViaDocument);
        }
        final HashMap<String, f_2.a> _columnsSearchHistory = new HashMap<String, f_2.a>(6);
        _columnsSearchHistory.put("KeyWords", new f_2.a("KeyWords", "TEXT", true, 1));
        _columnsSearchHistory.put("AppType", new f_2.a("AppType", "TEXT", false, 0));
        _columnsSearchHistory.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        _columnsSearchHistory.put("fullPath", new f_2.a("fullPath", "TEXT", false, 0));
        _columnsSearchHistory.put("folderId", new f_2.a("folderId", "TEXT", false, 0));
        _columnsSearchHistory.put("folderName", new f_2.a("folderName", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysSearchHistory = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesSearchHistory = new HashSet<f_2.d_2>(0);
        final f_2 _infoSearchHistory = new f_2("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final f_2 _existingSearchHistory = f_2.a(_db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, f_2.a> _columnsSearchContentRecord = new HashMap<String, f_2.a>(5);
        _columnsSearchContentRecord.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsSearchContentRecord.put("appType", new f_2.a("appType", "TEXT", true, 2));
        _columnsSearchContentRecord.put("parent", new f_2.a("parent", "TEXT", true, 3));
        // index is the fourth and last key part.
        _columnsSearchContentRecord.put("index", new f_2.a("index", "INTEGER", true, 4));
        _columnsSearchContentRecord.put("searchResult", new f_2.a("searchResult", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysSearchContentRecord = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesSearchContentRecord = new HashSet<f_2.d_2>(0);
        final f_2 _infoSearchContentRecord = new f_2("search_content_record", _columnsSearchContentRecord, _foreignKeysSearchContentRecord, _indicesSearchContentRecord);
        final f_2 _existingSearchContentRecord = f_2.a(_db, "search_content_record");
        if (!_infoSearchContentRecord.equals(_existingSearchContentRecord)) {
          throw new IllegalStateException("Migration didn't properly handle search_content_record(com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchContentRecord).\n"
                  + " Expected:\n" + _infoSearchContentRecord + "\n"
                  + " Found:\n" + _existingSearchContentRecord);
        }
        final HashMap<String, f_2.a> _columnsWsSpecialId = new HashMap<String, f_2.a>(3);
        _columnsWsSpecialId.put("Key", new f_2.a("Key", "TEXT", true, 1));
        _columnsWsSpecialId.put("Value", new f_2.a("Value", "TEXT", false, 0));
        _columnsWsSpecialId.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysWsSpecialId = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWsSpecialId = new HashSet<f_2.d_2>(0);
        final f_2 _infoWsSpecialId = new f_2("ws_special_id", _columnsWsSpecialId, _foreignKeysWsSpecialId, _indicesWsSpecialId);
        final f_2 _existingWsSpecialId = f_2.a(_db, "ws_special_id");
        if (!_infoWsSpecialId.equals(_existingWsSpecialId)) {
          throw new IllegalStateException("Migration didn't properly handle ws_special_id(com.jalvovel.zenvovia.repository.userinfo.EntitySpecialWSId).\n"
                  + " Expected:\n" + _infoWsSpecialId + "\n"
                  + " Found:\n" + _existingWsSpecialId);
        }
        final HashMap<String, f_2.a> _columnsWorkspaceInfo = new HashMap<String, f_2.a>(5);
        // The AUTOINCREMENT id is still described as INTEGER, NOT NULL, key position 1.
        _columnsWorkspaceInfo.put("id", new f_2.a("id", "INTEGER", true, 1));
        _columnsWorkspaceInfo.put("EnableUpload", new f_2.a("EnableUpload", "INTEGER", true, 0));
        _columnsWorkspaceInfo.put("EnableComment", new f_2.a("EnableComment", "INTEGER", true, 0));
        _columnsWorkspaceInfo.put("CanUploadFilesOnMobile", new f_2.a("CanUploadFilesOnMobile", "INTEGER", true, 0));
        _columnsWorkspaceInfo.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysWorkspaceInfo = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWorkspaceInfo = new HashSet<f_2.d_2>(0);
        final f_2 _infoWorkspaceInfo = new f_2("workspace_info", _columnsWorkspaceInfo, _foreignKeysWorkspaceInfo, _indicesWorkspaceInfo);
        final f_2 _existingWorkspaceInfo = f_2.a(_db, "workspace_info");
        if (!_infoWorkspaceInfo.equals(_existingWorkspaceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle workspace_info(com.jalvovel.zenvovia.repository.workspace.EntityWorkspaceInfo).\n"
                  + " Expected:\n" + _infoWorkspaceInfo + "\n"
                  + " Found:\n" + _existingWorkspaceInfo);
        }
        final HashMap<String, f_2.a> _columnsAnnouncement = new HashMap<String, f_2.a>(8);
        _columnsAnnouncement.put("DateCreated", new f_2.a("DateCreated", "TEXT", false, 0));
        _columnsAnnouncement.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsAnnouncement.put("EndDate", new f_2.a("EndDate", "TEXT", false, 0));
        _columnsAnnouncement.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsAnnouncement.put("StartDate", new f_2.a("StartDate", "TEXT", false, 0));
        _columnsAnnouncement.put("Status", new f_2.a("Status", "INTEGER", true, 0));
        _columnsAnnouncement.put("Title", new f_2.a("Title", "TEXT", false, 0));
        _columnsAnnouncement.put("isViewed", new f_2.a("isViewed", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysAnnouncement = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesAnnouncement = new HashSet<f_2.d_2>(0);
        final f_2 _infoAnnouncement = new f_2("announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
        final f_2 _existingAnnouncement = f_2.a(_db, "announcement");
        if (!_infoAnnouncement.equals(_existingAnnouncement)) {
          throw new IllegalStateException("Migration didn't properly handle announcement(com.jalvovel.zenvovia.repository.news.EntityNewsInfo).\n"
                  + " Expected:\n" + _infoAnnouncement + "\n"
                  + " Found:\n" + _existingAnnouncement);
        }
        final HashMap<String, f_2.a> _columnsHomeContent = new HashMap<String, f_2.a>(19);
        _columnsHomeContent.put("ProfileVersionId", new f_2.a("ProfileVersionId", "TEXT", false, 0));
        _columnsHomeContent.put("ContentId", new f_2.a("ContentId", "TEXT", true, 1));
        _columnsHomeContent.put("type", new f_2.a("type", "TEXT", false, 0));
        _columnsHomeContent.put("CreatedDate", new f_2.a("CreatedDate", "TEXT", false, 0));
        _columnsHomeContent.put("ZenvoViaFullPath", new f_2.a("ZenvoViaFullPath", "TEXT", false, 0));
        _columnsHomeContent.put("IsContent", new f_2.a("IsContent", "INTEGER", true, 0));
        _columnsHomeContent.put("LastModifiedDate", new f_2.a("LastModifiedDate", "TEXT", false, 0));
        _columnsHomeContent.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsHomeContent.put("ParentProfileObjectId", new f_2.a("ParentProfileObjectId", "TEXT", false, 0));
        _columnsHomeContent.put("Format", new f_2.a("Format", "TEXT", false, 0));
        _columnsHomeContent.put("IsDynamic", new f_2.a("IsDynamic", "INTEGER", true, 0));
        _columnsHomeContent.put("MP4ProgressiveBlobId", new f_2.a("MP4ProgressiveBlobId", "TEXT", false, 0));
        _columnsHomeContent.put("OfflineOptions", new f_2.a("OfflineOptions", "INTEGER", true, 0));
        _columnsHomeContent.put("OriginUrl", new f_2.a("OriginUrl", "TEXT", false, 0));
        _columnsHomeContent.put("Size", new f_2.a("Size", "INTEGER", true, 0));
        _columnsHomeContent.put("SourceBlobId", new f_2.a("SourceBlobId", "TEXT", false, 0));
        _columnsHomeContent.put("ThumbnailBlobId", new f_2.a("ThumbnailBlobId", "TEXT", false, 0));
        _columnsHomeContent.put("VersionId", new f_2.a("VersionId", "TEXT", false, 0));
        _columnsHomeContent.put("ObjectType", new f_2.a("ObjectType", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysHomeContent = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesHomeContent = new HashSet<f_2.d_2>(0);
        final f_2 _infoHomeContent = new f_2("home_content", _columnsHomeContent, _foreignKeysHomeContent, _indicesHomeContent);
        final f_2 _existingHomeContent = f_2.a(_db, "home_content");
        if (!_infoHomeContent.equals(_existingHomeContent)) {
          throw new IllegalStateException("Migration didn't properly handle home_content(com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHomeContentNode).\n"
                  + " Expected:\n" + _infoHomeContent + "\n"
                  + " Found:\n" + _existingHomeContent);
        }
        // The capacity of 42 matches the 42 columns of doc_center_doc_detail.
        final HashMap<String, f_2.a> _columnsZenvoViaDocDetail = new HashMap<String, f_2.a>(42);
        _columnsZenvoViaDocDetail.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsZenvoViaDocDetail.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ContentId", new f_2.a("ContentId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("VersionId", new f_2.a("VersionId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("CID", new f_2.a("CID", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("VersionExpireOn", new f_2.a("VersionExpireOn", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("IsExpired", new f_2.a("IsExpired", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OwnerName", new f_2.a("OwnerName", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OwnerId", new f_2.a("OwnerId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("PublishTime", new f_2.a("PublishTime", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Format", new f_2.a("Format", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_Format", new f_2.a("Deprecated_Format", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Type", new f_2.a("Type", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_Type", new f_2.a("Deprecated_Type", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_ObjectType", new f_2.a("Deprecated_ObjectType", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("OriginUrl", new f_2.a("OriginUrl", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_ZenvoViaFullPath", new f_2.a("Deprecated_ZenvoViaFullPath", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("MajorVersion", new f_2.a("MajorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("MinorVersion", new f_2.a("MinorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Size", new f_2.a("Size", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("SourceBlobId", new f_2.a("SourceBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("SourceUrl", new f_2.a("SourceUrl", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ThumbnailBlobId", new f_2.a("ThumbnailBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ThumbnailRelativePathWithSignature", new f_2.a("ThumbnailRelativePathWithSignature", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ThumbnailUrl", new f_2.a("ThumbnailUrl", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("VersionDateCreated", new f_2.a("VersionDateCreated", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("IsFavorite", new f_2.a("IsFavorite", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Rating", new f_2.a("Rating", "REAL", true, 0));
        _columnsZenvoViaDocDetail.put("IsDynamic", new f_2.a("IsDynamic", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("DeliveryOptions", new f_2.a("DeliveryOptions", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("UniversalLink", new f_2.a("UniversalLink", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("FormApps", new f_2.a("FormApps", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("PreviewOption", new f_2.a("PreviewOption", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_PreviewOption", new f_2.a("Deprecated_PreviewOption", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("OfflineOption", new f_2.a("OfflineOption", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OfflineVideoQuality", new f_2.a("OfflineVideoQuality", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OfflineExpireOn", new f_2.a("OfflineExpireOn", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OfflineExpireAfterSeconds", new f_2.a("OfflineExpireAfterSeconds", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("HasInstruction", new f_2.a("HasInstruction", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("convertedPDFId", new f_2.a("convertedPDFId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("httpTimestamp", new f_2.a("httpTimestamp", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaDocDetail = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaDocDetail = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaDocDetail = new f_2("doc_center_doc_detail", _columnsZenvoViaDocDetail, _foreignKeysZenvoViaDocDetail, _indicesZenvoViaDocDetail);
        final f_2 _existingZenvoViaDocDetail = f_2.a(_db, "doc_center_doc_detail");
        if (!_infoZenvoViaDocDetail.equals(_existingZenvoViaDocDetail)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_doc_detail(com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo).\n"
                  + " Expected:\n" + _infoZenvoViaDocDetail + "\n"
                  + " Found:\n" + _existingZenvoViaDocDetail);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaReview = new HashMap<String, f_2.a>(3);
        // For this and the other side tables, profileVersionId is key part 1 and zenvoViaFullPath
        // is key part 2, the reverse of doc_center_folder.
        _columnsZenvoViaReview.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaReview.put("zenvoViaFullPath", new f_2.a("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaReview.put("reviews", new f_2.a("reviews", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaReview = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaReview = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaReview = new f_2("doc_center_review", _columnsZenvoViaReview, _foreignKeysZenvoViaReview, _indicesZenvoViaReview);
        final f_2 _existingZenvoViaReview = f_2.a(_db, "doc_center_review");
        if (!_infoZenvoViaReview.equals(_existingZenvoViaReview)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_review(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCReview).\n"
                  + " Expected:\n" + _infoZenvoViaReview + "\n"
                  + " Found:\n" + _existingZenvoViaReview);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaInstruction = new HashMap<String, f_2.a>(3);
        _columnsZenvoViaInstruction.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaInstruction.put("zenvoViaFullPath", new f_2.a("zenvoViaFullPath", "TEXT", true, 2));
        // The column is named reviews here to match the CREATE statement for
        // doc_center_instruction.
        _columnsZenvoViaInstruction.put("reviews", new f_2.a("reviews", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaInstruction = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaInstruction = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaInstruction = new f_2("doc_center_instruction", _columnsZenvoViaInstruction, _foreignKeysZenvoViaInstruction, _indicesZenvoViaInstruction);
        final f_2 _existingZenvoViaInstruction = f_2.a(_db, "doc_center_instruction");
        if (!_infoZenvoViaInstruction.equals(_existingZenvoViaInstruction)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_instruction(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCInstruction).\n"
                  + " Expected:\n" + _infoZenvoViaInstruction + "\n"
                  + " Found:\n" + _existingZenvoViaInstruction);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaDiscussion = new HashMap<String, f_2.a>(3);
        _columnsZenvoViaDiscussion.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaDiscussion.put("zenvoViaFullPath", new f_2.a("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaDiscussion.put("discussions", new f_2.a("discussions", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaDiscussion = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaDiscussion = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaDiscussion = new f_2("doc_center_discussion", _columnsZenvoViaDiscussion, _foreignKeysZenvoViaDiscussion, _indicesZenvoViaDiscussion);
        final f_2 _existingZenvoViaDiscussion = f_2.a(_db, "doc_center_discussion");
        if (!_infoZenvoViaDiscussion.equals(_existingZenvoViaDiscussion)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_discussion(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDiscussion).\n"
                  + " Expected:\n" + _infoZenvoViaDiscussion + "\n"
                  + " Found:\n" + _existingZenvoViaDiscussion);
        }
        // The capacity of 76 matches the 76 columns of workspace_content.
        final HashMap<String, f_2.a> _columnsWorkspaceContent = new HashMap<String, f_2.a>(76);
        _columnsWorkspaceContent.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsWorkspaceContent.put("CanEdit", new f_2.a("CanEdit", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("ContentSource", new f_2.a("ContentSource", "TEXT", false, 0));
        _columnsWorkspaceContent.put("CreateByUserId", new f_2.a("CreateByUserId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("CreateFor", new f_2.a("CreateFor", "TEXT", false, 0));
        _columnsWorkspaceContent.put("DateCreated", new f_2.a("DateCreated", "TEXT", false, 0));
        _columnsWorkspaceContent.put("DateLocked", new f_2.a("DateLocked", "TEXT", false, 0));
        _columnsWorkspaceContent.put("DeliveryOptionIds", new f_2.a("DeliveryOptionIds", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ExpireTime", new f_2.a("ExpireTime", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ExternalContextInfoId", new f_2.a("ExternalContextInfoId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ExtraMetaData", new f_2.a("ExtraMetaData", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Format", new f_2.a("Format", "TEXT", false, 0));
        _columnsWorkspaceContent.put("FolderSummary", new f_2.a("FolderSummary", "TEXT", false, 0));
        _columnsWorkspaceContent.put("FullPath", new f_2.a("FullPath", "TEXT", false, 0));
        _columnsWorkspaceContent.put("HasNewExternalVersion", new f_2.a("HasNewExternalVersion", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("HtmlSiteAccessUrl", new f_2.a("HtmlSiteAccessUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("HtmlSiteStatus", new f_2.a("HtmlSiteStatus", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsContainSharedShortcut", new f_2.a("IsContainSharedShortcut", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsExpired", new f_2.a("IsExpired", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsFolder", new f_2.a("IsFolder", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsFollowed", new f_2.a("IsFollowed", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsGlobal", new f_2.a("IsGlobal", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsInheritFollowed", new f_2.a("IsInheritFollowed", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsLatest", new f_2.a("IsLatest", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsLocked", new f_2.a("IsLocked", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsSharedToMe", new f_2.a("IsSharedToMe", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsSharedToOther", new f_2.a("IsSharedToOther", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsUniquePermission", new f_2.a("IsUniquePermission", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("LastModified", new f_2.a("LastModified", "TEXT", false, 0));
        _columnsWorkspaceContent.put("LockedByUserId", new f_2.a("LockedByUserId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsWorkspaceContent.put("NeedApprove", new f_2.a("NeedApprove", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("OfflineContentEndOfExpiredDate", new f_2.a("OfflineContentEndOfExpiredDate", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OfflineContentExpiredTimeSeconds", new f_2.a("OfflineContentExpiredTimeSeconds", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("OnlineEditingUrl", new f_2.a("OnlineEditingUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginCollaborationContentId", new f_2.a("OriginCollaborationContentId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginContentProfileId", new f_2.a("OriginContentProfileId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginLibraryContentId", new f_2.a("OriginLibraryContentId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginLibraryContentVersionId", new f_2.a("OriginLibraryContentVersionId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginShortcutId", new f_2.a("OriginShortcutId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OwnerId", new f_2.a("OwnerId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ParentId", new f_2.a("ParentId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Permissions", new f_2.a("Permissions", "TEXT", false, 0));
        _columnsWorkspaceContent.put("PreviewBlobId", new f_2.a("PreviewBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Role", new f_2.a("Role", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("ShareLink", new f_2.a("ShareLink", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Sharer", new f_2.a("Sharer", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Size", new f_2.a("Size", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("SourceBlobId", new f_2.a("SourceBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Status", new f_2.a("Status", "TEXT", false, 0));
        _columnsWorkspaceContent.put("SubTitle", new f_2.a("SubTitle", "TEXT", false, 0));
        _columnsWorkspaceContent.put("SystemType", new f_2.a("SystemType", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ThumbnailBlobId", new f_2.a("ThumbnailBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ThumbnailDownloadUrl", new f_2.a("ThumbnailDownloadUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Type", new f_2.a("Type", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("UpdateByUserId", new f_2.a("UpdateByUserId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Url", new f_2.a("Url", "TEXT", false, 0));
        _columnsWorkspaceContent.put("UrlMode", new f_2.a("UrlMode", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionCreateBy", new f_2.a("VersionCreateBy", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionDateCreated", new f_2.a("VersionDateCreated", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionExtraMetaData", new f_2.a("VersionExtraMetaData", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionId", new f_2.a("VersionId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionLastModified", new f_2.a("VersionLastModified", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionNumber", new f_2.a("VersionNumber", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("VersionType", new f_2.a("VersionType", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("OriginLink", new f_2.a("OriginLink", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ObjectType", new f_2.a("ObjectType", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("LastModifiedDate", new f_2.a("LastModifiedDate", "TEXT", false, 0));
        _columnsWorkspaceContent.put("UrlFromOriginLink", new f_2.a("UrlFromOriginLink", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ContentThumbnailIds", new f_2.a("ContentThumbnailIds", "TEXT", false, 0));
        _columnsWorkspaceContent.put("MP4ProgressiveBlobId", new f_2.a("MP4ProgressiveBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginUrl", new f_2.a("OriginUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionExpirationDate", new f_2.a("VersionExpirationDate", "TEXT", false, 0));
        _columnsWorkspaceContent.put("convertedPDFId", new f_2.a("convertedPDFId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("NativeFormat", new f_2.a("NativeFormat", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWorkspaceContent = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWorkspaceContent = new HashSet<f_2.d_2>(0);
        final f_2 _infoWorkspaceContent = new f_2("workspace_content", _columnsWorkspaceContent, _foreignKeysWorkspaceContent, _indicesWorkspaceContent);
        final f_2 _existingWorkspaceContent = f_2.a(_db, "workspace_content");
        if (!_infoWorkspaceContent.equals(_existingWorkspaceContent)) {
          throw new IllegalStateException("Migration didn't properly handle workspace_content(com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent).\n"
                  + " Expected:\n" + _infoWorkspaceContent + "\n"
                  + " Found:\n" + _existingWorkspaceContent);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaCustomProperty = new HashMap<String, f_2.a>(3);
        _columnsZenvoViaCustomProperty.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaCustomProperty.put("zenvoViaFullPath", new f_2.a("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaCustomProperty.put("properties", new f_2.a("properties", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaCustomProperty = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaCustomProperty = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaCustomProperty = new f_2("doc_center_custom_property", _columnsZenvoViaCustomProperty, _foreignKeysZenvoViaCustomProperty, _indicesZenvoViaCustomProperty);
        final f_2 _existingZenvoViaCustomProperty = f_2.a(_db, "doc_center_custom_property");
        if (!_infoZenvoViaCustomProperty.equals(_existingZenvoViaCustomProperty)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_custom_property(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCCustomProperty).\n"
                  + " Expected:\n" + _infoZenvoViaCustomProperty + "\n"
                  + " Found:\n" + _existingZenvoViaCustomProperty);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaThumbnail = new HashMap<String, f_2.a>(3);
        _columnsZenvoViaThumbnail.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaThumbnail.put("zenvoViaFullPath", new f_2.a("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaThumbnail.put("thumbnail", new f_2.a("thumbnail", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaThumbnail = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaThumbnail = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaThumbnail = new f_2("doc_center_thumbnail", _columnsZenvoViaThumbnail, _foreignKeysZenvoViaThumbnail, _indicesZenvoViaThumbnail);
        final f_2 _existingZenvoViaThumbnail = f_2.a(_db, "doc_center_thumbnail");
        if (!_infoZenvoViaThumbnail.equals(_existingZenvoViaThumbnail)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_thumbnail(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCThumbnail).\n"
                  + " Expected:\n" + _infoZenvoViaThumbnail + "\n"
                  + " Found:\n" + _existingZenvoViaThumbnail);
        }
        final HashMap<String, f_2.a> _columnsYourFrequentlyUsedContents = new HashMap<String, f_2.a>(4);
        _columnsYourFrequentlyUsedContents.put("tenantId", new f_2.a("tenantId", "TEXT", true, 1));
        _columnsYourFrequentlyUsedContents.put("TotalCount", new f_2.a("TotalCount", "INTEGER", true, 0));
        _columnsYourFrequentlyUsedContents.put("IsLastPage", new f_2.a("IsLastPage", "INTEGER", true, 0));
        _columnsYourFrequentlyUsedContents.put("Items", new f_2.a("Items", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysYourFrequentlyUsedContents = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesYourFrequentlyUsedContents = new HashSet<f_2.d_2>(0);
        final f_2 _infoYourFrequentlyUsedContents = new f_2("your_frequently_used_contents", _columnsYourFrequentlyUsedContents, _foreignKeysYourFrequentlyUsedContents, _indicesYourFrequentlyUsedContents);
        final f_2 _existingYourFrequentlyUsedContents = f_2.a(_db, "your_frequently_used_contents");
        if (!_infoYourFrequentlyUsedContents.equals(_existingYourFrequentlyUsedContents)) {
          throw new IllegalStateException("Migration didn't properly handle your_frequently_used_contents(com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContents).\n"
                  + " Expected:\n" + _infoYourFrequentlyUsedContents + "\n"
                  + " Found:\n" + _existingYourFrequentlyUsedContents);
        }
        final HashMap<String, f_2.a> _columnsLivesendOffline = new HashMap<String, f_2.a>(8);
        _columnsLivesendOffline.put("deliveryId", new f_2.a("deliveryId", "TEXT", true, 1));
        _columnsLivesendOffline.put("tenant", new f_2.a("tenant", "TEXT", false, 0));
        _columnsLivesendOffline.put("userId", new f_2.a("userId", "TEXT", false, 0));
        _columnsLivesendOffline.put("createTime", new f_2.a("createTime", "INTEGER", true, 0));
        _columnsLivesendOffline.put("contactListJson", new f_2.a("contactListJson", "TEXT", false, 0));
        _columnsLivesendOffline.put("optionJson", new f_2.a("optionJson", "TEXT", false, 0));
        _columnsLivesendOffline.put("deliveryOptionsOperatorJson", new f_2.a("deliveryOptionsOperatorJson", "TEXT", false, 0));
        _columnsLivesendOffline.put("formInputJson", new f_2.a("formInputJson", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysLivesendOffline = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesLivesendOffline = new HashSet<f_2.d_2>(0);
        final f_2 _infoLivesendOffline = new f_2("livesend_offline", _columnsLivesendOffline, _foreignKeysLivesendOffline, _indicesLivesendOffline);
        final f_2 _existingLivesendOffline = f_2.a(_db, "livesend_offline");
        if (!_infoLivesendOffline.equals(_existingLivesendOffline)) {
          throw new IllegalStateException("Migration didn't properly handle livesend_offline(com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline).\n"
                  + " Expected:\n" + _infoLivesendOffline + "\n"
                  + " Found:\n" + _existingLivesendOffline);
        }
        final HashMap<String, f_2.a> _columnsFolderItemsNew = new HashMap<String, f_2.a>(3);
        _columnsFolderItemsNew.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsFolderItemsNew.put("zenvoViaFullPath", new f_2.a("zenvoViaFullPath", "TEXT", true, 2));
        _columnsFolderItemsNew.put("Items", new f_2.a("Items", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysFolderItemsNew = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesFolderItemsNew = new HashSet<f_2.d_2>(0);
        final f_2 _infoFolderItemsNew = new f_2("folder_items_new", _columnsFolderItemsNew, _foreignKeysFolderItemsNew, _indicesFolderItemsNew);
        final f_2 _existingFolderItemsNew = f_2.a(_db, "folder_items_new");
        if (!_infoFolderItemsNew.equals(_existingFolderItemsNew)) {
          throw new IllegalStateException("Migration didn't properly handle folder_items_new(com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel).\n"
                  + " Expected:\n" + _infoFolderItemsNew + "\n"
                  + " Found:\n" + _existingFolderItemsNew);
        }
        final HashMap<String, f_2.a> _columnsContentDiscoveryProfile = new HashMap<String, f_2.a>(2);
        _columnsContentDiscoveryProfile.put("tenantId", new f_2.a("tenantId", "TEXT", true, 1));
        _columnsContentDiscoveryProfile.put("profiles", new f_2.a("profiles", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysContentDiscoveryProfile = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesContentDiscoveryProfile = new HashSet<f_2.d_2>(0);
        final f_2 _infoContentDiscoveryProfile = new f_2("content_discovery_profile", _columnsContentDiscoveryProfile, _foreignKeysContentDiscoveryProfile, _indicesContentDiscoveryProfile);
        final f_2 _existingContentDiscoveryProfile = f_2.a(_db, "content_discovery_profile");
        if (!_infoContentDiscoveryProfile.equals(_existingContentDiscoveryProfile)) {
          throw new IllegalStateException("Migration didn't properly handle content_discovery_profile(com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryProfile).\n"
                  + " Expected:\n" + _infoContentDiscoveryProfile + "\n"
                  + " Found:\n" + _existingContentDiscoveryProfile);
        }
        final HashMap<String, f_2.a> _columnsZenvoViaProfileNew = new HashMap<String, f_2.a>(15);
        _columnsZenvoViaProfileNew.put("EnableLandingPage", new f_2.a("EnableLandingPage", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("EnableNewLandingPage", new f_2.a("EnableNewLandingPage", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("IsPublished", new f_2.a("IsPublished", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("IsPredict", new f_2.a("IsPredict", "INTEGER", true, 0));
        // The TEXT columns in this table are true because they are NOT NULL in the CREATE
        // statement. Only Settings is false.
        _columnsZenvoViaProfileNew.put("LandingFolders", new f_2.a("LandingFolders", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("LandingDocuments", new f_2.a("LandingDocuments", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("CustomProperties", new f_2.a("CustomProperties", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsZenvoViaProfileNew.put("Name", new f_2.a("Name", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("ProfileId", new f_2.a("ProfileId", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("ProfileName", new f_2.a("ProfileName", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("TeamSiteId", new f_2.a("TeamSiteId", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("LastModifyTime", new f_2.a("LastModifyTime", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("PublishTime", new f_2.a("PublishTime", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("Settings", new f_2.a("Settings", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysZenvoViaProfileNew = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesZenvoViaProfileNew = new HashSet<f_2.d_2>(0);
        final f_2 _infoZenvoViaProfileNew = new f_2("doc_center_profile_new", _columnsZenvoViaProfileNew, _foreignKeysZenvoViaProfileNew, _indicesZenvoViaProfileNew);
        final f_2 _existingZenvoViaProfileNew = f_2.a(_db, "doc_center_profile_new");
        if (!_infoZenvoViaProfileNew.equals(_existingZenvoViaProfileNew)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_profile_new(com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile).\n"
                  + " Expected:\n" + _infoZenvoViaProfileNew + "\n"
                  + " Found:\n" + _existingZenvoViaProfileNew);
        }
        final HashMap<String, f_2.a> _columnsProfileTopPerformer = new HashMap<String, f_2.a>(4);
        _columnsProfileTopPerformer.put("profileId", new f_2.a("profileId", "TEXT", true, 1));
        _columnsProfileTopPerformer.put("startTime", new f_2.a("startTime", "TEXT", false, 0));
        _columnsProfileTopPerformer.put("endTime", new f_2.a("endTime", "TEXT", false, 0));
        _columnsProfileTopPerformer.put("performers", new f_2.a("performers", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysProfileTopPerformer = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesProfileTopPerformer = new HashSet<f_2.d_2>(0);
        final f_2 _infoProfileTopPerformer = new f_2("profile_top_performer", _columnsProfileTopPerformer, _foreignKeysProfileTopPerformer, _indicesProfileTopPerformer);
        final f_2 _existingProfileTopPerformer = f_2.a(_db, "profile_top_performer");
        if (!_infoProfileTopPerformer.equals(_existingProfileTopPerformer)) {
          throw new IllegalStateException("Migration didn't properly handle profile_top_performer(com.jalvovel.zenvovia.repository.topperformer.LDTopPerformer).\n"
                  + " Expected:\n" + _infoProfileTopPerformer + "\n"
                  + " Found:\n" + _existingProfileTopPerformer);
        }
        final HashMap<String, f_2.a> _columnsProfileTopView = new HashMap<String, f_2.a>(5);
        _columnsProfileTopView.put("profileId", new f_2.a("profileId", "TEXT", true, 1));
        _columnsProfileTopView.put("userId", new f_2.a("userId", "TEXT", false, 0));
        _columnsProfileTopView.put("startTime", new f_2.a("startTime", "TEXT", false, 0));
        _columnsProfileTopView.put("endTime", new f_2.a("endTime", "TEXT", false, 0));
        _columnsProfileTopView.put("views", new f_2.a("views", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysProfileTopView = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesProfileTopView = new HashSet<f_2.d_2>(0);
        final f_2 _infoProfileTopView = new f_2("profile_top_view", _columnsProfileTopView, _foreignKeysProfileTopView, _indicesProfileTopView);
        final f_2 _existingProfileTopView = f_2.a(_db, "profile_top_view");
        if (!_infoProfileTopView.equals(_existingProfileTopView)) {
          throw new IllegalStateException("Migration didn't properly handle profile_top_view(com.jalvovel.zenvovia.repository.topperformer.LDTopView).\n"
                  + " Expected:\n" + _infoProfileTopView + "\n"
                  + " Found:\n" + _existingProfileTopView);
        }
        final HashMap<String, f_2.a> _columnsLandingPageNews = new HashMap<String, f_2.a>(2);
        _columnsLandingPageNews.put("tenantId", new f_2.a("tenantId", "TEXT", true, 1));
        _columnsLandingPageNews.put("content", new f_2.a("content", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysLandingPageNews = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesLandingPageNews = new HashSet<f_2.d_2>(0);
        final f_2 _infoLandingPageNews = new f_2("landing_page_news", _columnsLandingPageNews, _foreignKeysLandingPageNews, _indicesLandingPageNews);
        final f_2 _existingLandingPageNews = f_2.a(_db, "landing_page_news");
        if (!_infoLandingPageNews.equals(_existingLandingPageNews)) {
          throw new IllegalStateException("Migration didn't properly handle landing_page_news(com.jalvovel.zenvovia.repository.newscenter.EntityNews).\n"
                  + " Expected:\n" + _infoLandingPageNews + "\n"
                  + " Found:\n" + _existingLandingPageNews);
        }
        final HashMap<String, f_2.a> _columnsContentDiscoverySearchFacets = new HashMap<String, f_2.a>(2);
        _columnsContentDiscoverySearchFacets.put("tenantId", new f_2.a("tenantId", "TEXT", true, 1));
        _columnsContentDiscoverySearchFacets.put("facets", new f_2.a("facets", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysContentDiscoverySearchFacets = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesContentDiscoverySearchFacets = new HashSet<f_2.d_2>(0);
        final f_2 _infoContentDiscoverySearchFacets = new f_2("content_discovery_search_facets", _columnsContentDiscoverySearchFacets, _foreignKeysContentDiscoverySearchFacets, _indicesContentDiscoverySearchFacets);
        final f_2 _existingContentDiscoverySearchFacets = f_2.a(_db, "content_discovery_search_facets");
        if (!_infoContentDiscoverySearchFacets.equals(_existingContentDiscoverySearchFacets)) {
          throw new IllegalStateException("Migration didn't properly handle content_discovery_search_facets(com.jalvovel.zenvovia.repository.contentdiscovery.EntitySearchFacet).\n"
                  + " Expected:\n" + _infoContentDiscoverySearchFacets + "\n"
                  + " Found:\n" + _existingContentDiscoverySearchFacets);
        }
        final HashMap<String, f_2.a> _columnsContentDiscoveryFavorite = new HashMap<String, f_2.a>(23);
        _columnsContentDiscoveryFavorite.put("tenantId", new f_2.a("tenantId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("TeamsiteId", new f_2.a("TeamsiteId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("AppType", new f_2.a("AppType", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ContentProfileId", new f_2.a("ContentProfileId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("CId", new f_2.a("CId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ContentObjectVersionId", new f_2.a("ContentObjectVersionId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ProfileName", new f_2.a("ProfileName", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ObjectType", new f_2.a("ObjectType", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ContentObjectType", new f_2.a("ContentObjectType", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("Format", new f_2.a("Format", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ThumbnailDownloadUrl", new f_2.a("ThumbnailDownloadUrl", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("PublishTime", new f_2.a("PublishTime", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("OriginUrl", new f_2.a("OriginUrl", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("AddingTime", new f_2.a("AddingTime", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("FullPath", new f_2.a("FullPath", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("IsFavorite", new f_2.a("IsFavorite", "INTEGER", true, 0));
        // The key positions run ContentObjectId 1, ProfileVersionId 2, FullPathId 3, matching the
        // PRIMARY KEY clause.
        _columnsContentDiscoveryFavorite.put("ContentObjectId", new f_2.a("ContentObjectId", "TEXT", true, 1));
        _columnsContentDiscoveryFavorite.put("ProfileVersionId", new f_2.a("ProfileVersionId", "TEXT", true, 2));
        _columnsContentDiscoveryFavorite.put("FullPathId", new f_2.a("FullPathId", "TEXT", true, 3));
        _columnsContentDiscoveryFavorite.put("DeliveryOptions", new f_2.a("DeliveryOptions", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("DeliveryOptionBlacklist", new f_2.a("DeliveryOptionBlacklist", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("DeliveryOptionWhitelist", new f_2.a("DeliveryOptionWhitelist", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysContentDiscoveryFavorite = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesContentDiscoveryFavorite = new HashSet<f_2.d_2>(0);
        final f_2 _infoContentDiscoveryFavorite = new f_2("content_discovery_favorite", _columnsContentDiscoveryFavorite, _foreignKeysContentDiscoveryFavorite, _indicesContentDiscoveryFavorite);
        final f_2 _existingContentDiscoveryFavorite = f_2.a(_db, "content_discovery_favorite");
        if (!_infoContentDiscoveryFavorite.equals(_existingContentDiscoveryFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle content_discovery_favorite(com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite).\n"
                  + " Expected:\n" + _infoContentDiscoveryFavorite + "\n"
                  + " Found:\n" + _existingContentDiscoveryFavorite);
        }
        final HashMap<String, f_2.a> _columnsBladeOpportunity = new HashMap<String, f_2.a>(2);
        _columnsBladeOpportunity.put("tenantId", new f_2.a("tenantId", "TEXT", true, 1));
        _columnsBladeOpportunity.put("opportunities", new f_2.a("opportunities", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysBladeOpportunity = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesBladeOpportunity = new HashSet<f_2.d_2>(0);
        final f_2 _infoBladeOpportunity = new f_2("blade_opportunity", _columnsBladeOpportunity, _foreignKeysBladeOpportunity, _indicesBladeOpportunity);
        final f_2 _existingBladeOpportunity = f_2.a(_db, "blade_opportunity");
        if (!_infoBladeOpportunity.equals(_existingBladeOpportunity)) {
          throw new IllegalStateException("Migration didn't properly handle blade_opportunity(com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunity).\n"
                  + " Expected:\n" + _infoBladeOpportunity + "\n"
                  + " Found:\n" + _existingBladeOpportunity);
        }
        final HashMap<String, f_2.a> _columnsUserSpace = new HashMap<String, f_2.a>(3);
        _columnsUserSpace.put("Tenant", new f_2.a("Tenant", "TEXT", true, 1));
        _columnsUserSpace.put("Id", new f_2.a("Id", "TEXT", true, 2));
        _columnsUserSpace.put("Type", new f_2.a("Type", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysUserSpace = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesUserSpace = new HashSet<f_2.d_2>(0);
        final f_2 _infoUserSpace = new f_2("user_space", _columnsUserSpace, _foreignKeysUserSpace, _indicesUserSpace);
        final f_2 _existingUserSpace = f_2.a(_db, "user_space");
        if (!_infoUserSpace.equals(_existingUserSpace)) {
          throw new IllegalStateException("Migration didn't properly handle user_space(com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace).\n"
                  + " Expected:\n" + _infoUserSpace + "\n"
                  + " Found:\n" + _existingUserSpace);
        }
        final HashMap<String, f_2.a> _columnsWsContentV2 = new HashMap<String, f_2.a>(52);
        _columnsWsContentV2.put("CanEdit", new f_2.a("CanEdit", "INTEGER", true, 0));
        _columnsWsContentV2.put("CollaboratorCount", new f_2.a("CollaboratorCount", "INTEGER", true, 0));
        _columnsWsContentV2.put("Collaborators", new f_2.a("Collaborators", "TEXT", false, 0));
        _columnsWsContentV2.put("ContextType", new f_2.a("ContextType", "TEXT", false, 0));
        _columnsWsContentV2.put("ContextTypeDisplayName", new f_2.a("ContextTypeDisplayName", "TEXT", false, 0));
        _columnsWsContentV2.put("CreateTime", new f_2.a("CreateTime", "TEXT", false, 0));
        _columnsWsContentV2.put("Creator", new f_2.a("Creator", "TEXT", false, 0));
        _columnsWsContentV2.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsWsContentV2.put("DocCount", new f_2.a("DocCount", "INTEGER", true, 0));
        _columnsWsContentV2.put("FolderCount", new f_2.a("FolderCount", "INTEGER", true, 0));
        _columnsWsContentV2.put("Format", new f_2.a("Format", "TEXT", false, 0));
        _columnsWsContentV2.put("HasNewExternalVersion", new f_2.a("HasNewExternalVersion", "INTEGER", true, 0));
        _columnsWsContentV2.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsWsContentV2.put("IsContainSharedShortcut", new f_2.a("IsContainSharedShortcut", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsDeleted", new f_2.a("IsDeleted", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsFolder", new f_2.a("IsFolder", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsGlobal", new f_2.a("IsGlobal", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsLocked", new f_2.a("IsLocked", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsMyFile", new f_2.a("IsMyFile", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsShareToMe", new f_2.a("IsShareToMe", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsSharedToOthers", new f_2.a("IsSharedToOthers", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsUniquePermission", new f_2.a("IsUniquePermission", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsAddToWKS", new f_2.a("IsAddToWKS", "INTEGER", true, 0));
        _columnsWsContentV2.put("LastModified", new f_2.a("LastModified", "TEXT", false, 0));
        _columnsWsContentV2.put("LastModifiedBy", new f_2.a("LastModifiedBy", "TEXT", false, 0));
        _columnsWsContentV2.put("LockedBy", new f_2.a("LockedBy", "TEXT", false, 0));
        _columnsWsContentV2.put("LockedDate", new f_2.a("LockedDate", "TEXT", false, 0));
        _columnsWsContentV2.put("MaterializedPath", new f_2.a("MaterializedPath", "TEXT", false, 0));
        _columnsWsContentV2.put("MediaServiceUrl", new f_2.a("MediaServiceUrl", "TEXT", false, 0));
        _columnsWsContentV2.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsWsContentV2.put("NameInitials", new f_2.a("NameInitials", "TEXT", false, 0));
        _columnsWsContentV2.put("OriginContentId", new f_2.a("OriginContentId", "TEXT", false, 0));
        _columnsWsContentV2.put("Owner", new f_2.a("Owner", "TEXT", false, 0));
        _columnsWsContentV2.put("Parent", new f_2.a("Parent", "TEXT", false, 0));
        _columnsWsContentV2.put("ShareLink", new f_2.a("ShareLink", "TEXT", false, 0));
        _columnsWsContentV2.put("SharedToUserId", new f_2.a("SharedToUserId", "TEXT", false, 0));
        // Size is false here because the column is a nullable INTEGER in ws_content_v2.
        _columnsWsContentV2.put("Size", new f_2.a("Size", "INTEGER", false, 0));
        _columnsWsContentV2.put("SourceBlobId", new f_2.a("SourceBlobId", "TEXT", false, 0));
        _columnsWsContentV2.put("Status", new f_2.a("Status", "TEXT", false, 0));
        _columnsWsContentV2.put("SystemType", new f_2.a("SystemType", "TEXT", false, 0));
        _columnsWsContentV2.put("ThumbnailId", new f_2.a("ThumbnailId", "TEXT", false, 0));
        _columnsWsContentV2.put("ThumbnailUrl", new f_2.a("ThumbnailUrl", "TEXT", false, 0));
        _columnsWsContentV2.put("Type", new f_2.a("Type", "TEXT", false, 0));
        _columnsWsContentV2.put("Url", new f_2.a("Url", "TEXT", false, 0));
        _columnsWsContentV2.put("UrlMode", new f_2.a("UrlMode", "TEXT", false, 0));
        _columnsWsContentV2.put("UserRole", new f_2.a("UserRole", "TEXT", false, 0));
        _columnsWsContentV2.put("VersionId", new f_2.a("VersionId", "TEXT", false, 0));
        _columnsWsContentV2.put("VersionNumber", new f_2.a("VersionNumber", "INTEGER", true, 0));
        _columnsWsContentV2.put("VersionType", new f_2.a("VersionType", "TEXT", false, 0));
        _columnsWsContentV2.put("invisible", new f_2.a("invisible", "INTEGER", true, 0));
        _columnsWsContentV2.put("DataType", new f_2.a("DataType", "TEXT", false, 0));
        _columnsWsContentV2.put("SyncConfigId", new f_2.a("SyncConfigId", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWsContentV2 = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWsContentV2 = new HashSet<f_2.d_2>(0);
        final f_2 _infoWsContentV2 = new f_2("ws_content_v2", _columnsWsContentV2, _foreignKeysWsContentV2, _indicesWsContentV2);
        final f_2 _existingWsContentV2 = f_2.a(_db, "ws_content_v2");
        if (!_infoWsContentV2.equals(_existingWsContentV2)) {
          throw new IllegalStateException("Migration didn't properly handle ws_content_v2(com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2).\n"
                  + " Expected:\n" + _infoWsContentV2 + "\n"
                  + " Found:\n" + _existingWsContentV2);
        }
        final HashMap<String, f_2.a> _columnsWs2Delivery = new HashMap<String, f_2.a>(4);
        _columnsWs2Delivery.put("FileId", new f_2.a("FileId", "TEXT", true, 1));
        // Tenant is key part 3 although it is the second column, because PRIMARY KEY lists
        // (FileId, SpaceId, Tenant). The next line gives SpaceId 2.
        _columnsWs2Delivery.put("Tenant", new f_2.a("Tenant", "TEXT", true, 3));
        _columnsWs2Delivery.put("SpaceId", new f_2.a("SpaceId", "TEXT", true, 2));
        _columnsWs2Delivery.put("DeliveryOptions", new f_2.a("DeliveryOptions", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWs2Delivery = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWs2Delivery = new HashSet<f_2.d_2>(0);
        final f_2 _infoWs2Delivery = new f_2("ws2_delivery", _columnsWs2Delivery, _foreignKeysWs2Delivery, _indicesWs2Delivery);
        final f_2 _existingWs2Delivery = f_2.a(_db, "ws2_delivery");
        if (!_infoWs2Delivery.equals(_existingWs2Delivery)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_delivery(com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery).\n"
                  + " Expected:\n" + _infoWs2Delivery + "\n"
                  + " Found:\n" + _existingWs2Delivery);
        }
        final HashMap<String, f_2.a> _columnsWs2Action = new HashMap<String, f_2.a>(4);
        _columnsWs2Action.put("FileId", new f_2.a("FileId", "TEXT", true, 1));
        _columnsWs2Action.put("Tenant", new f_2.a("Tenant", "TEXT", true, 3));
        _columnsWs2Action.put("SpaceId", new f_2.a("SpaceId", "TEXT", true, 2));
        _columnsWs2Action.put("actions", new f_2.a("actions", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWs2Action = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWs2Action = new HashSet<f_2.d_2>(0);
        final f_2 _infoWs2Action = new f_2("ws2_action", _columnsWs2Action, _foreignKeysWs2Action, _indicesWs2Action);
        final f_2 _existingWs2Action = f_2.a(_db, "ws2_action");
        if (!_infoWs2Action.equals(_existingWs2Action)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_action(com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction).\n"
                  + " Expected:\n" + _infoWs2Action + "\n"
                  + " Found:\n" + _existingWs2Action);
        }
        final HashMap<String, f_2.a> _columnsContextualInfo = new HashMap<String, f_2.a>(4);
        _columnsContextualInfo.put("SpaceId", new f_2.a("SpaceId", "TEXT", true, 1));
        _columnsContextualInfo.put("SystemType", new f_2.a("SystemType", "TEXT", true, 0));
        _columnsContextualInfo.put("SystemTypeDisplayName", new f_2.a("SystemTypeDisplayName", "TEXT", true, 0));
        _columnsContextualInfo.put("ContextualTypes", new f_2.a("ContextualTypes", "TEXT", true, 0));
        final HashSet<f_2.b> _foreignKeysContextualInfo = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesContextualInfo = new HashSet<f_2.d_2>(0);
        final f_2 _infoContextualInfo = new f_2("contextual_info", _columnsContextualInfo, _foreignKeysContextualInfo, _indicesContextualInfo);
        final f_2 _existingContextualInfo = f_2.a(_db, "contextual_info");
        if (!_infoContextualInfo.equals(_existingContextualInfo)) {
          throw new IllegalStateException("Migration didn't properly handle contextual_info(com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo).\n"
                  + " Expected:\n" + _infoContextualInfo + "\n"
                  + " Found:\n" + _existingContextualInfo);
        }
        final HashMap<String, f_2.a> _columnsWorkspaceContextualFolder = new HashMap<String, f_2.a>(4);
        _columnsWorkspaceContextualFolder.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsWorkspaceContextualFolder.put("systemType", new f_2.a("systemType", "TEXT", true, 2));
        _columnsWorkspaceContextualFolder.put("displayName", new f_2.a("displayName", "TEXT", false, 0));
        _columnsWorkspaceContextualFolder.put("context", new f_2.a("context", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWorkspaceContextualFolder = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWorkspaceContextualFolder = new HashSet<f_2.d_2>(0);
        final f_2 _infoWorkspaceContextualFolder = new f_2("workspace_contextual_folder", _columnsWorkspaceContextualFolder, _foreignKeysWorkspaceContextualFolder, _indicesWorkspaceContextualFolder);
        final f_2 _existingWorkspaceContextualFolder = f_2.a(_db, "workspace_contextual_folder");
        if (!_infoWorkspaceContextualFolder.equals(_existingWorkspaceContextualFolder)) {
          throw new IllegalStateException("Migration didn't properly handle workspace_contextual_folder(com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder).\n"
                  + " Expected:\n" + _infoWorkspaceContextualFolder + "\n"
                  + " Found:\n" + _existingWorkspaceContextualFolder);
        }
        final HashMap<String, f_2.a> _columnsWs2CustomProperties = new HashMap<String, f_2.a>(4);
        _columnsWs2CustomProperties.put("FileId", new f_2.a("FileId", "TEXT", true, 1));
        _columnsWs2CustomProperties.put("Tenant", new f_2.a("Tenant", "TEXT", true, 3));
        _columnsWs2CustomProperties.put("SpaceId", new f_2.a("SpaceId", "TEXT", true, 2));
        _columnsWs2CustomProperties.put("customProperties", new f_2.a("customProperties", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWs2CustomProperties = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWs2CustomProperties = new HashSet<f_2.d_2>(0);
        final f_2 _infoWs2CustomProperties = new f_2("ws2_custom_properties", _columnsWs2CustomProperties, _foreignKeysWs2CustomProperties, _indicesWs2CustomProperties);
        final f_2 _existingWs2CustomProperties = f_2.a(_db, "ws2_custom_properties");
        if (!_infoWs2CustomProperties.equals(_existingWs2CustomProperties)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_custom_properties(com.jalvovel.zenvovia.repository.workspace2.entity.property.EntityCustomProperty).\n"
                  + " Expected:\n" + _infoWs2CustomProperties + "\n"
                  + " Found:\n" + _existingWs2CustomProperties);
        }
        final HashMap<String, f_2.a> _columnsWorkspace2FolderContent = new HashMap<String, f_2.a>(2);
        _columnsWorkspace2FolderContent.put("folderId", new f_2.a("folderId", "TEXT", true, 1));
        _columnsWorkspace2FolderContent.put("items", new f_2.a("items", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWorkspace2FolderContent = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWorkspace2FolderContent = new HashSet<f_2.d_2>(0);
        final f_2 _infoWorkspace2FolderContent = new f_2("workspace2_folder_content", _columnsWorkspace2FolderContent, _foreignKeysWorkspace2FolderContent, _indicesWorkspace2FolderContent);
        final f_2 _existingWorkspace2FolderContent = f_2.a(_db, "workspace2_folder_content");
        if (!_infoWorkspace2FolderContent.equals(_existingWorkspace2FolderContent)) {
          throw new IllegalStateException("Migration didn't properly handle workspace2_folder_content(com.jalvovel.zenvovia.repository.content.ws.entity.EntityWS2FolderContent).\n"
                  + " Expected:\n" + _infoWorkspace2FolderContent + "\n"
                  + " Found:\n" + _existingWorkspace2FolderContent);
        }
        final HashMap<String, f_2.a> _columnsWsFolderOffline = new HashMap<String, f_2.a>(4);
        _columnsWsFolderOffline.put("parentId", new f_2.a("parentId", "TEXT", false, 0));
        _columnsWsFolderOffline.put("folderId", new f_2.a("folderId", "TEXT", true, 1));
        _columnsWsFolderOffline.put("path", new f_2.a("path", "TEXT", false, 0));
        _columnsWsFolderOffline.put("downloadStatus", new f_2.a("downloadStatus", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWsFolderOffline = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWsFolderOffline = new HashSet<f_2.d_2>(0);
        final f_2 _infoWsFolderOffline = new f_2("ws_folder_offline", _columnsWsFolderOffline, _foreignKeysWsFolderOffline, _indicesWsFolderOffline);
        final f_2 _existingWsFolderOffline = f_2.a(_db, "ws_folder_offline");
        if (!_infoWsFolderOffline.equals(_existingWsFolderOffline)) {
          throw new IllegalStateException("Migration didn't properly handle ws_folder_offline(com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo).\n"
                  + " Expected:\n" + _infoWsFolderOffline + "\n"
                  + " Found:\n" + _existingWsFolderOffline);
        }
        final HashMap<String, f_2.a> _columnsFeatureManager = new HashMap<String, f_2.a>(3);
        _columnsFeatureManager.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsFeatureManager.put("key", new f_2.a("key", "TEXT", true, 2));
        _columnsFeatureManager.put("feature", new f_2.a("feature", "TEXT", true, 0));
        final HashSet<f_2.b> _foreignKeysFeatureManager = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesFeatureManager = new HashSet<f_2.d_2>(0);
        final f_2 _infoFeatureManager = new f_2("feature_manager", _columnsFeatureManager, _foreignKeysFeatureManager, _indicesFeatureManager);
        final f_2 _existingFeatureManager = f_2.a(_db, "feature_manager");
        if (!_infoFeatureManager.equals(_existingFeatureManager)) {
          throw new IllegalStateException("Migration didn't properly handle feature_manager(com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeatureManager).\n"
                  + " Expected:\n" + _infoFeatureManager + "\n"
                  + " Found:\n" + _existingFeatureManager);
        }
        final HashMap<String, f_2.a> _columnsNewsCenterStories = new HashMap<String, f_2.a>(5);
        _columnsNewsCenterStories.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsNewsCenterStories.put("versionId", new f_2.a("versionId", "TEXT", true, 2));
        _columnsNewsCenterStories.put("name", new f_2.a("name", "TEXT", false, 0));
        _columnsNewsCenterStories.put("publishTime", new f_2.a("publishTime", "INTEGER", true, 0));
        _columnsNewsCenterStories.put("newsStory", new f_2.a("newsStory", "TEXT", true, 0));
        final HashSet<f_2.b> _foreignKeysNewsCenterStories = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesNewsCenterStories = new HashSet<f_2.d_2>(0);
        final f_2 _infoNewsCenterStories = new f_2("news_center_stories", _columnsNewsCenterStories, _foreignKeysNewsCenterStories, _indicesNewsCenterStories);
        final f_2 _existingNewsCenterStories = f_2.a(_db, "news_center_stories");
        if (!_infoNewsCenterStories.equals(_existingNewsCenterStories)) {
          throw new IllegalStateException("Migration didn't properly handle news_center_stories(com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory).\n"
                  + " Expected:\n" + _infoNewsCenterStories + "\n"
                  + " Found:\n" + _existingNewsCenterStories);
        }
        final HashMap<String, f_2.a> _columnsNewsCenterChannel = new HashMap<String, f_2.a>(5);
        _columnsNewsCenterChannel.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsNewsCenterChannel.put("versionId", new f_2.a("versionId", "TEXT", true, 2));
        _columnsNewsCenterChannel.put("order", new f_2.a("order", "INTEGER", true, 0));
        _columnsNewsCenterChannel.put("isSubscribed", new f_2.a("isSubscribed", "INTEGER", true, 0));
        _columnsNewsCenterChannel.put("newsChannel", new f_2.a("newsChannel", "TEXT", true, 0));
        final HashSet<f_2.b> _foreignKeysNewsCenterChannel = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesNewsCenterChannel = new HashSet<f_2.d_2>(0);
        final f_2 _infoNewsCenterChannel = new f_2("news_center_channel", _columnsNewsCenterChannel, _foreignKeysNewsCenterChannel, _indicesNewsCenterChannel);
        final f_2 _existingNewsCenterChannel = f_2.a(_db, "news_center_channel");
        if (!_infoNewsCenterChannel.equals(_existingNewsCenterChannel)) {
          throw new IllegalStateException("Migration didn't properly handle news_center_channel(com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsChannel).\n"
                  + " Expected:\n" + _infoNewsCenterChannel + "\n"
                  + " Found:\n" + _existingNewsCenterChannel);
        }
        final HashMap<String, f_2.a> _columnsNewsCenterChannelStoryRefs = new HashMap<String, f_2.a>(2);
        _columnsNewsCenterChannelStoryRefs.put("channelVersionId", new f_2.a("channelVersionId", "TEXT", true, 1));
        _columnsNewsCenterChannelStoryRefs.put("storyVersionId", new f_2.a("storyVersionId", "TEXT", true, 2));
        final HashSet<f_2.b> _foreignKeysNewsCenterChannelStoryRefs = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesNewsCenterChannelStoryRefs = new HashSet<f_2.d_2>(0);
        final f_2 _infoNewsCenterChannelStoryRefs = new f_2("news_center_channel_story_refs", _columnsNewsCenterChannelStoryRefs, _foreignKeysNewsCenterChannelStoryRefs, _indicesNewsCenterChannelStoryRefs);
        final f_2 _existingNewsCenterChannelStoryRefs = f_2.a(_db, "news_center_channel_story_refs");
        if (!_infoNewsCenterChannelStoryRefs.equals(_existingNewsCenterChannelStoryRefs)) {
          throw new IllegalStateException("Migration didn't properly handle news_center_channel_story_refs(com.jalvovel.zenvovia.repository.newscenter.entity.ChannelStoryRef).\n"
                  + " Expected:\n" + _infoNewsCenterChannelStoryRefs + "\n"
                  + " Found:\n" + _existingNewsCenterChannelStoryRefs);
        }
        final HashMap<String, f_2.a> _columnsProfilePerformerTopView = new HashMap<String, f_2.a>(5);
        _columnsProfilePerformerTopView.put("tenantName", new f_2.a("tenantName", "TEXT", true, 1));
        _columnsProfilePerformerTopView.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsProfilePerformerTopView.put("startTime", new f_2.a("startTime", "TEXT", false, 0));
        _columnsProfilePerformerTopView.put("endTime", new f_2.a("endTime", "TEXT", false, 0));
        _columnsProfilePerformerTopView.put("views", new f_2.a("views", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysProfilePerformerTopView = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesProfilePerformerTopView = new HashSet<f_2.d_2>(0);
        final f_2 _infoProfilePerformerTopView = new f_2("profile_performer_top_view", _columnsProfilePerformerTopView, _foreignKeysProfilePerformerTopView, _indicesProfilePerformerTopView);
        final f_2 _existingProfilePerformerTopView = f_2.a(_db, "profile_performer_top_view");
        if (!_infoProfilePerformerTopView.equals(_existingProfilePerformerTopView)) {
          throw new IllegalStateException("Migration didn't properly handle profile_performer_top_view(com.jalvovel.zenvovia.repository.topperformer.TopViewContent).\n"
                  + " Expected:\n" + _infoProfilePerformerTopView + "\n"
                  + " Found:\n" + _existingProfilePerformerTopView);
        }
        final HashMap<String, f_2.a> _columnsWs2ContentDetail = new HashMap<String, f_2.a>(8);
        _columnsWs2ContentDetail.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsWs2ContentDetail.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsWs2ContentDetail.put("contentId", new f_2.a("contentId", "TEXT", true, 3));
        _columnsWs2ContentDetail.put("versionId", new f_2.a("versionId", "TEXT", true, 4));
        // spaceId is required (true) but has key position 0.
        _columnsWs2ContentDetail.put("spaceId", new f_2.a("spaceId", "TEXT", true, 0));
        _columnsWs2ContentDetail.put("file", new f_2.a("file", "TEXT", false, 0));
        _columnsWs2ContentDetail.put("version", new f_2.a("version", "TEXT", false, 0));
        _columnsWs2ContentDetail.put("versionInfoV2", new f_2.a("versionInfoV2", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWs2ContentDetail = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWs2ContentDetail = new HashSet<f_2.d_2>(0);
        final f_2 _infoWs2ContentDetail = new f_2("ws2_content_detail", _columnsWs2ContentDetail, _foreignKeysWs2ContentDetail, _indicesWs2ContentDetail);
        final f_2 _existingWs2ContentDetail = f_2.a(_db, "ws2_content_detail");
        if (!_infoWs2ContentDetail.equals(_existingWs2ContentDetail)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_content_detail(com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail).\n"
                  + " Expected:\n" + _infoWs2ContentDetail + "\n"
                  + " Found:\n" + _existingWs2ContentDetail);
        }
        final HashMap<String, f_2.a> _columnsWsFolderV2 = new HashMap<String, f_2.a>(33);
        _columnsWsFolderV2.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsWsFolderV2.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsWsFolderV2.put("OriginContentId", new f_2.a("OriginContentId", "TEXT", false, 0));
        _columnsWsFolderV2.put("Type", new f_2.a("Type", "TEXT", false, 0));
        _columnsWsFolderV2.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsWsFolderV2.put("MaterializedPath", new f_2.a("MaterializedPath", "TEXT", false, 0));
        _columnsWsFolderV2.put("ShareLink", new f_2.a("ShareLink", "TEXT", false, 0));
        _columnsWsFolderV2.put("LastModified", new f_2.a("LastModified", "TEXT", false, 0));
        _columnsWsFolderV2.put("LastModifiedBy", new f_2.a("LastModifiedBy", "TEXT", false, 0));
        _columnsWsFolderV2.put("Creator", new f_2.a("Creator", "TEXT", false, 0));
        _columnsWsFolderV2.put("CreateTime", new f_2.a("CreateTime", "TEXT", false, 0));
        _columnsWsFolderV2.put("Owner", new f_2.a("Owner", "TEXT", false, 0));
        _columnsWsFolderV2.put("Parent", new f_2.a("Parent", "TEXT", false, 0));
        _columnsWsFolderV2.put("IsLocked", new f_2.a("IsLocked", "INTEGER", true, 0));
        _columnsWsFolderV2.put("LockedBy", new f_2.a("LockedBy", "TEXT", false, 0));
        _columnsWsFolderV2.put("LockedDate", new f_2.a("LockedDate", "TEXT", false, 0));
        _columnsWsFolderV2.put("IsFollowed", new f_2.a("IsFollowed", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsInheritFollowed", new f_2.a("IsInheritFollowed", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsUniquePermission", new f_2.a("IsUniquePermission", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsSharedToMe", new f_2.a("IsSharedToMe", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsSharedToOthers", new f_2.a("IsSharedToOthers", "INTEGER", true, 0));
        _columnsWsFolderV2.put("ContainShortCut", new f_2.a("ContainShortCut", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsGlobal", new f_2.a("IsGlobal", "INTEGER", true, 0));
        _columnsWsFolderV2.put("Size", new f_2.a("Size", "INTEGER", true, 0));
        _columnsWsFolderV2.put("EverContainedSubItems", new f_2.a("EverContainedSubItems", "INTEGER", true, 0));
        _columnsWsFolderV2.put("FolderCount", new f_2.a("FolderCount", "INTEGER", true, 0));
        _columnsWsFolderV2.put("DocCount", new f_2.a("DocCount", "INTEGER", true, 0));
        _columnsWsFolderV2.put("ExternalContentId", new f_2.a("ExternalContentId", "TEXT", false, 0));
        _columnsWsFolderV2.put("ExternalContentSourceUrl", new f_2.a("ExternalContentSourceUrl", "TEXT", false, 0));
        _columnsWsFolderV2.put("IsAutoUpdateFromExternalSource", new f_2.a("IsAutoUpdateFromExternalSource", "INTEGER", true, 0));
        _columnsWsFolderV2.put("ExternalContentSourceType", new f_2.a("ExternalContentSourceType", "TEXT", false, 0));
        _columnsWsFolderV2.put("SyncConfigId", new f_2.a("SyncConfigId", "TEXT", false, 0));
        _columnsWsFolderV2.put("ConnectionId", new f_2.a("ConnectionId", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysWsFolderV2 = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWsFolderV2 = new HashSet<f_2.d_2>(0);
        final f_2 _infoWsFolderV2 = new f_2("ws_folder_v2", _columnsWsFolderV2, _foreignKeysWsFolderV2, _indicesWsFolderV2);
        final f_2 _existingWsFolderV2 = f_2.a(_db, "ws_folder_v2");
        if (!_infoWsFolderV2.equals(_existingWsFolderV2)) {
          throw new IllegalStateException("Migration didn't properly handle ws_folder_v2(com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder).\n"
                  + " Expected:\n" + _infoWsFolderV2 + "\n"
                  + " Found:\n" + _existingWsFolderV2);
        }
        final HashMap<String, f_2.a> _columnsWsContentDetailV2 = new HashMap<String, f_2.a>(31);
        _columnsWsContentDetailV2.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsWsContentDetailV2.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("OriginContentId", new f_2.a("OriginContentId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Type", new f_2.a("Type", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("Description", new f_2.a("Description", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("ShareLink", new f_2.a("ShareLink", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LastModified", new f_2.a("LastModified", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LastModifiedBy", new f_2.a("LastModifiedBy", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Creator", new f_2.a("Creator", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Owner", new f_2.a("Owner", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Parent", new f_2.a("Parent", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsLocked", new f_2.a("IsLocked", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("LockedBy", new f_2.a("LockedBy", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LockedDate", new f_2.a("LockedDate", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsFollowed", new f_2.a("IsFollowed", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsInheritFollowed", new f_2.a("IsInheritFollowed", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsUniquePermission", new f_2.a("IsUniquePermission", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsShareToMe", new f_2.a("IsShareToMe", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsSharedToOthers", new f_2.a("IsSharedToOthers", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("HasNewExternalVersion", new f_2.a("HasNewExternalVersion", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsGlobal", new f_2.a("IsGlobal", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("VersionId", new f_2.a("VersionId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Format", new f_2.a("Format", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsSharedToMe", new f_2.a("IsSharedToMe", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("Status", new f_2.a("Status", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("VersionEditing", new f_2.a("VersionEditing", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("ExternalContentId", new f_2.a("ExternalContentId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("ExternalContentSourceUrl", new f_2.a("ExternalContentSourceUrl", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("SyncConfigId", new f_2.a("SyncConfigId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LatestVersionId", new f_2.a("LatestVersionId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsAddToWKS", new f_2.a("IsAddToWKS", "INTEGER", true, 0));
        final HashSet<f_2.b> _foreignKeysWsContentDetailV2 = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesWsContentDetailV2 = new HashSet<f_2.d_2>(0);
        final f_2 _infoWsContentDetailV2 = new f_2("ws_content_detail_v2", _columnsWsContentDetailV2, _foreignKeysWsContentDetailV2, _indicesWsContentDetailV2);
        final f_2 _existingWsContentDetailV2 = f_2.a(_db, "ws_content_detail_v2");
        if (!_infoWsContentDetailV2.equals(_existingWsContentDetailV2)) {
          throw new IllegalStateException("Migration didn't properly handle ws_content_detail_v2(com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocument).\n"
                  + " Expected:\n" + _infoWsContentDetailV2 + "\n"
                  + " Found:\n" + _existingWsContentDetailV2);
        }
        final HashMap<String, f_2.a> _columnsDcFolder = new HashMap<String, f_2.a>(8);
        _columnsDcFolder.put("Id", new f_2.a("Id", "TEXT", true, 1));
        _columnsDcFolder.put("Name", new f_2.a("Name", "TEXT", false, 0));
        _columnsDcFolder.put("TeamSiteId", new f_2.a("TeamSiteId", "TEXT", false, 0));
        _columnsDcFolder.put("ProfileId", new f_2.a("ProfileId", "TEXT", false, 0));
        _columnsDcFolder.put("ZenvoViaFullName", new f_2.a("ZenvoViaFullName", "TEXT", false, 0));
        _columnsDcFolder.put("Type", new f_2.a("Type", "TEXT", false, 0));
        _columnsDcFolder.put("ShareLink", new f_2.a("ShareLink", "TEXT", false, 0));
        _columnsDcFolder.put("MetaData", new f_2.a("MetaData", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysDcFolder = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesDcFolder = new HashSet<f_2.d_2>(0);
        final f_2 _infoDcFolder = new f_2("dc_folder", _columnsDcFolder, _foreignKeysDcFolder, _indicesDcFolder);
        final f_2 _existingDcFolder = f_2.a(_db, "dc_folder");
        if (!_infoDcFolder.equals(_existingDcFolder)) {
          throw new IllegalStateException("Migration didn't properly handle dc_folder(com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder).\n"
                  + " Expected:\n" + _infoDcFolder + "\n"
                  + " Found:\n" + _existingDcFolder);
        }
        final HashMap<String, f_2.a> _columnsRecentContent = new HashMap<String, f_2.a>(31);
        _columnsRecentContent.put("tenantId", new f_2.a("tenantId", "TEXT", false, 0));
        _columnsRecentContent.put("teamsiteId", new f_2.a("teamsiteId", "TEXT", false, 0));
        _columnsRecentContent.put("appType", new f_2.a("appType", "TEXT", false, 0));
        _columnsRecentContent.put("contentProfileId", new f_2.a("contentProfileId", "TEXT", false, 0));
        _columnsRecentContent.put("cId", new f_2.a("cId", "TEXT", false, 0));
        _columnsRecentContent.put("contentObjectId", new f_2.a("contentObjectId", "TEXT", false, 0));
        _columnsRecentContent.put("contentObjectVersionId", new f_2.a("contentObjectVersionId", "TEXT", false, 0));
        _columnsRecentContent.put("profileName", new f_2.a("profileName", "TEXT", false, 0));
        _columnsRecentContent.put("objectType", new f_2.a("objectType", "TEXT", false, 0));
        _columnsRecentContent.put("contentObjectType", new f_2.a("contentObjectType", "TEXT", false, 0));
        _columnsRecentContent.put("format", new f_2.a("format", "TEXT", false, 0));
        _columnsRecentContent.put("name", new f_2.a("name", "TEXT", false, 0));
        _columnsRecentContent.put("thumbnailDownloadUrl", new f_2.a("thumbnailDownloadUrl", "TEXT", false, 0));
        _columnsRecentContent.put("thumbnailBlobId", new f_2.a("thumbnailBlobId", "TEXT", false, 0));
        _columnsRecentContent.put("sourceBlobId", new f_2.a("sourceBlobId", "TEXT", false, 0));
        _columnsRecentContent.put("containerName", new f_2.a("containerName", "TEXT", false, 0));
        _columnsRecentContent.put("publishTime", new f_2.a("publishTime", "TEXT", false, 0));
        _columnsRecentContent.put("modifiedDate", new f_2.a("modifiedDate", "TEXT", false, 0));
        _columnsRecentContent.put("url", new f_2.a("url", "TEXT", false, 0));
        _columnsRecentContent.put("originUrl", new f_2.a("originUrl", "TEXT", false, 0));
        _columnsRecentContent.put("addingTime", new f_2.a("addingTime", "TEXT", false, 0));
        // fullPathId is key part 2 and profileVersionId (further down) is key part 1, matching
        // PRIMARY KEY(`profileVersionId`, `fullPathId`).
        _columnsRecentContent.put("fullPathId", new f_2.a("fullPathId", "TEXT", true, 2));
        _columnsRecentContent.put("fullPath", new f_2.a("fullPath", "TEXT", false, 0));
        _columnsRecentContent.put("originLibraryContentId", new f_2.a("originLibraryContentId", "TEXT", false, 0));
        _columnsRecentContent.put("originLibraryContentVersionId", new f_2.a("originLibraryContentVersionId", "TEXT", false, 0));
        _columnsRecentContent.put("description", new f_2.a("description", "TEXT", false, 0));
        _columnsRecentContent.put("size", new f_2.a("size", "TEXT", false, 0));
        _columnsRecentContent.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 1));
        _columnsRecentContent.put("deliveryOptionList", new f_2.a("deliveryOptionList", "TEXT", false, 0));
        _columnsRecentContent.put("deliveryOptionBlacklist", new f_2.a("deliveryOptionBlacklist", "TEXT", false, 0));
        _columnsRecentContent.put("deliveryOptionWhitelist", new f_2.a("deliveryOptionWhitelist", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysRecentContent = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesRecentContent = new HashSet<f_2.d_2>(0);
        final f_2 _infoRecentContent = new f_2("recent_content", _columnsRecentContent, _foreignKeysRecentContent, _indicesRecentContent);
        final f_2 _existingRecentContent = f_2.a(_db, "recent_content");
        if (!_infoRecentContent.equals(_existingRecentContent)) {
          throw new IllegalStateException("Migration didn't properly handle recent_content(com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent).\n"
                  + " Expected:\n" + _infoRecentContent + "\n"
                  + " Found:\n" + _existingRecentContent);
        }
        final HashMap<String, f_2.a> _columnsMbProfileFolderItems = new HashMap<String, f_2.a>(6);
        _columnsMbProfileFolderItems.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileFolderItems.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileFolderItems.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileFolderItems.put("folderId", new f_2.a("folderId", "TEXT", true, 4));
        // fullPath is NOT NULL but has key position 0 in this table. In mb_profile_discussions,
        // reviews and instructions it is key part 5.
        _columnsMbProfileFolderItems.put("fullPath", new f_2.a("fullPath", "TEXT", true, 0));
        _columnsMbProfileFolderItems.put("items", new f_2.a("items", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileFolderItems = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileFolderItems = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileFolderItems = new f_2("mb_profile_folder_items", _columnsMbProfileFolderItems, _foreignKeysMbProfileFolderItems, _indicesMbProfileFolderItems);
        final f_2 _existingMbProfileFolderItems = f_2.a(_db, "mb_profile_folder_items");
        if (!_infoMbProfileFolderItems.equals(_existingMbProfileFolderItems)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_folder_items(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbFolderItems).\n"
                  + " Expected:\n" + _infoMbProfileFolderItems + "\n"
                  + " Found:\n" + _existingMbProfileFolderItems);
        }
        final HashMap<String, f_2.a> _columnsMbProfileItemInfo = new HashMap<String, f_2.a>(6);
        _columnsMbProfileItemInfo.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileItemInfo.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileItemInfo.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileItemInfo.put("itemId", new f_2.a("itemId", "TEXT", true, 4));
        _columnsMbProfileItemInfo.put("fullPath", new f_2.a("fullPath", "TEXT", true, 0));
        _columnsMbProfileItemInfo.put("itemInfo", new f_2.a("itemInfo", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileItemInfo = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileItemInfo = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileItemInfo = new f_2("mb_profile_item_info", _columnsMbProfileItemInfo, _foreignKeysMbProfileItemInfo, _indicesMbProfileItemInfo);
        final f_2 _existingMbProfileItemInfo = f_2.a(_db, "mb_profile_item_info");
        if (!_infoMbProfileItemInfo.equals(_existingMbProfileItemInfo)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_item_info(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbItemInfo).\n"
                  + " Expected:\n" + _infoMbProfileItemInfo + "\n"
                  + " Found:\n" + _existingMbProfileItemInfo);
        }
        final HashMap<String, f_2.a> _columnsMbProfileFilesInfo = new HashMap<String, f_2.a>(6);
        _columnsMbProfileFilesInfo.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileFilesInfo.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileFilesInfo.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileFilesInfo.put("fileId", new f_2.a("fileId", "TEXT", true, 4));
        _columnsMbProfileFilesInfo.put("fullPath", new f_2.a("fullPath", "TEXT", true, 0));
        _columnsMbProfileFilesInfo.put("info", new f_2.a("info", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileFilesInfo = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileFilesInfo = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileFilesInfo = new f_2("mb_profile_files_info", _columnsMbProfileFilesInfo, _foreignKeysMbProfileFilesInfo, _indicesMbProfileFilesInfo);
        final f_2 _existingMbProfileFilesInfo = f_2.a(_db, "mb_profile_files_info");
        if (!_infoMbProfileFilesInfo.equals(_existingMbProfileFilesInfo)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_files_info(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbFilesInfo).\n"
                  + " Expected:\n" + _infoMbProfileFilesInfo + "\n"
                  + " Found:\n" + _existingMbProfileFilesInfo);
        }
        final HashMap<String, f_2.a> _columnsMbProfileAllDetails = new HashMap<String, f_2.a>(6);
        _columnsMbProfileAllDetails.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileAllDetails.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileAllDetails.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileAllDetails.put("fileId", new f_2.a("fileId", "TEXT", true, 4));
        _columnsMbProfileAllDetails.put("fullPath", new f_2.a("fullPath", "TEXT", true, 0));
        _columnsMbProfileAllDetails.put("details", new f_2.a("details", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileAllDetails = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileAllDetails = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileAllDetails = new f_2("mb_profile_all_details", _columnsMbProfileAllDetails, _foreignKeysMbProfileAllDetails, _indicesMbProfileAllDetails);
        final f_2 _existingMbProfileAllDetails = f_2.a(_db, "mb_profile_all_details");
        if (!_infoMbProfileAllDetails.equals(_existingMbProfileAllDetails)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_all_details(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbAllDetails).\n"
                  + " Expected:\n" + _infoMbProfileAllDetails + "\n"
                  + " Found:\n" + _existingMbProfileAllDetails);
        }
        final HashMap<String, f_2.a> _columnsMbProfileDiscussions = new HashMap<String, f_2.a>(6);
        _columnsMbProfileDiscussions.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileDiscussions.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileDiscussions.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileDiscussions.put("fileId", new f_2.a("fileId", "TEXT", true, 4));
        // fullPath is the fifth key part here, matching that table's five-column PRIMARY KEY.
        _columnsMbProfileDiscussions.put("fullPath", new f_2.a("fullPath", "TEXT", true, 5));
        _columnsMbProfileDiscussions.put("askExperts", new f_2.a("askExperts", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileDiscussions = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileDiscussions = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileDiscussions = new f_2("mb_profile_discussions", _columnsMbProfileDiscussions, _foreignKeysMbProfileDiscussions, _indicesMbProfileDiscussions);
        final f_2 _existingMbProfileDiscussions = f_2.a(_db, "mb_profile_discussions");
        if (!_infoMbProfileDiscussions.equals(_existingMbProfileDiscussions)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_discussions(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbDiscussions).\n"
                  + " Expected:\n" + _infoMbProfileDiscussions + "\n"
                  + " Found:\n" + _existingMbProfileDiscussions);
        }
        final HashMap<String, f_2.a> _columnsMbProfileReviews = new HashMap<String, f_2.a>(6);
        _columnsMbProfileReviews.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileReviews.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileReviews.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileReviews.put("fileId", new f_2.a("fileId", "TEXT", true, 4));
        _columnsMbProfileReviews.put("fullPath", new f_2.a("fullPath", "TEXT", true, 5));
        _columnsMbProfileReviews.put("reviews", new f_2.a("reviews", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileReviews = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileReviews = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileReviews = new f_2("mb_profile_reviews", _columnsMbProfileReviews, _foreignKeysMbProfileReviews, _indicesMbProfileReviews);
        final f_2 _existingMbProfileReviews = f_2.a(_db, "mb_profile_reviews");
        if (!_infoMbProfileReviews.equals(_existingMbProfileReviews)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_reviews(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbReviews).\n"
                  + " Expected:\n" + _infoMbProfileReviews + "\n"
                  + " Found:\n" + _existingMbProfileReviews);
        }
        final HashMap<String, f_2.a> _columnsMbProfileInstructions = new HashMap<String, f_2.a>(6);
        _columnsMbProfileInstructions.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfileInstructions.put("userId", new f_2.a("userId", "TEXT", true, 2));
        _columnsMbProfileInstructions.put("profileVersionId", new f_2.a("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileInstructions.put("fileId", new f_2.a("fileId", "TEXT", true, 4));
        _columnsMbProfileInstructions.put("fullPath", new f_2.a("fullPath", "TEXT", true, 5));
        _columnsMbProfileInstructions.put("instructions", new f_2.a("instructions", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfileInstructions = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfileInstructions = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfileInstructions = new f_2("mb_profile_instructions", _columnsMbProfileInstructions, _foreignKeysMbProfileInstructions, _indicesMbProfileInstructions);
        final f_2 _existingMbProfileInstructions = f_2.a(_db, "mb_profile_instructions");
        if (!_infoMbProfileInstructions.equals(_existingMbProfileInstructions)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_instructions(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbInstructions).\n"
                  + " Expected:\n" + _infoMbProfileInstructions + "\n"
                  + " Found:\n" + _existingMbProfileInstructions);
        }
        final HashMap<String, f_2.a> _columnsMbProfiles = new HashMap<String, f_2.a>(15);
        _columnsMbProfiles.put("tenant", new f_2.a("tenant", "TEXT", true, 1));
        _columnsMbProfiles.put("userId", new f_2.a("userId", "TEXT", true, 2));
        // order is required but not a key part. The key runs tenant 1, userId 2, id 3, profileId
        // 4.
        _columnsMbProfiles.put("order", new f_2.a("order", "INTEGER", true, 0));
        _columnsMbProfiles.put("id", new f_2.a("id", "TEXT", true, 3));
        _columnsMbProfiles.put("name", new f_2.a("name", "TEXT", false, 0));
        _columnsMbProfiles.put("profileId", new f_2.a("profileId", "TEXT", true, 4));
        _columnsMbProfiles.put("profileName", new f_2.a("profileName", "TEXT", false, 0));
        _columnsMbProfiles.put("teamSiteId", new f_2.a("teamSiteId", "TEXT", false, 0));
        _columnsMbProfiles.put("thumbnailId", new f_2.a("thumbnailId", "TEXT", false, 0));
        _columnsMbProfiles.put("description", new f_2.a("description", "TEXT", false, 0));
        _columnsMbProfiles.put("settings", new f_2.a("settings", "TEXT", false, 0));
        _columnsMbProfiles.put("isPublished", new f_2.a("isPublished", "INTEGER", true, 0));
        _columnsMbProfiles.put("isPredicted", new f_2.a("isPredicted", "INTEGER", true, 0));
        _columnsMbProfiles.put("createTime", new f_2.a("createTime", "TEXT", false, 0));
        _columnsMbProfiles.put("lastModifyTime", new f_2.a("lastModifyTime", "TEXT", false, 0));
        final HashSet<f_2.b> _foreignKeysMbProfiles = new HashSet<f_2.b>(0);
        final HashSet<f_2.d_2> _indicesMbProfiles = new HashSet<f_2.d_2>(0);
        final f_2 _infoMbProfiles = new f_2("mb_profiles", _columnsMbProfiles, _foreignKeysMbProfiles, _indicesMbProfiles);
        final f_2 _existingMbProfiles = f_2.a(_db, "mb_profiles");
        if (!_infoMbProfiles.equals(_existingMbProfiles)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profiles(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbProfile).\n"
                  + " Expected:\n" + _infoMbProfiles + "\n"
                  + " Found:\n" + _existingMbProfiles);
        }
      }
    }, "f1962f2ae9a0ebaa80d5d65ded73daf9", "5648f77b2fb1c79ed1932ca9ccebfab4");
    // The builder is given the two configuration fields read below and the open helper created
    // above. The finished configuration is handed to the configured factory, which creates and
    // returns the helper.
    final d.r.a.c_2.b.a _sqliteConfigBuilder = d.r.a.c_2.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    // The helper from above is registered here, so the create, drop, open and validation steps run
    // through it.
    _sqliteConfigBuilder.b(_openHelper);
    final d.r.a.c_2.b _sqliteConfig = _sqliteConfigBuilder.a();
    // The returned object comes from the factory in the configuration, so a different factory
    // changes how the database is opened without changing the schema code above.
    return configuration.a.create(_sqliteConfig);
  }

}
