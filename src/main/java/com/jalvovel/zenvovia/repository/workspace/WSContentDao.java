/*
 * Declares storage operations for workspace content items: lookups by id, parent, version or key;
 * single and bulk inserts; deletes of single items, folders and child sets; and updates to a title
 * or share flag.
 */
package com.jalvovel.zenvovia.repository.workspace;

import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent;

import java.util.List;

public interface WSContentDao {

    List<EntityWSContent> getSubContents(String parentId);

    EntityWSContent getContentById(String id);

    void insert(EntityWSContent... users);

    void deleteContentById(String id);

    void deleteFolderById(String id);

    void updateNameById(String id, String title);

    void updateShareToOtherById(String id, boolean shareToOther);

    void insertAll(List<EntityWSContent> wsContentList);

    EntityWSContent getContentsByVersion(String versionId);

    EntityWSContent getContent(String contentKey);

    void deleteFolder(String id);

    void deleteDirectChildren(String parentId);

    void deleteAllChildren(String id);
}
