/*
 * Room DAO for the search_history and search_content_record tables. Both inserts replace any row
 * with a conflicting key. History is read newest-first with a row cap, while content records are
 * read and deleted by their tenant, appType and parent values.
 */
package com.jalvovel.zenvovia.repository.newsearch.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchContentRecord;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchHistoryRecord;

import java.util.List;

@Dao
public interface NewSearchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(EntitySearchHistoryRecord... history);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntitySearchContentRecord contentRecord);

    @Query("SELECT * FROM search_history ORDER BY search_history.httpTimestamp DESC LIMIT :limit")
    EntitySearchHistoryRecord[] getSearchHistory(int limit);

    /**
     * Each filter uses =, and in SQL a comparison with a bound NULL is never true, so a null
     * argument returns no rows.
     */
    @Query("SELECT * FROM search_content_record WHERE search_content_record.tenant = :tenant AND search_content_record.appType = :appType AND search_content_record.parent = :parent")
    List<EntitySearchContentRecord> getSearchContentRecord(String tenant, String appType, String parent);

    @Query("DELETE FROM search_content_record WHERE search_content_record.tenant = :tenant AND search_content_record.appType = :appType AND search_content_record.parent = :parent")
    int deleteSearchContentRecord(String tenant, String appType, String parent);

    /**
     * Deletes rows older than the row at zero-based offset limit in newest-first order. With 15
     * rows of distinct timestamps and limit 10, the subquery returns the 11th newest timestamp and
     * the 4 older rows go, leaving 11. With no more than limit rows the subquery yields NULL, so
     * nothing is deleted.
     */
    @Query("DELETE FROM search_history WHERE search_history.httpTimestamp < (SELECT search_history.httpTimestamp FROM search_history ORDER BY search_history.httpTimestamp DESC LIMIT :limit, 1)")
    int deleteSearchHistory(int limit);
}
