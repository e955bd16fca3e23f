/*
 * Declares the storage calls for the profile data kept on the device. Each insert stores one row
 * type. Each get reads rows scoped first by tenant and user, then by a profile id, a profile
 * version with a full path, or an item, file or folder id. Profiles are the only type with both a
 * list insert and a list read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao;

import java.util.List;

public interface MBProfileDao {

    void insertProfiles(List<EntityDbProfile> profiles);

    /**
     * Returns every stored profile for one tenant and user, not a single row.
     */
    List<EntityDbProfile> getProfiles(String tenant, String userId);

    void insertProfile(EntityDbProfile profile);

    EntityDbProfile getProfile(String tenant, String userId, String profileId);

    void insertFilesInfo(EntityDbFilesInfo item);

    /**
     * versionId and fullPath line up with the profileVersionId and fullPath fields of
     * EntityDbFilesInfo.
     */
    EntityDbFilesInfo getFilesInfo(String tenant, String userId, String versionId, String fullPath);

    void insertItemInfo(EntityDbItemInfo itemInfo);

    EntityDbItemInfo getItemInfo(String tenant, String userId, String versionId, String itemId);

    void insertInstructions(EntityDbInstructions instructions);

    /**
     * Instructions, discussions and reviews are read only by full path. Folder items and all
     * details also offer a read by id.
     */
    EntityDbInstructions getInstructionsByFullPath(String tenant, String userId, String versionId, String path);

    void insertDiscussions(EntityDbDiscussions discussions);

    EntityDbDiscussions getDiscussionsByFullPath(String tenant,
                                                 String userId,
                                                 String versionId,
                                                 String path);

    void insertReviews(EntityDbReviews reviews);

    EntityDbReviews getReviewsByFullPath(String tenant,
                                         String userId,
                                         String versionId,
                                         String path);

    void insertFolderItems(EntityDbFolderItems folderItems);

    /**
     * folderId lines up with EntityDbFolderItems.folderId. The method after this one reads the
     * same row type by full path instead.
     */
    EntityDbFolderItems getFolderItems(String tenant, String userId, String versionId, String folderId);

    EntityDbFolderItems getFolderItemsByFullPath(String tenant, String userId, String versionId, String path);

    void insertAllDetails(EntityDbAllDetails allDetails);

    /**
     * fileId here lines up with EntityDbAllDetails.fileId.
     */
    EntityDbAllDetails getAllDetails(String tenant, String userId, String versionId, String fileId);

    EntityDbAllDetails getAllDetailsByFullPath(String tenant,
                                               String userId,
                                               String versionId,
                                               String path);
}
