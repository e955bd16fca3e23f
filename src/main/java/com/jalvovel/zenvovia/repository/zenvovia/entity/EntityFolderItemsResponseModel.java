/*
 * Wraps one page of a folder listing: the item array, a more-items flag and a total item count,
 * plus the folder's full path, profile version id and shared link. The accessors are plain, and
 * updateItems() replaces the array and returns this so the call can be chained.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

public class EntityFolderItemsResponseModel {
    private EntityZenvoViaItemResponseModel[] Items;
    private boolean HasMore;
    /**
     * Nothing ties TotalItemsCount to Items.length or to HasMore; each is set separately.
     */
    private int TotalItemsCount;

    private String zenvoViaFullPath;
    private String profileVersionId;
    private String SharedLink;

    public String getZenvoViaFullPath() {
        return zenvoViaFullPath;
    }

    public EntityZenvoViaItemResponseModel[] getItems() {
        return Items;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getSharedLink() { return SharedLink; }

    public int getTotalItemsCount() {
        return TotalItemsCount;
    }

    public boolean isHasMore() {
        return HasMore;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.zenvoViaFullPath = zenvoViaFullPath;
    }

    public void setHasMore(boolean hasMore) {
        HasMore = hasMore;
    }

    public void setItems(EntityZenvoViaItemResponseModel[] items) {
        Items = items;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setSharedLink(String sharedLink) { SharedLink = sharedLink; }

    public void setTotalItemsCount(int totalItemsCount) {
        TotalItemsCount = totalItemsCount;
    }

    /*============================================ OTHER HELPER FUNCTIONS ==================================================*/
    public EntityFolderItemsResponseModel updateItems(EntityZenvoViaItemResponseModel[] items) {
        this.setItems(items);
        return this;
    }
}
