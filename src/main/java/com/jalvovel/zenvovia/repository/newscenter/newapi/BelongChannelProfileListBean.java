/*
 * Describes one channel profile that a content item belongs to: ids, cover image data,
 * description, name, team site and two subscription flags. ConvertUtils reads the channel id, id,
 * name, team site id and both flags from it. It uses them to build each EntityBelongChannelProfile
 * and, from the first profile in a list, the channel fields of an EntityStoryInfo. The cover image
 * fields and the description are not read there.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

public class BelongChannelProfileListBean {

    private String ChannelId;
    private String CoverImageBlobId;
    private String CoverImageBlobURL;
    private String Description;
    private String Id;
    private boolean IsAutoSubscribed;
    private boolean IsSubscribed;
    private String Name;
    private String TeamSiteId;

    public String getChannelId() {
        return ChannelId;
    }

    public String getCoverImageBlobId() {
        return CoverImageBlobId;
    }

    public String getCoverImageBlobURL() {
        return CoverImageBlobURL;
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

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    /**
     * The boolean getters carry a doubled prefix, isIsAutoSubscribed and isIsSubscribed, and
     * ConvertUtils calls them by exactly those names.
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

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsAutoSubscribed(boolean IsAutoSubscribed) {
        this.IsAutoSubscribed = IsAutoSubscribed;
    }

    public void setIsSubscribed(boolean IsSubscribed) {
        this.IsSubscribed = IsSubscribed;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }
}
