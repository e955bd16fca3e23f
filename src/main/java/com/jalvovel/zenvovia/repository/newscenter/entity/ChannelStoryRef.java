/*
 * Pairs a channel version id with a story version id, so one value can tie a story to a channel.
 * Both fields can be filled either by the no-argument constructor plus the setters or by the
 * two-argument constructor, and neither path checks for null.
 */
package com.jalvovel.zenvovia.repository.newscenter.entity;

public class ChannelStoryRef {

    private String channelVersionId;
    private String storyVersionId;

    public ChannelStoryRef(){

    }

    public String getChannelVersionId() {
        return channelVersionId;
    }

    public String getStoryVersionId() {
        return storyVersionId;
    }

    public void setChannelVersionId(String channelVersionId) {
        this.channelVersionId = channelVersionId;
    }

    public void setStoryVersionId(String storyVersionId) {
        this.storyVersionId = storyVersionId;
    }

    public ChannelStoryRef(String channelVersionId,String storyVersionId){
        this.channelVersionId = channelVersionId;
        this.storyVersionId = storyVersionId;
    }

}
