/*
 * Describes one channel profile that a story or document belongs to: its id, published version id,
 * name, team site id and two subscription flags. It is a serializable getter/setter holder with no
 * logic and no equality rule of its own.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

import java.io.Serializable;

public class EntityBelongChannelProfile extends BaseRepoEntity implements Serializable {
    private String ChannelProfileId;
    private String ChannelProfilePublishedVersionId;
    private String Name;
    private String TeamSiteId;
    /**
     * Auto-subscription and plain subscription are stored as two independent flags, and no code
     * here keeps them consistent.
     */
    private boolean IsAutoSubscribed;
    private boolean IsSubscribed;

    public String getChannelProfileId() {
        return ChannelProfileId;
    }

    public String getChannelProfilePublishedVersionId() {
        return ChannelProfilePublishedVersionId;
    }

    public String getName() {
        return Name;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public boolean isAutoSubscribed() {
        return IsAutoSubscribed;
    }

    public boolean isSubscribed() {
        return IsSubscribed;
    }

    /**
     * The boolean accessors drop the Is prefix, so isAutoSubscribed and setAutoSubscribed pair
     * with the IsAutoSubscribed field.
     */
    public void setAutoSubscribed(boolean autoSubscribed) {
        IsAutoSubscribed = autoSubscribed;
    }

    public void setChannelProfileId(String channelProfileId) {
        ChannelProfileId = channelProfileId;
    }

    public void setChannelProfilePublishedVersionId(String channelProfilePublishedVersionId) {
        ChannelProfilePublishedVersionId = channelProfilePublishedVersionId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSubscribed(boolean subscribed) {
        IsSubscribed = subscribed;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }
}
