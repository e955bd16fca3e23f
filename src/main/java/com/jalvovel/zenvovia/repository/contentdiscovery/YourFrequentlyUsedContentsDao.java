/*
 * Inserts a YourFrequentlyUsedContents record and reads one back by tenant id.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

public interface YourFrequentlyUsedContentsDao {

    void insert(YourFrequentlyUsedContents value);

    YourFrequentlyUsedContents getYourFrequentlyUsedContents(String tenantId);
}
