/*
 * Carries the identifiers needed to locate and open one document: repository, version, full path,
 * search app type, document id and space id. Values are fixed at construction, except that the
 * document id can be replaced through its setter. The space id is set only by the six-argument
 * constructor and stays null otherwise.
 */
package com.jalvovel.docshow.open;

import com.zenvovia.common.domain.search.SearchAppType;

/**
 * general document informations.
 */
public class DocumentInfo {

    private String repositoryId;

    private String versionId;

    private String fullPath;

    private SearchAppType appType;

    private String documentId;

    /**
     * space id
     */
    private String spaceId;

    /**
     * This form leaves documentId and spaceId null, so callers that need a document id must call
     * setDocumentId afterwards.
     */
    public DocumentInfo(String repositoryId, String versionId, String fullPath, SearchAppType appType) {
        this.repositoryId = repositoryId;
        this.versionId = versionId;
        this.fullPath = fullPath;
        this.appType = appType;
    }

    public static DocumentInfo forWorkSpaceDoc(String versionId, String documentId) {
        // Resolves to the five-argument constructor, so repositoryId and fullPath stay null, for
        // example ("v1", "d9") gives documentId "d9" and versionId "v1".
        return new DocumentInfo(documentId, null, versionId, null, SearchAppType.WorkSpace);
    }

    public SearchAppType getAppType() {
        return appType;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public DocumentInfo(String documentId, String repositoryId, String versionId, String fullPath, SearchAppType appType) {
        this.documentId = documentId;
        this.repositoryId = repositoryId;
        this.versionId = versionId;
        this.fullPath = fullPath;
        this.appType = appType;
    }

    public DocumentInfo(String documentId, String repositoryId, String versionId, String fullPath, SearchAppType appType, String spaceId) {
        this.documentId = documentId;
        this.repositoryId = repositoryId;
        this.versionId = versionId;
        this.fullPath = fullPath;
        this.appType = appType;
        this.spaceId = spaceId;
    }
}
