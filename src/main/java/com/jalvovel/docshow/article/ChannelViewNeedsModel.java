/*
 * Immutable holder for a publish time and a profile version id. Note that the constructor takes
 * publishTime first, which is the reverse of the field order.
 */
package com.jalvovel.docshow.article;

public class ChannelViewNeedsModel {
    private String profileVersionId;
    private String publishTime;

    public ChannelViewNeedsModel(String publishTime, String profileVersionId) {
        this.publishTime = publishTime;
        this.profileVersionId = profileVersionId;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getPublishTime() {
        return publishTime;
    }

}
