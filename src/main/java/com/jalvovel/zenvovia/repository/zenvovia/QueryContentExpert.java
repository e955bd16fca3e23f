/*
 * Serializable holder of two paging integers and a content id, filled whole by the constructor and
 * changeable later through setters.
 */
package com.jalvovel.zenvovia.repository.zenvovia;

import java.io.Serializable;

public class QueryContentExpert implements Serializable {
    private int PageIndex;
    private int PageNum;
    private String ContentId;

    /**
     * Arguments come in the order index, pageNum, contentId, and both integers are stored without
     * range checks, so zero or negative values pass through.
     */
    public QueryContentExpert(int index, int pageNum, String contentId) {
        PageIndex = index;
        PageNum = pageNum;
        ContentId = contentId;
    }

    public String getContentId() {
        return ContentId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }
}
