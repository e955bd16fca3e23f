/*
 * Contract to store a document detail and fetch one by path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

public interface DocDetailInfoDao {
    public EntityDocDetailInfo getDocDetailInfo(String deprecatedZenvoViaFullPath);

    public void insert(EntityDocDetailInfo msg);
}
