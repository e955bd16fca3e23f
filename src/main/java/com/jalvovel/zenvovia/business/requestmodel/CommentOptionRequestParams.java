/*
 * Mutable bean holding the fields of one comment or annotation request, filled by setters and read
 * by getters with no checks or derived values. Field names keep their leading capitals, except
 * act, so any serializer that writes field names emits them exactly as declared.
 */
package com.jalvovel.zenvovia.business.requestmodel;

import java.io.Serializable;

public class CommentOptionRequestParams implements Serializable {
    /**
     * The only lowercase field; renaming any field changes the name such a serializer produces.
     */
    private String act;
    private String Id;
    private String ContentVersionId;
    private String ContentId;
    private String Message;
    private String ParentId;
    private String ParentAnnotationId;
    private String HotspotAnnotationId;
    private String CreateBy;
    private String CreateByUserFullName;
    /**
     * Played time is held as text, so its unit and format are set by callers and not checked here.
     */
    private String VideoPlayedTime;
    /**
     * Primitive, so an unset page index reads 0, which cannot be told apart from an explicit page
     * 0.
     */
    private int PageIndex;
    /**
     * Primitive flag defaulting to false; its accessors are named isResolved and setResolved,
     * without the field's capital I.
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

    public String getHotspotAnnotationId() {
        return HotspotAnnotationId;
    }

    public void setHotspotAnnotationId(String hotspotAnnotationId) {
        HotspotAnnotationId = hotspotAnnotationId;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateByUserFullName() {
        return CreateByUserFullName;
    }

    public void setCreateByUserFullName(String createByUserFullName) {
        CreateByUserFullName = createByUserFullName;
    }

    public String getVideoPlayedTime() {
        return VideoPlayedTime;
    }

    public void setVideoPlayedTime(String videoPlayedTime) {
        VideoPlayedTime = videoPlayedTime;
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
