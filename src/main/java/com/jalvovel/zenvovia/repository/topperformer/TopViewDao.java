/*
 * Declares the lookup of one stored top-view record by profile, user and time range, and its
 * insert.
 */
package com.jalvovel.zenvovia.repository.topperformer;

public interface TopViewDao {

    LDTopView getTopView(String profileId, String userId, String startTime, String endTime);

    void insert(LDTopView view);
}
