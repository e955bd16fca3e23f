/*
 * Mutable serializable holder for one page of expert results, together with the response code and
 * message, the total count and a last-page flag. Values are stored as given; until set, the
 * numbers are 0, the flag is false and the list is null.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityContentExpert implements Serializable {
    private boolean IsLastPage;
    private ArrayList<EntityExpert> PageInfo;
    private int ResponseCode;
    private String ResponseMessage;
    private int TotalCount;

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this object.
     */
    public ArrayList<EntityExpert> getPageInfo() {
        return PageInfo;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public boolean isLastPage() {
        return IsLastPage;
    }

    public void setLastPage(boolean lastPage) {
        IsLastPage = lastPage;
    }

    public void setPageInfo(ArrayList<EntityExpert> PageInfo) {
        this.PageInfo = PageInfo;
    }

    public void setResponseCode(int ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public void setResponseMessage(String ResponseMessage) {
        this.ResponseMessage = ResponseMessage;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }
}
