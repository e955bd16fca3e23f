/*
 * Mutable bean for a folder comment request with the same accessor pattern as
 * CommentOptionRequestParams, but without the hotspot, creator and played-time fields and with an
 * extra AnnotationId. Values are only stored and returned, with nothing validated or derived.
 */
package com.jalvovel.zenvovia.business.requestmodel;

import java.io.Serializable;

public class FolderCommentOptionRequestParams implements Serializable {
    private String act;
    private String Id;
    /**
     * Kept apart from Id and ParentAnnotationId; each of the three is set through its own setter.
     */
    private String AnnotationId;
    private String ContentVersionId;
    private String ContentId;
    private String Message;

    private String ParentId;
    private String ParentAnnotationId;
    /**
     * Primitive, so it reads 0 until setPageIndex is called.
     */
    private int PageIndex;
    /**
     * False until setResolved is called; the matching getter is isResolved.
     */
    private boolean IsResolved;


    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAnnotationId() {
        return AnnotationId;
    }

    public void setAnnotationId(String annotationId) {
        AnnotationId = annotationId;
    }

    public String getContentVersionId() {
        return ContentVersionId;
    }

    public void setContentVersionId(String contentVersionId) {
        ContentVersionId = contentVersionId;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getParentAnnotationId() {
        return ParentAnnotationId;
    }

    public void setParentAnnotationId(String parentAnnotationId) {
        ParentAnnotationId = parentAnnotationId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public boolean isResolved() {
        return IsResolved;
    }

    public void setResolved(boolean resolved) {
        IsResolved = resolved;
    }
}
