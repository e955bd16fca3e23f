/*
 * Cache access for workspace folder contents, looked up by folder id, and for contextual folders,
 * looked up by tenant. RepoContent writes through it after network fetches and reads through it
 * when noCache is false.
 */
package com.jalvovel.zenvovia.repository.content.ws;

import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWS2FolderContent;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;

import java.util.List;

public interface WS2FolderContentDao {

    public void insert(EntityWS2FolderContent itemList);

    public void insert(List<EntityWSContextualFolder> folders);

    public EntityWS2FolderContent getFolderContent(String folderId);

    public List<EntityWSContextualFolder> getContextualFolders(String tenant);
}
