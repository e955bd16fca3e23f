/*
 * Defines the schema of a Room database of 55 SQLite tables and hands out DAO implementations
 * bound to it. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate: createAllTables and
 * dropAllTables build or remove every table, validateMigration compares each table read back from
 * the file with a hand-built expected description, and onCreate and onOpen forward events to
 * registered callbacks. The same 55 table names recur in createAllTables, dropAllTables,
 * validateMigration, clearAllTables and createInvalidationTracker, so adding, renaming or
 * reshaping a table means editing each of those lists in step. Every statement runs either
 * directly on the support interface or through SQLiteInstrumentation, depending on whether the
 * database object is a framework SQLiteDatabase. The DAO getters share one lock on the database
 * instance and cache each DAO in its own volatile field.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import android.database.sqlite.SQLiteDatabase;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.repository.content.ws.WS2FolderContentDao;
import com.jalvovel.zenvovia.repository.content.ws.WS2FolderContentDao_Impl;
import com.jalvovel.zenvovia.repository.contentdiscovery.ContentDiscoveryProfileDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.ContentDiscoveryProfileDao_Impl;
import com.jalvovel.zenvovia.repository.contentdiscovery.SearchFacetDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.SearchFacetDao_Impl;
import com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContentsDao;
import com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContentsDao_Impl;
import com.jalvovel.zenvovia.repository.contentprofile.ContentProfileDao;
import com.jalvovel.zenvovia.repository.contentprofile.ContentProfileDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCCustomPropertyDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCCustomPropertyDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDiscussionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDiscussionDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDetailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCFolderDetailDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCInstructionDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCInstructionDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCReviewDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCReviewDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCThumbnailDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCThumbnailDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.DocNodeDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocDetailInfoDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.DocDetailInfoDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao_Impl;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao_Impl;
import com.jalvovel.zenvovia.repository.featuremanager.dao.FeatureManagerDao;
import com.jalvovel.zenvovia.repository.featuremanager.dao.FeatureManagerDao_Impl;
import com.jalvovel.zenvovia.repository.livesend.LiveSendOfflineDao;
import com.jalvovel.zenvovia.repository.livesend.LiveSendOfflineDao_Impl;
import com.jalvovel.zenvovia.repository.news.INewsDao;
import com.jalvovel.zenvovia.repository.news.INewsDao_Impl;
import com.jalvovel.zenvovia.repository.newscenter.NewsCenterDao;
import com.jalvovel.zenvovia.repository.newscenter.NewsCenterDao_Impl;
import com.jalvovel.zenvovia.repository.newscenter.NewsDao;
import com.jalvovel.zenvovia.repository.newscenter.NewsDao_Impl;
import com.jalvovel.zenvovia.repository.newsearch.room.NewSearchDao;
import com.jalvovel.zenvovia.repository.newsearch.room.NewSearchDao_Impl;
import com.jalvovel.zenvovia.repository.roomdb.dao.DeliverOptionDao;
import com.jalvovel.zenvovia.repository.roomdb.dao.DeliverOptionDao_Impl;
import com.jalvovel.zenvovia.repository.topperformer.TopPerformerDao;
import com.jalvovel.zenvovia.repository.topperformer.TopPerformerDao_Impl;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDao;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDao_Impl;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocumentDao;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocumentDao_Impl;
import com.jalvovel.zenvovia.repository.userinfo.WSSpecialIdDao;
import com.jalvovel.zenvovia.repository.userinfo.WSSpecialIdDao_Impl;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao_Impl;
import com.jalvovel.zenvovia.repository.workspace.WorkSpaceInfoDao;
import com.jalvovel.zenvovia.repository.workspace.WorkSpaceInfoDao_Impl;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunityDao;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunityDao_Impl;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Dao;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Dao_Impl;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocumentDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocumentDao_Impl;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolderDao;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolderDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of the user database; holds one cached instance of
 * each DAO it provides.
 *
 * Marks the class for New Relic's SQLite instrumentation, which the SQLiteInstrumentation.execSQL
 * calls below rely on.
 *
 * Room database implementation. The open helper built here creates, drops and
 * validates the database tables.
 *
 * Room database implementation; each DAO accessor builds its DAO
 * implementation once and caches it.
 */
@Instrumented
public final class UserDB_Impl extends UserDB {
  /**
   * Each DAO is cached in its own field, starting as null, so each one is created at most once per
   * database instance; volatile makes a DAO assigned on one thread visible to readers on other
   * threads without holding a lock.
   *
   * Every DAO field below is volatile so that the unsynchronized null check in its accessor sees a
   * fully constructed DAO published by another thread. Without volatile, a reader could observe a
   * non-null reference before the constructor's writes are visible.
   */
  private volatile DCFolderDao _dCFolderDao;

  /**
   * Filled only by zenvoViaDocDao(). The getter's name does not follow the type or field name, so
   * searching for "DCDocumentDao" will not find the method that returns it.
   */
  private volatile DCDocumentDao _dCDocumentDao;

  /**
   * Filled by newDocNodeDao(). Despite the "new" prefix on that getter, this field is assigned
   * once and the same DocNodeDao is returned on every later call.
   */
  private volatile DocNodeDao _docNodeDao;

  /**
   * Filled by dcFolderDetailDao(); it is a separate DAO type from DCFolderDao in _dCFolderDao.
   */
  private volatile DCFolderDetailDao _dCFolderDetailDao;

  /**
   * Filled by featureManagerDao(). Its table, feature_manager, is keyed on (tenant, key).
   */
  private volatile FeatureManagerDao _featureManagerDao;

  private volatile DCThumbnailDao _dCThumbnailDao;

  /**
   * Holds the NewsDao returned by newNewsDao(). The similarly named newsDao() getter returns a
   * different type, INewsDao, cached in _iNewsDao; the two fields and getters must not be swapped.
   */
  private volatile NewsDao _newsDao;

  /**
   * Filled by wsSpecialIdDao().
   */
  private volatile WSSpecialIdDao _wSSpecialIdDao;

  /**
   * Filled by workSpaceInfoDao().
   */
  private volatile WorkSpaceInfoDao _workSpaceInfoDao;

  /**
   * Filled by workSpaceContentDao(), whose name does not match the WSContentDao type.
   */
  private volatile WSContentDao _wSContentDao;

  /**
   * Filled by profileMBDao(); the word order in the getter name is reversed relative to the
   * MBProfileDao type.
   */
  private volatile MBProfileDao _mBProfileDao;

  /**
   * Filled by newSearchDao(); the getter name and the type name happen to coincide here.
   */
  private volatile NewSearchDao _newSearchDao;

  /**
   * Filled by contentProfileDao().
   */
  private volatile ContentProfileDao _contentProfileDao;

  /**
   * Filled by dcCustomPropertyDao().
   */
  private volatile DCCustomPropertyDao _dCCustomPropertyDao;

  /**
   * Filled by dcInstructionDao().
   */
  private volatile DCInstructionDao _dCInstructionDao;

  /**
   * Filled by dcReviewDao().
   */
  private volatile DCReviewDao _dCReviewDao;

  /**
   * Filled by docDetailInfoDao().
   */
  private volatile DocDetailInfoDao _docDetailInfoDao;

  /**
   * Holds the INewsDao returned by newsDao(), not by newNewsDao(), which returns the NewsDao kept
   * in _newsDao.
   */
  private volatile INewsDao _iNewsDao;

  /**
   * Filled by liveSendOfflineDao().
   */
  private volatile LiveSendOfflineDao _liveSendOfflineDao;

  /**
   * Filled by newSearchFacetDao().
   */
  private volatile SearchFacetDao _searchFacetDao;

  /**
   * Filled by newYourFrequentlyUsedContentsDao().
   */
  private volatile YourFrequentlyUsedContentsDao _yourFrequentlyUsedContentsDao;

  /**
   * Filled by dcDiscussionDao().
   */
  private volatile DCDiscussionDao _dCDiscussionDao;

  /**
   * Filled by homeContentDao().
   */
  private volatile HomeContentDao _homeContentDao;

  /**
   * Filled by newsCenterDao(), a different getter from newsDao() and newNewsDao().
   */
  private volatile NewsCenterDao _newsCenterDao;

  /**
   * Filled by workspace2Dao().
   */
  private volatile WorkSpace2Dao _workSpace2Dao;

  /**
   * Filled by wsFolderDao().
   */
  private volatile WSFolderDao _wSFolderDao;

  /**
   * Filled by wsDocumentDao().
   */
  private volatile WSDocumentDao _wSDocumentDao;

  /**
   * Filled by ws2FolderContentDao().
   */
  private volatile WS2FolderContentDao _wS2FolderContentDao;

  /**
   * Filled by newOpportunityDao(), whose name drops the Entity prefix of the EntityOpportunityDao
   * type.
   */
  private volatile EntityOpportunityDao _entityOpportunityDao;

  /**
   * Filled by newTopPerformerDao().
   */
  private volatile TopPerformerDao _topPerformerDao;

  /**
   * Filled by newTopViewDao().
   */
  private volatile TopViewDao _topViewDao;

  /**
   * Filled by newTopViewDocumentDao().
   */
  private volatile TopViewDocumentDao _topViewDocumentDao;

  /**
   * Filled by newContentDiscoveryProfileDao().
   */
  private volatile ContentDiscoveryProfileDao _contentDiscoveryProfileDao;

  /**
   * Filled by deliverOptionDao(). Note the spelling "Deliver" in the type and getter against the
   * table name delivery_option.
   */
  private volatile DeliverOptionDao _deliverOptionDao;

  /**
   * Builds the database open helper from the supplied configuration. Every table the entity set
   * needs is created, dropped and checked by the callback object passed to RoomOpenHelper below.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(final androidx.room.DatabaseConfiguration configuration) {
    // RoomOpenHelper receives the DatabaseConfiguration, an anonymous Delegate built for schema
    // version 31, and two hash strings that follow the delegate's body. When the file opens,
    // RoomOpenHelper compares the hash stored in room_master_table with the first string and also
    // accepts the second as a legacy form; a stored hash matching neither makes the open fail.
    // Version 31 is what migrations are measured against: a file recorded at a lower version goes
    // through onUpgrade, and validateMigration below then checks the result.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(31) {
      @Override
      public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Computed once per call and reused for every statement below. The detour through Object
        // is needed because SQLiteDatabase is a final framework class unrelated to the
        // SupportSQLiteDatabase interface, so the compiler would refuse a direct instanceof test
        // or cast between them. When the test is true, each statement goes through
        // SQLiteInstrumentation.execSQL on the same connection; when false, it goes straight to
        // the support interface. Both branches carry identical SQL, so a table definition must be
        // edited in both strings of each pair.
        final boolean needSqlLogging = (Object) _db instanceof SQLiteDatabase;
        // delivery_option is keyed on DeliveryOptionId alone and has 15 columns. Every INTEGER
        // column is NOT NULL, while every TEXT column other than the key may hold NULL, and
        // validateMigration expects exactly that split. CREATE TABLE IF NOT EXISTS leaves an
        // existing table of this name untouched whatever its columns are, so reshaping the table
        // on an existing file needs a migration rather than an edit here alone.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `delivery_option` (`DeliveryOptionId` TEXT NOT NULL, `Type` INTEGER NOT NULL, `StorageType` INTEGER NOT NULL, `Name` TEXT, `FormFinishButtonText` TEXT, `FormCancelButtonText` TEXT, `HasForm` INTEGER NOT NULL, `FormDefinition` TEXT, `DisableOutmodeSendByEmail` INTEGER NOT NULL, `ChannelType` INTEGER NOT NULL, `IsHidden` INTEGER NOT NULL, `SMTPId` TEXT, `StorageXml` TEXT, `CurrentUserLiveSendNotificationSetting` TEXT, `serialNumber` INTEGER NOT NULL, PRIMARY KEY(`DeliveryOptionId`))");
        } else {
          // The instrumented branch passes the framework database and the same SQL text to
          // SQLiteInstrumentation.execSQL instead of calling execSQL on the interface. Every later
          // pair in this method, in dropAllTables and in clearAllTables follows this shape.
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `delivery_option` (`DeliveryOptionId` TEXT NOT NULL, `Type` INTEGER NOT NULL, `StorageType` INTEGER NOT NULL, `Name` TEXT, `FormFinishButtonText` TEXT, `FormCancelButtonText` TEXT, `HasForm` INTEGER NOT NULL, `FormDefinition` TEXT, `DisableOutmodeSendByEmail` INTEGER NOT NULL, `ChannelType` INTEGER NOT NULL, `IsHidden` INTEGER NOT NULL, `SMTPId` TEXT, `StorageXml` TEXT, `CurrentUserLiveSendNotificationSetting` TEXT, `serialNumber` INTEGER NOT NULL, PRIMARY KEY(`DeliveryOptionId`))");
        }
        // content_profile has nine columns and is keyed on Id. predicted, isDefault and
        // httpTimestamp are NOT NULL INTEGERs, and all other columns besides Id accept NULL. The
        // expected-column map in validateMigration is keyed by exact strings, so the lower-case
        // predicted and isDefault must keep their case in both places.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_profile` (`Id` TEXT NOT NULL, `ProfileId` TEXT, `ProfileName` TEXT, `TeamSiteId` TEXT, `LastModifyTime` TEXT, `predicted` INTEGER NOT NULL, `Name` TEXT, `isDefault` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_profile` (`Id` TEXT NOT NULL, `ProfileId` TEXT, `ProfileName` TEXT, `TeamSiteId` TEXT, `LastModifyTime` TEXT, `predicted` INTEGER NOT NULL, `Name` TEXT, `isDefault` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        // doc_center_folder has 29 columns. Because ZenvoViaFullPath and ProfileVersionId are both
        // declared NOT NULL, a row lacking either is rejected; without that, SQLite would accept
        // NULL in a non-INTEGER primary key column. Column order in this string does not matter to
        // validation, which compares by name, but the order inside the PRIMARY KEY clause does,
        // since it sets each key column's position.
        if (!needSqlLogging) {
          // The key is the pair (ZenvoViaFullPath, ProfileVersionId), in that order. The same
          // path may appear once per profile version. Id is NOT NULL here but is not part of the
          // key, so two rows may share an Id. OfflineOption and PreviewOption are the only
          // nullable INTEGER columns in this table.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_folder` (`ContentObjectId` TEXT, `DateCreated` TEXT, `ZenvoViaParentId` TEXT, `DocumentFormats` TEXT, `Id` TEXT NOT NULL, `AllChildrenLoaded` INTEGER NOT NULL, `ZenvoViaObject` INTEGER NOT NULL, `DynamicSubFolder` INTEGER NOT NULL, `PredefinedFolder` INTEGER NOT NULL, `RootFolder` INTEGER NOT NULL, `ShortcutOfLibraryObject` INTEGER NOT NULL, `LastModified` TEXT, `LibraryFullPath` TEXT, `LibraryParentId` TEXT, `Name` TEXT, `NativeDocumentFormats` TEXT, `ObjectType` INTEGER NOT NULL, `OriginLink` TEXT, `OriginType` TEXT, `TotalDocumentCount` INTEGER NOT NULL, `TotalSubFolderCount` INTEGER NOT NULL, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, `jsonDeliveryOptions` TEXT, `OfflineOption` INTEGER, `PreviewOption` INTEGER, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_folder` (`ContentObjectId` TEXT, `DateCreated` TEXT, `ZenvoViaParentId` TEXT, `DocumentFormats` TEXT, `Id` TEXT NOT NULL, `AllChildrenLoaded` INTEGER NOT NULL, `ZenvoViaObject` INTEGER NOT NULL, `DynamicSubFolder` INTEGER NOT NULL, `PredefinedFolder` INTEGER NOT NULL, `RootFolder` INTEGER NOT NULL, `ShortcutOfLibraryObject` INTEGER NOT NULL, `LastModified` TEXT, `LibraryFullPath` TEXT, `LibraryParentId` TEXT, `Name` TEXT, `NativeDocumentFormats` TEXT, `ObjectType` INTEGER NOT NULL, `OriginLink` TEXT, `OriginType` TEXT, `TotalDocumentCount` INTEGER NOT NULL, `TotalSubFolderCount` INTEGER NOT NULL, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, `jsonDeliveryOptions` TEXT, `OfflineOption` INTEGER, `PreviewOption` INTEGER, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        }
        // Origin_Link and Origin_Type carry underscores here, while doc_center_folder spells them
        // OriginLink and OriginType; each table is checked against its own spelling.
        // OfflineOptions and PreviewOptions are plural and NOT NULL here, unlike the singular,
        // nullable OfflineOption and PreviewOption of doc_center_folder. Format, Type and
        // ObjectType are NOT NULL INTEGERs.
        if (!needSqlLogging) {
          // This is the widest table, with 74 columns, keyed like doc_center_folder on
          // (ZenvoViaFullPath, ProfileVersionId). MediaServiceUrl and MediaServciceUrl are two
          // separate columns. Both spellings must be kept exactly as they are, because validation
          // compares by name. Rating is the only REAL column and is NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_document` (`Badges` TEXT, `CheckedOutByUserId` TEXT, `CheckedOutByUserName` TEXT, `CheckedOutTime` TEXT, `CID` TEXT, `ContentSnippet` TEXT, `CreatedDate` TEXT, `CustomPropertyXml` TEXT, `jsonCustomProperties` TEXT, `jsonDeliveryOptions` TEXT, `Description` TEXT, `ZenvoViaParentId` TEXT, `DocumentId` TEXT, `EnablePageStreaming` INTEGER NOT NULL, `ExternalVersion` TEXT, `Format` INTEGER NOT NULL, `FullPath` TEXT, `HighlightedDesc` TEXT, `HighlightedDocName` TEXT, `HitByFullTextSearch` INTEGER NOT NULL, `HitResultName` TEXT, `Published` INTEGER NOT NULL, `Dynamic` INTEGER NOT NULL, `CheckedOut` INTEGER NOT NULL, `Favorite` INTEGER NOT NULL, `MarkedAsNew` INTEGER NOT NULL, `Shared` INTEGER NOT NULL, `LastModifiedDate` TEXT, `LastViewed` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `MediaServiceUrl` TEXT, `MP4ProgressiveBlobId` TEXT, `MP4ProgressiveSize` INTEGER NOT NULL, `SourceBlobId` TEXT, `Type` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `VersionLastModified` TEXT, `PublishTime` TEXT, `NativeFormat` TEXT, `MediaServciceUrl` TEXT, `VersionId` TEXT, `VersionNotes` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailBlobIds` TEXT, `Tags` TEXT, `Name` TEXT, `Origin_Link` TEXT, `Origin_Type` TEXT, `OriginUrl` TEXT, `OwnerName` TEXT, `Rating` REAL NOT NULL, `OfflineOptions` INTEGER NOT NULL, `ObjectType` INTEGER NOT NULL, `NumOfRequested` INTEGER NOT NULL, `PreviewOptions` INTEGER NOT NULL, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionExpirationDate` TEXT, `WorkflowStatus` TEXT, `ArticleZipBlobId` TEXT, `convertedPDFId` TEXT, `convertedBlobId` TEXT, `jsonDiscussions` TEXT, `jsonReviews` TEXT, `UniversalLink` TEXT, `VersionDateCreated` TEXT, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_document` (`Badges` TEXT, `CheckedOutByUserId` TEXT, `CheckedOutByUserName` TEXT, `CheckedOutTime` TEXT, `CID` TEXT, `ContentSnippet` TEXT, `CreatedDate` TEXT, `CustomPropertyXml` TEXT, `jsonCustomProperties` TEXT, `jsonDeliveryOptions` TEXT, `Description` TEXT, `ZenvoViaParentId` TEXT, `DocumentId` TEXT, `EnablePageStreaming` INTEGER NOT NULL, `ExternalVersion` TEXT, `Format` INTEGER NOT NULL, `FullPath` TEXT, `HighlightedDesc` TEXT, `HighlightedDocName` TEXT, `HitByFullTextSearch` INTEGER NOT NULL, `HitResultName` TEXT, `Published` INTEGER NOT NULL, `Dynamic` INTEGER NOT NULL, `CheckedOut` INTEGER NOT NULL, `Favorite` INTEGER NOT NULL, `MarkedAsNew` INTEGER NOT NULL, `Shared` INTEGER NOT NULL, `LastModifiedDate` TEXT, `LastViewed` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `MediaServiceUrl` TEXT, `MP4ProgressiveBlobId` TEXT, `MP4ProgressiveSize` INTEGER NOT NULL, `SourceBlobId` TEXT, `Type` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `VersionLastModified` TEXT, `PublishTime` TEXT, `NativeFormat` TEXT, `MediaServciceUrl` TEXT, `VersionId` TEXT, `VersionNotes` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailBlobIds` TEXT, `Tags` TEXT, `Name` TEXT, `Origin_Link` TEXT, `Origin_Type` TEXT, `OriginUrl` TEXT, `OwnerName` TEXT, `Rating` REAL NOT NULL, `OfflineOptions` INTEGER NOT NULL, `ObjectType` INTEGER NOT NULL, `NumOfRequested` INTEGER NOT NULL, `PreviewOptions` INTEGER NOT NULL, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionExpirationDate` TEXT, `WorkflowStatus` TEXT, `ArticleZipBlobId` TEXT, `convertedPDFId` TEXT, `convertedBlobId` TEXT, `jsonDiscussions` TEXT, `jsonReviews` TEXT, `UniversalLink` TEXT, `VersionDateCreated` TEXT, `ProfileVersionId` TEXT NOT NULL, `ParentFolderPath` TEXT, `AppDataLocation` INTEGER NOT NULL, `ZenvoViaFullPath` TEXT NOT NULL, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`))");
        }
        // search_history is keyed on KeyWords alone, so a second row with the same keyword text
        // collides with the first; how that collision is settled depends on the conflict strategy
        // of the DAO doing the write. AppType, fullPath, folderId and folderName accept NULL, and
        // httpTimestamp does not.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`KeyWords` TEXT NOT NULL, `AppType` TEXT, `httpTimestamp` INTEGER NOT NULL, `fullPath` TEXT, `folderId` TEXT, `folderName` TEXT, PRIMARY KEY(`KeyWords`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `search_history` (`KeyWords` TEXT NOT NULL, `AppType` TEXT, `httpTimestamp` INTEGER NOT NULL, `fullPath` TEXT, `folderId` TEXT, `folderName` TEXT, PRIMARY KEY(`KeyWords`))");
        }
        // search_content_record has a four-part key (tenant, appType, parent, index), all NOT
        // NULL, so each combination holds at most one searchResult. For example, rows
        // ('t','a','p',0) and ('t','a','p',1) coexist, while a second ('t','a','p',0) collides.
        // index is an SQL keyword, which is why it is wrapped in backquotes everywhere it appears;
        // any hand-written query on this table must quote it the same way.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_content_record` (`tenant` TEXT NOT NULL, `appType` TEXT NOT NULL, `parent` TEXT NOT NULL, `index` INTEGER NOT NULL, `searchResult` TEXT, PRIMARY KEY(`tenant`, `appType`, `parent`, `index`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `search_content_record` (`tenant` TEXT NOT NULL, `appType` TEXT NOT NULL, `parent` TEXT NOT NULL, `index` INTEGER NOT NULL, `searchResult` TEXT, PRIMARY KEY(`tenant`, `appType`, `parent`, `index`))");
        }
        // ws_special_id maps each Key string to at most one row, with a nullable Value and a NOT
        // NULL httpTimestamp. KEY is an SQLite keyword, so the backquotes around the column name
        // should be kept in any query.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_special_id` (`Key` TEXT NOT NULL, `Value` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Key`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_special_id` (`Key` TEXT NOT NULL, `Value` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Key`))");
        }
        // workspace_info is the only table here with an INTEGER PRIMARY KEY AUTOINCREMENT column.
        // id is an alias for the rowid, and SQLite assigns it when an insert supplies NULL or
        // omits it. AUTOINCREMENT also keeps ids from being reused after deletes by recording the
        // highest one in the sqlite_sequence table.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EnableUpload` INTEGER NOT NULL, `EnableComment` INTEGER NOT NULL, `CanUploadFilesOnMobile` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EnableUpload` INTEGER NOT NULL, `EnableComment` INTEGER NOT NULL, `CanUploadFilesOnMobile` INTEGER NOT NULL, `httpTimestamp` INTEGER NOT NULL)");
        }
        // announcement has eight columns and is keyed on Id. Status and isViewed are the NOT NULL
        // INTEGERs. DateCreated, StartDate and EndDate are nullable TEXT, so any ordering or
        // comparison SQLite performs on them is textual, not by date.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `announcement` (`DateCreated` TEXT, `Description` TEXT, `EndDate` TEXT, `Id` TEXT NOT NULL, `StartDate` TEXT, `Status` INTEGER NOT NULL, `Title` TEXT, `isViewed` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `announcement` (`DateCreated` TEXT, `Description` TEXT, `EndDate` TEXT, `Id` TEXT NOT NULL, `StartDate` TEXT, `Status` INTEGER NOT NULL, `Title` TEXT, `isViewed` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        // home_content has 19 columns. Format is TEXT here, whereas doc_center_document declares
        // Format as a NOT NULL INTEGER, so the two columns do not share a type. IsContent,
        // IsDynamic, OfflineOptions, Size and ObjectType are the NOT NULL INTEGERs. The lower-case
        // type column must keep its case for validation.
        if (!needSqlLogging) {
          // ContentId is the key. ProfileVersionId and ZenvoViaFullPath are nullable here, unlike
          // in the doc_center tables where they form the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `home_content` (`ProfileVersionId` TEXT, `ContentId` TEXT NOT NULL, `type` TEXT, `CreatedDate` TEXT, `ZenvoViaFullPath` TEXT, `IsContent` INTEGER NOT NULL, `LastModifiedDate` TEXT, `Name` TEXT, `ParentProfileObjectId` TEXT, `Format` TEXT, `IsDynamic` INTEGER NOT NULL, `MP4ProgressiveBlobId` TEXT, `OfflineOptions` INTEGER NOT NULL, `OriginUrl` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `ThumbnailBlobId` TEXT, `VersionId` TEXT, `ObjectType` INTEGER NOT NULL, PRIMARY KEY(`ContentId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `home_content` (`ProfileVersionId` TEXT, `ContentId` TEXT NOT NULL, `type` TEXT, `CreatedDate` TEXT, `ZenvoViaFullPath` TEXT, `IsContent` INTEGER NOT NULL, `LastModifiedDate` TEXT, `Name` TEXT, `ParentProfileObjectId` TEXT, `Format` TEXT, `IsDynamic` INTEGER NOT NULL, `MP4ProgressiveBlobId` TEXT, `OfflineOptions` INTEGER NOT NULL, `OriginUrl` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `ThumbnailBlobId` TEXT, `VersionId` TEXT, `ObjectType` INTEGER NOT NULL, PRIMARY KEY(`ContentId`))");
        }
        // doc_center_doc_detail has 42 columns and is keyed on Id. Format, Type and PreviewOption
        // each appear as nullable TEXT and again as a NOT NULL INTEGER with a Deprecated_ prefix.
        // Deprecated_ObjectType (INTEGER) and Deprecated_ZenvoViaFullPath (nullable TEXT) have no
        // unprefixed twin here, and OfflineOption is TEXT with no prefixed twin. Every one of
        // these columns is part of the checked schema, so none can be removed without a migration
        // and a matching edit in validateMigration. Rating is REAL NOT NULL.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_doc_detail` (`Id` TEXT NOT NULL, `Name` TEXT, `ContentId` TEXT, `VersionId` TEXT, `CID` TEXT, `VersionExpireOn` TEXT, `IsExpired` INTEGER NOT NULL, `Description` TEXT, `OwnerName` TEXT, `OwnerId` TEXT, `PublishTime` TEXT, `Format` TEXT, `Deprecated_Format` INTEGER NOT NULL, `Type` TEXT, `Deprecated_Type` INTEGER NOT NULL, `Deprecated_ObjectType` INTEGER NOT NULL, `OriginUrl` TEXT, `Deprecated_ZenvoViaFullPath` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `SourceUrl` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailRelativePathWithSignature` TEXT, `ThumbnailUrl` TEXT, `VersionDateCreated` TEXT, `IsFavorite` INTEGER NOT NULL, `Rating` REAL NOT NULL, `IsDynamic` INTEGER NOT NULL, `DeliveryOptions` TEXT, `UniversalLink` TEXT, `FormApps` TEXT, `PreviewOption` TEXT, `Deprecated_PreviewOption` INTEGER NOT NULL, `OfflineOption` TEXT, `OfflineVideoQuality` TEXT, `OfflineExpireOn` TEXT, `OfflineExpireAfterSeconds` INTEGER NOT NULL, `HasInstruction` INTEGER NOT NULL, `convertedPDFId` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_doc_detail` (`Id` TEXT NOT NULL, `Name` TEXT, `ContentId` TEXT, `VersionId` TEXT, `CID` TEXT, `VersionExpireOn` TEXT, `IsExpired` INTEGER NOT NULL, `Description` TEXT, `OwnerName` TEXT, `OwnerId` TEXT, `PublishTime` TEXT, `Format` TEXT, `Deprecated_Format` INTEGER NOT NULL, `Type` TEXT, `Deprecated_Type` INTEGER NOT NULL, `Deprecated_ObjectType` INTEGER NOT NULL, `OriginUrl` TEXT, `Deprecated_ZenvoViaFullPath` TEXT, `MajorVersion` INTEGER NOT NULL, `MinorVersion` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `SourceUrl` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailRelativePathWithSignature` TEXT, `ThumbnailUrl` TEXT, `VersionDateCreated` TEXT, `IsFavorite` INTEGER NOT NULL, `Rating` REAL NOT NULL, `IsDynamic` INTEGER NOT NULL, `DeliveryOptions` TEXT, `UniversalLink` TEXT, `FormApps` TEXT, `PreviewOption` TEXT, `Deprecated_PreviewOption` INTEGER NOT NULL, `OfflineOption` TEXT, `OfflineVideoQuality` TEXT, `OfflineExpireOn` TEXT, `OfflineExpireAfterSeconds` INTEGER NOT NULL, `HasInstruction` INTEGER NOT NULL, `convertedPDFId` TEXT, `httpTimestamp` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        // The lower-camel names profileVersionId and zenvoViaFullPath differ in case from
        // ProfileVersionId and ZenvoViaFullPath in doc_center_folder. SQLite matches column names
        // without regard to case, but the validation maps are keyed by exact strings, so each
        // table must keep its own spelling.
        if (!needSqlLogging) {
          // This table and the next three side tables share the key (profileVersionId,
          // zenvoViaFullPath). The column order in the key is the reverse of the order used by
          // doc_center_folder and doc_center_document.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_review` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_review` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        // doc_center_instruction has the same three-column shape and key as doc_center_review, and
        // its payload column is also named reviews. The expected map for this table lists reviews
        // as well, so the name in the CREATE statement and in validateMigration must stay in step.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_instruction` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_instruction` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        // doc_center_discussion uses the same key as the review and instruction tables, with
        // payload column discussions. No foreign key ties these side tables to
        // doc_center_document, so SQLite does not remove a side row when the matching document row
        // is deleted.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_discussion` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `discussions` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_discussion` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `discussions` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        // workspace_content has 76 columns and is keyed on Id. Format and Status are TEXT, while
        // Type, Role, VersionNumber, VersionType, HtmlSiteStatus and ObjectType are NOT NULL
        // INTEGERs. Every Is* flag column is a NOT NULL INTEGER, so an insert that writes NULL
        // into one of them fails with a constraint error.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_content` (`Id` TEXT NOT NULL, `CanEdit` INTEGER NOT NULL, `ContentSource` TEXT, `CreateByUserId` TEXT, `CreateFor` TEXT, `DateCreated` TEXT, `DateLocked` TEXT, `DeliveryOptionIds` TEXT, `Description` TEXT, `ExpireTime` TEXT, `ExternalContextInfoId` TEXT, `ExtraMetaData` TEXT, `Format` TEXT, `FolderSummary` TEXT, `FullPath` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `HtmlSiteAccessUrl` TEXT, `HtmlSiteStatus` INTEGER NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsExpired` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsFollowed` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsLatest` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOther` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `LastModified` TEXT, `LockedByUserId` TEXT, `Name` TEXT, `NeedApprove` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OnlineEditingUrl` TEXT, `OriginCollaborationContentId` TEXT, `OriginContentProfileId` TEXT, `OriginLibraryContentId` TEXT, `OriginLibraryContentVersionId` TEXT, `OriginShortcutId` TEXT, `OwnerId` TEXT, `ParentId` TEXT, `Permissions` TEXT, `PreviewBlobId` TEXT, `Role` INTEGER NOT NULL, `ShareLink` TEXT, `Sharer` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `Status` TEXT, `SubTitle` TEXT, `SystemType` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailDownloadUrl` TEXT, `Type` INTEGER NOT NULL, `UpdateByUserId` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionCreateBy` TEXT, `VersionDateCreated` TEXT, `VersionExtraMetaData` TEXT, `VersionId` TEXT, `VersionLastModified` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` INTEGER NOT NULL, `OriginLink` TEXT, `ObjectType` INTEGER NOT NULL, `LastModifiedDate` TEXT, `UrlFromOriginLink` TEXT, `ContentThumbnailIds` TEXT, `MP4ProgressiveBlobId` TEXT, `OriginUrl` TEXT, `VersionExpirationDate` TEXT, `convertedPDFId` TEXT, `NativeFormat` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace_content` (`Id` TEXT NOT NULL, `CanEdit` INTEGER NOT NULL, `ContentSource` TEXT, `CreateByUserId` TEXT, `CreateFor` TEXT, `DateCreated` TEXT, `DateLocked` TEXT, `DeliveryOptionIds` TEXT, `Description` TEXT, `ExpireTime` TEXT, `ExternalContextInfoId` TEXT, `ExtraMetaData` TEXT, `Format` TEXT, `FolderSummary` TEXT, `FullPath` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `HtmlSiteAccessUrl` TEXT, `HtmlSiteStatus` INTEGER NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsExpired` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsFollowed` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsLatest` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOther` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `LastModified` TEXT, `LockedByUserId` TEXT, `Name` TEXT, `NeedApprove` INTEGER NOT NULL, `OfflineContentEndOfExpiredDate` TEXT, `OfflineContentExpiredTimeSeconds` INTEGER NOT NULL, `OnlineEditingUrl` TEXT, `OriginCollaborationContentId` TEXT, `OriginContentProfileId` TEXT, `OriginLibraryContentId` TEXT, `OriginLibraryContentVersionId` TEXT, `OriginShortcutId` TEXT, `OwnerId` TEXT, `ParentId` TEXT, `Permissions` TEXT, `PreviewBlobId` TEXT, `Role` INTEGER NOT NULL, `ShareLink` TEXT, `Sharer` TEXT, `Size` INTEGER NOT NULL, `SourceBlobId` TEXT, `Status` TEXT, `SubTitle` TEXT, `SystemType` TEXT, `ThumbnailBlobId` TEXT, `ThumbnailDownloadUrl` TEXT, `Type` INTEGER NOT NULL, `UpdateByUserId` TEXT, `Url` TEXT, `UrlMode` TEXT, `VersionCreateBy` TEXT, `VersionDateCreated` TEXT, `VersionExtraMetaData` TEXT, `VersionId` TEXT, `VersionLastModified` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` INTEGER NOT NULL, `OriginLink` TEXT, `ObjectType` INTEGER NOT NULL, `LastModifiedDate` TEXT, `UrlFromOriginLink` TEXT, `ContentThumbnailIds` TEXT, `MP4ProgressiveBlobId` TEXT, `OriginUrl` TEXT, `VersionExpirationDate` TEXT, `convertedPDFId` TEXT, `NativeFormat` TEXT, PRIMARY KEY(`Id`))");
        }
        // doc_center_custom_property is keyed on (profileVersionId, zenvoViaFullPath) with a
        // nullable properties column. For example, the same zenvoViaFullPath stored under two
        // different profileVersionId values gives two separate rows, because the profile version
        // is part of the key.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_custom_property` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `properties` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_custom_property` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `properties` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        // doc_center_thumbnail has the same two-part key, with payload column thumbnail. As in the
        // other side tables, both key columns are NOT NULL TEXT, so an insert that omits either is
        // rejected instead of storing NULL.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_thumbnail` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `thumbnail` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_thumbnail` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `thumbnail` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        // your_frequently_used_contents is keyed on tenantId, so each tenant has at most one row.
        // TotalCount and IsLastPage are NOT NULL INTEGERs, and Items is nullable TEXT. Whatever
        // list a tenant holds therefore lives in the single Items value of its row, not in one row
        // per item.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `your_frequently_used_contents` (`tenantId` TEXT NOT NULL, `TotalCount` INTEGER NOT NULL, `IsLastPage` INTEGER NOT NULL, `Items` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `your_frequently_used_contents` (`tenantId` TEXT NOT NULL, `TotalCount` INTEGER NOT NULL, `IsLastPage` INTEGER NOT NULL, `Items` TEXT, PRIMARY KEY(`tenantId`))");
        }
        // livesend_offline is keyed on deliveryId; createTime is the only NOT NULL column besides
        // the key. tenant and userId are nullable and not part of the key, so the same deliveryId
        // cannot be held twice even under different tenants.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `livesend_offline` (`deliveryId` TEXT NOT NULL, `tenant` TEXT, `userId` TEXT, `createTime` INTEGER NOT NULL, `contactListJson` TEXT, `optionJson` TEXT, `deliveryOptionsOperatorJson` TEXT, `formInputJson` TEXT, PRIMARY KEY(`deliveryId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `livesend_offline` (`deliveryId` TEXT NOT NULL, `tenant` TEXT, `userId` TEXT, `createTime` INTEGER NOT NULL, `contactListJson` TEXT, `optionJson` TEXT, `deliveryOptionsOperatorJson` TEXT, `formInputJson` TEXT, PRIMARY KEY(`deliveryId`))");
        }
        // your_frequently_used_contents also has an Items column, but it is keyed per tenant,
        // while this table is keyed per profile version and path.
        if (!needSqlLogging) {
          // Same (profileVersionId, zenvoViaFullPath) key as the side tables. Note the
          // capitalised Items column name.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `folder_items_new` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `Items` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `folder_items_new` (`profileVersionId` TEXT NOT NULL, `zenvoViaFullPath` TEXT NOT NULL, `Items` TEXT, PRIMARY KEY(`profileVersionId`, `zenvoViaFullPath`))");
        }
        // content_discovery_profile has two columns: the tenantId key and a nullable profiles
        // text. A second write for the same tenant collides with the existing row.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_discovery_profile` (`tenantId` TEXT NOT NULL, `profiles` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_discovery_profile` (`tenantId` TEXT NOT NULL, `profiles` TEXT, PRIMARY KEY(`tenantId`))");
        }
        // In doc_center_profile_new, every column except Settings is NOT NULL, including the TEXT
        // columns, so an insert with a null Name, ProfileId or LandingFolders fails.
        // content_profile differs here: its ProfileId, ProfileName, TeamSiteId and LastModifyTime
        // accept NULL. This table's key is Id.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `doc_center_profile_new` (`EnableLandingPage` INTEGER NOT NULL, `EnableNewLandingPage` INTEGER NOT NULL, `IsPublished` INTEGER NOT NULL, `IsPredict` INTEGER NOT NULL, `LandingFolders` TEXT NOT NULL, `LandingDocuments` TEXT NOT NULL, `CustomProperties` TEXT NOT NULL, `Id` TEXT NOT NULL, `Name` TEXT NOT NULL, `ProfileId` TEXT NOT NULL, `ProfileName` TEXT NOT NULL, `TeamSiteId` TEXT NOT NULL, `LastModifyTime` TEXT NOT NULL, `PublishTime` TEXT NOT NULL, `Settings` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `doc_center_profile_new` (`EnableLandingPage` INTEGER NOT NULL, `EnableNewLandingPage` INTEGER NOT NULL, `IsPublished` INTEGER NOT NULL, `IsPredict` INTEGER NOT NULL, `LandingFolders` TEXT NOT NULL, `LandingDocuments` TEXT NOT NULL, `CustomProperties` TEXT NOT NULL, `Id` TEXT NOT NULL, `Name` TEXT NOT NULL, `ProfileId` TEXT NOT NULL, `ProfileName` TEXT NOT NULL, `TeamSiteId` TEXT NOT NULL, `LastModifyTime` TEXT NOT NULL, `PublishTime` TEXT NOT NULL, `Settings` TEXT, PRIMARY KEY(`Id`))");
        }
        // profile_top_performer has one row per profileId. startTime, endTime and performers are
        // all nullable TEXT.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_top_performer` (`profileId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `performers` TEXT, PRIMARY KEY(`profileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `profile_top_performer` (`profileId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `performers` TEXT, PRIMARY KEY(`profileId`))");
        }
        // profile_top_view is also keyed only on profileId. userId is a nullable non-key column,
        // so two users cannot each have their own row for one profileId in this table.
        // profile_performer_top_view, created further down, keys on (tenantName, userId) instead.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_top_view` (`profileId` TEXT NOT NULL, `userId` TEXT, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`profileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `profile_top_view` (`profileId` TEXT NOT NULL, `userId` TEXT, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`profileId`))");
        }
        // landing_page_news has a tenantId key and a nullable content column, giving one row per
        // tenant.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `landing_page_news` (`tenantId` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `landing_page_news` (`tenantId` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`tenantId`))");
        }
        // content_discovery_search_facets has one row per tenantId with a nullable facets column.
        // It shares this two-column shape with content_discovery_profile, landing_page_news and
        // blade_opportunity.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_discovery_search_facets` (`tenantId` TEXT NOT NULL, `facets` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_discovery_search_facets` (`tenantId` TEXT NOT NULL, `facets` TEXT, PRIMARY KEY(`tenantId`))");
        }
        // content_discovery_favorite has 23 columns and a three-part key (ContentObjectId,
        // ProfileVersionId, FullPathId), all NOT NULL. tenantId is nullable and outside the key,
        // so the same key under two tenants collides. IsFavorite is the only NOT NULL column
        // outside the key. ObjectType and Format are TEXT here, not INTEGER as in
        // doc_center_document.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `content_discovery_favorite` (`tenantId` TEXT, `TeamsiteId` TEXT, `AppType` TEXT, `ContentProfileId` TEXT, `CId` TEXT, `ContentObjectVersionId` TEXT, `ProfileName` TEXT, `ObjectType` TEXT, `ContentObjectType` TEXT, `Format` TEXT, `Name` TEXT, `ThumbnailDownloadUrl` TEXT, `PublishTime` TEXT, `OriginUrl` TEXT, `AddingTime` TEXT, `FullPath` TEXT, `IsFavorite` INTEGER NOT NULL, `ContentObjectId` TEXT NOT NULL, `ProfileVersionId` TEXT NOT NULL, `FullPathId` TEXT NOT NULL, `DeliveryOptions` TEXT, `DeliveryOptionBlacklist` TEXT, `DeliveryOptionWhitelist` TEXT, PRIMARY KEY(`ContentObjectId`, `ProfileVersionId`, `FullPathId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `content_discovery_favorite` (`tenantId` TEXT, `TeamsiteId` TEXT, `AppType` TEXT, `ContentProfileId` TEXT, `CId` TEXT, `ContentObjectVersionId` TEXT, `ProfileName` TEXT, `ObjectType` TEXT, `ContentObjectType` TEXT, `Format` TEXT, `Name` TEXT, `ThumbnailDownloadUrl` TEXT, `PublishTime` TEXT, `OriginUrl` TEXT, `AddingTime` TEXT, `FullPath` TEXT, `IsFavorite` INTEGER NOT NULL, `ContentObjectId` TEXT NOT NULL, `ProfileVersionId` TEXT NOT NULL, `FullPathId` TEXT NOT NULL, `DeliveryOptions` TEXT, `DeliveryOptionBlacklist` TEXT, `DeliveryOptionWhitelist` TEXT, PRIMARY KEY(`ContentObjectId`, `ProfileVersionId`, `FullPathId`))");
        }
        // blade_opportunity has a tenantId key and a nullable opportunities text column.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `blade_opportunity` (`tenantId` TEXT NOT NULL, `opportunities` TEXT, PRIMARY KEY(`tenantId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `blade_opportunity` (`tenantId` TEXT NOT NULL, `opportunities` TEXT, PRIMARY KEY(`tenantId`))");
        }
        // user_space is keyed on (Tenant, Id) in that order, so the same Id can appear once per
        // Tenant. Type is nullable TEXT.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_space` (`Tenant` TEXT NOT NULL, `Id` TEXT NOT NULL, `Type` TEXT, PRIMARY KEY(`Tenant`, `Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `user_space` (`Tenant` TEXT NOT NULL, `Id` TEXT NOT NULL, `Type` TEXT, PRIMARY KEY(`Tenant`, `Id`))");
        }
        // ws_content_v2 has 52 columns and is keyed on Id. Size is the only INTEGER column here
        // that accepts NULL; DocCount, FolderCount, CollaboratorCount and VersionNumber are NOT
        // NULL. Type and VersionType are TEXT here, although workspace_content declares them as
        // NOT NULL INTEGERs. IsShareToMe is spelled without the d, unlike IsSharedToOthers next to
        // it, and validation compares exact names.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_content_v2` (`CanEdit` INTEGER NOT NULL, `CollaboratorCount` INTEGER NOT NULL, `Collaborators` TEXT, `ContextType` TEXT, `ContextTypeDisplayName` TEXT, `CreateTime` TEXT, `Creator` TEXT, `Description` TEXT, `DocCount` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `Format` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `Id` TEXT NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsMyFile` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsAddToWKS` INTEGER NOT NULL, `LastModified` TEXT, `LastModifiedBy` TEXT, `LockedBy` TEXT, `LockedDate` TEXT, `MaterializedPath` TEXT, `MediaServiceUrl` TEXT, `Name` TEXT, `NameInitials` TEXT, `OriginContentId` TEXT, `Owner` TEXT, `Parent` TEXT, `ShareLink` TEXT, `SharedToUserId` TEXT, `Size` INTEGER, `SourceBlobId` TEXT, `Status` TEXT, `SystemType` TEXT, `ThumbnailId` TEXT, `ThumbnailUrl` TEXT, `Type` TEXT, `Url` TEXT, `UrlMode` TEXT, `UserRole` TEXT, `VersionId` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` TEXT, `invisible` INTEGER NOT NULL, `DataType` TEXT, `SyncConfigId` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_content_v2` (`CanEdit` INTEGER NOT NULL, `CollaboratorCount` INTEGER NOT NULL, `Collaborators` TEXT, `ContextType` TEXT, `ContextTypeDisplayName` TEXT, `CreateTime` TEXT, `Creator` TEXT, `Description` TEXT, `DocCount` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `Format` TEXT, `HasNewExternalVersion` INTEGER NOT NULL, `Id` TEXT NOT NULL, `IsContainSharedShortcut` INTEGER NOT NULL, `IsDeleted` INTEGER NOT NULL, `IsFolder` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `IsLocked` INTEGER NOT NULL, `IsMyFile` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsAddToWKS` INTEGER NOT NULL, `LastModified` TEXT, `LastModifiedBy` TEXT, `LockedBy` TEXT, `LockedDate` TEXT, `MaterializedPath` TEXT, `MediaServiceUrl` TEXT, `Name` TEXT, `NameInitials` TEXT, `OriginContentId` TEXT, `Owner` TEXT, `Parent` TEXT, `ShareLink` TEXT, `SharedToUserId` TEXT, `Size` INTEGER, `SourceBlobId` TEXT, `Status` TEXT, `SystemType` TEXT, `ThumbnailId` TEXT, `ThumbnailUrl` TEXT, `Type` TEXT, `Url` TEXT, `UrlMode` TEXT, `UserRole` TEXT, `VersionId` TEXT, `VersionNumber` INTEGER NOT NULL, `VersionType` TEXT, `invisible` INTEGER NOT NULL, `DataType` TEXT, `SyncConfigId` TEXT, PRIMARY KEY(`Id`))");
        }
        // ws2_delivery declares its columns in the order FileId, Tenant, SpaceId, but its key is
        // (FileId, SpaceId, Tenant). Key positions follow the PRIMARY KEY clause, so validation
        // expects FileId 1, SpaceId 2, Tenant 3. SQLite's index on this key serves lookups that
        // begin with FileId; a lookup by Tenant alone cannot use it.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_delivery` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `DeliveryOptions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_delivery` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `DeliveryOptions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        }
        // ws2_action has the same column order and three-part key as ws2_delivery, with payload
        // column actions.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_action` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `actions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_action` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `actions` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        }
        // All four columns of contextual_info are NOT NULL, but only SpaceId forms the key.
        // SystemType, SystemTypeDisplayName and ContextualTypes must each be supplied on every
        // insert.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `contextual_info` (`SpaceId` TEXT NOT NULL, `SystemType` TEXT NOT NULL, `SystemTypeDisplayName` TEXT NOT NULL, `ContextualTypes` TEXT NOT NULL, PRIMARY KEY(`SpaceId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `contextual_info` (`SpaceId` TEXT NOT NULL, `SystemType` TEXT NOT NULL, `SystemTypeDisplayName` TEXT NOT NULL, `ContextualTypes` TEXT NOT NULL, PRIMARY KEY(`SpaceId`))");
        }
        // workspace_contextual_folder is keyed on (tenant, systemType); displayName and context
        // are nullable.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace_contextual_folder` (`tenant` TEXT NOT NULL, `systemType` TEXT NOT NULL, `displayName` TEXT, `context` TEXT, PRIMARY KEY(`tenant`, `systemType`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace_contextual_folder` (`tenant` TEXT NOT NULL, `systemType` TEXT NOT NULL, `displayName` TEXT, `context` TEXT, PRIMARY KEY(`tenant`, `systemType`))");
        }
        // ws2_custom_properties is the third table with the (FileId, SpaceId, Tenant) key and the
        // same differing column order; its payload column is customProperties.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_custom_properties` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `customProperties` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_custom_properties` (`FileId` TEXT NOT NULL, `Tenant` TEXT NOT NULL, `SpaceId` TEXT NOT NULL, `customProperties` TEXT, PRIMARY KEY(`FileId`, `SpaceId`, `Tenant`))");
        }
        // workspace2_folder_content has one row per folderId and a nullable items text. It has no
        // tenant or space column, so a folderId can occur only once in this table across all of
        // them.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `workspace2_folder_content` (`folderId` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`folderId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `workspace2_folder_content` (`folderId` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`folderId`))");
        }
        // ws_folder_offline is keyed on folderId; parentId, path and downloadStatus are nullable
        // TEXT. parentId is declared before the key column, which has no effect on the key.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_folder_offline` (`parentId` TEXT, `folderId` TEXT NOT NULL, `path` TEXT, `downloadStatus` TEXT, PRIMARY KEY(`folderId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_folder_offline` (`parentId` TEXT, `folderId` TEXT NOT NULL, `path` TEXT, `downloadStatus` TEXT, PRIMARY KEY(`folderId`))");
        }
        // feature_manager is keyed on (tenant, key), and feature is NOT NULL, so every row carries
        // a value. key is backquoted because it is an SQLite keyword.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `feature_manager` (`tenant` TEXT NOT NULL, `key` TEXT NOT NULL, `feature` TEXT NOT NULL, PRIMARY KEY(`tenant`, `key`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `feature_manager` (`tenant` TEXT NOT NULL, `key` TEXT NOT NULL, `feature` TEXT NOT NULL, PRIMARY KEY(`tenant`, `key`))");
        }
        // news_center_stories is keyed on (tenant, versionId). publishTime is a NOT NULL INTEGER
        // here, unlike the TEXT PublishTime columns of the document tables, so SQLite compares and
        // sorts it numerically. newsStory is NOT NULL TEXT.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `news_center_stories` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `name` TEXT, `publishTime` INTEGER NOT NULL, `newsStory` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `news_center_stories` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `name` TEXT, `publishTime` INTEGER NOT NULL, `newsStory` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        }
        // news_center_channel is keyed on (tenant, versionId). order is a NOT NULL INTEGER and an
        // SQL keyword, hence the backquotes; isSubscribed and newsChannel are NOT NULL as well.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `news_center_channel` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `order` INTEGER NOT NULL, `isSubscribed` INTEGER NOT NULL, `newsChannel` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `news_center_channel` (`tenant` TEXT NOT NULL, `versionId` TEXT NOT NULL, `order` INTEGER NOT NULL, `isSubscribed` INTEGER NOT NULL, `newsChannel` TEXT NOT NULL, PRIMARY KEY(`tenant`, `versionId`))");
        }
        // news_center_channel_story_refs has only two columns, and both form the key, so each
        // (channelVersionId, storyVersionId) pair is stored at most once and the table carries
        // nothing else. Neither column holds a tenant, unlike news_center_channel and
        // news_center_stories, which include tenant in their keys.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `news_center_channel_story_refs` (`channelVersionId` TEXT NOT NULL, `storyVersionId` TEXT NOT NULL, PRIMARY KEY(`channelVersionId`, `storyVersionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `news_center_channel_story_refs` (`channelVersionId` TEXT NOT NULL, `storyVersionId` TEXT NOT NULL, PRIMARY KEY(`channelVersionId`, `storyVersionId`))");
        }
        // profile_performer_top_view is keyed on (tenantName, userId); startTime, endTime and
        // views are nullable. profile_top_view has the same last three columns but is keyed on
        // profileId.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_performer_top_view` (`tenantName` TEXT NOT NULL, `userId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`tenantName`, `userId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `profile_performer_top_view` (`tenantName` TEXT NOT NULL, `userId` TEXT NOT NULL, `startTime` TEXT, `endTime` TEXT, `views` TEXT, PRIMARY KEY(`tenantName`, `userId`))");
        }
        // ws2_content_detail has a four-part key (tenant, userId, contentId, versionId). spaceId
        // is NOT NULL but outside the key, so two rows that differ only in spaceId collide. file,
        // version and versionInfoV2 are nullable TEXT.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws2_content_detail` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `spaceId` TEXT NOT NULL, `file` TEXT, `version` TEXT, `versionInfoV2` TEXT, PRIMARY KEY(`tenant`, `userId`, `contentId`, `versionId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws2_content_detail` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `contentId` TEXT NOT NULL, `versionId` TEXT NOT NULL, `spaceId` TEXT NOT NULL, `file` TEXT, `version` TEXT, `versionInfoV2` TEXT, PRIMARY KEY(`tenant`, `userId`, `contentId`, `versionId`))");
        }
        // ws_folder_v2 has 33 columns and is keyed on Id. Type is TEXT and Size is a NOT NULL
        // INTEGER; every Is* flag and both counts, FolderCount and DocCount, are NOT NULL. It
        // spells IsSharedToMe with the d, whereas ws_content_v2 uses IsShareToMe.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_folder_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` TEXT, `Description` TEXT, `MaterializedPath` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `CreateTime` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `ContainShortCut` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `EverContainedSubItems` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `DocCount` INTEGER NOT NULL, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `IsAutoUpdateFromExternalSource` INTEGER NOT NULL, `ExternalContentSourceType` TEXT, `SyncConfigId` TEXT, `ConnectionId` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_folder_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` TEXT, `Description` TEXT, `MaterializedPath` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `CreateTime` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsSharedToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `ContainShortCut` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `Size` INTEGER NOT NULL, `EverContainedSubItems` INTEGER NOT NULL, `FolderCount` INTEGER NOT NULL, `DocCount` INTEGER NOT NULL, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `IsAutoUpdateFromExternalSource` INTEGER NOT NULL, `ExternalContentSourceType` TEXT, `SyncConfigId` TEXT, `ConnectionId` TEXT, PRIMARY KEY(`Id`))");
        }
        // ws_content_detail_v2 has 31 columns and is keyed on Id. It holds both IsShareToMe and
        // IsSharedToMe as separate NOT NULL INTEGER columns; they are distinct names to SQLite and
        // to validation, and each needs a value on insert. Type is a NOT NULL INTEGER here but
        // TEXT in ws_folder_v2.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ws_content_detail_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` INTEGER NOT NULL, `Description` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `HasNewExternalVersion` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `VersionId` TEXT, `Format` TEXT, `IsSharedToMe` INTEGER NOT NULL, `Status` TEXT, `VersionEditing` TEXT, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `SyncConfigId` TEXT, `LatestVersionId` TEXT, `IsAddToWKS` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `ws_content_detail_v2` (`Id` TEXT NOT NULL, `Name` TEXT, `OriginContentId` TEXT, `Type` INTEGER NOT NULL, `Description` TEXT, `ShareLink` TEXT, `LastModified` TEXT, `LastModifiedBy` TEXT, `Creator` TEXT, `Owner` TEXT, `Parent` TEXT, `IsLocked` INTEGER NOT NULL, `LockedBy` TEXT, `LockedDate` TEXT, `IsFollowed` INTEGER NOT NULL, `IsInheritFollowed` INTEGER NOT NULL, `IsUniquePermission` INTEGER NOT NULL, `IsShareToMe` INTEGER NOT NULL, `IsSharedToOthers` INTEGER NOT NULL, `HasNewExternalVersion` INTEGER NOT NULL, `IsGlobal` INTEGER NOT NULL, `VersionId` TEXT, `Format` TEXT, `IsSharedToMe` INTEGER NOT NULL, `Status` TEXT, `VersionEditing` TEXT, `ExternalContentId` TEXT, `ExternalContentSourceUrl` TEXT, `SyncConfigId` TEXT, `LatestVersionId` TEXT, `IsAddToWKS` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        }
        // dc_folder has eight columns and is keyed on Id; every other column is nullable TEXT.
        // ZenvoViaFullName here is a different column name from the ZenvoViaFullPath used in other
        // tables.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `dc_folder` (`Id` TEXT NOT NULL, `Name` TEXT, `TeamSiteId` TEXT, `ProfileId` TEXT, `ZenvoViaFullName` TEXT, `Type` TEXT, `ShareLink` TEXT, `MetaData` TEXT, PRIMARY KEY(`Id`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `dc_folder` (`Id` TEXT NOT NULL, `Name` TEXT, `TeamSiteId` TEXT, `ProfileId` TEXT, `ZenvoViaFullName` TEXT, `Type` TEXT, `ShareLink` TEXT, `MetaData` TEXT, PRIMARY KEY(`Id`))");
        }
        // recent_content has 31 columns keyed on (profileVersionId, fullPathId). fullPathId comes
        // earlier in the column list but is key part 2. contentObjectId, which is key part 1 in
        // content_discovery_favorite, is a nullable non-key column here, and size is stored as
        // TEXT.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_content` (`tenantId` TEXT, `teamsiteId` TEXT, `appType` TEXT, `contentProfileId` TEXT, `cId` TEXT, `contentObjectId` TEXT, `contentObjectVersionId` TEXT, `profileName` TEXT, `objectType` TEXT, `contentObjectType` TEXT, `format` TEXT, `name` TEXT, `thumbnailDownloadUrl` TEXT, `thumbnailBlobId` TEXT, `sourceBlobId` TEXT, `containerName` TEXT, `publishTime` TEXT, `modifiedDate` TEXT, `url` TEXT, `originUrl` TEXT, `addingTime` TEXT, `fullPathId` TEXT NOT NULL, `fullPath` TEXT, `originLibraryContentId` TEXT, `originLibraryContentVersionId` TEXT, `description` TEXT, `size` TEXT, `profileVersionId` TEXT NOT NULL, `deliveryOptionList` TEXT, `deliveryOptionBlacklist` TEXT, `deliveryOptionWhitelist` TEXT, PRIMARY KEY(`profileVersionId`, `fullPathId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `recent_content` (`tenantId` TEXT, `teamsiteId` TEXT, `appType` TEXT, `contentProfileId` TEXT, `cId` TEXT, `contentObjectId` TEXT, `contentObjectVersionId` TEXT, `profileName` TEXT, `objectType` TEXT, `contentObjectType` TEXT, `format` TEXT, `name` TEXT, `thumbnailDownloadUrl` TEXT, `thumbnailBlobId` TEXT, `sourceBlobId` TEXT, `containerName` TEXT, `publishTime` TEXT, `modifiedDate` TEXT, `url` TEXT, `originUrl` TEXT, `addingTime` TEXT, `fullPathId` TEXT NOT NULL, `fullPath` TEXT, `originLibraryContentId` TEXT, `originLibraryContentVersionId` TEXT, `description` TEXT, `size` TEXT, `profileVersionId` TEXT NOT NULL, `deliveryOptionList` TEXT, `deliveryOptionBlacklist` TEXT, `deliveryOptionWhitelist` TEXT, PRIMARY KEY(`profileVersionId`, `fullPathId`))");
        }
        // mb_profile_folder_items is keyed on (tenant, userId, profileVersionId, folderId).
        // fullPath is NOT NULL yet outside the key, so writing the same folder again with a
        // different fullPath collides with the existing row instead of adding one.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_folder_items` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `folderId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `folderId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_folder_items` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `folderId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `items` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `folderId`))");
        }
        // mb_profile_item_info uses the same key pattern with itemId as the fourth part. fullPath
        // is required but not part of the key, and itemInfo is nullable.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_item_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `itemInfo` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `itemId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_item_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `itemId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `itemInfo` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `itemId`))");
        }
        // In mb_profile_files_info, fileId is the fourth key part and the payload column is info;
        // fullPath is again required but not keyed.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_files_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `info` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_files_info` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `info` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        }
        // mb_profile_all_details has the same shape as mb_profile_files_info, with payload
        // details; fullPath stays outside the key.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_all_details` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_all_details` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`))");
        }
        // In mb_profile_discussions, fullPath joins the key as a fifth part, so one fileId can
        // hold separate rows for different fullPath values, for example the same file under two
        // folder paths. The payload column is askExperts.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_discussions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `askExperts` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_discussions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `askExperts` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        }
        // mb_profile_reviews has the same five-part key including fullPath as
        // mb_profile_discussions; its payload column is reviews.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_reviews` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_reviews` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `reviews` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        }
        // mb_profile_instructions has the same five-part key; its payload column is instructions.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profile_instructions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `instructions` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profile_instructions` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `profileVersionId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `fullPath` TEXT NOT NULL, `instructions` TEXT, PRIMARY KEY(`tenant`, `userId`, `profileVersionId`, `fileId`, `fullPath`))");
        }
        // mb_profiles has 15 columns keyed on (tenant, userId, id, profileId). order is a NOT NULL
        // INTEGER, backquoted as a keyword and outside the key; isPublished and isPredicted are
        // NOT NULL. name, profileName and the other descriptive columns accept NULL.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `mb_profiles` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `profileId` TEXT NOT NULL, `profileName` TEXT, `teamSiteId` TEXT, `thumbnailId` TEXT, `description` TEXT, `settings` TEXT, `isPublished` INTEGER NOT NULL, `isPredicted` INTEGER NOT NULL, `createTime` TEXT, `lastModifyTime` TEXT, PRIMARY KEY(`tenant`, `userId`, `id`, `profileId`))");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `mb_profiles` (`tenant` TEXT NOT NULL, `userId` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT, `profileId` TEXT NOT NULL, `profileName` TEXT, `teamSiteId` TEXT, `thumbnailId` TEXT, `description` TEXT, `settings` TEXT, `isPublished` INTEGER NOT NULL, `isPredicted` INTEGER NOT NULL, `createTime` TEXT, `lastModifyTime` TEXT, PRIMARY KEY(`tenant`, `userId`, `id`, `profileId`))");
        }
        // room_master_table is not an entity table. It is the bookkeeping table whose row
        // RoomOpenHelper reads to check the identity hash, and it is created without backquotes.
        // It is left out of dropAllTables, clearAllTables and the invalidation tracker list, so
        // its row survives both a destructive rebuild and a full clear.
        if (!needSqlLogging) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!needSqlLogging) {
          // INSERT OR REPLACE keeps exactly one row at id 42, so repeated runs overwrite the row
          // rather than fail. The string written here must equal the first string argument passed
          // to RoomOpenHelper together with this callback.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f1962f2ae9a0ebaa80d5d65ded73daf9\")");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f1962f2ae9a0ebaa80d5d65ded73daf9\")");
        }
      }

      // Drops each entity table with IF EXISTS, so a table absent from the file is skipped instead
      // of raising an error. Room calls this before createAllTables when it rebuilds a database
      // destructively. room_master_table is not dropped; createAllTables later overwrites its
      // single row. Tables are dropped in creation order, and since no foreign keys are declared
      // anywhere in this schema, that order does not affect whether the drops succeed.
      @Override
      public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The same framework-database test as in createAllTables, made again here because each
        // delegate method receives its own database handle.
        final boolean needSqlLogging = (Object) _db instanceof SQLiteDatabase;
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `delivery_option`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `delivery_option`");
        }
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `content_profile`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `content_profile`");
        }
        // doc_center_folder and doc_center_document are dropped before their side tables further
        // down. With no foreign key between them, any order would succeed.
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
        // The side tables keyed on (profileVersionId, zenvoViaFullPath) are dropped one by one
        // like the rest; nothing removes them as a group.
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
        // mb_profiles is the last table created and the last dropped. A table added to
        // createAllTables also needs its DROP here; otherwise a destructive rebuild would keep the
        // old table, and the CREATE TABLE IF NOT EXISTS that follows would leave its old shape in
        // place.
        if (!needSqlLogging) {
          _db.execSQL("DROP TABLE IF EXISTS `mb_profiles`");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `mb_profiles`");
        }
      }

      // Called once, after createAllTables, when the file has just been created. It only forwards
      // to the registered RoomDatabase.Callback objects in list order. mCallbacks is null when
      // none were registered, hence the check.
      @Override
      protected void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (UserDB_Impl.this.mCallbacks != null) {
          // The size is read once before the loop, so a callback added to the list while the loop
          // runs is not called for this event.
          for (int _i = 0, _size = UserDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserDB_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished. The database reference is
      // stored on the enclosing instance before anything else, so later code that reads mDatabase,
      // including the tracker set up next, finds this connection.
      @Override
      public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        UserDB_Impl.this.mDatabase = _db;
        // Sets up change tracking on this connection before user callbacks run, so a callback that
        // writes or queries during onOpen is seen by the InvalidationTracker.
        UserDB_Impl.this.internalInitInvalidationTracker(_db);
        if (UserDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserDB_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Runs after migrations to confirm the file matches the schema this class expects. For each
      // table it builds the expected TableInfo by hand, reads the actual one with TableInfo.read,
      // and on the first mismatch throws IllegalStateException naming the table, the entity class
      // and both descriptions; tables after a failing one are not checked. Each TableInfo.Column
      // takes the name, declared type, NOT NULL flag and 1-based primary-key position, where 0
      // means the column is not in the key.
      @Override
      protected void validateMigration(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The capacity of 15 equals the column count of delivery_option. DeliveryOptionId is the
        // only entry with a non-zero key position; a table rebuilt without its PRIMARY KEY clause
        // would read back with position 0 for that column and fail the comparison.
        final HashMap<String, TableInfo.Column> _columnsDeliveryOption = new HashMap<String, TableInfo.Column>(15);
        _columnsDeliveryOption.put("DeliveryOptionId", new TableInfo.Column("DeliveryOptionId", "TEXT", true, 1));
        _columnsDeliveryOption.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0));
        _columnsDeliveryOption.put("StorageType", new TableInfo.Column("StorageType", "INTEGER", true, 0));
        _columnsDeliveryOption.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsDeliveryOption.put("FormFinishButtonText", new TableInfo.Column("FormFinishButtonText", "TEXT", false, 0));
        _columnsDeliveryOption.put("FormCancelButtonText", new TableInfo.Column("FormCancelButtonText", "TEXT", false, 0));
        _columnsDeliveryOption.put("HasForm", new TableInfo.Column("HasForm", "INTEGER", true, 0));
        _columnsDeliveryOption.put("FormDefinition", new TableInfo.Column("FormDefinition", "TEXT", false, 0));
        _columnsDeliveryOption.put("DisableOutmodeSendByEmail", new TableInfo.Column("DisableOutmodeSendByEmail", "INTEGER", true, 0));
        _columnsDeliveryOption.put("ChannelType", new TableInfo.Column("ChannelType", "INTEGER", true, 0));
        _columnsDeliveryOption.put("IsHidden", new TableInfo.Column("IsHidden", "INTEGER", true, 0));
        _columnsDeliveryOption.put("SMTPId", new TableInfo.Column("SMTPId", "TEXT", false, 0));
        _columnsDeliveryOption.put("StorageXml", new TableInfo.Column("StorageXml", "TEXT", false, 0));
        _columnsDeliveryOption.put("CurrentUserLiveSendNotificationSetting", new TableInfo.Column("CurrentUserLiveSendNotificationSetting", "TEXT", false, 0));
        _columnsDeliveryOption.put("serialNumber", new TableInfo.Column("serialNumber", "INTEGER", true, 0));
        // The foreign-key and index sets are empty for every table in this method because the
        // schema declares none. A migration that added an index or foreign key to a table would
        // make it read back differently from these empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeliveryOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeliveryOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeliveryOption = new TableInfo("delivery_option", _columnsDeliveryOption, _foreignKeysDeliveryOption, _indicesDeliveryOption);
        // TableInfo.read describes the table as it exists in the open file. If the table is
        // absent, the description comes back with no columns, which fails the equals check and
        // produces the same exception as a column difference.
        final TableInfo _existingDeliveryOption = TableInfo.read(_db, "delivery_option");
        if (!_infoDeliveryOption.equals(_existingDeliveryOption)) {
          // The message embeds the entity class name and both TableInfo descriptions, so a crash
          // report shows which column differs. The class name in the string is only text and is
          // not checked against anything.
          throw new IllegalStateException("Migration didn't properly handle delivery_option(com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption).\n"
                  + " Expected:\n" + _infoDeliveryOption + "\n"
                  + " Found:\n" + _existingDeliveryOption);
        }
        // content_profile: nine entries, with only Id at key position 1. The INTEGER columns
        // predicted and isDefault are expected NOT NULL (true), matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsContentProfile = new HashMap<String, TableInfo.Column>(9);
        _columnsContentProfile.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsContentProfile.put("ProfileId", new TableInfo.Column("ProfileId", "TEXT", false, 0));
        _columnsContentProfile.put("ProfileName", new TableInfo.Column("ProfileName", "TEXT", false, 0));
        _columnsContentProfile.put("TeamSiteId", new TableInfo.Column("TeamSiteId", "TEXT", false, 0));
        _columnsContentProfile.put("LastModifyTime", new TableInfo.Column("LastModifyTime", "TEXT", false, 0));
        _columnsContentProfile.put("predicted", new TableInfo.Column("predicted", "INTEGER", true, 0));
        _columnsContentProfile.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsContentProfile.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0));
        _columnsContentProfile.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentProfile = new TableInfo("content_profile", _columnsContentProfile, _foreignKeysContentProfile, _indicesContentProfile);
        final TableInfo _existingContentProfile = TableInfo.read(_db, "content_profile");
        if (!_infoContentProfile.equals(_existingContentProfile)) {
          throw new IllegalStateException("Migration didn't properly handle content_profile(com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile).\n"
                  + " Expected:\n" + _infoContentProfile + "\n"
                  + " Found:\n" + _existingContentProfile);
        }
        // 29 entries for the 29 columns of doc_center_folder. Only the two key columns carry a
        // non-zero position; giving any other column one would describe a different primary key
        // and fail against the file.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaFolder = new HashMap<String, TableInfo.Column>(29);
        _columnsZenvoViaFolder.put("ContentObjectId", new TableInfo.Column("ContentObjectId", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("DateCreated", new TableInfo.Column("DateCreated", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("ZenvoViaParentId", new TableInfo.Column("ZenvoViaParentId", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("DocumentFormats", new TableInfo.Column("DocumentFormats", "TEXT", false, 0));
        // Id is NOT NULL (true) but has key position 0, because only ZenvoViaFullPath and
        // ProfileVersionId form the key.
        _columnsZenvoViaFolder.put("Id", new TableInfo.Column("Id", "TEXT", true, 0));
        _columnsZenvoViaFolder.put("AllChildrenLoaded", new TableInfo.Column("AllChildrenLoaded", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("ZenvoViaObject", new TableInfo.Column("ZenvoViaObject", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("DynamicSubFolder", new TableInfo.Column("DynamicSubFolder", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("PredefinedFolder", new TableInfo.Column("PredefinedFolder", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("RootFolder", new TableInfo.Column("RootFolder", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("ShortcutOfLibraryObject", new TableInfo.Column("ShortcutOfLibraryObject", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("LastModified", new TableInfo.Column("LastModified", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("LibraryFullPath", new TableInfo.Column("LibraryFullPath", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("LibraryParentId", new TableInfo.Column("LibraryParentId", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("NativeDocumentFormats", new TableInfo.Column("NativeDocumentFormats", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("ObjectType", new TableInfo.Column("ObjectType", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("OriginLink", new TableInfo.Column("OriginLink", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("OriginType", new TableInfo.Column("OriginType", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("TotalDocumentCount", new TableInfo.Column("TotalDocumentCount", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("TotalSubFolderCount", new TableInfo.Column("TotalSubFolderCount", "INTEGER", true, 0));
        // Key positions follow PRIMARY KEY(`ZenvoViaFullPath`, `ProfileVersionId`):
        // ZenvoViaFullPath is 1 and ProfileVersionId is 2, regardless of where each appears in
        // the column list.
        _columnsZenvoViaFolder.put("ProfileVersionId", new TableInfo.Column("ProfileVersionId", "TEXT", true, 2));
        _columnsZenvoViaFolder.put("ParentFolderPath", new TableInfo.Column("ParentFolderPath", "TEXT", false, 0));
        _columnsZenvoViaFolder.put("AppDataLocation", new TableInfo.Column("AppDataLocation", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("ZenvoViaFullPath", new TableInfo.Column("ZenvoViaFullPath", "TEXT", true, 1));
        _columnsZenvoViaFolder.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        _columnsZenvoViaFolder.put("jsonDeliveryOptions", new TableInfo.Column("jsonDeliveryOptions", "TEXT", false, 0));
        // OfflineOption and PreviewOption are expected nullable (false). A file where a migration
        // created them NOT NULL would fail this check even though its data fits.
        _columnsZenvoViaFolder.put("OfflineOption", new TableInfo.Column("OfflineOption", "INTEGER", false, 0));
        _columnsZenvoViaFolder.put("PreviewOption", new TableInfo.Column("PreviewOption", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaFolder = new TableInfo("doc_center_folder", _columnsZenvoViaFolder, _foreignKeysZenvoViaFolder, _indicesZenvoViaFolder);
        final TableInfo _existingZenvoViaFolder = TableInfo.read(_db, "doc_center_folder");
        if (!_infoZenvoViaFolder.equals(_existingZenvoViaFolder)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_folder(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder).\n"
                  + " Expected:\n" + _infoZenvoViaFolder + "\n"
                  + " Found:\n" + _existingZenvoViaFolder);
        }
        // 74 expected columns for doc_center_document. The map is keyed by name, so
        // MediaServiceUrl and MediaServciceUrl are two entries; leaving either out would give 73
        // and fail against a file that has both.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaDocument = new HashMap<String, TableInfo.Column>(74);
        _columnsZenvoViaDocument.put("Badges", new TableInfo.Column("Badges", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CheckedOutByUserId", new TableInfo.Column("CheckedOutByUserId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CheckedOutByUserName", new TableInfo.Column("CheckedOutByUserName", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CheckedOutTime", new TableInfo.Column("CheckedOutTime", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CID", new TableInfo.Column("CID", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ContentSnippet", new TableInfo.Column("ContentSnippet", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CreatedDate", new TableInfo.Column("CreatedDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("CustomPropertyXml", new TableInfo.Column("CustomPropertyXml", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonCustomProperties", new TableInfo.Column("jsonCustomProperties", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonDeliveryOptions", new TableInfo.Column("jsonDeliveryOptions", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ZenvoViaParentId", new TableInfo.Column("ZenvoViaParentId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("DocumentId", new TableInfo.Column("DocumentId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("EnablePageStreaming", new TableInfo.Column("EnablePageStreaming", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("ExternalVersion", new TableInfo.Column("ExternalVersion", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Format", new TableInfo.Column("Format", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("FullPath", new TableInfo.Column("FullPath", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("HighlightedDesc", new TableInfo.Column("HighlightedDesc", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("HighlightedDocName", new TableInfo.Column("HighlightedDocName", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("HitByFullTextSearch", new TableInfo.Column("HitByFullTextSearch", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("HitResultName", new TableInfo.Column("HitResultName", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Published", new TableInfo.Column("Published", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Dynamic", new TableInfo.Column("Dynamic", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("CheckedOut", new TableInfo.Column("CheckedOut", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Favorite", new TableInfo.Column("Favorite", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("MarkedAsNew", new TableInfo.Column("MarkedAsNew", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Shared", new TableInfo.Column("Shared", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("LastModifiedDate", new TableInfo.Column("LastModifiedDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("LastViewed", new TableInfo.Column("LastViewed", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MajorVersion", new TableInfo.Column("MajorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("MinorVersion", new TableInfo.Column("MinorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("MediaServiceUrl", new TableInfo.Column("MediaServiceUrl", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MP4ProgressiveBlobId", new TableInfo.Column("MP4ProgressiveBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MP4ProgressiveSize", new TableInfo.Column("MP4ProgressiveSize", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("SourceBlobId", new TableInfo.Column("SourceBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("Size", new TableInfo.Column("Size", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("VersionLastModified", new TableInfo.Column("VersionLastModified", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("PublishTime", new TableInfo.Column("PublishTime", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("NativeFormat", new TableInfo.Column("NativeFormat", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("MediaServciceUrl", new TableInfo.Column("MediaServciceUrl", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionId", new TableInfo.Column("VersionId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionNotes", new TableInfo.Column("VersionNotes", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ThumbnailBlobId", new TableInfo.Column("ThumbnailBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ThumbnailBlobIds", new TableInfo.Column("ThumbnailBlobIds", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Tags", new TableInfo.Column("Tags", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Origin_Link", new TableInfo.Column("Origin_Link", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Origin_Type", new TableInfo.Column("Origin_Type", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("OriginUrl", new TableInfo.Column("OriginUrl", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("OwnerName", new TableInfo.Column("OwnerName", "TEXT", false, 0));
        // Rating is the only column expected as REAL. A migration that declared it INTEGER would
        // read back with a different type affinity and fail here.
        _columnsZenvoViaDocument.put("Rating", new TableInfo.Column("Rating", "REAL", true, 0));
        _columnsZenvoViaDocument.put("OfflineOptions", new TableInfo.Column("OfflineOptions", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("ObjectType", new TableInfo.Column("ObjectType", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("NumOfRequested", new TableInfo.Column("NumOfRequested", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("PreviewOptions", new TableInfo.Column("PreviewOptions", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("OfflineContentExpiredTimeSeconds", new TableInfo.Column("OfflineContentExpiredTimeSeconds", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("OfflineContentEndOfExpiredDate", new TableInfo.Column("OfflineContentEndOfExpiredDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("Url", new TableInfo.Column("Url", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("UrlMode", new TableInfo.Column("UrlMode", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionExpirationDate", new TableInfo.Column("VersionExpirationDate", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("WorkflowStatus", new TableInfo.Column("WorkflowStatus", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("ArticleZipBlobId", new TableInfo.Column("ArticleZipBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("convertedPDFId", new TableInfo.Column("convertedPDFId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("convertedBlobId", new TableInfo.Column("convertedBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonDiscussions", new TableInfo.Column("jsonDiscussions", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("jsonReviews", new TableInfo.Column("jsonReviews", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("UniversalLink", new TableInfo.Column("UniversalLink", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("VersionDateCreated", new TableInfo.Column("VersionDateCreated", "TEXT", false, 0));
        // Same key numbering as doc_center_folder: ProfileVersionId is 2 and ZenvoViaFullPath is
        // 1 (the line below).
        _columnsZenvoViaDocument.put("ProfileVersionId", new TableInfo.Column("ProfileVersionId", "TEXT", true, 2));
        _columnsZenvoViaDocument.put("ParentFolderPath", new TableInfo.Column("ParentFolderPath", "TEXT", false, 0));
        _columnsZenvoViaDocument.put("AppDataLocation", new TableInfo.Column("AppDataLocation", "INTEGER", true, 0));
        _columnsZenvoViaDocument.put("ZenvoViaFullPath", new TableInfo.Column("ZenvoViaFullPath", "TEXT", true, 1));
        _columnsZenvoViaDocument.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaDocument = new TableInfo("doc_center_document", _columnsZenvoViaDocument, _foreignKeysZenvoViaDocument, _indicesZenvoViaDocument);
        final TableInfo _existingZenvoViaDocument = TableInfo.read(_db, "doc_center_document");
        if (!_infoZenvoViaDocument.equals(_existingZenvoViaDocument)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_document(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument).\n"
                  + " Expected:\n" + _infoZenvoViaDocument + "\n"
                  + " Found:\n" + _existingZenvoViaDocument);
        }
        // search_history: six entries; KeyWords has key position 1 and is NOT NULL, and
        // httpTimestamp is the only other NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchHistory.put("KeyWords", new TableInfo.Column("KeyWords", "TEXT", true, 1));
        _columnsSearchHistory.put("AppType", new TableInfo.Column("AppType", "TEXT", false, 0));
        _columnsSearchHistory.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        _columnsSearchHistory.put("fullPath", new TableInfo.Column("fullPath", "TEXT", false, 0));
        _columnsSearchHistory.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0));
        _columnsSearchHistory.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Key positions 1 to 4 follow PRIMARY KEY(tenant, appType, parent, index). Swapping two
        // columns in that clause, for example (appType, tenant, ...), changes positions 1 and 2
        // and fails this check even though the same columns are keyed.
        final HashMap<String, TableInfo.Column> _columnsSearchContentRecord = new HashMap<String, TableInfo.Column>(5);
        _columnsSearchContentRecord.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsSearchContentRecord.put("appType", new TableInfo.Column("appType", "TEXT", true, 2));
        _columnsSearchContentRecord.put("parent", new TableInfo.Column("parent", "TEXT", true, 3));
        _columnsSearchContentRecord.put("index", new TableInfo.Column("index", "INTEGER", true, 4));
        _columnsSearchContentRecord.put("searchResult", new TableInfo.Column("searchResult", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchContentRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchContentRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchContentRecord = new TableInfo("search_content_record", _columnsSearchContentRecord, _foreignKeysSearchContentRecord, _indicesSearchContentRecord);
        final TableInfo _existingSearchContentRecord = TableInfo.read(_db, "search_content_record");
        if (!_infoSearchContentRecord.equals(_existingSearchContentRecord)) {
          throw new IllegalStateException("Migration didn't properly handle search_content_record(com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchContentRecord).\n"
                  + " Expected:\n" + _infoSearchContentRecord + "\n"
                  + " Found:\n" + _existingSearchContentRecord);
        }
        // ws_special_id: three entries, with Key at position 1, Value nullable and httpTimestamp
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWsSpecialId = new HashMap<String, TableInfo.Column>(3);
        _columnsWsSpecialId.put("Key", new TableInfo.Column("Key", "TEXT", true, 1));
        _columnsWsSpecialId.put("Value", new TableInfo.Column("Value", "TEXT", false, 0));
        _columnsWsSpecialId.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWsSpecialId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWsSpecialId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWsSpecialId = new TableInfo("ws_special_id", _columnsWsSpecialId, _foreignKeysWsSpecialId, _indicesWsSpecialId);
        final TableInfo _existingWsSpecialId = TableInfo.read(_db, "ws_special_id");
        if (!_infoWsSpecialId.equals(_existingWsSpecialId)) {
          throw new IllegalStateException("Migration didn't properly handle ws_special_id(com.jalvovel.zenvovia.repository.userinfo.EntitySpecialWSId).\n"
                  + " Expected:\n" + _infoWsSpecialId + "\n"
                  + " Found:\n" + _existingWsSpecialId);
        }
        // id is expected as INTEGER, NOT NULL, key position 1. TableInfo.Column has no
        // AUTOINCREMENT flag, so for id only the type, nullability and key position are compared.
        final HashMap<String, TableInfo.Column> _columnsWorkspaceInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsWorkspaceInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWorkspaceInfo.put("EnableUpload", new TableInfo.Column("EnableUpload", "INTEGER", true, 0));
        _columnsWorkspaceInfo.put("EnableComment", new TableInfo.Column("EnableComment", "INTEGER", true, 0));
        _columnsWorkspaceInfo.put("CanUploadFilesOnMobile", new TableInfo.Column("CanUploadFilesOnMobile", "INTEGER", true, 0));
        _columnsWorkspaceInfo.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkspaceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkspaceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkspaceInfo = new TableInfo("workspace_info", _columnsWorkspaceInfo, _foreignKeysWorkspaceInfo, _indicesWorkspaceInfo);
        final TableInfo _existingWorkspaceInfo = TableInfo.read(_db, "workspace_info");
        if (!_infoWorkspaceInfo.equals(_existingWorkspaceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle workspace_info(com.jalvovel.zenvovia.repository.workspace.EntityWorkspaceInfo).\n"
                  + " Expected:\n" + _infoWorkspaceInfo + "\n"
                  + " Found:\n" + _existingWorkspaceInfo);
        }
        // Id has key position 1 even though it is the fourth column; positions come from the key
        // clause, not the column list.
        final HashMap<String, TableInfo.Column> _columnsAnnouncement = new HashMap<String, TableInfo.Column>(8);
        _columnsAnnouncement.put("DateCreated", new TableInfo.Column("DateCreated", "TEXT", false, 0));
        _columnsAnnouncement.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsAnnouncement.put("EndDate", new TableInfo.Column("EndDate", "TEXT", false, 0));
        _columnsAnnouncement.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsAnnouncement.put("StartDate", new TableInfo.Column("StartDate", "TEXT", false, 0));
        _columnsAnnouncement.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0));
        _columnsAnnouncement.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsAnnouncement.put("isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnnouncement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnnouncement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnnouncement = new TableInfo("announcement", _columnsAnnouncement, _foreignKeysAnnouncement, _indicesAnnouncement);
        final TableInfo _existingAnnouncement = TableInfo.read(_db, "announcement");
        if (!_infoAnnouncement.equals(_existingAnnouncement)) {
          throw new IllegalStateException("Migration didn't properly handle announcement(com.jalvovel.zenvovia.repository.news.EntityNewsInfo).\n"
                  + " Expected:\n" + _infoAnnouncement + "\n"
                  + " Found:\n" + _existingAnnouncement);
        }
        // home_content: 19 entries; ContentId alone has key position 1, and ProfileVersionId and
        // ZenvoViaFullPath are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsHomeContent = new HashMap<String, TableInfo.Column>(19);
        _columnsHomeContent.put("ProfileVersionId", new TableInfo.Column("ProfileVersionId", "TEXT", false, 0));
        _columnsHomeContent.put("ContentId", new TableInfo.Column("ContentId", "TEXT", true, 1));
        _columnsHomeContent.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsHomeContent.put("CreatedDate", new TableInfo.Column("CreatedDate", "TEXT", false, 0));
        _columnsHomeContent.put("ZenvoViaFullPath", new TableInfo.Column("ZenvoViaFullPath", "TEXT", false, 0));
        _columnsHomeContent.put("IsContent", new TableInfo.Column("IsContent", "INTEGER", true, 0));
        _columnsHomeContent.put("LastModifiedDate", new TableInfo.Column("LastModifiedDate", "TEXT", false, 0));
        _columnsHomeContent.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsHomeContent.put("ParentProfileObjectId", new TableInfo.Column("ParentProfileObjectId", "TEXT", false, 0));
        _columnsHomeContent.put("Format", new TableInfo.Column("Format", "TEXT", false, 0));
        _columnsHomeContent.put("IsDynamic", new TableInfo.Column("IsDynamic", "INTEGER", true, 0));
        _columnsHomeContent.put("MP4ProgressiveBlobId", new TableInfo.Column("MP4ProgressiveBlobId", "TEXT", false, 0));
        _columnsHomeContent.put("OfflineOptions", new TableInfo.Column("OfflineOptions", "INTEGER", true, 0));
        _columnsHomeContent.put("OriginUrl", new TableInfo.Column("OriginUrl", "TEXT", false, 0));
        _columnsHomeContent.put("Size", new TableInfo.Column("Size", "INTEGER", true, 0));
        _columnsHomeContent.put("SourceBlobId", new TableInfo.Column("SourceBlobId", "TEXT", false, 0));
        _columnsHomeContent.put("ThumbnailBlobId", new TableInfo.Column("ThumbnailBlobId", "TEXT", false, 0));
        _columnsHomeContent.put("VersionId", new TableInfo.Column("VersionId", "TEXT", false, 0));
        _columnsHomeContent.put("ObjectType", new TableInfo.Column("ObjectType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeContent = new TableInfo("home_content", _columnsHomeContent, _foreignKeysHomeContent, _indicesHomeContent);
        final TableInfo _existingHomeContent = TableInfo.read(_db, "home_content");
        if (!_infoHomeContent.equals(_existingHomeContent)) {
          throw new IllegalStateException("Migration didn't properly handle home_content(com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHomeContentNode).\n"
                  + " Expected:\n" + _infoHomeContent + "\n"
                  + " Found:\n" + _existingHomeContent);
        }
        // doc_center_doc_detail: 42 expected entries. Format, Type, PreviewOption and
        // OfflineOption are expected as nullable TEXT, while the INTEGER Deprecated_ columns are
        // expected NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaDocDetail = new HashMap<String, TableInfo.Column>(42);
        _columnsZenvoViaDocDetail.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsZenvoViaDocDetail.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ContentId", new TableInfo.Column("ContentId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("VersionId", new TableInfo.Column("VersionId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("CID", new TableInfo.Column("CID", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("VersionExpireOn", new TableInfo.Column("VersionExpireOn", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("IsExpired", new TableInfo.Column("IsExpired", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OwnerName", new TableInfo.Column("OwnerName", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OwnerId", new TableInfo.Column("OwnerId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("PublishTime", new TableInfo.Column("PublishTime", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Format", new TableInfo.Column("Format", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_Format", new TableInfo.Column("Deprecated_Format", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Type", new TableInfo.Column("Type", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_Type", new TableInfo.Column("Deprecated_Type", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_ObjectType", new TableInfo.Column("Deprecated_ObjectType", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("OriginUrl", new TableInfo.Column("OriginUrl", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_ZenvoViaFullPath", new TableInfo.Column("Deprecated_ZenvoViaFullPath", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("MajorVersion", new TableInfo.Column("MajorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("MinorVersion", new TableInfo.Column("MinorVersion", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Size", new TableInfo.Column("Size", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("SourceBlobId", new TableInfo.Column("SourceBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("SourceUrl", new TableInfo.Column("SourceUrl", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ThumbnailBlobId", new TableInfo.Column("ThumbnailBlobId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ThumbnailRelativePathWithSignature", new TableInfo.Column("ThumbnailRelativePathWithSignature", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("ThumbnailUrl", new TableInfo.Column("ThumbnailUrl", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("VersionDateCreated", new TableInfo.Column("VersionDateCreated", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("IsFavorite", new TableInfo.Column("IsFavorite", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("Rating", new TableInfo.Column("Rating", "REAL", true, 0));
        _columnsZenvoViaDocDetail.put("IsDynamic", new TableInfo.Column("IsDynamic", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("DeliveryOptions", new TableInfo.Column("DeliveryOptions", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("UniversalLink", new TableInfo.Column("UniversalLink", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("FormApps", new TableInfo.Column("FormApps", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("PreviewOption", new TableInfo.Column("PreviewOption", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("Deprecated_PreviewOption", new TableInfo.Column("Deprecated_PreviewOption", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("OfflineOption", new TableInfo.Column("OfflineOption", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OfflineVideoQuality", new TableInfo.Column("OfflineVideoQuality", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OfflineExpireOn", new TableInfo.Column("OfflineExpireOn", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("OfflineExpireAfterSeconds", new TableInfo.Column("OfflineExpireAfterSeconds", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("HasInstruction", new TableInfo.Column("HasInstruction", "INTEGER", true, 0));
        _columnsZenvoViaDocDetail.put("convertedPDFId", new TableInfo.Column("convertedPDFId", "TEXT", false, 0));
        _columnsZenvoViaDocDetail.put("httpTimestamp", new TableInfo.Column("httpTimestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaDocDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaDocDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaDocDetail = new TableInfo("doc_center_doc_detail", _columnsZenvoViaDocDetail, _foreignKeysZenvoViaDocDetail, _indicesZenvoViaDocDetail);
        final TableInfo _existingZenvoViaDocDetail = TableInfo.read(_db, "doc_center_doc_detail");
        if (!_infoZenvoViaDocDetail.equals(_existingZenvoViaDocDetail)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_doc_detail(com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo).\n"
                  + " Expected:\n" + _infoZenvoViaDocDetail + "\n"
                  + " Found:\n" + _existingZenvoViaDocDetail);
        }
        // Three entries: the two key columns and reviews. The names are lower-camel and must match
        // the CREATE statement exactly, since the expected map is compared by exact key.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaReview = new HashMap<String, TableInfo.Column>(3);
        // For this and the other side tables, profileVersionId is key part 1 and zenvoViaFullPath
        // is key part 2, the reverse of doc_center_folder.
        _columnsZenvoViaReview.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaReview.put("zenvoViaFullPath", new TableInfo.Column("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaReview.put("reviews", new TableInfo.Column("reviews", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaReview = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaReview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaReview = new TableInfo("doc_center_review", _columnsZenvoViaReview, _foreignKeysZenvoViaReview, _indicesZenvoViaReview);
        final TableInfo _existingZenvoViaReview = TableInfo.read(_db, "doc_center_review");
        if (!_infoZenvoViaReview.equals(_existingZenvoViaReview)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_review(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCReview).\n"
                  + " Expected:\n" + _infoZenvoViaReview + "\n"
                  + " Found:\n" + _existingZenvoViaReview);
        }
        // doc_center_instruction has the same expected shape as doc_center_review, including a
        // payload column named reviews; this map and the CREATE statement agree on that name.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaInstruction = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvoViaInstruction.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaInstruction.put("zenvoViaFullPath", new TableInfo.Column("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaInstruction.put("reviews", new TableInfo.Column("reviews", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaInstruction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaInstruction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaInstruction = new TableInfo("doc_center_instruction", _columnsZenvoViaInstruction, _foreignKeysZenvoViaInstruction, _indicesZenvoViaInstruction);
        final TableInfo _existingZenvoViaInstruction = TableInfo.read(_db, "doc_center_instruction");
        if (!_infoZenvoViaInstruction.equals(_existingZenvoViaInstruction)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_instruction(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCInstruction).\n"
                  + " Expected:\n" + _infoZenvoViaInstruction + "\n"
                  + " Found:\n" + _existingZenvoViaInstruction);
        }
        // doc_center_discussion uses the same two-part key, profileVersionId 1 and
        // zenvoViaFullPath 2, with payload discussions.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaDiscussion = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvoViaDiscussion.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaDiscussion.put("zenvoViaFullPath", new TableInfo.Column("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaDiscussion.put("discussions", new TableInfo.Column("discussions", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaDiscussion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaDiscussion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaDiscussion = new TableInfo("doc_center_discussion", _columnsZenvoViaDiscussion, _foreignKeysZenvoViaDiscussion, _indicesZenvoViaDiscussion);
        final TableInfo _existingZenvoViaDiscussion = TableInfo.read(_db, "doc_center_discussion");
        if (!_infoZenvoViaDiscussion.equals(_existingZenvoViaDiscussion)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_discussion(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDiscussion).\n"
                  + " Expected:\n" + _infoZenvoViaDiscussion + "\n"
                  + " Found:\n" + _existingZenvoViaDiscussion);
        }
        // workspace_content: 76 entries, the largest expected map in this method; only Id has a
        // key position.
        final HashMap<String, TableInfo.Column> _columnsWorkspaceContent = new HashMap<String, TableInfo.Column>(76);
        _columnsWorkspaceContent.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsWorkspaceContent.put("CanEdit", new TableInfo.Column("CanEdit", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("ContentSource", new TableInfo.Column("ContentSource", "TEXT", false, 0));
        _columnsWorkspaceContent.put("CreateByUserId", new TableInfo.Column("CreateByUserId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("CreateFor", new TableInfo.Column("CreateFor", "TEXT", false, 0));
        _columnsWorkspaceContent.put("DateCreated", new TableInfo.Column("DateCreated", "TEXT", false, 0));
        _columnsWorkspaceContent.put("DateLocked", new TableInfo.Column("DateLocked", "TEXT", false, 0));
        _columnsWorkspaceContent.put("DeliveryOptionIds", new TableInfo.Column("DeliveryOptionIds", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ExpireTime", new TableInfo.Column("ExpireTime", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ExternalContextInfoId", new TableInfo.Column("ExternalContextInfoId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ExtraMetaData", new TableInfo.Column("ExtraMetaData", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Format", new TableInfo.Column("Format", "TEXT", false, 0));
        _columnsWorkspaceContent.put("FolderSummary", new TableInfo.Column("FolderSummary", "TEXT", false, 0));
        _columnsWorkspaceContent.put("FullPath", new TableInfo.Column("FullPath", "TEXT", false, 0));
        _columnsWorkspaceContent.put("HasNewExternalVersion", new TableInfo.Column("HasNewExternalVersion", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("HtmlSiteAccessUrl", new TableInfo.Column("HtmlSiteAccessUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("HtmlSiteStatus", new TableInfo.Column("HtmlSiteStatus", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsContainSharedShortcut", new TableInfo.Column("IsContainSharedShortcut", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsExpired", new TableInfo.Column("IsExpired", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsFolder", new TableInfo.Column("IsFolder", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsFollowed", new TableInfo.Column("IsFollowed", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsGlobal", new TableInfo.Column("IsGlobal", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsInheritFollowed", new TableInfo.Column("IsInheritFollowed", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsLatest", new TableInfo.Column("IsLatest", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsLocked", new TableInfo.Column("IsLocked", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsSharedToMe", new TableInfo.Column("IsSharedToMe", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsSharedToOther", new TableInfo.Column("IsSharedToOther", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("IsUniquePermission", new TableInfo.Column("IsUniquePermission", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("LastModified", new TableInfo.Column("LastModified", "TEXT", false, 0));
        _columnsWorkspaceContent.put("LockedByUserId", new TableInfo.Column("LockedByUserId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsWorkspaceContent.put("NeedApprove", new TableInfo.Column("NeedApprove", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("OfflineContentEndOfExpiredDate", new TableInfo.Column("OfflineContentEndOfExpiredDate", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OfflineContentExpiredTimeSeconds", new TableInfo.Column("OfflineContentExpiredTimeSeconds", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("OnlineEditingUrl", new TableInfo.Column("OnlineEditingUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginCollaborationContentId", new TableInfo.Column("OriginCollaborationContentId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginContentProfileId", new TableInfo.Column("OriginContentProfileId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginLibraryContentId", new TableInfo.Column("OriginLibraryContentId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginLibraryContentVersionId", new TableInfo.Column("OriginLibraryContentVersionId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginShortcutId", new TableInfo.Column("OriginShortcutId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OwnerId", new TableInfo.Column("OwnerId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ParentId", new TableInfo.Column("ParentId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Permissions", new TableInfo.Column("Permissions", "TEXT", false, 0));
        _columnsWorkspaceContent.put("PreviewBlobId", new TableInfo.Column("PreviewBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Role", new TableInfo.Column("Role", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("ShareLink", new TableInfo.Column("ShareLink", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Sharer", new TableInfo.Column("Sharer", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Size", new TableInfo.Column("Size", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("SourceBlobId", new TableInfo.Column("SourceBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Status", new TableInfo.Column("Status", "TEXT", false, 0));
        _columnsWorkspaceContent.put("SubTitle", new TableInfo.Column("SubTitle", "TEXT", false, 0));
        _columnsWorkspaceContent.put("SystemType", new TableInfo.Column("SystemType", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ThumbnailBlobId", new TableInfo.Column("ThumbnailBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ThumbnailDownloadUrl", new TableInfo.Column("ThumbnailDownloadUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("UpdateByUserId", new TableInfo.Column("UpdateByUserId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("Url", new TableInfo.Column("Url", "TEXT", false, 0));
        _columnsWorkspaceContent.put("UrlMode", new TableInfo.Column("UrlMode", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionCreateBy", new TableInfo.Column("VersionCreateBy", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionDateCreated", new TableInfo.Column("VersionDateCreated", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionExtraMetaData", new TableInfo.Column("VersionExtraMetaData", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionId", new TableInfo.Column("VersionId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionLastModified", new TableInfo.Column("VersionLastModified", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionNumber", new TableInfo.Column("VersionNumber", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("VersionType", new TableInfo.Column("VersionType", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("OriginLink", new TableInfo.Column("OriginLink", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ObjectType", new TableInfo.Column("ObjectType", "INTEGER", true, 0));
        _columnsWorkspaceContent.put("LastModifiedDate", new TableInfo.Column("LastModifiedDate", "TEXT", false, 0));
        _columnsWorkspaceContent.put("UrlFromOriginLink", new TableInfo.Column("UrlFromOriginLink", "TEXT", false, 0));
        _columnsWorkspaceContent.put("ContentThumbnailIds", new TableInfo.Column("ContentThumbnailIds", "TEXT", false, 0));
        _columnsWorkspaceContent.put("MP4ProgressiveBlobId", new TableInfo.Column("MP4ProgressiveBlobId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("OriginUrl", new TableInfo.Column("OriginUrl", "TEXT", false, 0));
        _columnsWorkspaceContent.put("VersionExpirationDate", new TableInfo.Column("VersionExpirationDate", "TEXT", false, 0));
        _columnsWorkspaceContent.put("convertedPDFId", new TableInfo.Column("convertedPDFId", "TEXT", false, 0));
        _columnsWorkspaceContent.put("NativeFormat", new TableInfo.Column("NativeFormat", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkspaceContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkspaceContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkspaceContent = new TableInfo("workspace_content", _columnsWorkspaceContent, _foreignKeysWorkspaceContent, _indicesWorkspaceContent);
        final TableInfo _existingWorkspaceContent = TableInfo.read(_db, "workspace_content");
        if (!_infoWorkspaceContent.equals(_existingWorkspaceContent)) {
          throw new IllegalStateException("Migration didn't properly handle workspace_content(com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent).\n"
                  + " Expected:\n" + _infoWorkspaceContent + "\n"
                  + " Found:\n" + _existingWorkspaceContent);
        }
        // doc_center_custom_property: key positions 1 for profileVersionId and 2 for
        // zenvoViaFullPath; properties is nullable.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaCustomProperty = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvoViaCustomProperty.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaCustomProperty.put("zenvoViaFullPath", new TableInfo.Column("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaCustomProperty.put("properties", new TableInfo.Column("properties", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaCustomProperty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaCustomProperty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaCustomProperty = new TableInfo("doc_center_custom_property", _columnsZenvoViaCustomProperty, _foreignKeysZenvoViaCustomProperty, _indicesZenvoViaCustomProperty);
        final TableInfo _existingZenvoViaCustomProperty = TableInfo.read(_db, "doc_center_custom_property");
        if (!_infoZenvoViaCustomProperty.equals(_existingZenvoViaCustomProperty)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_custom_property(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCCustomProperty).\n"
                  + " Expected:\n" + _infoZenvoViaCustomProperty + "\n"
                  + " Found:\n" + _existingZenvoViaCustomProperty);
        }
        // doc_center_thumbnail: the same key positions as the other side tables; thumbnail is
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaThumbnail = new HashMap<String, TableInfo.Column>(3);
        _columnsZenvoViaThumbnail.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsZenvoViaThumbnail.put("zenvoViaFullPath", new TableInfo.Column("zenvoViaFullPath", "TEXT", true, 2));
        _columnsZenvoViaThumbnail.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaThumbnail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaThumbnail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaThumbnail = new TableInfo("doc_center_thumbnail", _columnsZenvoViaThumbnail, _foreignKeysZenvoViaThumbnail, _indicesZenvoViaThumbnail);
        final TableInfo _existingZenvoViaThumbnail = TableInfo.read(_db, "doc_center_thumbnail");
        if (!_infoZenvoViaThumbnail.equals(_existingZenvoViaThumbnail)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_thumbnail(com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCThumbnail).\n"
                  + " Expected:\n" + _infoZenvoViaThumbnail + "\n"
                  + " Found:\n" + _existingZenvoViaThumbnail);
        }
        // your_frequently_used_contents: tenantId at key position 1; TotalCount and IsLastPage are
        // NOT NULL INTEGERs, and Items is nullable.
        final HashMap<String, TableInfo.Column> _columnsYourFrequentlyUsedContents = new HashMap<String, TableInfo.Column>(4);
        _columnsYourFrequentlyUsedContents.put("tenantId", new TableInfo.Column("tenantId", "TEXT", true, 1));
        _columnsYourFrequentlyUsedContents.put("TotalCount", new TableInfo.Column("TotalCount", "INTEGER", true, 0));
        _columnsYourFrequentlyUsedContents.put("IsLastPage", new TableInfo.Column("IsLastPage", "INTEGER", true, 0));
        _columnsYourFrequentlyUsedContents.put("Items", new TableInfo.Column("Items", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYourFrequentlyUsedContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYourFrequentlyUsedContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYourFrequentlyUsedContents = new TableInfo("your_frequently_used_contents", _columnsYourFrequentlyUsedContents, _foreignKeysYourFrequentlyUsedContents, _indicesYourFrequentlyUsedContents);
        final TableInfo _existingYourFrequentlyUsedContents = TableInfo.read(_db, "your_frequently_used_contents");
        if (!_infoYourFrequentlyUsedContents.equals(_existingYourFrequentlyUsedContents)) {
          throw new IllegalStateException("Migration didn't properly handle your_frequently_used_contents(com.jalvovel.zenvovia.repository.contentdiscovery.YourFrequentlyUsedContents).\n"
                  + " Expected:\n" + _infoYourFrequentlyUsedContents + "\n"
                  + " Found:\n" + _existingYourFrequentlyUsedContents);
        }
        // livesend_offline: deliveryId at key position 1; createTime is the only other NOT NULL
        // entry.
        final HashMap<String, TableInfo.Column> _columnsLivesendOffline = new HashMap<String, TableInfo.Column>(8);
        _columnsLivesendOffline.put("deliveryId", new TableInfo.Column("deliveryId", "TEXT", true, 1));
        _columnsLivesendOffline.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0));
        _columnsLivesendOffline.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsLivesendOffline.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsLivesendOffline.put("contactListJson", new TableInfo.Column("contactListJson", "TEXT", false, 0));
        _columnsLivesendOffline.put("optionJson", new TableInfo.Column("optionJson", "TEXT", false, 0));
        _columnsLivesendOffline.put("deliveryOptionsOperatorJson", new TableInfo.Column("deliveryOptionsOperatorJson", "TEXT", false, 0));
        _columnsLivesendOffline.put("formInputJson", new TableInfo.Column("formInputJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLivesendOffline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLivesendOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLivesendOffline = new TableInfo("livesend_offline", _columnsLivesendOffline, _foreignKeysLivesendOffline, _indicesLivesendOffline);
        final TableInfo _existingLivesendOffline = TableInfo.read(_db, "livesend_offline");
        if (!_infoLivesendOffline.equals(_existingLivesendOffline)) {
          throw new IllegalStateException("Migration didn't properly handle livesend_offline(com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline).\n"
                  + " Expected:\n" + _infoLivesendOffline + "\n"
                  + " Found:\n" + _existingLivesendOffline);
        }
        final HashMap<String, TableInfo.Column> _columnsFolderItemsNew = new HashMap<String, TableInfo.Column>(3);
        _columnsFolderItemsNew.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsFolderItemsNew.put("zenvoViaFullPath", new TableInfo.Column("zenvoViaFullPath", "TEXT", true, 2));
        _columnsFolderItemsNew.put("Items", new TableInfo.Column("Items", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderItemsNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderItemsNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderItemsNew = new TableInfo("folder_items_new", _columnsFolderItemsNew, _foreignKeysFolderItemsNew, _indicesFolderItemsNew);
        final TableInfo _existingFolderItemsNew = TableInfo.read(_db, "folder_items_new");
        if (!_infoFolderItemsNew.equals(_existingFolderItemsNew)) {
          throw new IllegalStateException("Migration didn't properly handle folder_items_new(com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel).\n"
                  + " Expected:\n" + _infoFolderItemsNew + "\n"
                  + " Found:\n" + _existingFolderItemsNew);
        }
        // content_discovery_profile: two entries; tenantId at key position 1, profiles nullable.
        final HashMap<String, TableInfo.Column> _columnsContentDiscoveryProfile = new HashMap<String, TableInfo.Column>(2);
        _columnsContentDiscoveryProfile.put("tenantId", new TableInfo.Column("tenantId", "TEXT", true, 1));
        _columnsContentDiscoveryProfile.put("profiles", new TableInfo.Column("profiles", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentDiscoveryProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentDiscoveryProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentDiscoveryProfile = new TableInfo("content_discovery_profile", _columnsContentDiscoveryProfile, _foreignKeysContentDiscoveryProfile, _indicesContentDiscoveryProfile);
        final TableInfo _existingContentDiscoveryProfile = TableInfo.read(_db, "content_discovery_profile");
        if (!_infoContentDiscoveryProfile.equals(_existingContentDiscoveryProfile)) {
          throw new IllegalStateException("Migration didn't properly handle content_discovery_profile(com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryProfile).\n"
                  + " Expected:\n" + _infoContentDiscoveryProfile + "\n"
                  + " Found:\n" + _existingContentDiscoveryProfile);
        }
        // Every entry except Settings is expected NOT NULL, including the TEXT columns. Id, the
        // eighth entry listed, holds key position 1.
        final HashMap<String, TableInfo.Column> _columnsZenvoViaProfileNew = new HashMap<String, TableInfo.Column>(15);
        _columnsZenvoViaProfileNew.put("EnableLandingPage", new TableInfo.Column("EnableLandingPage", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("EnableNewLandingPage", new TableInfo.Column("EnableNewLandingPage", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("IsPublished", new TableInfo.Column("IsPublished", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("IsPredict", new TableInfo.Column("IsPredict", "INTEGER", true, 0));
        _columnsZenvoViaProfileNew.put("LandingFolders", new TableInfo.Column("LandingFolders", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("LandingDocuments", new TableInfo.Column("LandingDocuments", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("CustomProperties", new TableInfo.Column("CustomProperties", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsZenvoViaProfileNew.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("ProfileId", new TableInfo.Column("ProfileId", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("ProfileName", new TableInfo.Column("ProfileName", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("TeamSiteId", new TableInfo.Column("TeamSiteId", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("LastModifyTime", new TableInfo.Column("LastModifyTime", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("PublishTime", new TableInfo.Column("PublishTime", "TEXT", true, 0));
        _columnsZenvoViaProfileNew.put("Settings", new TableInfo.Column("Settings", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZenvoViaProfileNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZenvoViaProfileNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZenvoViaProfileNew = new TableInfo("doc_center_profile_new", _columnsZenvoViaProfileNew, _foreignKeysZenvoViaProfileNew, _indicesZenvoViaProfileNew);
        final TableInfo _existingZenvoViaProfileNew = TableInfo.read(_db, "doc_center_profile_new");
        if (!_infoZenvoViaProfileNew.equals(_existingZenvoViaProfileNew)) {
          throw new IllegalStateException("Migration didn't properly handle doc_center_profile_new(com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile).\n"
                  + " Expected:\n" + _infoZenvoViaProfileNew + "\n"
                  + " Found:\n" + _existingZenvoViaProfileNew);
        }
        // profile_top_performer: profileId at key position 1; the other three entries are nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsProfileTopPerformer = new HashMap<String, TableInfo.Column>(4);
        _columnsProfileTopPerformer.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 1));
        _columnsProfileTopPerformer.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsProfileTopPerformer.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsProfileTopPerformer.put("performers", new TableInfo.Column("performers", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileTopPerformer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileTopPerformer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileTopPerformer = new TableInfo("profile_top_performer", _columnsProfileTopPerformer, _foreignKeysProfileTopPerformer, _indicesProfileTopPerformer);
        final TableInfo _existingProfileTopPerformer = TableInfo.read(_db, "profile_top_performer");
        if (!_infoProfileTopPerformer.equals(_existingProfileTopPerformer)) {
          throw new IllegalStateException("Migration didn't properly handle profile_top_performer(com.jalvovel.zenvovia.repository.topperformer.LDTopPerformer).\n"
                  + " Expected:\n" + _infoProfileTopPerformer + "\n"
                  + " Found:\n" + _existingProfileTopPerformer);
        }
        // profile_top_view: profileId at key position 1; userId is expected nullable and outside
        // the key.
        final HashMap<String, TableInfo.Column> _columnsProfileTopView = new HashMap<String, TableInfo.Column>(5);
        _columnsProfileTopView.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 1));
        _columnsProfileTopView.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsProfileTopView.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsProfileTopView.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsProfileTopView.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileTopView = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileTopView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileTopView = new TableInfo("profile_top_view", _columnsProfileTopView, _foreignKeysProfileTopView, _indicesProfileTopView);
        final TableInfo _existingProfileTopView = TableInfo.read(_db, "profile_top_view");
        if (!_infoProfileTopView.equals(_existingProfileTopView)) {
          throw new IllegalStateException("Migration didn't properly handle profile_top_view(com.jalvovel.zenvovia.repository.topperformer.LDTopView).\n"
                  + " Expected:\n" + _infoProfileTopView + "\n"
                  + " Found:\n" + _existingProfileTopView);
        }
        // landing_page_news: tenantId at key position 1, content nullable.
        final HashMap<String, TableInfo.Column> _columnsLandingPageNews = new HashMap<String, TableInfo.Column>(2);
        _columnsLandingPageNews.put("tenantId", new TableInfo.Column("tenantId", "TEXT", true, 1));
        _columnsLandingPageNews.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLandingPageNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLandingPageNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLandingPageNews = new TableInfo("landing_page_news", _columnsLandingPageNews, _foreignKeysLandingPageNews, _indicesLandingPageNews);
        final TableInfo _existingLandingPageNews = TableInfo.read(_db, "landing_page_news");
        if (!_infoLandingPageNews.equals(_existingLandingPageNews)) {
          throw new IllegalStateException("Migration didn't properly handle landing_page_news(com.jalvovel.zenvovia.repository.newscenter.EntityNews).\n"
                  + " Expected:\n" + _infoLandingPageNews + "\n"
                  + " Found:\n" + _existingLandingPageNews);
        }
        // content_discovery_search_facets: tenantId at key position 1, facets nullable.
        final HashMap<String, TableInfo.Column> _columnsContentDiscoverySearchFacets = new HashMap<String, TableInfo.Column>(2);
        _columnsContentDiscoverySearchFacets.put("tenantId", new TableInfo.Column("tenantId", "TEXT", true, 1));
        _columnsContentDiscoverySearchFacets.put("facets", new TableInfo.Column("facets", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentDiscoverySearchFacets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentDiscoverySearchFacets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentDiscoverySearchFacets = new TableInfo("content_discovery_search_facets", _columnsContentDiscoverySearchFacets, _foreignKeysContentDiscoverySearchFacets, _indicesContentDiscoverySearchFacets);
        final TableInfo _existingContentDiscoverySearchFacets = TableInfo.read(_db, "content_discovery_search_facets");
        if (!_infoContentDiscoverySearchFacets.equals(_existingContentDiscoverySearchFacets)) {
          throw new IllegalStateException("Migration didn't properly handle content_discovery_search_facets(com.jalvovel.zenvovia.repository.contentdiscovery.EntitySearchFacet).\n"
                  + " Expected:\n" + _infoContentDiscoverySearchFacets + "\n"
                  + " Found:\n" + _existingContentDiscoverySearchFacets);
        }
        // Key positions 1, 2 and 3 go to ContentObjectId, ProfileVersionId and FullPathId, in
        // PRIMARY KEY order, even though they are listed near the end. IsFavorite is the only
        // other NOT NULL entry.
        final HashMap<String, TableInfo.Column> _columnsContentDiscoveryFavorite = new HashMap<String, TableInfo.Column>(23);
        _columnsContentDiscoveryFavorite.put("tenantId", new TableInfo.Column("tenantId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("TeamsiteId", new TableInfo.Column("TeamsiteId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("AppType", new TableInfo.Column("AppType", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ContentProfileId", new TableInfo.Column("ContentProfileId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("CId", new TableInfo.Column("CId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ContentObjectVersionId", new TableInfo.Column("ContentObjectVersionId", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ProfileName", new TableInfo.Column("ProfileName", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ObjectType", new TableInfo.Column("ObjectType", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ContentObjectType", new TableInfo.Column("ContentObjectType", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("Format", new TableInfo.Column("Format", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("ThumbnailDownloadUrl", new TableInfo.Column("ThumbnailDownloadUrl", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("PublishTime", new TableInfo.Column("PublishTime", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("OriginUrl", new TableInfo.Column("OriginUrl", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("AddingTime", new TableInfo.Column("AddingTime", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("FullPath", new TableInfo.Column("FullPath", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("IsFavorite", new TableInfo.Column("IsFavorite", "INTEGER", true, 0));
        _columnsContentDiscoveryFavorite.put("ContentObjectId", new TableInfo.Column("ContentObjectId", "TEXT", true, 1));
        _columnsContentDiscoveryFavorite.put("ProfileVersionId", new TableInfo.Column("ProfileVersionId", "TEXT", true, 2));
        _columnsContentDiscoveryFavorite.put("FullPathId", new TableInfo.Column("FullPathId", "TEXT", true, 3));
        _columnsContentDiscoveryFavorite.put("DeliveryOptions", new TableInfo.Column("DeliveryOptions", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("DeliveryOptionBlacklist", new TableInfo.Column("DeliveryOptionBlacklist", "TEXT", false, 0));
        _columnsContentDiscoveryFavorite.put("DeliveryOptionWhitelist", new TableInfo.Column("DeliveryOptionWhitelist", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentDiscoveryFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentDiscoveryFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentDiscoveryFavorite = new TableInfo("content_discovery_favorite", _columnsContentDiscoveryFavorite, _foreignKeysContentDiscoveryFavorite, _indicesContentDiscoveryFavorite);
        final TableInfo _existingContentDiscoveryFavorite = TableInfo.read(_db, "content_discovery_favorite");
        if (!_infoContentDiscoveryFavorite.equals(_existingContentDiscoveryFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle content_discovery_favorite(com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite).\n"
                  + " Expected:\n" + _infoContentDiscoveryFavorite + "\n"
                  + " Found:\n" + _existingContentDiscoveryFavorite);
        }
        // blade_opportunity: tenantId at key position 1, opportunities nullable.
        final HashMap<String, TableInfo.Column> _columnsBladeOpportunity = new HashMap<String, TableInfo.Column>(2);
        _columnsBladeOpportunity.put("tenantId", new TableInfo.Column("tenantId", "TEXT", true, 1));
        _columnsBladeOpportunity.put("opportunities", new TableInfo.Column("opportunities", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBladeOpportunity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBladeOpportunity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBladeOpportunity = new TableInfo("blade_opportunity", _columnsBladeOpportunity, _foreignKeysBladeOpportunity, _indicesBladeOpportunity);
        final TableInfo _existingBladeOpportunity = TableInfo.read(_db, "blade_opportunity");
        if (!_infoBladeOpportunity.equals(_existingBladeOpportunity)) {
          throw new IllegalStateException("Migration didn't properly handle blade_opportunity(com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunity).\n"
                  + " Expected:\n" + _infoBladeOpportunity + "\n"
                  + " Found:\n" + _existingBladeOpportunity);
        }
        // user_space: Tenant is key position 1 and Id is 2, matching PRIMARY KEY(Tenant, Id).
        final HashMap<String, TableInfo.Column> _columnsUserSpace = new HashMap<String, TableInfo.Column>(3);
        _columnsUserSpace.put("Tenant", new TableInfo.Column("Tenant", "TEXT", true, 1));
        _columnsUserSpace.put("Id", new TableInfo.Column("Id", "TEXT", true, 2));
        _columnsUserSpace.put("Type", new TableInfo.Column("Type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSpace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSpace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSpace = new TableInfo("user_space", _columnsUserSpace, _foreignKeysUserSpace, _indicesUserSpace);
        final TableInfo _existingUserSpace = TableInfo.read(_db, "user_space");
        if (!_infoUserSpace.equals(_existingUserSpace)) {
          throw new IllegalStateException("Migration didn't properly handle user_space(com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace).\n"
                  + " Expected:\n" + _infoUserSpace + "\n"
                  + " Found:\n" + _existingUserSpace);
        }
        // ws_content_v2: 52 entries. Size is expected as INTEGER but nullable (false), while every
        // other INTEGER entry is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWsContentV2 = new HashMap<String, TableInfo.Column>(52);
        _columnsWsContentV2.put("CanEdit", new TableInfo.Column("CanEdit", "INTEGER", true, 0));
        _columnsWsContentV2.put("CollaboratorCount", new TableInfo.Column("CollaboratorCount", "INTEGER", true, 0));
        _columnsWsContentV2.put("Collaborators", new TableInfo.Column("Collaborators", "TEXT", false, 0));
        _columnsWsContentV2.put("ContextType", new TableInfo.Column("ContextType", "TEXT", false, 0));
        _columnsWsContentV2.put("ContextTypeDisplayName", new TableInfo.Column("ContextTypeDisplayName", "TEXT", false, 0));
        _columnsWsContentV2.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0));
        _columnsWsContentV2.put("Creator", new TableInfo.Column("Creator", "TEXT", false, 0));
        _columnsWsContentV2.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsWsContentV2.put("DocCount", new TableInfo.Column("DocCount", "INTEGER", true, 0));
        _columnsWsContentV2.put("FolderCount", new TableInfo.Column("FolderCount", "INTEGER", true, 0));
        _columnsWsContentV2.put("Format", new TableInfo.Column("Format", "TEXT", false, 0));
        _columnsWsContentV2.put("HasNewExternalVersion", new TableInfo.Column("HasNewExternalVersion", "INTEGER", true, 0));
        _columnsWsContentV2.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsWsContentV2.put("IsContainSharedShortcut", new TableInfo.Column("IsContainSharedShortcut", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsFolder", new TableInfo.Column("IsFolder", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsGlobal", new TableInfo.Column("IsGlobal", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsLocked", new TableInfo.Column("IsLocked", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsMyFile", new TableInfo.Column("IsMyFile", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsShareToMe", new TableInfo.Column("IsShareToMe", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsSharedToOthers", new TableInfo.Column("IsSharedToOthers", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsUniquePermission", new TableInfo.Column("IsUniquePermission", "INTEGER", true, 0));
        _columnsWsContentV2.put("IsAddToWKS", new TableInfo.Column("IsAddToWKS", "INTEGER", true, 0));
        _columnsWsContentV2.put("LastModified", new TableInfo.Column("LastModified", "TEXT", false, 0));
        _columnsWsContentV2.put("LastModifiedBy", new TableInfo.Column("LastModifiedBy", "TEXT", false, 0));
        _columnsWsContentV2.put("LockedBy", new TableInfo.Column("LockedBy", "TEXT", false, 0));
        _columnsWsContentV2.put("LockedDate", new TableInfo.Column("LockedDate", "TEXT", false, 0));
        _columnsWsContentV2.put("MaterializedPath", new TableInfo.Column("MaterializedPath", "TEXT", false, 0));
        _columnsWsContentV2.put("MediaServiceUrl", new TableInfo.Column("MediaServiceUrl", "TEXT", false, 0));
        _columnsWsContentV2.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsWsContentV2.put("NameInitials", new TableInfo.Column("NameInitials", "TEXT", false, 0));
        _columnsWsContentV2.put("OriginContentId", new TableInfo.Column("OriginContentId", "TEXT", false, 0));
        _columnsWsContentV2.put("Owner", new TableInfo.Column("Owner", "TEXT", false, 0));
        _columnsWsContentV2.put("Parent", new TableInfo.Column("Parent", "TEXT", false, 0));
        _columnsWsContentV2.put("ShareLink", new TableInfo.Column("ShareLink", "TEXT", false, 0));
        _columnsWsContentV2.put("SharedToUserId", new TableInfo.Column("SharedToUserId", "TEXT", false, 0));
        // Size is the one INTEGER entry here with false for NOT NULL; a migration that declared it
        // NOT NULL would fail this table's check.
        _columnsWsContentV2.put("Size", new TableInfo.Column("Size", "INTEGER", false, 0));
        _columnsWsContentV2.put("SourceBlobId", new TableInfo.Column("SourceBlobId", "TEXT", false, 0));
        _columnsWsContentV2.put("Status", new TableInfo.Column("Status", "TEXT", false, 0));
        _columnsWsContentV2.put("SystemType", new TableInfo.Column("SystemType", "TEXT", false, 0));
        _columnsWsContentV2.put("ThumbnailId", new TableInfo.Column("ThumbnailId", "TEXT", false, 0));
        _columnsWsContentV2.put("ThumbnailUrl", new TableInfo.Column("ThumbnailUrl", "TEXT", false, 0));
        _columnsWsContentV2.put("Type", new TableInfo.Column("Type", "TEXT", false, 0));
        _columnsWsContentV2.put("Url", new TableInfo.Column("Url", "TEXT", false, 0));
        _columnsWsContentV2.put("UrlMode", new TableInfo.Column("UrlMode", "TEXT", false, 0));
        _columnsWsContentV2.put("UserRole", new TableInfo.Column("UserRole", "TEXT", false, 0));
        _columnsWsContentV2.put("VersionId", new TableInfo.Column("VersionId", "TEXT", false, 0));
        _columnsWsContentV2.put("VersionNumber", new TableInfo.Column("VersionNumber", "INTEGER", true, 0));
        _columnsWsContentV2.put("VersionType", new TableInfo.Column("VersionType", "TEXT", false, 0));
        _columnsWsContentV2.put("invisible", new TableInfo.Column("invisible", "INTEGER", true, 0));
        _columnsWsContentV2.put("DataType", new TableInfo.Column("DataType", "TEXT", false, 0));
        _columnsWsContentV2.put("SyncConfigId", new TableInfo.Column("SyncConfigId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWsContentV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWsContentV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWsContentV2 = new TableInfo("ws_content_v2", _columnsWsContentV2, _foreignKeysWsContentV2, _indicesWsContentV2);
        final TableInfo _existingWsContentV2 = TableInfo.read(_db, "ws_content_v2");
        if (!_infoWsContentV2.equals(_existingWsContentV2)) {
          throw new IllegalStateException("Migration didn't properly handle ws_content_v2(com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2).\n"
                  + " Expected:\n" + _infoWsContentV2 + "\n"
                  + " Found:\n" + _existingWsContentV2);
        }
        // Entries follow the column order, so Tenant (position 3) is listed before SpaceId
        // (position 2). The positions, not the listing order, must match PRIMARY KEY(FileId,
        // SpaceId, Tenant).
        final HashMap<String, TableInfo.Column> _columnsWs2Delivery = new HashMap<String, TableInfo.Column>(4);
        _columnsWs2Delivery.put("FileId", new TableInfo.Column("FileId", "TEXT", true, 1));
        _columnsWs2Delivery.put("Tenant", new TableInfo.Column("Tenant", "TEXT", true, 3));
        _columnsWs2Delivery.put("SpaceId", new TableInfo.Column("SpaceId", "TEXT", true, 2));
        _columnsWs2Delivery.put("DeliveryOptions", new TableInfo.Column("DeliveryOptions", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWs2Delivery = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWs2Delivery = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWs2Delivery = new TableInfo("ws2_delivery", _columnsWs2Delivery, _foreignKeysWs2Delivery, _indicesWs2Delivery);
        final TableInfo _existingWs2Delivery = TableInfo.read(_db, "ws2_delivery");
        if (!_infoWs2Delivery.equals(_existingWs2Delivery)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_delivery(com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery).\n"
                  + " Expected:\n" + _infoWs2Delivery + "\n"
                  + " Found:\n" + _existingWs2Delivery);
        }
        // ws2_action: same key positions as ws2_delivery (FileId 1, SpaceId 2, Tenant 3); actions
        // is nullable.
        final HashMap<String, TableInfo.Column> _columnsWs2Action = new HashMap<String, TableInfo.Column>(4);
        _columnsWs2Action.put("FileId", new TableInfo.Column("FileId", "TEXT", true, 1));
        _columnsWs2Action.put("Tenant", new TableInfo.Column("Tenant", "TEXT", true, 3));
        _columnsWs2Action.put("SpaceId", new TableInfo.Column("SpaceId", "TEXT", true, 2));
        _columnsWs2Action.put("actions", new TableInfo.Column("actions", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWs2Action = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWs2Action = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWs2Action = new TableInfo("ws2_action", _columnsWs2Action, _foreignKeysWs2Action, _indicesWs2Action);
        final TableInfo _existingWs2Action = TableInfo.read(_db, "ws2_action");
        if (!_infoWs2Action.equals(_existingWs2Action)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_action(com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction).\n"
                  + " Expected:\n" + _infoWs2Action + "\n"
                  + " Found:\n" + _existingWs2Action);
        }
        // SystemType, SystemTypeDisplayName and ContextualTypes are expected NOT NULL with key
        // position 0. A migration that made any of them nullable would fail here.
        final HashMap<String, TableInfo.Column> _columnsContextualInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsContextualInfo.put("SpaceId", new TableInfo.Column("SpaceId", "TEXT", true, 1));
        _columnsContextualInfo.put("SystemType", new TableInfo.Column("SystemType", "TEXT", true, 0));
        _columnsContextualInfo.put("SystemTypeDisplayName", new TableInfo.Column("SystemTypeDisplayName", "TEXT", true, 0));
        _columnsContextualInfo.put("ContextualTypes", new TableInfo.Column("ContextualTypes", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContextualInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContextualInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContextualInfo = new TableInfo("contextual_info", _columnsContextualInfo, _foreignKeysContextualInfo, _indicesContextualInfo);
        final TableInfo _existingContextualInfo = TableInfo.read(_db, "contextual_info");
        if (!_infoContextualInfo.equals(_existingContextualInfo)) {
          throw new IllegalStateException("Migration didn't properly handle contextual_info(com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo).\n"
                  + " Expected:\n" + _infoContextualInfo + "\n"
                  + " Found:\n" + _existingContextualInfo);
        }
        // workspace_contextual_folder: tenant is key position 1 and systemType is 2; displayName
        // and context are nullable.
        final HashMap<String, TableInfo.Column> _columnsWorkspaceContextualFolder = new HashMap<String, TableInfo.Column>(4);
        _columnsWorkspaceContextualFolder.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsWorkspaceContextualFolder.put("systemType", new TableInfo.Column("systemType", "TEXT", true, 2));
        _columnsWorkspaceContextualFolder.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsWorkspaceContextualFolder.put("context", new TableInfo.Column("context", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkspaceContextualFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkspaceContextualFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkspaceContextualFolder = new TableInfo("workspace_contextual_folder", _columnsWorkspaceContextualFolder, _foreignKeysWorkspaceContextualFolder, _indicesWorkspaceContextualFolder);
        final TableInfo _existingWorkspaceContextualFolder = TableInfo.read(_db, "workspace_contextual_folder");
        if (!_infoWorkspaceContextualFolder.equals(_existingWorkspaceContextualFolder)) {
          throw new IllegalStateException("Migration didn't properly handle workspace_contextual_folder(com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder).\n"
                  + " Expected:\n" + _infoWorkspaceContextualFolder + "\n"
                  + " Found:\n" + _existingWorkspaceContextualFolder);
        }
        // ws2_custom_properties: the same FileId 1, SpaceId 2, Tenant 3 positions as the other ws2
        // tables.
        final HashMap<String, TableInfo.Column> _columnsWs2CustomProperties = new HashMap<String, TableInfo.Column>(4);
        _columnsWs2CustomProperties.put("FileId", new TableInfo.Column("FileId", "TEXT", true, 1));
        _columnsWs2CustomProperties.put("Tenant", new TableInfo.Column("Tenant", "TEXT", true, 3));
        _columnsWs2CustomProperties.put("SpaceId", new TableInfo.Column("SpaceId", "TEXT", true, 2));
        _columnsWs2CustomProperties.put("customProperties", new TableInfo.Column("customProperties", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWs2CustomProperties = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWs2CustomProperties = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWs2CustomProperties = new TableInfo("ws2_custom_properties", _columnsWs2CustomProperties, _foreignKeysWs2CustomProperties, _indicesWs2CustomProperties);
        final TableInfo _existingWs2CustomProperties = TableInfo.read(_db, "ws2_custom_properties");
        if (!_infoWs2CustomProperties.equals(_existingWs2CustomProperties)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_custom_properties(com.jalvovel.zenvovia.repository.workspace2.entity.property.EntityCustomProperty).\n"
                  + " Expected:\n" + _infoWs2CustomProperties + "\n"
                  + " Found:\n" + _existingWs2CustomProperties);
        }
        // workspace2_folder_content: folderId at key position 1, items nullable.
        final HashMap<String, TableInfo.Column> _columnsWorkspace2FolderContent = new HashMap<String, TableInfo.Column>(2);
        _columnsWorkspace2FolderContent.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 1));
        _columnsWorkspace2FolderContent.put("items", new TableInfo.Column("items", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkspace2FolderContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkspace2FolderContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkspace2FolderContent = new TableInfo("workspace2_folder_content", _columnsWorkspace2FolderContent, _foreignKeysWorkspace2FolderContent, _indicesWorkspace2FolderContent);
        final TableInfo _existingWorkspace2FolderContent = TableInfo.read(_db, "workspace2_folder_content");
        if (!_infoWorkspace2FolderContent.equals(_existingWorkspace2FolderContent)) {
          throw new IllegalStateException("Migration didn't properly handle workspace2_folder_content(com.jalvovel.zenvovia.repository.content.ws.entity.EntityWS2FolderContent).\n"
                  + " Expected:\n" + _infoWorkspace2FolderContent + "\n"
                  + " Found:\n" + _existingWorkspace2FolderContent);
        }
        // folderId holds key position 1 although it is listed second, after the nullable parentId.
        final HashMap<String, TableInfo.Column> _columnsWsFolderOffline = new HashMap<String, TableInfo.Column>(4);
        _columnsWsFolderOffline.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsWsFolderOffline.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 1));
        _columnsWsFolderOffline.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsWsFolderOffline.put("downloadStatus", new TableInfo.Column("downloadStatus", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWsFolderOffline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWsFolderOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWsFolderOffline = new TableInfo("ws_folder_offline", _columnsWsFolderOffline, _foreignKeysWsFolderOffline, _indicesWsFolderOffline);
        final TableInfo _existingWsFolderOffline = TableInfo.read(_db, "ws_folder_offline");
        if (!_infoWsFolderOffline.equals(_existingWsFolderOffline)) {
          throw new IllegalStateException("Migration didn't properly handle ws_folder_offline(com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo).\n"
                  + " Expected:\n" + _infoWsFolderOffline + "\n"
                  + " Found:\n" + _existingWsFolderOffline);
        }
        // feature_manager: tenant 1 and key 2 form the key; feature is NOT NULL at position 0.
        final HashMap<String, TableInfo.Column> _columnsFeatureManager = new HashMap<String, TableInfo.Column>(3);
        _columnsFeatureManager.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsFeatureManager.put("key", new TableInfo.Column("key", "TEXT", true, 2));
        _columnsFeatureManager.put("feature", new TableInfo.Column("feature", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatureManager = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatureManager = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatureManager = new TableInfo("feature_manager", _columnsFeatureManager, _foreignKeysFeatureManager, _indicesFeatureManager);
        final TableInfo _existingFeatureManager = TableInfo.read(_db, "feature_manager");
        if (!_infoFeatureManager.equals(_existingFeatureManager)) {
          throw new IllegalStateException("Migration didn't properly handle feature_manager(com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeatureManager).\n"
                  + " Expected:\n" + _infoFeatureManager + "\n"
                  + " Found:\n" + _existingFeatureManager);
        }
        // news_center_stories: publishTime is expected INTEGER NOT NULL and newsStory TEXT NOT
        // NULL; tenant and versionId are key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsNewsCenterStories = new HashMap<String, TableInfo.Column>(5);
        _columnsNewsCenterStories.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsNewsCenterStories.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 2));
        _columnsNewsCenterStories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsNewsCenterStories.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0));
        _columnsNewsCenterStories.put("newsStory", new TableInfo.Column("newsStory", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCenterStories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCenterStories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCenterStories = new TableInfo("news_center_stories", _columnsNewsCenterStories, _foreignKeysNewsCenterStories, _indicesNewsCenterStories);
        final TableInfo _existingNewsCenterStories = TableInfo.read(_db, "news_center_stories");
        if (!_infoNewsCenterStories.equals(_existingNewsCenterStories)) {
          throw new IllegalStateException("Migration didn't properly handle news_center_stories(com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory).\n"
                  + " Expected:\n" + _infoNewsCenterStories + "\n"
                  + " Found:\n" + _existingNewsCenterStories);
        }
        // The map key for the order column is the plain word, without the backquotes the SQL
        // needs; TableInfo.read returns column names unquoted.
        final HashMap<String, TableInfo.Column> _columnsNewsCenterChannel = new HashMap<String, TableInfo.Column>(5);
        _columnsNewsCenterChannel.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsNewsCenterChannel.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 2));
        _columnsNewsCenterChannel.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsNewsCenterChannel.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0));
        _columnsNewsCenterChannel.put("newsChannel", new TableInfo.Column("newsChannel", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCenterChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCenterChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCenterChannel = new TableInfo("news_center_channel", _columnsNewsCenterChannel, _foreignKeysNewsCenterChannel, _indicesNewsCenterChannel);
        final TableInfo _existingNewsCenterChannel = TableInfo.read(_db, "news_center_channel");
        if (!_infoNewsCenterChannel.equals(_existingNewsCenterChannel)) {
          throw new IllegalStateException("Migration didn't properly handle news_center_channel(com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsChannel).\n"
                  + " Expected:\n" + _infoNewsCenterChannel + "\n"
                  + " Found:\n" + _existingNewsCenterChannel);
        }
        // Both columns are keyed: channelVersionId 1 and storyVersionId 2. There are only two
        // entries and no payload.
        final HashMap<String, TableInfo.Column> _columnsNewsCenterChannelStoryRefs = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsCenterChannelStoryRefs.put("channelVersionId", new TableInfo.Column("channelVersionId", "TEXT", true, 1));
        _columnsNewsCenterChannelStoryRefs.put("storyVersionId", new TableInfo.Column("storyVersionId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCenterChannelStoryRefs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCenterChannelStoryRefs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCenterChannelStoryRefs = new TableInfo("news_center_channel_story_refs", _columnsNewsCenterChannelStoryRefs, _foreignKeysNewsCenterChannelStoryRefs, _indicesNewsCenterChannelStoryRefs);
        final TableInfo _existingNewsCenterChannelStoryRefs = TableInfo.read(_db, "news_center_channel_story_refs");
        if (!_infoNewsCenterChannelStoryRefs.equals(_existingNewsCenterChannelStoryRefs)) {
          throw new IllegalStateException("Migration didn't properly handle news_center_channel_story_refs(com.jalvovel.zenvovia.repository.newscenter.entity.ChannelStoryRef).\n"
                  + " Expected:\n" + _infoNewsCenterChannelStoryRefs + "\n"
                  + " Found:\n" + _existingNewsCenterChannelStoryRefs);
        }
        // profile_performer_top_view: tenantName 1 and userId 2; startTime, endTime and views are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsProfilePerformerTopView = new HashMap<String, TableInfo.Column>(5);
        _columnsProfilePerformerTopView.put("tenantName", new TableInfo.Column("tenantName", "TEXT", true, 1));
        _columnsProfilePerformerTopView.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsProfilePerformerTopView.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0));
        _columnsProfilePerformerTopView.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0));
        _columnsProfilePerformerTopView.put("views", new TableInfo.Column("views", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfilePerformerTopView = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfilePerformerTopView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfilePerformerTopView = new TableInfo("profile_performer_top_view", _columnsProfilePerformerTopView, _foreignKeysProfilePerformerTopView, _indicesProfilePerformerTopView);
        final TableInfo _existingProfilePerformerTopView = TableInfo.read(_db, "profile_performer_top_view");
        if (!_infoProfilePerformerTopView.equals(_existingProfilePerformerTopView)) {
          throw new IllegalStateException("Migration didn't properly handle profile_performer_top_view(com.jalvovel.zenvovia.repository.topperformer.TopViewContent).\n"
                  + " Expected:\n" + _infoProfilePerformerTopView + "\n"
                  + " Found:\n" + _existingProfilePerformerTopView);
        }
        // ws2_content_detail: four key positions for tenant, userId, contentId and versionId, plus
        // spaceId at position 0 but NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWs2ContentDetail = new HashMap<String, TableInfo.Column>(8);
        _columnsWs2ContentDetail.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsWs2ContentDetail.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsWs2ContentDetail.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 3));
        _columnsWs2ContentDetail.put("versionId", new TableInfo.Column("versionId", "TEXT", true, 4));
        _columnsWs2ContentDetail.put("spaceId", new TableInfo.Column("spaceId", "TEXT", true, 0));
        _columnsWs2ContentDetail.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsWs2ContentDetail.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsWs2ContentDetail.put("versionInfoV2", new TableInfo.Column("versionInfoV2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWs2ContentDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWs2ContentDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWs2ContentDetail = new TableInfo("ws2_content_detail", _columnsWs2ContentDetail, _foreignKeysWs2ContentDetail, _indicesWs2ContentDetail);
        final TableInfo _existingWs2ContentDetail = TableInfo.read(_db, "ws2_content_detail");
        if (!_infoWs2ContentDetail.equals(_existingWs2ContentDetail)) {
          throw new IllegalStateException("Migration didn't properly handle ws2_content_detail(com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail).\n"
                  + " Expected:\n" + _infoWs2ContentDetail + "\n"
                  + " Found:\n" + _existingWs2ContentDetail);
        }
        // ws_folder_v2: 33 entries, with Id the only keyed column; Type is expected as TEXT.
        final HashMap<String, TableInfo.Column> _columnsWsFolderV2 = new HashMap<String, TableInfo.Column>(33);
        _columnsWsFolderV2.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsWsFolderV2.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsWsFolderV2.put("OriginContentId", new TableInfo.Column("OriginContentId", "TEXT", false, 0));
        _columnsWsFolderV2.put("Type", new TableInfo.Column("Type", "TEXT", false, 0));
        _columnsWsFolderV2.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsWsFolderV2.put("MaterializedPath", new TableInfo.Column("MaterializedPath", "TEXT", false, 0));
        _columnsWsFolderV2.put("ShareLink", new TableInfo.Column("ShareLink", "TEXT", false, 0));
        _columnsWsFolderV2.put("LastModified", new TableInfo.Column("LastModified", "TEXT", false, 0));
        _columnsWsFolderV2.put("LastModifiedBy", new TableInfo.Column("LastModifiedBy", "TEXT", false, 0));
        _columnsWsFolderV2.put("Creator", new TableInfo.Column("Creator", "TEXT", false, 0));
        _columnsWsFolderV2.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0));
        _columnsWsFolderV2.put("Owner", new TableInfo.Column("Owner", "TEXT", false, 0));
        _columnsWsFolderV2.put("Parent", new TableInfo.Column("Parent", "TEXT", false, 0));
        _columnsWsFolderV2.put("IsLocked", new TableInfo.Column("IsLocked", "INTEGER", true, 0));
        _columnsWsFolderV2.put("LockedBy", new TableInfo.Column("LockedBy", "TEXT", false, 0));
        _columnsWsFolderV2.put("LockedDate", new TableInfo.Column("LockedDate", "TEXT", false, 0));
        _columnsWsFolderV2.put("IsFollowed", new TableInfo.Column("IsFollowed", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsInheritFollowed", new TableInfo.Column("IsInheritFollowed", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsUniquePermission", new TableInfo.Column("IsUniquePermission", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsSharedToMe", new TableInfo.Column("IsSharedToMe", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsSharedToOthers", new TableInfo.Column("IsSharedToOthers", "INTEGER", true, 0));
        _columnsWsFolderV2.put("ContainShortCut", new TableInfo.Column("ContainShortCut", "INTEGER", true, 0));
        _columnsWsFolderV2.put("IsGlobal", new TableInfo.Column("IsGlobal", "INTEGER", true, 0));
        _columnsWsFolderV2.put("Size", new TableInfo.Column("Size", "INTEGER", true, 0));
        _columnsWsFolderV2.put("EverContainedSubItems", new TableInfo.Column("EverContainedSubItems", "INTEGER", true, 0));
        _columnsWsFolderV2.put("FolderCount", new TableInfo.Column("FolderCount", "INTEGER", true, 0));
        _columnsWsFolderV2.put("DocCount", new TableInfo.Column("DocCount", "INTEGER", true, 0));
        _columnsWsFolderV2.put("ExternalContentId", new TableInfo.Column("ExternalContentId", "TEXT", false, 0));
        _columnsWsFolderV2.put("ExternalContentSourceUrl", new TableInfo.Column("ExternalContentSourceUrl", "TEXT", false, 0));
        _columnsWsFolderV2.put("IsAutoUpdateFromExternalSource", new TableInfo.Column("IsAutoUpdateFromExternalSource", "INTEGER", true, 0));
        _columnsWsFolderV2.put("ExternalContentSourceType", new TableInfo.Column("ExternalContentSourceType", "TEXT", false, 0));
        _columnsWsFolderV2.put("SyncConfigId", new TableInfo.Column("SyncConfigId", "TEXT", false, 0));
        _columnsWsFolderV2.put("ConnectionId", new TableInfo.Column("ConnectionId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWsFolderV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWsFolderV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWsFolderV2 = new TableInfo("ws_folder_v2", _columnsWsFolderV2, _foreignKeysWsFolderV2, _indicesWsFolderV2);
        final TableInfo _existingWsFolderV2 = TableInfo.read(_db, "ws_folder_v2");
        if (!_infoWsFolderV2.equals(_existingWsFolderV2)) {
          throw new IllegalStateException("Migration didn't properly handle ws_folder_v2(com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder).\n"
                  + " Expected:\n" + _infoWsFolderV2 + "\n"
                  + " Found:\n" + _existingWsFolderV2);
        }
        // ws_content_detail_v2: 31 entries, including both IsShareToMe and IsSharedToMe; omitting
        // either would leave a column in the file that this map does not describe.
        final HashMap<String, TableInfo.Column> _columnsWsContentDetailV2 = new HashMap<String, TableInfo.Column>(31);
        _columnsWsContentDetailV2.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsWsContentDetailV2.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("OriginContentId", new TableInfo.Column("OriginContentId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("ShareLink", new TableInfo.Column("ShareLink", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LastModified", new TableInfo.Column("LastModified", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LastModifiedBy", new TableInfo.Column("LastModifiedBy", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Creator", new TableInfo.Column("Creator", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Owner", new TableInfo.Column("Owner", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Parent", new TableInfo.Column("Parent", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsLocked", new TableInfo.Column("IsLocked", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("LockedBy", new TableInfo.Column("LockedBy", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LockedDate", new TableInfo.Column("LockedDate", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsFollowed", new TableInfo.Column("IsFollowed", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsInheritFollowed", new TableInfo.Column("IsInheritFollowed", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsUniquePermission", new TableInfo.Column("IsUniquePermission", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsShareToMe", new TableInfo.Column("IsShareToMe", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsSharedToOthers", new TableInfo.Column("IsSharedToOthers", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("HasNewExternalVersion", new TableInfo.Column("HasNewExternalVersion", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("IsGlobal", new TableInfo.Column("IsGlobal", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("VersionId", new TableInfo.Column("VersionId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("Format", new TableInfo.Column("Format", "TEXT", false, 0));
        // This entry is separate from the IsShareToMe entry above; both must be present for the
        // maps to compare equal.
        _columnsWsContentDetailV2.put("IsSharedToMe", new TableInfo.Column("IsSharedToMe", "INTEGER", true, 0));
        _columnsWsContentDetailV2.put("Status", new TableInfo.Column("Status", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("VersionEditing", new TableInfo.Column("VersionEditing", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("ExternalContentId", new TableInfo.Column("ExternalContentId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("ExternalContentSourceUrl", new TableInfo.Column("ExternalContentSourceUrl", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("SyncConfigId", new TableInfo.Column("SyncConfigId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("LatestVersionId", new TableInfo.Column("LatestVersionId", "TEXT", false, 0));
        _columnsWsContentDetailV2.put("IsAddToWKS", new TableInfo.Column("IsAddToWKS", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWsContentDetailV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWsContentDetailV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWsContentDetailV2 = new TableInfo("ws_content_detail_v2", _columnsWsContentDetailV2, _foreignKeysWsContentDetailV2, _indicesWsContentDetailV2);
        final TableInfo _existingWsContentDetailV2 = TableInfo.read(_db, "ws_content_detail_v2");
        if (!_infoWsContentDetailV2.equals(_existingWsContentDetailV2)) {
          throw new IllegalStateException("Migration didn't properly handle ws_content_detail_v2(com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocument).\n"
                  + " Expected:\n" + _infoWsContentDetailV2 + "\n"
                  + " Found:\n" + _existingWsContentDetailV2);
        }
        // dc_folder: Id at key position 1; all seven other entries are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsDcFolder = new HashMap<String, TableInfo.Column>(8);
        _columnsDcFolder.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsDcFolder.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsDcFolder.put("TeamSiteId", new TableInfo.Column("TeamSiteId", "TEXT", false, 0));
        _columnsDcFolder.put("ProfileId", new TableInfo.Column("ProfileId", "TEXT", false, 0));
        _columnsDcFolder.put("ZenvoViaFullName", new TableInfo.Column("ZenvoViaFullName", "TEXT", false, 0));
        _columnsDcFolder.put("Type", new TableInfo.Column("Type", "TEXT", false, 0));
        _columnsDcFolder.put("ShareLink", new TableInfo.Column("ShareLink", "TEXT", false, 0));
        _columnsDcFolder.put("MetaData", new TableInfo.Column("MetaData", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDcFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDcFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDcFolder = new TableInfo("dc_folder", _columnsDcFolder, _foreignKeysDcFolder, _indicesDcFolder);
        final TableInfo _existingDcFolder = TableInfo.read(_db, "dc_folder");
        if (!_infoDcFolder.equals(_existingDcFolder)) {
          throw new IllegalStateException("Migration didn't properly handle dc_folder(com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder).\n"
                  + " Expected:\n" + _infoDcFolder + "\n"
                  + " Found:\n" + _existingDcFolder);
        }
        // profileVersionId gets key position 1 and fullPathId gets 2, although fullPathId is
        // listed first among the two.
        final HashMap<String, TableInfo.Column> _columnsRecentContent = new HashMap<String, TableInfo.Column>(31);
        _columnsRecentContent.put("tenantId", new TableInfo.Column("tenantId", "TEXT", false, 0));
        _columnsRecentContent.put("teamsiteId", new TableInfo.Column("teamsiteId", "TEXT", false, 0));
        _columnsRecentContent.put("appType", new TableInfo.Column("appType", "TEXT", false, 0));
        _columnsRecentContent.put("contentProfileId", new TableInfo.Column("contentProfileId", "TEXT", false, 0));
        _columnsRecentContent.put("cId", new TableInfo.Column("cId", "TEXT", false, 0));
        _columnsRecentContent.put("contentObjectId", new TableInfo.Column("contentObjectId", "TEXT", false, 0));
        _columnsRecentContent.put("contentObjectVersionId", new TableInfo.Column("contentObjectVersionId", "TEXT", false, 0));
        _columnsRecentContent.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0));
        _columnsRecentContent.put("objectType", new TableInfo.Column("objectType", "TEXT", false, 0));
        _columnsRecentContent.put("contentObjectType", new TableInfo.Column("contentObjectType", "TEXT", false, 0));
        _columnsRecentContent.put("format", new TableInfo.Column("format", "TEXT", false, 0));
        _columnsRecentContent.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRecentContent.put("thumbnailDownloadUrl", new TableInfo.Column("thumbnailDownloadUrl", "TEXT", false, 0));
        _columnsRecentContent.put("thumbnailBlobId", new TableInfo.Column("thumbnailBlobId", "TEXT", false, 0));
        _columnsRecentContent.put("sourceBlobId", new TableInfo.Column("sourceBlobId", "TEXT", false, 0));
        _columnsRecentContent.put("containerName", new TableInfo.Column("containerName", "TEXT", false, 0));
        _columnsRecentContent.put("publishTime", new TableInfo.Column("publishTime", "TEXT", false, 0));
        _columnsRecentContent.put("modifiedDate", new TableInfo.Column("modifiedDate", "TEXT", false, 0));
        _columnsRecentContent.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsRecentContent.put("originUrl", new TableInfo.Column("originUrl", "TEXT", false, 0));
        _columnsRecentContent.put("addingTime", new TableInfo.Column("addingTime", "TEXT", false, 0));
        _columnsRecentContent.put("fullPathId", new TableInfo.Column("fullPathId", "TEXT", true, 2));
        _columnsRecentContent.put("fullPath", new TableInfo.Column("fullPath", "TEXT", false, 0));
        _columnsRecentContent.put("originLibraryContentId", new TableInfo.Column("originLibraryContentId", "TEXT", false, 0));
        _columnsRecentContent.put("originLibraryContentVersionId", new TableInfo.Column("originLibraryContentVersionId", "TEXT", false, 0));
        _columnsRecentContent.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsRecentContent.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsRecentContent.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 1));
        _columnsRecentContent.put("deliveryOptionList", new TableInfo.Column("deliveryOptionList", "TEXT", false, 0));
        _columnsRecentContent.put("deliveryOptionBlacklist", new TableInfo.Column("deliveryOptionBlacklist", "TEXT", false, 0));
        _columnsRecentContent.put("deliveryOptionWhitelist", new TableInfo.Column("deliveryOptionWhitelist", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentContent = new TableInfo("recent_content", _columnsRecentContent, _foreignKeysRecentContent, _indicesRecentContent);
        final TableInfo _existingRecentContent = TableInfo.read(_db, "recent_content");
        if (!_infoRecentContent.equals(_existingRecentContent)) {
          throw new IllegalStateException("Migration didn't properly handle recent_content(com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent).\n"
                  + " Expected:\n" + _infoRecentContent + "\n"
                  + " Found:\n" + _existingRecentContent);
        }
        // mb_profile_folder_items: four key positions; fullPath is NOT NULL at position 0, and
        // items is nullable.
        final HashMap<String, TableInfo.Column> _columnsMbProfileFolderItems = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileFolderItems.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileFolderItems.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileFolderItems.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileFolderItems.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 4));
        // fullPath is required (true) but has position 0, so it is outside this table's key.
        _columnsMbProfileFolderItems.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 0));
        _columnsMbProfileFolderItems.put("items", new TableInfo.Column("items", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileFolderItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileFolderItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileFolderItems = new TableInfo("mb_profile_folder_items", _columnsMbProfileFolderItems, _foreignKeysMbProfileFolderItems, _indicesMbProfileFolderItems);
        final TableInfo _existingMbProfileFolderItems = TableInfo.read(_db, "mb_profile_folder_items");
        if (!_infoMbProfileFolderItems.equals(_existingMbProfileFolderItems)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_folder_items(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbFolderItems).\n"
                  + " Expected:\n" + _infoMbProfileFolderItems + "\n"
                  + " Found:\n" + _existingMbProfileFolderItems);
        }
        // mb_profile_item_info: same pattern, with itemId at position 4 and fullPath NOT NULL
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsMbProfileItemInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileItemInfo.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileItemInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileItemInfo.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileItemInfo.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 4));
        _columnsMbProfileItemInfo.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 0));
        _columnsMbProfileItemInfo.put("itemInfo", new TableInfo.Column("itemInfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileItemInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileItemInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileItemInfo = new TableInfo("mb_profile_item_info", _columnsMbProfileItemInfo, _foreignKeysMbProfileItemInfo, _indicesMbProfileItemInfo);
        final TableInfo _existingMbProfileItemInfo = TableInfo.read(_db, "mb_profile_item_info");
        if (!_infoMbProfileItemInfo.equals(_existingMbProfileItemInfo)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_item_info(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbItemInfo).\n"
                  + " Expected:\n" + _infoMbProfileItemInfo + "\n"
                  + " Found:\n" + _existingMbProfileItemInfo);
        }
        // mb_profile_files_info: fileId at position 4; fullPath required but not keyed.
        final HashMap<String, TableInfo.Column> _columnsMbProfileFilesInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileFilesInfo.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileFilesInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileFilesInfo.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileFilesInfo.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 4));
        _columnsMbProfileFilesInfo.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 0));
        _columnsMbProfileFilesInfo.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileFilesInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileFilesInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileFilesInfo = new TableInfo("mb_profile_files_info", _columnsMbProfileFilesInfo, _foreignKeysMbProfileFilesInfo, _indicesMbProfileFilesInfo);
        final TableInfo _existingMbProfileFilesInfo = TableInfo.read(_db, "mb_profile_files_info");
        if (!_infoMbProfileFilesInfo.equals(_existingMbProfileFilesInfo)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_files_info(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbFilesInfo).\n"
                  + " Expected:\n" + _infoMbProfileFilesInfo + "\n"
                  + " Found:\n" + _existingMbProfileFilesInfo);
        }
        // mb_profile_all_details: same positions as mb_profile_files_info; details nullable.
        final HashMap<String, TableInfo.Column> _columnsMbProfileAllDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileAllDetails.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileAllDetails.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileAllDetails.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileAllDetails.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 4));
        _columnsMbProfileAllDetails.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 0));
        _columnsMbProfileAllDetails.put("details", new TableInfo.Column("details", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileAllDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileAllDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileAllDetails = new TableInfo("mb_profile_all_details", _columnsMbProfileAllDetails, _foreignKeysMbProfileAllDetails, _indicesMbProfileAllDetails);
        final TableInfo _existingMbProfileAllDetails = TableInfo.read(_db, "mb_profile_all_details");
        if (!_infoMbProfileAllDetails.equals(_existingMbProfileAllDetails)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_all_details(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbAllDetails).\n"
                  + " Expected:\n" + _infoMbProfileAllDetails + "\n"
                  + " Found:\n" + _existingMbProfileAllDetails);
        }
        // Here fullPath has key position 5, unlike the four preceding mb_profile tables where it
        // is 0.
        final HashMap<String, TableInfo.Column> _columnsMbProfileDiscussions = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileDiscussions.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileDiscussions.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileDiscussions.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileDiscussions.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 4));
        _columnsMbProfileDiscussions.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 5));
        _columnsMbProfileDiscussions.put("askExperts", new TableInfo.Column("askExperts", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileDiscussions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileDiscussions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileDiscussions = new TableInfo("mb_profile_discussions", _columnsMbProfileDiscussions, _foreignKeysMbProfileDiscussions, _indicesMbProfileDiscussions);
        final TableInfo _existingMbProfileDiscussions = TableInfo.read(_db, "mb_profile_discussions");
        if (!_infoMbProfileDiscussions.equals(_existingMbProfileDiscussions)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_discussions(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbDiscussions).\n"
                  + " Expected:\n" + _infoMbProfileDiscussions + "\n"
                  + " Found:\n" + _existingMbProfileDiscussions);
        }
        // mb_profile_reviews: five key positions, ending with fullPath at 5.
        final HashMap<String, TableInfo.Column> _columnsMbProfileReviews = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileReviews.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileReviews.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileReviews.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileReviews.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 4));
        _columnsMbProfileReviews.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 5));
        _columnsMbProfileReviews.put("reviews", new TableInfo.Column("reviews", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileReviews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileReviews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileReviews = new TableInfo("mb_profile_reviews", _columnsMbProfileReviews, _foreignKeysMbProfileReviews, _indicesMbProfileReviews);
        final TableInfo _existingMbProfileReviews = TableInfo.read(_db, "mb_profile_reviews");
        if (!_infoMbProfileReviews.equals(_existingMbProfileReviews)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_reviews(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbReviews).\n"
                  + " Expected:\n" + _infoMbProfileReviews + "\n"
                  + " Found:\n" + _existingMbProfileReviews);
        }
        // mb_profile_instructions: five key positions, ending with fullPath at 5; instructions
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsMbProfileInstructions = new HashMap<String, TableInfo.Column>(6);
        _columnsMbProfileInstructions.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfileInstructions.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfileInstructions.put("profileVersionId", new TableInfo.Column("profileVersionId", "TEXT", true, 3));
        _columnsMbProfileInstructions.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 4));
        _columnsMbProfileInstructions.put("fullPath", new TableInfo.Column("fullPath", "TEXT", true, 5));
        _columnsMbProfileInstructions.put("instructions", new TableInfo.Column("instructions", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfileInstructions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfileInstructions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfileInstructions = new TableInfo("mb_profile_instructions", _columnsMbProfileInstructions, _foreignKeysMbProfileInstructions, _indicesMbProfileInstructions);
        final TableInfo _existingMbProfileInstructions = TableInfo.read(_db, "mb_profile_instructions");
        if (!_infoMbProfileInstructions.equals(_existingMbProfileInstructions)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profile_instructions(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbInstructions).\n"
                  + " Expected:\n" + _infoMbProfileInstructions + "\n"
                  + " Found:\n" + _existingMbProfileInstructions);
        }
        // mb_profiles: id holds key position 3 and profileId 4, after tenant and userId; order is
        // NOT NULL at position 0.
        final HashMap<String, TableInfo.Column> _columnsMbProfiles = new HashMap<String, TableInfo.Column>(15);
        _columnsMbProfiles.put("tenant", new TableInfo.Column("tenant", "TEXT", true, 1));
        _columnsMbProfiles.put("userId", new TableInfo.Column("userId", "TEXT", true, 2));
        _columnsMbProfiles.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsMbProfiles.put("id", new TableInfo.Column("id", "TEXT", true, 3));
        _columnsMbProfiles.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMbProfiles.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 4));
        _columnsMbProfiles.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0));
        _columnsMbProfiles.put("teamSiteId", new TableInfo.Column("teamSiteId", "TEXT", false, 0));
        _columnsMbProfiles.put("thumbnailId", new TableInfo.Column("thumbnailId", "TEXT", false, 0));
        _columnsMbProfiles.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsMbProfiles.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
        _columnsMbProfiles.put("isPublished", new TableInfo.Column("isPublished", "INTEGER", true, 0));
        _columnsMbProfiles.put("isPredicted", new TableInfo.Column("isPredicted", "INTEGER", true, 0));
        _columnsMbProfiles.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsMbProfiles.put("lastModifyTime", new TableInfo.Column("lastModifyTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbProfiles = new TableInfo("mb_profiles", _columnsMbProfiles, _foreignKeysMbProfiles, _indicesMbProfiles);
        final TableInfo _existingMbProfiles = TableInfo.read(_db, "mb_profiles");
        if (!_infoMbProfiles.equals(_existingMbProfiles)) {
          throw new IllegalStateException("Migration didn't properly handle mb_profiles(com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbProfile).\n"
                  + " Expected:\n" + _infoMbProfiles + "\n"
                  + " Found:\n" + _existingMbProfiles);
        }
      }
    }, "f1962f2ae9a0ebaa80d5d65ded73daf9", "5648f77b2fb1c79ed1932ca9ccebfab4");
    // Wraps the RoomOpenHelper in a SupportSQLiteOpenHelper configuration. The context and file
    // name come from the DatabaseConfiguration, and the RoomOpenHelper becomes the callback that
    // receives create, upgrade and open events.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory taken from the configuration builds the actual helper. The database is not
    // opened here; it is opened when the helper's database is first requested.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Deletes every row from the 55 entity tables in one transaction, then checkpoints and compacts
   * the file. Rows are removed with DELETE rather than DROP, so the schema and the identity row in
   * room_master_table stay in place and no re-creation is needed afterwards.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below can take a long time on a large file.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, and with it run onCreate or a
    // migration.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than on _db directly, so the same
      // transaction handling applies as for any other write.
      super.beginTransaction();
      // Statements on a framework SQLiteDatabase are routed through the New Relic instrumentation
      if (!((Object)_db instanceof SQLiteDatabase)) {
        // Each DELETE without a WHERE clause empties its table. If any statement throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back every earlier
        // delete, so the tables are not left partly cleared.
        _db.execSQL("DELETE FROM `delivery_option`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `delivery_option`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `content_profile`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `content_profile`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_folder`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_folder`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_document`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_document`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `search_history`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `search_history`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `search_content_record`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `search_content_record`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws_special_id`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws_special_id`");
      }

      // DELETE does not reset sqlite_sequence. After workspace_info is cleared, the next
      // AUTOINCREMENT id continues from the highest id ever used, not from 1.
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `workspace_info`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `workspace_info`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `announcement`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `announcement`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `home_content`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `home_content`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_doc_detail`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_doc_detail`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_review`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_review`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_instruction`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_instruction`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_discussion`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_discussion`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `workspace_content`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `workspace_content`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_custom_property`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_custom_property`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_thumbnail`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_thumbnail`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `your_frequently_used_contents`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `your_frequently_used_contents`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `livesend_offline`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `livesend_offline`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `folder_items_new`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `folder_items_new`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `content_discovery_profile`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `content_discovery_profile`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `doc_center_profile_new`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `doc_center_profile_new`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `profile_top_performer`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `profile_top_performer`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `profile_top_view`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `profile_top_view`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `landing_page_news`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `landing_page_news`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `content_discovery_search_facets`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `content_discovery_search_facets`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `content_discovery_favorite`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `content_discovery_favorite`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `blade_opportunity`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `blade_opportunity`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `user_space`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `user_space`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws_content_v2`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws_content_v2`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws2_delivery`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws2_delivery`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws2_action`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws2_action`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `contextual_info`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `contextual_info`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `workspace_contextual_folder`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `workspace_contextual_folder`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws2_custom_properties`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws2_custom_properties`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `workspace2_folder_content`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `workspace2_folder_content`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws_folder_offline`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws_folder_offline`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `feature_manager`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `feature_manager`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `news_center_stories`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `news_center_stories`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `news_center_channel`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `news_center_channel`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `news_center_channel_story_refs`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `news_center_channel_story_refs`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `profile_performer_top_view`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `profile_performer_top_view`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws2_content_detail`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws2_content_detail`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws_folder_v2`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws_folder_v2`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `ws_content_detail_v2`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `ws_content_detail_v2`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `dc_folder`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `dc_folder`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `recent_content`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `recent_content`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_folder_items`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_folder_items`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_item_info`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_item_info`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_files_info`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_files_info`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_all_details`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_all_details`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_discussions`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_discussions`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_reviews`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_reviews`");
      }

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profile_instructions`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profile_instructions`");
      }

      // A table added to createAllTables also needs a DELETE here; a table left out would keep its
      // rows after clearAllTables.
      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profiles`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profiles`");
      }

      // Reached only when every DELETE succeeded; it marks the transaction to be committed when
      // endTransaction runs.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful was reached. It runs
      // even when a DELETE threw, and that exception continues after the rest of this finally
      // block.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller wrapped clearAllTables in an
      // outer transaction, it is still open after endTransaction closes this nested one, and the
      // compaction is skipped.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file to return the space freed by the deletes, going through the
        // same direct-or-instrumented choice as every other statement.
        if (!((Object)_db instanceof SQLiteDatabase)) {
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"VACUUM");
        }
      }
    }
  }

  /**
   * All DAO getters below follow this double-checked pattern. The volatile read outside the lock
   * returns an existing DAO without locking. Only when the field is null does the thread lock on
   * this database object, check again, and construct ContentProfileDao_Impl with this database.
   * Every getter locks the same monitor, so first-time creation of different DAOs is serialized.
   */
  @Override
  public ContentProfileDao contentProfileDao() {
    if (_contentProfileDao != null) {
      return _contentProfileDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null outside it
        // from each building a ContentProfileDao_Impl; the one that enters second finds the field
        // already set.
        if(_contentProfileDao == null) {
          _contentProfileDao = new ContentProfileDao_Impl(this);
        }
        return _contentProfileDao;
      }
    }
  }

  /**
   * Lists the 55 entity table names the InvalidationTracker watches; observers are told only about
   * writes to tables named here. room_master_table is left out. The names must match the SQL table
   * names exactly, so a table added to createAllTables but not to this list would not trigger
   * change notifications.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "delivery_option","content_profile","doc_center_folder","doc_center_document","search_history","search_content_record","ws_special_id","workspace_info","announcement","home_content","doc_center_doc_detail","doc_center_review","doc_center_instruction","doc_center_discussion","workspace_content","doc_center_custom_property","doc_center_thumbnail","your_frequently_used_contents","livesend_offline","folder_items_new","content_discovery_profile","doc_center_profile_new","profile_top_performer","profile_top_view","landing_page_news","content_discovery_search_facets","content_discovery_favorite","blade_opportunity","user_space","ws_content_v2","ws2_delivery","ws2_action","contextual_info","workspace_contextual_folder","ws2_custom_properties","workspace2_folder_content","ws_folder_offline","feature_manager","news_center_stories","news_center_channel","news_center_channel_story_refs","profile_performer_top_view","ws2_content_detail","ws_folder_v2","ws_content_detail_v2","dc_folder","recent_content","mb_profile_folder_items","mb_profile_item_info","mb_profile_files_info","mb_profile_all_details","mb_profile_discussions","mb_profile_reviews","mb_profile_instructions","mb_profiles");
  }

  /**
   * After the first call, the fast path is a single volatile read and takes no lock. The
   * DCCustomPropertyDao_Impl built here stays in the field for the life of this database instance
   * and is never replaced.
   */
  @Override
  public DCCustomPropertyDao dcCustomPropertyDao() {
    if (_dCCustomPropertyDao != null) {
      return _dCCustomPropertyDao;
    } else {
      synchronized(this) {
        if(_dCCustomPropertyDao == null) {
          _dCCustomPropertyDao = new DCCustomPropertyDao_Impl(this);
        }
        return _dCCustomPropertyDao;
      }
    }
  }

  /**
   * If the DCDiscussionDao_Impl constructor throws, the field stays null and the next call tries
   * again, since the assignment never happened.
   */
  @Override
  public DCDiscussionDao dcDiscussionDao() {
    if (_dCDiscussionDao != null) {
      return _dCDiscussionDao;
    } else {
      synchronized(this) {
        if(_dCDiscussionDao == null) {
          _dCDiscussionDao = new DCDiscussionDao_Impl(this);
        }
        return _dCDiscussionDao;
      }
    }
  }

  /**
   * The return inside the synchronized block reads the field again, so it returns either the DAO
   * this thread just built or the one another thread built first.
   */
  @Override
  public DCFolderDetailDao dcFolderDetailDao() {
    if (_dCFolderDetailDao != null) {
      return _dCFolderDetailDao;
    } else {
      synchronized(this) {
        if(_dCFolderDetailDao == null) {
          _dCFolderDetailDao = new DCFolderDetailDao_Impl(this);
        }
        return _dCFolderDetailDao;
      }
    }
  }

  /**
   * Returns the cached DCInstructionDao, building it once under the shared lock on this database.
   * Other code that synchronizes on the database instance contends for the same monitor during
   * that first call.
   */
  @Override
  public DCInstructionDao dcInstructionDao() {
    if (_dCInstructionDao != null) {
      return _dCInstructionDao;
    } else {
      synchronized(this) {
        if(_dCInstructionDao == null) {
          _dCInstructionDao = new DCInstructionDao_Impl(this);
        }
        return _dCInstructionDao;
      }
    }
  }

  /**
   * Same lazy construction for DCReviewDao; this method never returns null unless the constructor
   * throws, in which case nothing is returned.
   */
  @Override
  public DCReviewDao dcReviewDao() {
    if (_dCReviewDao != null) {
      return _dCReviewDao;
    } else {
      synchronized(this) {
        if(_dCReviewDao == null) {
          _dCReviewDao = new DCReviewDao_Impl(this);
        }
        return _dCReviewDao;
      }
    }
  }

  /**
   * Builds DCThumbnailDao_Impl once and then returns the same object, so every caller shares one
   * DAO.
   */
  @Override
  public DCThumbnailDao dcThumbnailDao() {
    if (_dCThumbnailDao != null) {
      return _dCThumbnailDao;
    } else {
      synchronized(this) {
        if(_dCThumbnailDao == null) {
          _dCThumbnailDao = new DCThumbnailDao_Impl(this);
        }
        return _dCThumbnailDao;
      }
    }
  }

  /**
   * Returns the DeliverOptionDao, creating DeliverOptionDao_Impl on first use under the shared
   * lock.
   */
  @Override
  public DeliverOptionDao deliverOptionDao() {
    if (_deliverOptionDao != null) {
      return _deliverOptionDao;
    } else {
      synchronized(this) {
        if(_deliverOptionDao == null) {
          _deliverOptionDao = new DeliverOptionDao_Impl(this);
        }
        return _deliverOptionDao;
      }
    }
  }

  /**
   * The getter is named zenvoViaDocDao, but it returns the DCDocumentDao cached in _dCDocumentDao;
   * the type and the getter names differ.
   */
  @Override
  public DCDocumentDao zenvoViaDocDao() {
    if (_dCDocumentDao != null) {
      return _dCDocumentDao;
    } else {
      synchronized(this) {
        if(_dCDocumentDao == null) {
          _dCDocumentDao = new DCDocumentDao_Impl(this);
        }
        return _dCDocumentDao;
      }
    }
  }

  /**
   * Fills _dCFolderDao, the first DAO field declared in the class. As with zenvoViaDocDao, the
   * getter name does not follow the DCFolderDao type name.
   */
  @Override
  public DCFolderDao zenvoViaFolderDao() {
    if (_dCFolderDao != null) {
      return _dCFolderDao;
    } else {
      synchronized(this) {
        if(_dCFolderDao == null) {
          _dCFolderDao = new DCFolderDao_Impl(this);
        }
        return _dCFolderDao;
      }
    }
  }

  /**
   * Lazily builds and caches DocDetailInfoDao_Impl with this database.
   */
  @Override
  public DocDetailInfoDao docDetailInfoDao() {
    if (_docDetailInfoDao != null) {
      return _docDetailInfoDao;
    } else {
      synchronized(this) {
        if(_docDetailInfoDao == null) {
          _docDetailInfoDao = new DocDetailInfoDao_Impl(this);
        }
        return _docDetailInfoDao;
      }
    }
  }

  /**
   * Lazily builds and caches FeatureManagerDao_Impl; after the first call, no lock is taken.
   */
  @Override
  public FeatureManagerDao featureManagerDao() {
    if (_featureManagerDao != null) {
      return _featureManagerDao;
    } else {
      synchronized(this) {
        if(_featureManagerDao == null) {
          _featureManagerDao = new FeatureManagerDao_Impl(this);
        }
        return _featureManagerDao;
      }
    }
  }

  /**
   * Lazily builds and caches HomeContentDao_Impl.
   */
  @Override
  public HomeContentDao homeContentDao() {
    if (_homeContentDao != null) {
      return _homeContentDao;
    } else {
      synchronized(this) {
        if(_homeContentDao == null) {
          _homeContentDao = new HomeContentDao_Impl(this);
        }
        return _homeContentDao;
      }
    }
  }

  /**
   * Lazily builds and caches LiveSendOfflineDao_Impl.
   */
  @Override
  public LiveSendOfflineDao liveSendOfflineDao() {
    if (_liveSendOfflineDao != null) {
      return _liveSendOfflineDao;
    } else {
      synchronized(this) {
        if(_liveSendOfflineDao == null) {
          _liveSendOfflineDao = new LiveSendOfflineDao_Impl(this);
        }
        return _liveSendOfflineDao;
      }
    }
  }

  /**
   * The "new" prefix belongs to the getter name only: this returns the cached
   * ContentDiscoveryProfileDao after the first call rather than a fresh one each time.
   */
  @Override
  public ContentDiscoveryProfileDao newContentDiscoveryProfileDao() {
    if (_contentDiscoveryProfileDao != null) {
      return _contentDiscoveryProfileDao;
    } else {
      synchronized(this) {
        if(_contentDiscoveryProfileDao == null) {
          _contentDiscoveryProfileDao = new ContentDiscoveryProfileDao_Impl(this);
        }
        return _contentDiscoveryProfileDao;
      }
    }
  }

  /**
   * Like the other new* getters, newDocNodeDao returns one shared DocNodeDao per database
   * instance, not a new one per call.
   */
  @Override
  public DocNodeDao newDocNodeDao() {
    if (_docNodeDao != null) {
      return _docNodeDao;
    } else {
      synchronized(this) {
        if(_docNodeDao == null) {
          _docNodeDao = new DocNodeDao_Impl(this);
        }
        return _docNodeDao;
      }
    }
  }

  /**
   * Returns the NewsDao cached in _newsDao. newsDao() further down returns the different INewsDao
   * type, so the two are not interchangeable.
   */
  @Override
  public NewsDao newNewsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  /**
   * Returns the EntityOpportunityDao cached in _entityOpportunityDao, built once despite the "new"
   * prefix.
   */
  @Override
  public EntityOpportunityDao newOpportunityDao() {
    if (_entityOpportunityDao != null) {
      return _entityOpportunityDao;
    } else {
      synchronized(this) {
        if(_entityOpportunityDao == null) {
          _entityOpportunityDao = new EntityOpportunityDao_Impl(this);
        }
        return _entityOpportunityDao;
      }
    }
  }

  /**
   * Returns the shared NewSearchDao, building NewSearchDao_Impl on first use.
   */
  @Override
  public NewSearchDao newSearchDao() {
    if (_newSearchDao != null) {
      return _newSearchDao;
    } else {
      synchronized(this) {
        if(_newSearchDao == null) {
          _newSearchDao = new NewSearchDao_Impl(this);
        }
        return _newSearchDao;
      }
    }
  }

  /**
   * Returns the shared SearchFacetDao, building SearchFacetDao_Impl on first use.
   */
  @Override
  public SearchFacetDao newSearchFacetDao() {
    if (_searchFacetDao != null) {
      return _searchFacetDao;
    } else {
      synchronized(this) {
        if(_searchFacetDao == null) {
          _searchFacetDao = new SearchFacetDao_Impl(this);
        }
        return _searchFacetDao;
      }
    }
  }

  /**
   * Returns the shared TopPerformerDao, building it once under the shared lock.
   */
  @Override
  public TopPerformerDao newTopPerformerDao() {
    if (_topPerformerDao != null) {
      return _topPerformerDao;
    } else {
      synchronized(this) {
        if(_topPerformerDao == null) {
          _topPerformerDao = new TopPerformerDao_Impl(this);
        }
        return _topPerformerDao;
      }
    }
  }

  /**
   * Returns the shared TopViewDao. It is a separate type and field from TopViewDocumentDao below.
   */
  @Override
  public TopViewDao newTopViewDao() {
    if (_topViewDao != null) {
      return _topViewDao;
    } else {
      synchronized(this) {
        if(_topViewDao == null) {
          _topViewDao = new TopViewDao_Impl(this);
        }
        return _topViewDao;
      }
    }
  }

  /**
   * Returns the shared TopViewDocumentDao, built once.
   */
  @Override
  public TopViewDocumentDao newTopViewDocumentDao() {
    if (_topViewDocumentDao != null) {
      return _topViewDocumentDao;
    } else {
      synchronized(this) {
        if(_topViewDocumentDao == null) {
          _topViewDocumentDao = new TopViewDocumentDao_Impl(this);
        }
        return _topViewDocumentDao;
      }
    }
  }

  /**
   * Returns the shared YourFrequentlyUsedContentsDao, built once under the shared lock.
   */
  @Override
  public YourFrequentlyUsedContentsDao newYourFrequentlyUsedContentsDao() {
    if (_yourFrequentlyUsedContentsDao != null) {
      return _yourFrequentlyUsedContentsDao;
    } else {
      synchronized(this) {
        if(_yourFrequentlyUsedContentsDao == null) {
          _yourFrequentlyUsedContentsDao = new YourFrequentlyUsedContentsDao_Impl(this);
        }
        return _yourFrequentlyUsedContentsDao;
      }
    }
  }

  /**
   * Returns the NewsCenterDao cached in _newsCenterDao, a third news-related DAO distinct from
   * both NewsDao and INewsDao.
   */
  @Override
  public NewsCenterDao newsCenterDao() {
    if (_newsCenterDao != null) {
      return _newsCenterDao;
    } else {
      synchronized(this) {
        if(_newsCenterDao == null) {
          _newsCenterDao = new NewsCenterDao_Impl(this);
        }
        return _newsCenterDao;
      }
    }
  }

  /**
   * Returns the INewsDao cached in _iNewsDao. This is not the NewsDao returned by newNewsDao().
   */
  @Override
  public INewsDao newsDao() {
    if (_iNewsDao != null) {
      return _iNewsDao;
    } else {
      synchronized(this) {
        if(_iNewsDao == null) {
          _iNewsDao = new INewsDao_Impl(this);
        }
        return _iNewsDao;
      }
    }
  }

  /**
   * Returns the MBProfileDao; the getter puts MB after profile, the reverse of the type name.
   */
  @Override
  public MBProfileDao profileMBDao() {
    if (_mBProfileDao != null) {
      return _mBProfileDao;
    } else {
      synchronized(this) {
        if(_mBProfileDao == null) {
          _mBProfileDao = new MBProfileDao_Impl(this);
        }
        return _mBProfileDao;
      }
    }
  }

  /**
   * Returns the WSContentDao cached in _wSContentDao under the workSpaceContentDao name.
   */
  @Override
  public WSContentDao workSpaceContentDao() {
    if (_wSContentDao != null) {
      return _wSContentDao;
    } else {
      synchronized(this) {
        if(_wSContentDao == null) {
          _wSContentDao = new WSContentDao_Impl(this);
        }
        return _wSContentDao;
      }
    }
  }

  /**
   * Lazily builds and caches WorkSpaceInfoDao_Impl.
   */
  @Override
  public WorkSpaceInfoDao workSpaceInfoDao() {
    if (_workSpaceInfoDao != null) {
      return _workSpaceInfoDao;
    } else {
      synchronized(this) {
        if(_workSpaceInfoDao == null) {
          _workSpaceInfoDao = new WorkSpaceInfoDao_Impl(this);
        }
        return _workSpaceInfoDao;
      }
    }
  }

  /**
   * Lazily builds and caches WorkSpace2Dao_Impl; the getter's lower-case s differs from the type's
   * capital S.
   */
  @Override
  public WorkSpace2Dao workspace2Dao() {
    if (_workSpace2Dao != null) {
      return _workSpace2Dao;
    } else {
      synchronized(this) {
        if(_workSpace2Dao == null) {
          _workSpace2Dao = new WorkSpace2Dao_Impl(this);
        }
        return _workSpace2Dao;
      }
    }
  }

  /**
   * Lazily builds and caches WS2FolderContentDao_Impl.
   */
  @Override
  public WS2FolderContentDao ws2FolderContentDao() {
    if (_wS2FolderContentDao != null) {
      return _wS2FolderContentDao;
    } else {
      synchronized(this) {
        if(_wS2FolderContentDao == null) {
          _wS2FolderContentDao = new WS2FolderContentDao_Impl(this);
        }
        return _wS2FolderContentDao;
      }
    }
  }

  /**
   * Lazily builds and caches WSDocumentDao_Impl.
   */
  @Override
  public WSDocumentDao wsDocumentDao() {
    if (_wSDocumentDao != null) {
      return _wSDocumentDao;
    } else {
      synchronized(this) {
        if(_wSDocumentDao == null) {
          _wSDocumentDao = new WSDocumentDao_Impl(this);
        }
        return _wSDocumentDao;
      }
    }
  }

  /**
   * Lazily builds and caches WSFolderDao_Impl.
   */
  @Override
  public WSFolderDao wsFolderDao() {
    if (_wSFolderDao != null) {
      return _wSFolderDao;
    } else {
      synchronized(this) {
        if(_wSFolderDao == null) {
          _wSFolderDao = new WSFolderDao_Impl(this);
        }
        return _wSFolderDao;
      }
    }
  }

  /**
   * Last of the lazy getters. It builds WSSpecialIdDao_Impl once with this database and returns
   * the same instance afterwards.
   */
  @Override
  public WSSpecialIdDao wsSpecialIdDao() {
    if (_wSSpecialIdDao != null) {
      return _wSSpecialIdDao;
    } else {
      synchronized(this) {
        if(_wSSpecialIdDao == null) {
          _wSSpecialIdDao = new WSSpecialIdDao_Impl(this);
        }
        return _wSSpecialIdDao;
      }
    }
  }
}
