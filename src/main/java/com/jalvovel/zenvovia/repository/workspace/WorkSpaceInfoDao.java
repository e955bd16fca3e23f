/*
 * Declares the clear, insert and single-row read that RepoWorkspace uses for cached workspace
 * info.
 */
package com.jalvovel.zenvovia.repository.workspace;

public interface WorkSpaceInfoDao {
    int deleteAll();

    void insertAll(EntityWorkspaceInfo... entityWorkspaceInfos);

    EntityWorkspaceInfo getWSInfo();
}
