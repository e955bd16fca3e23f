/*
 * Holds one upload record's fields with getters and setters, and is Serializable so it can be
 * passed whole. Equality and hashing use only id, so records with the same id but other differing
 * fields count as equal and collapse to one in a HashSet.
 */
package com.jalvovel.zenvovia.repository;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One row of upload_record: an uploaded file and the document it became. Two records are equal
 * when their record ids are.
 */
public class UploadedRecordDBBean extends BaseUpAndDownBean implements Serializable {

    private String id;
    private long createTime;
    private String docName;
    private String docId;
    private long fileSize;
    private String fileType;
    private String documentJson;
    private String folderId;
    private String srcUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getDocumentJson() {
        return documentJson;
    }

    public void setDocumentJson(String documentJson) {
        this.documentJson = documentJson;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getSrcUri() {
        return srcUri;
    }

    public void setSrcUri(String srcUri) {
        this.srcUri = srcUri;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so any two records without an id are
        // equal to each other.
        return o instanceof UploadedRecordDBBean && TextUtils.equals(id, ((UploadedRecordDBBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares; a null id hashes to 0, consistent with null ids
        // being equal.
        return id == null ? 0 : id.hashCode();
    }
}
