/*
 * Room access to landing_page_news: insert one EntityNews, replacing any row that collides with
 * it, and look one up by tenantId.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface NewsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EntityNews news);

    @Query("SELECT * FROM landing_page_news WHERE landing_page_news.tenantId = :tenantId")
    EntityNews getNews(String tenantId);

}
