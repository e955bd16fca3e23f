package com.jalvovel.zenvovia.repository;

/**
 * One stored trace of an opened or delivered document, kept until it is sent to the server.
 */
public class TraceEntry {

    public enum TYPE {
        open,
        deliver
    }

    /**
     * Holds the name of a TYPE constant as text, open or deliver, but the field accepts any
     * string.
     */
    private String type;
    private String content;
    private String versionId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
