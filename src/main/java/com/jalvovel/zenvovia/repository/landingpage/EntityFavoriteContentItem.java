/*
 * Holds one favourite-content entry returned by LandingPageApi.getFavoriteContents: what was done
 * to a document and when, plus the document's id, name, format, version and thumbnail details. The
 * action is kept as its raw number, and getActionEnum turns it into a DocActionType.
 */
package com.jalvovel.zenvovia.repository.landingpage;

public class EntityFavoriteContentItem {
    private int Action;//0 Opened 1 download 2SendToLiveSend 3 SendToLiveShare 4 SendByEmail 5，AddToWorkSpace 6 AddToCart 7 other,  PublishedToWorkSpace,
    /**
     * ActionTime is kept as the string received; nothing here parses it into a date.
     */
    private String ActionTime;
    private String Format;
    private String Id;
    private boolean IsDynamic;
    private String Name;
    /**
     * ObjectType is an int here, while HighlightContent keeps it as a String.
     */
    private int ObjectType;
    private String ThumbnailUrl;
    private String ThumbnamilBlobId;
    private String VersionId;

    /**
     * Numbers outside 0 to 8 map to Other, so an unknown action code does not throw: 8 gives
     * Published and 12 gives Other.
     */
    public DocActionType getActionEnum(){
        return DocActionType.getTypeByValue(Action);
    }


    public int getAction() {
        return Action;
    }

    public String getActionTime() {
        return ActionTime;
    }

    public String getFormat() {
        return Format;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getObjectType() {
        return ObjectType;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getThumbnamilBlobId() {
        return ThumbnamilBlobId;
    }

    public String getVersionId() {
        return VersionId;
    }

    /**
     * IsDynamic reads false when it was never set.
     */
    public boolean isDynamic() {
        return IsDynamic;
    }

    public void setAction(int action) {
        Action = action;
    }

    public void setActionTime(String actionTime) {
        ActionTime = actionTime;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setThumbnamilBlobId(String thumbnamilBlobId) {
        ThumbnamilBlobId = thumbnamilBlobId;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }
}
