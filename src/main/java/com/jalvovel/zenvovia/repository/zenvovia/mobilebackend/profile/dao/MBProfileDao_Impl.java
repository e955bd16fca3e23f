/*
 * Stores and loads user profiles and seven kinds of per-version profile detail rows in a
 * Room-managed SQLite database. Each row is keyed by tenant and user, and the detail rows are also
 * keyed by a profile version id. The constructor builds one insertion adapter per table. Each
 * adapter pairs an INSERT OR REPLACE statement with a bind routine that maps entity getters to
 * 1-based placeholders and turns the one structured field of the row into text through a converter
 * field. Every insert method wraps its adapter call in a transaction. Every query binds its
 * arguments into a pooled RoomSQLiteQuery, copies the cursor into new entities, and then closes
 * the cursor and releases the query in a finally block. Writes and reads share the same converter
 * instances, so a structured column only round-trips when that converter's toString and toObject
 * undo each other.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.AllDetailsConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.AskExpertsConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.FilesInfoConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.FolderItemsConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.InstructionsConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.ItemInfoConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.ProfileSettingsConverter;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter.ReviewsConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * "unchecked" covers the adapter fields, which are declared with the raw EntityInsertionAdapter
 * type but hold parameterized subclasses, so each insert call on them is an unchecked call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MBProfileDao_Impl implements MBProfileDao {
  // Serializes the profile settings object into the `settings` text column when binding, and
  // parses it back when mb_profiles rows are read by getProfiles and getProfile.
  private final ProfileSettingsConverter __profileSettingsConverter = new ProfileSettingsConverter();

  // Used only for the `items` column of mb_profile_folder_items: toString when binding, and
  // toObject in both folder lookups.
  private final FolderItemsConverter __folderItemsConverter = new FolderItemsConverter();

  // Converts the itemInfo value of mb_profile_item_info rows; the insert adapter writes with it
  // and getItemInfo reads with it.
  private final ItemInfoConverter __itemInfoConverter = new ItemInfoConverter();

  // Converts the `info` column of mb_profile_files_info in both directions.
  private final FilesInfoConverter __filesInfoConverter = new FilesInfoConverter();

  // Converts the `details` column of mb_profile_all_details. It is shared by the insert adapter
  // and by both getAllDetails lookups, so both read paths parse the same text format.
  private final AllDetailsConverter __allDetailsConverter = new AllDetailsConverter();

  // Converts the `askExperts` column of mb_profile_discussions rows.
  private final AskExpertsConverter __askExpertsConverter = new AskExpertsConverter();

  // Converts the `reviews` column of mb_profile_reviews rows.
  private final ReviewsConverter __reviewsConverter = new ReviewsConverter();

  // Converts the `instructions` column of mb_profile_instructions rows.
  private final InstructionsConverter __instructionsConverter = new InstructionsConverter();

  // The single database that every adapter and query runs against. It supplies the transaction
  // calls used by the insert methods and the query call used by the getters.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement for mb_profiles. It is created once in the constructor
  // and reused by both insertProfile and insertProfiles.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbProfile;

  // Adapter behind insertFolderItems; writes to mb_profile_folder_items.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbFolderItems;

  // Adapter behind insertItemInfo; writes to mb_profile_item_info.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbItemInfo;

  // Adapter behind insertFilesInfo; writes to mb_profile_files_info.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbFilesInfo;

  // Adapter behind insertAllDetails; writes to mb_profile_all_details.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbAllDetails;

  // Adapter behind insertDiscussions; writes to mb_profile_discussions, whose structured column is
  // askExperts.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbDiscussions;

  // Adapter behind insertReviews; writes to mb_profile_reviews.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbReviews;

  // Adapter behind insertInstructions; writes to mb_profile_instructions.
  private final EntityInsertionAdapter __insertionAdapterOfEntityDbInstructions;

  // The database must be supplied here. All eight adapters are bound to it at once, so this
  // instance cannot later be pointed at another database.
  public MBProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous adapter supplies two things: the SQL text, and a bind method that fills that
    // SQL's placeholders from one entity.
    this.__insertionAdapterOfEntityDbProfile = new EntityInsertionAdapter<EntityDbProfile>(__db) {
      @Override
      public String createQuery() {
        // The column list and the fifteen placeholders must stay in the same order as the bind
        // indices below. Adding a column means adding a "?" and shifting nothing else. Because of
        // OR REPLACE, a row that collides with an existing row on the table's unique or primary
        // key replaces that row instead of failing. `order` is backticked because ORDER is an SQL
        // keyword.
        return "INSERT OR REPLACE INTO `mb_profiles`(`tenant`,`userId`,`order`,`id`,`name`,`profileId`,`profileName`,`teamSiteId`,`thumbnailId`,`description`,`settings`,`isPublished`,`isPredicted`,`createTime`,`lastModifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The stmt indices are 1-based and follow the column order of createQuery. Example: tenant
      // "t1", a null userId and order 3 bind as 1→"t1", 2→NULL, 3→3.
      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbProfile value) {
        // Every reference-typed getter is null-checked first because bindString does not accept
        // null; a null value is stored as SQL NULL instead.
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
        // order is bound directly with bindLong and has no null branch, so the getter's value
        // always lands as a number, never NULL.
        stmt.bindLong(3, value.getOrder());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getProfileId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfileId());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProfileName());
        }
        if (value.getTeamSiteId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTeamSiteId());
        }
        if (value.getThumbnailId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbnailId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        // The settings object is first turned into text. If the converter returns null, the column
        // is stored as NULL, the same as any other missing string.
        final String _tmp;
        _tmp = __profileSettingsConverter.toString(value.getSettings());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // The two flags are stored as integers, 1 for true and 0 for false. The read paths turn
        // them back with "!= 0", so any nonzero value stored in the column reads as true.
        final int _tmp_1;
        _tmp_1 = value.isPublished() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPredicted() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // createTime and lastModifyTime are written exactly as the entity holds them, as strings.
        // No parsing or formatting happens at this layer.
        if (value.getCreateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreateTime());
        }
        if (value.getLastModifyTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastModifyTime());
        }
      }
    };
    // All seven detail adapters share the same five leading columns (tenant, userId,
    // profileVersionId, an id column, fullPath) and differ only in the id column's name and the
    // one converted payload column.
    this.__insertionAdapterOfEntityDbFolderItems = new EntityInsertionAdapter<EntityDbFolderItems>(__db) {
      @Override
      public String createQuery() {
        // The fourth column here is folderId. The two folder lookups match on either folderId or
        // fullPath, so both should be set for a row to be found both ways.
        return "INSERT OR REPLACE INTO `mb_profile_folder_items`(`tenant`,`userId`,`profileVersionId`,`folderId`,`fullPath`,`items`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbFolderItems value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // The items payload is serialized through its converter; a null result becomes SQL NULL in
        // column 6.
        _tmp = __folderItemsConverter.toString(value.getItems());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Binds an item-info entity. Its id column is itemId, which getItemInfo matches on.
    this.__insertionAdapterOfEntityDbItemInfo = new EntityInsertionAdapter<EntityDbItemInfo>(__db) {
      @Override
      public String createQuery() {
        // Same six-column shape as the folder table, with itemId and itemInfo in place of folderId
        // and items.
        return "INSERT OR REPLACE INTO `mb_profile_item_info`(`tenant`,`userId`,`profileVersionId`,`itemId`,`fullPath`,`itemInfo`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbItemInfo value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // itemInfo is stored as text produced by its converter, and getItemInfo reads it back with
        // the same converter instance.
        _tmp = __itemInfoConverter.toString(value.getItemInfo());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Binds a files-info entity. getFilesInfo looks rows up by fullPath, not by the fileId stored
    // in column 4.
    this.__insertionAdapterOfEntityDbFilesInfo = new EntityInsertionAdapter<EntityDbFilesInfo>(__db) {
      @Override
      public String createQuery() {
        // The payload column here is named `info`, unlike the other detail tables, which name it
        // after their content.
        return "INSERT OR REPLACE INTO `mb_profile_files_info`(`tenant`,`userId`,`profileVersionId`,`fileId`,`fullPath`,`info`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbFilesInfo value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // A null from the files-info converter is written as NULL, and the row is still inserted.
        _tmp = __filesInfoConverter.toString(value.getInfo());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Binds an all-details entity. Both fileId and fullPath matter for it, because getAllDetails
    // and getAllDetailsByFullPath filter on one or the other.
    this.__insertionAdapterOfEntityDbAllDetails = new EntityInsertionAdapter<EntityDbAllDetails>(__db) {
      @Override
      public String createQuery() {
        // The column list matches the discussions, reviews and instructions tables except for the
        // payload column `details`.
        return "INSERT OR REPLACE INTO `mb_profile_all_details`(`tenant`,`userId`,`profileVersionId`,`fileId`,`fullPath`,`details`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbAllDetails value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // The details payload goes through the same converter instance that the two getAllDetails
        // lookups use to parse it.
        _tmp = __allDetailsConverter.toString(value.getDetails());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Binds a discussions entity, whose payload is the askExperts value.
    this.__insertionAdapterOfEntityDbDiscussions = new EntityInsertionAdapter<EntityDbDiscussions>(__db) {
      @Override
      public String createQuery() {
        // Rows are later found only by fullPath (getDiscussionsByFullPath); fileId is stored but
        // is not used as a filter by any query in this class.
        return "INSERT OR REPLACE INTO `mb_profile_discussions`(`tenant`,`userId`,`profileVersionId`,`fileId`,`fullPath`,`askExperts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbDiscussions value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // askExperts is serialized to text; a null result binds SQL NULL at placeholder 6.
        _tmp = __askExpertsConverter.toString(value.getAskExperts());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Binds a reviews entity; getReviewsByFullPath reads these rows back.
    this.__insertionAdapterOfEntityDbReviews = new EntityInsertionAdapter<EntityDbReviews>(__db) {
      @Override
      public String createQuery() {
        // Same tenant, userId, profileVersionId, fileId, fullPath prefix as the other detail
        // tables, followed by the reviews payload.
        return "INSERT OR REPLACE INTO `mb_profile_reviews`(`tenant`,`userId`,`profileVersionId`,`fileId`,`fullPath`,`reviews`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbReviews value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // The reviews converter output fills placeholder 6, or NULL when it returns null.
        _tmp = __reviewsConverter.toString(value.getReviews());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Binds an instructions entity; getInstructionsByFullPath reads these rows back.
    this.__insertionAdapterOfEntityDbInstructions = new EntityInsertionAdapter<EntityDbInstructions>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders for six columns. The bind order below must match this list one for one.
        return "INSERT OR REPLACE INTO `mb_profile_instructions`(`tenant`,`userId`,`profileVersionId`,`fileId`,`fullPath`,`instructions`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDbInstructions value) {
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
        if (value.getProfileVersionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileVersionId());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileId());
        }
        if (value.getFullPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullPath());
        }
        final String _tmp;
        // The instructions payload is converted to text the same way as the other detail payloads;
        // null becomes NULL.
        _tmp = __instructionsConverter.toString(value.getInstructions());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
  }

  // Writes or replaces one profile row.
  @Override
  public void insertProfile(final EntityDbProfile profile) {
    // The insert runs inside a transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back. If a transaction is already open on this
    // thread, the work joins it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbProfile.insert(profile);
      // Marking success before the finally block is what makes endTransaction commit rather than
      // roll back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path, including exceptions, so the transaction is never left
      // open.
      __db.endTransaction();
    }
  }

  // Writes all profiles in one transaction, so the batch is all-or-nothing. If binding or
  // inserting any element throws, every earlier row in the list is rolled back too. An empty list
  // runs no statements and commits nothing.
  @Override
  public void insertProfiles(final List<EntityDbProfile> profiles) {
    __db.beginTransaction();
    try {
      // The adapter inserts the elements one after another in list order. With OR REPLACE, two
      // elements sharing a key leave only the later one in the table.
      __insertionAdapterOfEntityDbProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one folder-items row in its own transaction.
  @Override
  public void insertFolderItems(final EntityDbFolderItems items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbFolderItems.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one item-info row; it commits only if the insert does not throw.
  @Override
  public void insertItemInfo(final EntityDbItemInfo itemInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbItemInfo.insert(itemInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one files-info row inside a transaction.
  @Override
  public void insertFilesInfo(final EntityDbFilesInfo filesInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbFilesInfo.insert(filesInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one all-details row inside a transaction. That single row then serves both
  // the fileId lookup and the fullPath lookup.
  @Override
  public void insertAllDetails(final EntityDbAllDetails allDetails) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbAllDetails.insert(allDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one discussions row inside a transaction.
  @Override
  public void insertDiscussions(final EntityDbDiscussions discussions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbDiscussions.insert(discussions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one reviews row inside a transaction.
  @Override
  public void insertReviews(final EntityDbReviews reviews) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbReviews.insert(reviews);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes or replaces one instructions row inside a transaction.
  @Override
  public void insertInstructions(final EntityDbInstructions instructions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDbInstructions.insert(instructions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every profile of one tenant and user as a new list, sorted by the order column. No
  // match yields an empty list, not null.
  @Override
  public List<EntityDbProfile> getProfiles(String tenant, String userId) {
    // The sort is on `order` alone, so rows with equal order values come back in whatever order
    // SQLite yields them. Example: stored orders 5, 0, 2 come back as 0, 2, 5.
    final String _sql = "SELECT * FROM mb_profiles WHERE mb_profiles.tenant = ? AND mb_profiles.userId = ? ORDER BY `order` ASC";
    // acquire takes a query object from Room's shared pool sized for two arguments. The release in
    // the finally block returns it there, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // With "= ?", a NULL argument never equals anything in SQL. A null tenant or userId therefore
    // matches no rows and the result is an empty list rather than an error.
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
    // The query runs immediately on the calling thread, and the cursor must be closed, which the
    // finally block does on every path.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // fast with an exception if the table lacks a column this code expects.
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
      final int _cursorIndexOfTeamSiteId = _cursor.getColumnIndexOrThrow("teamSiteId");
      final int _cursorIndexOfThumbnailId = _cursor.getColumnIndexOrThrow("thumbnailId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("settings");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("isPublished");
      final int _cursorIndexOfPredicted = _cursor.getColumnIndexOrThrow("isPredicted");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfLastModifyTime = _cursor.getColumnIndexOrThrow("lastModifyTime");
      // getCount only sets the list's initial capacity; the list itself is filled by the loop that
      // follows.
      final List<EntityDbProfile> _result = new ArrayList<EntityDbProfile>(_cursor.getCount());
      // moveToNext steps through every matching row, and each row becomes one new entity, so the
      // list size equals the row count.
      while(_cursor.moveToNext()) {
        final EntityDbProfile _item;
        _item = new EntityDbProfile();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _item.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpOrder;
        // order is read as an int, matching the bindLong used when it was written.
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _item.setProfileId(_tmpProfileId);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _item.setProfileName(_tmpProfileName);
        final String _tmpTeamSiteId;
        _tmpTeamSiteId = _cursor.getString(_cursorIndexOfTeamSiteId);
        _item.setTeamSiteId(_tmpTeamSiteId);
        final String _tmpThumbnailId;
        _tmpThumbnailId = _cursor.getString(_cursorIndexOfThumbnailId);
        _item.setThumbnailId(_tmpThumbnailId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmp;
        // The raw settings text, which may be null if NULL was stored, is handed to the converter,
        // and whatever toObject returns is stored on the entity.
        _tmp = _cursor.getString(_cursorIndexOfSettings);
        _item.setSettings(__profileSettingsConverter.toObject(_tmp));
        final boolean _tmpPublished;
        final int _tmp_1;
        // Reverses the 1/0 encoding from the insert adapter: 1 becomes true, 0 becomes false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_1 != 0;
        _item.setPublished(_tmpPublished);
        final boolean _tmpPredicted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPredicted);
        _tmpPredicted = _tmp_2 != 0;
        _item.setPredicted(_tmpPredicted);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLastModifyTime;
        _tmpLastModifyTime = _cursor.getString(_cursorIndexOfLastModifyTime);
        _item.setLastModifyTime(_tmpLastModifyTime);
        _result.add(_item);
      }
      // The result is returned from inside try, so the finally block closes the cursor and
      // releases the statement after the list is built.
      return _result;
    } finally {
      // The cursor is closed before the statement is released; both steps run even if reading a
      // row threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one profile by tenant, user and id, or returns null when none matches.
  @Override
  public EntityDbProfile getProfile(String tenant, String userId, String id) {
    // No ORDER BY, so if several rows share these three values, only the first row SQLite returns
    // is read.
    final String _sql = "SELECT * FROM mb_profiles WHERE mb_profiles.tenant = ? AND mb_profiles.userId = ? AND mb_profiles.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profileId");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profileName");
      final int _cursorIndexOfTeamSiteId = _cursor.getColumnIndexOrThrow("teamSiteId");
      final int _cursorIndexOfThumbnailId = _cursor.getColumnIndexOrThrow("thumbnailId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfSettings = _cursor.getColumnIndexOrThrow("settings");
      final int _cursorIndexOfPublished = _cursor.getColumnIndexOrThrow("isPublished");
      final int _cursorIndexOfPredicted = _cursor.getColumnIndexOrThrow("isPredicted");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfLastModifyTime = _cursor.getColumnIndexOrThrow("lastModifyTime");
      final EntityDbProfile _result;
      // moveToFirst returns false on an empty result, which leads to the null branch. Otherwise
      // only that first row is converted.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbProfile();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.setProfileId(_tmpProfileId);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        _result.setProfileName(_tmpProfileName);
        final String _tmpTeamSiteId;
        _tmpTeamSiteId = _cursor.getString(_cursorIndexOfTeamSiteId);
        _result.setTeamSiteId(_tmpTeamSiteId);
        final String _tmpThumbnailId;
        _tmpThumbnailId = _cursor.getString(_cursorIndexOfThumbnailId);
        _result.setThumbnailId(_tmpThumbnailId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSettings);
        _result.setSettings(__profileSettingsConverter.toObject(_tmp));
        final boolean _tmpPublished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
        _tmpPublished = _tmp_1 != 0;
        _result.setPublished(_tmpPublished);
        final boolean _tmpPredicted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPredicted);
        _tmpPredicted = _tmp_2 != 0;
        _result.setPredicted(_tmpPredicted);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpLastModifyTime;
        _tmpLastModifyTime = _cursor.getString(_cursorIndexOfLastModifyTime);
        _result.setLastModifyTime(_tmpLastModifyTime);
      } else {
        // No matching row, or a null argument (since "= NULL" never matches), gives null, so
        // callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one folder-items row by its path instead of its folderId, within one tenant, user and
  // profile version.
  @Override
  public EntityDbFolderItems getFolderItemsByFullPath(String tenant, String userId,
      String versionId, String fullPath) {
    // All four filters must match. A row written with a null fullPath can never be found by this
    // query, because a NULL argument matches nothing.
    final String _sql = "SELECT * FROM mb_profile_folder_items WHERE mb_profile_folder_items.tenant = ? AND mb_profile_folder_items.userId = ? AND mb_profile_folder_items.profileVersionId = ? AND mb_profile_folder_items.fullPath = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("items");
      final EntityDbFolderItems _result;
      // Only the first matching row is read; the method returns null when there is none.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbFolderItems();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItems);
        // The items text is parsed by the same converter that wrote it in insertFolderItems.
        _result.setItems(__folderItemsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getFolderItemsByFullPath except that the fourth filter is folderId, so the same stored
  // row can be reached either way.
  @Override
  public EntityDbFolderItems getFolderItems(String tenant, String userId, String versionId,
      String folderId) {
    // Four arguments bound in the order tenant, userId, versionId, folderId, matching the four
    // placeholders.
    final String _sql = "SELECT * FROM mb_profile_folder_items WHERE mb_profile_folder_items.tenant = ? AND mb_profile_folder_items.userId = ? AND mb_profile_folder_items.profileVersionId = ? AND mb_profile_folder_items.folderId = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFolderId = _cursor.getColumnIndexOrThrow("folderId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfItems = _cursor.getColumnIndexOrThrow("items");
      final EntityDbFolderItems _result;
      if(_cursor.moveToFirst()) {
        _result = new EntityDbFolderItems();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFolderId;
        _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItems);
        // The items column is converted back into an object before the entity is returned.
        _result.setItems(__folderItemsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one item-info row by itemId within a tenant, user and profile version.
  @Override
  public EntityDbItemInfo getItemInfo(String tenant, String userId, String versionId,
      String itemId) {
    // The fourth placeholder is itemId. fullPath is stored in this table but is not a filter in
    // any query in this class.
    final String _sql = "SELECT * FROM mb_profile_item_info WHERE mb_profile_item_info.tenant = ? AND mb_profile_item_info.userId = ? AND mb_profile_item_info.profileVersionId = ? AND mb_profile_item_info.itemId = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("itemId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfItemInfo = _cursor.getColumnIndexOrThrow("itemInfo");
      final EntityDbItemInfo _result;
      // Without a row, null is returned and the converter is never called.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbItemInfo();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        _result.setItemId(_tmpItemId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfItemInfo);
        // itemInfo is restored through its converter and the other five columns are copied as
        // plain strings.
        _result.setItemInfo(__itemInfoConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntityDbFilesInfo getFilesInfo(String tenant, String userId, String versionId,
      String fullPath) {
    // The fourth placeholder is compared against the fullPath column; the returned row's fileId
    // is whatever was stored with that path.
    final String _sql = "SELECT * FROM mb_profile_files_info WHERE mb_profile_files_info.tenant = ? AND mb_profile_files_info.userId = ? AND mb_profile_files_info.profileVersionId = ? AND mb_profile_files_info.fullPath = ?";
    // Four arguments. The statement goes back to the pool in the finally block whether or not a
    // row was found.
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
      final EntityDbFilesInfo _result;
      // Only the first matching row is used; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbFilesInfo();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInfo);
        // The info column is parsed with the converter that insertFilesInfo used to write it.
        _result.setInfo(__filesInfoConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one all-details row by fileId; getAllDetailsByFullPath reads the same table by path.
  @Override
  public EntityDbAllDetails getAllDetails(String tenant, String userId, String versionId,
      String fileId) {
    // The fourth filter is fileId. A null fileId argument binds NULL and therefore returns null.
    final String _sql = "SELECT * FROM mb_profile_all_details WHERE mb_profile_all_details.tenant = ? AND mb_profile_all_details.userId = ? AND mb_profile_all_details.profileVersionId = ? AND mb_profile_all_details.fileId = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final EntityDbAllDetails _result;
      // The entity is built only when moveToFirst succeeds; an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbAllDetails();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDetails);
        // The details text is parsed by the same converter instance used by
        // getAllDetailsByFullPath and insertAllDetails.
        _result.setDetails(__allDetailsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same table and result shape as getAllDetails, but matched on fullPath. A row written with both
  // fields set can be reached either way.
  @Override
  public EntityDbAllDetails getAllDetailsByFullPath(String tenant, String userId, String versionId,
      String path) {
    // The path parameter is bound as the fourth placeholder and compared with the fullPath column.
    final String _sql = "SELECT * FROM mb_profile_all_details WHERE mb_profile_all_details.tenant = ? AND mb_profile_all_details.userId = ? AND mb_profile_all_details.profileVersionId = ? AND mb_profile_all_details.fullPath = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final EntityDbAllDetails _result;
      // If several rows share this path within the same tenant, user and version, only the first
      // one SQLite returns is read.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbAllDetails();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDetails);
        // The details payload is converted back into an object; the other fields are copied as
        // stored strings.
        _result.setDetails(__allDetailsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one discussions row by path within a tenant, user and profile version, or returns
  // null.
  @Override
  public EntityDbDiscussions getDiscussionsByFullPath(String tenant, String userId,
      String versionId, String fullPath) {
    // The fourth placeholder is compared with fullPath; fileId is read back but not filtered on.
    final String _sql = "SELECT * FROM mb_profile_discussions WHERE mb_profile_discussions.tenant = ? AND mb_profile_discussions.userId = ? AND mb_profile_discussions.profileVersionId = ? AND mb_profile_discussions.fullPath = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfAskExperts = _cursor.getColumnIndexOrThrow("askExperts");
      final EntityDbDiscussions _result;
      // Only the first row is read; no rows means a null result.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbDiscussions();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAskExperts);
        // The askExperts text is restored through the converter that insertDiscussions used.
        _result.setAskExperts(__askExpertsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one reviews row by path within a tenant, user and profile version, or returns null.
  @Override
  public EntityDbReviews getReviewsByFullPath(String tenant, String userId, String versionId,
      String fullPath) {
    // All four conditions are ANDed, and each one uses "=", so a null argument makes the whole
    // lookup return null.
    final String _sql = "SELECT * FROM mb_profile_reviews WHERE mb_profile_reviews.tenant = ? AND mb_profile_reviews.userId = ? AND mb_profile_reviews.profileVersionId = ? AND mb_profile_reviews.fullPath = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfReviews = _cursor.getColumnIndexOrThrow("reviews");
      final EntityDbReviews _result;
      // The entity is built from the first row only; with no row, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbReviews();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReviews);
        // The reviews payload is parsed with the same converter instance that wrote it.
        _result.setReviews(__reviewsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one instructions row by path within a tenant, user and profile version, or returns
  // null.
  @Override
  public EntityDbInstructions getInstructionsByFullPath(String tenant, String userId,
      String versionId, String fullPath) {
    // Same four-filter shape as the other by-path lookups, applied to mb_profile_instructions.
    final String _sql = "SELECT * FROM mb_profile_instructions WHERE mb_profile_instructions.tenant = ? AND mb_profile_instructions.userId = ? AND mb_profile_instructions.profileVersionId = ? AND mb_profile_instructions.fullPath = ?";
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
    if (versionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionId);
    }
    _argIndex = 4;
    if (fullPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfProfileVersionId = _cursor.getColumnIndexOrThrow("profileVersionId");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFullPath = _cursor.getColumnIndexOrThrow("fullPath");
      final int _cursorIndexOfInstructions = _cursor.getColumnIndexOrThrow("instructions");
      final EntityDbInstructions _result;
      // Only the first matching row is read; an empty result leads to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new EntityDbInstructions();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _result.setTenant(_tmpTenant);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpProfileVersionId;
        _tmpProfileVersionId = _cursor.getString(_cursorIndexOfProfileVersionId);
        _result.setProfileVersionId(_tmpProfileVersionId);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _result.setFileId(_tmpFileId);
        final String _tmpFullPath;
        _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
        _result.setFullPath(_tmpFullPath);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInstructions);
        // The instructions text is converted back into an object before the entity is returned.
        _result.setInstructions(__instructionsConverter.toObject(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions while reading columns, so the cursor is closed
      // and the pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }
}
