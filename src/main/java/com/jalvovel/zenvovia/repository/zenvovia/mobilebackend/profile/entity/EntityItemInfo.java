/*
 * Describes one entry of a folder listing, which may be a folder or a content item, and exposes
 * its type and format through the FormatInfo interface by reading them from the nested source
 * content. The class nests to form a tree: subFolders holds further EntityItemInfo entries, each
 * with its own subFolders. isFolder is the only member that interprets itemType; every other
 * member stores or returns a field unchanged.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;

import java.util.List;

public class EntityItemInfo implements FormatInfo {
    /**
     * Value of itemType that marks a folder.
     */
    private static final int FOLDER_TYPE = 1;

    private List<EntityDeliveryOption> deliveryOptions;
    private String fullPath;
    private String fullPathName;
    private String id;
    /**
     * Integer kind code; 0 until set, which isFolder treats as not a folder.
     */
    private int itemType;
    private String lastModifiedTime;
    private String name;
    private int offlineOption;
    private String parentId;
    private int previewOption;
    private String profileVersionId;
    private EntitySourceContent sourceContent;
    /**
     * Child entries of the same class, which may be null; the size of this list is not checked
     * against totalSubFolderCount, which is stored separately.
     */
    private List<EntityItemInfo> subFolders;
    private int totalSubFolderCount;
    private String universalLink;
    private String versionDateCreated;

    /**
     * Reads sourceContent once into a local and falls back to an empty string, so an item whose
     * sourceContent was never set yields "" rather than failing on a null reference.
     */
    @Override
    public String contentType() {
        EntitySourceContent entitySourceContent = this.sourceContent;
        return entitySourceContent != null ? entitySourceContent.getType() : "";
    }

    /**
     * Same fallback as contentType: a null sourceContent gives "", and otherwise the source
     * content's format is returned as is.
     */
    @Override
    public String format() {
        EntitySourceContent entitySourceContent = this.sourceContent;
        return entitySourceContent != null ? entitySourceContent.getFormat() : "";
    }

    public List<EntityDeliveryOption> getDeliveryOptions() {
        return this.deliveryOptions;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public String getFullPathName() {
        return this.fullPathName;
    }

    public String getId() {
        return this.id;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public String getName() {
        return this.name;
    }

    public int getOfflineOption() {
        return this.offlineOption;
    }

    public String getParentId() {
        return this.parentId;
    }

    public int getPreviewOption() {
        return this.previewOption;
    }

    public String getProfileVersionId() {
        return this.profileVersionId;
    }

    public EntitySourceContent getSourceContent() {
        return this.sourceContent;
    }

    public List<EntityItemInfo> getSubFolders() {
        return this.subFolders;
    }

    public int getTotalSubFolderCount() {
        return this.totalSubFolderCount;
    }

    public String getUniversalLink() {
        return this.universalLink;
    }

    public String getVersionDateCreated() {
        return this.versionDateCreated;
    }

    /**
     * True only when itemType is 1; for example, itemType 0, the default when unset, or 2 gives
     * false.
     */
    public boolean isFolder() {
        return this.itemType == 1;
    }

    public void setDeliveryOptions(List<EntityDeliveryOption> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setFullPathName(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts any int; only 1 makes isFolder return true.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineOption(int offlineOption) {
        this.offlineOption = offlineOption;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPreviewOption(int previewOption) {
        this.previewOption = previewOption;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    /**
     * Passing null makes contentType and format return empty strings.
     */
    public void setSourceContent(EntitySourceContent sourceContent) {
        this.sourceContent = sourceContent;
    }

    /**
     * Stores the list reference without a copy and does not update totalSubFolderCount.
     */
    public void setSubFolders(List<EntityItemInfo> subFolders) {
        this.subFolders = subFolders;
    }

    public void setTotalSubFolderCount(int totalSubFolderCount) {
        this.totalSubFolderCount = totalSubFolderCount;
    }

    public void setUniversalLink(String universalLink) {
        this.universalLink = universalLink;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        this.versionDateCreated = versionDateCreated;
    }
}
