/*
 * Holds the renditions of one file version in a given format: file id, version id, format and a
 * list of WSRendition entries, with plain accessors.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.rendition;

import java.util.ArrayList;

public class EntityWSRendition {

    private String FileId;

    private String Format;

    /**
     * Not initialised, so it is null until set; an empty list and a missing list are different
     * states.
     */
    private ArrayList<WSRendition> RenditionData;

    private String VersionId;

    public String getFileId() {
        return FileId;
    }

    public String getFormat() {
        return Format;
    }

    public ArrayList<WSRendition> getRenditionData() {
        return RenditionData;
    }

    public String getVersionId() {
        return VersionId;
    }

    public void setFileId(String fileId) {
        this.FileId = fileId;
    }

    public void setFormat(String format) {
        this.Format = format;
    }

    public void setRenditionData(ArrayList<WSRendition> renditionData) {
        this.RenditionData = renditionData;
    }

    public void setVersionId(String versionId) {
        this.VersionId = versionId;
    }
}
