/*
 * Holds one page of subscription content: the max and min date-time ticks as strings, a has-more
 * flag, and a list of ContentListBean items. Its fields match those of NewsCenterApiData, but
 * ConvertUtils only accepts NewsCenterApiData, so this bean cannot be passed to
 * convertToCoverStoryData as it is.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

import java.util.List;

public class EntitySubscriptions {
    private String MaxDateTimeTicks;
    private String MinDateTimeTicks;
    private boolean HasMore;
    private List<ContentListBean> ContentList;

    public EntitySubscriptions() {
    }

    public List<ContentListBean> getContentList() {
        return ContentList;
    }

    public String getMaxDateTimeTicks() {
        return MaxDateTimeTicks;
    }

    public String getMinDateTimeTicks() {
        return MinDateTimeTicks;
    }

    public boolean isHasMore() {
        return HasMore;
    }

    public void setContentList(List<ContentListBean> contentList) {
        ContentList = contentList;
    }

    public void setHasMore(boolean hasMore) {
        HasMore = hasMore;
    }

    public void setMaxDateTimeTicks(String maxDateTimeTicks) {
        MaxDateTimeTicks = maxDateTimeTicks;
    }

    public void setMinDateTimeTicks(String minDateTimeTicks) {
        MinDateTimeTicks = minDateTimeTicks;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getContentList.
     */
    public EntitySubscriptions(String maxDateTimeTicks, String minDateTimeTicks, boolean hasMore, List<ContentListBean> contentList) {
        MaxDateTimeTicks = maxDateTimeTicks;
        MinDateTimeTicks = minDateTimeTicks;
        HasMore = hasMore;
        ContentList = contentList;
    }
}
