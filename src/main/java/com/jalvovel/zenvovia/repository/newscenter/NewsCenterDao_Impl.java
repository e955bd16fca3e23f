/*
 * Stores a news feed in three SQLite tables through Room: stories, channels, and link rows that
 * join a channel's versionId to a story's versionId. The constructor builds each insert,
 * keyed-delete and bulk-delete statement once, and the fields keep them for reuse. Every write
 * method runs inside its own transaction on __db. Every read binds its parameters into a pooled
 * RoomSQLiteQuery, copies each cursor row into a new entity, and closes the cursor and releases
 * the query in a finally block. The four public update and delete methods call the superclass
 * version inside one transaction, so whatever that version writes commits or rolls back as a unit.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.newscenter.entity.ChannelStoryRef;
import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsChannel;
import com.jalvovel.zenvovia.repository.newscenter.entity.EntityNewsStory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NewsCenterDao_Impl extends NewsCenterDao {
  /**
   * Database that runs every statement and query here; each write is bracketed by its
   * beginTransaction and endTransaction.
   */
  private final RoomDatabase __db;

  /**
   * The insert adapters use INSERT OR REPLACE, so a row that collides with an existing unique key
   * replaces the stored row instead of raising a constraint error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityNewsStory;

  private final EntityInsertionAdapter __insertionAdapterOfEntityNewsChannel;

  private final EntityInsertionAdapter __insertionAdapterOfChannelStoryRef;

  /**
   * The delete adapters remove rows whose key columns equal those of each passed entity; other
   * fields of the entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEntityNewsStory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelStoryRef;

  /**
   * Shared statements are compiled once and handed out through acquire(); every caller must
   * release() them in a finally block so they can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsStories;

  private final SharedSQLiteStatement __preparedStmtOfClearNewsChannels;

  public NewsCenterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityNewsStory = new EntityInsertionAdapter<EntityNewsStory>(__db) {
      @Override
      public String createQuery() {
        // The bind() below fills placeholders 1 to 5 in the order of this column list; adding a
        // column means updating both places together.
        return "INSERT OR REPLACE INTO `news_center_stories`(`tenant`,`versionId`,`name`,`publishTime`,`newsStory`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityNewsStory value) {
        // Null strings are bound as SQL NULL because bindString does not accept null.
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // publishTime is a primitive long, so it never needs a null branch.
        stmt.bindLong(4, value.getPublishTime());
        if (value.getNewsStory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNewsStory());
        }
      }
    };
    this.__insertionAdapterOfEntityNewsChannel = new EntityInsertionAdapter<EntityNewsChannel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `news_center_channel`(`tenant`,`versionId`,`order`,`isSubscribed`,`newsChannel`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityNewsChannel value) {
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionId());
        }
        stmt.bindLong(3, value.getOrder());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getNewsChannels reads any
        // non-zero value back as true.
        _tmp = value.isSubscribed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getNewsChannel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNewsChannel());
        }
      }
    };
    this.__insertionAdapterOfChannelStoryRef = new EntityInsertionAdapter<ChannelStoryRef>(__db) {
      @Override
      public String createQuery() {
        // Each link row ties one channel versionId to one story versionId; the same pair inserted
        // again replaces the existing row instead of failing on a unique key.
        return "INSERT OR REPLACE INTO `news_center_channel_story_refs`(`channelVersionId`,`storyVersionId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelStoryRef value) {
        if (value.getChannelVersionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelVersionId());
        }
        if (value.getStoryVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoryVersionId());
        }
      }
    };
    this.__deletionAdapterOfEntityNewsStory = new EntityDeletionOrUpdateAdapter<EntityNewsStory>(__db) {
      @Override
      public String createQuery() {
        // Matches on tenant and versionId only, so two story objects that differ only in name,
        // time or body delete the same row.
        return "DELETE FROM `news_center_stories` WHERE `tenant` = ? AND `versionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityNewsStory value) {
        // If tenant or versionId is null it is bound as NULL, and `tenant = NULL` is never true in
        // SQL, so such a story deletes nothing.
        if (value.getTenant() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTenant());
        }
        if (value.getVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionId());
        }
      }
    };
    this.__deletionAdapterOfChannelStoryRef = new EntityDeletionOrUpdateAdapter<ChannelStoryRef>(__db) {
      @Override
      public String createQuery() {
        // Matches on both ids; a link row is removed only when the channel id and the story id
        // both match.
        return "DELETE FROM `news_center_channel_story_refs` WHERE `channelVersionId` = ? AND `storyVersionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelStoryRef value) {
        if (value.getChannelVersionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelVersionId());
        }
        if (value.getStoryVersionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStoryVersionId());
        }
      }
    };
    this.__preparedStmtOfDeleteNewsStories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are inclusive: with start 100 and end 200, stories published at exactly 100
        // and at 200 are both removed. If start is greater than end, no row matches.
        final String _query = "DELETE FROM news_center_stories WHERE news_center_stories.tenant = ? AND news_center_stories.publishTime >= ? AND news_center_stories.publishTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearNewsChannels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only one subscription group of one tenant; channels of that tenant with the
        // other flag value stay.
        final String _query = "DELETE FROM news_center_channel WHERE news_center_channel.tenant = ? AND news_center_channel.isSubscribed = ?";
        return _query;
      }
    };
  }

  /**
   * Acquires the shared statement, binds tenant and the 1/0 flag, and deletes inside a
   * transaction. The finally block ends the transaction and then returns the statement even when
   * execution throws.
   */
  @Override
  void clearNewsChannels(String tenant, boolean isSubscribed) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNewsChannels.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (tenant == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tenant);
      }
      _argIndex = 2;
      final int _tmp;
      _tmp = isSubscribed ? 1 : 0;
      // Bound as 1 or 0 so that it compares equal to the values the channel insert adapter stores.
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNewsChannels.release(_stmt);
    }
  }

  /**
   * Deletes each listed story by tenant and versionId in one transaction, so one failure rolls
   * back all of them; an empty list changes nothing. Link rows that point at the removed stories
   * are left behind, and getNoStoriesRefs can find them later.
   */
  @Override
  void deleteChannelStories(List<EntityNewsStory> stories) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntityNewsStory.handleMultiple(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the given link rows in one transaction; the stories and channels they pointed to are
   * not touched.
   */
  @Override
  void deleteChannelStoryRefs(List<ChannelStoryRef> refs) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfChannelStoryRef.handleMultiple(refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all of a tenant's stories whose publishTime lies in [startTime, endTime], whatever
   * channel they belong to. Link rows that still reference them remain.
   */
  @Override
  void deleteNewsStories(String tenant, long startTime, long endTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsStories.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (tenant == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tenant);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, startTime);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, endTime);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewsStories.release(_stmt);
    }
  }

  /**
   * Returns the stories reached from one channel through its link rows, within an inclusive time
   * window, newest first, with ties broken by name descending.
   */
  @Override
  List<EntityNewsStory> getChannelWithStories(String tenant, String channelVersionId,
      long startTime, long endTime) {
    // The tenant filter applies to the channel row; stories are joined on versionId alone, so a
    // story row is included whenever its versionId appears in one of the channel's link rows.
    final String _sql = "SELECT stories.* FROM news_center_channel channel  INNER JOIN news_center_channel_story_refs ref ON ref.channelVersionId = channel.versionId  INNER JOIN news_center_stories stories ON stories.versionId = ref.storyVersionId  WHERE channel.tenant == ? AND channel.versionId == ? AND stories.publishTime >= ? AND stories.publishTime <= ? ORDER BY stories.publishTime DESC, stories.name DESC ";
    // Takes a pooled query sized for 4 arguments; it must be released after the cursor is closed,
    // as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 2;
    if (channelVersionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelVersionId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast with an exception if the table no longer has a column the
      // entity needs, instead of reading column -1.
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("versionId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("publishTime");
      final int _cursorIndexOfNewsStory = _cursor.getColumnIndexOrThrow("newsStory");
      // The list is sized to the row count; when no rows match, the method returns an empty list,
      // never null.
      final List<EntityNewsStory> _result = new ArrayList<EntityNewsStory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityNewsStory _item;
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpPublishTime;
        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        final String _tmpNewsStory;
        _tmpNewsStory = _cursor.getString(_cursorIndexOfNewsStory);
        _item = new EntityNewsStory(_tmpTenant,_tmpVersionId,_tmpName,_tmpPublishTime,_tmpNewsStory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one tenant's channels with the given subscription flag, in ascending `order`. The column
   * name is quoted because ORDER is an SQL keyword.
   */
  @Override
  List<EntityNewsChannel> getNewsChannels(String tenant, boolean isSubscribed) {
    final String _sql = "SELECT * FROM news_center_channel WHERE news_center_channel.tenant = ? AND news_center_channel.isSubscribed = ? ORDER BY news_center_channel.`order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = isSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("versionId");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSubscribed = _cursor.getColumnIndexOrThrow("isSubscribed");
      final int _cursorIndexOfNewsChannel = _cursor.getColumnIndexOrThrow("newsChannel");
      final List<EntityNewsChannel> _result = new ArrayList<EntityNewsChannel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityNewsChannel _item;
        // Unlike stories, channels are built with a no-argument constructor and filled through
        // setters, one column at a time.
        _item = new EntityNewsChannel();
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        _item.setTenant(_tmpTenant);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        _item.setVersionId(_tmpVersionId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final boolean _tmpIsSubscribed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSubscribed);
        // Any non-zero stored value counts as subscribed, matching the 1/0 written on insert.
        _tmpIsSubscribed = _tmp_1 != 0;
        _item.setSubscribed(_tmpIsSubscribed);
        final String _tmpNewsChannel;
        _tmpNewsChannel = _cursor.getString(_cursorIndexOfNewsChannel);
        _item.setNewsChannel(_tmpNewsChannel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All stories of one tenant, across every channel, newest publishTime first and then by name
   * descending.
   */
  @Override
  List<EntityNewsStory> getNewsStories(String tenant) {
    final String _sql = "SELECT * FROM news_center_stories WHERE news_center_stories.tenant = ? ORDER BY news_center_stories.publishTime DESC, news_center_stories.name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tenant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenant);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTenant = _cursor.getColumnIndexOrThrow("tenant");
      final int _cursorIndexOfVersionId = _cursor.getColumnIndexOrThrow("versionId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPublishTime = _cursor.getColumnIndexOrThrow("publishTime");
      final int _cursorIndexOfNewsStory = _cursor.getColumnIndexOrThrow("newsStory");
      final List<EntityNewsStory> _result = new ArrayList<EntityNewsStory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityNewsStory _item;
        final String _tmpTenant;
        _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
        final String _tmpVersionId;
        _tmpVersionId = _cursor.getString(_cursorIndexOfVersionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpPublishTime;
        _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        final String _tmpNewsStory;
        _tmpNewsStory = _cursor.getString(_cursorIndexOfNewsStory);
        _item = new EntityNewsStory(_tmpTenant,_tmpVersionId,_tmpName,_tmpPublishTime,_tmpNewsStory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Anti-join that finds link rows whose story no longer exists. The LEFT JOIN keeps every link
   * row, and stories.versionId is NULL exactly when no story matched. For example, a link (c1, s9)
   * with no story s9 is returned. It covers all tenants and also returns links whose
   * storyVersionId is itself NULL.
   */
  @Override
  List<ChannelStoryRef> getNoStoriesRefs() {
    final String _sql = "SELECT refs.* FROM news_center_channel_story_refs refs  LEFT JOIN  news_center_stories stories ON refs.storyVersionId == stories.versionId  WHERE stories.versionId IS NULL";
    // No placeholders, so the pooled query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChannelVersionId = _cursor.getColumnIndexOrThrow("channelVersionId");
      final int _cursorIndexOfStoryVersionId = _cursor.getColumnIndexOrThrow("storyVersionId");
      final List<ChannelStoryRef> _result = new ArrayList<ChannelStoryRef>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelStoryRef _item;
        _item = new ChannelStoryRef();
        final String _tmpChannelVersionId;
        _tmpChannelVersionId = _cursor.getString(_cursorIndexOfChannelVersionId);
        _item.setChannelVersionId(_tmpChannelVersionId);
        final String _tmpStoryVersionId;
        _tmpStoryVersionId = _cursor.getString(_cursorIndexOfStoryVersionId);
        _item.setStoryVersionId(_tmpStoryVersionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts all link rows in one transaction, so a failing row rolls back the whole list.
   */
  @Override
  void saveChannelStoryRefs(List<ChannelStoryRef> storyRefs) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelStoryRef.insert(storyRefs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all channels in one transaction; a channel that collides on a unique key replaces the
   * stored row.
   */
  @Override
  void saveNewsChannels(List<EntityNewsChannel> channels) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityNewsChannel.insert(channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all stories in one transaction; a story that collides with a stored one on a unique key
   * replaces it.
   */
  @Override
  void saveNewsStories(List<EntityNewsStory> stories) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityNewsStory.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass logic inside a transaction. If it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back its writes.
   */
  @Override
  public void updateAllStories(final String tenant, final List<EntityNewsStory> stories) {
    __db.beginTransaction();
    try {
      super.updateAllStories(tenant,stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same wrapping: the superclass work for this channel's stories and link rows commits only if it
   * finishes without throwing.
   */
  @Override
  public void updateChannelStories(final String tenant, final String channelId,
      final List<EntityNewsStory> stories, final List<ChannelStoryRef> refs) {
    __db.beginTransaction();
    try {
      super.updateChannelStories(tenant,channelId,stories,refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass channel update in one transaction, so a failure partway through leaves
   * the stored channels unchanged.
   */
  @Override
  public void updateChannels(final String tenant, final boolean isSubscribed,
      final List<EntityNewsChannel> channels) {
    __db.beginTransaction();
    try {
      super.updateChannels(tenant,isSubscribed,channels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This overload takes a tenant, channel and time range, and runs the superclass deletion in one
   * transaction. The list overload above deletes only by story key.
   */
  @Override
  public void deleteChannelStories(final String tenant, final String channelId, final long start,
      final long end) {
    __db.beginTransaction();
    try {
      super.deleteChannelStories(tenant,channelId,start,end);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
