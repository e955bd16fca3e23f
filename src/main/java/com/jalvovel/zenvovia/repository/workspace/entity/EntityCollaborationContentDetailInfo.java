/*
 * Groups the detail view of one workspace content: its basic info, the basic info of the document
 * it came from, and a list of page thumbnail strings. Each is stored and handed back by reference
 * through plain getters and setters.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import java.util.ArrayList;

public class EntityCollaborationContentDetailInfo {
    private EntityWSDocBasicInfo BasicInfo;
    private EntityOriginDocumentBasicInfo OriginDocumentBasicInfo;
    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
    private ArrayList<String> PageThumbnails;

    public EntityWSDocBasicInfo getBasicInfo() {
        return this.BasicInfo;
    }

    public EntityOriginDocumentBasicInfo getOriginDocumentBasicInfo() {
        return this.OriginDocumentBasicInfo;
    }

    public ArrayList<String> getPageThumbnails() {
        return this.PageThumbnails;
    }

    public void setBasicInfo(EntityWSDocBasicInfo basicInfo) {
        this.BasicInfo = basicInfo;
    }

    public void setOriginDocumentBasicInfo(EntityOriginDocumentBasicInfo originDocumentBasicInfo) {
        this.OriginDocumentBasicInfo = originDocumentBasicInfo;
    }

    public void setPageThumbnails(ArrayList<String> pageThumbnails) {
        this.PageThumbnails = pageThumbnails;
    }
}
