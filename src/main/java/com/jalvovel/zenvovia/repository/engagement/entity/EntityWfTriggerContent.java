/*
 * A plain data holder for the content attached to a workflow trigger. It holds content name, type
 * and format, library and workspace content ids with their version ids, target ids, team site and
 * workflow identifiers, and a live-document flag with its request id. Each field has one getter
 * and one setter with no checks, so any combination of values, including all nulls, can be stored.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityWfTriggerContent {
    private String ContentFormat;
    private String ContentName;
    private String ContentType;
    /**
     * Library and workspace ids are kept as separate pairs, each with its own version id, so
     * setting one pair leaves the other unchanged.
     */
    private String LibraryContentId;
    private String LibraryContentVersionId;
    private String Repository;
    private String TargetVersionId;
    private String WorkspaceContentId;
    private String WorkspaceContentVersionId;
    private String Id;
    private String TargetId;
    private String TeamsiteId;
    private String WorkflowId;

    /**
     * A primitive, so it reads false until setLiveDoc is called, while LivedocRequestId stays null
     * until it is set on its own.
     */
    private boolean IsLiveDoc;
    private String LivedocRequestId;
    private String WorkflowName;

    private String WorkflowTemplateId;

    public String getContentFormat() {
        return ContentFormat;
    }

    public String getContentName() {
        return ContentName;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getId() {
        return Id;
    }

    /**
     * Reads IsLiveDoc and pairs with setLiveDoc below; neither accessor touches LivedocRequestId.
     */
    public boolean isLiveDoc() {
        return IsLiveDoc;
    }

    public String getLibraryContentId() {
        return LibraryContentId;
    }

    public String getLibraryContentVersionId() {
        return LibraryContentVersionId;
    }

    public String getLivedocRequestId() {
        return LivedocRequestId;
    }

    public String getRepository() {
        return Repository;
    }

    public String getTargetId() {
        return TargetId;
    }

    public String getTargetVersionId() {
        return TargetVersionId;
    }

    public String getTeamsiteId() {
        return TeamsiteId;
    }

    public String getWorkflowId() {
        return WorkflowId;
    }

    public String getWorkflowName() {
        return WorkflowName;
    }

    public String getWorkflowTemplateId() {
        return WorkflowTemplateId;
    }

    public String getWorkspaceContentId() {
        return WorkspaceContentId;
    }

    public String getWorkspaceContentVersionId() {
        return WorkspaceContentVersionId;
    }

    public void setContentFormat(String contentFormat) {
        ContentFormat = contentFormat;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLibraryContentId(String libraryContentId) {
        LibraryContentId = libraryContentId;
    }

    public void setLibraryContentVersionId(String libraryContentVersionId) {
        LibraryContentVersionId = libraryContentVersionId;
    }

    public void setLiveDoc(boolean liveDoc) {
        IsLiveDoc = liveDoc;
    }

    public void setLivedocRequestId(String livedocRequestId) {
        LivedocRequestId = livedocRequestId;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    public void setTargetId(String targetId) {
        TargetId = targetId;
    }

    public void setTargetVersionId(String targetVersionId) {
        TargetVersionId = targetVersionId;
    }

    public void setTeamsiteId(String teamsiteId) {
        TeamsiteId = teamsiteId;
    }

    public void setWorkflowId(String workflowId) {
        WorkflowId = workflowId;
    }

    public void setWorkflowName(String workflowName) {
        WorkflowName = workflowName;
    }

    public void setWorkflowTemplateId(String workflowTemplateId) {
        WorkflowTemplateId = workflowTemplateId;
    }

    public void setWorkspaceContentId(String workspaceContentId) {
        WorkspaceContentId = workspaceContentId;
    }

    public void setWorkspaceContentVersionId(String workspaceContentVersionId) {
        WorkspaceContentVersionId = workspaceContentVersionId;
    }
}
