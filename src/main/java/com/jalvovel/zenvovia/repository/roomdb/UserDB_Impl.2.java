package com.jalvovel.zenvovia.repository.roomdb;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.jalvovel.zenvovia.repository.contentprofile.ContentProfileDao;
import com.jalvovel.zenvovia.repository.contentprofile.ContentProfileDao_Impl;

/**
 * Marks the class for New Relic's SQLite instrumentation, which the SQLiteInstrumentation.execSQL
 * calls below rely on.
 */
@Instrumented
public final class UserDB_Impl extends UserDB {

  /**
   * The field is volatile so the unsynchronized read in contentProfileDao sees a fully constructed
   * instance published by another thread.
   */
  private volatile ContentProfileDao _contentProfileDao;

  @Override
  public void clearAllTables() {
    // Clearing every table and vacuuming blocks for as long as the file takes to rewrite, so this
    // must not run on the main thread.
    super.assertNotMainThread();
    // The helper's writable handle is needed here, not a read-only one. The same handle is reused
    // for the checkpoint and VACUUM after the transaction ends.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All tables are cleared in one transaction, so readers see either the old data or fully
      // empty tables, never a half-cleared state.
      super.beginTransaction();
      // Statements on a framework SQLiteDatabase are routed through the New Relic instrumentation
      if (!((Object)_db instanceof SQLiteDatabase)) {
        // Each table is emptied with the same two-way branch. Only the SQL text differs between
        // blocks, so a new table needs a new block here and a matching name in
        // createInvalidationTracker.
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

      if (!((Object)_db instanceof SQLiteDatabase)) {
        _db.execSQL("DELETE FROM `mb_profiles`");
      } else {
        SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"DELETE FROM `mb_profiles`");
      }

      // Reached only when every DELETE has succeeded. Without it, endTransaction would roll back
      // the whole wipe.
      super.setTransactionSuccessful();
    } finally {
      // This sits in finally so the transaction is always closed. If any DELETE above throws,
      // setTransactionSuccessful was never reached, and every table rolls back together. The
      // checkpoint and VACUUM still run in that case.
      super.endTransaction();
      // Runs only after endTransaction so that the deletes are already committed. A FULL
      // checkpoint copies the write-ahead log back into the main database file, so the VACUUM that
      // follows works on the emptied pages. The result cursor is closed at once because only the
      // side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the file is left unshrunk, but the rows stay deleted.
      if (!_db.inTransaction()) {
        if (!((Object)_db instanceof SQLiteDatabase)) {
          // Rebuilds the database file to release the space freed by the deletes. It goes through
          // the same instrumentation branch as the deletes.
          _db.execSQL("VACUUM");
        } else {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db,"VACUUM");
        }
      }
    }
  }

  /**
   * Returns the single shared ContentProfileDao, creating it on the first call.
   */
  @Override
  public ContentProfileDao contentProfileDao() {
    // This is the fast path. Once the DAO exists, later calls return it without taking the lock.
    if (_contentProfileDao != null) {
      return _contentProfileDao;
    } else {
      // The null check is repeated under the lock so two threads racing past the first check still
      // create only one ContentProfileDao_Impl.
      synchronized(this) {
        if(_contentProfileDao == null) {
          // The DAO is bound to this database instance, so every caller shares the same DAO for
          // the life of the database.
          _contentProfileDao = new ContentProfileDao_Impl(this);
        }
        return _contentProfileDao;
      }
    }
  }

  /**
   * Built once by the database. Observers registered later can only watch the tables named here.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names are the tables whose changes notify observers. The list matches, in the same
    // order, the tables emptied in clearAllTables. A table added to one place but not the other is
    // either not watched or not cleared.
    return new InvalidationTracker(this, "delivery_option","content_profile","doc_center_folder","doc_center_document","search_history","search_content_record","ws_special_id","workspace_info","announcement","home_content","doc_center_doc_detail","doc_center_review","doc_center_instruction","doc_center_discussion","workspace_content","doc_center_custom_property","doc_center_thumbnail","your_frequently_used_contents","livesend_offline","folder_items_new","content_discovery_profile","doc_center_profile_new","profile_top_performer","profile_top_view","landing_page_news","content_discovery_search_facets","content_discovery_favorite","blade_opportunity","user_space","ws_content_v2","ws2_delivery","ws2_action","contextual_info","workspace_contextual_folder","ws2_custom_properties","workspace2_folder_content","ws_folder_offline","feature_manager","news_center_stories","news_center_channel","news_center_channel_story_refs","profile_performer_top_view","ws2_content_detail","ws_folder_v2","ws_content_detail_v2","dc_folder","recent_content","mb_profile_folder_items","mb_profile_item_info","mb_profile_files_info","mb_profile_all_details","mb_profile_discussions","mb_profile_reviews","mb_profile_instructions","mb_profiles");
  }
}
