/*
 * Declares the lookup of one stored top-view content record by tenant, user and time range, and
 * its insert.
 */
package com.jalvovel.zenvovia.repository.topperformer;

public interface TopViewDocumentDao {

    TopViewContent getTopViewDocuments(String tenantName, String userId, String startTime, String endTime);

    void insert(TopViewContent contents);
}
