/*
 * Carries one page of a news center list response: whether more data exists, the max and min
 * date-time ticks as strings, and the content items. ConvertUtils.convertToCoverStoryData copies
 * the three paging values unchanged and maps each content item to an EntityStoryInfo, while a null
 * content list becomes an empty array.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

import java.util.List;

public class NewsCenterApiData {

    private boolean HasMore;
    private String MaxDateTimeTicks;
    private String MinDateTimeTicks;
    private List<ContentListBean> ContentList;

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

    public void setContentList(List<ContentListBean> ContentList) {
        this.ContentList = ContentList;
    }

    public void setHasMore(boolean HasMore) {
        this.HasMore = HasMore;
    }

    public void setMaxDateTimeTicks(String MaxDateTimeTicks) {
        this.MaxDateTimeTicks = MaxDateTimeTicks;
    }

    public void setMinDateTimeTicks(String MinDateTimeTicks) {
        this.MinDateTimeTicks = MinDateTimeTicks;
    }
}
