/*
 * Links a file id and a version id to a format and a list of rendition entries, all serializable.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityRendition implements Serializable {
    private String fileId;
    private String versionId;
    private String format;
    /**
     * Serializing this object requires every DocumentRendition in the list to be serializable. The
     * getter and setter hand over the list itself, not a copy.
     */
    private ArrayList<DocumentRendition> renditionData;

    public String getFileId() {
        return fileId;
    }

    public String getFormat() {
        return format;
    }

    public ArrayList<DocumentRendition> getRenditionData() {
        return renditionData;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setRenditionData(ArrayList<DocumentRendition> renditionData) {
        this.renditionData = renditionData;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
