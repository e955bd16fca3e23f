/*
 * Declares insertion and a synchronous lookup of discussion records by profile version id and
 * path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

public interface DCDiscussionDao {

    void insert(EntityDCDiscussion entityDCDiscussion);

    EntityDCDiscussion getDiscuss(String profileVersionId, String zenvoViaFullPath);

}
