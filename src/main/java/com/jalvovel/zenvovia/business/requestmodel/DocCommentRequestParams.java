/*
 * Holds comment request values set once through its constructor, with no getters or setters.
 */
package com.jalvovel.zenvovia.business.requestmodel;

import java.io.Serializable;

public class DocCommentRequestParams implements Serializable {
    private String Comment;
    private String ContentId;
    private String ContentPageIndex;
    private String ContentVersionId;
    private String IsResolved;
    private String MaxCreateDate;
    private String MinCreateDate;
    private String NotePageCount;
    private String NotePageIndex;
    private String ParentId;
    private String UserId;
    private boolean isDefault;

    /**
     * Eleven of the twelve parameters are Strings, including counts, indexes, dates and the
     * resolved flag, so swapped arguments still compile; only isDefault is a boolean.
     */
    public DocCommentRequestParams(String comment, String contentId, String contentPageIndex, String contentVersionId, String isResolved, String maxCreateDate, String minCreateDate, String notePageCount, String notePageIndex, String parentId, String userId, boolean isDefault) {
        Comment = comment;
        ContentId = contentId;
        ContentPageIndex = contentPageIndex;
        ContentVersionId = contentVersionId;
        IsResolved = isResolved;
        MaxCreateDate = maxCreateDate;
        MinCreateDate = minCreateDate;
        NotePageCount = notePageCount;
        NotePageIndex = notePageIndex;
        ParentId = parentId;
        UserId = userId;
        this.isDefault = isDefault;
    }
}
