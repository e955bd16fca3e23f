/*
 * Declares the lookup of one stored top-performer record by profile and time range, and its
 * insert.
 */
package com.jalvovel.zenvovia.repository.topperformer;

public interface TopPerformerDao {

    LDTopPerformer getTopPerformers(String profileId, String startTime, String endTime);

    void insert(LDTopPerformer topPerformer);
}
