/*
 * Holds one page of an aggregated channel feed as plain getter/setter state: the story items, the
 * newest and oldest time marks as strings, whether more data remains, and the channels listed
 * alongside. It has no logic, so callers read and write each field through its accessors.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

/**
 * 类描述：（网络实体）新消息列表数据单元
 */
public class ApiDataChannelAggregationContent extends BaseRepoEntity {
    /**
     * 网络实体
     * 1、内容列表
     * 2、最新/最早时间标记
     * 3、是否有更多数据
     * 4、推送源(频道)列表
     */
    private EntityStoryInfo[] ContentList;
    /**
     * Both time marks are kept as unparsed strings, and nothing here checks that the Max value is
     * later than the Min value.
     */
    private String MaxDateTimeTicksString;
    private String MinDateTimeTicksString;
    private EntityChannelInfo[] MyChannelList;
    private boolean HasMoreData;

    /**
     * Returns the stored array reference itself, so changes to its elements show in this object;
     * it is null when never set.
     */
    public EntityStoryInfo[] getContentList() {
        return ContentList;
    }

    public String getMaxDateTimeTicksString() {
        return MaxDateTimeTicksString;
    }

    public String getMinDateTimeTicksString() {
        return MinDateTimeTicksString;
    }

    public EntityChannelInfo[] getMyChannelList() {
        return MyChannelList;
    }

    public boolean isHasMoreData() {
        return HasMoreData;
    }

    public void setContentList(EntityStoryInfo[] ContentList) {
        this.ContentList = ContentList;
    }

    public void setHasMoreData(boolean HasMoreData) {
        this.HasMoreData = HasMoreData;
    }

    public void setMaxDateTimeTicksString(String MaxDateTimeTicksString) {
        this.MaxDateTimeTicksString = MaxDateTimeTicksString;
    }

    public void setMinDateTimeTicksString(String MinDateTimeTicksString) {
        this.MinDateTimeTicksString = MinDateTimeTicksString;
    }

    public void setMyChannelList(EntityChannelInfo[] MyChannelList) {
        this.MyChannelList = MyChannelList;
    }
}
