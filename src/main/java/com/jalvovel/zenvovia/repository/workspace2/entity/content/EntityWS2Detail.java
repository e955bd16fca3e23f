/*
 * Gathers what belongs to one content item: its file, version, version info, actions, deliveries
 * and custom properties, with tenant, user and space ids. The full constructor derives contentId
 * and versionId from the file and version objects, while each setter writes its field alone, so
 * those ids stay in step only when set together.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityDelivery;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;

import java.util.List;

public class EntityWS2Detail {

    private String tenant;
    private String userId;
    private String spaceId;
    private String contentId;
    private String versionId;
    private EntityWS2File file;
    private EntityWS2Version version;
    private EntityGetVersionInfoV2 versionInfoV2;
    private List<EntityAction> actionList;
    private List<EntityDelivery> deliveryList;
    /**
     * No access modifier, so code in the same package can read or replace this list directly
     * without the setter.
     */
    List<CustomProperty> customProperties;

    /**
     * Leaves every field null, contentId and versionId included, for filling through setters.
     */
    public EntityWS2Detail() {
    }

    public List<EntityAction> getActionList() {
        return actionList;
    }

    public String getContentId() {
        return contentId;
    }

    public List<CustomProperty> getCustomProperties() {
        return customProperties;
    }

    public List<EntityDelivery> getDeliveryList() {
        return deliveryList;
    }

    public EntityWS2File getFile() {
        return file;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }

    public EntityWS2Version getVersion() {
        return version;
    }

    public String getVersionId() {
        return versionId;
    }

    public EntityGetVersionInfoV2 getVersionInfoV2() {
        return versionInfoV2;
    }

    /**
     * Returns the same file object as getFile.
     */
    public EntityWS2File getWS2File() {
        return file;
    }

    public void setActionList(List<EntityAction> actionList) {
        this.actionList = actionList;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCustomProperties(List<CustomProperty> customProperties) {
        this.customProperties = customProperties;
    }

    public void setDeliveryList(List<EntityDelivery> deliveryList) {
        this.deliveryList = deliveryList;
    }

    /**
     * Does not update contentId: after setFile with a file whose id is B, getContentId still
     * returns the earlier A until setContentId is called.
     */
    public void setFile(EntityWS2File file) {
        this.file = file;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Likewise leaves versionId as it was.
     */
    public void setVersion(EntityWS2Version version) {
        this.version = version;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionInfoV2(EntityGetVersionInfoV2 versionInfoV2) {
        this.versionInfoV2 = versionInfoV2;
    }

    /**
     * Dereferences file and version at once, so null for either throws NullPointerException before
     * file or version is stored.
     */
    public EntityWS2Detail(String tenant, String userId, String spaceId, EntityWS2File file, EntityWS2Version version, EntityGetVersionInfoV2 versionInfoV2, List<EntityAction> actionList, List<EntityDelivery> deliveryList, List<CustomProperty> customProperties) {
        this.tenant = tenant;
        this.userId = userId;
        this.spaceId = spaceId;
        // For a file whose getId returns X and a version whose getVersionId returns Y, contentId
        // becomes X and versionId becomes Y.
        this.contentId=file.getId();
        this.versionId=version.getVersionId();
        this.file = file;
        this.version = version;
        this.versionInfoV2 = versionInfoV2;
        this.actionList = actionList;
        this.deliveryList = deliveryList;
        this.customProperties = customProperties;
    }
}
