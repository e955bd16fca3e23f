/*
 * Declares the local storage operations for workspace v2 data. The data covers item actions and
 * delivery options, contextual infos, and content lists for the root and for folders. It also
 * covers item details, user spaces, folder offline records and custom properties.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery;
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.EntityCustomProperty;

import java.util.ArrayList;
import java.util.List;

public interface WorkSpace2Dao {


    void deleteAction(String spaceId, String itemsId, String action);

    void deleteDelivery(String spaceId, String itemsId, String action);

    void saveActions(List<EntityContentAction> actions);

    void saveDeliveries(List<EntityRawDelivery> deliveries);

    /**
     * Actions and deliveries are read back by the pair of space id and item id.
     */
    EntityContentAction getAction(String spaceId, String itemsId);

    EntityRawDelivery getDelivery(String spaceId, String itemsId);

    void saveContextualInfos(List<EntityContextualInfo> infos);

    void insertWS2Contents(List<EntityWSContentV2> contents);

    /**
     * Folder contents are keyed by the parent's short id, while getRootContents is keyed by the
     * login user name.
     */
    List<EntityWSContentV2> getFolderContents(String parentShortId);


    List<EntityWSContentV2> getRootContents(String loginUserName);

    void rename(String shortId, String newName);

    void deleteDirectChildren(String folderId);

    void deleteDirectChildren(String id, String type);

    void saveFolderOfflineInfo(EntityFolderOfflineInfo info);

    List<EntityFolderOfflineInfo> getCurrentFolderOfflineInfo(String loginUserName);

    EntityFolderOfflineInfo getCurrentFolderOfflineInfoByFolderId(String folderId);

    void updateFolderDownloadStatus(String folderId, String parentIds);

    void removeFolderOfflineInfo(String parentId);

    /**
     * multiDelete takes ids, while multiDeleteDirectChildren takes short ids.
     */
    void multiDelete(List<String> ids);

    void multiDeleteDirectChildren(List<String> shortIds);


    /**
     * A detail is looked up by tenant, space, item and version ids together, and insertWS2Detail
     * takes the whole entity.
     */
    EntityWS2Detail getWS2Detail(String tenantId, String spaceId, String itemsId, String versionId);

    void insertWS2Detail(EntityWS2Detail detail);


    List<EntityUserSpace> getUserSpace(String tenantId);

    void insertUserSpace(List<EntityUserSpace> detail);

    /**
     * Deleting custom properties takes three ids, while reading them takes only the item and space
     * ids.
     */
    void deleteWorkspaceCustomProperties(String tID, String itemsId, String spaceId);

    EntityCustomProperty getWorkspaceCustomProperties(String itemsId, String spaceId);

    void saveWorkspaceCustomProperties(ArrayList<EntityCustomProperty> list);

    EntityWSContentV2 getContent(String itemsId);

    EntityWSContentV2 getContentByVersionId(String versionId);

    List<EntityContextualInfo> getContextualInfos(String itemsId);
}
