/*
 * Describes one news channel in the news center API: ids, name, description, two subscription
 * flags and cover image data. The cover data comes in two forms, the display image and an origin
 * image, each with a blob id, a blob URL and a signed relative path.
 * ConvertUtils.toEntityChannelInfo copies it into an EntityChannelInfo, taking the cover blob id
 * and both signed paths but not the two URLs or the origin blob id. The bean is plain and mutable,
 * with no checks in any setter.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

public class NewChannelInfo {

    /**
     * Copied into EntityChannelInfo as the channel profile id.
     */
    private String ChannelId;
    private String CoverImageBlobId;
    private String CoverImageBlobURL;
    private String CoverImageOriginBlobId;
    private String CoverImageOriginBlobURL;
    private String CoverImageOriginRelativePathWithSignature;
    private String CoverImageRelativePathWithSignature;
    private String Description;
    /**
     * Copied as the channel profile published version id, so the converter keeps Id and ChannelId
     * as separate values.
     */
    private String Id;
    private boolean IsAutoSubscribed;
    private boolean IsSubscribed;
    private String Name;

    public String getChannelId() {
        return ChannelId;
    }

    public String getCoverImageBlobId() {
        return CoverImageBlobId;
    }

    public String getCoverImageBlobURL() {
        return CoverImageBlobURL;
    }

    public String getCoverImageOriginBlobId() {
        return CoverImageOriginBlobId;
    }

    public String getCoverImageOriginBlobURL() {
        return CoverImageOriginBlobURL;
    }

    public String getCoverImageOriginRelativePathWithSignature() {
        return CoverImageOriginRelativePathWithSignature;
    }

    public String getCoverImageRelativePathWithSignature() {
        return CoverImageRelativePathWithSignature;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * The boolean getters carry a doubled prefix, isIsAutoSubscribed and isIsSubscribed, and
     * ConvertUtils calls them by those names.
     */
    public boolean isIsAutoSubscribed() {
        return IsAutoSubscribed;
    }

    public boolean isIsSubscribed() {
        return IsSubscribed;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public void setCoverImageBlobId(String coverImageBlobId) {
        CoverImageBlobId = coverImageBlobId;
    }

    public void setCoverImageBlobURL(String coverImageBlobURL) {
        CoverImageBlobURL = coverImageBlobURL;
    }

    public void setCoverImageOriginBlobId(String coverImageOriginBlobId) {
        CoverImageOriginBlobId = coverImageOriginBlobId;
    }

    public void setCoverImageOriginBlobURL(String coverImageOriginBlobURL) {
        CoverImageOriginBlobURL = coverImageOriginBlobURL;
    }

    public void setCoverImageOriginRelativePathWithSignature(String coverImageOriginRelativePathWithSignature) {
        CoverImageOriginRelativePathWithSignature = coverImageOriginRelativePathWithSignature;
    }

    public void setCoverImageRelativePathWithSignature(String coverImageRelativePathWithSignature) {
        CoverImageRelativePathWithSignature = coverImageRelativePathWithSignature;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsAutoSubscribed(boolean isAutoSubscribed) {
        IsAutoSubscribed = isAutoSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        IsSubscribed = isSubscribed;
    }

    public void setName(String name) {
        Name = name;
    }
}
