/*
 * Holds one entry of a feed's channel list: identifiers, cover image references, description,
 * name, team site and subscription flags. It is serializable and has one rule beyond getters and
 * setters: two entries are equal when their published version ids match. List lookups such as
 * contains or indexOf therefore treat entries with the same version id as the same record,
 * whatever their other fields hold.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

import java.io.Serializable;

/**
 * 频道列表数据包单元
 */
public class EntityChannelInfo extends BaseRepoEntity implements Serializable {
    private String ChannelProfileId;
    /**
     * This is the only field that equals compares.
     */
    private String ChannelProfilePublishedVersionId; //用来唯一区分一条记录
    private String CoverImageBlobId;
    private String CoverImageOriginRelativePathWithSignature;
    private String CoverImageRelativePathWithSignature;
    private String Description;
    private String TeamSiteId;
    private String Name;

    /**
     * Gson reads and writes this field under the JSON key IsAutoSubscribed, while the Java field
     * keeps the lower-case name.
     */
    @SerializedName("IsAutoSubscribed")
    private boolean autoSubscribed;
    /**
     * Gson maps this field to the JSON key IsSubscribed in the same way.
     */
    @SerializedName("IsSubscribed")
    private boolean subscribed;

    public EntityChannelInfo() {
    }

    /**
     * 只要versionId相同则内容相同
     */
    @Override
    public boolean equals(Object obj) {
        // Anything that is not an EntityChannelInfo, including null, falls back to the superclass
        // rule instead of returning false here.
        if (!(obj instanceof EntityChannelInfo)) {
            return super.equals(obj);
        }

        EntityChannelInfo info = (EntityChannelInfo) obj;
        // Example: two entries that both have version id v1 are equal even if their names or
        // covers differ, while v1 and v2 are not equal even with the same profile id.
        // StringUtils.equals decides how two null ids compare.
        return StringUtils.equals(this.ChannelProfilePublishedVersionId,
                info.ChannelProfilePublishedVersionId);

    }

    public String getChannelProfileId() {
        return ChannelProfileId;
    }

    public String getChannelProfilePublishedVersionId() {
        return ChannelProfilePublishedVersionId;
    }

    public String getCoverImageBlobId() {
        return CoverImageBlobId;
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

    public String getName() {
        return Name;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public boolean isAutoSubscribed() {
        return autoSubscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setAutoSubscribed(boolean autoSubscribed) {
        this.autoSubscribed = autoSubscribed;
    }

    public void setChannelProfileId(String channelProfileId) {
        ChannelProfileId = channelProfileId;
    }

    public void setChannelProfilePublishedVersionId(String channelProfilePublishedVersionId) {
        ChannelProfilePublishedVersionId = channelProfilePublishedVersionId;
    }

    public void setCoverImageBlobId(String coverImageBlobId) {
        CoverImageBlobId = coverImageBlobId;
    }

    public void setCoverImageOriginRelativePathWithSignature(
            String coverImageOriginRelativePathWithSignature) {
        CoverImageOriginRelativePathWithSignature = coverImageOriginRelativePathWithSignature;
    }

    public void setCoverImageRelativePathWithSignature(String coverImageRelativePathWithSignature) {
        CoverImageRelativePathWithSignature = coverImageRelativePathWithSignature;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }
}
