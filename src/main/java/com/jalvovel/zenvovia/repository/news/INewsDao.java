/*
 * A local store for announcements: it reads the rows marked viewed and inserts the given rows.
 */
package com.jalvovel.zenvovia.repository.news;

public interface INewsDao {

    EntityNewsInfo[] getAllViewedNews();

    void saveAll(EntityNewsInfo... newsInfo);
}
